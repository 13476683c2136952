package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One dish from a search result, with fields about the dish and about its buddy. Every field is a
 * String or a wrapper type, so a key missing from the JSON leaves that field null, and unboxing
 * such a value throws NullPointerException.
 */
public class SearchDishDatum {

    @SerializedName("address_option")
    @Expose
    private String addressOption;
    @SerializedName("locality")
    @Expose
    private String locality;
    /**
     * The ids here are Integer. Compare them with equals, not ==, because == on Integer compares
     * references and only agrees for values in the small cached range.
     */
    @SerializedName("tag_id")
    @Expose
    private Integer tagId;
    @SerializedName("buddy_id")
    @Expose
    private Integer buddyId;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("dish_type")
    @Expose
    private String dishType;
    @SerializedName("kitchen_type")
    @Expose
    private String kitchenType;
    @SerializedName("request_served")
    @Expose
    private Integer requestServed;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("dish_id")
    @Expose
    private Integer dishId;
    @SerializedName("dish_level")
    @Expose
    private String dishLevel;
    @SerializedName("thumb_id")
    @Expose
    private Integer thumbId;
    /**
     * netCost is a Double while deliveryCharge is an Integer. Combining them needs both unboxed,
     * and each must be null-checked first.
     */
    @SerializedName("net_cost")
    @Expose
    private Double netCost;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("rating")
    @Expose
    private Double rating;
    @SerializedName("buddy_name")
    @Expose
    private String buddyName;
    @SerializedName("image_thumb")
    @Expose
    private String imageThumb;
    /**
     * This key is camelCase, unlike the snake_case keys around it. The field can be renamed, but
     * the string must match what the server sends.
     */
    @SerializedName("acceptanceRate")
    @Expose
    private Double acceptanceRate;
    @SerializedName("dish_content")
    @Expose
    private String dishContent;
    @SerializedName("buddy_completed_orders")
    @Expose
    private Integer buddyCompletedOrders;
    @SerializedName("address_id")
    @Expose
    private Integer addressId;
    /**
     * This and the other is_/hidden/following flags are Integer, not Boolean. Callers compare
     * against a number and must null-check before unboxing.
     */
    @SerializedName("is_signature_dish")
    @Expose
    private Integer isSignatureDish;
    @SerializedName("hidden")
    @Expose
    private Integer hidden;
    @SerializedName("buddy_profile")
    @Expose
    private String buddyProfile;
    /**
     * isBookmarked and bookmarksCount are independent fields; setting one does not update the
     * other.
     */
    @SerializedName("is_bookmarked")
    @Expose
    private Integer isBookmarked;
    @SerializedName("bookmarks_count")
    @Expose
    private Integer bookmarksCount;
    @SerializedName("points")
    @Expose
    private Double points;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    /**
     * followersCount and following are likewise independent; changing one leaves the other as it
     * was.
     */
    @SerializedName("followers_count")
    @Expose
    private Integer followersCount;
    @SerializedName("is_enable")
    @Expose
    private Integer isEnable;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * deliveryChargeId and deliveryCharge are stored separately, and nothing here keeps them
     * consistent.
     */
    @SerializedName("delivery_charge_id")
    @Expose
    private Integer deliveryChargeId;
    @SerializedName("buddy_phone")
    @Expose
    private String buddyPhone;
    @SerializedName("delivery_charge")
    @Expose
    private Integer deliveryCharge;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("private_kitchen_hub_id")
    @Expose
    private Integer privateKitchenHubId;
    /**
     * The field and accessor names use the short form isInSellersPK, while the JSON key stays
     * is_in_sellers_private_kitchen.
     */
    @SerializedName("is_in_sellers_private_kitchen")
    @Expose
    private Integer isInSellersPK;
    @SerializedName("following")
    @Expose
    private Integer following;

    /**
     * @return The addressOption
     */
    public String getAddressOption() {
        return addressOption;
    }

    /**
     * @param addressOption The address_option
     */
    public void setAddressOption(String addressOption) {
        this.addressOption = addressOption;
    }

    /**
     * @return The locality
     */
    public String getLocality() {
        return locality;
    }

    /**
     * @param locality The locality
     */
    public void setLocality(String locality) {
        this.locality = locality;
    }

    /**
     * @return The tagId
     */
    public Integer getTagId() {
        return tagId;
    }

    /**
     * @param tagId The tag_id
     */
    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    /**
     * @return The buddyId
     */
    public Integer getBuddyId() {
        return buddyId;
    }

    /**
     * @param buddyId The buddy_id
     */
    public void setBuddyId(Integer buddyId) {
        this.buddyId = buddyId;
    }

    /**
     * @return The categoryId
     */
    public Integer getCategoryId() {
        return categoryId;
    }

    /**
     * @param categoryId The category_id
     */
    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * @return The createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * @param createdAt The created_at
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * @return The dishType
     */
    public String getDishType() {
        return dishType;
    }

    /**
     * @param dishType The dish_type
     */
    public void setDishType(String dishType) {
        this.dishType = dishType;
    }

    /**
     * @return The kitchenType
     */
    public String getKitchenType() {
        return kitchenType;
    }

    /**
     * @param kitchenType The kitchen_type
     */
    public void setKitchenType(String kitchenType) {
        this.kitchenType = kitchenType;
    }

    /**
     * @return The requestServed
     */
    public Integer getRequestServed() {
        return requestServed;
    }

    /**
     * @param requestServed The request_served
     */
    public void setRequestServed(Integer requestServed) {
        this.requestServed = requestServed;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The dishId
     */
    public Integer getDishId() {
        return dishId;
    }

    /**
     * @param dishId The dish_id
     */
    public void setDishId(Integer dishId) {
        this.dishId = dishId;
    }

    /**
     * @return The dishLevel
     */
    public String getDishLevel() {
        return dishLevel;
    }

    /**
     * @param dishLevel The dish_level
     */
    public void setDishLevel(String dishLevel) {
        this.dishLevel = dishLevel;
    }

    /**
     * @return The thumbId
     */
    public Integer getThumbId() {
        return thumbId;
    }

    /**
     * @param thumbId The thumb_id
     */
    public void setThumbId(Integer thumbId) {
        this.thumbId = thumbId;
    }

    /**
     * @return The netCost
     */
    public Double getNetCost() {
        return netCost;
    }

    /**
     * @param netCost The net_cost
     */
    public void setNetCost(Double netCost) {
        this.netCost = netCost;
    }

    /**
     * @return The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return The rating
     */
    public Double getRating() {
        return rating;
    }

    /**
     * @param rating The rating
     */
    public void setRating(Double rating) {
        this.rating = rating;
    }

    /**
     * @return The buddyName
     */
    public String getBuddyName() {
        return buddyName;
    }

    /**
     * @param buddyName The buddy_name
     */
    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    /**
     * @return The imageThumb
     */
    public String getImageThumb() {
        return imageThumb;
    }

    /**
     * @param imageThumb The image_thumb
     */
    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    /**
     * @return The acceptanceRate
     */
    public Double getAcceptanceRate() {
        return acceptanceRate;
    }

    /**
     * @param acceptanceRate The acceptanceRate
     */
    public void setAcceptanceRate(Double acceptanceRate) {
        this.acceptanceRate = acceptanceRate;
    }

    /**
     * @return The dishContent
     */
    public String getDishContent() {
        return dishContent;
    }

    /**
     * @param dishContent The dish_content
     */
    public void setDishContent(String dishContent) {
        this.dishContent = dishContent;
    }

    /**
     * @return The buddyCompletedOrders
     */
    public Integer getBuddyCompletedOrders() {
        return buddyCompletedOrders;
    }

    /**
     * @param buddyCompletedOrders The buddy_completed_orders
     */
    public void setBuddyCompletedOrders(Integer buddyCompletedOrders) {
        this.buddyCompletedOrders = buddyCompletedOrders;
    }

    /**
     * @return The addressId
     */
    public Integer getAddressId() {
        return addressId;
    }

    /**
     * @param addressId The address_id
     */
    public void setAddressId(Integer addressId) {
        this.addressId = addressId;
    }

    /**
     * @return The isSignatureDish
     */
    public Integer getIsSignatureDish() {
        return isSignatureDish;
    }

    /**
     * @param isSignatureDish The is_signature_dish
     */
    public void setIsSignatureDish(Integer isSignatureDish) {
        this.isSignatureDish = isSignatureDish;
    }

    /**
     * @return The hidden
     */
    public Integer getHidden() {
        return hidden;
    }

    /**
     * @param hidden The hidden
     */
    public void setHidden(Integer hidden) {
        this.hidden = hidden;
    }

    /**
     * @return The buddyProfile
     */
    public String getBuddyProfile() {
        return buddyProfile;
    }

    /**
     * @param buddyProfile The buddy_profile
     */
    public void setBuddyProfile(String buddyProfile) {
        this.buddyProfile = buddyProfile;
    }

    /**
     * @return The isBookmarked
     */
    public Integer getIsBookmarked() {
        return isBookmarked;
    }

    /**
     * @param isBookmarked The is_bookmarked
     */
    public void setIsBookmarked(Integer isBookmarked) {
        this.isBookmarked = isBookmarked;
    }

    /**
     * @return The bookmarksCount
     */
    public Integer getBookmarksCount() {
        return bookmarksCount;
    }

    /**
     * @param bookmarksCount The bookmarks_count
     */
    public void setBookmarksCount(Integer bookmarksCount) {
        this.bookmarksCount = bookmarksCount;
    }

    /**
     * @return The points
     */
    public Double getPoints() {
        return points;
    }

    /**
     * @param points The points
     */
    public void setPoints(Double points) {
        this.points = points;
    }

    /**
     * @return The landmark
     */
    public String getLandmark() {
        return landmark;
    }

    /**
     * @param landmark The landmark
     */
    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    /**
     * @return The followersCount
     */
    public Integer getFollowersCount() {
        return followersCount;
    }

    /**
     * @param followersCount The followers_count
     */
    public void setFollowersCount(Integer followersCount) {
        this.followersCount = followersCount;
    }

    /**
     * @return The isEnable
     */
    public Integer getIsEnable() {
        return isEnable;
    }

    /**
     * @param isEnable The is_enable
     */
    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    /**
     * @return The address
     */
    public String getAddress() {
        return address;
    }

    /**
     * @param address The address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @return The deliveryChargeId
     */
    public Integer getDeliveryChargeId() {
        return deliveryChargeId;
    }

    /**
     * @param deliveryChargeId The delivery_charge_id
     */
    public void setDeliveryChargeId(Integer deliveryChargeId) {
        this.deliveryChargeId = deliveryChargeId;
    }

    /**
     * @return The buddyPhone
     */
    public String getBuddyPhone() {
        return buddyPhone;
    }

    /**
     * @param buddyPhone The buddy_phone
     */
    public void setBuddyPhone(String buddyPhone) {
        this.buddyPhone = buddyPhone;
    }

    /**
     * @return The deliveryCharge
     */
    public Integer getDeliveryCharge() {
        return deliveryCharge;
    }

    /**
     * @param deliveryCharge The delivery_charge
     */
    public void setDeliveryCharge(Integer deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    /**
     * @return The image
     */
    public String getImage() {
        return image;
    }

    /**
     * @param image The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * @return The privateKitchenHubId
     */
    public Integer getPrivateKitchenHubId() {
        return privateKitchenHubId;
    }

    /**
     * @param privateKitchenHubId The private_kitchen_hub_id
     */
    public void setPrivateKitchenHubId(Integer privateKitchenHubId) {
        this.privateKitchenHubId = privateKitchenHubId;
    }

    /**
     * @return The isInSellersPK
     */
    public Integer getIsInSellersPK() {
        return isInSellersPK;
    }

    /**
     * @param isInSellersPK The is_in_sellers_private_kitchen
     */
    public void setIsInSellersPK(Integer isInSellersPK) {
        this.isInSellersPK = isInSellersPK;
    }

    /**
     * @return The following
     */
    public Integer getFollowing() {
        return following;
    }

    /**
     * @param following The following
     */
    public void setFollowing(Integer following) {
        this.following = following;
    }

}
