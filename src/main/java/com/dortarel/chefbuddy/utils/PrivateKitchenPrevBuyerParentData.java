/*
 * Pairs an area name with the list of BuyersMember entries for that area. The list is stored and
 * returned as the same reference, and is null until set.
 */
package com.dortarel.chefbuddy.utils;

import com.dortarel.chefbuddy.retrofit.pojo.BuyersMember;

import java.util.List;

public class PrivateKitchenPrevBuyerParentData {
    private String buyerArea;
    private List<BuyersMember> buyerData;

    public String getBuyerArea() {
        return buyerArea;
    }

    public List<BuyersMember> getBuyerData() {
        return buyerData;
    }

    public void setBuyerArea(String buyerArea) {
        this.buyerArea = buyerArea;
    }

    public void setBuyerData(List<BuyersMember> buyerData) {
        this.buyerData = buyerData;
    }
}
