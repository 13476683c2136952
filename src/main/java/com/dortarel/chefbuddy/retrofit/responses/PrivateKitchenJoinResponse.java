/*
 * Holds a message and a success flag decoded by Gson from JSON and makes them Parcelable. The flag
 * is written as one byte ahead of the message string.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrivateKitchenJoinResponse implements Parcelable {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A primitive boolean, so a reply without a "success" key leaves it false rather than null.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A single Parcel byte carries the boolean, 1 for true and 0 for false. The constructor
        // treats any nonzero byte as true, and it must read this byte before the message to match
        // the write order.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public PrivateKitchenJoinResponse() {
    }

    public PrivateKitchenJoinResponse(Parcel in) {
        this.success = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Parcelable.Creator<PrivateKitchenJoinResponse> CREATOR = new Parcelable.Creator<PrivateKitchenJoinResponse>() {
        @Override
        public PrivateKitchenJoinResponse createFromParcel(Parcel source) {
            return new PrivateKitchenJoinResponse(source);
        }

        @Override
        public PrivateKitchenJoinResponse[] newArray(int size) {
            return new PrivateKitchenJoinResponse[size];
        }
    };
}
