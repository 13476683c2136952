/*
 * Holds four strings for one settings item: header, title, description and action title. No
 * constructor is declared, so an instance starts with all four null and each value must be set on
 * its own. Nothing here checks the values or links them to each other.
 */
package com.dortarel.chefbuddy.utils;

public class PrivateKitchenSettingsData {
    private String settingsHeader, settingsTitle, settingsDesc, settingsActionTitle;

    public String getSettingsActionTitle() {
        return settingsActionTitle;
    }

    public String getSettingsDesc() {
        return settingsDesc;
    }

    public String getSettingsHeader() {
        return settingsHeader;
    }

    public String getSettingsTitle() {
        return settingsTitle;
    }

    public void setSettingsActionTitle(String settingsActionTitle) {
        this.settingsActionTitle = settingsActionTitle;
    }

    public void setSettingsDesc(String settingsDesc) {
        this.settingsDesc = settingsDesc;
    }

    public void setSettingsHeader(String settingsHeader) {
        this.settingsHeader = settingsHeader;
    }

    public void setSettingsTitle(String settingsTitle) {
        this.settingsTitle = settingsTitle;
    }
}
