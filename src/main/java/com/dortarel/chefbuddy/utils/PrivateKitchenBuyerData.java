/*
 * Carries one buyer's avatar URL, name, area and status tag as plain strings. It is built either
 * empty and filled through setters, or in one call with the four-argument constructor.
 * PrivateKitchenNotificationParentData keeps lists of it.
 */
package com.dortarel.chefbuddy.utils;

public class PrivateKitchenBuyerData {
    private String buyerAvatarUrl;
    private String buyerName;
    private String buyerArea;
    private String buyerStatusTag;

    /**
     * Leaves every field null until a setter runs, so any getter may return null.
     */
    public PrivateKitchenBuyerData() {
    }

    public String getBuyerArea() {
        return buyerArea;
    }

    public String getBuyerAvatarUrl() {
        return buyerAvatarUrl;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerStatusTag() {
        return buyerStatusTag;
    }

    public void setBuyerArea(String buyerArea) {
        this.buyerArea = buyerArea;
    }

    public void setBuyerAvatarUrl(String buyerAvatarUrl) {
        this.buyerAvatarUrl = buyerAvatarUrl;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setBuyerStatusTag(String buyerStatusTag) {
        this.buyerStatusTag = buyerStatusTag;
    }

    /**
     * Parameter order is avatar URL, name, area, status tag. All are strings, so a call with them
     * in the wrong order still compiles.
     */
    public PrivateKitchenBuyerData(String buyerAvatarUrl, String buyerName, String buyerArea, String buyerStatusTag) {
        this.buyerAvatarUrl = buyerAvatarUrl;
        this.buyerName = buyerName;
        this.buyerArea = buyerArea;
        this.buyerStatusTag = buyerStatusTag;
    }
}
