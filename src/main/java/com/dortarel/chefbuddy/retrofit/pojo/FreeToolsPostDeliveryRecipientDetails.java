/*
 * Holds the buyer a delivery goes to: ids, name, phone and notes that Gson sends, plus a colorCode
 * value that has no JSON key.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The buyer a delivery goes to.
 */
public class FreeToolsPostDeliveryRecipientDetails implements Serializable {

    /**
     * id and freetoolsBuyerId are primitive ints, so an unset one is sent as 0 rather than left
     * out.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("freetoolsBuyerId")
    @Expose
    private int freetoolsBuyerId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("buyerNotes")
    @Expose
    private String buyerNotes;

    private Integer colorCode;

    public void setId(int id) {
        this.id = id;
    }

    public void setFreetoolsBuyerId(int freetoolsBuyerId) {
        this.freetoolsBuyerId = freetoolsBuyerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBuyerNotes(String buyerNotes) {
        this.buyerNotes = buyerNotes;
    }

    public Integer getColorCode() {
        return colorCode;
    }

    public void setColorCode(Integer colorCode) {
        this.colorCode = colorCode;
    }
}
