/*
 * Models an order record that Gson builds from JSON and that Android can pass between components
 * as a Parcelable. Gson matches fields to the keys given in each SerializedName, while the Parcel
 * constructor and writeToParcel copy the same thirteen fields by hand in one fixed order. The two
 * must stay in step: adding, removing or reordering a field in one without the other shifts every
 * later read and corrupts the rebuilt object.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsStoreExistingOrder implements Parcelable {
    @SerializedName("deliveryStartTime")
    @Expose
    private String deliveryStartTime;
    @SerializedName("deliveryEndTime")
    @Expose
    private String deliveryEndTime;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("buyerId")
    @Expose
    private Integer buyerId;
    @SerializedName("orderStatus")
    @Expose
    private Integer orderStatus;
    @SerializedName("paymentStatus")
    @Expose
    private Integer paymentStatus;
    @SerializedName("buyerNotes")
    @Expose
    private String buyerNotes;
    @SerializedName("isDeleted")
    @Expose
    private Boolean isDeleted;
    @SerializedName("deliveryCharge")
    @Expose
    private Integer deliveryCharge;
    @SerializedName("storefrontOrderId")
    @Expose
    private Integer storefrontOrderId;
    /**
     * These two keys are snake_case while every other key in this class is camelCase; Gson matches
     * keys exactly, so the annotation values must follow the JSON and not the field names.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * No-argument constructor for building an order through the setters; every field starts null.
     */
    public FreeToolsStoreExistingOrder() {}

    /**
     * Rebuilds an order from a Parcel by reading values in exactly the order writeToParcel wrote
     * them; each read consumes the next slot, so a mismatch returns wrong values rather than
     * failing.
     */
    public FreeToolsStoreExistingOrder(Parcel in) {
        deliveryStartTime = in.readString();
        deliveryEndTime = in.readString();
        // readValue is used for the boxed numbers and the Boolean because writeValue stores a type
        // tag, which lets a null field come back as null; readInt would need a non-null int.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        userId = (Integer) in.readValue(Integer.class.getClassLoader());
        buyerId = (Integer) in.readValue(Integer.class.getClassLoader());
        orderStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        paymentStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        buyerNotes = in.readString();
        isDeleted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        deliveryCharge = (Integer) in.readValue(Integer.class.getClassLoader());
        storefrontOrderId = (Integer) in.readValue(Integer.class.getClassLoader());
        createdAt = in.readString();
        updatedAt = in.readString();
    }

    /**
     * Factory that Android looks up by the name CREATOR when unparceling; it must stay public
     * static final for that lookup to find it.
     */
    public static final Creator<FreeToolsStoreExistingOrder> CREATOR = new Creator<FreeToolsStoreExistingOrder>() {
        @Override
        public FreeToolsStoreExistingOrder createFromParcel(Parcel in) {
            return new FreeToolsStoreExistingOrder(in);
        }

        @Override
        public FreeToolsStoreExistingOrder[] newArray(int size) {
            return new FreeToolsStoreExistingOrder[size];
        }
    };

    public Integer getBuyerId() {
        return buyerId;
    }

    public String getBuyerNotes() {
        return buyerNotes;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getDeliveryCharge() {
        return deliveryCharge;
    }

    public String getDeliveryEndTime() {
        return deliveryEndTime;
    }

    public String getDeliveryStartTime() {
        return deliveryStartTime;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public Integer getStorefrontOrderId() {
        return storefrontOrderId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setBuyerId(Integer buyerId) {
        this.buyerId = buyerId;
    }

    public void setBuyerNotes(String buyerNotes) {
        this.buyerNotes = buyerNotes;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeliveryCharge(Integer deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setDeliveryEndTime(String deliveryEndTime) {
        this.deliveryEndTime = deliveryEndTime;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setStorefrontOrderId(Integer storefrontOrderId) {
        this.storefrontOrderId = storefrontOrderId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them: strings with writeString,
     * which keeps null, and boxed values with writeValue. The flags argument is not used because
     * no field is written with writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deliveryStartTime);
        dest.writeString(deliveryEndTime);
        dest.writeValue(id);
        dest.writeValue(userId);
        dest.writeValue(buyerId);
        dest.writeValue(orderStatus);
        dest.writeValue(paymentStatus);
        dest.writeString(buyerNotes);
        dest.writeValue(isDeleted);
        dest.writeValue(deliveryCharge);
        dest.writeValue(storefrontOrderId);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
    }

    /**
     * Returns 0 since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
