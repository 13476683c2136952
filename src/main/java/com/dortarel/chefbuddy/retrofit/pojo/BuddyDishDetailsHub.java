/*
 * Maps one JSON object describing a dish listing to Java fields through Gson, with a matching
 * getter and setter per field and no other logic. Every field except dish_instances is a String,
 * including counts, prices and flags, so callers must parse values themselves. dish_instances
 * becomes a list of DishInstanceData. Keys absent from the JSON leave their fields null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuddyDishDetailsHub {

    /**
     * SerializedName fixes each JSON key, so the Java fields can be renamed without affecting
     * parsing, but a changed key silently leaves its field null.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("points_info")
    @Expose
    private String pointsInfo;
    @SerializedName("tag_id")
    @Expose
    private String tagId;
    @SerializedName("dish_content")
    @Expose
    private String dishContent;
    @SerializedName("following")
    @Expose
    private String following;
    /**
     * Stored as text: a JSON value of 12 arrives as "12", and Gson's String adapter also turns a
     * JSON boolean into "true" or "false".
     */
    @SerializedName("bookmarks_count")
    @Expose
    private String bookmarksCount;
    @SerializedName("followers_count")
    @Expose
    private String followersCount;
    /**
     * rating is text too; a decimal such as "4.5" needs Double.parseDouble, because
     * Integer.parseInt would throw on it.
     */
    @SerializedName("level")
    @Expose
    private String level;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("points")
    @Expose
    private String points;
    @SerializedName("active_days_count")
    @Expose
    private String activeDaysCount;
    @SerializedName("meals_sold")
    @Expose
    private String mealsSold;
    /**
     * A flag kept as a String, so a test must compare text, for example
     * "1".equals(getIsBookmarked()), which also copes with null; this class does not restrict
     * which values are stored.
     */
    @SerializedName("is_bookmarked")
    @Expose
    private String isBookmarked;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    /**
     * Counts like this need Integer.parseInt before arithmetic, and parseInt throws
     * NumberFormatException on null, on an empty string or on text such as "12.5".
     */
    @SerializedName("total_servings")
    @Expose
    private String totalServings;
    /**
     * Comparing two of these strings orders them by character, so "9" sorts after "10"; convert
     * them to numbers before comparing.
     */
    @SerializedName("delivery_charge")
    @Expose
    private String deliveryCharge;
    @SerializedName("dish_type")
    @Expose
    private String dishType;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Flags such as is_hide and is_enabled are Strings as well, so a JSON false becomes "false"
     * and a JSON 0 becomes "0"; a check has to match whichever form the JSON carries.
     */
    @SerializedName("is_hide")
    @Expose
    private String isHide;
    /**
     * No link between this, total_servings and ordered_servings is kept here; each holds whatever
     * the JSON contained.
     */
    @SerializedName("servings_left")
    @Expose
    private String servingsLeft;
    /**
     * Kept exactly as received; this class does no rounding or currency handling.
     */
    @SerializedName("net_cost")
    @Expose
    private String netCost;
    @SerializedName("is_enabled")
    @Expose
    private String isEnabled;
    /**
     * The buddy_ keys are flat strings in this same object, not a nested object.
     */
    @SerializedName("buddy_id")
    @Expose
    private String buddyId;
    @SerializedName("ordered_servings")
    @Expose
    private String orderedServings;
    @SerializedName("buddy_name")
    @Expose
    private String buddyName;
    @SerializedName("buddy_phone")
    @Expose
    private String buddyPhone;
    @SerializedName("hub_id")
    @Expose
    private String hubId;
    @SerializedName("hub_name")
    @Expose
    private String hubName;
    @SerializedName("servings_per_day")
    @Expose
    private String servingsPerDay;
    @SerializedName("address_option")
    @Expose
    private String addressOption;
    @SerializedName("buddy_profile")
    @Expose
    private String buddyProfile;
    /**
     * address_id, door_num, landmark, block, locality and address are independent fields; this
     * class never joins them into one address line.
     */
    @SerializedName("address_id")
    @Expose
    private String addressId;
    @SerializedName("door_num")
    @Expose
    private String doorNum;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    @SerializedName("block")
    @Expose
    private String block;
    @SerializedName("buddy_status")
    @Expose
    private String buddyStatus;
    @SerializedName("buddy_completed_orders")
    @Expose
    private String buddyCompletedOrders;
    @SerializedName("is_price_editable")
    @Expose
    private String isPriceEditable;
    /**
     * Stored raw; this class maps it to no fixed set of kinds.
     */
    @SerializedName("hub_type")
    @Expose
    private String hubType;
    /**
     * Kept as unparsed text; no time unit or format is applied here.
     */
    @SerializedName("advance_order_time")
    @Expose
    private String advanceOrderTime;
    @SerializedName("delivery_charge_id")
    @Expose
    private String deliveryChargeId;
    /**
     * Starts as null, and Gson replaces it only when the key holds an array; a missing key or JSON
     * null leaves null rather than an empty list, so check for null before iterating.
     */
    @SerializedName("dish_instances")
    @Expose
    private List<DishInstanceData> dishInstances = null;

    /**
     * Like every getter here, returns the stored reference directly, which may be null.
     */
    public String getActiveDaysCount() {
        return activeDaysCount;
    }

    public String getAddress() {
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

    public String getBlock() {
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

    /**
     * Returns the live list, so adding or removing items changes this object's contents.
     */
    public List<DishInstanceData> getDishInstances() {
        return dishInstances;
    }

    public String getDishType() {
        return dishType;
    }

    public String getDoorNum() {
        return doorNum;
    }

    public String getFollowersCount() {
        return followersCount;
    }

    public String getFollowing() {
        return following;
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

    /**
     * id comes from the object's own "id" key and is separate from tag_id, hub_id, buddy_id,
     * category_id and address_id.
     */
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

    public String getLandmark() {
        return landmark;
    }

    public String getLevel() {
        return level;
    }

    public String getLocality() {
        return locality;
    }

    public String getMealsSold() {
        return mealsSold;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the raw text; for example "120.50" needs new BigDecimal or Double.parseDouble before
     * it can be summed.
     */
    public String getNetCost() {
        return netCost;
    }

    public String getOrderedServings() {
        return orderedServings;
    }

    public String getPoints() {
        return points;
    }

    public String getPointsInfo() {
        return pointsInfo;
    }

    public String getRating() {
        return rating;
    }

    /**
     * Returns text, so a test such as servings above zero needs
     * Integer.parseInt(getServingsLeft()) > 0, which throws when the value is null.
     */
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
     * Each setter only replaces its own field; nothing is validated and no other field changes.
     */
    public void setActiveDaysCount(String activeDaysCount) {
        this.activeDaysCount = activeDaysCount;
    }

    public void setAddress(String address) {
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

    public void setBlock(String block) {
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

    /**
     * Keeps the given list reference itself, not a copy.
     */
    public void setDishInstances(List<DishInstanceData> dishInstances) {
        this.dishInstances = dishInstances;
    }

    public void setDishType(String dishType) {
        this.dishType = dishType;
    }

    public void setDoorNum(String doorNum) {
        this.doorNum = doorNum;
    }

    public void setFollowersCount(String followersCount) {
        this.followersCount = followersCount;
    }

    public void setFollowing(String following) {
        this.following = following;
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

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLocality(String locality) {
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

    public void setPointsInfo(String pointsInfo) {
        this.pointsInfo = pointsInfo;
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

    /**
     * Does not touch servings_left or ordered_servings.
     */
    public void setTotalServings(String totalServings) {
        this.totalServings = totalServings;
    }
}
