/*
 * Holds three whole-number counts about buyers and smart scan, which Gson maps from keys named
 * exactly like the fields.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuyerSmartScanInfo {

    /**
     * All three are primitive ints, so an absent key reads as 0 and can't be told apart from a
     * real zero.
     */
    @SerializedName("buyersCount")
    @Expose
    private int buyersCount;
    @SerializedName("smartScanEnabledBuyers")
    @Expose
    private int smartScanEnabledBuyers;
    @SerializedName("ordersRequired")
    @Expose
    private int ordersRequired;

    public int getBuyersCount() {
        return buyersCount;
    }

    public int getOrdersRequired() {
        return ordersRequired;
    }

    public int getSmartScanEnabledBuyers() {
        return smartScanEnabledBuyers;
    }

    public void setBuyersCount(int buyersCount) {
        this.buyersCount = buyersCount;
    }

    public void setOrdersRequired(int ordersRequired) {
        this.ordersRequired = ordersRequired;
    }

    public void setSmartScanEnabledBuyers(int smartScanEnabledBuyers) {
        this.smartScanEnabledBuyers = smartScanEnabledBuyers;
    }
}
