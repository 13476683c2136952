/*
 * Wraps a single menu item under the JSON key menuItem, giving the request body its outer object.
 * Parcelling delegates entirely to the wrapped item, so the item's own writeToParcel and
 * constructor decide the byte layout.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPostMenuItemRequestObject implements Parcelable {

    @SerializedName("menuItem")
    @Expose
    private FreeToolsPostMenuItemRequestData menuItem;

    public FreeToolsPostMenuItemRequestObject(FreeToolsPostMenuItemRequestData menuItem) {
        this.menuItem = menuItem;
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
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the item's class name before its fields, which is what allows
        // the read side to find FreeToolsPostMenuItemRequestData's CREATOR.
        dest.writeParcelable(this.menuItem, flags);
    }

    public FreeToolsPostMenuItemRequestObject(Parcel in) {
        // The item class's loader is passed so that CREATOR lookup succeeds; a null item written
        // earlier comes back as null.
        this.menuItem = in.readParcelable(FreeToolsPostMenuItemRequestData.class.getClassLoader());
    }

    public static final Creator<FreeToolsPostMenuItemRequestObject> CREATOR = new Creator<FreeToolsPostMenuItemRequestObject>() {
        @Override
        public FreeToolsPostMenuItemRequestObject createFromParcel(Parcel source) {
            return new FreeToolsPostMenuItemRequestObject(source);
        }

        @Override
        public FreeToolsPostMenuItemRequestObject[] newArray(int size) {
            return new FreeToolsPostMenuItemRequestObject[size];
        }
    };
}
