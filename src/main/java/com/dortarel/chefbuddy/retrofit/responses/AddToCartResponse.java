/*
 * Gson target for the add-to-cart reply: a success flag, a message, and two objects of the same
 * type, one under "data" and one under "error".
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.AddToCartData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddToCartResponse {

    @SerializedName("data")
    @Expose
    private AddToCartData data;

    /**
     * This field shares the AddToCartData type with data, so a caller can tell the two apart only
     * by which getter it uses.
     */
    @SerializedName("error")
    @Expose
    private AddToCartData error;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * This is a Boolean wrapper, so a reply without "success" leaves it null, and unboxing
     * getSuccess() then throws NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public AddToCartData getData() {
        return data;
    }

    public AddToCartData getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(AddToCartData data) {
        this.data = data;
    }

    public void setError(AddToCartData error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
