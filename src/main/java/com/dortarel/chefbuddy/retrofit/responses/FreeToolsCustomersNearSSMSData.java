/*
 * Holds the list read from the buyersNearSmartScanMilestone JSON key, with one
 * BuyersNearSmartScanMilestone per entry.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsCustomersNearSSMSData {

    /**
     * Null when the key is missing, so callers check it before iterating.
     */
    @SerializedName("buyersNearSmartScanMilestone")
    @Expose
    private ArrayList<BuyersNearSmartScanMilestone> buyersNearSmartScanMilestone = null;

    public ArrayList<BuyersNearSmartScanMilestone> getBuyersNearSmartScanMilestone() {
        return buyersNearSmartScanMilestone;
    }

    public void setBuyersNearSmartScanMilestone(ArrayList<BuyersNearSmartScanMilestone> buyersNearSmartScanMilestone) {
        this.buyersNearSmartScanMilestone = buyersNearSmartScanMilestone;
    }
}
