/*
 * Holds one cart line as the server returns it, mapped by Gson, with every field kept as a string,
 * including amounts, counts and flags. It is Parcelable, and the Parcel constructor and
 * writeToParcel handle all 28 fields in the same order, so adding a field means changing both in
 * step. getCartKey derives a grouping key from the scheduler flag, the request flag, the dish id,
 * the slot name and the delivery time. Its scheduled branch also needs the current activity
 * context from FoodyBuddyApplication.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ServerCartItem implements Parcelable {

    @SerializedName("foody_id")
    @Expose
    private String foodyId;

    @SerializedName("address_type")
    @Expose
    private String addressType;

    @SerializedName("address_id")
    @Expose
    private String addressId;

    @SerializedName("hub_id")
    @Expose
    private String hubId;

    @SerializedName("dish_id")
    @Expose
    private String dishId;

    @SerializedName("dish_name")
    @Expose
    private String dishName;

    @SerializedName("posted_dish_id")
    @Expose
    private String postedDishId;

    @SerializedName("delivery_charge_id")
    @Expose
    private String deliveryChargeId;

    @SerializedName("ordered_units")
    @Expose
    private String orderedUnits;

    /**
     * Amounts arrive and stay as text exactly as sent; nothing in this class parses or checks
     * them.
     */
    @SerializedName("total_cost")
    @Expose
    private String totalCost;

    @SerializedName("total_service_charge")
    @Expose
    private String totalServiceCharge;

    @SerializedName("delivery_charge")
    @Expose
    private String deliveryCharge;

    @SerializedName("net_amount")
    @Expose
    private String netAmount;

    @SerializedName("suggestion")
    @Expose
    private String suggestion;

    /**
     * getCartKey compares this with "0", so it must be non-null whenever a key is built.
     */
    @SerializedName("is_request")
    @Expose
    private String isRequest;

    /**
     * getCartKey parses this as yyyy-MM-dd HH:mm:ss in GMT; any other shape makes the key lose its
     * date part.
     */
    @SerializedName("delivery_time")
    @Expose
    private String deliveryTime;

    @SerializedName("wallet_amount")
    @Expose
    private String walletAmount;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("device_id")
    @Expose
    private String deviceId;

    @SerializedName("order_id")
    @Expose
    private String orderId;

    @SerializedName("order_uid")
    @Expose
    private String orderUid;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("error_message")
    @Expose
    private String errorMessage;

    @SerializedName("remaining_servings")
    @Expose
    private String remainingServings;

    /**
     * "0" selects the plain cart key; any other non-null value selects the slot-prefixed form in
     * getCartKey.
     */
    @SerializedName("is_schedular")
    @Expose
    private String isSchedular;

    /**
     * Used as the leading part of the key for scheduled orders; a null slot name would appear as
     * the text "null".
     */
    @SerializedName("slot_name")
    @Expose
    private String slotName;

    @SerializedName("kitchen_type")
    @Expose
    private String kitchenType;

    /**
     * Reads the 28 strings in writeToParcel's order; readString restores nulls, so fields absent
     * from the JSON stay null after a round trip.
     */
    public ServerCartItem(Parcel in) {
        foodyId = in.readString();
        addressType = in.readString();
        addressId = in.readString();
        hubId = in.readString();
        dishId = in.readString();
        dishName = in.readString();
        postedDishId = in.readString();
        deliveryChargeId = in.readString();
        orderedUnits = in.readString();
        totalCost = in.readString();
        totalServiceCharge = in.readString();
        deliveryCharge = in.readString();
        netAmount = in.readString();
        suggestion = in.readString();
        isRequest = in.readString();
        deliveryTime = in.readString();
        walletAmount = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        deviceId = in.readString();
        orderId = in.readString();
        orderUid = in.readString();
        id = in.readString();
        errorMessage = in.readString();
        remainingServings = in.readString();
        isSchedular = in.readString();
        slotName = in.readString();
        kitchenType = in.readString();
    }

    public static final Creator<ServerCartItem> CREATOR = new Creator<ServerCartItem>() {
        @Override
        public ServerCartItem createFromParcel(Parcel in) {
            return new ServerCartItem(in);
        }

        @Override
        public ServerCartItem[] newArray(int size) {
            return new ServerCartItem[size];
        }
    };

    public String getAddressId() {
        return addressId;
    }

    public String getAddressType() {
        return addressType;
    }

    /**
     * Builds a key for the cart line. A request (isRequest not "0") is keyed by dish id alone
     * whatever the scheduler flag. An order is keyed by dish id plus its delivery date, with
     * scheduled orders also prefixed by slot and day. For dish id 42: a request gives "REQUEST42";
     * an unscheduled order gives "ORDER42" followed by the date as dd-MM-yyyy; a scheduled order
     * in slot "Lunch" gives "Lunch" + day text + "_ORDER42" + the dd-MM-yyyy date.
     */
    public String getCartKey(){
        // Both flags are compared by calling equals on the field, so isSchedular and isRequest
        // must be non-null here or this throws.
        if(getIsSchedular().equals("0")){
            if(isRequest.equals("0")){
                String str = "ORDER" + dishId;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // The stored time is read as GMT, but df below has no zone set and formats in the
                // device's default zone, so the date part is the local calendar date of that GMT
                // instant.
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    Date date = sdf.parse(deliveryTime);
                    DateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    str += df.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                return str;
            }else{
                // Requests carry no date, so every request for the same dish maps to the same key.
                return "REQUEST" + dishId;
            }
        }else{
            if(isRequest.equals("0")){
                String str = "ORDER" + dishId;
                DateUtil dateUtil = new DateUtil();
                // The context comes from the application class at call time; it is passed to
                // DateUtil for the day text below.
                Context ctx = FoodyBuddyApplication.getCurrentActivityContext();
                // Prefix order is slot name, then the string DateUtil returns for deliveryTime
                // with pattern "dd", then "_", then the "ORDER" plus dish id text built above.
                str = getSlotName() + dateUtil.getDate(ctx, deliveryTime, "dd") + "_" +str;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    Date date = sdf.parse(deliveryTime);
                    DateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    // Appends the same GMT-parsed, locally formatted dd-MM-yyyy date as the
                    // unscheduled branch, so the scheduled key ends like the plain one.
                    str += df.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                return str;
            }else{
                // Same as the unscheduled request case: the scheduler flag makes no difference for
                // requests.
                return "REQUEST" + dishId;
            }
        }
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public String getDeliveryChargeId() {
        return deliveryChargeId;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDishId() {
        return dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFoodyId() {
        return foodyId;
    }

    public String getHubId() {
        return hubId;
    }

    public String getId() {
        return id;
    }

    public String getIsRequest() {
        return isRequest;
    }

    public String getIsSchedular() {
        return isSchedular;
    }

    public String getKitchenType() {
        return kitchenType;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderUid() {
        return orderUid;
    }

    public String getOrderedUnits() {
        return orderedUnits;
    }

    public String getPostedDishId() {
        return postedDishId;
    }

    public String getRemainingServings() {
        return remainingServings;
    }

    public String getSlotName() {
        return slotName;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public String getTotalServiceCharge() {
        return totalServiceCharge;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getWalletAmount() {
        return walletAmount;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setDeliveryChargeId(String deliveryChargeId) {
        this.deliveryChargeId = deliveryChargeId;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFoodyId(String foodyId) {
        this.foodyId = foodyId;
    }

    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRequest(String isRequest) {
        this.isRequest = isRequest;
    }

    public void setIsSchedular(String isSchedular) {
        this.isSchedular = isSchedular;
    }

    public void setKitchenType(String kitchenType) {
        this.kitchenType = kitchenType;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderUid(String orderUid) {
        this.orderUid = orderUid;
    }

    public void setOrderedUnits(String orderedUnits) {
        this.orderedUnits = orderedUnits;
    }

    public void setPostedDishId(String postedDishId) {
        this.postedDishId = postedDishId;
    }

    public void setRemainingServings(String remainingServings) {
        this.remainingServings = remainingServings;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public void setTotalServiceCharge(String totalServiceCharge) {
        this.totalServiceCharge = totalServiceCharge;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(foodyId);
        dest.writeString(addressType);
        dest.writeString(addressId);
        dest.writeString(hubId);
        dest.writeString(dishId);
        dest.writeString(dishName);
        dest.writeString(postedDishId);
        dest.writeString(deliveryChargeId);
        dest.writeString(orderedUnits);
        dest.writeString(totalCost);
        dest.writeString(totalServiceCharge);
        dest.writeString(deliveryCharge);
        dest.writeString(netAmount);
        dest.writeString(suggestion);
        dest.writeString(isRequest);
        dest.writeString(deliveryTime);
        dest.writeString(walletAmount);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(deviceId);
        dest.writeString(orderId);
        dest.writeString(orderUid);
        dest.writeString(id);
        dest.writeString(errorMessage);
        dest.writeString(remainingServings);
        dest.writeString(isSchedular);
        dest.writeString(slotName);
        dest.writeString(kitchenType);
    }
}
