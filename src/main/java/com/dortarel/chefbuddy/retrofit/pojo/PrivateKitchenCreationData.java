/*
 * Wraps the kitchen created by the call with the server's numeric code and message, all filled by
 * Gson and read through getters.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the create private kitchen call.
 */
public class PrivateKitchenCreationData {

    @SerializedName("data")
    @Expose
    private PrivateKitchenParentData privateKitchenParentData;

    /**
     * Boxed Integer that is null when the response has no "code", so check for null before
     * unboxing or compare with equals.
     */
    @SerializedName("code")
    @Expose
    private Integer code;

    @SerializedName("message")
    @Expose
    private String message;

    public PrivateKitchenParentData getPrivateKitchenParentData() {
        return privateKitchenParentData;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
