/*
 * Carries one payment entry of a live store: a mode string, free-text notes and a nested
 * FreeToolsLiveStorePaymentData, filled by Gson from the JSON keys mode, details and notes.
 * Instances pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order, mode then details then notes, because a Parcel is
 * read back by position.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsLiveStorePaymentDetails implements Parcelable {
    @SerializedName("details")
    @Expose
    private FreeToolsLiveStorePaymentData details;


    @SerializedName("mode")
    @Expose
    private String mode;

    @SerializedName("notes")
    @Expose
    private String notes;

    public FreeToolsLiveStorePaymentDetails() {
    }

    public FreeToolsLiveStorePaymentData getDetails() {
        return details;
    }

    public void setDetails(FreeToolsLiveStorePaymentData details) {
        this.details = details;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mode);
        // writeParcelable records the nested object's class and contents; a null details is
        // written as null and read back as null.
        dest.writeParcelable(this.details, flags);
        dest.writeString(this.notes);
    }

    public FreeToolsLiveStorePaymentDetails(Parcel in) {
        this.mode = in.readString();
        // The nested class's loader lets the class name stored in the Parcel be resolved.
        this.details = in.readParcelable(FreeToolsLiveStorePaymentData.class.getClassLoader());
        this.notes = in.readString();
    }

    public static final Parcelable.Creator<FreeToolsLiveStorePaymentDetails> CREATOR = new Parcelable.Creator<FreeToolsLiveStorePaymentDetails>() {
        @Override
        public FreeToolsLiveStorePaymentDetails createFromParcel(Parcel source) {
            return new FreeToolsLiveStorePaymentDetails(source);
        }

        @Override
        public FreeToolsLiveStorePaymentDetails[] newArray(int size) {
            return new FreeToolsLiveStorePaymentDetails[size];
        }
    };
}
