/*
 * Holds the type and value pair that Gson reads from the SILVER key of the points rules, and
 * parcels it as a string followed by a tagged Integer.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsThemeEventSILVER implements Parcelable {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("value")
    @Expose
    private Integer value;

    public FreeToolsThemeEventSILVER() {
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
     * The write order here, type then value, is exactly the read order in the Parcel constructor.
     * A null value is preserved because writeValue records its type tag.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeValue(value);
    }

    /**
     * Parcelable.Creator is the same interface the sibling classes reach through the inherited
     * short name Creator.
     */
    public static final Parcelable.Creator<FreeToolsThemeEventSILVER> CREATOR = new Parcelable.Creator<FreeToolsThemeEventSILVER>() {
        @Override
        public FreeToolsThemeEventSILVER createFromParcel(Parcel parcel) {
            return new FreeToolsThemeEventSILVER(parcel);
        }

        @Override
        public FreeToolsThemeEventSILVER[] newArray(int i) {
            return new FreeToolsThemeEventSILVER[i];
        }
    };

    public FreeToolsThemeEventSILVER(Parcel parcel) {
        type = parcel.readString();
        value = (Integer) parcel.readValue(Integer.class.getClassLoader());
    }
}
