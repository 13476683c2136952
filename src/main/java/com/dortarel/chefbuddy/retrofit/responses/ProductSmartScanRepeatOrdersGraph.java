/*
 * Holds two figures from JSON for a repeat-orders graph. Gson parses buyersCount as a number but
 * passes repeatOrdersCount through as text, so a caller comparing or plotting the two must parse
 * the second one first.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductSmartScanRepeatOrdersGraph {

    @SerializedName("buyersCount")
    @Expose
    private Integer buyersCount;
    @SerializedName("repeatOrdersCount")
    @Expose
    private String repeatOrdersCount;

    public Integer getBuyersCount() {
        return buyersCount;
    }

    public String getRepeatOrdersCount() {
        return repeatOrdersCount;
    }

    public void setBuyersCount(Integer buyersCount) {
        this.buyersCount = buyersCount;
    }

    public void setRepeatOrdersCount(String repeatOrdersCount) {
        this.repeatOrdersCount = repeatOrdersCount;
    }
}
