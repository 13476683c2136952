/*
 * Pairs a store id with a quantity, both kept as strings, and lets the pair travel through an
 * Android Parcel. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderItems implements Parcelable {



    private String store_id;


    private String quantity;

    public OrderItems(String store_id, String quantity) {
        this.store_id = store_id;
        this.quantity = quantity;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads store_id first and quantity second; swapping the order on
        // either side would swap the two values.
        dest.writeString(store_id);
        dest.writeString(quantity);
    }

    /**
     * Android finds this static field by name to rebuild instances; newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<OrderItems> CREATOR = new Creator<OrderItems>() {
        @Override
        public OrderItems createFromParcel(Parcel in) {
            return new OrderItems(in);
        }

        @Override
        public OrderItems[] newArray(int size) {
            return new OrderItems[size];
        }
    };

    public OrderItems(Parcel in){
        this.store_id = in.readString();
        this.quantity = in.readString();
    }
    @Override
    public int describeContents() {
        // Zero states that the parcelled contents hold no file descriptors.
        return 0;
    }
}
