/*
 * Holds one menu card, with its times, delivery details, address fields, theme and menu items, and
 * can pass between Android components as a Parcelable. A Parcel is read back by position, so
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order.
 * CREATOR links that constructor to the framework. The theme travels as a nested Parcelable, and
 * the menu items travel as a typed list rebuilt through FreeToolsPostMenuItemRequestData.CREATOR.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.retrofit.services.FreeToolsGetMenuCardTheme;

import java.util.ArrayList;

public class PostFreeToolsMenuCard implements Parcelable{

    /**
     * Times are kept as plain strings; no parsing or format check happens in this class.
     */
    private String orderEndTime;
    private String deliveryStartTime;
    private String deliveryEndTime;
    /**
     * As Integers these ids may be null. writeValue and readValue carry that null across a parcel,
     * whereas writeInt would throw when unboxing it.
     */
    private Integer menuCardId;
    private FreeToolsGetMenuCardTheme menuCardTheme;
    private String name;
    private String description;
    private Integer userId;
    private String deliveryType;
    private Integer menuCardThemeId;
    private String doorNo;
    private String locality;
    private String quickOrderLink;
    /**
     * Starts as null. writeTypedList writes a null list as a marker, and createTypedArrayList
     * reads that marker back as null.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> menuItems = null;

    public PostFreeToolsMenuCard() {
    }

    public String getDeliveryEndTime() {
        return deliveryEndTime;
    }

    public String getDeliveryStartTime() {
        return deliveryStartTime;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getDescription() {
        return description;
    }

    public String getDoorNo() {
        return doorNo;
    }

    public String getLocality() {
        return locality;
    }

    public Integer getMenuCardId() {
        return menuCardId;
    }

    public FreeToolsGetMenuCardTheme getMenuCardTheme() {
        return menuCardTheme;
    }

    public Integer getMenuCardThemeId() {
        return menuCardThemeId;
    }

    public ArrayList<FreeToolsPostMenuItemRequestData> getMenuItems() {
        return menuItems;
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

    public Integer getUserId() {
        return userId;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDoorNo(String doorNo) {
        this.doorNo = doorNo;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setMenuCardId(Integer menuCardId) {
        this.menuCardId = menuCardId;
    }

    public void setMenuCardTheme(FreeToolsGetMenuCardTheme menuCardTheme) {
        this.menuCardTheme = menuCardTheme;
    }

    public void setMenuCardThemeId(Integer menuCardThemeId) {
        this.menuCardThemeId = menuCardThemeId;
    }

    public void setMenuItems(ArrayList<FreeToolsPostMenuItemRequestData> menuItems) {
        this.menuItems = menuItems;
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

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special contents, such as file descriptors, in the flattened
        // form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each write here has a matching read at the same position in the Parcel constructor; a
        // new field must be added at the same place in both.
        parcel.writeString(orderEndTime);
        parcel.writeString(deliveryStartTime);
        parcel.writeString(deliveryEndTime);
        parcel.writeValue(menuCardId);
        // Writes the theme's class name with it, so readParcelable can find the matching creator.
        // A null theme is written as null and comes back as null.
        parcel.writeParcelable(menuCardTheme, i);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeValue(userId);
        parcel.writeString(deliveryType);
        parcel.writeValue(menuCardThemeId);
        parcel.writeString(doorNo);
        parcel.writeString(locality);
        parcel.writeString(quickOrderLink);
        // writeTypedList omits each element's class name, so the reader must name the element type
        // through its CREATOR.
        parcel.writeTypedList(menuItems);
    }

    /**
     * The framework calls this through CREATOR to unflatten the object. It reads fields in the
     * exact order writeToParcel wrote them.
     */
    public PostFreeToolsMenuCard(Parcel parcel){
        orderEndTime = parcel.readString();
        deliveryStartTime = parcel.readString();
        deliveryEndTime = parcel.readString();
        menuCardId = (Integer) parcel.readValue(Integer.class.getClassLoader());
        // Passing the theme class's loader lets the nested Parcelable's class be resolved from the
        // name written alongside it.
        menuCardTheme = parcel.readParcelable(FreeToolsGetMenuCardTheme.class.getClassLoader());
        name = parcel.readString();
        description = parcel.readString();
        userId = (Integer) parcel.readValue(Integer.class.getClassLoader());
        deliveryType = parcel.readString();
        menuCardThemeId = (Integer)parcel.readValue(Integer.class.getClassLoader());
        doorNo = parcel.readString();
        locality = parcel.readString();
        quickOrderLink = parcel.readString();
        // An empty list comes back as an empty ArrayList, and a null list comes back as null.
        menuItems = parcel.createTypedArrayList(FreeToolsPostMenuItemRequestData.CREATOR);
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances. newArray supplies
     * typed arrays when arrays of cards are parcelled.
     */
    public static final Parcelable.Creator<PostFreeToolsMenuCard> CREATOR
            = new Parcelable.Creator<PostFreeToolsMenuCard>() {
        public PostFreeToolsMenuCard createFromParcel(Parcel in) {
            return new PostFreeToolsMenuCard(in);
        }

        public PostFreeToolsMenuCard[] newArray(int size) {
            return new PostFreeToolsMenuCard[size];
        }
    };
}
