/*
 * Wraps the JSON "menuCardThemes" array as a list of themes and parcels that list by handing each
 * element to FreeToolsGetMenuCardTheme's writeToParcel and its CREATOR.
 */
package com.dortarel.chefbuddy.retrofit.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsGetMenuCardThemeData implements Parcelable {

    @SerializedName("menuCardThemes")
    @Expose
    private ArrayList<FreeToolsGetMenuCardTheme> freeToolsGetMenuCardThemes = null;

    public FreeToolsGetMenuCardThemeData() {
    }

    public ArrayList<FreeToolsGetMenuCardTheme> getFreeToolsGetMenuCardThemes() {
        return freeToolsGetMenuCardThemes;
    }

    public void setFreeToolsGetMenuCardThemes(ArrayList<FreeToolsGetMenuCardTheme> freeToolsGetMenuCardThemes) {
        this.freeToolsGetMenuCardThemes = freeToolsGetMenuCardThemes;
    }
    public FreeToolsGetMenuCardThemeData(Parcel in) {
        // Reads a count and then each element through the theme CREATOR; a list written as null
        // comes back as null.
        freeToolsGetMenuCardThemes = in.createTypedArrayList(FreeToolsGetMenuCardTheme.CREATOR);

    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the size and then each theme, with -1 standing for a null list.
        dest.writeTypedList(freeToolsGetMenuCardThemes);
    }
    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<FreeToolsGetMenuCardThemeData> CREATOR = new Creator<FreeToolsGetMenuCardThemeData>() {
        @Override
        public FreeToolsGetMenuCardThemeData createFromParcel(Parcel in) {
            return new FreeToolsGetMenuCardThemeData(in);
        }

        @Override
        public FreeToolsGetMenuCardThemeData[] newArray(int size) {
            return new FreeToolsGetMenuCardThemeData[size];
        }
    };
}
