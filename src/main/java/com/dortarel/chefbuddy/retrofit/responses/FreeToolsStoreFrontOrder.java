/*
 * Models a storefront order that Gson parses from JSON and that can travel through a Parcel,
 * holding delivery details, a nested existing order and a list of ordered menu items. The Parcel
 * constructor reads twelve fields in the same order writeToParcel writes them, so any field change
 * must be made in both places at the same position.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsStoreFrontOrder implements Parcelable {
    @SerializedName("addOrderUrl")
    @Expose
    private String addOrderUrl;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("sellerUserId")
    @Expose
    private Integer sellerUserId;
    @SerializedName("deliveryTime")
    @Expose
    private String deliveryTime;
    @SerializedName("deliveryType")
    @Expose
    private String deliveryType;
    @SerializedName("deliveryAddress")
    @Expose
    private String deliveryAddress;
    /**
     * Nested order object from the order key; in the Parcel it travels through writeValue and
     * readValue, which record its class and call its own Parcelable methods.
     */
    @SerializedName("order")
    @Expose
    private FreeToolsStoreExistingOrder order;
    @SerializedName("menuCardId")
    @Expose
    private Integer menuCardId;
    @SerializedName("deletedAt")
    @Expose
    private String deletedAt;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    /**
     * Set to null explicitly, so when the JSON key is absent the getter returns null, not an empty
     * list.
     */
    @SerializedName("storefrontOrderMenuItems")
    @Expose
    private ArrayList<FreeToolsStorefrontOrderMenuItem> storefrontOrderMenuItems = null;

    public FreeToolsStoreFrontOrder() {}

    /**
     * Reads back the values in the exact order writeToParcel wrote them; a different order would
     * hand one field's data to another.
     */
    public FreeToolsStoreFrontOrder(Parcel in) {
        addOrderUrl = in.readString();
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        sellerUserId = (Integer) in.readValue(Integer.class.getClassLoader());
        deliveryTime = in.readString();
        deliveryType = in.readString();
        deliveryAddress = in.readString();
        // Passes the order class's loader so readValue can resolve the class name it stored and
        // call that class's CREATOR; a null order comes back as null.
        order = (FreeToolsStoreExistingOrder) in.readValue(FreeToolsStoreExistingOrder.class.getClassLoader());
        menuCardId = (Integer) in.readValue(Integer.class.getClassLoader());
        deletedAt = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        // createTypedArrayList reads the length written by writeTypedList and builds each item
        // with the item class's CREATOR; a list written as null is read back as null, and an empty
        // list as an empty list.
        storefrontOrderMenuItems = in.createTypedArrayList(FreeToolsStorefrontOrderMenuItem.CREATOR);
    }

    public static final Creator<FreeToolsStoreFrontOrder> CREATOR = new Creator<FreeToolsStoreFrontOrder>() {
        @Override
        public FreeToolsStoreFrontOrder createFromParcel(Parcel in) {
            return new FreeToolsStoreFrontOrder(in);
        }

        @Override
        public FreeToolsStoreFrontOrder[] newArray(int size) {
            return new FreeToolsStoreFrontOrder[size];
        }
    };

    public String getAddOrderUrl() {
        return addOrderUrl;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMenuCardId() {
        return menuCardId;
    }

    public FreeToolsStoreExistingOrder getOrder() {
        return order;
    }

    public Integer getSellerUserId() {
        return sellerUserId;
    }

    public ArrayList<FreeToolsStorefrontOrderMenuItem> getStorefrontOrderMenuItems() {
        return storefrontOrderMenuItems;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setAddOrderUrl(String addOrderUrl) {
        this.addOrderUrl = addOrderUrl;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMenuCardId(Integer menuCardId) {
        this.menuCardId = menuCardId;
    }

    public void setOrder(FreeToolsStoreExistingOrder order) {
        this.order = order;
    }

    public void setSellerUserId(Integer sellerUserId) {
        this.sellerUserId = sellerUserId;
    }

    public void setStorefrontOrderMenuItems(ArrayList<FreeToolsStorefrontOrderMenuItem> storefrontOrderMenuItems) {
        this.storefrontOrderMenuItems = storefrontOrderMenuItems;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Mirrors the Parcel constructor field by field; keep both sequences identical.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addOrderUrl);
        dest.writeValue(id);
        dest.writeValue(sellerUserId);
        dest.writeString(deliveryTime);
        dest.writeString(deliveryType);
        dest.writeString(deliveryAddress);
        // writeValue on a Parcelable writes its class name before its contents, which is what lets
        // the readValue call in the constructor recreate it.
        dest.writeValue(order);
        dest.writeValue(menuCardId);
        dest.writeString(deletedAt);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        // writeTypedList writes only the items' contents without class names, relying on the
        // reader to supply the item CREATOR; it writes a marker for null so a null list survives
        // the trip.
        dest.writeTypedList(storefrontOrderMenuItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
