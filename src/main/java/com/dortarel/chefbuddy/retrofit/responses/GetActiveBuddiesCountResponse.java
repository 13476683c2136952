/*
 * Response envelope with a success flag, a message and a NoDishesData payload. Gson fills it from
 * the "success", "message" and "data" keys. It can also be carried in a Parcel: writeToParcel and
 * the Parcel constructor both use the order success, message, data. The three-argument constructor
 * builds an instance directly in code.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.retrofit.pojo.NoDishesData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetActiveBuddiesCountResponse implements Parcelable {

    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private NoDishesData data;

    public GetActiveBuddiesCountResponse() {
    }

    public NoDishesData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(NoDishesData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no direct boolean write here, so the flag travels as one byte, 1 for true and
        // 0 for false.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        // The payload is written with its own writeToParcel; a null payload is restored as null.
        dest.writeParcelable(this.data, flags);
    }

    public GetActiveBuddiesCountResponse(boolean success, String message, NoDishesData data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public GetActiveBuddiesCountResponse(Parcel in) {
        // Any nonzero byte reads back as true, so only the 0 written for false gives false.
        this.success = in.readByte() != 0;
        this.message = in.readString();
        this.data = in.readParcelable(NoDishesData.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetActiveBuddiesCountResponse> CREATOR = new Parcelable.Creator<GetActiveBuddiesCountResponse>() {
        @Override
        public GetActiveBuddiesCountResponse createFromParcel(Parcel source) {
            return new GetActiveBuddiesCountResponse(source);
        }

        @Override
        public GetActiveBuddiesCountResponse[] newArray(int size) {
            return new GetActiveBuddiesCountResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}
