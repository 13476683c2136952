/*
 * Groups three tier entries that Gson reads from the GOLD, SILVER and PLATINUM keys, each a small
 * type and value object, and parcels them as three nested Parcelables. A tier missing from the
 * JSON stays null and is still parcelled without error, because writeParcelable writes a null
 * marker that readParcelable turns back into null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsThemeEventPointsRules implements Parcelable {

    @SerializedName("GOLD")
    @Expose
    private FreeToolsThemeEventGOLD gold;
    @SerializedName("SILVER")
    @Expose
    private FreeToolsThemeEventSILVER silver;
    @SerializedName("PLATINUM")
    @Expose
    private FreeToolsThemeEventPLATINUM platinum;

    public FreeToolsThemeEventPointsRules() {
    }

    public FreeToolsThemeEventGOLD getGold() {
        return gold;
    }

    public FreeToolsThemeEventPLATINUM getPlatinum() {
        return platinum;
    }

    public FreeToolsThemeEventSILVER getSilver() {
        return silver;
    }

    public void setGold(FreeToolsThemeEventGOLD gold) {
        this.gold = gold;
    }

    public void setPlatinum(FreeToolsThemeEventPLATINUM platinum) {
        this.platinum = platinum;
    }

    public void setSilver(FreeToolsThemeEventSILVER silver) {
        this.silver = silver;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order gold, silver, platinum is a contract with the Parcel constructor. Each nested
     * write records the class name first and then that class's own writeToParcel output.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(gold, i);
        parcel.writeParcelable(silver, i);
        parcel.writeParcelable(platinum, i);
    }

    public static final Creator<FreeToolsThemeEventPointsRules> CREATOR = new Creator<FreeToolsThemeEventPointsRules>() {
        @Override
        public FreeToolsThemeEventPointsRules createFromParcel(Parcel parcel) {
            return new FreeToolsThemeEventPointsRules(parcel);
        }

        @Override
        public FreeToolsThemeEventPointsRules[] newArray(int i) {
            return new FreeToolsThemeEventPointsRules[i];
        }
    };

    /**
     * Passes each tier class's loader so readParcelable can resolve the recorded class name.
     * Reading in any order other than gold, silver, platinum would mismatch the bytes.
     */
    public FreeToolsThemeEventPointsRules(Parcel parcel) {
        gold = parcel.readParcelable(FreeToolsThemeEventGOLD.class.getClassLoader());
        silver = parcel.readParcelable(FreeToolsThemeEventSILVER.class.getClassLoader());
        platinum = parcel.readParcelable(FreeToolsThemeEventPLATINUM.class.getClassLoader());
    }
}
