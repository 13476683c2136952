/*
 * Holds a success flag and a message, built by Gson or by the two-argument constructor. It passes
 * between Android components as a Parcelable through writeToParcel, the Parcel constructor and
 * CREATOR.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SuccessMessageOnlyResponse implements Parcelable{
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;

    public SuccessMessageOnlyResponse(Boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Uses writeValue instead of a primitive write because success is a Boolean that may be
        // null. writeValue records a type tag, so a null value survives the trip.
        parcel.writeValue(success);
        parcel.writeString(message);
    }
    public static final Parcelable.Creator<SuccessMessageOnlyResponse> CREATOR = new Parcelable.Creator<SuccessMessageOnlyResponse>() {
        public SuccessMessageOnlyResponse createFromParcel(Parcel in) {
            return new SuccessMessageOnlyResponse(in);
        }

        public SuccessMessageOnlyResponse[] newArray(int size) {
            return new SuccessMessageOnlyResponse[size];
        }
    };

    public SuccessMessageOnlyResponse(Parcel parcel) {
        // Reads the flag first and the message second, matching the write order. readValue returns
        // null when null was written, and the cast relies on a Boolean having been stored.
        success = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        message = parcel.readString();
    }
}
