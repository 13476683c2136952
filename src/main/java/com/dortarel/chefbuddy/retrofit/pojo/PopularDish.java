/*
 * Holds one dish entry as Gson maps it from JSON, combining the dish itself with the fields
 * prefixed buddy, a set of address fields, and counts such as bookmarks and followers. Every
 * number is boxed, Integer or Double, so any field reads as null when its key is missing or null,
 * and unboxing it into an int or double then throws NullPointerException. Gson fills the fields by
 * reflection, so the getters and setters are plain field access with no checks or conversions.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PopularDish {

    /**
     * A Double like rating, so a rate such as 92.5 keeps its fraction; nothing here clamps it to a
     * range.
     */
    @SerializedName("acceptanceRate")
    @Expose
    private Double acceptanceRate;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Like every id here it is an Integer; a value above 2147483647, or a JSON string that is not
     * an integer, makes Gson fail the whole parse.
     */
    @SerializedName("address_id")
    @Expose
    private Integer addressId;
    @SerializedName("address_option")
    @Expose
    private String addressOption;
    @SerializedName("bookmarks_count")
    @Expose
    private Integer bookmarksCount;
    @SerializedName("buddy_completed_orders")
    @Expose
    private Integer buddyCompletedOrders;
    @SerializedName("buddy_id")
    @Expose
    private Integer buddyId;
    @SerializedName("buddy_name")
    @Expose
    private String buddyName;
    @SerializedName("buddy_phone")
    @Expose
    private String buddyPhone;
    @SerializedName("buddy_profile")
    @Expose
    private String buddyProfile;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    /**
     * Raw text; no date parsing happens here.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Stored independently of deliveryChargeId; nothing here keeps the charge and its id
     * consistent.
     */
    @SerializedName("delivery_charge")
    @Expose
    private Double deliveryCharge;
    @SerializedName("delivery_charge_id")
    @Expose
    private Integer deliveryChargeId;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("dish_accepted")
    @Expose
    private Integer dishAccepted;
    @SerializedName("dish_content")
    @Expose
    private String dishContent;
    @SerializedName("dish_id")
    @Expose
    private Integer dishId;
    /**
     * dishLevel, dishType and kitchenType are free strings; no set of allowed values is checked,
     * so any text or null is accepted.
     */
    @SerializedName("dish_level")
    @Expose
    private String dishLevel;
    @SerializedName("dish_type")
    @Expose
    private String dishType;
    /**
     * Counts such as followersCount and bookmarksCount are only what the JSON sent; nothing here
     * updates them when following or isBookmarked changes.
     */
    @SerializedName("followers_count")
    @Expose
    private Integer followersCount;
    @SerializedName("following")
    @Expose
    private Integer following;
    @SerializedName("hidden")
    @Expose
    private Integer hidden;
    /**
     * image and imageThumb are separate strings; neither is derived from the other, so each may be
     * null on its own.
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("image_thumb")
    @Expose
    private String imageThumb;
    /**
     * The is_ fields are Integer, not Boolean: a JSON true or false for them makes Gson throw
     * JsonSyntaxException, and callers should check for null and compare by equals or after
     * unboxing, since == between two Integer objects compares identity.
     */
    @SerializedName("is_bookmarked")
    @Expose
    private Integer isBookmarked;
    @SerializedName("is_enable")
    @Expose
    private Integer isEnable;
    @SerializedName("is_in_sellers_private_kitchen")
    @Expose
    private Integer isInSellersPK;
    @SerializedName("is_signature_dish")
    @Expose
    private Integer isSignatureDish;
    @SerializedName("kitchen_type")
    @Expose
    private String kitchenType;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * netCost, points and rating are Double, so a JSON integer such as 120 parses into them as
     * 120.0.
     */
    @SerializedName("net_cost")
    @Expose
    private Double netCost;
    @SerializedName("points")
    @Expose
    private Double points;
    @SerializedName("private_kitchen_hub_id")
    @Expose
    private Integer privateKitchenHubId;
    /**
     * A rating of 4.5 parses here as a Double, but the same 4.5 sent for an Integer field such as
     * requestServed makes Gson throw JsonSyntaxException.
     */
    @SerializedName("rating")
    @Expose
    private Double rating;
    @SerializedName("request_served")
    @Expose
    private Integer requestServed;
    /**
     * categoryId, tagId, privateKitchenHubId and thumbId are bare ids; this class holds only the
     * numbers, not the records they point to.
     */
    @SerializedName("tag_id")
    @Expose
    private Integer tagId;
    @SerializedName("thumb_id")
    @Expose
    private Integer thumbId;

    public Double getAcceptanceRate() {
        return acceptanceRate;
    }

    public String getAddress() {
        return address;
    }

    public Integer getAddressId() {
        return addressId;
    }

    public String getAddressOption() {
        return addressOption;
    }

    public Integer getBookmarksCount() {
        return bookmarksCount;
    }

    public Integer getBuddyCompletedOrders() {
        return buddyCompletedOrders;
    }

    public Integer getBuddyId() {
        return buddyId;
    }

    public String getBuddyName() {
        return buddyName;
    }

    public String getBuddyPhone() {
        return buddyPhone;
    }

    public String getBuddyProfile() {
        return buddyProfile;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Double getDeliveryCharge() {
        return deliveryCharge;
    }

    public Integer getDeliveryChargeId() {
        return deliveryChargeId;
    }

    public String getDescription() {
        return description;
    }

    public Integer getDishAccepted() {
        return dishAccepted;
    }

    public String getDishContent() {
        return dishContent;
    }

    public Integer getDishId() {
        return dishId;
    }

    public String getDishLevel() {
        return dishLevel;
    }

    public String getDishType() {
        return dishType;
    }

    public Integer getFollowersCount() {
        return followersCount;
    }

    public Integer getFollowing() {
        return following;
    }

    public Integer getHidden() {
        return hidden;
    }

    public String getImage() {
        return image;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public Integer getIsBookmarked() {
        return isBookmarked;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public Integer getIsInSellersPK() {
        return isInSellersPK;
    }

    public Integer getIsSignatureDish() {
        return isSignatureDish;
    }

    public String getKitchenType() {
        return kitchenType;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getLocality() {
        return locality;
    }

    public String getName() {
        return name;
    }

    public Double getNetCost() {
        return netCost;
    }

    public Double getPoints() {
        return points;
    }

    public Integer getPrivateKitchenHubId() {
        return privateKitchenHubId;
    }

    public Double getRating() {
        return rating;
    }

    public Integer getRequestServed() {
        return requestServed;
    }

    public Integer getTagId() {
        return tagId;
    }

    public Integer getThumbId() {
        return thumbId;
    }

    /**
     * Setters store the argument as given, null included; Gson does not call them when parsing, so
     * side effects added here would not run for parsed objects.
     */
    public void setAcceptanceRate(Double acceptanceRate) {
        this.acceptanceRate = acceptanceRate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressId(Integer addressId) {
        this.addressId = addressId;
    }

    public void setAddressOption(String addressOption) {
        this.addressOption = addressOption;
    }

    public void setBookmarksCount(Integer bookmarksCount) {
        this.bookmarksCount = bookmarksCount;
    }

    public void setBuddyCompletedOrders(Integer buddyCompletedOrders) {
        this.buddyCompletedOrders = buddyCompletedOrders;
    }

    public void setBuddyId(Integer buddyId) {
        this.buddyId = buddyId;
    }

    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    public void setBuddyPhone(String buddyPhone) {
        this.buddyPhone = buddyPhone;
    }

    public void setBuddyProfile(String buddyProfile) {
        this.buddyProfile = buddyProfile;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeliveryCharge(Double deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setDeliveryChargeId(Integer deliveryChargeId) {
        this.deliveryChargeId = deliveryChargeId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDishAccepted(Integer dishAccepted) {
        this.dishAccepted = dishAccepted;
    }

    public void setDishContent(String dishContent) {
        this.dishContent = dishContent;
    }

    public void setDishId(Integer dishId) {
        this.dishId = dishId;
    }

    public void setDishLevel(String dishLevel) {
        this.dishLevel = dishLevel;
    }

    public void setDishType(String dishType) {
        this.dishType = dishType;
    }

    public void setFollowersCount(Integer followersCount) {
        this.followersCount = followersCount;
    }

    public void setFollowing(Integer following) {
        this.following = following;
    }

    public void setHidden(Integer hidden) {
        this.hidden = hidden;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public void setIsBookmarked(Integer isBookmarked) {
        this.isBookmarked = isBookmarked;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    /**
     * Stores under the short Java name; serializing writes it back under
     * is_in_sellers_private_kitchen.
     */
    public void setIsInSellersPK(Integer isInSellersPK) {
        this.isInSellersPK = isInSellersPK;
    }

    public void setIsSignatureDish(Integer isSignatureDish) {
        this.isSignatureDish = isSignatureDish;
    }

    public void setKitchenType(String kitchenType) {
        this.kitchenType = kitchenType;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetCost(Double netCost) {
        this.netCost = netCost;
    }

    public void setPoints(Double points) {
        this.points = points;
    }

    public void setPrivateKitchenHubId(Integer privateKitchenHubId) {
        this.privateKitchenHubId = privateKitchenHubId;
    }

    /**
     * Accepts any Double, including null or NaN; no range is enforced.
     */
    public void setRating(Double rating) {
        this.rating = rating;
    }

    public void setRequestServed(Integer requestServed) {
        this.requestServed = requestServed;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    public void setThumbId(Integer thumbId) {
        this.thumbId = thumbId;
    }

}
