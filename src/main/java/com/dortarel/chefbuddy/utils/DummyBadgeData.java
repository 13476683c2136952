/*
 * Serializable holder of a badge title, level, count and icon id, each reached through plain
 * getters and setters that store values without any checks.
 */
package com.dortarel.chefbuddy.utils;

import java.io.Serializable;

public class DummyBadgeData implements Serializable{
    private String badgeTitle,badgeLevel;
    /**
     * Both ints default to 0 until their setters are called, so an unset count or icon id reads as
     * 0.
     */
    private int count,badgeIconId;

    public int getBadgeIconId() {
        return badgeIconId;
    }

    public String getBadgeLevel() {
        return badgeLevel;
    }

    public String getBadgeTitle() {
        return badgeTitle;
    }

    public int getCount() {
        return count;
    }

    public void setBadgeIconId(int badgeIconId) {
        this.badgeIconId = badgeIconId;
    }

    public void setBadgeLevel(String badgeLevel) {
        this.badgeLevel = badgeLevel;
    }

    public void setBadgeTitle(String badgeTitle) {
        this.badgeTitle = badgeTitle;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
