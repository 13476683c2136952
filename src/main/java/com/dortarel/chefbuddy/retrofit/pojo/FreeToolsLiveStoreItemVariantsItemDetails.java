/*
 * Pairs a food type with a menu item id for a variant entry, mapped by Gson from "foodType" and
 * "menuItemId". It implements Parcelable by writing the string and then the boxed id, and the
 * Parcel constructor reads them in that same order, so a change to one side needs the same change
 * on the other.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsLiveStoreItemVariantsItemDetails implements Parcelable {

    @SerializedName("foodType")
    @Expose
    private String foodType;
    /**
     * Boxed so an absent id stays null; a primitive int would turn it into 0.
     */
    @SerializedName("menuItemId")
    @Expose
    private Integer menuItemId;

    public String getFoodType() {
        return foodType;
    }
    public Integer getMenuItemId() {
        return menuItemId;
    }
    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }
    public void setMenuItemId(Integer menuItemId) {
        this.menuItemId = menuItemId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.foodType);
        dest.writeValue(this.menuItemId);
    }

    public FreeToolsLiveStoreItemVariantsItemDetails() {
    }

    public FreeToolsLiveStoreItemVariantsItemDetails(Parcel in) {
        this.foodType = in.readString();
        // readValue hands back the Integer or null written by writeValue; the Integer class loader
        // is passed to resolve the stored value.
        this.menuItemId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<FreeToolsLiveStoreItemVariantsItemDetails>
            CREATOR = new Creator<FreeToolsLiveStoreItemVariantsItemDetails>() {
        @Override
        public FreeToolsLiveStoreItemVariantsItemDetails createFromParcel(Parcel source) {
            return new FreeToolsLiveStoreItemVariantsItemDetails(source);
        }

        @Override
        public FreeToolsLiveStoreItemVariantsItemDetails[] newArray(int size) {
            return new FreeToolsLiveStoreItemVariantsItemDetails[size];
        }
    };
}
