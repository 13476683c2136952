/*
 * Holds a buyer's phone and name read from JSON by Gson, and can be passed through an Android
 * Parcel or Java serialization. The Parcel constructor and writeToParcel must keep one field
 * order, phone then name, or the two values swap.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliveryBuyerContactParcelable implements Parcelable, Serializable {
    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("name")
    @Expose
    private String name;


    public DeliveryBuyerContactParcelable() {
    }

    /**
     * Reads the strings in the order writeToParcel wrote them. CREATOR calls this to rebuild an
     * instance.
     */
    public DeliveryBuyerContactParcelable(Parcel in) {
        phone = in.readString();
        name = in.readString();
    }

    public static final Creator<DeliveryBuyerContactParcelable> CREATOR = new Creator<DeliveryBuyerContactParcelable>() {
        @Override
        public DeliveryBuyerContactParcelable createFromParcel(Parcel in) {
            return new DeliveryBuyerContactParcelable(in);
        }

        @Override
        public DeliveryBuyerContactParcelable[] newArray(int size) {
            return new DeliveryBuyerContactParcelable[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Phone goes first. Change this order only together with the reads in the Parcel
        // constructor.
        parcel.writeString(phone);
        parcel.writeString(name);
    }
}
