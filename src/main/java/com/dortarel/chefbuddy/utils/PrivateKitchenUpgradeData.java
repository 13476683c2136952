/*
 * Holds a discount and an upgrade description, both as strings. Because discount is text, any
 * number in it is stored as given and never computed here.
 */
package com.dortarel.chefbuddy.utils;

public class PrivateKitchenUpgradeData {
    private String discount;
    private String upgradeDesc;

    /**
     * Leaves both strings null until their setters run.
     */
    public PrivateKitchenUpgradeData() {
    }

    public String getDiscount() {
        return discount;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }

    public PrivateKitchenUpgradeData(String discount, String upgradeDesc) {
        this.discount = discount;
        this.upgradeDesc = upgradeDesc;
    }
}
