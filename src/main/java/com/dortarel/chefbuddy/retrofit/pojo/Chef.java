/*
 * Describes one chef as received through Gson: identifier, name, counts, a following value and two
 * image references, all held as strings. It can also cross Android component boundaries as a
 * Parcelable. The constructor and writeToParcel form a matched pair. The parcel is only a sequence
 * of strings with no keys, so the read order must mirror the write order exactly. CREATOR is what
 * the platform uses to rebuild single instances and arrays.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Chef implements Parcelable {

    @SerializedName("buddy_id")
    @Expose
    private String buddyId;
    @SerializedName("buddy_completed_orders")
    @Expose
    private String buddyCompletedOrders;
    @SerializedName("buddy_total_servings")
    @Expose
    private String buddyTotalServings;
    @SerializedName("profile")
    @Expose
    private String profile;
    @SerializedName("cover")
    @Expose
    private String cover;
    @SerializedName("buddy_name")
    @Expose
    private String buddyName;
    @SerializedName("followers_count")
    @Expose
    private String followersCount;
    /**
     * Kept as the text the JSON supplies. Nothing here reads it as a boolean or a count.
     */
    @SerializedName("following")
    @Expose
    private String following;


    /**
     * Reads ten strings in exactly the sequence writeToParcel writes them. Profile and cover
     * each appear twice, and the later read overwrites the earlier one. Both
     * positions must stay in step on both sides, or every following field shifts and gets the
     * wrong value.
     */
    public Chef(Parcel in) {
        this.buddyId = in.readString();
        this.buddyCompletedOrders = in.readString();
        this.profile = in.readString();
        this.cover = in.readString();
        this.buddyName = in.readString();
        this.buddyTotalServings = in.readString();
        this.followersCount = in.readString();
        this.following = in.readString();
        this.profile = in.readString();
        this.cover = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR, because Parcel looks it up by that name when
     * unmarshalling a Chef.
     */
    public final static Creator<Chef> CREATOR = new Creator<Chef>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Chef createFromParcel(Parcel in) {
            return new Chef(in);
        }

        // Returns an array of nulls of the requested length, which the platform fills when reading
        // a typed array.
        public Chef[] newArray(int size) {
            return (new Chef[size]);
        }

    };

    public String getBuddyCompletedOrders() {
        return buddyCompletedOrders;
    }

    public String getBuddyId() {
        return buddyId;
    }

    public String getBuddyName() {
        return buddyName;
    }

    public String getBuddyTotalServings() {
        return buddyTotalServings;
    }

    public String getCover() {
        return cover;
    }

    public String getFollowersCount() {
        return followersCount;
    }

    public String getFollowing() {
        return following;
    }

    public String getProfile() {
        return profile;
    }

    public void setBuddyCompletedOrders(String buddyCompletedOrders) {
        this.buddyCompletedOrders = buddyCompletedOrders;
    }

    public void setBuddyId(String buddyId) {
        this.buddyId = buddyId;
    }

    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    public void setBuddyTotalServings(String buddyTotalServings) {
        this.buddyTotalServings = buddyTotalServings;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFollowersCount(String followersCount) {
        this.followersCount = followersCount;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which holds because only strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ten strings, with profile and cover written twice. Any field added here must be
        // read back at the same position in the constructor. Null fields are written as null
        // strings and come back as null.
        dest.writeString(this.buddyId);
        dest.writeString(this.buddyCompletedOrders);
        dest.writeString(this.profile);
        dest.writeString(this.cover);
        dest.writeString(this.buddyName);
        dest.writeString(this.buddyTotalServings);
        dest.writeString(this.followersCount);
        dest.writeString(this.following);
        dest.writeString(this.profile);
        dest.writeString(this.cover);
    }
}
