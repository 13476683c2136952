/*
 * Read-only member entry that Gson fills from a user id, name, profile, address and order count.
 * Subclasses add fields to it, and Gson also fills these inherited fields for them.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A private kitchen member from the seller's contacts (and the entry shape of every member list).
 */
public class PrivateKitchenContact {

    /**
     * Ids arrive as strings and are never parsed here.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("profile")
    @Expose
    private String profile;

    @SerializedName("address")
    @Expose
    private String address;

    /**
     * The order count is kept as the raw string, so it can be null or non-numeric; its getter
     * keeps the JSON's snake-case name.
     */
    @SerializedName("orders_count")
    @Expose
    private String orders_count;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getProfile() {
        return profile;
    }

    public String getAddress() {
        return address;
    }

    public String getOrders_count() {
        return orders_count;
    }
}
