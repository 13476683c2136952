/*
 * Holds one feed entry that Gson fills from JSON, each field taking its value from the key named
 * in its @SerializedName annotation; a key missing from the payload leaves its field null. Every
 * value except dish_details arrives as a raw String, including identifiers, counts, flags and
 * timestamps, so any numeric or boolean use needs parsing by the caller. The class has no logic of
 * its own: getters return the stored references and setters replace them, and nothing checks or
 * links one field to another.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Feed {

    @SerializedName("address_id")
    @Expose
    private String addressId;
    @SerializedName("block_name")
    @Expose
    private String blockName;
    @SerializedName("buddy_id")
    @Expose
    private String buddyId;
    @SerializedName("buddy_name")
    @Expose
    private String buddyName;
    /**
     * Timestamp kept as the server's text; no date parsing happens here, so comparing or
     * formatting it is left to the caller.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * The only non-string field: Gson reads this key as a nested JSON object into a Dish, so a
     * string or number under dish_details makes the whole parse fail with a syntax error rather
     * than leaving it null.
     */
    @SerializedName("dish_details")
    @Expose
    private Dish dishDetails;
    @SerializedName("dish_id")
    @Expose
    private String dishId;
    @SerializedName("dish_image")
    @Expose
    private String dishImage;
    @SerializedName("dish_image_thumb")
    @Expose
    private String dishImageThumb;
    @SerializedName("dish_name")
    @Expose
    private String dishName;
    /**
     * Stored exactly as sent; nothing in this class checks or restricts the values it may hold.
     */
    @SerializedName("feed_type")
    @Expose
    private String feedType;
    /**
     * A string rather than a boolean, so any test on it must match the server's exact text.
     */
    @SerializedName("following")
    @Expose
    private String following;
    @SerializedName("foody_id")
    @Expose
    private String foodyId;
    @SerializedName("foody_name")
    @Expose
    private String foodyName;
    @SerializedName("gallery")
    @Expose
    private String gallery;
    @SerializedName("hub_id")
    @Expose
    private String hubId;
    @SerializedName("hub_name")
    @Expose
    private String hubName;
    @SerializedName("hub_type")
    @Expose
    private String hubType;
    /**
     * The entry's identifier is a String here, unlike FeedAnswer and FeedData, which read their
     * ids as int.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Another flag kept as text; its JSON key is_wished matches the accessor name getIsWished.
     */
    @SerializedName("is_wished")
    @Expose
    private String isWished;
    /**
     * The JSON key is is_liked while the field and accessors are named liked; renaming the field
     * is harmless, but changing the annotation value stops the key from being read.
     */
    @SerializedName("is_liked")
    @Expose
    private String liked;
    /**
     * A count stored as text; Integer.parseInt on it throws NumberFormatException when the value
     * is null, empty or not a number, so callers should guard that case.
     */
    @SerializedName("likes_count")
    @Expose
    private String likesCount;
    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("photo_id")
    @Expose
    private String photoId;
    @SerializedName("profile")
    @Expose
    private String profile;
    @SerializedName("rating_dish_name")
    @Expose
    private String ratingDishName;
    @SerializedName("rating_id")
    @Expose
    private String ratingId;
    @SerializedName("tag_id")
    @Expose
    private String tagId;
    @SerializedName("tag_name")
    @Expose
    private String tagName;
    /**
     * Kept as raw text like created_at; the two are not compared or ordered anywhere in this
     * class.
     */
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("wish_completed")
    @Expose
    private String wishCompleted;
    @SerializedName("wish_id")
    @Expose
    private String wishId;
    /**
     * Same as likes_count: numeric in meaning but a String here, and null when the key is missing.
     */
    @SerializedName("wishes_count")
    @Expose
    private String wishesCount;

    public String getAddressId() {
        return addressId;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getBuddyId() {
        return buddyId;
    }

    public String getBuddyName() {
        return buddyName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Returns null when the response has no dish_details key or sends it as JSON null, so callers
     * must check before reading the dish.
     */
    public Dish getDishDetails() {
        return dishDetails;
    }

    public String getDishId() {
        return dishId;
    }

    public String getDishImage() {
        return dishImage;
    }

    public String getDishImageThumb() {
        return dishImageThumb;
    }

    public String getDishName() {
        return dishName;
    }

    public String getFeedType() {
        return feedType;
    }

    public String getFollowing() {
        return following;
    }

    public String getFoodyId() {
        return foodyId;
    }

    public String getFoodyName() {
        return foodyName;
    }

    public String getGallery() {
        return gallery;
    }

    public String getHubId() {
        return hubId;
    }

    public String getHubName() {
        return hubName;
    }

    public String getHubType() {
        return hubType;
    }

    public String getId() {
        return id;
    }

    public String getIsWished() {
        return isWished;
    }

    public String getLiked() {
        return liked;
    }

    public String getLikesCount() {
        return likesCount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getProfile() {
        return profile;
    }

    public String getRatingDishName() {
        return ratingDishName;
    }

    public String getRatingId() {
        return ratingId;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserType() {
        return userType;
    }

    public String getWishCompleted() {
        return wishCompleted;
    }

    public String getWishId() {
        return wishId;
    }

    public String getWishesCount() {
        return wishesCount;
    }

    /**
     * Each setter stores the given value as is, with no validation; passing null clears the field.
     */
    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public void setBuddyId(String buddyId) {
        this.buddyId = buddyId;
    }

    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDishDetails(Dish dishDetails) {
        this.dishDetails = dishDetails;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public void setDishImage(String dishImage) {
        this.dishImage = dishImage;
    }

    public void setDishImageThumb(String dishImageThumb) {
        this.dishImageThumb = dishImageThumb;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public void setFoodyId(String foodyId) {
        this.foodyId = foodyId;
    }

    public void setFoodyName(String foodyName) {
        this.foodyName = foodyName;
    }

    public void setGallery(String gallery) {
        this.gallery = gallery;
    }

    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public void setHubType(String hubType) {
        this.hubType = hubType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsWished(String isWished) {
        this.isWished = isWished;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public void setLikesCount(String likesCount) {
        this.likesCount = likesCount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setRatingDishName(String ratingDishName) {
        this.ratingDishName = ratingDishName;
    }

    public void setRatingId(String ratingId) {
        this.ratingId = ratingId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setWishCompleted(String wishCompleted) {
        this.wishCompleted = wishCompleted;
    }

    public void setWishId(String wishId) {
        this.wishId = wishId;
    }

    public void setWishesCount(String wishesCount) {
        this.wishesCount = wishesCount;
    }
}
