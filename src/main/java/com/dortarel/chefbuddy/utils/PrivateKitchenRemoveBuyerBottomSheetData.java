/*
 * Holds one option row for a bottom sheet: a title, a subtitle and an int icon id. The only
 * constructor takes all three, so every instance starts fully set.
 */
package com.dortarel.chefbuddy.utils;

public class PrivateKitchenRemoveBuyerBottomSheetData {
    private int iconId;
    private String optionTitle;
    private String optionSubTitle;

    /**
     * The strings come first and the icon id last. PrivateKitchenBottomSheetData, by contrast,
     * takes only int ids.
     */
    public PrivateKitchenRemoveBuyerBottomSheetData(String optionTitle, String optionSubTitle, int iconId) {
        this.optionTitle = optionTitle;
        this.optionSubTitle = optionSubTitle;
        this.iconId = iconId;
    }

    public int getIconId() {
        return iconId;
    }

    public String getOptionSubTitle() {
        return optionSubTitle;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setOptionSubTitle(String optionSubTitle) {
        this.optionSubTitle = optionSubTitle;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }
}
