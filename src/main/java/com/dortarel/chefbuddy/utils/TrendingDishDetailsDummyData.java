/*
 * Mutable holder for one trending dish's display data: image, comment, bookmark, view and share
 * counts, dish and chef names, and an availability flag. Getters return fields unchanged, with no
 * defaults for null. The all-args constructor sets every field; the no-arg one leaves strings
 * null, counts 0 and isAvailable false.
 */
package com.dortarel.chefbuddy.utils;

public class TrendingDishDetailsDummyData {

    private String dishImage;
    private int commentCount;
    private int bookmarkCount;
    private int viewCount;
    private int shareCount;
    private String dishName;
    private String dishDesc;
    private String chefImage;
    private String chefName;
    /**
     * Accessed through isAvailable() and setAvailable(), not a getIsAvailable pair.
     */
    private boolean isAvailable;

    public int getBookmarkCount() {
        return bookmarkCount;
    }

    public String getChefImage() {
        return chefImage;
    }

    public String getChefName() {
        return chefName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getDishDesc() {
        return dishDesc;
    }

    public String getDishImage() {
        return dishImage;
    }

    public String getDishName() {
        return dishName;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public void setBookmarkCount(int bookmarkCount) {
        this.bookmarkCount = bookmarkCount;
    }

    public void setChefImage(String chefImage) {
        this.chefImage = chefImage;
    }

    public void setChefName(String chefName) {
        this.chefName = chefName;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setDishDesc(String dishDesc) {
        this.dishDesc = dishDesc;
    }

    public void setDishImage(String dishImage) {
        this.dishImage = dishImage;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Four ints come in a row (comments, bookmarks, views, shares), so swapping arguments still
     * compiles; keep this order.
     */
    public TrendingDishDetailsDummyData(String dishImage, int commentCount, int bookmarkCount, int viewCount, int shareCount, String dishName, String dishDesc, String chefImage, String chefName, boolean isAvailable) {
        this.dishImage = dishImage;
        this.commentCount = commentCount;
        this.bookmarkCount = bookmarkCount;
        this.viewCount = viewCount;
        this.shareCount = shareCount;
        this.dishName = dishName;
        this.dishDesc = dishDesc;
        this.chefImage = chefImage;
        this.chefName = chefName;
        this.isAvailable = isAvailable;
    }
    /**
     * Leaves every field at its default until the setters are called.
     */
    public TrendingDishDetailsDummyData() {
    }
}
