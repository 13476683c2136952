/*
 * Holds the data part of a statistics reply; Gson reads its "sellerEarningStatistics" key into a
 * FreeToolsSellerStatistics.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsGetStatisticsData
{

    /**
     * The JSON key differs from the field name, so the annotation, not the name, drives the
     * mapping.
     */
    @SerializedName("sellerEarningStatistics")
    @Expose
    private FreeToolsSellerStatistics sellerStatistics;

    public FreeToolsSellerStatistics getSellerStatistics()
    {
        return sellerStatistics;
    }

    public void setSellerStatistics(FreeToolsSellerStatistics sellerStatistics)
    {
        this.sellerStatistics = sellerStatistics;
    }
}
