/*
 * Delivery charge with an id and an amount, filled from JSON by Gson and passed between Android
 * components as a Parcelable. toString yields the bare charge, so the object renders as its amount
 * wherever toString is used.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryCharge implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("charge")
    @Expose
   private Integer charge;

    public DeliveryCharge()
    {
    }

    /**
     * Each nullable Integer is preceded by a presence byte: 0 means null and no int follows, and
     * any other value means an int follows. The order is id then charge, matching writeToParcel.
     */
    public DeliveryCharge(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            charge = null;
        } else {
            charge = in.readInt();
        }
    }

    public static final Creator<DeliveryCharge> CREATOR = new Creator<DeliveryCharge>() {
        @Override
        public DeliveryCharge createFromParcel(Parcel in) {
            return new DeliveryCharge(in);
        }

        @Override
        public DeliveryCharge[] newArray(int size) {
            return new DeliveryCharge[size];
        }
    };

    public Integer getCharge() {
        return charge;
    }

    public Integer getId() {
        return id;
    }

    public void setCharge(Integer charge) {
        this.charge = charge;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public String toString() {
     return this.charge == null ? "" : this.charge.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (charge == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(charge);
        }
    }
}
