/*
 * Request body that wraps one StoreCollection under the "collection" key. It is also Parcelable,
 * and the parcel carries only that nested object.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreCollectionPostData implements Parcelable {

    @SerializedName("collection")
    @Expose
    private StoreCollection collection;

    /**
     * Android uses this creator to rebuild instances through the Parcel constructor.
     */
    public static final Creator<StoreCollectionPostData> CREATOR = new Creator<StoreCollectionPostData>() {
        @Override
        public StoreCollectionPostData createFromParcel(Parcel in) {
            return new StoreCollectionPostData(in);
        }

        @Override
        public StoreCollectionPostData[] newArray(int size) {
            return new StoreCollectionPostData[size];
        }
    };

    public StoreCollection getCollection() {
        return collection;
    }

    public void setCollection(StoreCollection collection) {
        this.collection = collection;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeParcelable records the nested object's class, so readParcelable needs a class
        // loader that can load StoreCollection; a null collection round-trips as null.
        parcel.writeParcelable(collection, i);
    }

    /**
     * Lets callers create an empty body and fill it with setCollection before sending.
     */
    public StoreCollectionPostData() {
    }

    public StoreCollectionPostData(Parcel in) {
        collection = in.readParcelable(StoreCollection.class.getClassLoader());
    }
}
