/*
 * Holds one dish listing as Gson reads it: dish details, buddy_* profile values and counters,
 * address fields, delivery and serving figures, and a list of hub details. Every scalar value is
 * kept as a String, even counts, costs and flags, so callers parse them where numbers or booleans
 * are needed. Through Parcelable, writeToParcel and the Parcel constructor move the 35 String
 * fields in one fixed order. The five Object address fields and postedHubDetails are not written,
 * so copies rebuilt from a Parcel have those six set to null, while Gson fills them whenever their
 * keys are present.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostedInstances implements Parcelable {

    /**
     * Read first and written first in the Parcel sequence; moving any field's read or write
     * without moving the other shifts every value after it.
     */
    @SerializedName("buddy_status")
    @Expose
    private String buddyStatus;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("buddy_id")
    @Expose
    private String buddyId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("dish_type")
    @Expose
    private String dishType;
    @SerializedName("dish_content")
    @Expose
    private String dishContent;
    /**
     * rating, level and points look numeric but are held as Strings, so a value such as "4.5" must
     * be parsed by the caller, and a missing key leaves null rather than zero.
     */
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("level")
    @Expose
    private String level;
    @SerializedName("points")
    @Expose
    private String points;
    @SerializedName("net_cost")
    @Expose
    private String netCost;
    /**
     * is_hide and the other is_* flags stay raw Strings; no conversion to boolean happens in this
     * class, so callers compare the text themselves.
     */
    @SerializedName("is_hide")
    @Expose
    private String isHide;
    @SerializedName("tag_id")
    @Expose
    private String tagId;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("bookmarks_count")
    @Expose
    private String bookmarksCount;
    @SerializedName("is_price_editable")
    @Expose
    private String isPriceEditable;
    @SerializedName("buddy_name")
    @Expose
    private String buddyName;
    @SerializedName("buddy_phone")
    @Expose
    private String buddyPhone;
    @SerializedName("buddy_profile")
    @Expose
    private String buddyProfile;
    @SerializedName("buddy_completed_orders")
    @Expose
    private String buddyCompletedOrders;
    @SerializedName("followers_count")
    @Expose
    private String followersCount;
    /**
     * address through landmark are typed Object, so Gson stores whatever JSON value appears, such
     * as a String, a number, a map or a list, and callers must check the runtime type before using
     * it.
     */
    @SerializedName("address")
    @Expose
    private Object address;
    @SerializedName("block")
    @Expose
    private Object block;
    @SerializedName("locality")
    @Expose
    private Object locality;
    @SerializedName("door_num")
    @Expose
    private Object doorNum;
    @SerializedName("landmark")
    @Expose
    private Object landmark;
    /**
     * Unlike the Object address fields above it, address_id is a String and does travel through
     * the Parcel.
     */
    @SerializedName("address_id")
    @Expose
    private String addressId;
    @SerializedName("delivery_charge_id")
    @Expose
    private String deliveryChargeId;
    @SerializedName("delivery_charge")
    @Expose
    private String deliveryCharge;
    /**
     * The four serving counts are stored independently as Strings; none is computed from the
     * others in this class.
     */
    @SerializedName("servings_per_day")
    @Expose
    private String servingsPerDay;
    @SerializedName("total_servings")
    @Expose
    private String totalServings;
    @SerializedName("servings_left")
    @Expose
    private String servingsLeft;
    @SerializedName("ordered_servings")
    @Expose
    private String orderedServings;
    @SerializedName("address_option")
    @Expose
    private String addressOption;
    @SerializedName("advance_order_time")
    @Expose
    private String advanceOrderTime;
    @SerializedName("active_days_count")
    @Expose
    private String activeDaysCount;
    @SerializedName("is_enabled")
    @Expose
    private String isEnabled;
    @SerializedName("meals_sold")
    @Expose
    private String mealsSold;
    @SerializedName("following")
    @Expose
    private String following;
    @SerializedName("is_bookmarked")
    @Expose
    private String isBookmarked;

    /**
     * Leaves every field null so Gson, or code building an instance by hand, can fill only the
     * values it has.
     */
    public PostedInstances(){

    }
    /**
     * Each readString consumes the next value in the Parcel, so this sequence must match
     * writeToParcel line for line; swapping name and description here alone would put the
     * description text into name.
     */
    public PostedInstances(Parcel in) {
        buddyStatus = in.readString();
        id = in.readString();
        buddyId = in.readString();
        name = in.readString();
        description = in.readString();
        dishType = in.readString();
        dishContent = in.readString();
        rating = in.readString();
        level = in.readString();
        points = in.readString();
        netCost = in.readString();
        isHide = in.readString();
        tagId = in.readString();
        categoryId = in.readString();
        bookmarksCount = in.readString();
        isPriceEditable = in.readString();
        buddyName = in.readString();
        buddyPhone = in.readString();
        buddyProfile = in.readString();
        buddyCompletedOrders = in.readString();
        followersCount = in.readString();
        // Follows followersCount directly because the five Object fields declared between them are
        // skipped both when writing and when reading.
        addressId = in.readString();
        deliveryChargeId = in.readString();
        deliveryCharge = in.readString();
        servingsPerDay = in.readString();
        totalServings = in.readString();
        servingsLeft = in.readString();
        orderedServings = in.readString();
        addressOption = in.readString();
        advanceOrderTime = in.readString();
        activeDaysCount = in.readString();
        isEnabled = in.readString();
        mealsSold = in.readString();
        following = in.readString();
        isBookmarked = in.readString();
    }

    /**
     * Android finds this public static CREATOR when reading a PostedInstances from a Parcel or
     * Bundle; newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<PostedInstances> CREATOR = new Creator<PostedInstances>() {
        @Override
        public PostedInstances createFromParcel(Parcel in) {
            return new PostedInstances(in);
        }

        @Override
        public PostedInstances[] newArray(int size) {
            return new PostedInstances[size];
        }
    };

    public String getActiveDaysCount() {
        return activeDaysCount;
    }

    /**
     * Returns the raw Gson value, or null on a copy rebuilt from a Parcel, since address is never
     * written to it.
     */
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

    /**
     * Returns the list Gson read from the camelCase postedHubDetails key, unlike the snake_case
     * keys used elsewhere here; it is null when the key was absent or the object came from a
     * Parcel.
     */
    public List<PostedHubDetails> getPostedHubDetails() {
        return postedHubDetails;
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

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through this
     * object; the value is still not carried by writeToParcel.
     */
    public void setPostedHubDetails(List<PostedHubDetails> postedHubDetails) {
        this.postedHubDetails = postedHubDetails;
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

    /**
     * Zero because only Strings are written, none of them file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 35 String fields in declaration order, leaving out the Object fields; a null
     * String is written as a marker that readString turns back into null, so absent values survive
     * the round trip as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buddyStatus);
        dest.writeString(id);
        dest.writeString(buddyId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(dishType);
        dest.writeString(dishContent);
        dest.writeString(rating);
        dest.writeString(level);
        dest.writeString(points);
        dest.writeString(netCost);
        dest.writeString(isHide);
        dest.writeString(tagId);
        dest.writeString(categoryId);
        dest.writeString(bookmarksCount);
        dest.writeString(isPriceEditable);
        dest.writeString(buddyName);
        dest.writeString(buddyPhone);
        dest.writeString(buddyProfile);
        dest.writeString(buddyCompletedOrders);
        dest.writeString(followersCount);
        dest.writeString(addressId);
        dest.writeString(deliveryChargeId);
        dest.writeString(deliveryCharge);
        dest.writeString(servingsPerDay);
        dest.writeString(totalServings);
        dest.writeString(servingsLeft);
        dest.writeString(orderedServings);
        dest.writeString(addressOption);
        dest.writeString(advanceOrderTime);
        dest.writeString(activeDaysCount);
        dest.writeString(isEnabled);
        dest.writeString(mealsSold);
        dest.writeString(following);
        dest.writeString(isBookmarked);
    }

    /**
     * Declared after the methods, which changes nothing about how it is used; it starts null and
     * Gson replaces it only when the postedHubDetails key is present.
     */
    @SerializedName("postedHubDetails")
    @Expose
    private List<PostedHubDetails> postedHubDetails = null;
}
