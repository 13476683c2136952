/*
 * Holds the outer part of a JSON reply whose "data" key is an array of ProductListDatum entries,
 * next to an HTTP status, a message and a success flag. Gson fills each field from its
 * @SerializedName key, and the accessors do no checking.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductListDataResponse {
    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Starts as null, so a reply without "data" gives null here rather than an empty list, and
     * callers must check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<ProductListDatum> productListData = null;

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public String getMessage() {
        return message;
    }

    public List<ProductListDatum> getProductListData() {
        return productListData;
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

    public void setProductListData(List<ProductListDatum> productListData) {
        this.productListData = productListData;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
