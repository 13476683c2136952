/*
 * Carries a dish as delivered in JSON, with every value, including counts, prices and flags, held
 * as a String, plus a local selected flag. Gson fills the fields by reflection through the no-arg
 * constructor, setters let code build or change a dish, and getters exist for only part of the
 * fields. writeToParcel and the Parcel constructor copy all 38 strings and then the flag in one
 * fixed order, so the two must be edited together. getIsHidden is the one accessor that interprets
 * a value instead of returning it as stored.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A dish on the seller's menu, with its pricing, level and points, the seller and the hub it is
 * posted in. Passed between screens as a Parcelable.
 */
public class MenuDish implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * hubName and hubType can be set and are parcelled, but only hubId has a getter here.
     */
    @SerializedName("hub_id")
    @Expose
    private String hubId;

    @SerializedName("hub_name")
    @Expose
    private String hubName;

    @SerializedName("hub_type")
    @Expose
    private String hubType;

    @SerializedName("category_id")
    @Expose
    private String categoryId;

    @SerializedName("category_name")
    @Expose
    private String categoryName;

    @SerializedName("tag_id")
    @Expose
    private String tagId;

    @SerializedName("tag_name")
    @Expose
    private String tagName;

    @SerializedName("dish_type")
    @Expose
    private String dishType;

    @SerializedName("dish_content")
    @Expose
    private String dishContent;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("image_thumb")
    @Expose
    private String imageThumb;

    /**
     * cost, service_charge, delivery_charge and net_cost are all Strings, and only netCost has a
     * getter. No total is computed here, so a shown net cost is the JSON value, not the sum of the
     * other three.
     */
    @SerializedName("cost")
    @Expose
    private String cost;

    @SerializedName("service_charge")
    @Expose
    private String serviceCharge;

    @SerializedName("delivery_charge")
    @Expose
    private String deliveryCharge;

    @SerializedName("net_cost")
    @Expose
    private String netCost;

    /**
     * Written by both setPriceEditable and setIsPriceEditable, and read through isPriceEditable,
     * which returns the raw String rather than a boolean.
     */
    @SerializedName("is_price_editable")
    @Expose
    private String priceEditable;

    @SerializedName("rating")
    @Expose
    private String rating;

    @SerializedName("dish_rating")
    @Expose
    private String dishRating;

    /**
     * level, points and points_info are text, so any comparison or arithmetic on them needs
     * parsing by the caller.
     */
    @SerializedName("level")
    @Expose
    private String level;

    @SerializedName("points")
    @Expose
    private String points;

    @SerializedName("points_info")
    @Expose
    private String pointsInfo;

    @SerializedName("change_in_points")
    @Expose
    private String changeInPoints;

    /**
     * Can be set and is parcelled, but no method here reads it back.
     */
    @SerializedName("is_increased")
    @Expose
    private String isIncreased;

    /**
     * Keyed "is_enabled"; getIsEnable returns the raw String without interpreting it, unlike
     * getIsHidden.
     */
    @SerializedName("is_enabled")
    @Expose
    private String isEnable;

    /**
     * Raw flag text; read it through getIsHidden, which maps it to a boolean.
     */
    @SerializedName("is_hidden")
    @Expose
    private String isHidden;

    @SerializedName("meals_sold")
    @Expose
    private String mealesSold;

    @SerializedName("bookmarks_count")
    @Expose
    private String bookmarksCount;

    @SerializedName("active_hub_count")
    @Expose
    private String activeHubCount;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    /**
     * Of the six buddy_* fields only buddyName has a getter; the rest can be set and are parcelled
     * but are not read back here.
     */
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

    @SerializedName("buddy_completed_orders")
    @Expose
    private String buddyCompletedOrders;

    @SerializedName("buddy_status")
    @Expose
    private String buddyStatus;

    /**
     * Local state with no JSON annotation; it starts false, is read with getIsSelected and travels
     * through the Parcel as the final byte.
     */
    private boolean selected;

    /**
     * No-arg constructor used by Gson and by code that fills a dish through setters; the Parcel
     * constructor below is separate.
     */
    public MenuDish() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHubId() {
        return hubId;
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

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getDishType() {
        return dishType;
    }

    public void setDishType(String dishType) {
        this.dishType = dishType;
    }

    public String getDishContent() {
        return dishContent;
    }

    public void setDishContent(String dishContent) {
        this.dishContent = dishContent;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getNetCost() {
        return netCost;
    }

    public void setNetCost(String netCost) {
        this.netCost = netCost;
    }

    /**
     * Returns the stored String despite the is prefix, so callers must interpret the text
     * themselves.
     */
    public String isPriceEditable() {
        return priceEditable;
    }

    public void setPriceEditable(String priceEditable) {
        this.priceEditable = priceEditable;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setDishRating(String dishRating) {
        this.dishRating = dishRating;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPointsInfo() {
        return pointsInfo;
    }

    public void setPointsInfo(String pointsInfo) {
        this.pointsInfo = pointsInfo;
    }

    public String getChangeInPoints() {
        return changeInPoints;
    }

    public void setChangeInPoints(String changeInPoints) {
        this.changeInPoints = changeInPoints;
    }

    public void setIsIncreased(String isIncreased) {
        this.isIncreased = isIncreased;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public void setIsHidden(String isHidden) {
        this.isHidden = isHidden;
    }

    public String getMealesSold() {
        return mealesSold;
    }

    public void setMealesSold(String mealesSold) {
        this.mealesSold = mealesSold;
    }

    public String getBookmarksCount() {
        return bookmarksCount;
    }

    public void setBookmarksCount(String bookmarksCount) {
        this.bookmarksCount = bookmarksCount;
    }

    public String getActiveHubCount() {
        return activeHubCount;
    }

    public void setActiveHubCount(String activeHubCount) {
        this.activeHubCount = activeHubCount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setBuddyId(String buddyId) {
        this.buddyId = buddyId;
    }

    public String getBuddyName() {
        return buddyName;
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

    public void setBuddyCompletedOrders(String buddyCompletedOrders) {
        this.buddyCompletedOrders = buddyCompletedOrders;
    }

    public void setBuddyStatus(String buddyStatus) {
        this.buddyStatus = buddyStatus;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Writes the same field as setPriceEditable; the two setters are interchangeable.
     */
    public void setIsPriceEditable(String isPriceEditable) {
        this.priceEditable = isPriceEditable;
    }

    /**
     * The flag arrives or is set as "1"/"0" or as "true"/"false".
     */
    public Boolean getIsHidden() {
        // The constants come first, so a null field yields false instead of throwing. For example
        // "1", "true" and "TRUE" give true, while null, "0" and "yes" give false. The return type
        // is a boxed Boolean, but the value is never null.
        return "1".equals(isHidden) || "true".equalsIgnoreCase(isHidden);
    }

    public boolean getIsSelected() {
        return selected;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the read order in the Parcel constructor. Parcel strings carry no field
        // names, so adding, removing or moving a line here without the same change there shifts
        // every later value into the wrong field. A null String is written and read back as null.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.hubId);
        dest.writeString(this.hubName);
        dest.writeString(this.hubType);
        dest.writeString(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeString(this.tagId);
        dest.writeString(this.tagName);
        dest.writeString(this.dishType);
        dest.writeString(this.dishContent);
        dest.writeString(this.image);
        dest.writeString(this.imageThumb);
        dest.writeString(this.cost);
        dest.writeString(this.serviceCharge);
        dest.writeString(this.deliveryCharge);
        dest.writeString(this.netCost);
        dest.writeString(this.priceEditable);
        dest.writeString(this.rating);
        dest.writeString(this.dishRating);
        dest.writeString(this.level);
        dest.writeString(this.points);
        dest.writeString(this.pointsInfo);
        dest.writeString(this.changeInPoints);
        dest.writeString(this.isIncreased);
        dest.writeString(this.isEnable);
        dest.writeString(this.isHidden);
        dest.writeString(this.mealesSold);
        dest.writeString(this.bookmarksCount);
        dest.writeString(this.activeHubCount);
        dest.writeString(this.createdAt);
        dest.writeString(this.buddyId);
        dest.writeString(this.buddyName);
        dest.writeString(this.buddyPhone);
        dest.writeString(this.buddyProfile);
        dest.writeString(this.buddyCompletedOrders);
        dest.writeString(this.buddyStatus);
        // The boolean is stored as one byte, 1 for true and 0 for false, and must stay last to
        // match the read.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected MenuDish(Parcel in) {
        // Reads in exactly the writeToParcel order: 38 strings, then one byte.
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.hubId = in.readString();
        this.hubName = in.readString();
        this.hubType = in.readString();
        this.categoryId = in.readString();
        this.categoryName = in.readString();
        this.tagId = in.readString();
        this.tagName = in.readString();
        this.dishType = in.readString();
        this.dishContent = in.readString();
        this.image = in.readString();
        this.imageThumb = in.readString();
        this.cost = in.readString();
        this.serviceCharge = in.readString();
        this.deliveryCharge = in.readString();
        this.netCost = in.readString();
        this.priceEditable = in.readString();
        this.rating = in.readString();
        this.dishRating = in.readString();
        this.level = in.readString();
        this.points = in.readString();
        this.pointsInfo = in.readString();
        this.changeInPoints = in.readString();
        this.isIncreased = in.readString();
        this.isEnable = in.readString();
        this.isHidden = in.readString();
        this.mealesSold = in.readString();
        this.bookmarksCount = in.readString();
        this.activeHubCount = in.readString();
        this.createdAt = in.readString();
        this.buddyId = in.readString();
        this.buddyName = in.readString();
        this.buddyPhone = in.readString();
        this.buddyProfile = in.readString();
        this.buddyCompletedOrders = in.readString();
        this.buddyStatus = in.readString();
        // Any nonzero byte reads as true, matching the 1 written for true.
        this.selected = in.readByte() != 0;
    }

    /**
     * Required by Android to recreate a MenuDish from a Parcel, for example one passed in an
     * Intent or Bundle. createFromParcel delegates to the protected constructor, and newArray only
     * allocates an array of nulls.
     */
    public static final Creator<MenuDish> CREATOR = new Creator<MenuDish>() {
        @Override
        public MenuDish createFromParcel(Parcel source) {
            return new MenuDish(source);
        }

        @Override
        public MenuDish[] newArray(int size) {
            return new MenuDish[size];
        }
    };
}
