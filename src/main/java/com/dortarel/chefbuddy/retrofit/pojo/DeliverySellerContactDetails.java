/*
 * Write-only: it has setters and no getters, so its values leave only through Gson serialization.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The seller sent as "user" with a pickup address.
 */
public class DeliverySellerContactDetails {

    /**
     * Boxed id, so an unset id stays null, and a default Gson omits it from the JSON.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("phone")
    @Expose
    private String phone;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
