/*
 * Wraps one Dish read from the JSON key data, along with the server's message and success flag.
 * Gson fills the fields, and the getters return them unchanged.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DishDetailsResponse {

    @SerializedName("data")
    @Expose
    private Dish dishesData;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A boxed Boolean, so it is null rather than false when the JSON omits success.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public Dish getDishesData() {
        return dishesData;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setDishesData(Dish dishesData) {
        this.dishesData = dishesData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
