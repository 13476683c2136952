/*
 * Holds a collection date and time that Gson fills from the "date" and "time" keys, and carries
 * them between Android components as a Parcelable. writeToParcel writes the two nested Parcelables
 * and the Parcel constructor reads them back, so both must use the same order.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreCollectionDate implements Parcelable{
    @SerializedName("date")
    @Expose
    private CollectionDate collectionDate;

    /**
     * Android calls this creator to rebuild single instances through the Parcel constructor, and
     * to allocate typed arrays.
     */
    public static final Creator<StoreCollectionDate> CREATOR = new Creator<StoreCollectionDate>() {
        @Override
        public StoreCollectionDate createFromParcel(Parcel in) {
            return new StoreCollectionDate(in);
        }

        @Override
        public StoreCollectionDate[] newArray(int size) {
            return new StoreCollectionDate[size];
        }
    };

    public CollectionDate getCollectionDate() {
        return collectionDate;
    }

    public CollectionTime getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionDate(CollectionDate collectionDate) {
        this.collectionDate = collectionDate;
    }

    public void setCollectionTime(CollectionTime collectionTime) {
        this.collectionTime = collectionTime;
    }

    @SerializedName("time")
    @Expose
    private CollectionTime collectionTime;

    /**
     * Gson and callers that build the object by hand use this no-argument constructor; both fields
     * start null.
     */
    public StoreCollectionDate(){

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Date is written before time, and the Parcel constructor reads in that same order;
        // changing one side without the other breaks reading.
        parcel.writeParcelable(collectionDate, i);
        parcel.writeParcelable(collectionTime, i);
    }

    public StoreCollectionDate(Parcel in) {
        // Each read needs a class loader that can load the nested type; a null written earlier
        // comes back as null.
        collectionDate = in.readParcelable(CollectionDate.class.getClassLoader());
        collectionTime = in.readParcelable(CollectionTime.class.getClassLoader());
    }
}
