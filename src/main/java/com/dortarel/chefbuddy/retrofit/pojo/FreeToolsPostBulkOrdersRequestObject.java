/*
 * Wraps a list of FreeToolsPostBulkOrdersData so a whole batch can be parcelled at once.
 * writeToParcel writes the list, and the Parcel constructor rebuilds it, passing each element
 * through FreeToolsPostBulkOrdersData.CREATOR.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FreeToolsPostBulkOrdersRequestObject implements Parcelable {


    private ArrayList<FreeToolsPostBulkOrdersData> orders = null;

    public FreeToolsPostBulkOrdersRequestObject() {
    }

    public ArrayList<FreeToolsPostBulkOrdersData> getOrders() {
        return orders;
    }

    public void setOrders(ArrayList<FreeToolsPostBulkOrdersData> orders) {
        this.orders = orders;
    }

    @Override
    public int describeContents() {
        // No file descriptors are stored, so this is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null orders list is written as a -1 count, so the rebuilt object also holds null
        // rather than an empty list.
        parcel.writeTypedList(orders);
    }

    public FreeToolsPostBulkOrdersRequestObject(Parcel parcel) {
        orders = parcel.createTypedArrayList(FreeToolsPostBulkOrdersData.CREATOR);
    }

    public static final Parcelable.Creator<FreeToolsPostBulkOrdersRequestObject> CREATOR = new Parcelable.Creator<FreeToolsPostBulkOrdersRequestObject>() {
        @Override
        public FreeToolsPostBulkOrdersRequestObject createFromParcel(Parcel parcel) {
            return new FreeToolsPostBulkOrdersRequestObject(parcel);
        }

        @Override
        public FreeToolsPostBulkOrdersRequestObject[] newArray(int i) {
            return new FreeToolsPostBulkOrdersRequestObject[i];
        }
    };
}
