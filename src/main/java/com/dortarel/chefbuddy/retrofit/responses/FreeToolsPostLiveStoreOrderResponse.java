/*
 * Wraps the order returned under the JSON key "order" and lets the whole response pass between
 * Android components as a Parcel. Gson can build it through the public no-argument constructor.
 * writeToParcel stores the nested order, and the Parcel constructor, reached through CREATOR,
 * reads it back.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPostLiveStoreOrderResponse implements Parcelable {

    @SerializedName("order")
    @Expose
    private FreeToolsLiveStoreOrderData order;

    public FreeToolsPostLiveStoreOrderResponse() {
    }

    public FreeToolsLiveStoreOrderData getOrder() {
        return order;
    }

    public void setOrder(FreeToolsLiveStoreOrderData order) {
        this.order = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The nested order is the whole Parcel payload, written with the caller's flags;
     * writeParcelable also accepts a null order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.order, flags);
    }

    /**
     * Reads the order back with its own class loader so that its CREATOR can be found, and must
     * stay in step with writeToParcel.
     */
    public FreeToolsPostLiveStoreOrderResponse(Parcel in) {
        this.order = in.readParcelable(FreeToolsLiveStoreOrderData.class.getClassLoader());
    }

    public static final Creator<FreeToolsPostLiveStoreOrderResponse> CREATOR = new Creator<FreeToolsPostLiveStoreOrderResponse>() {
        @Override
        public FreeToolsPostLiveStoreOrderResponse createFromParcel(Parcel source) {
            return new FreeToolsPostLiveStoreOrderResponse(source);
        }

        @Override
        public FreeToolsPostLiveStoreOrderResponse[] newArray(int size) {
            return new FreeToolsPostLiveStoreOrderResponse[size];
        }
    };
}
