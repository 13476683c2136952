/*
 * Carries an order submission as a Parcelable: a token, a list of OrderItems and a shipping
 * address id, exposed through plain getters and setters. writeToParcel and the Parcel constructor
 * must handle the three fields in the same order (string, typed list, string), because Parcel data
 * holds no field names. The CREATOR hands each Parcel to that constructor.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BuddyCreditStorePostOrder implements Parcelable {
    private String token;
    private ArrayList<OrderItems> order_items;
    private String shipping_address_id;

    /**
     * Stores the list reference as given, so later changes to the caller's list show up in this
     * object.
     */
    public BuddyCreditStorePostOrder(String token, ArrayList<OrderItems> order_items, String shipping_address_id) {
        super();
        this.token = token;
        this.order_items = order_items;
        this.shipping_address_id = shipping_address_id;
    }

    public static final Creator<BuddyCreditStorePostOrder> CREATOR = new Creator<BuddyCreditStorePostOrder>() {
        @Override
        public BuddyCreditStorePostOrder createFromParcel(Parcel in) {
            return new BuddyCreditStorePostOrder(in);
        }

        @Override
        public BuddyCreditStorePostOrder[] newArray(int size) {
            return new BuddyCreditStorePostOrder[size];
        }
    };

    public ArrayList<OrderItems> getOrder_items() {
        return order_items;
    }

    public String getShipping_address_id() {
        return shipping_address_id;
    }

    public String getToken() {
        return token;
    }

    public void setOrder_items(ArrayList<OrderItems> order_items) {
        this.order_items = order_items;
    }

    public void setShipping_address_id(String shipping_address_id) {
        this.shipping_address_id = shipping_address_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        // A null list is written as a length of -1, which createTypedArrayList reads back as null,
        // not as an empty list.
        dest.writeTypedList(order_items);
        dest.writeString(shipping_address_id);
    }

    /**
     * Leaves all three fields null until the setters are called.
     */
    public BuddyCreditStorePostOrder() {
    }

    public BuddyCreditStorePostOrder(Parcel in) {
        token = in.readString();
        order_items = in.createTypedArrayList(OrderItems.CREATOR);
        shipping_address_id = in.readString();
    }
}
