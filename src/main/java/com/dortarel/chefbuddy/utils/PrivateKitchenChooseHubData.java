/*
 * Pairs a hub name with a selection flag that starts false, so a new entry reads as unselected
 * until setSelected(true) is called.
 */
package com.dortarel.chefbuddy.utils;

public class PrivateKitchenChooseHubData {
    private String hubName;
    private boolean selected = false;

    public String getHubName() {
        return hubName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
