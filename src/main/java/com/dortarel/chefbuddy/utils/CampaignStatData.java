/*
 * Mutable holder for one stat card; values are stored as given, and no method checks them.
 */
package com.dortarel.chefbuddy.utils;

/**
 * One stat card of a referral campaign (credits won, buddies referred) with its progress.
 */
public class CampaignStatData {
    private String type;
    /**
     * Int id for the card's icon, 0 until set.
     */
    private int imageId;
    private String title;
    private String desc;
    /**
     * A plain int with no range check here; whatever shows it decides the scale.
     */
    private int progress;

    public String getType() {
        return type;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getProgress() {
        return progress;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
