/*
 * Holds one food order as Gson maps it from server JSON, with every JSON-mapped value kept as a
 * String, and lets it travel between Android components as a Parcelable. Derived values are
 * computed on demand rather than stored: the paid and outstanding amounts from totalCost,
 * walletAmount and paymentType; a day bucket and sort order from deliveryTime parsed as yyyy-MM-dd
 * HH:mm:ss in GMT; and status text and colour from case-insensitive substring checks on
 * orderStatus. getRequest copies most fields into a Request object. The Parcel constructor and
 * writeToParcel share one fixed field order that must stay in step.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class Order implements Parcelable {

    /**
     * Both comparators order by deliveryTime and are assigned in the static block below;
     * DESC_COMPARATOR is ASC_COMPARATOR with its arguments swapped.
     */
    public static final Comparator<? super Order> ASC_COMPARATOR;
    /**
     * Android's Parcelable contract needs this public static CREATOR to rebuild an Order from a
     * Parcel; it delegates to the Parcel constructor.
     */
    public static final Creator<Order> CREATOR;
    public static final Comparator<? super Order> DESC_COMPARATOR;
    public static final String REQUEST_COMPLETED = "request_confirmed";
    public static final String REQUEST_PENDING = "request_sent";
    public static final String REQUEST_REJECTED = "request_rejected";
    public static final String BUDDY = "1";
    public static final String FOODY = "0";
    /**
     * STATUS_CONFIRMED and STATUS_CANCELLED, like REQUEST_REJECTED above, are searched for as
     * substrings of the lowercased orderStatus, so they must stay lowercase to match anything.
     */
    public static final String STATUS_CANCELLED = "cancelled";
    public static final String STATUS_COMPLETED = "completed";
    public static final String STATUS_CONFIRMED = "confirmed";
    /**
     * getDay returns one of these three tokens, not localized text, even though it takes a
     * Context.
     */
    public static final String TODAY = "today";
    public static final String TOMORROW = "tomorrow";
    public static final String OTHER = "other";


    /**
     * Numbers and flags arrive as Strings too; totalCost and walletAmount are parsed only when
     * getAmountAlreadyPaid runs, so bad values surface there, not at deserialization.
     */
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("address_id")
    @Expose
    private String addressId;
    @SerializedName("address_type")
    @Expose
    private String addressType;
    @SerializedName("block")
    @Expose
    private String block;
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
    @SerializedName("buddy_profile_thumb")
    @Expose
    private String buddyProfileThumb;
    @SerializedName("buddy_total_servings")
    @Expose
    private String buddyTotalServings;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("cost")
    @Expose
    private String cost;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("delivery_start_time")
    @Expose
    private String deliveryStartTime;
    /**
     * Expected as yyyy-MM-dd HH:mm:ss in GMT; both comparators, getDay and isDeliveryTimePassed
     * parse it with that exact pattern and zone, so a change of server format must be made in all
     * four places.
     */
    @SerializedName("delivery_time")
    @Expose
    private String deliveryTime;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("dish_content")
    @Expose
    private String dishContent;
    @SerializedName("dish_type")
    @Expose
    private String dishType;
    @SerializedName("door_num")
    @Expose
    private String doorNum;
    @SerializedName("filter_time_slot_id")
    @Expose
    private String filterTimeSlotId;
    @SerializedName("followers_count")
    @Expose
    private String followersCount;
    @SerializedName("foody_id")
    @Expose
    private String foodyId;
    @SerializedName("foody_name")
    @Expose
    private String foodyName;
    @SerializedName("foody_phone")
    @Expose
    private String foodyPhone;
    @SerializedName("hub_name")
    @Expose
    private String hubName;
    @SerializedName("hub_type")
    @Expose
    private String hubType;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("is_exact_delivery_slot")
    @Expose
    private String isExactDeliverySlot;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    @SerializedName("is_request")
    @Expose
    private String isRequest;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("net_cost")
    @Expose
    private String netCost;
    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("ordered_units")
    @Expose
    private String orderedUnits;
    /**
     * Drives both status methods through case-insensitive substring matching, so REQUEST_CONFIRMED
     * and request_confirmed are treated alike.
     */
    @SerializedName("order_status")
    @Expose
    private String orderStatus;

    /**
     * Compared by exact, case-sensitive equals against CASH_ON_DLY, WALLET and WALLET_AND_CASH in
     * getAmountAlreadyPaid; a null here makes that method throw NullPointerException.
     */
    @SerializedName("payment_type")
    @Expose
    private String paymentType;
    @SerializedName("preparation_end_time")
    @Expose
    private String preparationEndTime;
    @SerializedName("promotions_wallet_amount")
    @Expose
    private String promotionsWalletAmount;

    @SerializedName("service_charge")
    @Expose
    private String serviceCharge;
    @SerializedName("suggestion")
    @Expose
    private String suggestion;
    @SerializedName("total_cost")
    @Expose
    private String totalCost;
    @SerializedName("wallet_amount")
    @Expose
    private String walletAmount;
    @SerializedName("is_private_kitchen_order")
    @Expose
    private String isPrivateKitchenOrder;

    /**
     * Selection flag for list use; unlike the fields above it has no JSON key annotation, and it
     * travels through the Parcel as a single byte.
     */
    private boolean isSelected;

    static {
        CREATOR = new Creator<Order>() {
            @Override
            public Order createFromParcel(Parcel parcel) {
                return new Order(parcel);
            }

            @Override
            public Order[] newArray(int size) {
                return new Order[size];
            }
        };

        // Each call parses both delivery times; if either fails to parse, the whole comparison
        // falls back to plain string order, which for zero-padded yyyy-MM-dd HH:mm:ss text still
        // runs year, month, day, hour, minute, second and so matches chronological order.
        ASC_COMPARATOR = new Comparator<Order>() {
            @Override
            public int compare(Order left, Order right) {
                // A fresh DateUtil per comparison keeps the comparator free of shared state, at
                // the cost of one allocation per compare during a sort.
                DateUtil dateUtil = new DateUtil();
                try {
                    return dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", left.getDeliveryTime()).compareTo(dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", right.getDeliveryTime()));
                } catch (ParseException e) {
                    return left.getDeliveryTime().compareTo(right.getDeliveryTime());
                }
            }
        };

        // Same parse-then-fallback logic as ASC_COMPARATOR with left and right swapped, so the
        // latest delivery comes first; keep both bodies in step when changing the pattern or zone.
        DESC_COMPARATOR = new Comparator<Order>() {
            @Override
            public int compare(Order left, Order right) {
                DateUtil dateUtil = new DateUtil();
                try {
                    return dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", right.getDeliveryTime()).compareTo(dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", left.getDeliveryTime()));
                } catch (ParseException e) {
                    return right.getDeliveryTime().compareTo(left.getDeliveryTime());
                }
            }
        };
    }

    /**
     * No-arg constructor, usable by Gson or by hand; every field starts null and isSelected false.
     */
    public Order() {
    }

    /**
     * Reads the 45 values in exactly the order writeToParcel writes them: 38 strings from id to
     * block, the isSelected byte, then 6 more strings. Parcel values carry no names, so adding,
     * removing or reordering a field on one side only shifts every later value into the wrong
     * field.
     */
    public Order(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
        this.description = parcel.readString();
        this.dishContent = parcel.readString();
        this.dishType = parcel.readString();
        this.cost = parcel.readString();
        this.serviceCharge = parcel.readString();
        this.netCost = parcel.readString();
        this.categoryId = parcel.readString();
        this.addressId = parcel.readString();
        this.buddyId = parcel.readString();
        this.orderId = parcel.readString();
        this.foodyId = parcel.readString();
        this.orderedUnits = parcel.readString();
        this.totalCost = parcel.readString();
        this.addressType = parcel.readString();
        this.orderStatus = parcel.readString();
        this.suggestion = parcel.readString();
        this.paymentType = parcel.readString();
        this.deliveryTime = parcel.readString();
        this.deliveryStartTime = parcel.readString();
        this.walletAmount = parcel.readString();
        this.hubName = parcel.readString();
        this.hubType = parcel.readString();
        this.address = parcel.readString();
        this.landmark = parcel.readString();
        this.locality = parcel.readString();
        this.buddyName = parcel.readString();
        this.buddyPhone = parcel.readString();
        this.buddyProfile = parcel.readString();
        this.followersCount = parcel.readString();
        this.foodyName = parcel.readString();
        this.foodyPhone = parcel.readString();
        this.filterTimeSlotId = parcel.readString();
        this.buddyProfileThumb = parcel.readString();
        this.buddyTotalServings = parcel.readString();
        this.doorNum = parcel.readString();
        this.block = parcel.readString();
        // Any non-zero byte counts as selected; writeToParcel only ever writes 1 or 0.
        this.isSelected = parcel.readByte() != (byte) 0;
        this.preparationEndTime = parcel.readString();
        this.isRequest = parcel.readString();
        this.createdAt = parcel.readString();
        this.promotionsWalletAmount = parcel.readString();
        this.isExactDeliverySlot = parcel.readString();
        this.isPrivateKitchenOrder = parcel.readString();
    }

    public String getIsPrivateKitchenOrder() {
        return this.isPrivateKitchenOrder;
    }

    public String getAddress() {
        return this.address;
    }

    public String getAddressType() {
        return this.addressType;
    }

    public String getAddressId() {
        return this.addressId;
    }

    /**
     * Returns the part of totalCost settled before delivery, truncated to whole units: zero for
     * CASH_ON_DLY, walletAmount for WALLET or WALLET_AND_CASH, and the full totalCost for any
     * other payment type. E.g. totalCost "250.75" and walletAmount "100" give 100 under
     * WALLET_AND_CASH, 0 under CASH_ON_DLY and 250 under any other type.
     */
    public Integer getAmountAlreadyPaid() {
        // Both amounts are parsed before paymentType is checked, so a null or non-numeric
        // totalCost or walletAmount throws even for a cash order whose wallet amount is never
        // used.
        Float cost=Float.parseFloat(totalCost);
        Float walletAmount=Float.parseFloat(this.walletAmount);
        if (this.paymentType.equals("CASH_ON_DLY")){
            cost=0f;
        }else if(this.paymentType.equals("WALLET") || (!this.paymentType.equals("WALLET_AND_PAYTM")) && this.paymentType.equals("WALLET_AND_CASH")){
            cost=walletAmount;
        }
        // intValue drops the fraction toward zero, so 99.9 becomes 99.
        return  cost.intValue();
    }

    /**
     * Subtracts the already-paid amount from totalCost, each truncated separately. With totalCost
     * 250.75 and walletAmount 100: WALLET_AND_CASH yields 250 - 100 = 150, CASH_ON_DLY yields 250,
     * and types outside CASH_ON_DLY, WALLET and WALLET_AND_CASH yield 250 - 250 = 0.
     */
    public Integer getAmountToBeCollected() {
        Float totalCost=Float.parseFloat(this.totalCost);
        return (totalCost.intValue() - getAmountAlreadyPaid());
    }

    public String getBlock() {
        return this.block;
    }

    public String getBuddyId() {
        return this.buddyId;
    }

    public String getBuddyName() {
        return this.buddyName;
    }

    public String getBuddyPhone() {
        return this.buddyPhone;
    }

    public String getBuddyProfile() {
        return this.buddyProfile;
    }

    public String getBuddyProfileThumb() {
        return this.buddyProfileThumb;
    }

    public String getBuddyTotalServings() {
        return this.buddyTotalServings;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public String getCost() {
        return this.cost;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    /**
     * Buckets deliveryTime by its whole-day difference from the start of today: 0 gives TODAY, 1
     * gives TOMORROW, any other value gives OTHER. The reference point comes from Calendar in the
     * device's default zone while deliveryTime is parsed as GMT, so the bucket is decided by how
     * DateUtil.getDateDiff counts days between those two instants.
     */
    public String getDay(Context context) {
        String day = TODAY;
        DateUtil dateUtil = new DateUtil();
        Calendar instance = Calendar.getInstance();
        // Zeroing hour through millisecond measures the difference from the start of today rather
        // than from the current moment.
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        Date time = instance.getTime();
        try {
            // May throw ParseException from the parse, which sends control to the catch below
            // before any bucket is chosen.
            long dateDiff = dateUtil.getDateDiff(time, dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", this.deliveryTime), TimeUnit.DAYS);
            if (dateDiff == 0) {
                return TODAY;
            }
            return dateDiff == 1 ? TOMORROW : OTHER;
        } catch (ParseException e) {
            // An unparseable deliveryTime is reported as TODAY, the initial value of day.
            return day;
        }
    }

    public String getDeliveryStartTime() {
        return this.deliveryStartTime;
    }

    public String getDeliveryTime() {
        return this.deliveryTime;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDishContent() {
        return this.dishContent;
    }

    public String getDishType() {
        return this.dishType;
    }

    public String getDoorNum() {
        return this.doorNum;
    }

    public String getFilterTimeSlotId() {
        return this.filterTimeSlotId;
    }

    public String getFollowersCount() {
        return this.followersCount;
    }

    public String getFoodyId() {
        return this.foodyId;
    }

    public String getFoodyName() {
        return this.foodyName;
    }

    public String getFoodyPhone() {
        return this.foodyPhone;
    }

    public String getHubName() {
        return this.hubName;
    }

    public String getHubType() {
        return this.hubType;
    }

    public String getId() {
        return this.id;
    }

    public String getIsExactDeliverySlot() {
        return this.isExactDeliverySlot;
    }

    public String getLandmark() {
        return this.landmark;
    }

    public String getLocality() {
        return this.locality;
    }

    public String getName() {
        return this.name;
    }

    public String getNetCost() {
        return this.netCost;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getOrderStatus() {
        return this.orderStatus;
    }

    public String getOrderedUnits() {
        return this.orderedUnits;
    }

    public String getPaymentType() {
        return this.paymentType;
    }

    public String getPreparationEndTime() {
        return this.preparationEndTime;
    }

    public String getPromotionsWalletAmount() {
        return this.promotionsWalletAmount;
    }

    /**
     * Builds a new Request on each call. orderStatus becomes the request status, and deliveryTime
     * fills both orderEndTime and deliveryTime. Fields such as id, deliveryStartTime,
     * buddyProfileThumb, promotionsWalletAmount, isRequest, isSelected and isPrivateKitchenOrder
     * are not carried over, so code working from the Request cannot read them.
     */
    public Request getRequest() {
        Request request = new Request();
        request.setRequestStatus(this.orderStatus);
        request.setName(this.name);
        request.setDescription(this.description);
        request.setDishContent(this.dishContent);
        request.setDishType(this.dishType);
        request.setOrderEndTime(this.deliveryTime);
        request.setPreparationEndTime(this.preparationEndTime);
        request.setCost(this.cost);
        request.setServiceCharge(this.serviceCharge);
        request.setNetCost(this.netCost);
        request.setCategoryId(this.categoryId);
        request.setOrderedUnits(this.orderedUnits);
        request.setBuddyId(this.buddyId);
        request.setBuddyName(this.buddyName);
        request.setOrderId(this.orderId);
        request.setFoodyId(this.foodyId);
        request.setTotalCost(this.totalCost);
        request.setAddressId(this.addressId);
        request.setAddressType(this.addressType);
        request.setSuggestion(this.suggestion);
        request.setPaymentType(this.paymentType);
        request.setDeliveryTime(this.deliveryTime);
        request.setWalletAmount(this.walletAmount);
        request.setHubName(this.hubName);
        request.setHubType(this.hubType);
        request.setAddress(this.address);
        request.setLandmark(this.landmark);
        request.setLocality(this.locality);
        request.setBuddyPhone(this.buddyPhone);
        request.setBuddyProfile(this.buddyProfile);
        request.setFollowersCount(this.followersCount);
        request.setFoodyName(this.foodyName);
        request.setFoodyPhone(this.foodyPhone);
        request.setBuddyTotalServings(this.buddyTotalServings);
        request.setDoorNum(this.doorNum);
        request.setBlock(this.block);
        request.setNoteFromChef("Its a sample note - hardcoded");
        request.setCreatedAt(this.createdAt);
        return request;
    }

    /**
     * Checks run in a fixed order on the lowercased status and the first substring hit wins:
     * request_confirmed and confirmed both match the first check, request_rejected the second,
     * cancelled the third, request_expired the fourth. Anything else, including request_sent and
     * completed, falls through to the waiting-for-confirmation text. A null orderStatus throws
     * NullPointerException.
     */
    public String getRequestStatusString(Context context) {
        if (this.orderStatus.toLowerCase().contains(STATUS_CONFIRMED)) {
            return context.getString(R.string.request_confirmed);
        }
        if (this.orderStatus.toLowerCase().contains(REQUEST_REJECTED)) {
            return context.getString(R.string.request_rejected);
        }
        if (this.orderStatus.toLowerCase().contains(STATUS_CANCELLED)) {
            return context.getString(R.string.request_cancelled);
        }
        if (this.orderStatus.toLowerCase().contains("request_expired")) {
            return context.getString(R.string.request_expired);
        }
        return context.getString(R.string.request_waiting_confirmation);
    }

    /**
     * Mirrors getRequestStatusString check for check, so each status text gets its colour: green
     * for confirmed, the accent colour for rejected, cancelled and expired, orange for everything
     * else. Change both methods together or text and colour will disagree.
     */
    public int getRequestStatusStringColor(Context context) {
        if (this.orderStatus.toLowerCase().contains(STATUS_CONFIRMED)) {
            return ContextCompat.getColor(context, R.color.green);
        }
        if (this.orderStatus.toLowerCase().contains(REQUEST_REJECTED)) {
            return ContextCompat.getColor(context, R.color.text_color_accents);
        }
        if (this.orderStatus.toLowerCase().contains(STATUS_CANCELLED)) {
            return ContextCompat.getColor(context, R.color.text_color_accents);
        }
        if (this.orderStatus.toLowerCase().contains("request_expired")) {
            return ContextCompat.getColor(context, R.color.text_color_accents);
        }
        return ContextCompat.getColor(context, R.color.text_color_orange);
    }

    public String getServiceCharge() {
        return this.serviceCharge;
    }

    public String getSuggestion() {
        return this.suggestion;
    }

    public String getTotalCost() {
        return this.totalCost;
    }

    public String getWalletAmount() {
        return this.walletAmount;
    }

    /**
     * Delegates to DateUtil with the same pattern and GMT zone the comparators use.
     */
    public boolean isDeliveryTimePassed() {
        return new DateUtil().isDateCrossed(deliveryTime, "yyyy-MM-dd HH:mm:ss", "GMT");
    }

    /**
     * Returns the raw is_request value from the server as a String, not a boolean; setRequest
     * below is its setter.
     */
    public String isRequest() {
        return this.isRequest;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setBlock(String block) {
        this.block = block;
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

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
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

    public void setDoorNum(String doorNum) {
        this.doorNum = doorNum;
    }

    public void setFilterTimeSlotId(String filterTimeSlotId) {
        this.filterTimeSlotId = filterTimeSlotId;
    }

    public void setFollowersCount(String followersCount) {
        this.followersCount = followersCount;
    }

    public void setFoodyId(String foodyId) {
        this.foodyId = foodyId;
    }

    public void setFoodyName(String foodyName) {
        this.foodyName = foodyName;
    }

    public void setFoodyPhone(String foodyPhone) {
        this.foodyPhone = foodyPhone;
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

    public void setIsExactDeliverySlot(String isExactDeliverySlot) {
        this.isExactDeliverySlot = isExactDeliverySlot;
    }

    public void setIsPrivateKitchenOrder(String isPrivateKitchenOrder) {
        this.isPrivateKitchenOrder = isPrivateKitchenOrder;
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

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderedUnits(String orderedUnits) {
        this.orderedUnits = orderedUnits;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPreparationEndTime(String preparationEndTime) {
        this.preparationEndTime = preparationEndTime;
    }

    public void setPromotionsWalletAmount(String promotionsWalletAmount) {
        this.promotionsWalletAmount = promotionsWalletAmount;
    }

    public void setRequest(String isRequest) {
        this.isRequest = isRequest;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }

    /**
     * No file descriptors are written into the Parcel, so the contents mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same 45 values in the order the Parcel constructor reads them; change both lists
     * together. Parcel.writeString accepts null, so missing fields round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.description);
        parcel.writeString(this.dishContent);
        parcel.writeString(this.dishType);
        parcel.writeString(this.cost);
        parcel.writeString(this.serviceCharge);
        parcel.writeString(this.netCost);
        parcel.writeString(this.categoryId);
        parcel.writeString(this.addressId);
        parcel.writeString(this.buddyId);
        parcel.writeString(this.orderId);
        parcel.writeString(this.foodyId);
        parcel.writeString(this.orderedUnits);
        parcel.writeString(this.totalCost);
        parcel.writeString(this.addressType);
        parcel.writeString(this.orderStatus);
        parcel.writeString(this.suggestion);
        parcel.writeString(this.paymentType);
        parcel.writeString(this.deliveryTime);
        parcel.writeString(this.deliveryStartTime);
        parcel.writeString(this.walletAmount);
        parcel.writeString(this.hubName);
        parcel.writeString(this.hubType);
        parcel.writeString(this.address);
        parcel.writeString(this.landmark);
        parcel.writeString(this.locality);
        parcel.writeString(this.buddyName);
        parcel.writeString(this.buddyPhone);
        parcel.writeString(this.buddyProfile);
        parcel.writeString(this.followersCount);
        parcel.writeString(this.foodyName);
        parcel.writeString(this.foodyPhone);
        parcel.writeString(this.filterTimeSlotId);
        parcel.writeString(this.buddyProfileThumb);
        parcel.writeString(this.buddyTotalServings);
        parcel.writeString(this.doorNum);
        parcel.writeString(this.block);
        // isSelected is encoded as one byte, 1 for true and 0 for false, matching the read in the
        // constructor.
        parcel.writeByte(this.isSelected ? (byte) 1 : 0);
        parcel.writeString(this.preparationEndTime);
        parcel.writeString(this.isRequest);
        parcel.writeString(this.createdAt);
        parcel.writeString(this.promotionsWalletAmount);
        parcel.writeString(this.isExactDeliverySlot);
        // Last value in the Parcel; a new field appended here must also be read last in the
        // constructor.
        parcel.writeString(this.isPrivateKitchenOrder);
    }
}
