/*
 * Holds one review read from JSON and passes it between Android components as a Parcel, writing
 * and reading its nine String fields in a fixed order. DESC_COMPARATOR sorts reviews newest first:
 * it parses each time through DateUtil and falls back to comparing the text when parsing fails.
 * CREATOR rebuilds instances through the Parcel constructor.
 */
package com.dortarel.chefbuddy.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.utils.DateUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;

public class ReviewsData implements Parcelable {

	private static final long						serialVersionUID	= 1L;

	@SerializedName("review_id")
	@Expose
	private String									reviewId;

	@SerializedName("review")
	@Expose
	private String									review;

	@SerializedName("rating")
	@Expose
	private String									rating;

	@SerializedName("time")
	@Expose
	private String									time;

	@SerializedName("foody_id")
	@Expose
	private String									foodyId;

	@SerializedName("order_id")
	@Expose
	private String									orderId;

	@SerializedName("dish_name")
	@Expose
	private String									dishName;

	@SerializedName("name")
	@Expose
	private String									name;

	@SerializedName("profile")
	@Expose
	private String									profile;
	/**
	 * Orders newest first by parsing time as yyyy-MM-dd HH:mm:ss in GMT. If either time fails to
	 * parse, it instead compares the raw strings, data2 against data1, in descending text order.
	 */
	public static final Comparator<? super ReviewsData>	DESC_COMPARATOR	= new Comparator<ReviewsData>() {

																			@Override
																			public int compare(
																					ReviewsData data1,
																					ReviewsData data2) {
																				// A new DateUtil is built on every compare call, so
																				// a sort creates one per comparison it makes.
																				DateUtil util = new DateUtil();
																				try {
																					Date DATE1 = util.getDateFromString(
																							"yyyy-MM-dd HH:mm:ss",
																							"GMT",
																							data1.getTime());
																					Date DATE2 = util.getDateFromString(
																							"yyyy-MM-dd HH:mm:ss",
																							"GMT",
																							data2.getTime());
																					// The reversed operands give descending order: with
																					// data1 at 10:00:00 and data2 at 11:00:00 on the
																					// same day, DATE2.compareTo(DATE1) is positive, so
																					// data1 sorts after data2.
																					return DATE2.compareTo(DATE1);
																				} catch (ParseException e) {
																					// Also reversed, so the text falls in descending
																					// order. For two strings in the same fixed-width
																					// pattern this matches newest first, but strings in
																					// other shapes sort by their characters only.
																					return data2.getTime()
																							.compareTo(
																									data1.getTime());
																				}
																			}
																		};

	/**
	 * Android looks up this public static field named CREATOR to rebuild instances from a Parcel;
	 * newArray returns an array of nulls of the requested size for the framework to fill.
	 */
	public static final Parcelable.Creator<ReviewsData>	CREATOR			= new Parcelable.Creator<ReviewsData>() {

																			public ReviewsData createFromParcel(
																					Parcel in) {
																				return new ReviewsData(
																						in);
																			}

																			public ReviewsData[] newArray(
																					int size) {
																				return new ReviewsData[size];
																			}
																		};

	/**
	 * 0 says the Parcel holds no file descriptors or other special objects.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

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

	public String getProfile() {
		return profile;
	}

	public String getRating() {
		return rating;
	}

	public String getReview() {
		return review;
	}

	public String getReviewId() {
		return reviewId;
	}

	public String getTime() {
		return time;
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

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setReview(String review) {
		this.review = review;
	}

	public void setReviewId(String reviewId) {
		this.reviewId = reviewId;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the Parcel constructor exactly. Parcel
		// strings carry no names, so a new field has to go in at the same position in both places,
		// or every value after it shifts into the wrong field.
		dest.writeString(reviewId);
		dest.writeString(review);
		dest.writeString(rating);
		dest.writeString(time);
		dest.writeString(foodyId);
		dest.writeString(orderId);
		dest.writeString(dishName);
		dest.writeString(name);
		dest.writeString(profile);

	}

	/**
	 * Reads the nine strings back in the order writeToParcel wrote them; this is the only
	 * constructor the class declares.
	 */
	public ReviewsData(Parcel in) {
		reviewId = in.readString();
		review = in.readString();
		rating = in.readString();
		time = in.readString();
		foodyId = in.readString();
		orderId = in.readString();
		dishName = in.readString();
		name = in.readString();
		profile = in.readString();
	}
}
