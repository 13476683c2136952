/*
 * Holds the menuItemCategoriesCount from a menu items reply and makes it Parcelable, writing and
 * reading the one value through writeValue and readValue.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsGetMenuItemsMetadata implements Parcelable {

    /**
     * A boxed Integer, so an absent key leaves it null rather than zero; callers that unbox it
     * must check for null first.
     */
    @Expose
    @SerializedName("menuItemCategoriesCount")
    private Integer menuItemCategoriesCount;

    public FreeToolsGetMenuItemsMetadata() {
    }

    public Integer getMenuItemCategoriesCount() {
        return menuItemCategoriesCount;
    }

    public void setMenuItemCategoriesCount(Integer menuItemCategoriesCount) {
        this.menuItemCategoriesCount = menuItemCategoriesCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null count round-trips as null and the
        // constructor's cast to Integer stays valid.
        dest.writeValue(menuItemCategoriesCount);
    }

    public FreeToolsGetMenuItemsMetadata(@NonNull Parcel in) {
        menuItemCategoriesCount = (Integer)in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<FreeToolsGetMenuItemsMetadata> CREATOR = new Creator<FreeToolsGetMenuItemsMetadata>() {

        @Override
        public FreeToolsGetMenuItemsMetadata createFromParcel(@NonNull Parcel in) {
            return new FreeToolsGetMenuItemsMetadata(in);
        }

        @Override
        public FreeToolsGetMenuItemsMetadata[] newArray(int size) {
            return new FreeToolsGetMenuItemsMetadata[size];
        }
    };
}
