/*
 * Holds a parsed reply: a success flag, a server message and a UserSpinsData payload under "data",
 * each null when its key is absent.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.UserSpinsData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSpinsResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private UserSpinsData data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public UserSpinsData getData() {
        return data;
    }
}
