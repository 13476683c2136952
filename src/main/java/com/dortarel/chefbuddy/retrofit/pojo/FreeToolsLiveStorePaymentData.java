/*
 * Holds one payment link string read from the JSON key "link" and lets it be passed between
 * components as a Parcelable. The parcel form is just that single string, written by writeToParcel
 * and read back by the Parcel constructor, with null kept as null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsLiveStorePaymentData implements Parcelable {

    @SerializedName("link")
    @Expose
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public FreeToolsLiveStorePaymentData() {
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.link);
    }

    public FreeToolsLiveStorePaymentData(Parcel in) {
        this.link = in.readString();
    }

    public static final Creator<FreeToolsLiveStorePaymentData> CREATOR = new Creator<FreeToolsLiveStorePaymentData>() {
        @Override
        public FreeToolsLiveStorePaymentData createFromParcel(Parcel source) {
            return new FreeToolsLiveStorePaymentData(source);
        }

        @Override
        public FreeToolsLiveStorePaymentData[] newArray(int size) {
            return new FreeToolsLiveStorePaymentData[size];
        }
    };
}
