/*
 * Holds one dish listing as Gson decodes it from JSON, with one field for each JSON key named in
 * its @SerializedName annotation. Almost every value is kept as the raw String the server sent,
 * including counts, costs, ratings and yes/no flags, so any arithmetic or test is done by the
 * caller after parsing. Five fields are typed Object, and one holds a list of Locality records.
 * The class only stores and returns values and never checks them.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.Locality;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills an instance through the implicit no-argument constructor and reflection, so field
 * initializers run before any JSON value is assigned. A key missing from the JSON leaves its field
 * at its starting value, which is null for every field here. Unlike the kitchen classes beside it,
 * this class is not Parcelable.
 */
public class PostedDishes {

    @SerializedName("active_days_count")
    @Expose
    private String activeDaysCount;
    /**
     * Typed Object, so Gson stores whatever JSON shape arrives: a JSON object becomes a Map, a
     * string becomes a String, a number becomes a Double, and JSON null stays null. Callers must
     * check the runtime type before casting. The same holds for block, doorNum, landmark and
     * locality.
     */
    @SerializedName("address")
    @Expose
    private Object address;
    @SerializedName("address_id")
    @Expose
    private String addressId;
    @SerializedName("address_option")
    @Expose
    private String addressOption;
    @SerializedName("advance_order_time")
    @Expose
    private String advanceOrderTime;
    @SerializedName("block")
    @Expose
    private Object block;
    @SerializedName("bookmarks_count")
    @Expose
    private String bookmarksCount;
    @SerializedName("buddy_completed_orders")
    @Expose
    private String buddyCompletedOrders;
    @SerializedName("buddy_id")
    @Expose
    private String buddyId;
    @SerializedName("buddy_name")
    @Expose
    private String buddyName;
    @SerializedName("buddy_phone")
    @Expose
    private String buddyPhone;
    @SerializedName("buddy_profile")
    @Expose
    private String buddyProfile;
    @SerializedName("buddy_status")
    @Expose
    private String buddyStatus;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("delivery_charge")
    @Expose
    private String deliveryCharge;
    @SerializedName("delivery_charge_id")
    @Expose
    private String deliveryChargeId;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("dish_content")
    @Expose
    private String dishContent;
    @SerializedName("dish_type")
    @Expose
    private String dishType;
    @SerializedName("door_num")
    @Expose
    private Object doorNum;
    @SerializedName("followers_count")
    @Expose
    private String followersCount;
    @SerializedName("following")
    @Expose
    private String following;
    /**
     * The id is a String as well, and nothing here overrides equals or hashCode. Two instances
     * with the same id are therefore still distinct entries in a Set or as Map keys.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * This flag and isEnabled, isHide and isPriceEditable are Strings, not booleans, so a check
     * must compare the text with equals. A null value, which comes from a missing key, must be
     * handled before any method is called on it.
     */
    @SerializedName("is_bookmarked")
    @Expose
    private String isBookmarked;
    @SerializedName("is_enabled")
    @Expose
    private String isEnabled;
    @SerializedName("is_hide")
    @Expose
    private String isHide;
    @SerializedName("is_price_editable")
    @Expose
    private String isPriceEditable;
    @SerializedName("landmark")
    @Expose
    private Object landmark;
    @SerializedName("level")
    @Expose
    private String level;
    /**
     * The explicit null matches Java's default. The field becomes a list only when the JSON
     * carries a "localities" array; JSON null or a missing key leaves it null, so callers must
     * test for null before iterating.
     */
    @SerializedName("localities")
    @Expose
    private List<Locality> localities = null;
    /**
     * This singular key is an untyped Object, separate from the localities list above, and is not
     * decoded as a Locality.
     */
    @SerializedName("locality")
    @Expose
    private Object locality;
    @SerializedName("meals_sold")
    @Expose
    private String mealsSold;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Costs such as this and deliveryCharge are Strings. The caller converts them to numbers, for
     * example new BigDecimal("120.50"), and that conversion throws NumberFormatException on
     * non-numeric text.
     */
    @SerializedName("net_cost")
    @Expose
    private String netCost;
    @SerializedName("ordered_servings")
    @Expose
    private String orderedServings;
    @SerializedName("points")
    @Expose
    private String points;
    @SerializedName("rating")
    @Expose
    private String rating;
    /**
     * servingsLeft, servingsPerDay, totalServings and orderedServings are decoded independently.
     * This class never derives one from another, so each holds only what its own JSON key carried.
     */
    @SerializedName("servings_left")
    @Expose
    private String servingsLeft;
    @SerializedName("servings_per_day")
    @Expose
    private String servingsPerDay;
    @SerializedName("tag_id")
    @Expose
    private String tagId;
    @SerializedName("total_servings")
    @Expose
    private String totalServings;

    /**
     * Getters return each field exactly as stored, so a key missing from the JSON yields null, not
     * an empty string or zero.
     */
    public String getActiveDaysCount() {
        return activeDaysCount;
    }

    public Object getAddress() {
        return address;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddressOption() {
        return addressOption;
    }

    public String getAdvanceOrderTime() {
        return advanceOrderTime;
    }

    public Object getBlock() {
        return block;
    }

    public String getBookmarksCount() {
        return bookmarksCount;
    }

    public String getBuddyCompletedOrders() {
        return buddyCompletedOrders;
    }

    public String getBuddyId() {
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

    public String getBuddyStatus() {
        return buddyStatus;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public String getDeliveryChargeId() {
        return deliveryChargeId;
    }

    public String getDescription() {
        return description;
    }

    public String getDishContent() {
        return dishContent;
    }

    public String getDishType() {
        return dishType;
    }

    public Object getDoorNum() {
        return doorNum;
    }

    public String getFollowersCount() {
        return followersCount;
    }

    public String getFollowing() {
        return following;
    }

    public String getId() {
        return id;
    }

    public String getIsBookmarked() {
        return isBookmarked;
    }

    public String getIsEnabled() {
        return isEnabled;
    }

    public String getIsHide() {
        return isHide;
    }

    public String getIsPriceEditable() {
        return isPriceEditable;
    }

    public Object getLandmark() {
        return landmark;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or removing from the result
     * changes this object's list.
     */
    public List<Locality> getLocalities() {
        return localities;
    }

    public Object getLocality() {
        return locality;
    }

    public String getMealsSold() {
        return mealsSold;
    }

    public String getName() {
        return name;
    }

    public String getNetCost() {
        return netCost;
    }

    public String getOrderedServings() {
        return orderedServings;
    }

    public String getPoints() {
        return points;
    }

    public String getRating() {
        return rating;
    }

    public String getServingsLeft() {
        return servingsLeft;
    }

    public String getServingsPerDay() {
        return servingsPerDay;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTotalServings() {
        return totalServings;
    }

    /**
     * Setters assign the argument as given, with no validation and no copying. setLocalities keeps
     * a reference to the caller's list, so later changes to that list show up here.
     */
    public void setActiveDaysCount(String activeDaysCount) {
        this.activeDaysCount = activeDaysCount;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressOption(String addressOption) {
        this.addressOption = addressOption;
    }

    public void setAdvanceOrderTime(String advanceOrderTime) {
        this.advanceOrderTime = advanceOrderTime;
    }

    public void setBlock(Object block) {
        this.block = block;
    }

    public void setBookmarksCount(String bookmarksCount) {
        this.bookmarksCount = bookmarksCount;
    }

    public void setBuddyCompletedOrders(String buddyCompletedOrders) {
        this.buddyCompletedOrders = buddyCompletedOrders;
    }

    public void setBuddyId(String buddyId) {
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

    public void setBuddyStatus(String buddyStatus) {
        this.buddyStatus = buddyStatus;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setDeliveryChargeId(String deliveryChargeId) {
        this.deliveryChargeId = deliveryChargeId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDishContent(String dishContent) {
        this.dishContent = dishContent;
    }

    public void setDishType(String dishType) {
        this.dishType = dishType;
    }

    public void setDoorNum(Object doorNum) {
        this.doorNum = doorNum;
    }

    public void setFollowersCount(String followersCount) {
        this.followersCount = followersCount;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsBookmarked(String isBookmarked) {
        this.isBookmarked = isBookmarked;
    }

    public void setIsEnabled(String isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public void setIsPriceEditable(String isPriceEditable) {
        this.isPriceEditable = isPriceEditable;
    }

    public void setLandmark(Object landmark) {
        this.landmark = landmark;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLocalities(List<Locality> localities) {
        this.localities = localities;
    }

    public void setLocality(Object locality) {
        this.locality = locality;
    }

    public void setMealsSold(String mealsSold) {
        this.mealsSold = mealsSold;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetCost(String netCost) {
        this.netCost = netCost;
    }

    public void setOrderedServings(String orderedServings) {
        this.orderedServings = orderedServings;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setServingsLeft(String servingsLeft) {
        this.servingsLeft = servingsLeft;
    }

    public void setServingsPerDay(String servingsPerDay) {
        this.servingsPerDay = servingsPerDay;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTotalServings(String totalServings) {
        this.totalServings = totalServings;
    }
}
