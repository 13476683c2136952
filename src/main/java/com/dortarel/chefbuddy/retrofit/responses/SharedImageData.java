/*
 * Describes one shared photo record as Gson maps it from the "data" object of a share reply, with
 * every field bound to its snake_case JSON key. The class only stores and returns values.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SharedImageData {

    /**
     * Timestamps are kept as the raw strings from the JSON, and no parsing or time zone handling
     * happens here.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("foody_id")
    @Expose
    private Integer foodyId;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * An Integer flag rather than a Boolean, so callers test the number itself. It is null if the
     * key is missing.
     */
    @SerializedName("is_liked")
    @Expose
    private Integer isLiked;
    @SerializedName("pass_love")
    @Expose
    private Integer passLove;
    /**
     * Held as a String while id and foodyId are Integers, so this identifier cannot be compared
     * with them without conversion.
     */
    @SerializedName("photo_id")
    @Expose
    private String photoId;
    /**
     * Counts such as shares and views are boxed Integers and may be null, so arithmetic on them
     * needs a null check first.
     */
    @SerializedName("shares")
    @Expose
    private Integer shares;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("views")
    @Expose
    private Integer views;

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getFoodyId() {
        return foodyId;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsLiked() {
        return isLiked;
    }

    public Integer getPassLove() {
        return passLove;
    }

    public String getPhotoId() {
        return photoId;
    }

    public Integer getShares() {
        return shares;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Integer getViews() {
        return views;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFoodyId(Integer foodyId) {
        this.foodyId = foodyId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsLiked(Integer isLiked) {
        this.isLiked = isLiked;
    }

    public void setPassLove(Integer passLove) {
        this.passLove = passLove;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setShares(Integer shares) {
        this.shares = shares;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setViews(Integer views) {
        this.views = views;
    }
}
