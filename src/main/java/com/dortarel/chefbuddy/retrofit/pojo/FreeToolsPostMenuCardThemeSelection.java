/*
 * Carries a single menu-card theme id and parcels it. The field is public, so it can be read or
 * changed directly as well as through the accessors.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class FreeToolsPostMenuCardThemeSelection implements Parcelable {

    public Integer menuCardThemeId;

    public Integer getMenuCardThemeId() {
        return menuCardThemeId;
    }

    public void setMenuCardThemeId(Integer menuCardThemeId) {
        this.menuCardThemeId = menuCardThemeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the Integer with its type, so a null id round-trips as null rather than
        // failing to unbox.
        dest.writeValue(this.menuCardThemeId);
    }

    public FreeToolsPostMenuCardThemeSelection(Integer menuCardThemeId) {
        this.menuCardThemeId = menuCardThemeId;
    }

    public FreeToolsPostMenuCardThemeSelection(Parcel in) {
        // The cast matches the Integer that writeValue stored, and a null stays null.
        this.menuCardThemeId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<FreeToolsPostMenuCardThemeSelection> CREATOR = new Creator<FreeToolsPostMenuCardThemeSelection>() {
        @Override
        public FreeToolsPostMenuCardThemeSelection createFromParcel(Parcel source) {
            return new FreeToolsPostMenuCardThemeSelection(source);
        }

        @Override
        public FreeToolsPostMenuCardThemeSelection[] newArray(int size) {
            return new FreeToolsPostMenuCardThemeSelection[size];
        }
    };
}
