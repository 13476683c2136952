/*
 * Holds one active order as decoded from JSON by Gson, together with two client-side flags,
 * selection and status-updated, that carry no Gson annotations. The buyer, delivery address, menu
 * items, payments and status history arrive as their own nested types. The remaining values are
 * scalars read and written through plain getters and setters. Equality and hashing use only the
 * order id, so collections treat two instances with the same id as one order even if every other
 * field differs.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.dortarel.chefbuddy.retrofit.responses.FreeToolsActiveOrderStatusHistory;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//to display all the individual active orders
public class FreeToolsActiveOrdersDatum implements Serializable {

    /**
     * Each field below with SerializedName is filled from the JSON key named there, which can
     * differ from the Java name, as with buyer, id, orderMenuItems and orderPayments; Expose keeps
     * the field in when Gson is built to skip unmarked fields.
     */
    @SerializedName("paymentStatus")
    @Expose
    private int paymentStatus;
    @SerializedName("buyerId")
    @Expose
    private int buyerId;
    @SerializedName("buyer")
    @Expose
    private ActiveOrderBuyer activeOrderBuyer;
    @SerializedName("deliveryServiceDeliveryAddress")
    @Expose
    private FreeToolsDelhiveryAddress deliveryServiceDeliveryAddress;
    @SerializedName("orderStatus")
    @Expose
    private int orderStatus;
    @SerializedName("deliveryEndTime")
    @Expose
    private String deliveryEndTime;
    @SerializedName("deliveryAddress")
    @Expose
    private String deliveryAddress;
    @SerializedName("pickupAddress")
    @Expose
    private String pickupAddress;

    /**
     * The server key is id. Both equals and hashCode rest on this value, so it should be set
     * before an instance goes into a set or becomes a map key.
     */
    @SerializedName("id")
    @Expose
    private Integer orderId;
    @SerializedName("storeOrderId")
    @Expose
    private String storeOrderId;
    @SerializedName("buyerNotes")
    @Expose
    private String buyerNotes;
    /**
     * This list is null, not empty, until the JSON supplies it, so callers of the getter must
     * handle null.
     */
    @SerializedName("orderMenuItems")
    @Expose
    private List<ActiveOrderMenuItem> activeOrderMenuItems = null;
    @SerializedName("orderPayments")
    @Expose
    private List<ActiveOrderPaymentData> activeOrderPayments = null;
    @SerializedName("totalAmount")
    @Expose
    private Double totalAmount;
    @SerializedName("totalAmountPaid")
    @Expose
    private Double totalAmountPaid;
    /**
     * Starts at 0, and Gson fills an instance made by the no-argument constructor, so an order
     * whose JSON lacks this key keeps 0 instead of null; discountAmount below works the same way.
     */
    @SerializedName("deliveryCharge")
    @Expose
    private Integer deliveryCharge = 0;
    @SerializedName("discountAmount")
    @Expose
    private Integer discountAmount = 0;
    @SerializedName("deliveryStartTime")
    @Expose
    private String deliveryStartTime;
    @SerializedName("deliveryServiceDeliveryId")
    @Expose
    private String deliveryServiceDeliveryId;

    /**
     * Has no Gson annotations, so the client sets it itself; it starts false, though setSelected
     * accepts null.
     */
    private Boolean isSelected = false;
    private boolean isStatusUpdated; //to indicate that the status has been updated.
    @SerializedName("statusHistory")
    @Expose
    private ArrayList<FreeToolsActiveOrderStatusHistory> statusHistory;
    /**
     * Nullable wrapper that stays null when the key is absent, which getPaidOnline hides from
     * callers.
     */
    @SerializedName("isPaidOnline")
    @Expose
    private Boolean isPaidOnline;
    @SerializedName("rating")
    @Expose
    private Integer rating;
    @SerializedName("testimonial")
    @Expose
    private String testimonial;

    /**
     * Compares orders only by id: two instances with ids 42 and 42 are equal whatever their status
     * or amounts. The argument is cast straight to this type and intValue is called on both ids,
     * so both sides need this type and a non-null id.
     */
    @Override
    public boolean equals(Object obj) {
        FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum = (FreeToolsActiveOrdersDatum) obj;
        return this.getOrderId().intValue() == freeToolsActiveOrdersDatum.getOrderId().intValue();
    }

    /**
     * Returns the order id unboxed, so ids that are equal under equals always give equal hashes;
     * order 42 hashes to 42.
     */
    @Override
    public int hashCode() {

        return this.getOrderId();
    }


    public ActiveOrderBuyer getActiveOrderBuyer() {
        return activeOrderBuyer;
    }

    public void setActiveOrderBuyer(ActiveOrderBuyer activeOrderBuyer) {
        this.activeOrderBuyer = activeOrderBuyer;
    }

    public List<ActiveOrderMenuItem> getActiveOrderMenuItems() {
        return activeOrderMenuItems;
    }

    public void setActiveOrderMenuItems(List<ActiveOrderMenuItem> activeOrderMenuItems) {
        this.activeOrderMenuItems = activeOrderMenuItems;
    }

    public List<ActiveOrderPaymentData> getActiveOrderPayments() {
        return activeOrderPayments;
    }

    public void setActiveOrderPayments(List<ActiveOrderPaymentData> activeOrderPayments) {
        this.activeOrderPayments = activeOrderPayments;
    }

    public int getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(int buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerNotes() {
        return buyerNotes;
    }

    public void setBuyerNotes(String buyerNotes) {
        this.buyerNotes = buyerNotes;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public Integer getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(Integer deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getDeliveryEndTime() {
        return deliveryEndTime;
    }

    public void setDeliveryEndTime(String deliveryEndTime) {
        this.deliveryEndTime = deliveryEndTime;
    }

    public FreeToolsDelhiveryAddress getDeliveryServiceDeliveryAddress() {
        return deliveryServiceDeliveryAddress;
    }

    public void setDeliveryServiceDeliveryAddress(FreeToolsDelhiveryAddress deliveryServiceDeliveryAddress) {
        this.deliveryServiceDeliveryAddress = deliveryServiceDeliveryAddress;
    }

    public String getDeliveryServiceDeliveryId() {
        return deliveryServiceDeliveryId;
    }

    public void setDeliveryServiceDeliveryId(String deliveryServiceDeliveryId) {
        this.deliveryServiceDeliveryId = deliveryServiceDeliveryId;
    }

    public String getDeliveryStartTime() {
        return deliveryStartTime;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    public Integer getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Integer discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    /**
     * Maps a missing or null isPaidOnline to false, so callers can unbox the result without a null
     * check; true or false from the server passes through unchanged.
     */
    public Boolean getPaidOnline() {
        if (null != isPaidOnline)
            return isPaidOnline;
        else
            return false;
    }

    public void setPaidOnline(Boolean paidOnline) {
        isPaidOnline = paidOnline;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this order.
     */
    public ArrayList<FreeToolsActiveOrderStatusHistory> getStatusHistory() {
        return statusHistory;
    }

    public void setStatusHistory(ArrayList<FreeToolsActiveOrderStatusHistory> statusHistory) {
        this.statusHistory = statusHistory;
    }

    public String getStoreOrderId() {
        return storeOrderId;
    }

    public void setStoreOrderId(String storeOrderId) {
        this.storeOrderId = storeOrderId;
    }

    public String getTestimonial() {
        return testimonial;
    }

    public void setTestimonial(String testimonial) {
        this.testimonial = testimonial;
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

    /**
     * Client-side flag with no JSON key; it stays false until setStatusUpdated(true) is called.
     */
    public boolean isStatusUpdated() {
        return isStatusUpdated;
    }

    public void setStatusUpdated(boolean statusUpdated) {
        isStatusUpdated = statusUpdated;
    }
}
