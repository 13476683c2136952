/*
 * Holds the outer part of a JSON reply that carries product history: a numeric HTTP status, a
 * message, a success flag and one ProductHistoryData object. Gson fills each field from its
 * @SerializedName key. The getters and setters only read and write the fields and do no checks.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductHistoryDataResponse {
    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The JSON key is "data", not the field name. A reply without that key leaves this field null.
     */
    @SerializedName("data")
    @Expose
    private ProductHistoryData productHistoryData;
    @SerializedName("success")
    @Expose
    private Boolean success;

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public String getMessage() {
        return message;
    }

    public ProductHistoryData getProductHistoryData() {
        return productHistoryData;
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

    public void setProductHistoryData(ProductHistoryData productHistoryData) {
        this.productHistoryData = productHistoryData;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
