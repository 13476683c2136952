/*
 * Simple mutable holder for a card's three values, with no logic.
 */
package com.dortarel.chefbuddy.utils;

/**
 * One promise card: icon, title and description.
 */
public class PromiseData {
    /**
     * Int id for the icon, 0 until set.
     */
    private int icon_id;
    private String title;
    private String desc;

    public int getIcon_id() {
        return icon_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public void setIcon_id(int icon_id) {
        this.icon_id = icon_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
