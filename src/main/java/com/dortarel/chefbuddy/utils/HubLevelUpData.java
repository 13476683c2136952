package com.dortarel.chefbuddy.utils;

/**
 * One hub row of the hub level-up lists: name, pin code, buyer count and whether it is new.
 */
public class HubLevelUpData {
    private String hubName;
    private String pinCode;
    private int buyerCount;
    private boolean isNew;

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setBuyerCount(int buyerCount) {
        this.buyerCount = buyerCount;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
