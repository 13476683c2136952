/*
 * Wraps a FreeToolsPostMenuCardThemeSelection under the field menuCard and parcels it as one
 * nested object. The no-argument constructor leaves menuCard null, so setMenuCard must be called
 * before the payload carries a theme.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class FreeToolsPostMenuCardThemeSelectionRequestObject implements Parcelable {

    private FreeToolsPostMenuCardThemeSelection menuCard;

    public FreeToolsPostMenuCardThemeSelection getMenuCard() {
        return menuCard;
    }

    public void setMenuCard(FreeToolsPostMenuCardThemeSelection menuCard) {
        this.menuCard = menuCard;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null menuCard is written as a null marker and read back as null by the Parcel
        // constructor.
        dest.writeParcelable(this.menuCard, flags);
    }

    /**
     * Starts with menuCard null. setMenuCard supplies the selection.
     */
    public FreeToolsPostMenuCardThemeSelectionRequestObject() {
    }

    public FreeToolsPostMenuCardThemeSelectionRequestObject(Parcel in) {
        // Passes the nested class's loader so readParcelable can find its CREATOR.
        this.menuCard = in.readParcelable(FreeToolsPostMenuCardThemeSelection.class.getClassLoader());
    }

    public static final Creator<FreeToolsPostMenuCardThemeSelectionRequestObject> CREATOR = new Creator<FreeToolsPostMenuCardThemeSelectionRequestObject>() {
        @Override
        public FreeToolsPostMenuCardThemeSelectionRequestObject createFromParcel(Parcel source) {
            return new FreeToolsPostMenuCardThemeSelectionRequestObject(source);
        }

        @Override
        public FreeToolsPostMenuCardThemeSelectionRequestObject[] newArray(int size) {
            return new FreeToolsPostMenuCardThemeSelectionRequestObject[size];
        }
    };
}
