/*
 * Groups the pending ratings from one response: the JSON key dish fills a list of
 * PendingBuddyRatings and the key foody fills a list of PendingFoodyRatings, each empty when its
 * key is absent.
 */
package com.dortarel.chefbuddy.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PendingRatingData {

	@SerializedName("dish")
	@Expose
	private List<PendingBuddyRatings>	dish	= new ArrayList<PendingBuddyRatings>();

	@SerializedName("foody")
	@Expose
	private List<PendingFoodyRatings>	foody	= new ArrayList<PendingFoodyRatings>();

	/**
	 * The getter name differs from the key and setter: getBuddyRatings returns the dish list, and
	 * Gson binds by field, so renaming dish would change the JSON key.
	 */
	public List<PendingBuddyRatings> getBuddyRatings() {
		return dish;
	}

	public List<PendingFoodyRatings> getFoodyRatings() {
		return foody;
	}

	public void setDish(List<PendingBuddyRatings> dish) {
		this.dish = dish;
	}

	public void setFoody(List<PendingFoodyRatings> foody) {
		this.foody = foody;
	}

}
