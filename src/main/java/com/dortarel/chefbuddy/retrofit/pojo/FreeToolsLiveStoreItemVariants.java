/*
 * Carries one variant of a live store item, read from JSON by Gson and passed between Android
 * components as a Parcelable. Gson or the Parcel constructor fills the fields, and only getters
 * expose them. writeToParcel and the Parcel constructor share one field order: item details, name,
 * price, quantity. Changing one side without the other corrupts every later read.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One variant of a live store menu item: its name, price, quantity and item details.
 */
public class FreeToolsLiveStoreItemVariants implements Parcelable {

    @SerializedName("itemDetails")
    @Expose
    private FreeToolsLiveStoreItemVariantsItemDetails itemDetails;

    @SerializedName("itemName")
    @Expose
    private String itemName;

    @SerializedName("price")
    @Expose
    private Integer price;

    @SerializedName("quantity")
    @Expose
    private Integer quantity;

    public FreeToolsLiveStoreItemVariants() {
    }

    public FreeToolsLiveStoreItemVariantsItemDetails getItemDetails() {
        return itemDetails;
    }

    public String getItemName() {
        return itemName;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getQuantity() {
        return quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the concrete class name along with the data, so a null
        // itemDetails is written as a null marker and comes back as null.
        dest.writeParcelable(this.itemDetails, flags);
        dest.writeString(this.itemName);
        // writeValue keeps a type tag, so a null price or quantity survives the round trip as null
        // instead of failing to unbox.
        dest.writeValue(this.price);
        dest.writeValue(this.quantity);
    }

    protected FreeToolsLiveStoreItemVariants(Parcel in) {
        this.itemDetails = in.readParcelable(FreeToolsLiveStoreItemVariantsItemDetails.class.getClassLoader());
        this.itemName = in.readString();
        this.price = (Integer) in.readValue(Integer.class.getClassLoader());
        this.quantity = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<FreeToolsLiveStoreItemVariants> CREATOR = new Creator<FreeToolsLiveStoreItemVariants>() {
        @Override
        public FreeToolsLiveStoreItemVariants createFromParcel(Parcel source) {
            return new FreeToolsLiveStoreItemVariants(source);
        }

        @Override
        public FreeToolsLiveStoreItemVariants[] newArray(int size) {
            return new FreeToolsLiveStoreItemVariants[size];
        }
    };
}
