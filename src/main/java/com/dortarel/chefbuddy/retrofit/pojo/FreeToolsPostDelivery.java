package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Models one delivery request: a cash-on-delivery amount, delivery and pickup times, the pickup
 * address, the recipient and the orders carried. Gson maps each field to the JSON key of the same
 * name. Java serialization walks every nested object, so the order details, pickup address and
 * recipient details types must each be Serializable too, or writing fails.
 */
public class FreeToolsPostDelivery implements Serializable {

    /**
     * An Integer, so amounts have no fractional part; null when absent.
     */
    @SerializedName("codAmount")
    @Expose
    private Integer codAmount;
    /**
     * Times are plain strings, and no format is checked here.
     */
    @SerializedName("deliveryTime")
    @Expose
    private String deliveryTime;
    @SerializedName("orders")
    @Expose
    private ArrayList<FreeToolsPostDeliveryOrderDetails> orders;
    @SerializedName("pickupAddress")
    @Expose
    private FreeToolsPostDeliveryAddressId pickupAddress;
    @SerializedName("pickupTime")
    @Expose
    private String pickupTime;
    @SerializedName("recipientDetails")
    @Expose
    private FreeToolsPostDeliveryRecipientDetails recipientDetails;

    public Integer getCodAmount() {
        return codAmount;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public ArrayList<FreeToolsPostDeliveryOrderDetails> getOrders() {
        return orders;
    }

    public FreeToolsPostDeliveryAddressId getPickupAddress() {
        return pickupAddress;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public FreeToolsPostDeliveryRecipientDetails getRecipientDetails() {
        return recipientDetails;
    }

    public void setCodAmount(Integer codAmount) {
        this.codAmount = codAmount;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setOrders(ArrayList<FreeToolsPostDeliveryOrderDetails> orders) {
        this.orders = orders;
    }

    public void setPickupAddress(FreeToolsPostDeliveryAddressId pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public void setRecipientDetails(FreeToolsPostDeliveryRecipientDetails recipientDetails) {
        this.recipientDetails = recipientDetails;
    }

}
