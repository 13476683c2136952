/*
 * Carries one order's buyer, delivery window, delivery charge and menu items, and can be flattened
 * into an Android Parcel and rebuilt from it. A Parcel is read positionally, so writeToParcel and
 * the Parcel constructor must handle the fields in the same sequence: buyerId, start time, end
 * time, charge, then menu items. CREATOR is the hook the framework calls to rebuild objects.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FreeToolsPostBulkOrdersData implements Parcelable {

    private Integer buyerId;
    private String deliveryStartTime;
    private String deliveryEndTime;
    private Integer deliveryCharge;
    private ArrayList<FreeToolsPostOrderMenuItem> menuItems = null;

    /**
     * Needed alongside the Parcel constructor so callers can build an empty object and fill it
     * through the setters.
     */
    public FreeToolsPostBulkOrdersData() {

    }

    public Integer getBuyerId() {
        return buyerId;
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

    public ArrayList<FreeToolsPostOrderMenuItem> getMenuItems() {
        return menuItems;
    }

    public void setBuyerId(Integer buyerId) {
        this.buyerId = buyerId;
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

    public void setMenuItems(ArrayList<FreeToolsPostOrderMenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Uses writeValue rather than writeInt, so a null boxed Integer survives the trip and
        // reads back as null.
        parcel.writeValue(buyerId);
        parcel.writeString(deliveryStartTime);
        parcel.writeString(deliveryEndTime);
        parcel.writeValue(deliveryCharge);
        // writeTypedList stores each item through its own writeToParcel; a null list is written as
        // a -1 count and read back as null.
        parcel.writeTypedList(menuItems);
    }

    public FreeToolsPostBulkOrdersData(Parcel parcel){
        buyerId = (Integer) parcel.readValue(Integer.class.getClassLoader());
        deliveryStartTime = parcel.readString();
        deliveryEndTime = parcel.readString();
        deliveryCharge = (Integer) parcel.readValue(Integer.class.getClassLoader());
        // Rebuilds the items through the menu item's CREATOR and must stay last to match the write
        // order.
        menuItems = parcel.createTypedArrayList(FreeToolsPostOrderMenuItem.CREATOR);
    }

    public static final Creator<FreeToolsPostBulkOrdersData> CREATOR = new Creator<FreeToolsPostBulkOrdersData>() {
        @Override
        public FreeToolsPostBulkOrdersData createFromParcel(Parcel parcel) {
            return new FreeToolsPostBulkOrdersData(parcel);
        }

        @Override
        public FreeToolsPostBulkOrdersData[] newArray(int i) {
            return new FreeToolsPostBulkOrdersData[i];
        }
    };

}
