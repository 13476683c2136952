/*
 * Wraps the product or event details API reply: a success flag, an HTTP status code, a message,
 * and the details payload under "data".
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data Model for Event/Product Details API.
 */
public class ProductDetailsDataResponse {

    /**
     * Boxed Boolean, so it may be null if the key is missing; Boolean.TRUE.equals(getSuccess())
     * avoids an unboxing NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    /**
     * Maps the "data" key to ProductDetailsData; it may be null, for example when the reply
     * carries no payload.
     */
    @SerializedName("data")
    @Expose
    private ProductDetailsData productDetailsData;

    /**
     * The key is camelCase "httpStatus", unlike the snake_case keys elsewhere, and must match the
     * JSON exactly.
     */
    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;

    @SerializedName("message")
    @Expose
    private String message;

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public String getMessage() {
        return message;
    }

    public ProductDetailsData getProductDetailsData() {
        return productDetailsData;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProductDetailsData(ProductDetailsData productDetailsData) {
        this.productDetailsData = productDetailsData;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
