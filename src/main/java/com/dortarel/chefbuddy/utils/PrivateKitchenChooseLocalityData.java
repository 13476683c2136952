/*
 * Pairs a locality name with a selection flag. The flag starts false and setSelected writes it
 * directly, so toggling needs no other state.
 */
package com.dortarel.chefbuddy.utils;

public class PrivateKitchenChooseLocalityData {
    private String localityName;
    private boolean isSelected = false;

    public String getLocalityName() {
        return localityName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setLocalityName(String localityName) {
        this.localityName = localityName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
