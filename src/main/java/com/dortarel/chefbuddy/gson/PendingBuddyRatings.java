/*
 * Holds one outstanding rating that Gson reads from JSON: the order and dish it concerns, a
 * display name, and a buddy_id. All four values are kept as text and pass through unchanged, with
 * no parsing or checks.
 */
package com.dortarel.chefbuddy.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PendingBuddyRatings {

	/**
	 * PendingFoodyRatings has the same shape with foody_id in this key's place; a change to the
	 * shared keys has to be made in both classes.
	 */
	@SerializedName("buddy_id")
	@Expose
	private String	buddyId;

	@SerializedName("dish_name")
	@Expose
	private String	dishName;

	@SerializedName("name")
	@Expose
	private String	name;

	@SerializedName("order_id")
	@Expose
	private String	orderId;

	public String getBuddyId() {
		return buddyId;
	}

	public String getDishName() {
		return dishName;
	}

	public String getName() {
		return name;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setBuddyId(String buddyId) {
		this.buddyId = buddyId;
	}

	public void setDishName(String dishName) {
		this.dishName = dishName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
