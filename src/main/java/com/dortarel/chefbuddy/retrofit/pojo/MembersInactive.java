/*
 * Read-only mapping of a member together with an order count; Gson fills the fields and callers
 * read them through getters.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A least active member of the private kitchen.
 */
public class MembersInactive {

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
     * A boxed Integer, so it is null when the JSON omits "orders_count", and unboxing that null
     * into an int throws NullPointerException.
     */
    @SerializedName("orders_count")
    @Expose
    private Integer ordersCount;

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

    public Integer getOrdersCount() {
        return ordersCount;
    }
}
