/*
 * Carries a user id and a FreeToolsEventPayload, mapped from the userId and payload keys, and
 * implements Parcelable so it can be passed between Android components. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, and CREATOR is what the platform
 * calls to rebuild instances.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsEvent implements Parcelable {

    @Expose
    @SerializedName("userId")
    private Integer userId;

    @Expose
    @SerializedName("payload")
    private FreeToolsEventPayload payload;

    public FreeToolsEvent() {
    }

    public FreeToolsEventPayload getPayload() {
        return payload;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setPayload(FreeToolsEventPayload payload) {
        this.payload = payload;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        // writeValue records null as well as a value, so a missing userId comes back as null; the
        // payload follows, written with its class name by writeParcelable.
        out.writeValue(userId);
        out.writeParcelable(payload, flags);
    }

    public FreeToolsEvent(@NonNull Parcel in) {
        // Reads in the same order as writeToParcel: userId first, then payload.
        userId = (Integer)in.readValue(Integer.class.getClassLoader());
        payload = in.readParcelable(FreeToolsEventPayload.class.getClassLoader());
    }

    @NonNull
    public static final Creator<FreeToolsEvent> CREATOR = new Creator<FreeToolsEvent>() {

            @NonNull
            @Override
            public FreeToolsEvent createFromParcel(@NonNull Parcel in) {
                return new FreeToolsEvent(in);
            }

            @NonNull
            @Override
            public FreeToolsEvent[] newArray(int size) {
                return new FreeToolsEvent[size];
            }
    };
}
