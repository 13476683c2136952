/*
 * Serializable Gson model of an order's buyer, holding an id, name, image link, phone and a nested
 * ActiveOrderAddress. Serializing a buyer also serializes the address, which works because that
 * type implements Serializable too.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActiveOrderBuyer implements Serializable {
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("fullName")
    private String fullName;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("address")
    private ActiveOrderAddress activeOrderAddress;

    private Integer colorCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public ActiveOrderAddress getActiveOrderAddress() {
        return activeOrderAddress;
    }

    public void setActiveOrderAddress(ActiveOrderAddress activeOrderAddress) {
        this.activeOrderAddress = activeOrderAddress;
    }

    public Integer getColorCode() {
        return colorCode;
    }

    public void setColorCode(Integer colorCode) {
        this.colorCode = colorCode;
    }
}
