/*
 * Holds a JSON reply envelope that Gson fills from the "data", "message" and "success" keys, with
 * the payload nested as a CategoryDishData. Every field is a reference type, so a key missing from
 * the reply leaves it null. Unboxing getSuccess() in a condition when "success" was absent throws
 * NullPointerException.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PopularRequestDishesData {

    @SerializedName("data")
    @Expose
    private CategoryDishData categoryDishData;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("success")
    @Expose
    private Boolean success;

    public CategoryDishData getCategoryDishData() {
        return categoryDishData;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setCategoryDishData(CategoryDishData categoryDishData) {
        this.categoryDishData = categoryDishData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
