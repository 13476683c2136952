/*
 * Holds a previous buyer's name, avatar URL, order count and selection flag. It is built fully by
 * the four-argument constructor, or built empty and filled by setters.
 */
package com.dortarel.chefbuddy.utils;

public class PrivateKitchenPrevBuyerData {
    private String buyerName, buyerAvatarUrl;
    /**
     * A plain int with no range check, so negative values are stored as given.
     */
    private int prevOrderNum;

    /**
     * Public and starts false. isSelected and setSelected read and write this same field.
     */
    public boolean selected = false;


    public PrivateKitchenPrevBuyerData(String buyerName, String buyerAvatarUrl, int prevOrderNum, boolean selected) {
        this.buyerName = buyerName;
        this.buyerAvatarUrl = buyerAvatarUrl;
        this.prevOrderNum = prevOrderNum;
        this.selected = selected;
    }

    public String getBuyerAvatarUrl() {
        return buyerAvatarUrl;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public int getPrevOrderNum() {
        return prevOrderNum;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBuyerAvatarUrl(String buyerAvatarUrl) {
        this.buyerAvatarUrl = buyerAvatarUrl;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setPrevOrderNum(int prevOrderNum) {
        this.prevOrderNum = prevOrderNum;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Leaves both strings null, prevOrderNum 0 and selected false.
     */
    public PrivateKitchenPrevBuyerData() {
    }
}
