/*
 * Wraps a single FreeToolsPostLiveStore under the JSON key store, and parcels it as one nested
 * Parcelable.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPostLiveStorePojo implements Parcelable {


    @Expose
    @SerializedName("store")
    private FreeToolsPostLiveStore store;

    public FreeToolsPostLiveStore getStore() {
        return store;
    }

    public void setStore(FreeToolsPostLiveStore store) {
        this.store = store;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the store's class name and then its fields, so the reader can
        // locate FreeToolsPostLiveStore.CREATOR.
        dest.writeParcelable(this.store, flags);
    }

    public FreeToolsPostLiveStorePojo() {
    }

    public FreeToolsPostLiveStorePojo(Parcel in) {
        // Passes FreeToolsPostLiveStore's class loader so the nested class can be resolved while
        // reading.
        this.store = in.readParcelable(FreeToolsPostLiveStore.class.getClassLoader());
    }

    public static final Creator<FreeToolsPostLiveStorePojo> CREATOR = new Creator<FreeToolsPostLiveStorePojo>() {
        @Override
        public FreeToolsPostLiveStorePojo createFromParcel(Parcel source) {
            return new FreeToolsPostLiveStorePojo(source);
        }

        @Override
        public FreeToolsPostLiveStorePojo[] newArray(int size) {
            return new FreeToolsPostLiveStorePojo[size];
        }
    };
}
