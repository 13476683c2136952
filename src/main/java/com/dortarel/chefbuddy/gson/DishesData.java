/*
 * Holds one dish listing as Gson reads it from JSON and as Java serialization stores it, with
 * plain getters and setters and no logic linking any two fields. Snake_case keys such as net_cost
 * map through @SerializedName. Fields without that annotation (address, cost, description,
 * following, id, landmark, locality, name) match keys spelled exactly like the field. Most prices,
 * counts, times and ratings arrive as text and stay as String, so callers do any arithmetic or
 * comparison themselves. Fields without @Expose are skipped by a Gson built to require @Expose,
 * and then hold only what setters put in them.
 */
package com.dortarel.chefbuddy.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String, a boxed number or Boolean, or a primitive, so the whole object can go
 * through Java serialization without extra handling.
 */
public class DishesData implements Serializable {

	/**
	 * Fixed stream version id. Changing it makes instances serialized earlier fail to load with
	 * InvalidClassException. Adding fields while keeping it lets old streams load, with the new
	 * fields left at their defaults.
	 */
	private static final long	serialVersionUID	= -3821719333933800747L;
	@Expose

	private String				address;

	@SerializedName("address_id")
	@Expose
	private String				addressId;

	@SerializedName("address_option")
	@Expose
	private String				addressOption;

	@SerializedName("buddy_completed_orders")
	@Expose
	private String				buddyCompletedOrders;

	@SerializedName("buddy_id")
	@Expose
	private String				buddyId;

	@SerializedName("buddy_name")
	@Expose
	private String				buddyName;

	@SerializedName("buddy_phone")
	@Expose
	private String				buddyPhone;

	@SerializedName("buddy_profile")
	@Expose
	private String				buddyProfile;

	@SerializedName("buddy_profile_thumb")
	@Expose
	private String				buddyProfileThumb;

	@SerializedName("buddy_total_servings")
	@Expose
	private String				buddyTotalServings;

	@Expose

	private String				cost;

	@SerializedName("created_at")
	@Expose
	private String				createdAt;

	private String				daysArray;

	@SerializedName("delivery_charge")
	@Expose
	private String				deliveryCharge;

	@Expose

	private String				description;

	@SerializedName("dish_content")
	@Expose
	private String				dishContent;

	@SerializedName("dish_type")
	@Expose
	private String				dishType;

	private String				endsDate;

	/**
	 * Boxed Integer, so it stays null when the key is missing; unboxing the getter's result into
	 * an int then throws NullPointerException.
	 */
	@Expose

	private Integer				following;

	@SerializedName("hub_id")
	@Expose
	private String				hubId;

	@SerializedName("hub_name")
	@Expose
	private String				hubName;

	@SerializedName("hub_type")
	@Expose
	private String				hubType;

	@Expose

	private String				id;

	/**
	 * Same null rule as following: an absent is_display key leaves this null rather than 0.
	 */
	@SerializedName("is_display")
	@Expose
	private Integer				isDisplay;

	private Boolean				isRecurringCancelled;

	@Expose
	private String				landmark;

	@Expose

	private String				locality;

	@Expose

	private String				name;

	/**
	 * Like cost, deliveryCharge and serviceCharge, this is text, so totals need parsing first;
	 * joining with + would give "50" + "10" = "5010", not 60.
	 */
	@SerializedName("net_cost")
	@Expose
	private String				netCost;

	/**
	 * No format is enforced on this or preparationEndTime; parsing and time zone are left to
	 * whoever reads them.
	 */
	@SerializedName("order_end_time")
	@Expose
	private String				orderEndTime;

	@SerializedName("post_type")
	@Expose
	private String				postType;

	@SerializedName("preparation_end_time")
	@Expose
	private String				preparationEndTime;

	/**
	 * The explicit key equals the field name, so renaming the field later leaves the JSON key
	 * unchanged.
	 */
	@SerializedName("rating")
	@Expose
	private String				rating;

	/**
	 * Starts at 0 through its initializer, which runs because Gson can use the implicit no-arg
	 * constructor; it stays 0 unless a setter changes it.
	 */
	private int					recurringDish		= 0;

	private String				recurringPostId;

	/**
	 * Held as text, so comparing remaining against total servings needs numeric parsing: as
	 * strings "10" sorts before "9".
	 */
	@SerializedName("remaining_servings")
	@Expose
	private String				remainingServings;

	@SerializedName("service_charge")
	@Expose
	private String				serviceCharge;

	@SerializedName("total_servings")
	@Expose
	private String				totalServings;

	/**
	 * These primitive booleans default to false and carry no annotations. Their setters drop the
	 * "is" prefix (setApartmentDish, setFirst, setAcceptToday, setReadyToday, setDiwali), but Gson
	 * reads and writes fields directly, so JSON keys follow the field names.
	 */
	private boolean				isApartmentDish;

	private boolean				autoConfirmDish;

	private boolean				isFirst;

	private String				wishId;

	private boolean				isAcceptToday;

	private boolean				isReadyToday;

	private boolean isDiwali;

	public String getAddress() {
		return address;
	}

	public String getAddressId() {
		return addressId;
	}

	public String getAddressOption() {
		return addressOption;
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

	public String getBuddyProfileThumb() {
		return buddyProfileThumb;
	}

	public String getBuddyTotalServings() {
		return buddyTotalServings;
	}

	public String getCost() {
		return cost;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getDaysArray() {
		return daysArray;
	}

	public String getDeliveryCharge() {
		return deliveryCharge;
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

	public String getEndsDate() {
		return endsDate;
	}

	public Integer getFollowing() {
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

	public String getId() {
		return id;
	}

	public Integer getIsDisplay() {
		return isDisplay;
	}

	public Boolean getIsRecurringCancelled() {
		return isRecurringCancelled;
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

	public String getNetCost() {
		return netCost;
	}

	public String getOrderEndTime() {
		return orderEndTime;
	}

	public String getPostType() {
		return postType;
	}

	public String getPreparationEndTime() {
		return preparationEndTime;
	}

	public String getRating() {
		return rating;
	}

	public int getRecurringDish() {
		return recurringDish;
	}

	public String getRecurringPostId() {
		return recurringPostId;
	}

	public String getRemainingServings() {
		return remainingServings;
	}

	public String getServiceCharge() {
		return serviceCharge;
	}

	public String getTotalServings() {
		return totalServings;
	}

	public String getWishId() {
		return wishId;
	}

	public boolean isAcceptToday() {
		return isAcceptToday;
	}

	public boolean isApartmentDish() {
		return isApartmentDish;
	}

	public boolean isAutoConfirmDish() {
		return autoConfirmDish;
	}

	public boolean isDiwali() {
		return isDiwali;
	}

	public boolean isFirst() {
		return isFirst;
	}

	public boolean isReadyToday() {
		return isReadyToday;
	}

	public void setAcceptToday(boolean isAcceptToday) {
		this.isAcceptToday = isAcceptToday;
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

	public void setApartmentDish(boolean isApartmentDish) {
		this.isApartmentDish = isApartmentDish;
	}

	public void setAutoConfirmDish(boolean autoConfirmDish) {
		this.autoConfirmDish = autoConfirmDish;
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

	public void setBuddyProfileThumb(String buddyProfileThumb) {
		this.buddyProfileThumb = buddyProfileThumb;
	}

	public void setBuddyTotalServings(String buddyTotalServings) {
		this.buddyTotalServings = buddyTotalServings;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setDaysArray(String daysArray) {
		this.daysArray = daysArray;
	}

	public void setDeliveryCharge(String deliveryCharge) {
		this.deliveryCharge = deliveryCharge;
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

	public void setDiwali(boolean diwali) {
		isDiwali = diwali;
	}

	public void setEndsDate(String endsDate) {
		this.endsDate = endsDate;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public void setFollowing(Integer following) {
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

	public void setIsDisplay(Integer isDisplay) {
		this.isDisplay = isDisplay;
	}

	public void setIsRecurringCancelled(Boolean isRecurringCancelled) {
		this.isRecurringCancelled = isRecurringCancelled;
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

	public void setNetCost(String netCost) {
		this.netCost = netCost;
	}

	public void setOrderEndTime(String orderEndTime) {
		this.orderEndTime = orderEndTime;
	}

	public void setPostType(String postType) {
		this.postType = postType;
	}

	public void setPreparationEndTime(String preparationEndTime) {
		this.preparationEndTime = preparationEndTime;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setReadyToday(boolean isReadyToday) {
		this.isReadyToday = isReadyToday;
	}

	public void setRecurringDish(int recurringDish) {
		this.recurringDish = recurringDish;
	}

	public void setRecurringPostId(String recurringPostId) {
		this.recurringPostId = recurringPostId;
	}

	public void setRemainingServings(String remainingServings) {
		this.remainingServings = remainingServings;
	}

	public void setServiceCharge(String serviceCharge) {
		this.serviceCharge = serviceCharge;
	}

	public void setTotalServings(String totalServings) {
		this.totalServings = totalServings;
	}

	public void setWishId(String wishId) {
		this.wishId = wishId;
	}
}
