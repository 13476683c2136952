package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The city of a user's profile location.
 */
public class FreeToolsUserProfileCity {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
