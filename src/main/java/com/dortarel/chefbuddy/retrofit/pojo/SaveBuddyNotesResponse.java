/*
 * Carries the success flag and message that Gson reads from a JSON response. It also implements
 * Parcelable so the result can be passed between Android components. writeToParcel and the Parcel
 * constructor must keep the same order: one byte for the flag, then the message string.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveBuddyNotesResponse implements Parcelable {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;

    public SaveBuddyNotesResponse() {
    }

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

    /**
     * Any non-zero byte becomes true. writeToParcel only ever writes 1 or 0.
     */
    public SaveBuddyNotesResponse(Parcel in) {
        this.success = in.readByte() != 0;
        this.message = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as a byte, 1 for true and 0 for false, matching the readByte check in
        // the Parcel constructor.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    /**
     * Android uses this to rebuild instances through the Parcel constructor and to create typed
     * arrays.
     */
    public static final Creator<SaveBuddyNotesResponse> CREATOR = new Creator<SaveBuddyNotesResponse>() {
        @Override
        public SaveBuddyNotesResponse createFromParcel(Parcel source) {
            return new SaveBuddyNotesResponse(source);
        }

        @Override
        public SaveBuddyNotesResponse[] newArray(int size) {
            return new SaveBuddyNotesResponse[size];
        }
    };
}
