/*
 * Holds two unread counts, buyer side and seller side, kept as text, and can be passed between
 * Android components as a Parcelable as well as parsed by Gson.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnreadNotificationsCount implements Parcelable {

    @SerializedName("buyer_side")
    @Expose
    private String buyerSide;
    @SerializedName("seller_side")
    @Expose
    private String sellerSide;

    /**
     * Reads fields in the same order writeToParcel writes them; swapping either order would put
     * the buyer value in the seller field. With no no-argument constructor, Gson builds instances
     * without running any constructor.
     */
    public UnreadNotificationsCount(Parcel in) {
        buyerSide = in.readString();
        sellerSide = in.readString();
    }

    public static final Creator<UnreadNotificationsCount> CREATOR = new Creator<UnreadNotificationsCount>() {
        @Override
        public UnreadNotificationsCount createFromParcel(Parcel in) {
            return new UnreadNotificationsCount(in);
        }

        @Override
        public UnreadNotificationsCount[] newArray(int size) {
            return new UnreadNotificationsCount[size];
        }
    };

    public String getBuyerSide() {
        return buyerSide;
    }

    public String getSellerSide() {
        return sellerSide;
    }

    public void setBuyerSide(String buyerSide) {
        this.buyerSide = buyerSide;
    }

    public void setSellerSide(String sellerSide) {
        this.sellerSide = sellerSide;
    }

    @Override
    public int describeContents() {
        // Zero, as no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(buyerSide);
        parcel.writeString(sellerSide);
    }
}
