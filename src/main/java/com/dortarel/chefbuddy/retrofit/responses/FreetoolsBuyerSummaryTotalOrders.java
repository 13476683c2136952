/*
 * Gson model of a buyer's order counts over three spans: the week, the month and the whole
 * lifetime. The values come from the keys weekOrdersCount, monthOrdersCount and
 * lifeTimeOrdersCount. Each count is a boxed Integer, so a missing key leaves null. A caller that
 * unboxes into int must check for null first, or the unboxing throws a NullPointerException.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreetoolsBuyerSummaryTotalOrders {

    @SerializedName("weekOrdersCount")
    @Expose
    private Integer weekOrdersCount;

    @SerializedName("monthOrdersCount")
    @Expose
    private Integer monthOrdersCount;

    @SerializedName("lifeTimeOrdersCount")
    @Expose
    private Integer lifeTimeOrdersCount;

    public Integer getLifeTimeOrdersCount() {
        return lifeTimeOrdersCount;
    }

    public Integer getMonthOrdersCount() {
        return monthOrdersCount;
    }

    public Integer getWeekOrdersCount() {
        return weekOrdersCount;
    }

    public void setLifeTimeOrdersCount(Integer lifeTimeOrdersCount) {
        this.lifeTimeOrdersCount = lifeTimeOrdersCount;
    }

    public void setMonthOrdersCount(Integer monthOrdersCount) {
        this.monthOrdersCount = monthOrdersCount;
    }

    public void setWeekOrdersCount(Integer weekOrdersCount) {
        this.weekOrdersCount = weekOrdersCount;
    }
}
