/*
 * Wraps the server's message, its success flag and an EnableDishInBulkHubData payload read from
 * the JSON key data.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnableBulkDishResponse {
    /**
     * Named exactly like its type. In the setter, this. picks the field, while the bare name is
     * the parameter.
     */
    @SerializedName("data")
    @Expose
    private EnableDishInBulkHubData EnableDishInBulkHubData;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null, not false, when success is absent from the JSON.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public EnableDishInBulkHubData getEnableDishInBulkHubData() {
        return EnableDishInBulkHubData;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setEnableDishInBulkHubData(EnableDishInBulkHubData EnableDishInBulkHubData) {
        this.EnableDishInBulkHubData = EnableDishInBulkHubData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
