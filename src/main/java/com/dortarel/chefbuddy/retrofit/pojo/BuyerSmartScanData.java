/*
 * Wraps the buyerSmartScanInfo JSON object in one BuyerSmartScanInfo field for Gson. The field
 * stays null if that key is missing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuyerSmartScanData {

    @SerializedName("buyerSmartScanInfo")
    @Expose
    private BuyerSmartScanInfo buyerSmartScanInfo;

    public BuyerSmartScanInfo getBuyerSmartScanInfo() {
        return buyerSmartScanInfo;
    }

    public void setBuyerSmartScanInfo(BuyerSmartScanInfo buyerSmartScanInfo) {
        this.buyerSmartScanInfo = buyerSmartScanInfo;
    }

}
