/*
 * Plain holder with getters and setters and no logic; each field is null until its setter fills
 * it.
 */
package com.dortarel.chefbuddy.utils;

/**
 * One buyer row inside a BuyerParentData area group.
 */
public class BuyerChildData {
    /**
     * Kept as a plain string; nothing here checks its form.
     */
    private String avatarUrl;
    private String buyerName;
    private String buyerAddress;
    /**
     * Free text; this class defines no allowed values.
     */
    private String buyerStatus;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public String getBuyerStatus() {
        return buyerStatus;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }

    public void setBuyerStatus(String buyerStatus) {
        this.buyerStatus = buyerStatus;
    }
}
