/*
 * Gson mapping of one buyer's id, full name, phone and nested ActiveOrderAddress. It has only
 * getters and setters, with no checks.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Buyer {

    /**
     * A primitive int, so a missing or null id stays 0 rather than null.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("address")
    @Expose
    private ActiveOrderAddress address;

    public ActiveOrderAddress getAddress() {
        return address;
    }

    public String getFullName() {
        return fullName;
    }

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public void setAddress(ActiveOrderAddress address) {
        this.address = address;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
