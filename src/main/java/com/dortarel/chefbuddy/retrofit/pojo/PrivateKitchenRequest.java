package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A buyer's request to join the private kitchen, in the requests list.
 */
public class PrivateKitchenRequest {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("profile")
    @Expose
    private String profile;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("date_keyword")
    @Expose
    private String dateKeyword;

    public String getId() {
        return id;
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

    public String getDateKeyword() {
        return dateKeyword;
    }
}
