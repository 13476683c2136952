/*
 * Carries a carousel reply decoded by Gson: a success flag, a message, and the carousel_elements
 * list, with each element decoded as a Dish.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarouselResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the key is absent; the getter and setter pass the same list reference in and out.
     */
    @SerializedName("carousel_elements")
    @Expose
    private ArrayList<Dish> carouselElements;

    public ArrayList<Dish> getCarouselElements() {
        return carouselElements;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setCarouselElements(ArrayList<Dish> carouselElements) {
        this.carouselElements = carouselElements;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
