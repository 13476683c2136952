/*
 * Read-only mapping of one member from JSON: user id, name, profile, address and badge, all
 * strings, exposed through getters with no setters, so Gson fills the private fields by
 * reflection.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A buyer who is a member of the private kitchen.
 */
public class Member {

    /**
     * Keyed "user_id" in JSON, whereas MemberRequest reads its id from "id".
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

    @SerializedName("badge")
    @Expose
    private String badge;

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

    public String getBadge() {
        return badge;
    }
}
