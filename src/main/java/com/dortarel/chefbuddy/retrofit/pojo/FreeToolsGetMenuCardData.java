/*
 * Unwraps the menuCard key of a reply into a FreeToolsMenuCard and makes the wrapper Parcelable,
 * so a parsed menu card can be handed to another Android component. The single field is written
 * with writeParcelable and read with readParcelable using the FreeToolsMenuCard class loader.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsGetMenuCardData implements Parcelable {

    @Expose
    @SerializedName("menuCard")
    private FreeToolsMenuCard menuCard;

    public FreeToolsGetMenuCardData() {
    }

    public FreeToolsMenuCard getMenuCard() {
        return menuCard;
    }

    public void setMenuCard(FreeToolsMenuCard menuCard) {
        this.menuCard = menuCard;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // writeParcelable stores the class name before the contents, and a null menuCard is
        // written so that reading returns null.
        dest.writeParcelable(menuCard, flags);
    }

    public FreeToolsGetMenuCardData(@NonNull Parcel in) {
        menuCard = (FreeToolsMenuCard)in.readParcelable(FreeToolsMenuCard.class.getClassLoader());
    }

    public static final Creator<FreeToolsGetMenuCardData> CREATOR = new Creator<FreeToolsGetMenuCardData>() {

        @Override
        public FreeToolsGetMenuCardData createFromParcel(@NonNull Parcel in) {
            return new FreeToolsGetMenuCardData(in);
        }

        @Override
        public FreeToolsGetMenuCardData[] newArray(int size) {
            return new FreeToolsGetMenuCardData[size];
        }
    };
}
