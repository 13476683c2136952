/*
 * Groups one notification section under a date string, with three separate lists: buyer entries,
 * buyer-left entries stored as PrivateKitchenTypeInfoData, and join requests. Each list is set on
 * its own and may stay null, so a reader should check each list before iterating over it.
 */
package com.dortarel.chefbuddy.utils;

import java.util.List;

public class PrivateKitchenNotificationParentData {
    /**
     * The date is a plain string; nothing here parses it or checks its format.
     */
    private String date;
    private List<PrivateKitchenBuyerData> buyerData;

    private List<PrivateKitchenTypeInfoData> buyerLeftData;
    private List<PrivateKitchenJoinRequestData> joinRequestData;

    public List<PrivateKitchenBuyerData> getBuyerData() {
        return buyerData;
    }

    public List<PrivateKitchenTypeInfoData> getBuyerLeftData() {
        return buyerLeftData;
    }

    public String getDate() {
        return date;
    }

    public List<PrivateKitchenJoinRequestData> getJoinRequestData() {
        return joinRequestData;
    }

    public void setBuyerData(List<PrivateKitchenBuyerData> buyerData) {
        this.buyerData = buyerData;
    }

    public void setBuyerLeftData(List<PrivateKitchenTypeInfoData> buyerLeftData) {
        this.buyerLeftData = buyerLeftData;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setJoinRequestData(List<PrivateKitchenJoinRequestData> joinRequestData) {
        this.joinRequestData = joinRequestData;
    }
}
