/*
 * Holds a hub count, kept as a String, so callers must parse it before doing arithmetic.
 */
package com.dortarel.chefbuddy.utils;

public class OperationalHubSettings {

    private String hubsCount;

    public String getHubsCount() {
        return hubsCount;
    }

    public void setHubsCount(String hubsCount) {
        this.hubsCount = hubsCount;
    }
}
