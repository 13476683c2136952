/*
 * Holds the type and value pair that Gson reads from the PLATINUM key of the points rules, and
 * parcels the two fields in a fixed order: the string first, then the tagged Integer.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsThemeEventPLATINUM implements Parcelable {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("value")
    @Expose
    private Integer value;

    public FreeToolsThemeEventPLATINUM() {
    }

    public String getType() {
        return type;
    }

    public Integer getValue() {
        return value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor below. If the two writes are reordered,
     * readString would consume the Integer's bytes and the value would come back wrong.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeValue(value);
    }

    /**
     * Used by readParcelable in FreeToolsThemeEventPointsRules to recreate the platinum entry.
     */
    public static final Creator<FreeToolsThemeEventPLATINUM> CREATOR = new Creator<FreeToolsThemeEventPLATINUM>() {
        @Override
        public FreeToolsThemeEventPLATINUM createFromParcel(Parcel parcel) {
            return new FreeToolsThemeEventPLATINUM(parcel);
        }

        @Override
        public FreeToolsThemeEventPLATINUM[] newArray(int i) {
            return new FreeToolsThemeEventPLATINUM[i];
        }
    };

    public FreeToolsThemeEventPLATINUM(Parcel parcel) {
        type = parcel.readString();
        value = (Integer) parcel.readValue(Integer.class.getClassLoader());
    }
}
