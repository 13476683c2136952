/*
 * Wraps one FreeToolsPostOrderData in an order field and carries it as a Parcelable; the class is
 * also marked Serializable. writeToParcel nests the order with writeParcelable, and the Parcel
 * constructor reads it back with readParcelable, so the order's own writeToParcel and CREATOR do
 * the real work.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FreeToolsPostOrderRequestObject implements Parcelable, Serializable {

    private FreeToolsPostOrderData order;

    public final static Parcelable.Creator<FreeToolsPostOrderRequestObject> CREATOR = new Creator<FreeToolsPostOrderRequestObject>() {


        public FreeToolsPostOrderRequestObject createFromParcel(Parcel in) {
            return new FreeToolsPostOrderRequestObject(in);
        }

        public FreeToolsPostOrderRequestObject[] newArray(int size) {
            return (new FreeToolsPostOrderRequestObject[size]);
        }

    };

    public FreeToolsPostOrderRequestObject() {
    }

    public FreeToolsPostOrderData getOrder() {
        return order;
    }

    public void setOrder(FreeToolsPostOrderData order) {
        this.order = order;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the order's class name before its fields; a null order is written
        // as a null name and reads back as null.
        dest.writeParcelable(this.order, flags);
    }

    public FreeToolsPostOrderRequestObject(Parcel in) {
        // Passes the loader of FreeToolsPostOrderData so readParcelable can resolve the written
        // class name.
        this.order = ((FreeToolsPostOrderData) in.readParcelable(FreeToolsPostOrderData.class.getClassLoader()));
    }


}
