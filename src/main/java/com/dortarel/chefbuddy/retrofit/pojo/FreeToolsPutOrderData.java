/*
 * Holds the order fields that an order request carries, and FreeToolsPutOrderRequestObject wraps
 * it under its order field. Callers fill it through setters, attaching menu items (each with
 * optional variants) and payments as nested lists. They read it back through getters that return
 * the stored objects themselves, so changing a returned list changes this order. No field carries
 * Gson annotations, so under Gson's default naming the JSON keys are the field names as written.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;

import java.io.Serializable;
import java.util.ArrayList;

public class FreeToolsPutOrderData implements Serializable {
    private Integer storefrontOrderId;
    private String additionalRequest;
    private String buyerNotes;
    private Integer buyerId;
    private String deliveryAddress;
    private String storeOrderId;
    /**
     * The start and end of the delivery window are kept as raw strings, and nothing here checks
     * their format or their order.
     */
    private String deliveryStartTime;
    private String deliveryEndTime;
    private ArrayList<FreeToolsPutOrderPayments> payments;
    /**
     * A structured address object kept next to the plain-text deliveryAddress; the two are set
     * independently and nothing here keeps them in step.
     */
    private FreeToolsDelhiveryAddress deliveryServiceDeliveryAddress;
    /**
     * The other fields start as null and Gson's default null handling leaves them out, but these
     * two start at 0, so they are always serialized unless a caller sets them to null.
     */
    private Integer discountAmount = 0;
    private Integer deliveryCharge = 0;

    /**
     * Stays null until setMenuItems is called; nothing here creates an empty list, so callers
     * reading getMenuItems must handle null.
     */
    private ArrayList<FreeToolsPutOrderMenuItem> menuItems = null;

    private Integer orderStatus;
    private Integer paymentStatus;

    public String getAdditionalRequest() {
        return additionalRequest;
    }

    public Integer getBuyerId() {
        return buyerId;
    }

    public String getBuyerNotes() {
        return buyerNotes;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public Integer getDeliveryCharge() {
        return deliveryCharge;
    }

    public String getDeliveryEndTime() {
        return deliveryEndTime;
    }

    public FreeToolsDelhiveryAddress getDeliveryServiceDeliveryAddress() {
        return deliveryServiceDeliveryAddress;
    }

    public String getDeliveryStartTime() {
        return deliveryStartTime;
    }

    public Integer getDiscountAmount() {
        return discountAmount;
    }

    public ArrayList<FreeToolsPutOrderMenuItem> getMenuItems() {
        return menuItems;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public ArrayList<FreeToolsPutOrderPayments> getPayments() {
        return payments;
    }

    public String getStoreOrderId() {
        return storeOrderId;
    }

    public Integer getStorefrontOrderId() {
        return storefrontOrderId;
    }

    public void setAdditionalRequest(String additionalRequests) {
        this.additionalRequest = additionalRequests;
    }

    public void setBuyerId(Integer buyerId) {
        this.buyerId = buyerId;
    }

    public void setBuyerNotes(String buyerNotes) {
        this.buyerNotes = buyerNotes;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryCharge(Integer deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setDeliveryEndTime(String deliveryEndTime) {
        this.deliveryEndTime = deliveryEndTime;
    }

    public void setDeliveryServiceDeliveryAddress(FreeToolsDelhiveryAddress deliveryServiceDeliveryAddress) {
        this.deliveryServiceDeliveryAddress = deliveryServiceDeliveryAddress;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    public void setDiscountAmount(Integer discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setMenuItems(ArrayList<FreeToolsPutOrderMenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPayments(ArrayList<FreeToolsPutOrderPayments> payments) {
        this.payments = payments;
    }

    public void setStoreOrderId(String storeOrderId) {
        this.storeOrderId = storeOrderId;
    }

    public void setStorefrontOrderId(Integer storefrontOrderId) {
        this.storefrontOrderId = storefrontOrderId;
    }
}
