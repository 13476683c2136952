/*
 * Holds a menu card's name, address parts, ordering and delivery times, delivery type and item
 * list, and passes them between Android components as a Parcelable. The fields carry no Gson
 * annotations. Two value constructors build instances with or without items. The Parcel
 * constructor reads the fields back in the order writeToParcel writes them.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FreeToolsPostMenuCard implements Parcelable {

    /**
     * Candidate values for deliveryType. Because they are static, Gson does not serialize them,
     * and nothing in this class checks that deliveryType matches one of them.
     */
    public static String DELIVERY_TYPE_HOME_DELIVERY="HOME_DELIVERY";
    public static String DELIVERY_TYPE_PICK_UP="PICK_UP";
    public static String DELIVERY_TYPE_BOTH="BOTH";

    private String name;
    private String doorNo;
    private String locality;
    /**
     * The times are plain strings. This class does no parsing and no ordering checks between order
     * end, delivery start and delivery end.
     */
    private String orderEndTime;
    private String deliveryStartTime;
    private String deliveryEndTime;
    private String deliveryType;
    /**
     * Stays null after the seven-argument constructor until setMenuCardItems is called.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> menuCardItems;


    public String getDeliveryEndTime() {
        return deliveryEndTime;
    }

    public void setDeliveryEndTime(String deliveryEndTime) {
        this.deliveryEndTime = deliveryEndTime;
    }

    public String getDeliveryStartTime() {
        return deliveryStartTime;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDoorNo() {
        return doorNo;
    }

    public void setDoorNo(String doorNo) {
        this.doorNo = doorNo;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public ArrayList<FreeToolsPostMenuItemRequestData> getMenuCardItems() {
        return menuCardItems;
    }

    public void setMenuCardItems(ArrayList<FreeToolsPostMenuItemRequestData> menuCardItems) {
        this.menuCardItems = menuCardItems;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field, since the parcel holds
        // values without names.
        dest.writeString(this.name);
        dest.writeString(this.doorNo);
        dest.writeString(this.locality);
        dest.writeString(this.orderEndTime);
        dest.writeString(this.deliveryStartTime);
        dest.writeString(this.deliveryEndTime);
        dest.writeString(this.deliveryType);
        // A null item list is written as a marker and comes back as null from
        // createTypedArrayList.
        dest.writeTypedList(this.menuCardItems);
    }

    /**
     * Builds a complete card, including its items.
     */
    public FreeToolsPostMenuCard(String name, String doorNo, String locality, String orderEndTime, String deliveryStartTime, String deliveryEndTime, String deliveryType, ArrayList<FreeToolsPostMenuItemRequestData> menuCardItems) {
        this.name = name;
        this.doorNo = doorNo;
        this.locality = locality;
        this.orderEndTime = orderEndTime;
        this.deliveryStartTime = deliveryStartTime;
        this.deliveryEndTime = deliveryEndTime;
        this.deliveryType = deliveryType;
        this.menuCardItems = menuCardItems;
    }
    /**
     * Same as the eight-argument constructor, but it leaves menuCardItems null. The items can be
     * added later through setMenuCardItems.
     */
    public FreeToolsPostMenuCard(String name, String doorNo, String locality, String orderEndTime, String deliveryStartTime, String deliveryEndTime, String deliveryType) {
        this.name = name;
        this.doorNo = doorNo;
        this.locality = locality;
        this.orderEndTime = orderEndTime;
        this.deliveryStartTime = deliveryStartTime;
        this.deliveryEndTime = deliveryEndTime;
        this.deliveryType = deliveryType;

    }

    public FreeToolsPostMenuCard(Parcel in) {
        this.name = in.readString();
        this.doorNo = in.readString();
        this.locality = in.readString();
        this.orderEndTime = in.readString();
        this.deliveryStartTime = in.readString();
        this.deliveryEndTime = in.readString();
        this.deliveryType = in.readString();
        // Needs FreeToolsPostMenuItemRequestData.CREATOR, because writeTypedList stores no class
        // names.
        this.menuCardItems = in.createTypedArrayList(FreeToolsPostMenuItemRequestData.CREATOR);
    }

    public static final Creator<FreeToolsPostMenuCard> CREATOR = new Creator<FreeToolsPostMenuCard>() {
        @Override
        public FreeToolsPostMenuCard createFromParcel(Parcel source) {
            return new FreeToolsPostMenuCard(source);
        }

        @Override
        public FreeToolsPostMenuCard[] newArray(int size) {
            return new FreeToolsPostMenuCard[size];
        }
    };
}
