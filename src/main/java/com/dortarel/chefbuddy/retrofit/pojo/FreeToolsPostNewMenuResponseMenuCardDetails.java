/*
 * Holds a created menu card's descriptive fields from the server reply, all mapped by Gson as
 * plain strings. The delivery and order times, the delivery type and the quick order link are kept
 * exactly as the server sent them, with no parsing or checking here. Any key missing from the
 * reply leaves its field null, and callers must allow for that before using a value.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPostNewMenuResponseMenuCardDetails {

    @SerializedName("deliveryEndTime")
    @Expose
    private String deliveryEndTime;
    @SerializedName("deliveryStartTime")
    @Expose
    private String deliveryStartTime;
    @SerializedName("deliveryType")
    @Expose
    private String deliveryType;
    @SerializedName("doorNo")
    @Expose
    private String doorNo;
    /**
     * The card id is a String here, while the menu item ids in FreeToolsPostMenuItemRequestData
     * are Integers, so comparing the two needs a conversion.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as text; any time arithmetic needs the caller to parse it first.
     */
    @SerializedName("orderEndTime")
    @Expose
    private String orderEndTime;
    @SerializedName("quickOrderLink")
    @Expose
    private String quickOrderLink;

    public String getDeliveryEndTime() {
        return deliveryEndTime;
    }

    public String getDeliveryStartTime() {
        return deliveryStartTime;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getDoorNo() {
        return doorNo;
    }

    public String getId() {
        return id;
    }

    public String getLocality() {
        return locality;
    }

    public String getName() {
        return name;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public String getQuickOrderLink() {
        return quickOrderLink;
    }

    public void setDeliveryEndTime(String deliveryEndTime) {
        this.deliveryEndTime = deliveryEndTime;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDoorNo(String doorNo) {
        this.doorNo = doorNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public void setQuickOrderLink(String quickOrderLink) {
        this.quickOrderLink = quickOrderLink;
    }
}
