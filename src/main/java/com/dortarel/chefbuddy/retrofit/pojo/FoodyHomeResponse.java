/*
 * Holds the parsed body of a response with a success flag, a message and a nested FoodyHomeData
 * object, read from the JSON keys "success", "message" and "data".
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FoodyHomeResponse implements Serializable {

    /**
     * A primitive, so a body without "success" reads as false rather than null.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Bound to the key "data", not to the field name; null when that key is missing.
     */
    @SerializedName("data")
    @Expose
    private FoodyHomeData foodyHomeData;

    public FoodyHomeData getFoodyHomeData() {
        return foodyHomeData;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setFoodyHomeData(FoodyHomeData foodyHomeData) {
        this.foodyHomeData = foodyHomeData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
