/*
 * Holds an area, a count and a list, each set on its own; buyerNum is not derived from the size of
 * childData.
 */
package com.dortarel.chefbuddy.utils;

import java.util.ArrayList;

/**
 * An area with its buyer count and the buyers living there.
 */
public class BuyerParentData {
    private String buyerArea;
    private int buyerNum;
    private ArrayList<BuyerChildData> childData;

    public String getBuyerArea() {
        return buyerArea;
    }

    public int getBuyerNum() {
        return buyerNum;
    }

    /**
     * Returns the stored list itself, so changes to it change this object; null until
     * setChildData.
     */
    public ArrayList<BuyerChildData> getChildData() {
        return childData;
    }

    public void setBuyerArea(String buyerArea) {
        this.buyerArea = buyerArea;
    }

    public void setBuyerNum(int buyerNum) {
        this.buyerNum = buyerNum;
    }

    public void setChildData(ArrayList<BuyerChildData> childData) {
        this.childData = childData;
    }
}
