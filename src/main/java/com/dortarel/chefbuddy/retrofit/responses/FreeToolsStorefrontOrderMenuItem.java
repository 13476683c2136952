/*
 * Holds one ordered menu line: a record id, the menu item, a quantity and its chosen variants.
 * Gson fills it from JSON through the annotated keys, and it can also be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order: id, quantity, menu item, variants. That order is not the order in which the
 * fields are declared. CREATOR is what Android calls to rebuild an instance from a parcel.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.StoreFrontOrderMenuItemVariantData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsStorefrontOrderMenuItem implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * The JSON key is the singular "menuItem", while the field and its accessors use the name
     * menuItems; the annotation decides the key.
     */
    @SerializedName("menuItem")
    @Expose
    private FreeToolsPostMenuItemRequestData menuItems;

    @SerializedName("quantity")
    @Expose
    private Integer quantity;


    @SerializedName("variants")
    @Expose
    private ArrayList<StoreFrontOrderMenuItemVariantData> variants;

    public FreeToolsStorefrontOrderMenuItem() {
    }


    public Integer getId() {
        return id;
    }

    public FreeToolsPostMenuItemRequestData getMenuItems() {
        return menuItems;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public ArrayList<StoreFrontOrderMenuItemVariantData> getVariants() {
        return variants;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMenuItems(FreeToolsPostMenuItemRequestData menuItems) {
        this.menuItems = menuItems;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setVariants(ArrayList<StoreFrontOrderMenuItemVariantData> variants) {
        this.variants = variants;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type marker before the Integer, so a null id or quantity is restored
        // as null rather than 0.
        dest.writeValue(this.id);
        dest.writeValue(this.quantity);
        // The menu item is written with its own writeToParcel and the same flags; a null menu item
        // is restored as null.
        dest.writeParcelable(this.menuItems, flags);
        // writeList writes each variant through writeValue; a null list is written as a length of
        // -1.
        dest.writeList(this.variants);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public FreeToolsStorefrontOrderMenuItem(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.menuItems = in.readParcelable(FreeToolsPostMenuItemRequestData.class.getClassLoader());
        // readList appends into the list it is given, so the list must exist first; a null
        // variants list written earlier comes back as this empty list, not null.
        this.variants = new ArrayList<StoreFrontOrderMenuItemVariantData>();
        in.readList(this.variants, StoreFrontOrderMenuItemVariantData.class.getClassLoader());
    }

    public static final Parcelable.Creator<FreeToolsStorefrontOrderMenuItem> CREATOR = new Parcelable.Creator<FreeToolsStorefrontOrderMenuItem>() {
        @Override
        public FreeToolsStorefrontOrderMenuItem createFromParcel(Parcel source) {
            return new FreeToolsStorefrontOrderMenuItem(source);
        }

        @Override
        public FreeToolsStorefrontOrderMenuItem[] newArray(int size) {
            return new FreeToolsStorefrontOrderMenuItem[size];
        }
    };
}
