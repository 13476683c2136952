/*
 * Holds the full view of one recipe post as Gson maps it from JSON: author fields, ids for the
 * dish and article, title, date, location, image, like state and counts, plus two nested lists.
 * The articles key fills a list of ArticlesData and the comments key fills a list of
 * RecipeComments, with each element built by Gson from its own annotated fields. No logic runs
 * here; getters return the stored values and setters replace them.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecipeDetailsData {

    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("user_name")
    @Expose
    private String user_name;
    @SerializedName("user_profile")
    @Expose
    private String user_profile;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("dish_id")
    @Expose
    private String dish_id;
    @SerializedName("article_id")
    @Expose
    private String article_id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * total_comments is the server's own figure held as text, and nothing here ties it to the size
     * of the comments list.
     */
    @SerializedName("total_comments")
    @Expose
    private String total_comments;
    /**
     * This is boxed, so it is null when the key is absent.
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
    /**
     * Null when the articles key is missing, while an empty JSON array gives an empty list.
     */
    @SerializedName("articles")
    @Expose
    private ArrayList<ArticlesData> articles;
    /**
     * Each element is a RecipeComments, kept in the order of the JSON array.
     */
    @SerializedName("comments")
    @Expose
    private ArrayList<RecipeComments> comments;

    public String getArticle_id() {
        return article_id;
    }

    public ArrayList<ArticlesData> getArticles() {
        return articles;
    }

    /**
     * Returns the list reference itself, so callers that add or remove items change this object's
     * list.
     */
    public ArrayList<RecipeComments> getComments() {
        return comments;
    }

    public String getDate() {
        return date;
    }

    public String getDish_id() {
        return dish_id;
    }

    public String getImage() {
        return image;
    }

    public Boolean getIs_liked() {
        return is_liked;
    }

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

    public String getUser_id() {
        return user_id;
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

    public void setArticles(ArrayList<ArticlesData> articles) {
        this.articles = articles;
    }

    /**
     * Replaces the list reference outright, and the previous list is not merged.
     */
    public void setComments(ArrayList<RecipeComments> comments) {
        this.comments = comments;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDish_id(String dish_id) {
        this.dish_id = dish_id;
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

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_profile(String user_profile) {
        this.user_profile = user_profile;
    }
}
