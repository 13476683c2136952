/*
 * Mutable holder for a trending dish list item: image, view and comment counts, chef avatar and
 * name. With only the default constructor, strings stay null and counts stay 0 until set.
 */
package com.dortarel.chefbuddy.utils;

public class TrendingDishesDummyData {

    private String dishImage;
    private int viewCount;
    private int commentCount;
    private String chefAvatar;
    private String chefName;

    public String getChefAvatar() {
        return chefAvatar;
    }

    public String getChefName() {
        return chefName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getDishImage() {
        return dishImage;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setChefAvatar(String chefAvatar) {
        this.chefAvatar = chefAvatar;
    }

    public void setChefName(String chefName) {
        this.chefName = chefName;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setDishImage(String dishImage) {
        this.dishImage = dishImage;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
