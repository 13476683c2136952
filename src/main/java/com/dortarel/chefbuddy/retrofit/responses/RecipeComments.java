/*
 * Holds one comment on a recipe as Gson maps it from JSON: the author's name and profile, when it
 * was posted, the text, its id, its like count and whether it is liked. The type is plain data
 * with no Parcelable support, unlike the kitchen records.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecipeComments {
    /**
     * This is a boxed Boolean, so a missing or null is_liked key leaves it null, and unboxing it
     * into a boolean without a check would throw.
     */
    @SerializedName("is_liked")
    @Expose
    private Boolean is_liked;
    @SerializedName("user_name")
    @Expose
    private String user_name;
    @SerializedName("user_profile")
    @Expose
    private String user_profile;
    @SerializedName("commented_on")
    @Expose
    private String commented_on;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * The like count is kept as text exactly as sent, so any arithmetic on it needs parsing first.
     */
    @SerializedName("likes_count")
    @Expose
    private String likes_count;
    /**
     * The id arrives as a string and is not checked or converted here.
     */
    @SerializedName("comment_id")
    @Expose
    private String comment_id;

    public String getComment() {
        return comment;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getCommented_on() {
        return commented_on;
    }

    public Boolean getIs_liked() {
        return is_liked;
    }

    public String getLikes_count() {
        return likes_count;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_profile() {
        return user_profile;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setCommented_on(String commented_on) {
        this.commented_on = commented_on;
    }

    public void setIs_liked(Boolean is_liked) {
        this.is_liked = is_liked;
    }

    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_profile(String user_profile) {
        this.user_profile = user_profile;
    }
}
