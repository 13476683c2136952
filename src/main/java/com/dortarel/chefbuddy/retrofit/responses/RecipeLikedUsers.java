/*
 * Holds one user entry with two strings from "user_name" and "user_profile"; each is null when its
 * key is absent.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecipeLikedUsers {

    @SerializedName("user_name")
    @Expose
    private String user_name;
    @SerializedName("user_profile")
    @Expose
    private String user_profile;

    public String getUser_name() {
        return user_name;
    }

    public String getUser_profile() {
        return user_profile;
    }
}
