/*
 * One point of a visitors graph read by Gson: a visit count against a date label taken from the
 * camelCase dateString key.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VisitorsAndTimeGraph {

    /**
     * A primitive int, so a point whose count key is missing reads as zero.
     */
    @SerializedName("count")
    @Expose
    private int count;
    @SerializedName("dateString")
    @Expose
    private String dateString;

    public int getCount() {
        return count;
    }

    public String getDateString() {
        return dateString;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }
}
