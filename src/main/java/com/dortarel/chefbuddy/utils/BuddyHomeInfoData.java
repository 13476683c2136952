package com.dortarel.chefbuddy.utils;

/**
 * One card of the buddy home info row: icon, title, description, a "new" count and the id
 * that picks the screen a tap opens.
 */
public class BuddyHomeInfoData {
    private int id;
    private int imageId;
    private String title;
    private String desc;
    private String newCount;

    public int getId() {
        return id;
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

    public String getNewCount() {
        return newCount;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setNewCount(String newCount) {
        this.newCount = newCount;
    }
}
