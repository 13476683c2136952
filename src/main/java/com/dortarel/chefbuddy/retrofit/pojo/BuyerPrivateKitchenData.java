/*
 * Holds a list of PrivateKitchen entries with a title, description and total count. Gson fills it
 * from JSON, and it is passed between Android components as a Parcelable. The parcel holds the
 * kitchen list first and then the three strings, and the Parcel constructor reads them back in
 * that order.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchen;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuyerPrivateKitchenData implements Parcelable {

    /**
     * Null until Gson or the setter fills it. writeTypedList records null as a marker and
     * createTypedArrayList returns null for it, so the absence survives a parcel round trip.
     */
    @SerializedName("kitchens")
    @Expose
    private List<PrivateKitchen> kitchens = null;
    /**
     * The count arrives as a string and is never checked against the size of kitchens.
     */
    @SerializedName("total_count")
    @Expose
    private String totalCount;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }

    public List<PrivateKitchen> getKitchens() {
        return kitchens;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setKitchens(List<PrivateKitchen> kitchens) {
        this.kitchens = kitchens;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(kitchens);
        parcel.writeString(totalCount);
        parcel.writeString(title);
        parcel.writeString(description);
    }

    public static final Parcelable.Creator<BuyerPrivateKitchenData> CREATOR = new Parcelable.Creator<BuyerPrivateKitchenData>() {

        @Override
        public BuyerPrivateKitchenData createFromParcel(Parcel source) {
            return new BuyerPrivateKitchenData(source);
        }

        @Override
        public BuyerPrivateKitchenData[] newArray(int size) {
            return new BuyerPrivateKitchenData[size];
        }
    };

    /**
     * Must read in writeToParcel's order, and rebuilds each kitchen through
     * PrivateKitchen.CREATOR.
     */
    public BuyerPrivateKitchenData(Parcel source){
        kitchens = source.createTypedArrayList(PrivateKitchen.CREATOR);
        totalCount = source.readString();
        title = source.readString();
        description = source.readString();

    }
}
