/*
 * Gson-mapped reply envelope that binds the "data" key to a DishInsightData, next to a "message"
 * string and a "success" flag. A caller checks isSuccess and getMessage, then reaches the insights
 * through getDishInsightData, which returns null when "data" is missing from the JSON.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DishInsightResponse {

    @SerializedName("data")
    @Expose
    private DishInsightData dishInsightData;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Primitive, so a reply without "success" leaves it false rather than null.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    public DishInsightData getDishInsightData() {
        return dishInsightData;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setDishInsightData(DishInsightData dishInsightData) {
        this.dishInsightData = dishInsightData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
