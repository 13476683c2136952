/*
 * Holds five link strings, one each for instagram, twitter, youtube, facebook and an other slot.
 * Gson reads them from JSON through the no-argument constructor, and the object can pass between
 * Android components as a Parcelable. The Parcel constructor, reached through CREATOR, restores
 * the fields that writeToParcel writes.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialMediaLinks implements Parcelable {

    @SerializedName("instagram")
    @Expose
    private String instagram;
    @SerializedName("twitter")
    @Expose
    private String twitter;
    @SerializedName("youtube")
    @Expose
    private String youtube;
    @SerializedName("other")
    @Expose
    private String other;
    @SerializedName("facebook")
    @Expose
    private String facebook;

    /**
     * Reads in the order instagram, twitter, youtube, other, facebook, which must match
     * writeToParcel exactly. That is not the order of the getters, so check both methods when
     * adding a link.
     */
    public SocialMediaLinks(Parcel in) {
        instagram = in.readString();
        twitter = in.readString();
        youtube = in.readString();
        other = in.readString();
        facebook = in.readString();
    }

    public	SocialMediaLinks() {
    }

    public	String getFacebook() {
        return facebook;
    }

    public	String getInstagram() {
        return instagram;
    }

    public	String getOther() {
        return other;
    }

    public	String getTwitter() {
        return twitter;
    }

    public	String getYoutube() {
        return youtube;
    }

    public	void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public	void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public	void setOther(String other) {
        this.other = other;
    }

    public	void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public	void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    @Override
    public	int describeContents() {
        return 0;
    }

    @Override
    public	void writeToParcel(Parcel dest, int flags) {
        // Any link may be null; writeString records the null and readString returns null again, so
        // absent links survive the round trip.
        dest.writeString(instagram);
        dest.writeString(twitter);
        dest.writeString(youtube);
        dest.writeString(other);
        dest.writeString(facebook);
    }

    /**
     * Entry point the framework uses to unparcel instances; newArray returns an array of nulls.
     */
    public	static final Creator<SocialMediaLinks> CREATOR = new Creator<SocialMediaLinks>() {
        @Override
        public	SocialMediaLinks createFromParcel(Parcel in) {
            return new	SocialMediaLinks(in);
        }

        @Override
        public	SocialMediaLinks[] newArray(int size) {
            return new	SocialMediaLinks[size];
        }
    };
}
