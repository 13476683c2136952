/*
 * Gson model of a response envelope with a message, a success flag and a "data" object read into
 * MarketData.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuddyMarketInfoData {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Bound to the JSON key "data"; it stays null when that key is missing or null, so check it
     * before use.
     */
    @SerializedName("data")
    @Expose
    private MarketData marketData;
    @SerializedName("success")
    @Expose
    private Boolean success;

    public MarketData getMarketData() {
        return marketData;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setMarketData(MarketData marketData) {
        this.marketData = marketData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
