/*
 * Carries only a list of store items, serialized to JSON under storeItems and passed between
 * Android components as a Parcelable. The list is the single parceled value, so writeToParcel and
 * the Parcel constructor stay in step.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsPostLiveStoreItemsPojo implements Parcelable {


    @Expose
    @SerializedName("storeItems")
    private ArrayList<FreeToolsLiveStoreMenuItems> items;

    public ArrayList<FreeToolsLiveStoreMenuItems> getItems() {
        return items;
    }

    public void setItems(ArrayList<FreeToolsLiveStoreMenuItems> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list size followed by each item. A null list is written as a marker that
        // createTypedArrayList turns back into null.
        dest.writeTypedList(this.items);
    }

    /**
     * Used by Gson and by callers that set the items afterwards.
     */
    public FreeToolsPostLiveStoreItemsPojo() {
    }

    public FreeToolsPostLiveStoreItemsPojo(Parcel in) {
        this.items = in.createTypedArrayList(FreeToolsLiveStoreMenuItems.CREATOR);
    }

    public static final Creator<FreeToolsPostLiveStoreItemsPojo> CREATOR = new Creator<FreeToolsPostLiveStoreItemsPojo>() {
        @Override
        public FreeToolsPostLiveStoreItemsPojo createFromParcel(Parcel source) {
            return new FreeToolsPostLiveStoreItemsPojo(source);
        }

        @Override
        public FreeToolsPostLiveStoreItemsPojo[] newArray(int size) {
            return new FreeToolsPostLiveStoreItemsPojo[size];
        }
    };
}
