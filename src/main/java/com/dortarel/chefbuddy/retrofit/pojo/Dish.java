/*
 * Models one dish listing: Gson fills the annotated fields from server JSON, and the class also
 * serves as a Parcelable and as a cart item. When a list row is bound, bindDishToView first
 * restores the cart selection (setDishInstancesFromCart, then setDefaultOrCartDetails) and then
 * fills a DishHolder. Adding to the cart starts in addToCartClicked. An ORDER item is checked and
 * needs a chosen instance. A REQUEST item runs a date picker and then a time picker, whose
 * listeners write selectedDeliveryTime and call addToCart. getCartKey names the cart entry from
 * the same selection state that getJsonObject turns into the order payload.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.viewholders.DishHolder;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItem;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.cart.CartUtil;
import com.dortarel.chefbuddy.cart.ItemNotAddedException;
import com.dortarel.chefbuddy.cart.QuantityBelowZeroException;
import com.dortarel.chefbuddy.cart.QuantityExceedServingException;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.operations.UserAddressOperations;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.CustomTimePickerDialog;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.RadialPickerLayout;
import com.dortarel.chefbuddy.ui.dialogs.DatePickerDialog;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prices, counts and flags are kept as strings such as "0" or "1" and parsed when needed. A
 * non-numeric quantity, netCost or remainingServings therefore throws NumberFormatException in
 * most price and quantity methods; getQuantity is the exception and returns 0.
 */
public class Dish implements CartItem {
	/**
	 * Both constants are compared with objectType. getItemType returns TYPE_REQUEST when
	 * objectType is null, but bindDishToView reads objectType directly and hides the delivery row
	 * in that case.
	 */
	public static final String TYPE_REQUEST = "REQUEST";
	public static final String TYPE_REGULAR_ORDER = "ORDER";
	private static final int MAX_LINES = 2;
	/**
	 * 1440 minutes is 24 hours. checkForErrorCases and the time listener both require a request's
	 * delivery time to be at least this far from now.
	 */
	private static final long MIN_TIME_TO_REQUEST_MINS = 1440;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("description")
	private String description;
	@Expose
	@SerializedName("dish_type")
	private String dishType;
	@Expose
	@SerializedName("dish_content")
	private String dishContent;
	@Expose
	@SerializedName("dish_id")
	private String dishId;
	@Expose
	@SerializedName("advance_order_time")
	private String advanceOrderTime;
	@Expose
	@SerializedName("delivery_charge")
	private String deliveryCharge;
	@Expose
	@SerializedName("delivery_charge_id")
	private String deliveryChargeId;
	@Expose
	@SerializedName("address_option")
	private String addressOption;
	@Expose
	@SerializedName("address_id")
	private String addressId;
	@Expose
	@SerializedName("created_at")
	private String createdAt;
	@Expose
	@SerializedName("hub_id")
	private String hubId;
	@Expose
	@SerializedName("next_available_slot")
	private String nextAvailableSlot;
	@Expose
	@SerializedName("dish_level")
	private String dishLevel;
	@Expose
	@SerializedName("bookmarks_count")
	private String bookmarksCount;
	@Expose
	@SerializedName("net_cost")
	private String netCost;
	@Expose
	@SerializedName("tag_id")
	private String tagId;
	@Expose
	@SerializedName("category_id")
	private String categoryId;
	@Expose
	@SerializedName("points")
	private String points;
	@Expose
	@SerializedName("rating")
	private String rating;
	@Expose
	@SerializedName("buddy_id")
	private String buddyId;
	@Expose
	@SerializedName("buddy_name")
	private String buddyName;
	@Expose
	@SerializedName("buddy_phone")
	private String buddyPhone;
	@Expose
	@SerializedName("buddy_profile")
	private String buddyProfile;
	@Expose
	@SerializedName("buddy_completed_orders")
	private String buddyCompletedOrders;
	@Expose
	@SerializedName("followers_count")
	private String followersCount;
	@Expose
	@SerializedName("buddy_status")
	private String buddyStatus;
	@Expose
	@SerializedName("hub_name")
	private String hubName;
	@Expose
	@SerializedName("hub_type")
	private String hubType;
	@Expose
	@SerializedName("is_display")
	private String isDisplay;
	@Expose
	@SerializedName("address")
	private String address;
	@Expose
	@SerializedName("landmark")
	private String landmark;
	@Expose
	@SerializedName("locality")
	private String locality;
	@Expose
	@SerializedName("following")
	private String following;
	@Expose
	@SerializedName("is_bookmarked")
	private String isBookmarked;
	@Expose
	@SerializedName("buddy_total_servings")
	private String buddyTotalServings;
	@Expose
	@SerializedName("total_cost")
	private Integer totalCost;
	@Expose
	@SerializedName("remaining_servings")
	private String remainingServings;
	@Expose
	@SerializedName("total_servings")
	private String totalServings;
	@Expose
	@SerializedName("is_schedular")
	private String isSchedular;
	@Expose
	@SerializedName("object_type")
	private String objectType;
	/**
	 * Stays null until the JSON or a parcel supplies a list. setUpDishInstances replaces it with
	 * the expanded, sorted slot list, and checkForErrorCases treats null or empty as "no instances
	 * available".
	 */
	@Expose
	@SerializedName("instances")
	private List<DishInstanceData> instances = null;
	@Expose
	@SerializedName("gallery")
	private String gallery;
	@Expose
	@SerializedName("buddy_profile_thumb")
	private String buddyProfileThumb;
	@Expose
	@SerializedName("tag_name")
	private String tagName;

	/**
	 * This and the next few fields are selection state set by the cart, the pickers and the
	 * address logic, not by Gson. They are still written to the parcel, so they survive a pass
	 * between screens.
	 */
	private String selectedAddressOption;
	private String selectedAddressId;
	private DishInstanceData selectedDishInstance;
	/**
	 * Starts empty rather than null and is sent as "suggestion" in getJsonObject.
	 */
	private String noteToChef = "";
	private String serverCartId;
	/**
	 * The wire name is required_servings. The value is held as a decimal string, which
	 * increaseQuantity, decreaseQuantity and setQuantity parse and rewrite.
	 */
	@Expose
	@SerializedName("required_servings")
	private String quantity;
	/**
	 * Holds a GMT "yyyy-MM-dd HH:mm:ss" string when the time listener sets it. null means no time
	 * has been chosen, which sends REQUEST items to the pickers.
	 */
	public String selectedDeliveryTime;
	/**
	 * Remembers across the date and time dialogs whether the chosen time should also add the dish
	 * to the cart. The time listener resets it to false after adding.
	 */
	private boolean addToCart;
	@Expose
	@SerializedName("image")
	private String image;
	@Expose
	@SerializedName("image_thumb")
	private String imageThumb;
	@Expose
	@SerializedName("slot_name")
	private String slotName;
	/**
	 * Defaults to "false". getIsHidden is true only for "1", so the default and any other value
	 * both read as not hidden.
	 */
	@Expose
	@SerializedName("hidden")
	private String isHidden = "false";
	@Expose
	@SerializedName("is_signature_dish")
	private String isSignatureDish;
	@Expose
	@SerializedName("testimonials_count")
	private Integer testimonialsCount;
	@Expose
	@SerializedName("date")
	private String date;
	@Expose
	@SerializedName("dish_images_count")
	private Integer dishImagesCount;

	@Expose
	@SerializedName("private_kitchen_hub_id")
	private String privateKitchenHubId;

	@Expose
	@SerializedName("kitchen_type")
	private String kitchenType;

	@Expose
	@SerializedName("is_in_sellers_private_kitchen")
	private String isInSellersPrivateKitchen;

	/**
	 * These three have no serialized name, so they keep "0" unless a setter changes them. They are
	 * parceled, but makeCopy does not copy them.
	 */
	private String gst = "0";
	private String buddyEarnings = "0";
	private String serviceCharge = "0";

	private boolean isSelected = false;
	/**
	 * Dates from the date picker. Only the first element is used when the time is set.
	 */
	private ArrayList<Date> mSelectedDates;
	/**
	 * This field and the next two are neither parceled nor copied by makeCopy, so a Dish rebuilt
	 * from a parcel has them null. A null acceptanceRate hides the acceptance text in
	 * bindDishToView.
	 */
	private DateListener dateListener;
	private CartItemsChanged cartItemsChanged;
	private Integer acceptanceRate;

	public Dish() {
	}

	public String isSignatureDish() {
		return isSignatureDish;
	}

	/**
	 * Rebuilds a Dish through Dish(Parcel), which reads fields in the order writeToParcel writes
	 * them.
	 */
	public static final Parcelable.Creator<Dish> CREATOR = new Parcelable.Creator<Dish>() {
		@Override
		public Dish createFromParcel(Parcel in) {
			return new Dish(in);
		}

		@Override
		public Dish[] newArray(int size) {
			return new Dish[size];
		}
	};

	/**
	 * Entry point for the add button. ORDER items are checked first. They go to the cart directly
	 * when there is one instance or a chosen one; otherwise the delivery-times screen opens so the
	 * user can choose. REQUEST items without a delivery time start the date and time pickers.
	 * Items that already have a time are added straight away.
	 */
	@Override
	public void addToCartClicked(Context context, CartItemsChanged cartItemsChanged, int dishImageUrl, Dish.DateListener dateListener) {
		if (getItemType().equals(TYPE_REGULAR_ORDER)) {
			if (Dish.this.checkForErrorCases(context)) {
				if (getInstances().size() == 1 || selectedDishInstance != null) {
					// A single window-type instance (exact flag "0") gets its display label built
					// as "start - end" in "h:mm a". That label is what bindDishToView shows for a
					// selected instance.
					if (getInstances().size() == 1 && getInstances().get(0).getIsExactDeliverySlot().equals("0")) {
						getInstances().get(0).setTimeSlotForView(getInstances().get(0).getDeliveryTimeString("h:mm a") + " - " + getInstances().get(0).getDeliveryEndTimeString("h:mm a"));
					}
					// The same label is built for a chosen window instance. The constant-first
					// equals tolerates a null exact flag.
					if (selectedDishInstance != null && "0".equals(selectedDishInstance.getIsExactDeliverySlot())) {
						selectedDishInstance.setTimeSlotForView(selectedDishInstance.getDeliveryTimeString("h:mm a") + " - " + selectedDishInstance.getDeliveryEndTimeString("h:mm a"));
					}
					Dish.this.addToCart(context, cartItemsChanged);
				} else {
					new Navigator(context).gotoDeliveryTimesActivity(Dish.this, dishImageUrl, true);
				}
			}
		} else {
			// The callback is stored on the dish before the pickers open. The time listener has no
			// other route to it when it adds the item and notifies the list.
			if (Dish.this.selectedDeliveryTime == null) {
				setCartItemsChanged(cartItemsChanged);
				Dish.this.pickTimeForDelivery(context, dateListener, true);
			} else {
				Dish.this.addToCart(context, cartItemsChanged);
			}
		}
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
	 * a field in one method without the same change in the other shifts every later read.
	 */
	public Dish(Parcel in) {
		name = in.readString();
		description = in.readString();
		dishType = in.readString();
		dishContent = in.readString();
		dishId = in.readString();
		advanceOrderTime = in.readString();
		deliveryCharge = in.readString();
		deliveryChargeId = in.readString();
		addressOption = in.readString();
		addressId = in.readString();
		createdAt = in.readString();
		hubId = in.readString();
		nextAvailableSlot = in.readString();
		dishLevel = in.readString();
		bookmarksCount = in.readString();
		netCost = in.readString();
		tagId = in.readString();
		categoryId = in.readString();
		points = in.readString();
		rating = in.readString();
		buddyId = in.readString();
		buddyName = in.readString();
		buddyPhone = in.readString();
		buddyProfile = in.readString();
		buddyCompletedOrders = in.readString();
		followersCount = in.readString();
		buddyStatus = in.readString();
		hubName = in.readString();
		hubType = in.readString();
		isDisplay = in.readString();
		address = in.readString();
		landmark = in.readString();
		locality = in.readString();
		following = in.readString();
		isBookmarked = in.readString();
		buddyTotalServings = in.readString();
		// A presence byte comes before each nullable Integer: 0 means null and nothing else
		// follows, and any other value is followed by the int.
		if (in.readByte() == 0) {
			totalCost = null;
		} else {
			totalCost = in.readInt();
		}
		instances = in.createTypedArrayList(DishInstanceData.CREATOR);
		remainingServings = in.readString();
		totalServings = in.readString();
		isSchedular = in.readString();
		objectType = in.readString();
		gallery = in.readString();
		buddyProfileThumb = in.readString();
		tagName = in.readString();
		selectedAddressOption = in.readString();
		selectedAddressId = in.readString();
		// Uses DishInstanceData's own class loader so the nested Parcelable can be found. A null
		// written by writeParcelable reads back as null.
		selectedDishInstance = in.readParcelable(DishInstanceData.class.getClassLoader());
		noteToChef = in.readString();
		serverCartId = in.readString();
		quantity = in.readString();
		selectedDeliveryTime = in.readString();
		// Booleans travel as one byte, where 0 is false and anything else is true.
		addToCart = in.readByte() != 0;
		image = in.readString();
		imageThumb = in.readString();
		gst = in.readString();
		buddyEarnings = in.readString();
		serviceCharge = in.readString();
		isSelected = in.readByte() != 0;
		slotName = in.readString();
		isHidden = in.readString();
		isSignatureDish = in.readString();
		if (in.readByte() == 0) {
			testimonialsCount = null;
		} else {
			testimonialsCount = in.readInt();
		}
		date = in.readString();
		if (in.readByte() == 0) {
			dishImagesCount = null;
		} else {
			dishImagesCount = in.readInt();
		}
		privateKitchenHubId = in.readString();
		kitchenType = in.readString();
		isInSellersPrivateKitchen = in.readString();
	}

	/**
	 * Only ORDER dishes with a non-null instance list are expanded. Each instance becomes zero or
	 * more orderable slots, and all slots are merged into one list.
	 */
	public void setUpDishInstances(DateUtil dateUtil) {
		if (getItemType().equals(TYPE_REGULAR_ORDER) && instances != null) {
			ArrayList<DishInstanceData> instancesList = new ArrayList<>();
			for (DishInstanceData instance : instances) {
				ArrayList<DishInstanceData> assortedList = getAssortedInstanceList(dateUtil, instance);
				if (assortedList != null && assortedList.size() > 0) {
					instancesList.addAll(assortedList);
				}
			}
			// Orders the merged slots earliest preparation end first. bindDishToView relies on
			// this when it shows a range from the first instance to the last.
			Collections.sort(instancesList, new StringDateComparator());
			setInstances(instancesList);
		}
	}

	// Splits a flexible instance into delivery slots between its preparation end and flexible preparation end
	public ArrayList<DishInstanceData> getAssortedInstanceList(DateUtil dateUtil, DishInstanceData instance) {
		// Stays empty when nothing from this instance can still be ordered, and the caller then
		// skips it.
		ArrayList<DishInstanceData> instancesList = new ArrayList<>();
		// A non-flexible instance is kept as the same object, not a copy, and only while its order
		// end time is still ahead of now.
		if (instance.getIsFlexible().equals("0")) {
			instance.addOrderAdvanceTime(instance.getOrderAdvanceTime());
			try {
				Date orderEndDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", instance.getOrderEndTime());
				if (new Date().compareTo(orderEndDate) < 0) {
					instancesList.add(instance);
				}
			} catch (ParseException e) {
				CustomLog.e("Kiran >>>", "OrderEndDate parse error : " + e);
			}
		} else {
			// A flexible instance needs both bounds; without them it yields no slots.
			if (instance.getPreparationEndTime() != null && instance.getFlexiblePreparationEndTime() != null) {
				Boolean isAddedExactSlots = false;
				String currentTimeStr = instance.getPreparationEndTime();
				String endTimeStr = instance.getFlexiblePreparationEndTime();

				Date startDate;
				try {
					startDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", currentTimeStr);
				} catch (ParseException e) {
					startDate = new Date();
					CustomLog.e("Kiran >>>", "exception startDate : " + e);
				}
				Date endDate;
				try {
					endDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", endTimeStr);
				} catch (ParseException e) {
					endDate = new Date();
					CustomLog.e("Kiran >>>", "exception endDate : " + e);
				}

				// Fixed-length slots apply only when the exact flag is "0" and a slot length is
				// present.
				if (instance.getIsExactDeliverySlot() != null && instance.getIsExactDeliverySlot().equalsIgnoreCase("0") && instance.getDeliveryTimeSlot() != null) {
					int deliveryTimeSlot = 0;
					try {
						// A non-numeric slot length leaves 0, which skips this branch and uses the
						// 30-minute steps below.
						deliveryTimeSlot = Integer.parseInt(instance.getDeliveryTimeSlot());
					} catch (Exception ex) {
					}
					if (deliveryTimeSlot > 0) {
						isAddedExactSlots = true;
						// A slot at least as long as the window yields one copy starting at the
						// preparation end. For example, a 45-minute window with a 60-minute slot
						// gives one copy.
						if (deliveryTimeSlot >= dateUtil.getDateDiff(startDate, endDate, TimeUnit.MINUTES)) {
							addInstanceToList(instancesList, instance.getId(), instance.getPreparationEndTime(), instance.getOrderAdvanceTime(), dateUtil, instance.getIsExactDeliverySlot(), instance.getDeliveryTimeSlot(), instance);
						} else {
							Calendar calendar = Calendar.getInstance();
							calendar.setTime(startDate);
							// A copy is added while at least one full slot fits before the end.
							// For a 120-minute window with 45-minute slots, copies start at 0 and
							// 45 minutes. At 90 minutes only 30 remain, so the loop stops.
							while (dateUtil.getDateDiff(calendar.getTime(), endDate, TimeUnit.MINUTES) >= deliveryTimeSlot) {
								addInstanceToList(instancesList, instance.getId(), dateUtil.getStringOfDate("yyyy-MM-dd HH:mm:ss", "GMT", calendar.getTime()), instance.getOrderAdvanceTime(), dateUtil, instance.getIsExactDeliverySlot(), instance.getDeliveryTimeSlot(), instance);
								calendar.add(Calendar.MINUTE, deliveryTimeSlot);
							}
						}
					} else {
						isAddedExactSlots = false;
					}
				}

				// Without fixed slots, the window is cut into 30-minute steps. The copies made
				// here are marked with exact flag "1" and slot length "0".
				if (!isAddedExactSlots) {
					int flexibleOrderWindowMins = 30;
					// A window shorter than 30 minutes gives a single copy at the preparation end.
					if (flexibleOrderWindowMins > dateUtil.getDateDiff(startDate, endDate, TimeUnit.MINUTES)) {
						addInstanceToList(instancesList, instance.getId(), instance.getPreparationEndTime(), instance.getOrderAdvanceTime(), dateUtil, instance);
					} else {
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(startDate);
						// The end is inclusive. A 60-minute window gives copies at 0, 30 and 60
						// minutes, and each copy is still dropped later if its order end has
						// passed.
						while (calendar.getTime().compareTo(endDate) <= 0) {
							addInstanceToList(instancesList, instance.getId(), dateUtil.getStringOfDate("yyyy-MM-dd HH:mm:ss", "GMT", calendar.getTime()), instance.getOrderAdvanceTime(), dateUtil, instance);
							calendar.add(Calendar.MINUTE, flexibleOrderWindowMins);
						}
					}
				}
			}
		}
		return instancesList;
	}

	/**
	 * Builds a new flexible copy that starts at timeSlot and is marked as an exact slot with
	 * length "0". It keeps the original's flexible bounds. The copy's order end is read after its
	 * start and advance minutes are set, and the copy is added only if that time is still in the
	 * future.
	 */
	private void addInstanceToList(ArrayList<DishInstanceData> instancesList, String id, String timeSlot, int advanceMins, DateUtil dateUtil, DishInstanceData instance) {
		DishInstanceData newInstance = new DishInstanceData();
		newInstance.setIsFlexible("1");
		newInstance.setId(id);
		newInstance.setPreparationEndTime(timeSlot);
		newInstance.setFlexiblePreparationEndTime(instance.getFlexiblePreparationEndTime());
		newInstance.setFlexibleOrderEndTime(instance.getFlexibleOrderEndTime());
		newInstance.setIsExactDeliverySlot("1");
		newInstance.setDeliveryTimeSlot("0");
		newInstance.addOrderAdvanceTime(advanceMins);
		try {
			Date orderEndDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", newInstance.getOrderEndTime());
			if (new Date().compareTo(orderEndDate) < 0) {
				instancesList.add(newInstance);
			}
		} catch (ParseException e) {
			CustomLog.e("Kiran >>>", "OrderEndDate parse error : " + e);
		}
	}
	/**
	 * Same as the other overload, except that the caller's exact flag and slot length are kept.
	 * This is the overload used for fixed-length slots.
	 */
	private void addInstanceToList(ArrayList<DishInstanceData> instancesList, String id, String timeSlot, int advanceMins, DateUtil dateUtil, String exactDeliverySlot, String deliveryTimeSlot, DishInstanceData instance) {
		DishInstanceData newInstance = new DishInstanceData();
		newInstance.setIsFlexible("1");
		newInstance.setId(id);
		newInstance.setPreparationEndTime(timeSlot);
		newInstance.addOrderAdvanceTime(advanceMins);
		newInstance.setFlexiblePreparationEndTime(instance.getFlexiblePreparationEndTime());
		newInstance.setFlexibleOrderEndTime(instance.getFlexibleOrderEndTime());
		newInstance.setIsExactDeliverySlot(exactDeliverySlot);
		newInstance.setDeliveryTimeSlot(deliveryTimeSlot);
		try {
			Date orderEndDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", newInstance.getOrderEndTime());
			if (new Date().compareTo(orderEndDate) < 0) {
				instancesList.add(newInstance);
			}
		} catch (ParseException e) {
			CustomLog.e("Kiran >>>", "OrderEndDate parse error : " + e);
		}
	}

	/**
	 * Writes fields in the order Dish(Parcel) reads them. mSelectedDates, the two listener fields,
	 * cartItemsChanged and acceptanceRate are not written. The picker listeners are recreated by
	 * field initializers on the receiving side.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(dishType);
		dest.writeString(dishContent);
		dest.writeString(dishId);
		dest.writeString(advanceOrderTime);
		dest.writeString(deliveryCharge);
		dest.writeString(deliveryChargeId);
		dest.writeString(addressOption);
		dest.writeString(addressId);
		dest.writeString(createdAt);
		dest.writeString(hubId);
		dest.writeString(nextAvailableSlot);
		dest.writeString(dishLevel);
		dest.writeString(bookmarksCount);
		dest.writeString(netCost);
		dest.writeString(tagId);
		dest.writeString(categoryId);
		dest.writeString(points);
		dest.writeString(rating);
		dest.writeString(buddyId);
		dest.writeString(buddyName);
		dest.writeString(buddyPhone);
		dest.writeString(buddyProfile);
		dest.writeString(buddyCompletedOrders);
		dest.writeString(followersCount);
		dest.writeString(buddyStatus);
		dest.writeString(hubName);
		dest.writeString(hubType);
		dest.writeString(isDisplay);
		dest.writeString(address);
		dest.writeString(landmark);
		dest.writeString(locality);
		dest.writeString(following);
		dest.writeString(isBookmarked);
		dest.writeString(buddyTotalServings);
		// The presence byte lets a null Integer round-trip; writeInt alone could not represent
		// null.
		if (totalCost == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(totalCost);
		}
		dest.writeTypedList(instances);
		dest.writeString(remainingServings);
		dest.writeString(totalServings);
		dest.writeString(isSchedular);
		dest.writeString(objectType);
		dest.writeString(gallery);
		dest.writeString(buddyProfileThumb);
		dest.writeString(tagName);
		dest.writeString(selectedAddressOption);
		dest.writeString(selectedAddressId);
		// writeParcelable writes a marker for null, which readParcelable returns as null.
		dest.writeParcelable(selectedDishInstance, flags);
		dest.writeString(noteToChef);
		dest.writeString(serverCartId);
		dest.writeString(quantity);
		dest.writeString(selectedDeliveryTime);
		dest.writeByte((byte) (addToCart ? 1 : 0));
		dest.writeString(image);
		dest.writeString(imageThumb);
		dest.writeString(gst);
		dest.writeString(buddyEarnings);
		dest.writeString(serviceCharge);
		dest.writeByte((byte) (isSelected ? 1 : 0));
		dest.writeString(slotName);
		dest.writeString(isHidden);
		dest.writeString(isSignatureDish);
		if (testimonialsCount == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(testimonialsCount);
		}
		dest.writeString(date);
		if (dishImagesCount == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(dishImagesCount);
		}

		dest.writeString(privateKitchenHubId);
		dest.writeString(kitchenType);
		dest.writeString(isInSellersPrivateKitchen);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void increaseQuantityInCart(Context context, CartItemsChanged cartItemsChanged) {
		try {
			if (checkForErrorCases(context)) {
				CartUtil.getCart().add(this, 1);
				if (cartItemsChanged != null) {
					cartItemsChanged.onCartItemsChanged();
				}
			}
		} catch (Exception exception) {
			FoodyBuddyApplication.showToast(context, exception.getMessage());
		}
	}

	@Override
	public void decreaseQuantityInCart(Context context, CartItemsChanged cartItemsChanged) {
		try {
			CartUtil.getCart().remove(this, 1);
			if (cartItemsChanged != null) {
				cartItemsChanged.onCartItemsChanged();
			}
		} catch (Exception exception) {
			FoodyBuddyApplication.showToast(context, exception.getMessage());
		}
	}

	@Override
	public boolean checkForErrorCases(Context context) {
		Preferences preferences = new Preferences(context);
		if (getBuddyId().equals(preferences.getUserID())) {
			FoodyBuddyApplication.showToast(context, context.getString(R.string.you_can_not_buy_your_own_dish));
			return false;
		}
		if (getItemType().equals(TYPE_REQUEST)) {
			// The difference from now is compared in minutes with MIN_TIME_TO_REQUEST_MINS. A
			// delivery 23 hours ahead is 1380 minutes, which is below 1440, so a toast is shown
			// and false returned.
			if (selectedDeliveryTime != null && new DateUtil().getTimeDifferenceFromNow(selectedDeliveryTime) >= MIN_TIME_TO_REQUEST_MINS) {
				return true;
			} else {
				FoodyBuddyApplication.showToast(context, context.getString(R.string.request_minimum_time_error));
				return false;
			}
		} else if (getItemType().equals(TYPE_REGULAR_ORDER)) {
			if (instances != null && instances.size() > 1) {
				return true;
			} else if (instances != null && instances.size() == 1) {
				// With one instance, it must be the selected one and not expired.
				// isDishInstanceExpired reports true when nothing is selected, so an unselected
				// single instance fails with the time-crossed message.
				if (!isDishInstanceExpired()) {
					return true;
				} else {
					FoodyBuddyApplication.showToast(context, context.getString(R.string.dish_buy_time_crossed));
					return false;
				}
			} else {
				FoodyBuddyApplication.showToast(context, context.getString(R.string.no_instances_available));
				return false;
			}
		}
		return true;
	}

	@Override
	public Float getTotalPrice() {
		return getCostAfterApplyingDelivery() * Integer.parseInt(quantity);
	}

	@Override
	public Float getCostAfterApplyingDelivery() {
		if (isDeliveryChargeApplicable()) {
			if (getDeliveryCharge() != null) {
				return (Float.parseFloat(getNetCost()) + Float.parseFloat(getDeliveryCharge()));
			} else {
				return Float.parseFloat(getNetCost());
			}
		} else {
			return Float.parseFloat(getNetCost());
		}
	}

	@Override
	public void addToCart(Context context, CartItemsChanged cartItemsChanged) {
		if (checkForErrorCases(context)) {
			try {
				if (quantity.equals("0")) {
					increaseQuantity();
				}
				CartUtil.getCart().crateOrUpdate(this);
				if (cartItemsChanged != null) {
					cartItemsChanged.onCartItemsChanged();
				}
			} catch (IOException e) {
				FoodyBuddyApplication.showToast(context, e.getMessage());
			}
		}
	}

	@Override
	public String getCartKey() {
		String cartId = getItemType() + dishId;
		if (isSchedular != null && isSchedular.equals("1")) {
			if (selectedDeliveryTime != null) {
				// Uses the current activity context to format the chosen delivery time as its day
				// of month.
				cartId = getSlotName() + new DateUtil().getDate(FoodyBuddyApplication.getCurrentActivityContext(), selectedDeliveryTime, "dd") + "_" + cartId;
			} else {
				cartId = getSlotName() + cartId;
			}
		}

		String requiredStartTimeString = null;
		// A REQUEST whose slot name is "1" takes the chosen time, falling back to the selected
		// instance's preparation end. An ORDER uses the selected instance's preparation end.
		if (getItemType().equals(TYPE_REQUEST) && getSlotName().equals("1")) {
			if (selectedDeliveryTime == null) {
				requiredStartTimeString = this.selectedDishInstance.getPreparationEndTime();
			} else {
				requiredStartTimeString = selectedDeliveryTime;
			}
		} else if (getItemType().equals(TYPE_REGULAR_ORDER)) {
			if(this.selectedDishInstance!=null){
				requiredStartTimeString = this.selectedDishInstance.getPreparationEndTime();
			}
		}

		// The start time is read as GMT, matching how the pickers and slot builder write their
		// strings.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date date;
		try {
			date = dateFormatter.parse(requiredStartTimeString);
			SimpleDateFormat keyDateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
			cartId = cartId + keyDateFormatter.format(date);
		} catch (ParseException | NullPointerException e) {
		}

		return cartId;
	}

	@Override
	public String getItemType() {
		// A null objectType is treated as REQUEST.
		if (objectType != null) {
			return objectType;
		}
		return TYPE_REQUEST;
	}

	public ArrayList<Date> getmSelectedDates() {
		return mSelectedDates;
	}

	public void setmSelectedDates(ArrayList<Date> mSelectedDates) {
		this.mSelectedDates = mSelectedDates;
	}

	public void setSignatureDish(String isSignatureDish) {
		this.isSignatureDish = isSignatureDish;
	}

	public boolean getIsHidden() {
		return isHidden.equals("1");
	}

	public void setIsHidden(String isHidden) {
		this.isHidden = isHidden;
	}

	public void setSlotName(String slotName) {
		this.slotName = slotName;
	}

	@Override
	public String getSlotName() {
		return slotName != null ? slotName : "";
	}

	/**
	 * Before the user chooses, delivery counts when the dish offers "both" or "home_delivery".
	 * After a choice, only "home_delivery" counts. addressOption must be non-null when nothing is
	 * selected.
	 */
	private boolean isDeliveryChargeApplicable() {
		if (selectedAddressOption == null) {
			return addressOption.equals("both") || addressOption.equals("home_delivery");
		}
		return selectedAddressOption.equals("home_delivery");
	}

	/**
	 * Compares instances by preparation end time, parsed in the device's default time zone. Both
	 * sides use the same zone, so the order matches the GMT strings. A parse failure returns -1,
	 * which places the first argument earlier.
	 */
	public class StringDateComparator implements Comparator<DishInstanceData> {
		public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

		@Override
		public int compare(DishInstanceData v1, DishInstanceData v2) {
			try {
				return dateFormat.parse(v1.getPreparationEndTime())
								 .compareTo(dateFormat.parse(v2.getPreparationEndTime()));
			} catch (Exception e) {
				CustomLog.e("Kiran >>>", "Exception : " + e);
				return -1;
			}

		}
	}

	/**
	 * Receives the chosen GMT delivery time string together with the addToCart flag given to
	 * pickTimeForDelivery.
	 */
	public interface DateListener {
		void onDeliverySelected(String deliveryTime, boolean addToCart);
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * @return The name
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * @param name The name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return The description
	 */
	@Override
	public String getDescription() {
		return description;
	}

	/**
	 * @param description The description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return The dishType
	 */
	@Override
	public String getDishType() {
		return dishType;
	}

	/**
	 * @param dishType The dish_type
	 */
	public void setDishType(String dishType) {
		this.dishType = dishType;
	}

	/**
	 * @return The dishContent
	 */
	@Override
	public String getDishContent() {
		return dishContent;
	}

	/**
	 * @param dishContent The dish_content
	 */
	public void setDishContent(String dishContent) {
		this.dishContent = dishContent;
	}

	/**
	 * @return The dishId
	 */
	@Override
	public String getDishId() {
		return dishId;
	}

	/**
	 * @param dishId The dish_id
	 */
	public void setDishId(String dishId) {
		this.dishId = dishId;
	}

	/**
	 * @return The advanceOrderTime
	 */
	@Override
	public String getAdvanceOrderTime() {
		return advanceOrderTime;
	}

	/**
	 * @param advanceOrderTime The advance_order_time
	 */
	public void setAdvanceOrderTime(String advanceOrderTime) {
		this.advanceOrderTime = advanceOrderTime;
	}

	/**
	 * @return The deliveryCharge
	 */
	@Override
	public String getDeliveryCharge() {
		return deliveryCharge;
	}

	/**
	 * @param deliveryCharge The delivery_charge
	 */
	public void setDeliveryCharge(String deliveryCharge) {
		this.deliveryCharge = deliveryCharge;
	}

	/**
	 * @return The deliveryChargeId
	 */
	@Override
	public String getDeliveryChargeId() {
		return deliveryChargeId;
	}

	/**
	 * @param deliveryChargeId The delivery_charge_id
	 */
	public void setDeliveryChargeId(String deliveryChargeId) {
		this.deliveryChargeId = deliveryChargeId;
	}

	/**
	 * @return The addressOption
	 */
	@Override
	public String getAddressOption() {
		return addressOption;
	}

	/**
	 * @param addressOption The address_option
	 */
	public void setAddressOption(String addressOption) {
		this.addressOption = addressOption;
	}

	/**
	 * @return The addressId
	 */
	@Override
	public String getAddressId() {
		return addressId;
	}

	/**
	 * @param addressId The address_id
	 */
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	/**
	 * @return The createdAt
	 */
	public String getCreatedAt() {
		return createdAt;
	}

	/**
	 * @param createdAt The created_at
	 */
	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * @return The hubId
	 */
	@Override
	public String getHubId() {
		return hubId;
	}

	/**
	 * @param hubId The hub_id
	 */
	public void setHubId(String hubId) {
		this.hubId = hubId;
	}

	/**
	 * @return The nextAvailableSlot
	 */
	@Override
	public String getNextAvailableSlot() {
		return nextAvailableSlot;
	}

	/**
	 * @param nextAvailableSlot The next_available_slot
	 */
	public void setNextAvailableSlot(String nextAvailableSlot) {
		this.nextAvailableSlot = nextAvailableSlot;
	}

	/**
	 * @return The dishLevel
	 */
	@Override
	public String getDishLevel() {
		return dishLevel;
	}

	/**
	 * @param dishLevel The dish_level
	 */
	public void setDishLevel(String dishLevel) {
		this.dishLevel = dishLevel;
	}

	/**
	 * @return The bookmarksCount
	 */
	@Override
	public String getBookmarksCount() {
		return bookmarksCount;
	}

	/**
	 * @param bookmarksCount The bookmarks_count
	 */
	public void setBookmarksCount(String bookmarksCount) {
		this.bookmarksCount = bookmarksCount;
	}

	/**
	 * @return The netCost
	 */
	@Override
	public String getNetCost() {
		return netCost;
	}

	/**
	 * @param netCost The net_cost
	 */
	public void setNetCost(String netCost) {
		this.netCost = netCost;
	}

	/**
	 * @return The tagId
	 */
	@Override
	public String getTagId() {
		return tagId;
	}

	/**
	 * @param tagId The tag_id
	 */
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	/**
	 * @return The categoryId
	 */
	@Override
	public String getCategoryId() {
		return categoryId;
	}

	/**
	 * @param categoryId The category_id
	 */
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * @return The points
	 */
	public String getPoints() {
		return points;
	}

	/**
	 * @param points The points
	 */
	public void setPoints(String points) {
		this.points = points;
	}

	/**
	 * @return The rating
	 */
	public String getRating() {
		return rating;
	}

	/**
	 * @param rating The rating
	 */
	public void setRating(String rating) {
		this.rating = rating;
	}

	/**
	 * @return The buddyId
	 */
	@Override
	public String getBuddyId() {
		return buddyId;
	}

	/**
	 * @param buddyId The buddy_id
	 */
	public void setBuddyId(String buddyId) {
		this.buddyId = buddyId;
	}

	/**
	 * @return The buddyName
	 */
	@Override
	public String getBuddyName() {
		return buddyName;
	}

	/**
	 * @param buddyName The buddy_name
	 */
	public void setBuddyName(String buddyName) {
		this.buddyName = buddyName;
	}

	/**
	 * @return The buddyPhone
	 */
	@Override
	public String getBuddyPhone() {
		return buddyPhone;
	}

	/**
	 * @param buddyPhone The buddy_phone
	 */
	public void setBuddyPhone(String buddyPhone) {
		this.buddyPhone = buddyPhone;
	}

	/**
	 * @return The buddyProfile
	 */
	@Override
	public String getBuddyProfile() {
		return buddyProfile;
	}

	/**
	 * @param buddyProfile The buddy_profile
	 */
	public void setBuddyProfile(String buddyProfile) {
		this.buddyProfile = buddyProfile;
	}

	/**
	 * @return The buddyCompletedOrders
	 */
	@Override
	public String getBuddyCompletedOrders() {
		return buddyCompletedOrders;
	}

	/**
	 * @param buddyCompletedOrders The buddy_completed_orders
	 */
	public void setBuddyCompletedOrders(String buddyCompletedOrders) {
		this.buddyCompletedOrders = buddyCompletedOrders;
	}

	/**
	 * @return The followersCount
	 */
	@Override
	public String getFollowersCount() {
		return followersCount;
	}

	/**
	 * @param followersCount The followers_count
	 */
	public void setFollowersCount(String followersCount) {
		this.followersCount = followersCount;
	}

	/**
	 * @return The buddyStatus
	 */
	public String getBuddyStatus() {
		return buddyStatus;
	}

	/**
	 * @param buddyStatus The buddy_status
	 */
	public void setBuddyStatus(String buddyStatus) {
		this.buddyStatus = buddyStatus;
	}

	/**
	 * @return The hubName
	 */
	@Override
	public String getHubName() {
		return hubName;
	}

	/**
	 * @param hubName The hub_name
	 */
	public void setHubName(String hubName) {
		this.hubName = hubName;
	}

	/**
	 * @return The hubType
	 */
	@Override
	public String getHubType() {
		return hubType;
	}

	/**
	 * @param hubType The hub_type
	 */
	public void setHubType(String hubType) {
		this.hubType = hubType;
	}

	/**
	 * @return The isDisplay
	 */
	public String getIsDisplay() {
		return isDisplay;
	}

	/**
	 * @param isDisplay The is_display
	 */
	public void setIsDisplay(String isDisplay) {
		this.isDisplay = isDisplay;
	}

	/**
	 * @return The address
	 */
	@Override
	public String getAddress() {
		return address;
	}

	/**
	 * @param address The address
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return The landmark
	 */
	@Override
	public String getLandmark() {
		return landmark;
	}

	/**
	 * @param landmark The landmark
	 */
	public void setLandmark(String landmark) {
		this.landmark = landmark;
	}

	/**
	 * @return The locality
	 */
	@Override
	public String getLocality() {
		return locality;
	}

	/**
	 * @param locality The locality
	 */
	public void setLocality(String locality) {
		this.locality = locality;
	}

	/**
	 * @return The following
	 */
	@Override
	public String getFollowing() {
		return following;
	}

	/**
	 * @param following The following
	 */
	public void setFollowing(String following) {
		this.following = following;
	}

	/**
	 * @return The isBookmarked
	 */
	@Override
	public String getIsBookmarked() {
		return isBookmarked;
	}

	/**
	 * @param isBookmarked The is_bookmarked
	 */
	public void setIsBookmarked(String isBookmarked) {
		this.isBookmarked = isBookmarked;
	}

	/**
	 * Returns the bookmark state to request, which is the opposite of the current one: "1" gives
	 * "0", and anything else gives "1". isBookmarked must be non-null.
	 */
	public String getBookmarkToSendToServer() {
		if (isBookmarked.equals("1")) {
			return "0";
		}
		return "1";
	}

	/**
	 * @return The buddyTotalServings
	 */
	@Override
	public String getBuddyTotalServings() {
		return buddyTotalServings;
	}

	/**
	 * @param buddyTotalServings The buddy_total_servings
	 */
	public void setBuddyTotalServings(String buddyTotalServings) {
		this.buddyTotalServings = buddyTotalServings;
	}

	/**
	 * @return The totalCost
	 */
	@Override
	public Integer getTotalCost() {
		return totalCost;
	}

	/**
	 * @param totalCost The total_cost
	 */
	public void setTotalCost(Integer totalCost) {
		this.totalCost = totalCost;
	}

	/**
	 * @return The instances
	 */
	@Override
	public List<DishInstanceData> getInstances() {
		return instances;
	}

	/**
	 * @param instances The instances
	 */
	public void setInstances(List<DishInstanceData> instances) {
		this.instances = instances;
	}

	/**
	 * @return The remainingServings
	 */
	@Override
	public String getRemainingServings() {
		return remainingServings;
	}

	/**
	 * @param remainingServings The remaining_servings
	 */
	public void setRemainingServings(String remainingServings) {
		this.remainingServings = remainingServings;
	}

	/**
	 * @return The totalServings
	 */
	@Override
	public String getTotalServings() {
		return totalServings;
	}

	/**
	 * @param totalServings The total_servings
	 */
	public void setTotalServings(String totalServings) {
		this.totalServings = totalServings;
	}

	/**
	 * @return The isSchedular
	 */
	@Override
	public String getIsSchedular() {
		return isSchedular;
	}

	/**
	 * @param isSchedular The is_schedular
	 */
	public void setIsSchedular(String isSchedular) {
		this.isSchedular = isSchedular;
	}

	/**
	 * @return The objectType
	 */
	public String getObjectType() {
		return objectType;
	}

	/**
	 * @param objectType The object_type
	 */
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	private void displayViewMore(final TextView dishDescText, final View lineCountSpace1, final View lineCountSpace2, final Context context) {
		// Posting runs the check after the TextView is laid out; before that, getLineCount and
		// getLayout are not yet usable.
		dishDescText.post(new Runnable() {
			@Override
			public void run() {
				int lineCount = dishDescText.getLineCount();
				// Text longer than two lines is cut at the end of its second visible line. The cut
				// leaves room for "..." and the 11-character "  View More". If line two ends at
				// 80, 80 - 11 - 3 = 66 characters are kept, giving 66 + 3 + 11 = 80.
				if (lineCount > 2) {
					lineCountSpace1.setVisibility(View.GONE);
					lineCountSpace2.setVisibility(View.VISIBLE);
					final String orginalText = dishDescText.getText().toString();
					int end = dishDescText.getLayout().getLineVisibleEnd(1);
					dishDescText.setMaxLines(2);
					String viewMore = "  " + "View More";

					String moreSetence = orginalText.substring(0, (end - viewMore.length() - 3)) + "..." + viewMore;

					SpannableString content = new SpannableString(moreSetence);

					int start = moreSetence.indexOf("View More");

					// Colors only the "View More" words; the leading spaces and the ellipsis stay
					// in the normal color.
					content.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color)), start, start + "View More".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					dishDescText.setText(content);

					// Tapping restores the full text with no line limit. There is no listener to
					// collapse it again.
					dishDescText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dishDescText.setMaxLines(Integer.MAX_VALUE);
							dishDescText.setText(orginalText);
						}
					});

				} else if (lineCount == 1) {
					lineCountSpace1.setVisibility(View.VISIBLE);
					lineCountSpace2.setVisibility(View.GONE);
				} else if (lineCount == 2) {
					lineCountSpace1.setVisibility(View.GONE);
					lineCountSpace2.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public static void viewMoreDishInfo(final TextView tv, final int maxLine, final String text, final String detailText) {
		// The listener removes itself first, because setText triggers another layout pass that
		// would otherwise call it again.
		tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				String viewMoreText = null;
				if (maxLine == 0) {
					int lineEndIndex = tv.getLayout().getLineEnd(0);
					// Trims enough to fit a space plus detailText. A line ending at 40 with a
					// 9-character detailText keeps 30 characters, giving 30 + 1 + 9 = 40.
					viewMoreText = text.subSequence(0, lineEndIndex - detailText.length() - 1) + " " + detailText;
				} else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
					// When the text reaches maxLine lines, it is trimmed at the end of line
					// maxLine using the same arithmetic as the first-line case.
					int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
					viewMoreText = text.subSequence(0, lineEndIndex - detailText.length() - 1) + " " + detailText;
				} else {
					// Shorter text keeps everything laid out and has the detail appended after a
					// space, so nothing is trimmed.
					int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
					viewMoreText = text.subSequence(0, lineEndIndex) + " " + detailText;
				}
				tv.setText(viewMoreText);
			}
		});
	}


	/**
	 * Refreshes the dish from the cart and then sets each row view. The views inside null checks
	 * are optional and may be absent from some layouts. Views used without a check must exist in
	 * the holder.
	 */
	public void bindDishToView(final DishHolder holder, final Context context, int dishImageUrl, Preferences preferences,
							   int position, SchedulerTimeslot timeslot, DateUtil dateUtil) {
		if (holder != null) {
			// Runs first so that the selected instance, address, time and quantity come from the
			// cart before any of them is displayed.
			setDishInstancesFromCart(dateUtil, context, preferences);

			if (dishType != null && dishType.equals("non-vegetarian")) {
				holder.vegIcon.setImageResource(R.drawable.non_veg_icon);
			} else {
				holder.vegIcon.setImageResource(R.drawable.veg_icon_image);
			}
			if (holder.requestIcon != null) {
				if (objectType != null && objectType.equals("REQUEST")) {
					holder.requestIcon.setVisibility(View.VISIBLE);
					// The pop-up appears only when position is at least dishImageUrl and the
					// context is a BaseActivity.
					if (position >= dishImageUrl && context instanceof BaseActivity) {
						((BaseActivity) context).showPopUp(holder.requestIcon, context);
					}
				} else {
					holder.requestIcon.setVisibility(View.GONE);
				}
			}
			holder.dishName.setText(getName());
			holder.dishName.setMaxLines(2);
			holder.dishName.setEllipsize(TextUtils.TruncateAt.END);
			holder.dishInfo.setText(getDishContent());
			if (holder.dishInfo != null && holder.lineCountSpace1 != null && holder.lineCountSpace2 != null) {
				displayViewMore(holder.dishInfo, holder.lineCountSpace1, holder.lineCountSpace2, context);
			}
			if (holder.dishImageView != null) {
				// Prefers the thumbnail, then the full image, then the placeholder, treating an
				// empty string the same as null.
				if (imageThumb != null && !imageThumb.equals("")) {
					Glide.with(context).load(imageThumb).placeholder(R.drawable.placeholder_dish_thumb).into(holder.dishImageView);
				} else if (image != null && !image.equals("")) {
					Glide.with(context).load(image).placeholder(R.drawable.placeholder_dish_thumb).into(holder.dishImageView);
				} else {
					Glide.with(context).load(R.drawable.placeholder_dish_thumb).into(holder.dishImageView);
				}
			}

			// One gives the singular wording, and larger values the plural. Zero or null hide the
			// text with INVISIBLE, so the row keeps its height.
			if (acceptanceRate != null && holder.acceptanceRateText != null) {
				if (acceptanceRate > 0) {
					holder.acceptanceRateText.setVisibility(View.VISIBLE);
					if (acceptanceRate == 1) {
						holder.acceptanceRateText.setText(acceptanceRate + " REQUEST ACCEPTED RECENTLY");
					} else {
						holder.acceptanceRateText.setText(acceptanceRate + " REQUESTS ACCEPTED RECENTLY");
					}
				} else {
					holder.acceptanceRateText.setVisibility(View.INVISIBLE);
				}
			} else if (acceptanceRate == null && holder.acceptanceRateText != null) {
				holder.acceptanceRateText.setVisibility(View.INVISIBLE);
			}

			if (holder.dishLevelLayout != null && holder.dishLevelText != null && holder.dishLevelStar != null) {
				if (dishLevel != null) {
					// Wrapping the background lets DrawableCompat tint it. SILVER, GOLD and BRONZE
					// each set a tint, a star icon and a text color. An unlisted level keeps
					// whatever styling the recycled holder had.
					Drawable wrappedDrawable = DrawableCompat.wrap(holder.dishLevelText.getBackground());
					holder.dishLevelText.setText(dishLevel);
					if (dishLevel.equals("DEFAULT")) {
						holder.dishLevelLayout.setVisibility(View.INVISIBLE);
					} else if (dishLevel.equals("SILVER")) {
						DrawableCompat.setTint(wrappedDrawable, context.getResources().getColor(R.color.dish_level_silver_bg));
						holder.dishLevelText.setBackground(wrappedDrawable);
						holder.dishLevelStar.setImageResource(R.drawable.silver_badge_icon);
						holder.dishLevelText.setTextColor(context.getResources().getColor(R.color.dish_level_silver_text));
					} else if (dishLevel.equals("GOLD")) {
						DrawableCompat.setTint(wrappedDrawable, context.getResources().getColor(R.color.dish_level_gold_bg));
						holder.dishLevelText.setBackground(wrappedDrawable);
						holder.dishLevelStar.setImageResource(R.drawable.gold_star_icon);
						holder.dishLevelText.setTextColor(context.getResources().getColor(R.color.dish_level_gold_text));
					} else if (dishLevel.equals("BRONZE")) {
						DrawableCompat.setTint(wrappedDrawable, context.getResources().getColor(R.color.dish_level_bronze));
						holder.dishLevelText.setBackground(wrappedDrawable);
						holder.dishLevelStar.setImageResource(R.drawable.bronzestar_award_image);
						holder.dishLevelText.setTextColor(context.getResources().getColor(R.color.text_color_accents));
					}
				} else {
					holder.dishLevelLayout.setVisibility(View.INVISIBLE);
				}
			}

			// The corner badge shows only for the three named levels; any other level or null
			// hides it.
			if (holder.dishLevelIndicator != null) {
				holder.dishLevelIndicator.setVisibility(View.VISIBLE);
				if (dishLevel != null && dishLevel.equals("SILVER")) {
					holder.dishLevelIndicator.setImageResource(R.drawable.silver_badge);
				} else if (dishLevel != null && dishLevel.equals("GOLD")) {
					holder.dishLevelIndicator.setImageResource(R.drawable.gold_badge);
				} else if (dishLevel != null && dishLevel.equals("BRONZE")) {
					holder.dishLevelIndicator.setImageResource(R.drawable.bronze_badge);
				} else {
					holder.dishLevelIndicator.setVisibility(View.GONE);
				}
			}

			// bookmarksCount must be non-null; "1" selects the singular label.
			if (bookmarksCount.equals("1")) {
				holder.bookMarkCountTV.setText(bookmarksCount + " " + context.getString(R.string.bookmark));
			} else {
				holder.bookMarkCountTV.setText(bookmarksCount + " " + context.getString(R.string.bookmarks));
			}
			// The float price is truncated for display, so 149.9 shows as "149".
			holder.priceBeforeDiscount.setText(getCostAfterApplyingDelivery().intValue() + "");
			holder.priceBeforeDiscount.setVisibility(View.VISIBLE);
			if (holder.priceAfterDiscount != null) {
				holder.priceAfterDiscount.setVisibility(View.GONE);
			}

			if (holder.pickUpIcon != null) {
				// "both" shows both icons; "pick_up" and "home_delivery" each show only their own
				// icon.
				if (Arrays.asList("both", "pick_up").contains(addressOption)) {
					holder.pickUpIcon.setVisibility(View.VISIBLE);
				} else {
					holder.pickUpIcon.setVisibility(View.GONE);
				}
			}
			if (holder.homeDeliveyIcon != null) {
				if (Arrays.asList("both", "home_delivery").contains(addressOption)) {
					holder.homeDeliveyIcon.setVisibility(View.VISIBLE);
				} else {
					holder.homeDeliveyIcon.setVisibility(View.GONE);
				}
			}
			if (holder.chefNameTV != null) {
				holder.chefNameTV.setText(context.getString(R.string.chef) + " " + FoodyBuddyApplication.getInstance().capitalize(buddyName));
				holder.chefNameTV.setMaxLines(1);
				holder.chefNameTV.setEllipsize(TextUtils.TruncateAt.END);
			}
			if (holder.chefImage != null) {
				FoodyBuddyApplication.getInstance().loadImage(holder.chefImage, buddyProfile, R.drawable.place_holder);
			}

			if (holder.chefFollowersTV != null) {
				// followersCount is parsed without a guard, so it must be numeric whenever this
				// view exists.
				if (Integer.parseInt(followersCount) == 1) {
					holder.chefFollowersTV.setText(followersCount + " " + context.getString(R.string.follower));
				} else {
					holder.chefFollowersTV.setText(followersCount + " " + context.getString(R.string.followers));
				}
			}

			if (holder.chefOrdersTV != null) {
				try {
					// More than one uses the plural. 0 or 1 use the singular, and a non-numeric
					// value hides the text.
					if (Integer.parseInt(buddyTotalServings) > 1) {
						holder.chefOrdersTV.setText(buddyTotalServings + " " + context.getString(R.string.meals_sold));
					} else {
						holder.chefOrdersTV.setText(buddyTotalServings + " " + context.getString(R.string.meal_sold));
					}
				} catch (Exception e) {
					holder.chefOrdersTV.setVisibility(View.INVISIBLE);
				}
			}


			if (holder.deliveryTimeLayout != null && holder.deliveryTimeTV != null) {
				// For a request, the row shows the chosen time if there is one. A scheduler item
				// instead shows its slot start and also stores it as the selection. Otherwise a
				// prompt is shown. isSchedular must be non-null on that path.
				if (objectType != null && objectType.equals(TYPE_REQUEST)) {
					holder.deliveryTimeLayout.setVisibility(View.VISIBLE);
					if (getSelectedDeliveryTime() != null) {
						holder.deliveryTimeTV.setText(dateUtil.getDeliveryTimeString(context, getSelectedDeliveryTime(), false));
					} else if (isSchedular.equals("1")) {
						holder.deliveryTimeTV.setText(dateUtil.getDeliveryTimeString(context, timeslot.getFromDateTime(), false));
						setSelectedDeliveryTime(timeslot.getFromDateTime());
					} else {
						holder.deliveryTimeTV.setText(context.getString(R.string.select_date_time));
					}
					holder.deliveryTimeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				} else if (objectType != null && objectType.equals(Dish.TYPE_REGULAR_ORDER)) {

					holder.deliveryTimeLayout.setVisibility(View.VISIBLE);
					// A scheduler item shows the slot start but stores the later of slot start and
					// preparation end. Other items show the stored label or the preparation end
					// for exact slots. Window slots show "start - end".
					if (getSelectedDishInstance() != null) {
						if (isSchedular.equals("1")) {
							String planDate = dateUtil.getStringOfDate("yyyy-MM-dd HH:mm:ss", "GMT", getPlannerDishDeliveryDateTime(context,timeslot,dateUtil));
							holder.deliveryTimeTV.setText(dateUtil.getDeliveryTimeString(context, timeslot.getFromDateTime(), true));
							setSelectedDeliveryTime(planDate);
						} else {
							if(getSelectedDishInstance().getIsExactDeliverySlot()!=null && getSelectedDishInstance().getIsExactDeliverySlot().equals("1")){
								if(getSelectedDishInstance()!=null && getSelectedDishInstance().getTimeSlotForView()!=null){
									holder.deliveryTimeTV.setText(getSelectedDishInstance().getTimeSlotForView());
								}else{
									holder.deliveryTimeTV.setText(dateUtil.getDeliveryTimeString(context, getSelectedDishInstance().getPreparationEndTime(), true));
								}
							}else{
								holder.deliveryTimeTV.setText(getSelectedDishInstance().getDeliveryTimeString("h:mm a") + " - " + getSelectedDishInstance().getDeliveryEndTimeString("h:mm a"));
							}

						}
					} else {
						// With no selection and several slots, the row shows a range from the
						// first slot to the last, which relies on the earliest-first sort. A
						// window-type last slot contributes its end time.
						if (getInstances().size() > 1) {
							DishInstanceData beginInstance = this.instances.get(0);
							DishInstanceData lastInstance = this.instances.get(this.instances.size() - 1);
							if(lastInstance.getIsExactDeliverySlot()!=null && (lastInstance.getIsExactDeliverySlot() == null || !lastInstance.getIsExactDeliverySlot().equalsIgnoreCase("1"))) {
								String deliveryTimeString = null;
								deliveryTimeString = lastInstance.getDeliveryEndTimeStringForLastInstance(context, lastInstance.getDeliveryEndTimeString("yyyy-MM-dd HH:mm:ss"), true);
								holder.deliveryTimeTV.setText(dateUtil.getDeliveryTimeString(context, beginInstance.getPreparationEndTime(), true) + " - " +deliveryTimeString);

							}else{
								holder.deliveryTimeTV.setText(dateUtil.getDeliveryTimeString(context, beginInstance.getPreparationEndTime(), true) + " - " + dateUtil.getDeliveryTimeString(context, lastInstance.getPreparationEndTime(), true));
							}
						}
					}

					// The drop-down arrow appears only when there is more than one slot to choose
					// from.
					if (getInstances() != null && getInstances().size() > 1) {
						holder.deliveryTimeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selectable_triangle_down, 0);
					} else {
						holder.deliveryTimeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}
				} else {
					holder.deliveryTimeLayout.setVisibility(View.GONE);
				}
			}

			// An ORDER with no servings left shows the sold-out overlay and hides both the add
			// button and the quantity controls.
			if (objectType != null && objectType.equals(TYPE_REGULAR_ORDER) && remainingServings.equals("0")) {
				if (holder.soldOutLayout != null) {
					holder.soldOutLayout.setVisibility(View.VISIBLE);
				}
				if (holder.transparentLayout != null) {
					holder.transparentLayout.setVisibility(View.VISIBLE);
				}
				if (holder.addToCartButton != null) {
					holder.addToCartButton.setVisibility(View.GONE);
				}
				if (holder.quantityLayout != null) {
					holder.quantityLayout.setVisibility(View.GONE);
				}
			} else {
				if (holder.soldOutLayout != null) {
					holder.soldOutLayout.setVisibility(View.GONE);
				}
				if (holder.transparentLayout != null) {
					holder.transparentLayout.setVisibility(View.GONE);
				}
				// Scheduler items always show the quantity controls. Other items show the add
				// button until the quantity is above zero.
				if (isSchedular.equals("1")) {
					if (holder.addToCartButton != null) {
						holder.addToCartButton.setVisibility(View.GONE);
					}
					if (holder.quantityLayout != null) {
						holder.quantityLayout.setVisibility(View.VISIBLE);
					}
					if (holder.quantityTextView != null) {
						holder.quantityTextView.setText(quantity);
					}
				} else {
					if (getQuantity() > 0) {
						if (holder.addToCartButton != null) {
							holder.addToCartButton.setVisibility(View.GONE);
						}
						if (holder.quantityLayout != null) {
							holder.quantityLayout.setVisibility(View.VISIBLE);
						}
						if (holder.quantityTextView != null) {
							holder.quantityTextView.setText(quantity);
						}
					} else {
						if (holder.addToCartButton != null) {
							holder.addToCartButton.setVisibility(View.VISIBLE);
						}
						if (holder.quantityLayout != null) {
							holder.quantityLayout.setVisibility(View.GONE);
						}
					}
				}
			}

			// Only the flag value "1" shows the signature badge.
			if (isSignatureDish() != null && isSignatureDish().equals("1")) {
				if (holder.specialDishLayout != null)
					holder.specialDishLayout.setVisibility(View.VISIBLE);
			} else {
				if (holder.specialDishLayout != null)
					holder.specialDishLayout.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * Reads the string in the device time zone and writes it back in UTC. On a device at UTC+5:30,
	 * a time of 18:00:00 becomes 12:30:00. An unparseable input uses the current time.
	 */
	private String getGMTTime(String utcTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		sdf.setTimeZone(TimeZone.getDefault());
		Date date;
		try {
			date = sdf.parse(utcTime);
		} catch (ParseException e) {
			date = new Date();
		}
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf.format(date);
	}

	/**
	 * An ORDER cannot go past the remaining servings: with remaining "3" and quantity "3" it
	 * throws. A REQUEST has no cap.
	 */
	public void increaseQuantity() throws QuantityExceedServingException {
		Integer quantity = Integer.parseInt(this.quantity);
		if (getItemType().equals(Dish.TYPE_REGULAR_ORDER) && quantity >= Integer.parseInt(this.remainingServings)) {
			throw new QuantityExceedServingException();
		}
		this.quantity = Integer.valueOf(quantity + 1).toString();
	}

	/**
	 * Throws at zero, so the quantity never drops below 0.
	 */
	public void decreaseQuantity() throws QuantityBelowZeroException {
		Integer quantity = Integer.parseInt(this.quantity);
		if (quantity <= 0) {
			throw new QuantityBelowZeroException();
		}
		this.quantity = Integer.valueOf(quantity - 1).toString();
	}

	/**
	 * Reads every value from the dish argument, not from this. Cost is the full total price,
	 * including delivery times quantity. Several flags are fixed, such as enabled "1" and
	 * price-editable "0". The category name is "category" followed by the id. The hidden flag is
	 * written as "true" or "false".
	 */
	public MenuDish getMenuDish(Dish dish) {
		MenuDish menuDish = new MenuDish();
		menuDish.setHubId(dish.getHubId());
		menuDish.setId(dish.getDishId());
		menuDish.setName(dish.getName());
		menuDish.setDescription(dish.getDescription());
		menuDish.setCategoryId(dish.getCategoryId());
		menuDish.setDishType(dish.getDishType());
		menuDish.setDishContent(dish.getDishContent());
		menuDish.setCost(dish.getTotalPrice() + "");
		menuDish.setServiceCharge(dish.getServiceCharge());
		menuDish.setDeliveryCharge(dish.getDeliveryCharge());
		menuDish.setNetCost(dish.getNetCost());
		menuDish.setDishRating(dish.getRating());
		menuDish.setLevel(dish.getDishLevel() + "");

		menuDish.setIsEnable("1");
		menuDish.setChangeInPoints("");
		menuDish.setIsIncreased("0");

		menuDish.setPoints(dish.getPoints());
		menuDish.setCreatedAt(dish.getCreatedAt());
		menuDish.setRating(dish.getRating() + "");
		menuDish.setBuddyId(dish.getBuddyId());
		menuDish.setBuddyName(dish.getBuddyName());
		menuDish.setBuddyPhone(dish.getBuddyPhone());
		menuDish.setBuddyProfile(dish.getBuddyProfile());
		menuDish.setBuddyCompletedOrders(dish.getBuddyCompletedOrders() + "");
		menuDish.setMealesSold(dish.getBuddyTotalServings());
		menuDish.setBuddyStatus(dish.getBuddyStatus());
		menuDish.setHubName(dish.getHubName());
		menuDish.setHubType(dish.getHubType());
		menuDish.setBookmarksCount(dish.getBookmarksCount() + "");
		menuDish.setTagId(dish.getTagId());
		menuDish.setTagName(dish.getTagName());
		menuDish.setCategoryName("category" + dish.getCategoryId());
		menuDish.setActiveHubCount("0");
		menuDish.setIsPriceEditable("0");
		menuDish.setIsHidden(dish.getIsHidden() + "");

		return menuDish;
	}

	@Override
	public CartItem makeCopy() {
		Dish dish = new Dish();
		dish.setName(name);
		dish.setDescription(description);
		dish.setDishType(dishType);
		dish.setDishContent(dishContent);
		dish.setDishId(dishId);
		dish.setAdvanceOrderTime(advanceOrderTime);
		dish.setDeliveryCharge(deliveryCharge);
		dish.setDeliveryChargeId(deliveryChargeId);
		dish.setAddressOption(addressOption);
		dish.setAddressId(addressId);
		dish.setHubId(hubId);
		dish.setDishLevel(dishLevel);
		dish.setBookmarksCount(bookmarksCount);
		dish.setNetCost(netCost);
		dish.setTagId(tagId);
		dish.setCategoryId(categoryId);
		dish.setPoints(points);
		dish.setRating(rating);
		dish.setBuddyId(buddyId);
		dish.setBuddyName(buddyName);
		dish.setBuddyPhone(buddyPhone);
		dish.setBuddyProfile(buddyProfile);
		dish.setBuddyCompletedOrders(buddyCompletedOrders);
		dish.setFollowersCount(followersCount);
		dish.setBuddyStatus(buddyStatus);
		dish.setHubName(hubName);
		dish.setHubType(hubType);
		dish.setAddress(address);
		dish.setLandmark(landmark);
		dish.setLocality(locality);
		dish.setFollowing(following);
		dish.setIsBookmarked(isBookmarked);
		dish.setBuddyTotalServings(buddyTotalServings);
		dish.setTotalCost(totalCost);
		dish.setInstances(instances);
		dish.setRemainingServings(remainingServings);
		dish.setTotalServings(totalServings);
		dish.setIsSchedular(isSchedular);
		dish.setObjectType(objectType);
		dish.setBuddyProfileThumb(buddyProfileThumb);
		dish.setTagName(tagName);
		dish.setSelectedAddressOption(selectedAddressOption);
		dish.setSelectedAddressId(selectedAddressId);
		dish.setSelectedDishInstance(selectedDishInstance);
		dish.setSelectedDeliveryTime(selectedDeliveryTime);
		dish.setImage(image);
		dish.setImageThumb(imageThumb);
		dish.setSlotName(slotName);
		dish.setQuantity(Integer.parseInt(quantity));
		return dish;
	}

	public String getPrivateKitchenHubId() {
		return privateKitchenHubId;
	}

	public void setPrivateKitchenHubId(String privateKitchenHubId) {
		this.privateKitchenHubId = privateKitchenHubId;
	}

	@Override
	public String getKitchenType() {
		return kitchenType;
	}

	public void setKitchenType(String kitchenType) {
		this.kitchenType = kitchenType;
	}

	@Override
	public String getIsInSellersPrivateKitchen() {
		return isInSellersPrivateKitchen;
	}

	public void setIsInSellersPrivateKitchen(String isInSellersPrivateKitchen) {
		this.isInSellersPrivateKitchen = isInSellersPrivateKitchen;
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

	public String getGst() {
		return gst;
	}

	public void setGst(String gst) {
		this.gst = gst;
	}

	public String getBuddyEarnings() {
		return buddyEarnings;
	}

	public void setBuddyEarnings(String buddyEarnings) {
		this.buddyEarnings = buddyEarnings;
	}

	public String getServiceCharge() {
		return serviceCharge;
	}

	public void setServiceCharge(String serviceCharge) {
		this.serviceCharge = serviceCharge;
	}

	public boolean getSelected() {
		return this.isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public JSONObject getJsonObject() throws JSONException {
		// Builds the cart payload. The server cart id is included only when known, and
		// isSchedular, objectType and selectedAddressOption must be non-null.
		JSONObject postObject = new JSONObject();
		if (serverCartId != null) {
			postObject.put("id", serverCartId);
		}
		postObject.put("dish_id", dishId);
		// Scheduler items and requests send the chosen time as it is, if there is one.
		if (isSchedular.equals("1") || objectType.equals("REQUEST")) {
			if (selectedDeliveryTime != null) {
				postObject.put("delivery_time", selectedDeliveryTime);
			}
		} else {
			// An exact ORDER slot stores its computed start on the selected instance and sends it
			// converted from device time to UTC.
			if (objectType.equals("ORDER") && selectedDishInstance!=null && selectedDishInstance.getIsExactDeliverySlot()!=null && selectedDishInstance.getIsExactDeliverySlot().equalsIgnoreCase("1")) {
				selectedDishInstance.setDeliveryStartTime(selectedDishInstance.getDeliveryTimeString("yyyy-MM-dd HH:mm:ss"));
				postObject.put("delivery_time", getGMTTime(selectedDishInstance.getDeliveryStartTime()));
			}else if (selectedDishInstance!=null && selectedDishInstance.getIsExactDeliverySlot()!=null && selectedDishInstance.getIsExactDeliverySlot().equalsIgnoreCase("0")) {
				selectedDishInstance.setDeliveryStartTime(selectedDishInstance.getDeliveryTimeString("yyyy-MM-dd HH:mm:ss"));
				selectedDishInstance.setDeliveryEndTime(selectedDishInstance.getDeliveryEndTimeString("yyyy-MM-dd HH:mm:ss"));
				postObject.put("delivery_time", getGMTTime(selectedDishInstance.getDeliveryEndTime()));
				postObject.put("delivery_start_time", getGMTTime(selectedDishInstance.getDeliveryStartTime()));
			}
		}
		if (selectedDishInstance != null) {
			postObject.put("posted_dish_id", selectedDishInstance.getId());
		}
		postObject.put("object_type", objectType);
		postObject.put("address_type", selectedAddressOption);
		// Pick-up sends the dish's own address id; any other option sends the user's selected
		// address.
		if (selectedAddressOption.equals("pick_up")) {
			postObject.put("address_id", addressId);
		} else {
			postObject.put("address_id", selectedAddressId);
		}
		postObject.put("hub_id", hubId);
		postObject.put("ordered_units", quantity.toString());
		// The delivery and net totals are truncated integers, while total_cost is the untruncated
		// float total.
		postObject.put("delivery_charge", getTotalDeliveryCharge());
		postObject.put("delivery_charge_id", deliveryChargeId);
		postObject.put("net_amount", getTotalNetCost().toString());
		postObject.put("total_cost", getTotalPrice().toString());
		postObject.put("suggestion", noteToChef);
		postObject.put("is_schedular", isSchedular);
		postObject.put("slot_name", slotName);

		if (privateKitchenHubId != null)
			postObject.put("private_kitchen_hub_id", privateKitchenHubId);

		if (isInSellersPrivateKitchen != null)
			postObject.put("is_in_sellers_private_kitchen", isInSellersPrivateKitchen);

		if (kitchenType != null)
			postObject.put("kitchen_type", kitchenType);

		return postObject;
	}

	public String getServerCartId() {
		return serverCartId;
	}

	public void setServerCartId(String serverCartId) {
		this.serverCartId = serverCartId;
	}

	@Override
	public String getNoteToChef() {
		return noteToChef;
	}

	@Override
	public void setNoteToChef(String noteToChef) {
		this.noteToChef = noteToChef;
	}

	@Override
	public Integer getTotalNetCost() {
		// The product is truncated toward zero. For example, "99.5" times 3 is 298.5, which gives
		// 298.
		return Float.valueOf((Float.parseFloat(netCost) * getQuantity())).intValue();
	}

	/**
	 * Same truncation as the net total. The charge is counted for every unit when delivery
	 * applies; otherwise, or when no charge is known, it is 0.
	 */
	@Override
	public Integer getTotalDeliveryCharge() {
		if (!isDeliveryChargeApplicable() || deliveryCharge == null) {
			return 0;
		}
		// For example, "30.5" times 3 is 91.5, which gives 91.
		return Float.valueOf((Float.parseFloat(deliveryCharge) * getQuantity())).intValue();
	}

	public boolean isAddToCart() {
		return addToCart;
	}

	public void setAddToCart(boolean addToCart) {
		this.addToCart = addToCart;
	}

	public String getSelectedAddressId() {
		return selectedAddressId;
	}

	@Override
	public void setSelectedAddressId(String selectedAddressId) {
		this.selectedAddressId = selectedAddressId;
	}

	public DishInstanceData getSelectedDishInstance() {
		return selectedDishInstance;
	}

	public void setSelectedDishInstance(DishInstanceData selectedDishInstance) {
		this.selectedDishInstance = selectedDishInstance;
	}

	public String getSelectedDeliveryTime() {
		return selectedDeliveryTime;
	}

	@Override
	public void setSelectedDeliveryTime(String selectedDeliveryTime) {
		this.selectedDeliveryTime = selectedDeliveryTime;
	}

	/**
	 * Blocks the owner's own dish. Otherwise it stores the flag and listener for the time listener
	 * and opens the date picker. The flow continues through multiDatesListener and then
	 * addTimeListener.
	 */
	public void pickTimeForDelivery(Context context, DateListener dateListener, boolean addToCart) {
		Preferences preferences = new Preferences(context);
		if (getBuddyId().equals(preferences.getUserID())) {
			FoodyBuddyApplication.showToast(context, context.getString(R.string.you_can_not_buy_your_own_dish));
		} else {
			this.addToCart = addToCart;
			this.dateListener = dateListener;
			DatePickerDialog datePickerDialog = new DatePickerDialog(context, false, multiDatesListener);
			datePickerDialog.show();
		}
	}

	/**
	 * Keeps the picked dates and then opens the time picker.
	 */
	private DatePickerDialog.MultipleDatesSelectedListener multiDatesListener = new DatePickerDialog.MultipleDatesSelectedListener() {
		@Override
		public void getMultipleDates(ArrayList<Date> dates, Context context) {
			mSelectedDates = dates;
			showTimePickerDialog(context, false);
		}
	};

	/**
	 * The picker starts at the current hour and minute. Cancelling does nothing, so
	 * selectedDeliveryTime stays as it was. A context that is not an Activity gets no picker.
	 */
	private void showTimePickerDialog(final Context context, boolean vibrate) {
		Calendar c = Calendar.getInstance();
		CustomTimePickerDialog mTimePicker = CustomTimePickerDialog.newInstance(addTimeListener, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false, vibrate, context);
		mTimePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {

			}
		});
		if (context instanceof Activity) {
			mTimePicker.show(((Activity) context).getFragmentManager(), "Timepickerdialog");
		} else if (context instanceof AppCompatActivity) {

			mTimePicker.show(((AppCompatActivity) context).getFragmentManager(), "Timepickerdialog");
		}
	}

	/**
	 * Builds the delivery time from the first picked date plus the picked hour and minute. Times
	 * less than 1440 minutes away are refused with a toast. With a dateListener set, the time is
	 * handed to it and nothing is stored here. Otherwise the time is stored and, when the flag is
	 * set, the dish is added and the flag cleared.
	 */
	private CustomTimePickerDialog.OnTimeSetListener addTimeListener = new CustomTimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(Context context, RadialPickerLayout radialPickerLayout, int hoursOfDay, int minutes, int originalHoursOfDay, int originalMinutes) {
			if (mSelectedDates != null && mSelectedDates.size() > 0) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(mSelectedDates.get(0));
				// Clearing the time of day to midnight makes the added hours and minutes give the
				// picked clock time.
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.add(Calendar.HOUR_OF_DAY, originalHoursOfDay);
				calendar.add(Calendar.MINUTE, originalMinutes);
				Date selectedDeliveryTime = calendar.getTime();

				DateUtil dateUtil = new DateUtil();
				// If it is 11:00 now and the user picks 10:00 tomorrow, the gap is 1380 minutes.
				// That is below 1440, so the toast is shown.
				if (dateUtil.getDateDiff(new Date(), selectedDeliveryTime, TimeUnit.MINUTES) >= MIN_TIME_TO_REQUEST_MINS) {
					if (dateListener != null) {
						String deliveryTime = dateUtil.getStringOfDate("yyyy-MM-dd HH:mm:ss", "GMT", calendar.getTime());
						dateListener.onDeliverySelected(deliveryTime, addToCart);
					} else {
						setSelectedDeliveryTime(dateUtil.getStringOfDate("yyyy-MM-dd HH:mm:ss", "GMT", calendar.getTime()));
						if (addToCart) {
							addToCart(context, cartItemsChanged);
							addToCart = false;
							if (cartItemsChanged != null) {
								cartItemsChanged.onCartItemsChanged();
							}
						}
					}
				} else {
					FoodyBuddyApplication.showToast(context, context.getString(R.string.request_minimum_time_error));
				}
			}
		}
	};

	public String getSelectedAddressOption() {
		return selectedAddressOption;
	}

	@Override
	public void setSelectedAddressOption(String selectedAddressOption) {
		this.selectedAddressOption = selectedAddressOption;
	}

	public DateListener getDateListener() {
		return dateListener;
	}

	public void setDateListener(DateListener dateListener) {
		this.dateListener = dateListener;
	}

	public void setCartItemsChanged(CartItemsChanged cartItemsChanged) {
		this.cartItemsChanged = cartItemsChanged;
	}

	public CartItemsChanged getCartItemsChanged() {
		return cartItemsChanged;
	}

	public String getGallery() {
		return gallery;
	}

	public void setGallery(String gallery) {
		this.gallery = gallery;
	}

	public String getBuddyProfileThumb() {
		return buddyProfileThumb;
	}

	public void setBuddyProfileThumb(String buddyProfileThumb) {
		this.buddyProfileThumb = buddyProfileThumb;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * A missing or non-numeric quantity reads as 0 because parseInt(null) also throws
	 * NumberFormatException. The strict parses in getTotalPrice and makeCopy do not have this
	 * fallback.
	 */
	public Integer getQuantity() {
		try {
			return Integer.parseInt(quantity);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity.toString();
	}

	public Date getDateForSort() {
		// TimeZone.getTimeZone returns GMT for an ID it does not recognize, so the strings are
		// read as GMT.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		dateFormatter.setTimeZone(TimeZone.getTimeZone("yyyy-MM-dd HH:mm:ss"));
		try {
			// An ORDER sorts by its selected slot and a request by its chosen time. A missing
			// selection or an unparseable value sorts as now.
			if (getItemType().equals(Dish.TYPE_REGULAR_ORDER)) {
				return dateFormatter.parse(this.selectedDishInstance.getPreparationEndTime());
			} else {
				return dateFormatter.parse(this.selectedDeliveryTime);
			}
		} catch (ParseException e) {
			return new Date();
		} catch (NullPointerException e) {
			return new Date();
		}
	}

	public String toString() {
		// A default Gson ignores @Expose, so every field that Gson can write appears in the
		// result.
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	/**
	 * Looks up the primary address for the dish's hub, then for the user's saved hub. A cart
	 * entry's saved address choice wins over the default. If the database cannot be opened, the
	 * error is printed and the current selection stays.
	 */
	public void setAddressFromCartOrDefault(Context context, String userId) {
		Preferences preferences = new Preferences(context);
		try {

			Address address = UserAddressOperations.getInstance().getPrimaryAddress(userId, getHubId());
			if (address == null) {
				address = UserAddressOperations.getInstance().getPrimaryAddress(userId, preferences.getHubID());
			}
			try {
				CartItem item = CartUtil.getCart().getItemInCart(getCartKey());
				if (item.getSelectedAddressOption() != null) {
					setSelectedAddressOption(item.getSelectedAddressOption());
					setSelectedAddressId(item.getSelectedAddressId());
				} else {
					setDefaultAddress(address);
				}
			} catch (ItemNotAddedException ex) {
				setDefaultAddress(address);
			}
		} catch (SQLiteCantOpenDatabaseException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Only a pick-up-only dish selects pick-up, and the selected address id is left untouched.
	 * "both" and delivery dishes select home delivery with the given address id, or null if there
	 * is none.
	 */
	public void setDefaultAddress(Address address) {
		if (addressOption.equals("pick_up")) {
			selectedAddressOption = "pick_up";
		} else {
			selectedAddressOption = "home_delivery";
			if (address != null) {
				selectedAddressId = address.getId();
			} else {
				selectedAddressId = null;
			}
		}
	}

	/**
	 * Restores the slot or time from the cart entry under the current key. An ORDER with no saved
	 * slot, or not in the cart, falls back to setDefaultDishInstance. A request not in the cart
	 * keeps its current time.
	 */
	public void setDeliveryTimeFromCart() {
		try {
			if (getItemType().equals(Dish.TYPE_REGULAR_ORDER)) {
				CartItem item = CartUtil.getCart().getItemInCart(getCartKey());
				if (item.getSelectedDishInstance() != null) {
					setSelectedDishInstance(item.getSelectedDishInstance());
				} else {
					setDefaultDishInstance();

				}

			} else if (getItemType().equals(Dish.TYPE_REQUEST)) {
				CartItem item = CartUtil.getCart().getItemInCart(getCartKey());
				setSelectedDeliveryTime(item.getSelectedDeliveryTime());
			}
		} catch (ItemNotAddedException ex) {
			if (getItemType().equals(Dish.TYPE_REGULAR_ORDER)) {
				setDefaultDishInstance();
			}
		}
	}

	/**
	 * Selects automatically only when there is exactly one instance; otherwise the selection is
	 * cleared for the user to choose.
	 */
	public void setDefaultDishInstance() {
		if (instances != null && instances.size() == 1) {
			selectedDishInstance = instances.get(0);
		} else {
			selectedDishInstance = null;
		}
	}

	/**
	 * Takes the quantity from the cart entry. When the dish is not in the cart, a non-scheduler
	 * item resets to 0 and other items keep their current quantity.
	 */
	private void setQuantityFromCartOrDefault() {
		try {
			CartItem item = CartUtil.getCart().getItemInCart(getCartKey());
			setQuantity(item.getQuantity());
		} catch (ItemNotAddedException ex) {
			if (isSchedular != null && isSchedular.equals("0")) {
				setQuantity(0);
			}
		}
	}

	/**
	 * Order matters. Restoring the slot or time can change getCartKey, and the quantity lookup
	 * then uses the updated key.
	 */
	public void setDefaultOrCartDetails(Context context, Preferences preferences) {
		setAddressFromCartOrDefault(context, preferences.getUserID());
		setDeliveryTimeFromCart();
		setQuantityFromCartOrDefault();
	}

	/**
	 * Any instance whose order end has not passed makes the dish live. A null or empty list counts
	 * as expired.
	 */
	public boolean isDishExpired() {
		DateUtil dateUtil = new DateUtil();
		if (instances != null) {
			for (DishInstanceData instance : instances) {
				if (!dateUtil.isDateCrossed(instance.getOrderEndTime())) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * No selection counts as expired, which is why single-instance checks fail until an instance
	 * is selected.
	 */
	public boolean isDishInstanceExpired() {
		DateUtil dateUtil = new DateUtil();
		if (selectedDishInstance != null)
			return dateUtil.isDateCrossed(selectedDishInstance.getOrderEndTime());
		else
			return true;
	}

	public Integer getTestimonialsCount() {
		return testimonialsCount;
	}

	public void setTestimonialsCount(Integer testimonialsCount) {
		this.testimonialsCount = testimonialsCount;
	}

	public Integer getDishImagesCount() {
		return dishImagesCount;
	}

	public void setDishImagesCount(Integer dishImagesCount) {
		this.dishImagesCount = dishImagesCount;
	}

	/**
	 * For each cart entry with the same dish id, its slot is taken. For an ORDER this happens only
	 * when both next-available slots fall on the same day. setDefaultOrCartDetails then runs once
	 * per cart entry, matching or not, and once when the cart is empty.
	 */
	public void setDishInstancesFromCart(DateUtil dateUtil, Context context, Preferences preferences) {
		List<CartItem> items = new ArrayList<>(CartUtil.getCart().getAllItems().values());
		if (!items.isEmpty()) {
			for (CartItem cartItem : items) {
				if (getDishId().equals(cartItem.getDishId())) {
					if (objectType != null && objectType.equals(Dish.TYPE_REGULAR_ORDER)) {
						Date orderDate1 = new Date();
						Date orderDate2 = new Date();

						// Both next-available slots must be present, or the cart slot is not
						// taken. Unparseable values fall back to now.
						if (getNextAvailableSlot() != null && cartItem.getNextAvailableSlot() != null) {
							try {
								orderDate1 = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", getNextAvailableSlot());
							} catch (ParseException e) {
								orderDate1 = new Date();
								e.printStackTrace();
							}
							if (cartItem.getNextAvailableSlot() != null) {
								try {
									orderDate2 = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", cartItem.getNextAvailableSlot());
								} catch (ParseException e) {
									orderDate2 = new Date();
									e.printStackTrace();
								}
							}
							if (dateUtil.isSameDay(orderDate1, orderDate2)) {
								setSelectedDishInstance(cartItem.getSelectedDishInstance());
							}
						}
					} else {
						setSelectedDishInstance(cartItem.getSelectedDishInstance());
					}
					setDefaultOrCartDetails(context, preferences);
				} else {
					setDefaultOrCartDetails(context, preferences);
				}
			}
		} else {
			setDefaultOrCartDetails(context, preferences);
		}
	}

	/**
	 * Returns the slot start when the difference from it to the preparation end is negative, and
	 * the preparation end otherwise. A selected instance is required, and unparseable times are
	 * read as now.
	 */
	public Date getPlannerDishDeliveryDateTime(Context context, SchedulerTimeslot timeslot, DateUtil dateUtil) {
		String timeSlot = timeslot.getFromDateTime();
		String postDishTimeSlot = this.getSelectedDishInstance().getPreparationEndTime();
		Date startDate = null;
		try {
			startDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", timeSlot);
		} catch (ParseException e) {
			startDate = new Date();
		}
		Date endDate = null;
		try {
			endDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", postDishTimeSlot);
		} catch (ParseException e) {
			endDate = new Date();
		}

		if (dateUtil.getDateDiff(startDate, endDate, TimeUnit.MINUTES) < 0) {
			dateUtil.getDeliveryTimeString(context, timeSlot, true);
			return startDate;
		} else {
			return endDate;
		}
	}

	public Integer getAcceptanceRate() {
		return acceptanceRate;
	}

	public void setAcceptanceRate(Integer acceptanceRate) {
		this.acceptanceRate = acceptanceRate;
	}
}
