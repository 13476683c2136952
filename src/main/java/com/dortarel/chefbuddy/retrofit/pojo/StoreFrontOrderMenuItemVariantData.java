/*
 * One ordered line made of a variant id, a menu item and a quantity, which Gson maps and Android
 * parcels. The parcel order is id, quantity, then menuItem, which differs from the field order;
 * the Parcel constructor reads in that same parcel order.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreFrontOrderMenuItemVariantData implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("menuItem")
    @Expose
    private FreeToolsPostMenuItemRequestData menuItem;
    /**
     * The type is Integer, so an absent "quantity" stays null, and callers must check before doing
     * arithmetic.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;

    public static final Parcelable.Creator<StoreFrontOrderMenuItemVariantData> CREATOR = new Parcelable.Creator<StoreFrontOrderMenuItemVariantData>() {
        @Override
        public StoreFrontOrderMenuItemVariantData createFromParcel(Parcel in) {
            return new StoreFrontOrderMenuItemVariantData(in);
        }

        @Override
        public StoreFrontOrderMenuItemVariantData[] newArray(int size) {
            return new StoreFrontOrderMenuItemVariantData[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public FreeToolsPostMenuItemRequestData getMenuItem() {
        return menuItem;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMenuItem(FreeToolsPostMenuItemRequestData menuItem) {
        this.menuItem = menuItem;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue tags each boxed Integer with its type, so null ids or quantities survive the
        // round trip through readValue.
        parcel.writeValue(id);
        parcel.writeValue(quantity);
        parcel.writeParcelable(menuItem, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public StoreFrontOrderMenuItemVariantData(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        // Read last because writeToParcel writes the menu item last; it needs a class loader for
        // FreeToolsPostMenuItemRequestData.
        menuItem = (FreeToolsPostMenuItemRequestData) in.readParcelable(FreeToolsPostMenuItemRequestData.class.getClassLoader());

    }
}
