/*
 * Represents one request record that Gson fills from JSON and that Android can pass between
 * components as a Parcelable. Every instance field is a String, so numeric values are parsed only
 * when needed. The status-based methods are getExpiryTimeString, getRequestStatusString,
 * getRequestStatusStringColor and getSortPriority. Each lowercases requestStatus and tests it
 * against the STATUS_ constants, then falls back to the time-based isExpired check, which rests on
 * getTimeToExpire. The two comparators sort by getSortPriority, and the two payment methods parse
 * totalCost and walletAmount according to paymentType. writeToParcel and the Parcel constructor
 * must handle the fields in the same order.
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

import java.util.Comparator;

@SuppressWarnings("unused")
public class Request implements Parcelable {

    /**
     * Android calls createFromParcel to rebuild a Request through the Parcel constructor. It calls
     * newArray to get a typed array of the requested size whose slots are null.
     */
    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel source) {
            return new Request(source);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
    /**
     * Status tests are written as STATUS_X.contains(requestStatus.toLowerCase()), so any
     * lowercased status that is a substring of a constant matches it. For example,
     * "REQUEST_CONFIRMED" and "confirmed" both match STATUS_CONFIRMED.
     */
    public static final String STATUS_SENT = "request_sent";
    public static final String STATUS_EXPIRED = "request_expired";
    public static final String STATUS_REJECTED = "request_rejected";
    public static final String STATUS_CONFIRMED = "request_confirmed";
    public static final String STATUS_CANCELLED = "request_cancelled";

    /**
     * Sorts by getSortPriority, lowest first: confirmed (1), waiting and not yet expired (2),
     * expired by time (3), rejected (4), cancelled (5). Each comparison recomputes both
     * priorities, including the clock-based expiry check.
     */
    public static final Comparator<? super Request> ASC_COMPARATOR = new Comparator<Request>() {
        @Override
        public int compare(Request request1, Request request2) {
            Integer sortPriority1 = request1.getSortPriority();
            Integer sortPriority2 = request2.getSortPriority();
            return sortPriority1.compareTo(sortPriority2);
        }
    };

    /**
     * Swaps the operands of compareTo, so the order is the reverse of ASC_COMPARATOR: cancelled
     * requests come first and confirmed ones last.
     */
    public static final Comparator<? super Request> DES_COMPARATOR = new Comparator<Request>() {
        @Override
        public int compare(Request request1, Request request2) {
            Integer sortPriority1 = request1.getSortPriority();
            Integer sortPriority2 = request2.getSortPriority();
            return sortPriority2.compareTo(sortPriority1);
        }
    };

    @Expose
    @SerializedName("id")
    private String id;
    /**
     * The value comes from the JSON key "order_status". It drives every status-based method, and
     * each of them calls toLowerCase on it, so it must be non-null before any of them runs.
     */
    @Expose
    @SerializedName("order_status")
    private String requestStatus;
    /**
     * Passed to DateUtil as the starting point of the expiry countdown in getTimeToExpire.
     */
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("dish_content")
    private String dishContent;
    @Expose
    @SerializedName("dish_type")
    private String dishType;
    @Expose
    @SerializedName("order_end_time")
    private String orderEndTime;
    @Expose
    @SerializedName("preparation_end_time")
    private String preparationEndTime;
    @Expose
    @SerializedName("cost")
    private String cost;
    @Expose
    @SerializedName("service_charge")
    private String serviceCharge;
    @Expose
    @SerializedName("net_cost")
    private String netCost;
    @Expose
    @SerializedName("category_id")
    private String categoryId;
    @Expose
    @SerializedName("total_servings")
    private String totalServings;
    @Expose
    @SerializedName("remaining_servings")
    private String remainingServings;
    @Expose
    @SerializedName("buddy_id")
    private String buddyId;
    @Expose
    @SerializedName("order_id")
    private String orderId;
    @Expose
    @SerializedName("foody_id")
    private String foodyId;
    @Expose
    @SerializedName("ordered_units")
    private String orderedUnits;
    /**
     * Parsed with Float.parseFloat by both payment methods, so it must hold a number string before
     * they are called.
     */
    @Expose
    @SerializedName("total_cost")
    private String totalCost;
    @Expose
    @SerializedName("address_type")
    private String addressType;
    @Expose
    @SerializedName("address_id")
    private String addressId;
    @Expose
    @SerializedName("suggestion")
    private String suggestion;
    /**
     * Chooses which amount getAmountAlreadyPaid counts as paid. It is compared with equals, so the
     * match is exact and case-sensitive.
     */
    @Expose
    @SerializedName("payment_type")
    private String paymentType;
    @Expose
    @SerializedName("delivery_time")
    private String deliveryTime;
    /**
     * Parsed with Float.parseFloat in getAmountAlreadyPaid on every call, even for payment types
     * that ignore it.
     */
    @Expose
    @SerializedName("wallet_amount")
    private String walletAmount;
    @Expose
    @SerializedName("hub_name")
    private String hubName;
    @Expose
    @SerializedName("hub_type")
    private String hubType;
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
    @SerializedName("buddy_name")
    private String buddyName;
    @Expose
    @SerializedName("buddy_phone")
    private String buddyPhone;
    @Expose
    @SerializedName("buddy_profile")
    private String buddyProfile;
    @Expose
    @SerializedName("followers_count")
    private String followersCount;
    @Expose
    @SerializedName("foody_name")
    private String foodyName;
    @Expose
    @SerializedName("foody_phone")
    private String foodyPhone;
    @Expose
    @SerializedName("buddy_total_servings")
    private String buddyTotalServings;
    @Expose
    @SerializedName("door_num")
    private String doorNum;
    @Expose
    @SerializedName("block")
    private String block;
    @Expose
    @SerializedName("note_from_chef")
    private String noteFromChef;

    /**
     * Public no-argument constructor, which Gson can use to create an instance before it sets the
     * annotated fields.
     */
    public Request() {
    }

    public String getAddress() {
        return address;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddressType() {
        return addressType;
    }

    /**
     * Maps paymentType to the amount already settled. CASH_ON_DLY gives 0, and WALLET and
     * WALLET_AND_CASH give the wallet amount. The wallet-plus-online type and every other value
     * give the total cost. For example, total "250.75", wallet "100.5" and WALLET_AND_CASH give
     * 100.
     */
    public Integer getAmountAlreadyPaid() {
        Float amountAlreadyPaid;
        // Both strings are parsed before the branch. A null or non-numeric totalCost or
        // walletAmount therefore throws whatever the payment type is.
        Float totalCost = Float.parseFloat(this.totalCost);
        Float walletAmount = Float.parseFloat(this.walletAmount);

        if (this.paymentType.equals("CASH_ON_DLY")) {
            amountAlreadyPaid = 0f;
        } else if (this.paymentType.equals("WALLET")) {
            amountAlreadyPaid = walletAmount;
        } else if (this.paymentType.equals("WALLET_AND_PAYTM")) {
            amountAlreadyPaid = totalCost;
        } else if (this.paymentType.equals("WALLET_AND_CASH")) {
            amountAlreadyPaid = walletAmount;
        } else {
            amountAlreadyPaid = totalCost;
        }
        // intValue truncates toward zero, so 100.5 becomes 100.
        return amountAlreadyPaid.intValue();
    }

    public Integer getAmountToBeCollected() {
        // Truncates the total and subtracts the already-paid amount. With total "250.75":
        // CASH_ON_DLY gives 250 - 0 = 250, WALLET_AND_CASH with wallet "100.5" gives 250 - 100 =
        // 150, and an unrecognised type gives 250 - 250 = 0.
        return Float.valueOf(Float.parseFloat(this.totalCost)).intValue() - getAmountAlreadyPaid();
    }

    public String getBlock() {
        return block;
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

    /**
     * Returns "0" instead of null when the JSON had no buddy_total_servings value.
     */
    public String getBuddyTotalServings() {
        String servings;
        if (buddyTotalServings != null) {
            servings = buddyTotalServings;
        } else {
            servings = "0";
        }

        return servings;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCost() {
        return cost;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeliveryTime() {
        return deliveryTime;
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

    public String getDoorNum() {
        return doorNum;
    }

    /**
     * Builds a label for the list row. The rejected, cancelled and confirmed statuses are checked
     * in that order. Expiry is judged only by time here, not by STATUS_EXPIRED, and anything left
     * shows a countdown.
     */
    public String getExpiryTimeString(Context context) {
        String timeToExpire;

        if (STATUS_REJECTED.contains(requestStatus.toLowerCase())) {
            timeToExpire = context.getString(R.string.request_rejected_string);
        } else if (STATUS_CANCELLED.contains(requestStatus.toLowerCase())) {
            timeToExpire = context.getString(R.string.request_cancelled_string);
        } else if (STATUS_CONFIRMED.contains(requestStatus.toLowerCase())) {
            timeToExpire = context.getString(R.string.request_confirmed_string);
        } else if (isExpired()) {
            timeToExpire = context.getString(R.string.request_expired_string);
        } else {
            // Integer division turns the remaining value into whole hours. The code labels the
            // undivided value as minutes.
            Long timeToExpireHours = getTimeToExpire() / 60;

            String t;
            // Any value up to 119 divides to at most 1, so it is shown in minutes. For example, 90
            // gives "90 mins", 1 gives "1 min" and 150 gives "2 hrs".
            if (timeToExpireHours <= 1) {
                Long timeToExpireMins = getTimeToExpire();
                if (timeToExpireMins == 1) {
                    t = timeToExpireMins + " min";
                } else {
                    t = timeToExpireMins + " mins";
                }
            } else {
                t = timeToExpireHours + " hrs";
            }

            timeToExpire = context.getString(R.string.request_will_expire_string) + " " + t;
        }

        return timeToExpire;
    }

    public String getFollowersCount() {
        return followersCount;
    }

    public String getFoodyId() {
        return foodyId;
    }

    public String getFoodyName() {
        return foodyName;
    }

    public String getFoodyPhone() {
        return foodyPhone;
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

    public String getNoteFromChef() {
        return noteFromChef;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderedUnits() {
        return orderedUnits;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPreparationEndTime() {
        return preparationEndTime;
    }

    public String getRemainingServings() {
        return remainingServings;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    /**
     * Checks confirmed first, then rejected, then cancelled. A request counts as expired if its
     * status says so or its time has run out. So a request still marked as sent shows as expired
     * once getTimeToExpire reaches zero, and any remaining case shows as waiting for confirmation.
     */
    public String getRequestStatusString(Context context) {
        String statusString;

        if (STATUS_CONFIRMED.contains(requestStatus.toLowerCase())) {
            statusString = context.getString(R.string.request_confirmed);
        } else if (STATUS_REJECTED.contains(requestStatus.toLowerCase())) {
            statusString = context.getString(R.string.request_rejected);
        } else if (STATUS_CANCELLED.contains(requestStatus.toLowerCase())) {
            statusString = context.getString(R.string.request_cancelled);
        } else if (STATUS_EXPIRED.contains(requestStatus.toLowerCase()) || isExpired()) {
            statusString = context.getString(R.string.request_expired);
        } else {
            statusString = context.getString(R.string.request_waiting_confirmation);
        }

        return statusString;
    }

    /**
     * Uses the same check order as getRequestStatusString, so text and colour agree. Confirmed is
     * green; rejected, cancelled and expired share the accent colour; waiting is orange.
     */
    public int getRequestStatusStringColor(Context context) {
        int textColor;

        if (STATUS_CONFIRMED.contains(requestStatus.toLowerCase())) {
            textColor = ContextCompat.getColor(context, R.color.green);
        } else if (STATUS_REJECTED.contains(requestStatus.toLowerCase())) {
            textColor = ContextCompat.getColor(context, R.color.text_color_accents);
        } else if (STATUS_CANCELLED.contains(requestStatus.toLowerCase())) {
            textColor = ContextCompat.getColor(context, R.color.text_color_accents);
        } else if (STATUS_EXPIRED.contains(requestStatus.toLowerCase()) || isExpired()) {
            textColor = ContextCompat.getColor(context, R.color.text_color_accents);
        } else {
            textColor = ContextCompat.getColor(context, R.color.text_color_orange);
        }

        return textColor;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    /**
     * Feeds both comparators. Expiry is decided only by isExpired here, so a request whose status
     * is "request_expired" but whose time has not run out gets priority 2.
     */
    public Integer getSortPriority() {
        int sortPriority;

        if (STATUS_CONFIRMED.contains(requestStatus.toLowerCase())) {
            sortPriority = 1;
        } else if (STATUS_REJECTED.contains(requestStatus.toLowerCase())) {
            sortPriority = 4;
        } else if (STATUS_CANCELLED.contains(requestStatus.toLowerCase())) {
            sortPriority = 5;
        } else if (isExpired()) {
            sortPriority = 3;
        } else {
            sortPriority = 2;
        }

        return sortPriority;
    }

    public String getSuggestion() {
        return suggestion;
    }

    /**
     * Adds 720 to DateUtil's time difference from createdAt. A difference of -700 gives 20, which
     * is still open. A difference of -720 gives 0, which isExpired treats as expired.
     */
    public Long getTimeToExpire() {
        return new DateUtil().getTimeDifferenceFromNow(createdAt) + 720L;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public String getTotalServings() {
        return totalServings;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getWalletAmount() {
        return walletAmount;
    }

    /**
     * Returns true as soon as any array entry contains the lowercased status as a substring, and
     * false for an empty array. For example, {"request_sent", "request_confirmed"} with status
     * "REQUEST_CONFIRMED" returns true at the second entry.
     */
    public boolean isExistsInTheList(String[] stringArray) {
        boolean doPresent = false;

        for (String string : stringArray) {
            if (string.contains(requestStatus.toLowerCase())) {
                doPresent = true;
                break;
            }
        }

        return doPresent;
    }

    public boolean isExpired() {
        // Zero counts as expired as well as negative values.
        return getTimeToExpire() <= 0;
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

    public void setNoteFromChef(String noteFromChef) {
        this.noteFromChef = noteFromChef;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public void setRemainingServings(String remainingServings) {
        this.remainingServings = remainingServings;
    }

    /**
     * Changing the status changes the output of every status-based method and the sort order.
     */
    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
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

    public void setTotalServings(String totalServings) {
        this.totalServings = totalServings;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }

    /**
     * Returns 0 because the parcel carries only strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field as a string in declaration order. writeString accepts null, and the
     * Parcel constructor reads null back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.requestStatus);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.dishContent);
        dest.writeString(this.dishType);
        dest.writeString(this.orderEndTime);
        dest.writeString(this.preparationEndTime);
        dest.writeString(this.cost);
        dest.writeString(this.serviceCharge);
        dest.writeString(this.netCost);
        dest.writeString(this.categoryId);
        dest.writeString(this.totalServings);
        dest.writeString(this.remainingServings);
        dest.writeString(this.buddyId);
        dest.writeString(this.orderId);
        dest.writeString(this.foodyId);
        dest.writeString(this.orderedUnits);
        dest.writeString(this.totalCost);
        dest.writeString(this.addressType);
        dest.writeString(this.addressId);
        dest.writeString(this.suggestion);
        dest.writeString(this.paymentType);
        dest.writeString(this.deliveryTime);
        dest.writeString(this.walletAmount);
        dest.writeString(this.hubName);
        dest.writeString(this.hubType);
        dest.writeString(this.address);
        dest.writeString(this.landmark);
        dest.writeString(this.locality);
        dest.writeString(this.buddyName);
        dest.writeString(this.buddyPhone);
        dest.writeString(this.buddyProfile);
        dest.writeString(this.followersCount);
        dest.writeString(this.foodyName);
        dest.writeString(this.foodyPhone);
        dest.writeString(this.buddyTotalServings);
        dest.writeString(this.doorNum);
        dest.writeString(this.block);
        dest.writeString(this.noteFromChef);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A field added, removed or
     * moved on one side but not the other shifts every value after it into the wrong field.
     */
    public Request(Parcel in) {
        this.id = in.readString();
        this.requestStatus = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.dishContent = in.readString();
        this.dishType = in.readString();
        this.orderEndTime = in.readString();
        this.preparationEndTime = in.readString();
        this.cost = in.readString();
        this.serviceCharge = in.readString();
        this.netCost = in.readString();
        this.categoryId = in.readString();
        this.totalServings = in.readString();
        this.remainingServings = in.readString();
        this.buddyId = in.readString();
        this.orderId = in.readString();
        this.foodyId = in.readString();
        this.orderedUnits = in.readString();
        this.totalCost = in.readString();
        this.addressType = in.readString();
        this.addressId = in.readString();
        this.suggestion = in.readString();
        this.paymentType = in.readString();
        this.deliveryTime = in.readString();
        this.walletAmount = in.readString();
        this.hubName = in.readString();
        this.hubType = in.readString();
        this.address = in.readString();
        this.landmark = in.readString();
        this.locality = in.readString();
        this.buddyName = in.readString();
        this.buddyPhone = in.readString();
        this.buddyProfile = in.readString();
        this.followersCount = in.readString();
        this.foodyName = in.readString();
        this.foodyPhone = in.readString();
        this.buddyTotalServings = in.readString();
        this.doorNum = in.readString();
        this.block = in.readString();
        this.noteFromChef = in.readString();
    }
}
