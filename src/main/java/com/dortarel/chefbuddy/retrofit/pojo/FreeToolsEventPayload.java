/*
 * Holds the menu card and theme ids and names plus a verified-seller flag, mapped by Gson
 * annotations, and makes them Parcelable so a FreeToolsEvent can carry them through a Parcel. All
 * five fields are boxed or String types, so each may be null both after parsing and after a Parcel
 * round trip. The write and read steps must keep one field order or values land in the wrong
 * fields.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsEventPayload implements Parcelable {

    @Expose
    @SerializedName("menuCardId")
    private Integer menuCardId;

    @Expose
    @SerializedName("menuCardThemeId")
    private Integer menuCardThemeId;

    @Expose
    @SerializedName("menuCardName")
    private String menuCardName;

    @Expose
    @SerializedName("menuCardThemeName")
    private String menuCardThemeName;

    /**
     * The JSON key isVerifiedSeller matches the field; the accessors drop the is prefix as
     * getVerifiedSeller and setVerifiedSeller.
     */
    @Expose
    @SerializedName("isVerifiedSeller")
    private Boolean isVerifiedSeller;

    public FreeToolsEventPayload() {
    }

    public Integer getMenuCardId() {
        return menuCardId;
    }

    public String getMenuCardName() {
        return menuCardName;
    }

    public Integer getMenuCardThemeId() {
        return menuCardThemeId;
    }

    public String getMenuCardThemeName() {
        return menuCardThemeName;
    }

    /**
     * Returns a Boolean that can be null, so unboxing it straight into a boolean throws
     * NullPointerException when the flag was absent.
     */
    public Boolean getVerifiedSeller() {
        return isVerifiedSeller;
    }

    public void setMenuCardId(Integer menuCardId) {
        this.menuCardId = menuCardId;
    }

    public void setMenuCardName(String menuCardName) {
        this.menuCardName = menuCardName;
    }

    public void setMenuCardThemeId(Integer menuCardThemeId) {
        this.menuCardThemeId = menuCardThemeId;
    }

    public void setMenuCardThemeName(String menuCardThemeName) {
        this.menuCardThemeName = menuCardThemeName;
    }

    public void setVerifiedSeller(Boolean verifiedSeller) {
        isVerifiedSeller = verifiedSeller;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Order is menuCardId, menuCardThemeId, menuCardName, menuCardThemeName, isVerifiedSeller;
        // the Parcel constructor reads the same sequence, and Integer and Boolean go through
        // writeValue so null survives.
        dest.writeValue(menuCardId);
        dest.writeValue(menuCardThemeId);
        dest.writeString(menuCardName);
        dest.writeString(menuCardThemeName);
        dest.writeValue(isVerifiedSeller);
    }

    public FreeToolsEventPayload(Parcel in) {
        menuCardId = (Integer)in.readValue(Integer.class.getClassLoader());
        menuCardThemeId = (Integer)in.readValue(Integer.class.getClassLoader());
        menuCardName = in.readString();
        menuCardThemeName = in.readString();
        isVerifiedSeller = (Boolean)in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<FreeToolsEventPayload> CREATOR = new Parcelable.Creator<FreeToolsEventPayload>() {
        @Override
        public FreeToolsEventPayload createFromParcel(Parcel source) {
            return new FreeToolsEventPayload(source);
        }

        @Override
        public FreeToolsEventPayload[] newArray(int size) {
            return new FreeToolsEventPayload[size];
        }
    };
}
