/*
 * Wraps the profile reply: a success flag, a message, a rating string, the UserProfileData under
 * the "data" key and a list of reviews. It is Parcelable, so the whole reply can be passed between
 * components, with the nested profile written and rebuilt through UserProfileData's own Parcel
 * code.
 */
package com.dortarel.chefbuddy.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserProfileResponse implements Parcelable {

    private final static long serialVersionUID = 1L;

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("data")
    @Expose
    private UserProfileData data;
    @SerializedName("reviews")
    @Expose
    private List<ReviewsData> reviews = new ArrayList<>();

    public String getMessage() {
        return message;
    }

    public String getRating() {
        return rating;
    }

    public List<ReviewsData> getReviews() {
        return reviews;
    }

    public Boolean getSuccess() {
        return success;
    }

    /**
     * Returns the field filled from the "data" key; the getter name differs from that JSON key.
     */
    public UserProfileData getUserProfileData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setReviews(List<ReviewsData> reviews) {
        this.reviews = reviews;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setUserProfileData(UserProfileData data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Boolean has three states, so one byte encodes them: null is 0, true is 1 and false is
        // 2. For example, a reply without a success key parcels as 0 and comes back null rather
        // than false.
        dest.writeByte(this.success == null ? (byte) 0 : this.success ? (byte) 1 : (byte) 2);
        dest.writeString(this.message);
        dest.writeString(this.rating);
        dest.writeParcelable(this.data, flags);
        dest.writeTypedList(this.reviews);
    }

    public UserProfileResponse() {
    }

    public UserProfileResponse(Parcel in) {
        byte successTemp = in.readByte();
        // A byte of 0 gives null; any other byte is compared with 1, so the 2 written for false
        // yields false.
        this.success = successTemp == 0 ? null : successTemp == 1;
        this.message = in.readString();
        this.rating = in.readString();
        // Uses UserProfileData's class loader to find its CREATOR; a null data field comes back as
        // null.
        this.data = in.readParcelable(UserProfileData.class.getClassLoader());
        this.reviews = in.createTypedArrayList(ReviewsData.CREATOR);
    }

    public static final Creator<UserProfileResponse> CREATOR = new Creator<UserProfileResponse>() {
        @Override
        public UserProfileResponse createFromParcel(Parcel source) {
            return new UserProfileResponse(source);
        }

        @Override
        public UserProfileResponse[] newArray(int size) {
            return new UserProfileResponse[size];
        }
    };
}
