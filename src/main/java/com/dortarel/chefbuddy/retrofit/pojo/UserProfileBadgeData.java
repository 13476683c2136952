/*
 * Carries one badge's name, image URL, value and description text. Gson fills them from the
 * profile JSON, and the class moves between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor carry the four strings in one fixed order, and CREATOR rebuilds instances
 * from a Parcel.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A badge a user won, shown on the profile.
 */
public class UserProfileBadgeData implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    @SerializedName("badge_value")
    @Expose
    private String badgeValue;

    @SerializedName("description_text")
    @Expose
    private String descriptionText;

    /**
     * No-argument constructor, which Gson uses when present; every field stays null until JSON
     * fills it.
     */
    public UserProfileBadgeData() {
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBadgeValue() {
        return badgeValue;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name, imageUrl, badgeValue and descriptionText in that order, and the Parcel
     * constructor reads them back in the same order, so reordering only one side silently swaps
     * the fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.imageUrl);
        dest.writeString(this.badgeValue);
        dest.writeString(this.descriptionText);
    }

    /**
     * Reads the strings in the order writeToParcel wrote them; a null that was written comes back
     * as null.
     */
    protected UserProfileBadgeData(Parcel in) {
        this.name = in.readString();
        this.imageUrl = in.readString();
        this.badgeValue = in.readString();
        this.descriptionText = in.readString();
    }

    /**
     * Static field Android needs to recreate badges, and arrays of them, from a Parcel.
     */
    public static final Creator<UserProfileBadgeData> CREATOR = new Creator<UserProfileBadgeData>() {
        @Override
        public UserProfileBadgeData createFromParcel(Parcel source) {
            return new UserProfileBadgeData(source);
        }

        @Override
        public UserProfileBadgeData[] newArray(int size) {
            return new UserProfileBadgeData[size];
        }
    };
}
