/*
 * Wraps the earningsByMonth JSON array as a list of EarningsByMonth items.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TotalEarningData {

    @SerializedName("earningsByMonth")
    @Expose
    private List<EarningsByMonth> earningsByMonth = null;

    public List<EarningsByMonth> getEarningsByMonth() {
        return earningsByMonth;
    }

    public void setEarningsByMonth(List<EarningsByMonth> earningsByMonth) {
        this.earningsByMonth = earningsByMonth;
    }
}
