/*
 * Describes an order as read by Gson, with its buyer, payments, ordered items, amounts and
 * delivery window, and is Serializable so it can be passed whole as Java-serialized data. Java
 * serialization needs the nested buyer, payment and menu item types to be Serializable too, or
 * writing fails at runtime. No serialVersionUID is declared, so the default one is computed from
 * the class's shape and changes when members change.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FreeToolsOrderAdvancePaymentMergedData implements Serializable {
    /**
     * A primitive int, so a response without id leaves 0 rather than null.
     */
    @SerializedName("id")
    @Expose
    private int orderId;

    @SerializedName("buyer")
    @Expose
    private ActiveOrderBuyer activeOrderBuyer;

    @SerializedName("buyerNotes")
    @Expose
    private String buyerNotes;
    /**
     * Payments and menu items stay null when their keys are absent.
     */
    @SerializedName("orderPayments")
    @Expose
    private List<ActiveOrderPaymentData> activeOrderPayments = null;
    @SerializedName("orderMenuItems")
    @Expose
    private List<ActiveOrderMenuItem> activeOrderMenuItems = null;

    @SerializedName("buyerId")
    @Expose
    private int buyerId;
    /**
     * Totals are Double and can be null when missing, while discount and delivery charge are
     * Integer.
     */
    @SerializedName("totalAmount")
    @Expose
    private Double totalAmount;
    @SerializedName("totalAmountPaid")
    @Expose
    private Double totalAmountPaid;
    /**
     * Status codes are plain ints and read 0 when their keys are absent.
     */
    @SerializedName("orderStatus")
    @Expose
    private int orderStatus;
    @SerializedName("paymentStatus")
    @Expose
    private int paymentStatus;
    /**
     * Delivery times are kept as the raw strings sent, with none of the time-zone conversion that
     * FreeToolsMenuCard applies.
     */
    @SerializedName("deliveryStartTime")
    @Expose
    private String deliveryStartTime;
    @SerializedName("deliveryEndTime")
    @Expose
    private String deliveryEndTime;
    /**
     * Starts at 0 and keeps that value when the key is missing, but an explicit JSON null sets it
     * to null; a fractional JSON value fails Gson parsing because the field is Integer.
     */
    @SerializedName("discountAmount")
    @Expose
    private Integer discountAmount = 0;

    @SerializedName("deliveryCharge")
    @Expose
    private Integer deliveryCharge = 0;
    /**
     * Held as a String, so any number the server sends arrives as its text and must be parsed
     * before use.
     */
    @SerializedName("remainingAdvance")
    @Expose
    private String remainingAdvance;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public ActiveOrderBuyer getActiveOrderBuyer() {
        return activeOrderBuyer;
    }

    public void setActiveOrderBuyer(ActiveOrderBuyer activeOrderBuyer) {
        this.activeOrderBuyer = activeOrderBuyer;
    }

    public String getBuyerNotes() {
        return buyerNotes;
    }

    public void setBuyerNotes(String buyerNotes) {
        this.buyerNotes = buyerNotes;
    }

    public List<ActiveOrderPaymentData> getActiveOrderPayments() {
        return activeOrderPayments;
    }

    public void setActiveOrderPayments(List<ActiveOrderPaymentData> activeOrderPayments) {
        this.activeOrderPayments = activeOrderPayments;
    }

    public List<ActiveOrderMenuItem> getActiveOrderMenuItems() {
        return activeOrderMenuItems;
    }

    public void setActiveOrderMenuItems(List<ActiveOrderMenuItem> activeOrderMenuItems) {
        this.activeOrderMenuItems = activeOrderMenuItems;
    }

    public int getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(int buyerId) {
        this.buyerId = buyerId;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }


    public Double getTotalAmountPaid() {
        return totalAmountPaid;
    }

    public void setTotalAmountPaid(Double totalAmountPaid) {
        this.totalAmountPaid = totalAmountPaid;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getDeliveryStartTime() {
        return deliveryStartTime;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    public String getDeliveryEndTime() {
        return deliveryEndTime;
    }

    public void setDeliveryEndTime(String deliveryEndTime) {
        this.deliveryEndTime = deliveryEndTime;
    }

    public Integer getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Integer discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Integer getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(Integer deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getRemainingAdvance() {
        return remainingAdvance;
    }

    public void setRemainingAdvance(String remainingAdvance) {
        this.remainingAdvance = remainingAdvance;
    }
}
