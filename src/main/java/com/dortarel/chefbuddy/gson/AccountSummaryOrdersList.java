/*
 * Holds one order row of an account summary as Gson reads it from JSON. Each annotated field takes
 * the value of the JSON key named in its @SerializedName, and the plain getters and setters expose
 * that value unchanged. Every field is a String, including amounts, counts, identifiers and
 * timestamps. No parsing or validation happens here, and a key missing from the JSON leaves its
 * field null. The class is Serializable, so a whole instance can pass through Java serialization.
 */
package com.dortarel.chefbuddy.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountSummaryOrdersList implements Serializable {

    /**
     * Fixed version ID for Java serialization. Bytes serialized under the same ID stay readable
     * when fields are added or removed. Changing this value makes instances serialized earlier
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both timestamps, this one and updated_at, are kept as the raw JSON text. Any date parsing or
     * formatting is left to the caller.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * The money fields (delivery_charge, gst_charge, net_amount, total_cost, total_service_charge,
     * wallet_amount) are Strings, so arithmetic needs an explicit parse. That parse throws
     * NumberFormatException on an empty or non-numeric value, and the caller must also handle null
     * when a key is absent.
     */
    @SerializedName("delivery_charge")
    @Expose
    private String deliveryCharge;
    @SerializedName("dish_id")
    @Expose
    private String dishId;
    @SerializedName("foody_name")
    @Expose
    private String foodyName;
    @SerializedName("gst_charge")
    @Expose
    private String gstCharge;
    @SerializedName("hub_id")
    @Expose
    private String hubId;
    @SerializedName("hub_name")
    @Expose
    private String hubName;
    @SerializedName("hub_type")
    @Expose
    private String hubType;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("net_amount")
    @Expose
    private String netAmount;
    @SerializedName("order_id")
    @Expose
    private String orderId;
    /**
     * The unit count is text as well. Convert it before comparing or summing, because string
     * comparison orders "10" before "9".
     */
    @SerializedName("ordered_units")
    @Expose
    private String orderedUnits;
    @SerializedName("payment_type")
    @Expose
    private String paymentType;
    @SerializedName("total_cost")
    @Expose
    private String totalCost;
    @SerializedName("total_service_charge")
    @Expose
    private String totalServiceCharge;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("wallet_amount")
    @Expose
    private String walletAmount;
    /**
     * Bound to the JSON key y and handled like every other field, with no conversion.
     */
    @SerializedName("y")
    @Expose
    private String y;

    /**
     * Getters return the stored reference directly and never substitute a default, so each may
     * return null.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public String getDishId() {
        return dishId;
    }

    public String getFoodyName() {
        return foodyName;
    }

    public String getGstCharge() {
        return gstCharge;
    }

    public String getHubId() {
        return hubId;
    }

    public String getHubName() {
        return hubName;
    }

    public String getHubType() {
        return hubType;
    }

    public String getName() {
        return name;
    }

    public String getNetAmount() {
        return netAmount;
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

    public String getY() {
        return y;
    }

    /**
     * Setters overwrite the field without checks and accept null and empty strings as given.
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public void setFoodyName(String foodyName) {
        this.foodyName = foodyName;
    }

    public void setGstCharge(String gstCharge) {
        this.gstCharge = gstCharge;
    }

    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public void setHubType(String hubType) {
        this.hubType = hubType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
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

    public void setY(String y) {
        this.y = y;
    }
}
