/*
 * Response envelope for an add-to-cart call, holding the CartAddData payload under data, plus the
 * HTTP status, message and success flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddToCartResponse {

    @SerializedName("data")
    @Expose
    private CartAddData cartAddData;
    /**
     * httpStatus and success are primitives, so a reply that omits them reads as 0 and false
     * rather than null.
     */
    @SerializedName("httpStatus")
    @Expose
    private int httpStatus;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("success")
    @Expose
    private boolean success;

    public CartAddData getCartAddData() {
        return cartAddData;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCartAddData(CartAddData cartAddData) {
        this.cartAddData = cartAddData;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
