/*
 * Holds the avatar URL, name and area for one buyer entry in the join request list of
 * PrivateKitchenNotificationParentData.
 */
package com.dortarel.chefbuddy.utils;

public class PrivateKitchenJoinRequestData {
    /**
     * The three fields are public as well as wrapped by getters and setters, so code may read or
     * assign them directly.
     */
    public String buyerAvatarUrl;
    public String buyerName;
    public String buyerArea;

    public PrivateKitchenJoinRequestData() {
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

    public void setBuyerArea(String buyerArea) {
        this.buyerArea = buyerArea;
    }

    public void setBuyerAvatarUrl(String buyerAvatarUrl) {
        this.buyerAvatarUrl = buyerAvatarUrl;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    /**
     * Argument order is avatar URL, name, area, all strings.
     */
    public PrivateKitchenJoinRequestData(String buyerAvatarUrl, String buyerName, String buyerArea) {
        this.buyerAvatarUrl = buyerAvatarUrl;
        this.buyerName = buyerName;
        this.buyerArea = buyerArea;
    }
}
