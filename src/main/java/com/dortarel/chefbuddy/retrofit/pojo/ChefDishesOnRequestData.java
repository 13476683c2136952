/*
 * Wraps a response envelope from Gson: a success flag, a message, and the dish search entries
 * under the data key. Success is a boxed Boolean, so a missing key yields null, and unboxing it in
 * a plain condition throws NullPointerException. The list is likewise null when absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChefDishesOnRequestData {

    @SerializedName("data")
    @Expose
    private List<SearchDishDatum> searchDishData = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("success")
    @Expose
    private Boolean success;

    public String getMessage() {
        return message;
    }

    public List<SearchDishDatum> getSearchDishData() {
        return searchDishData;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSearchDishData(List<SearchDishDatum> searchDishData) {
        this.searchDishData = searchDishData;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
