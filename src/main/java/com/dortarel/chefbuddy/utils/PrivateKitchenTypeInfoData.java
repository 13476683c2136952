/*
 * Pairs a text with an int icon id. PrivateKitchenNotificationParentData reuses it for its
 * buyer-left list.
 */
package com.dortarel.chefbuddy.utils;

public class PrivateKitchenTypeInfoData {
    private String infoText;
    /**
     * Defaults to 0 when the no-argument constructor is used and no setter runs.
     */
    private int infoIcon;

    public PrivateKitchenTypeInfoData() {
    }

    public int getInfoIcon() {
        return infoIcon;
    }

    public String getInfoText() {
        return infoText;
    }

    public void setInfoIcon(int infoIcon) {
        this.infoIcon = infoIcon;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public PrivateKitchenTypeInfoData(String infoText, int infoIcon) {
        this.infoText = infoText;
        this.infoIcon = infoIcon;
    }
}
