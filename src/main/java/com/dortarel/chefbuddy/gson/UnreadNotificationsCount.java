/*
 * Holds the unread notification counts for the buyer side and the seller side as read from JSON,
 * and carries them between Android components as a Parcel. Both counts stay text, so callers parse
 * them before using them as numbers. writeToParcel and the Parcel constructor must agree on order:
 * buyer first, then seller.
 */
package com.dortarel.chefbuddy.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnreadNotificationsCount implements Parcelable {

	@SerializedName("buyer_side")
	@Expose
	private String																buyerUnreadNotificationsCount;

	@SerializedName("seller_side")
	@Expose
	private String																sellerUnreadNotificationsCount;

	/**
	 * Android looks up this public static field to unparcel instances; it forwards to the Parcel
	 * constructor, and newArray returns an array of nulls.
	 */
	public static final Parcelable.Creator<UnreadNotificationsCount>	CREATOR	= new Parcelable.Creator<UnreadNotificationsCount>() {
																					public UnreadNotificationsCount createFromParcel(
																							Parcel in) {
																						return new UnreadNotificationsCount(
																								in);
																					}

																					public UnreadNotificationsCount[] newArray(
																							int size) {
																						return new UnreadNotificationsCount[size];
																					}
																				};

	/**
	 * Declaring the Parcel constructor removes Java's implicit no-arg one, so this empty
	 * constructor keeps plain construction available, with both counts null until set.
	 */
	public UnreadNotificationsCount() {

	}

	/**
	 * 0: nothing written here needs special handling such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getBuyerUnreadNotificationsCount() {
		return buyerUnreadNotificationsCount;
	}

	public String getSellerUnreadNotificationsCount() {
		return sellerUnreadNotificationsCount;
	}

	public void setBuyerUnreadNotificationsCount(String buyerUnreadNotificationsCount) {
		this.buyerUnreadNotificationsCount = buyerUnreadNotificationsCount;
	}

	public void setSellerUnreadNotificationsCount(String sellerUnreadNotificationsCount) {
		this.sellerUnreadNotificationsCount = sellerUnreadNotificationsCount;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		// Buyer is written before seller, and the Parcel constructor reads in the same order;
		// swapping either side alone would exchange the two counts.
		dest.writeString(buyerUnreadNotificationsCount);
		dest.writeString(sellerUnreadNotificationsCount);

	}

	public UnreadNotificationsCount(Parcel in) {
		buyerUnreadNotificationsCount = in.readString();
		sellerUnreadNotificationsCount = in.readString();
	}

}
