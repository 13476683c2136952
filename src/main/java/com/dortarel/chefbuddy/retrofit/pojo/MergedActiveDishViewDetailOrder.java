/*
 * Read-only mapping of one order row from JSON: buyer name, phone, address and profile, a quantity
 * and an amount, filled by Gson and read through getters.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One buyer's order of a dish in the merged active orders dish view.
 */
public class MergedActiveDishViewDetailOrder {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("profile")
    @Expose
    private String profile;

    /**
     * A primitive int, so a row without "quantity" reads as 0.
     */
    @SerializedName("quantity")
    @Expose
    private int quantity;

    /**
     * Kept as text as received, so it must be parsed before amounts from several rows can be
     * added.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getProfile() {
        return profile;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getAmount() {
        return amount;
    }
}
