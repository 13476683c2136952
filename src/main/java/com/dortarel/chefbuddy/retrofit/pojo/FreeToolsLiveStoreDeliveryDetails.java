/*
 * Describes how a live store order is delivered: a time range, address, mode, free-text notes and
 * a delivery charge, read from JSON by Gson and passed between components as a Parcelable. The
 * nested objects travel as their own Parcelables, so FreeToolsLiveStoreDeliveryTimeRange and
 * StoreDeliveryChargePostData must each be Parcelable for writeParcelable to accept them. The
 * write and read sides must list the five fields in the same order.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsLiveStoreDeliveryDetails implements Parcelable {

    @SerializedName("timeRange")
    @Expose
    private FreeToolsLiveStoreDeliveryTimeRange timeRange;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("mode")
    @Expose
    private String mode;
    @SerializedName("notes")
    @Expose
    private String note;
    @SerializedName("deliveryCharge")
    @Expose
    private StoreDeliveryChargePostData deliveryCharge;

    public String getAddress() {
        return address;
    }
    public StoreDeliveryChargePostData getDeliveryCharge() {
        return deliveryCharge;
    }
    public String getMode() {
        return mode;
    }
    public String getNote() {
        return note;
    }
    public FreeToolsLiveStoreDeliveryTimeRange getTimeRange() {
        return timeRange;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setDeliveryCharge(StoreDeliveryChargePostData deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }
    public void setMode(String mode) {
        this.mode = mode;
    }
    public void setNote(String note) {
        this.note = note;
    }
    public void setTimeRange(FreeToolsLiveStoreDeliveryTimeRange timeRange) {
        this.timeRange = timeRange;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each nested object's class name ahead of its data and accepts
        // null, so a reply without a time range or charge can still be parceled.
        dest.writeParcelable(this.timeRange, flags);
        dest.writeString(this.address);
        dest.writeString(this.mode);
        dest.writeString(this.note);
        dest.writeParcelable(this.deliveryCharge, flags);
    }

    public FreeToolsLiveStoreDeliveryDetails() {
    }

    public FreeToolsLiveStoreDeliveryDetails(Parcel in) {
        // Each nested read passes its own class's loader so the stored class name can be resolved;
        // the reads mirror the write order above.
        this.timeRange = in.readParcelable(FreeToolsLiveStoreDeliveryTimeRange.class.getClassLoader());
        this.address = in.readString();
        this.mode = in.readString();
        this.note = in.readString();
        this.deliveryCharge = in.readParcelable(StoreDeliveryChargePostData.class.getClassLoader());
    }

    public static final Creator<FreeToolsLiveStoreDeliveryDetails> CREATOR = new Creator<FreeToolsLiveStoreDeliveryDetails>() {
        @Override
        public FreeToolsLiveStoreDeliveryDetails createFromParcel(Parcel source) {
            return new FreeToolsLiveStoreDeliveryDetails(source);
        }

        @Override
        public FreeToolsLiveStoreDeliveryDetails[] newArray(int size) {
            return new FreeToolsLiveStoreDeliveryDetails[size];
        }
    };
}
