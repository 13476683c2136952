/*
 * Describes one order in the merged order lists: ids, status and type, delivery window and type,
 * payment details and amounts, buyer contact, hub and image, the int fields isCancelled and
 * isPrivateKitchenUser, and the list of MergedOrderItem lines. Gson fills each field from its JSON
 * key. Identity rests on orderId alone, so equals and hashCode let lists and sets treat two
 * decodes of the same order as one.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MergedOrder {

    /**
     * Boxed, so a missing order_id stays null; equals treats a null id as matching nothing but the
     * same instance, and hashCode maps it to 0.
     */
    @SerializedName("order_id")
    @Expose
    private Integer orderId;
    @SerializedName("order_status")
    @Expose
    private String orderStatus;
    /**
     * Most keys here are snake_case, but orderType, imageUrl and deliveryAddress use camelCase
     * keys; each annotation value must match the key the server sends, not the field name.
     */
    @SerializedName("orderType")
    @Expose
    private String orderType;
    /**
     * Both delivery times stay as raw strings; nothing in this class parses them.
     */
    @SerializedName("delivery_time")
    @Expose
    private String deliveryTime;
    @SerializedName("delivery_start_time")
    @Expose
    private String deliveryStartTime;
    @SerializedName("payment_type")
    @Expose
    private String paymentType;
    @SerializedName("payment_mode")
    @Expose
    private String paymentMode;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_address")
    @Expose
    private String userAddress;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Primitive int, so an absent payment_status decodes as 0, the same as an explicit 0.
     */
    @SerializedName("payment_status")
    @Expose
    private int paymentStatus;
    @SerializedName("delivery_type")
    @Expose
    private String deliveryType;
    /**
     * advanced_payment, wallet_amount and net_amount arrive as strings, while delivery_charge
     * below is a boxed Integer. The strings must be parsed before any arithmetic, and the charge
     * may be null.
     */
    @SerializedName("advanced_payment")
    @Expose
    private String advancedPayment;
    @SerializedName("suggestion")
    @Expose
    private String suggestion;
    /**
     * Boxed, so a missing delivery_charge reads as null rather than 0, and unboxing it into an int
     * without a check throws NullPointerException.
     */
    @SerializedName("delivery_charge")
    @Expose
    private Integer deliveryCharge;
    @SerializedName("wallet_amount")
    @Expose
    private String walletAmount;
    @SerializedName("preference_type")
    @Expose
    private String preferenceType;
    @SerializedName("net_amount")
    @Expose
    private String netAmount;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("foody_id")
    @Expose
    private int foodyId;
    @SerializedName("hub_name")
    @Expose
    private String hubName;
    /**
     * Separate from user_address above; the class keeps both strings as sent and does not choose
     * between them.
     */
    @SerializedName("deliveryAddress")
    @Expose
    private String deliveryAddress;
    /**
     * Both flags are primitive ints, so absent keys decode as 0.
     */
    @SerializedName("is_cancelled")
    @Expose
    private int isCancelled;
    @SerializedName("is_private_kitchen_user")
    @Expose
    private int isPrivateKitchenUser;
    /**
     * Null when items is absent; the getter returns the stored list itself, so changes made
     * through it affect this order.
     */
    @SerializedName("items")
    @Expose
    private List<MergedOrderItem> mergedOrderItems = null;

    public String getAdvancedPayment() {
        return advancedPayment;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public Integer getDeliveryCharge() {
        return deliveryCharge;
    }

    public String getDeliveryStartTime() {
        return deliveryStartTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public int getFoodyId() {
        return foodyId;
    }

    public String getHubName() {
        return hubName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsCancelled() {
        return isCancelled;
    }

    public int getIsPrivateKitchenUser() {
        return isPrivateKitchenUser;
    }

    public List<MergedOrderItem> getMergedOrderItems() {
        return mergedOrderItems;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPhone() {
        return phone;
    }

    public String getPreferenceType() {
        return preferenceType;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserName() {
        return userName;
    }

    public String getWalletAmount() {
        return walletAmount;
    }

    public void setAdvancedPayment(String advancedPayment) {
        this.advancedPayment = advancedPayment;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryCharge(Integer deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setFoodyId(int foodyId) {
        this.foodyId = foodyId;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsCancelled(int isCancelled) {
        this.isCancelled = isCancelled;
    }

    public void setIsPrivateKitchenUser(int isPrivateKitchenUser) {
        this.isPrivateKitchenUser = isPrivateKitchenUser;
    }

    public void setMergedOrderItems(List<MergedOrderItem> mergedOrderItems) {
        this.mergedOrderItems = mergedOrderItems;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPreferenceType(String preferenceType) {
        this.preferenceType = preferenceType;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }

    /**
     * Equal only to another MergedOrder with the same non-null orderId; status, items and every
     * other field are ignored. For example, two decodes with order_id 42 but different
     * order_status values are equal, so indexOf or a HashSet finds the older copy, while an order
     * with a null id equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof MergedOrder))
            return false;
        MergedOrder order = (MergedOrder) obj;
        if (this.getOrderId() == null || order.getOrderId() == null)
            return false;
        // Compares unboxed values because == on two Integer objects outside the small cached range
        // compares references, and would report 42000 and 42000 as different.
        if (this.getOrderId().intValue() == order.getOrderId().intValue()) {
            return true;
        } else
            return false;
    }

    /**
     * Agrees with equals: equal ids give equal Integer hashes, which equal the id value itself,
     * and the null case returns 0, which only affects orders that are equal to themselves alone.
     */
    @Override
    public int hashCode() {
        return this.getOrderId() == null ? 0 : this.getOrderId().hashCode();
    }


}
