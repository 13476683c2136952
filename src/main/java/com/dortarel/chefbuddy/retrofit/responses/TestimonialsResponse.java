/*
 * Holds a parsed reply: a success flag, a server message and a list of ReviewsData, each mapped
 * from its own JSON key.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.gson.ReviewsData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestimonialsResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The elements are the ReviewsData type from the gson package, and the list is null when
     * "data" is absent.
     */
    @SerializedName("data")
    @Expose
    private List<ReviewsData> data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<ReviewsData> getData() {
        return data;
    }
}
