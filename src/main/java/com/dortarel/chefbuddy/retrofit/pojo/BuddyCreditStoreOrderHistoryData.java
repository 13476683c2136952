/*
 * Groups a date string with the orders for that date, filled by Gson from the keys date and
 * orders. Being Parcelable, it writes its date and then delegates each order to
 * BuddyCreditStoreOrderHistoryItem's own writeToParcel, and reading reverses this through that
 * item's CREATOR.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BuddyCreditStoreOrderHistoryData implements Parcelable {

    @SerializedName("date")
    @Expose
    private String date;

    /**
     * Stays null when the JSON has no orders key, and a null list also comes back null after
     * parcelling.
     */
    @SerializedName("orders")
    @Expose
    private ArrayList<BuddyCreditStoreOrderHistoryItem> orders;

    public BuddyCreditStoreOrderHistoryData(){
    }

    public String getDate() {
        return date;
    }

    public ArrayList<BuddyCreditStoreOrderHistoryItem> getOrders() {
        return orders;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setOrders(ArrayList<BuddyCreditStoreOrderHistoryItem> orders) {
        this.orders = orders;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        // Writes a count and then each item through its own writeToParcel; a null list is written
        // as -1.
        dest.writeTypedList(orders);
    }

    public static final Parcelable.Creator<BuddyCreditStoreOrderHistoryData> CREATOR
            = new Parcelable.Creator<BuddyCreditStoreOrderHistoryData>() {
        @Override
        public BuddyCreditStoreOrderHistoryData createFromParcel(Parcel in) {
            return new BuddyCreditStoreOrderHistoryData(in);
        }

        @Override
        public BuddyCreditStoreOrderHistoryData[] newArray(int size) {
            return new BuddyCreditStoreOrderHistoryData[size];
        }
    };

    /**
     * Must read date before orders to match the write order.
     */
    public BuddyCreditStoreOrderHistoryData(Parcel in){
        date = in.readString();
        // Rebuilds each item with BuddyCreditStoreOrderHistoryItem.CREATOR and gives back null for
        // a list written as null.
        orders = in.createTypedArrayList(BuddyCreditStoreOrderHistoryItem.CREATOR);
    }
    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
