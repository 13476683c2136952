/*
 * Carries a limited-time theme offer as received from JSON (the theme event, referral points and
 * code, and whether the free theme was claimed) and lets it travel between Android components as a
 * Parcelable. Gson fills the fields from the named keys. writeToParcel and the Parcel constructor
 * must handle the four fields in the same order, and CREATOR is what the platform calls to rebuild
 * an instance.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsLimitedTimeThemeData implements Parcelable {

    @SerializedName("themeEvent")
    @Expose
    private FreeToolsThemeEvent themeEvent;
    @SerializedName("referralPoints")
    @Expose
    private Integer referralPoints;
    @SerializedName("isLimitedFreeThemeClaimed")
    @Expose
    private Boolean isLimitedFreeThemeClaimed;
    @SerializedName("referralCode")
    @Expose
    private String referralCode;

    public Boolean getLimitedFreeThemeClaimed() {
        return isLimitedFreeThemeClaimed;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public Integer getReferralPoints() {
        return referralPoints;
    }

    public FreeToolsThemeEvent getThemeEvent() {
        return themeEvent;
    }

    public void setLimitedFreeThemeClaimed(Boolean limitedFreeThemeClaimed) {
        isLimitedFreeThemeClaimed = limitedFreeThemeClaimed;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setReferralPoints(Integer referralPoints) {
        this.referralPoints = referralPoints;
    }

    public void setThemeEvent(FreeToolsThemeEvent themeEvent) {
        this.themeEvent = themeEvent;
    }

    public FreeToolsLimitedTimeThemeData() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is themeEvent, referralPoints, claimed flag, referralCode; the Parcel
        // constructor reads back in exactly that order, so adding or moving a field means changing
        // both sides.
        dest.writeParcelable(this.themeEvent, flags);
        dest.writeValue(this.referralPoints);
        dest.writeValue(this.isLimitedFreeThemeClaimed);
        dest.writeString(this.referralCode);
    }

    public FreeToolsLimitedTimeThemeData(Parcel in) {
        this.themeEvent = in.readParcelable(FreeToolsThemeEvent.class.getClassLoader());
        // readValue returns the boxed value or null as written by writeValue, and the cast assumes
        // that slot held an Integer.
        this.referralPoints = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isLimitedFreeThemeClaimed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.referralCode = in.readString();
    }

    public static final Creator<FreeToolsLimitedTimeThemeData> CREATOR = new Creator<FreeToolsLimitedTimeThemeData>() {
        @Override
        public FreeToolsLimitedTimeThemeData createFromParcel(Parcel source) {
            return new FreeToolsLimitedTimeThemeData(source);
        }

        @Override
        public FreeToolsLimitedTimeThemeData[] newArray(int size) {
            return new FreeToolsLimitedTimeThemeData[size];
        }
    };
}
