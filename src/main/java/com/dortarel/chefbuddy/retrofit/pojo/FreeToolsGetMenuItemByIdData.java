/*
 * Unwraps the menuItem key of a reply into a FreeToolsPostMenuItemRequestData, the same type used
 * for menu item requests, and makes the wrapper Parcelable.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsGetMenuItemByIdData implements Parcelable {

    @Expose
    @SerializedName("menuItem")
    private FreeToolsPostMenuItemRequestData menuItem;

    /**
     * This is the only constructor, so code can build an instance only from a Parcel; it reads the
     * single field with the class loader of FreeToolsPostMenuItemRequestData to rebuild the nested
     * Parcelable.
     */
    public FreeToolsGetMenuItemByIdData(@NonNull Parcel in) {
        menuItem = in.readParcelable(FreeToolsPostMenuItemRequestData.class.getClassLoader());
    }

    public FreeToolsPostMenuItemRequestData getMenuItem() {
        return menuItem;
    }

    public void setMenuItem(FreeToolsPostMenuItemRequestData menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Writes menuItem alone, matching the one read in the Parcel constructor.
        dest.writeParcelable(menuItem, flags);
    }

    public static final Creator<FreeToolsGetMenuItemByIdData> CREATOR = new Creator<FreeToolsGetMenuItemByIdData>() {

        @Override
        public FreeToolsGetMenuItemByIdData createFromParcel(@NonNull Parcel in) {
            return new FreeToolsGetMenuItemByIdData(in);
        }

        @Override
        public FreeToolsGetMenuItemByIdData[] newArray(int size) {
            return new FreeToolsGetMenuItemByIdData[size];
        }
    };
}
