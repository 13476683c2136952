/*
 * Carries the details of one store item, read from JSON through Gson and passed between Android
 * components as a Parcelable. Parceling writes and reads only the itemDetails object, so the
 * writer and the Parcel constructor must stay in step.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsStoreItemVariantsData implements Parcelable {
    @SerializedName("itemDetails")
    @Expose
    private FreeToolsLiveStoreItemDetails itemDetails;

    public FreeToolsLiveStoreItemDetails getItemDetails() {
        return itemDetails;
    }

    public void setItemDetails(FreeToolsLiveStoreItemDetails itemDetails1) {
        this.itemDetails = itemDetails1;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(itemDetails, flags);
    }

    public static final Creator<FreeToolsStoreItemVariantsData> CREATOR = new Creator<FreeToolsStoreItemVariantsData>() {
        @Override
        public FreeToolsStoreItemVariantsData createFromParcel(Parcel in) {
            return new FreeToolsStoreItemVariantsData(in);
        }

        @Override
        public FreeToolsStoreItemVariantsData[] newArray(int size) {
            return new FreeToolsStoreItemVariantsData[size];
        }
    };

    public FreeToolsStoreItemVariantsData(Parcel in) {
        // Reads back the single value written by writeToParcel, using the details class's loader;
        // a null written there reads back as null.
        itemDetails = in.readParcelable(FreeToolsLiveStoreItemDetails.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public FreeToolsStoreItemVariantsData() {
        super();
    }
}
