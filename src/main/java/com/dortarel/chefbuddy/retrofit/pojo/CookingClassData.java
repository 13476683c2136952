/*
 * Carries the details of one cooking class as Gson reads them from JSON: images, host and note
 * entries, event details, the host's profile figures, location, schedule, seat counts and price.
 * Each field is bound to the snake_case key in its @SerializedName, so renaming a Java field keeps
 * the mapping but changing that string breaks it. The object is plain state with paired getters
 * and setters and no checks, so any key missing from the response leaves its field null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CookingClassData {

/**
 * The list fields start as null and stay null when their key is absent from the response, so
 * callers need a null check before iterating.
 */
@SerializedName("images")
@Expose
private List<ClassImage> classImages = null;
/**
 * The meet_the_chef and notes_by_host keys both decode into ClassChefHostData, so the two lists
 * share one element shape.
 */
@SerializedName("meet_the_chef")
@Expose
private List<ClassChefHostData> chefHostData = null;
@SerializedName("notes_by_host")
@Expose
private List<ClassChefHostData> chefNotesData = null;

@SerializedName("event_other_details")
@Expose
private List<ClassEventDetail> classEventDetails = null;
/**
 * Unlike buddyId and followersCount, the completed-order count arrives as a String, so arithmetic
 * on it needs parsing.
 */
@SerializedName("buddy_completed_orders")
@Expose
private String buddyCompletedOrders;
@SerializedName("buddy_id")
@Expose
private Integer buddyId;
@SerializedName("buddy_name")
@Expose
private String buddyName;
/**
 * Declared as Object, so Gson picks the runtime type from the JSON: a String, a Double for a
 * number, a Boolean, a map for an object, a List for an array, or null.
 */
@SerializedName("buddy_profile")
@Expose
private Object buddyProfile;
@SerializedName("delivery_date")
@Expose
private String deliveryDate;
@SerializedName("description")
@Expose
private String description;
@SerializedName("duration")
@Expose
private String duration;
@SerializedName("followers_count")
@Expose
private Integer followersCount;
@SerializedName("item_id")
@Expose
private Integer itemId;
@SerializedName("item_lookup_id")
@Expose
private Integer itemLookupId;
@SerializedName("item_lookup_name")
@Expose
private String itemLookupName;
@SerializedName("item_lookup_type")
@Expose
private String itemLookupType;
@SerializedName("language")
@Expose
private String language;
/**
 * Coordinates are kept as Strings exactly as sent; converting them, for example
 * Double.parseDouble("12.97"), is left to the caller.
 */
@SerializedName("lat")
@Expose
private String lat;
@SerializedName("lng")
@Expose
private String lng;
@SerializedName("locality")
@Expose
private String locality;
@SerializedName("location_details")
@Expose
private String locationDetails;
/**
 * Seat counts are nullable Integers, and nothing here keeps remainingAvailability at or below
 * totalAvailability, so a display such as 3 of 10 relies on the values the server sends.
 */
@SerializedName("remaining_availability")
@Expose
private Integer remainingAvailability;
@SerializedName("start_time")
@Expose
private String startTime;
@SerializedName("title")
@Expose
private String title;
@SerializedName("total_availability")
@Expose
private Integer totalAvailability;
/**
 * unitPrice is an Integer, so a JSON value with a fraction such as 250.5 makes Gson's integer
 * parsing throw rather than round.
 */
@SerializedName("unit_price")
@Expose
private Integer unitPrice;

public String getBuddyCompletedOrders() {
return buddyCompletedOrders;
}

public Integer getBuddyId() {
return buddyId;
}

public String getBuddyName() {
return buddyName;
}

/**
 * Returns the raw decoded value, so callers must check its runtime type before casting.
 */
public Object getBuddyProfile() {
return buddyProfile;
}

public List<ClassChefHostData> getChefHostData() {
return chefHostData;
}

public List<ClassChefHostData> getChefNotesData() {
return chefNotesData;
}

public List<ClassEventDetail> getClassEventDetails() {
return classEventDetails;
}

public List<ClassImage> getClassImages() {
return classImages;
}

public String getDeliveryDate() {
return deliveryDate;
}

public String getDescription() {
return description;
}

public String getDuration() {
return duration;
}

public Integer getFollowersCount() {
return followersCount;
}

public Integer getItemId() {
return itemId;
}

public Integer getItemLookupId() {
return itemLookupId;
}

public String getItemLookupName() {
return itemLookupName;
}

public String getItemLookupType() {
return itemLookupType;
}

public String getLanguage() {
return language;
}

public String getLat() {
return lat;
}

public String getLng() {
return lng;
}

public String getLocality() {
return locality;
}

public String getLocationDetails() {
return locationDetails;
}

public Integer getRemainingAvailability() {
return remainingAvailability;
}

public String getStartTime() {
return startTime;
}

public String getTitle() {
return title;
}

public Integer getTotalAvailability() {
return totalAvailability;
}

public Integer getUnitPrice() {
return unitPrice;
}

public void setBuddyCompletedOrders(String buddyCompletedOrders) {
this.buddyCompletedOrders = buddyCompletedOrders;
}

public void setBuddyId(Integer buddyId) {
this.buddyId = buddyId;
}

public void setBuddyName(String buddyName) {
this.buddyName = buddyName;
}

public void setBuddyProfile(Object buddyProfile) {
this.buddyProfile = buddyProfile;
}

public void setChefHostData(List<ClassChefHostData> chefHostData) {
this.chefHostData = chefHostData;
}

public void setChefNotesData(List<ClassChefHostData> chefNotesData) {
this.chefNotesData = chefNotesData;
}

public void setClassEventDetails(List<ClassEventDetail> classEventDetails) {
this.classEventDetails = classEventDetails;
}

public void setClassImages(List<ClassImage> classImages) {
this.classImages = classImages;
}

public void setDeliveryDate(String deliveryDate) {
this.deliveryDate = deliveryDate;
}

public void setDescription(String description) {
this.description = description;
}

public void setDuration(String duration) {
this.duration = duration;
}

public void setFollowersCount(Integer followersCount) {
this.followersCount = followersCount;
}

public void setItemId(Integer itemId) {
this.itemId = itemId;
}

public void setItemLookupId(Integer itemLookupId) {
this.itemLookupId = itemLookupId;
}

public void setItemLookupName(String itemLookupName) {
this.itemLookupName = itemLookupName;
}

public void setItemLookupType(String itemLookupType) {
this.itemLookupType = itemLookupType;
}

public void setLanguage(String language) {
this.language = language;
}

public void setLat(String lat) {
this.lat = lat;
}

public void setLng(String lng) {
this.lng = lng;
}

public void setLocality(String locality) {
this.locality = locality;
}

public void setLocationDetails(String locationDetails) {
this.locationDetails = locationDetails;
}

public void setRemainingAvailability(Integer remainingAvailability) {
this.remainingAvailability = remainingAvailability;
}

public void setStartTime(String startTime) {
this.startTime = startTime;
}

public void setTitle(String title) {
this.title = title;
}

public void setTotalAvailability(Integer totalAvailability) {
this.totalAvailability = totalAvailability;
}

/**
 * Setters only replace the stored reference; no range or null checks are applied to any field.
 */
public void setUnitPrice(Integer unitPrice) {
this.unitPrice = unitPrice;
}

}
