/*
 * Holds one order's fields and carries them between Android components as a Parcelable, while also
 * implementing Serializable. writeToParcel writes the fields in a fixed sequence, and the Parcel
 * constructor reads them back in that same sequence, so the two must always be changed together.
 * CREATOR sends unparcelling through that constructor. Nullable Integers travel as a presence byte
 * plus an int, and strings as Parcel strings. Menu items and payments go as typed lists of their
 * own Parcelables, while status history and the delivery-service address go through Java
 * serialization.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.retrofit.responses.FreeToolsActiveOrderStatusHistory;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;

import java.io.Serializable;
import java.util.ArrayList;

public class FreeToolsPostOrderData implements Parcelable, Serializable {

    private String additionalRequest;
    private Integer buyerId;
    private Integer buyerUserId;
    private String buyerNotes;
    private String deliveryStartTime;
    private String deliveryEndTime;
    private Integer orderStatus;
    private Integer paymentStatus;
    /**
     * Starts at 0 only for objects made with the no-argument constructor; the Parcel constructor
     * overwrites it with whatever was written, including null.
     */
    private Integer deliveryCharge = 0;
    private Integer discountAmount = 0;
    private Integer storefrontOrderId;
    private String storeOrderId;
    private String deliveryAddress;
    private String pickupAddress;
    /**
     * The three lists start as null, not empty, and stay null unless a setter or unparcelling
     * supplies a list, so callers of the getters must handle null.
     */
    private ArrayList<FreeToolsActiveOrderStatusHistory> statusHistory = null;
    private ArrayList<FreeToolsPostOrderMenuItem> menuItems  = null;
    private ArrayList<FreeToolsPostOrderPayments> payments  = null;
    /**
     * Boxed so it can be absent; isPaidOnline() maps null to false, while the Parcel still carries
     * the null through writeValue/readValue.
     */
    private Boolean isPaidOnline;
    private FreeToolsDelhiveryAddress deliveryServiceDeliveryAddress;

    /**
     * Android looks up this field to rebuild instances; createFromParcel delegates to the Parcel
     * constructor and newArray returns an array of nulls.
     */
    public final static Parcelable.Creator<FreeToolsPostOrderData> CREATOR = new Creator<FreeToolsPostOrderData>() {

        public FreeToolsPostOrderData createFromParcel(Parcel in) {
            return new FreeToolsPostOrderData(in);
        }

        public FreeToolsPostOrderData[] newArray(int size) {
            return (new FreeToolsPostOrderData[size]);
        }

    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch shifts every later
     * read. Each nullable Integer is preceded by a byte: 0x00 means null and no int follows,
     * anything else means the next int is the value, so a buyerId of 42 is read from byte 0x01
     * followed by int 42.
     */
    public FreeToolsPostOrderData(Parcel in) {
        this.additionalRequest = in.readString();
        if (in.readByte() == 0x00) {
            this.buyerId = null;
        } else {
            this.buyerId = ((Integer) in.readInt());
        }
        if (in.readByte() == 0x00) {
            this.buyerUserId = null;
        } else {
            this.buyerUserId = ((Integer) in.readInt());
        }
        this.buyerNotes = in.readString();
        this.deliveryStartTime = in.readString();
        this.deliveryEndTime = in.readString();
        if (in.readByte() == 0x00) {
            this.orderStatus = null;
        } else {
            this.orderStatus = ((Integer) in.readInt());
        }
        if (in.readByte() == 0x00) {
            this.paymentStatus = null;
        } else {
            this.paymentStatus = ((Integer) in.readInt());
        }
        if (in.readByte() == 0x00) {
            this.deliveryCharge = null;
        } else {
            this.deliveryCharge = ((Integer) in.readInt());
        }
        if (in.readByte() == 0x00) {
            this.discountAmount = null;
        } else {
            this.discountAmount = ((Integer) in.readInt());
        }
        if (in.readByte() == 0x00) {
            this.storefrontOrderId = null;
        } else {
            this.storefrontOrderId = ((Integer) in.readInt());
        }
        this.storeOrderId = in.readString();
        this.deliveryAddress = in.readString();
        this.pickupAddress = in.readString();
        // The cast checks only that the object is an ArrayList; the element type is not checked at
        // this point.
        this.statusHistory = (ArrayList<FreeToolsActiveOrderStatusHistory>) in.readSerializable();
        // createTypedArrayList builds each element through the item class's CREATOR and returns
        // null when a null list was written.
        this.menuItems = in.createTypedArrayList(FreeToolsPostOrderMenuItem.CREATOR);
        this.payments = in.createTypedArrayList(FreeToolsPostOrderPayments.CREATOR);
        // readValue returns the boxed Boolean or null, matching the writeValue near the end of
        // writeToParcel.
        this.isPaidOnline = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.deliveryServiceDeliveryAddress = (FreeToolsDelhiveryAddress) in.readSerializable();
    }

    /**
     * Used when building an order in code: deliveryCharge and discountAmount start at 0, every
     * other field at null.
     */
    public FreeToolsPostOrderData() {
    }

    public String getAdditionalRequest() {
        return additionalRequest;
    }

    public Integer getBuyerId() {
        return buyerId;
    }

    public String getBuyerNotes() {
        return buyerNotes;
    }

    public Integer getBuyerUserId() {
        return buyerUserId;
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

    /**
     * getDiscount and setDiscount expose the discountAmount field under a shorter name.
     */
    public Integer getDiscount() {
        return discountAmount;
    }

    public ArrayList<FreeToolsPostOrderMenuItem> getMenuItems() {
        return menuItems;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public ArrayList<FreeToolsPostOrderPayments> getPayments() {
        return payments;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public ArrayList<FreeToolsActiveOrderStatusHistory> getStatusHistory() {
        return statusHistory;
    }

    public String getStoreOrderId() {
        return storeOrderId;
    }

    public Integer getStorefrontOrderId() {
        return storefrontOrderId;
    }

    /**
     * Returns false when the flag was never set, so callers get a primitive without a null check.
     */
    public boolean isPaidOnline() {
        return isPaidOnline != null && isPaidOnline;
    }

    public void setAdditionalRequest(String additionalRequest) {
        this.additionalRequest = additionalRequest;
    }

    public void setBuyerId(Integer buyerId) {
        this.buyerId = buyerId;
    }

    public void setBuyerNotes(String buyerNotes) {
        this.buyerNotes = buyerNotes;
    }

    public void setBuyerUserId(Integer buyerUserId) {
        this.buyerUserId = buyerUserId;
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

    public void setDiscount(Integer discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setMenuItems(ArrayList<FreeToolsPostOrderMenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Takes a primitive, so through this setter the flag can become true or false but never null
     * again.
     */
    public void setPaidOnline(boolean paidOnline) {
        isPaidOnline = paidOnline;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPayments(ArrayList<FreeToolsPostOrderPayments> payments) {
        this.payments = payments;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public void setStatusHistory(ArrayList<FreeToolsActiveOrderStatusHistory> statusHistory) {
        this.statusHistory = statusHistory;
    }

    public void setStoreOrderId(String storeOrderId) {
        this.storeOrderId = storeOrderId;
    }

    public void setStorefrontOrderId(Integer storefrontOrderId) {
        this.storefrontOrderId = storefrontOrderId;
    }

    /**
     * Must stay in step with the Parcel constructor: same fields, same order, same encoding.
     * writeString carries null by itself, so only the Integer fields need the 0x00/0x01 presence
     * byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.additionalRequest);
        // For example, a null buyerId writes a single 0x00 byte and no int, while a buyerId of 7
        // writes 0x01 and then 7.
        if (this.buyerId == null) {
            dest.writeByte(((byte) 0x00));
        } else {
            dest.writeByte(((byte) 0x01));
            dest.writeInt((this.buyerId));
        }
        if (this.buyerUserId == null) {
            dest.writeByte(((byte) 0x00));
        } else {
            dest.writeByte(((byte) 0x01));
            dest.writeInt((this.buyerUserId));
        }
        dest.writeString(this.buyerNotes);
        dest.writeString(this.deliveryStartTime);
        dest.writeString(this.deliveryEndTime);
        if (this.orderStatus == null) {
            dest.writeByte(((byte) 0x00));
        } else {
            dest.writeByte(((byte) 0x01));
            dest.writeInt((this.orderStatus));
        }
        if (this.paymentStatus == null) {
            dest.writeByte(((byte) 0x00));
        } else {
            dest.writeByte(((byte) 0x01));
            dest.writeInt((this.paymentStatus));
        }
        if (this.deliveryCharge == null) {
            dest.writeByte(((byte) 0x00));
        } else {
            dest.writeByte(((byte) 0x01));
            dest.writeInt((this.deliveryCharge));
        }
        if (this.discountAmount == null) {
            dest.writeByte(((byte) 0x00));
        } else {
            dest.writeByte(((byte) 0x01));
            dest.writeInt((this.discountAmount));
        }
        if (this.storefrontOrderId == null) {
            dest.writeByte(((byte) 0x00));
        } else {
            dest.writeByte(((byte) 0x01));
            dest.writeInt((this.storefrontOrderId));
        }
        dest.writeString(this.storeOrderId);
        dest.writeString(this.deliveryAddress);
        dest.writeString(this.pickupAddress);
        // writeSerializable requires the list and each element to be Serializable, otherwise the
        // write fails at runtime.
        dest.writeSerializable(this.statusHistory);
        // writeTypedList calls each element's writeToParcel; the matching reads use the CREATOR of
        // FreeToolsPostOrderMenuItem and FreeToolsPostOrderPayments.
        dest.writeTypedList(this.menuItems);
        dest.writeTypedList(this.payments);
        dest.writeValue(this.isPaidOnline);
        dest.writeSerializable(this.deliveryServiceDeliveryAddress);
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
