/*
 * Holds one outstanding rating read from JSON: order id, dish name, display name and a foody_id,
 * all kept as text and passed through unchanged.
 */
package com.dortarel.chefbuddy.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PendingFoodyRatings {

	@SerializedName("dish_name")
	@Expose
	private String	dishName;

	/**
	 * The only key that differs from PendingBuddyRatings, which carries buddy_id here; the two
	 * lists in PendingRatingData tell the kinds apart, not any field inside.
	 */
	@SerializedName("foody_id")
	@Expose
	private String	foodyId;

	@SerializedName("name")
	@Expose
	private String	name;

	@SerializedName("order_id")
	@Expose
	private String	orderId;

	public String getDishName() {
		return dishName;
	}

	public String getFoodyId() {
		return foodyId;
	}

	public String getName() {
		return name;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setDishName(String dishName) {
		this.dishName = dishName;
	}

	public void setFoodyId(String foodyId) {
		this.foodyId = foodyId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
