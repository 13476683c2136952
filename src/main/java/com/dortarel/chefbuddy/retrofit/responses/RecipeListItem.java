/*
 * Holds one entry of a recipe list as Gson maps it from JSON: article id, author name and profile,
 * date, title, comment and like counts, like state, location and image. Every field here also
 * appears, under the same JSON key, in the recipe detail type, which adds user_id, dish_id and the
 * two nested lists.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecipeListItem {
    @SerializedName("article_id")
    @Expose
    private String article_id;
    @SerializedName("user_name")
    @Expose
    private String user_name;
    @SerializedName("user_profile")
    @Expose
    private String user_profile;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Counts arrive and stay as strings, so compare or sum them only after parsing.
     */
    @SerializedName("total_comments")
    @Expose
    private String total_comments;
    /**
     * This is a boxed Boolean that is null when the key is missing, so check it before unboxing.
     */
    @SerializedName("is_liked")
    @Expose
    private Boolean is_liked;
    @SerializedName("likes_count")
    @Expose
    private String likes_count;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("image")
    @Expose
    private String image;

    public String getArticle_id() {
        return article_id;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the boxed value unchanged, including null.
     */
    public Boolean getIs_liked() {
        return is_liked;
    }

    /**
     * Returns the raw string as sent, with no numeric conversion.
     */
    public String getLikes_count() {
        return likes_count;
    }

    public String getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_comments() {
        return total_comments;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_profile() {
        return user_profile;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_liked(Boolean is_liked) {
        this.is_liked = is_liked;
    }

    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_comments(String total_comments) {
        this.total_comments = total_comments;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_profile(String user_profile) {
        this.user_profile = user_profile;
    }
}
