/*
 * Holds a single string taken from "user_profile_url"; it is null when that key is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicDetailsExperts {

    @SerializedName("user_profile_url")
    @Expose
    private String user_profile_url;

    public String getUser_profile_url() {
        return user_profile_url;
    }
}
