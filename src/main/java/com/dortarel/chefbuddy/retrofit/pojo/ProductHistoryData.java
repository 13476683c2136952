/*
 * Splits a user's product history into "upcoming" and "past" lists, both mapped by Gson onto
 * UpcomingProduct entries.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductHistoryData {

    /**
     * Null unless the JSON has this key; check before iterating.
     */
    @SerializedName("upcoming")
    @Expose
    private List<UpcomingProduct> upcomingProduct = null;

    /**
     * Uses the same UpcomingProduct element type as the upcoming list, so both lists can share
     * rendering code.
     */
    @SerializedName("past")
    @Expose
    private List<UpcomingProduct> past = null;


    public List<UpcomingProduct> getPast() {
        return past;
    }

    public List<UpcomingProduct> getUpcomingProduct() {
        return upcomingProduct;
    }

    public void setPast(List<UpcomingProduct> past) {
        this.past = past;
    }

    public void setUpcomingProduct(List<UpcomingProduct> upcomingProduct) {
        this.upcomingProduct = upcomingProduct;
    }
}
