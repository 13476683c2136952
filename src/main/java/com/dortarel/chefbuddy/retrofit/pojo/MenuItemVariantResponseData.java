/*
 * Maps a variant's id, name, price and veg flag from JSON and adds three local fields, quantity,
 * selected and checked, that picker code sets through setters. As a Parcelable, writeToParcel and
 * the Parcel constructor move all seven fields in one shared order, so the two must change
 * together. The boxed values go through writeValue, so a null survives the round trip instead of
 * turning into 0 or false.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A variant of a menu item (itself a menu item: its id is a menu item id), with the client-side
 * quantity, selected and checked state of the pickers.
 */
public class MenuItemVariantResponseData implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * A boxed Integer, null when the JSON lacks "price", so unboxing it for arithmetic, such as
     * price times quantity, then throws NullPointerException.
     */
    @SerializedName("price")
    @Expose
    private Integer price;

    @SerializedName("isVeg")
    @Expose
    private Boolean isVeg;

    /**
     * Starts at 0 on a new instance and travels through the Parcel with writeInt.
     */
    private int quantity;

    private boolean selected;

    /**
     * selected and checked are independent flags with their own getters and setters; setting one
     * leaves the other unchanged.
     */
    private boolean checked;

    public MenuItemVariantResponseData() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Returns the boxed Boolean, which can be null; Boolean.TRUE.equals(getVeg()) tests it without
     * unboxing.
     */
    public Boolean getVeg() {
        return isVeg;
    }

    public void setVeg(Boolean veg) {
        isVeg = veg;
    }

    public boolean getSelected() {
        return selected;
    }

    public boolean getChecked() {
        return checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each boxed value with its type and accepts null, so a missing id, price
        // or isVeg comes back as null.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeValue(this.price);
        dest.writeValue(this.isVeg);
        // The primitives follow the boxed values in this order, and the constructor must read them
        // in the same order.
        dest.writeInt(this.quantity);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    protected MenuItemVariantResponseData(Parcel in) {
        // readValue returns Object, hence the casts; the class loader argument is used to resolve
        // the stored type.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.price = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isVeg = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.quantity = in.readInt();
        // A nonzero byte means true, mirroring the 1 written for true.
        this.selected = in.readByte() != 0;
        this.checked = in.readByte() != 0;
    }

    public static final Creator<MenuItemVariantResponseData> CREATOR = new Creator<MenuItemVariantResponseData>() {
        @Override
        public MenuItemVariantResponseData createFromParcel(Parcel source) {
            return new MenuItemVariantResponseData(source);
        }

        @Override
        public MenuItemVariantResponseData[] newArray(int size) {
            return new MenuItemVariantResponseData[size];
        }
    };
}
