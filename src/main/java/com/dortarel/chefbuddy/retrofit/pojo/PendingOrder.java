/*
 * Describes one order as decoded by Gson from JSON: the buyer, delivery details, a list of menu
 * items and several order ids. The getters and setters only store and return values. It implements
 * Serializable, so Java serialization writes the nested address object and every menu item along
 * with the order.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance fails with NotSerializableException unless the address type and each
 * element of the menu-item list are serializable too. No serialVersionUID is declared, so the
 * generated one changes when fields change.
 */
public class PendingOrder implements Serializable{

    @SerializedName("buyerName")
    @Expose
    private String buyerName;

    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    @SerializedName("deliveryAddress")
    @Expose
    private String deliveryAddress;

    @SerializedName("deliveryMode")
    @Expose
    private String deliveryMode;

    /**
     * Maps a nested JSON object onto its own address type, while deliveryAddress above holds a
     * plain string; the two are set independently.
     */
    @SerializedName("deliveryServiceDeliveryAddress")
    @Expose
    private FreeToolsDelhiveryAddress deliveryServiceDeliveryAddress;

    @SerializedName("deliveryTime")
    @Expose
    private String deliveryTime;

    @SerializedName("orderType")
    @Expose
    private String orderType;

    /**
     * The key is "menuItems" though the field is named differently. The list stays null, not
     * empty, when the key is absent, so callers iterating it need a null check.
     */
    @SerializedName("menuItems")
    @Expose
    private List<PendingOrderMenuItem> pendingOrderMenuItems = null;

    /**
     * Primitive int, so a missing key leaves 0 rather than null, and a zero price cannot be told
     * apart from no price.
     */
    @SerializedName("price")
    @Expose
    private int price;

    /**
     * storeOrderId is a string while storefrontOrderId below is an int; they come from different
     * JSON keys.
     */
    @SerializedName("storeOrderId")
    @Expose
    private String storeOrderId;

    @SerializedName("storefrontOrderId")
    @Expose
    private int storefrontOrderId;

    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;

    public String getBuyerName() {
        return buyerName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public FreeToolsDelhiveryAddress getDeliveryServiceDeliveryAddress() {
        return deliveryServiceDeliveryAddress;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public List<PendingOrderMenuItem> getPendingOrderMenuItems() {
        return pendingOrderMenuItems;
    }

    public int getPrice() {
        return price;
    }

    public String getStoreOrderId() {
        return storeOrderId;
    }

    public int getStorefrontOrderId() {
        return storefrontOrderId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public void setDeliveryServiceDeliveryAddress(FreeToolsDelhiveryAddress deliveryServiceDeliveryAddress) {
        this.deliveryServiceDeliveryAddress = deliveryServiceDeliveryAddress;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPendingOrderMenuItems(List<PendingOrderMenuItem> pendingOrderMenuItems) {
        this.pendingOrderMenuItems = pendingOrderMenuItems;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setStoreOrderId(String storeOrderId) {
        this.storeOrderId = storeOrderId;
    }

    public void setStorefrontOrderId(int storefrontOrderId) {
        this.storefrontOrderId = storefrontOrderId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
