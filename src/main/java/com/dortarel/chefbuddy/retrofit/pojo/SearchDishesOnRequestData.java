/*
 * Gson fills this class from a dish search reply, turning the "data" array into a list of
 * SearchDishDatum items beside a message and a success flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchDishesOnRequestData {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<SearchDishDatum> searchDishData = null;
    @SerializedName("success")
    @Expose
    private Boolean success;

    public String getMessage() {
        return message;
    }

    public List<SearchDishDatum> getSearchDishData() {
        return searchDishData;
    }

    /**
     * A boxed Boolean, so a missing "success" key gives null rather than false.
     */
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
