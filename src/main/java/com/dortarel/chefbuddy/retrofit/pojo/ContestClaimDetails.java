/*
 * Holds a voucher type id and an email, both strings bound to the voucherTypeId and email keys; it
 * implements Serializable so it can go through Java object serialization whole.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContestClaimDetails implements Serializable {

    @SerializedName("voucherTypeId")
    @Expose
    private String voucherTypeId;
    @SerializedName("email")
    @Expose
    private String email;

    public String getEmail() {
        return email;
    }

    public String getVoucherTypeId() {
        return voucherTypeId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVoucherTypeId(String voucherTypeId) {
        this.voucherTypeId = voucherTypeId;
    }

}
