/*
 * Holds the delivery part of an order, meaning the mode, time, address text and charge, as Gson
 * maps it, and carries it through a Parcel. The nullable deliveryCharge goes through writeValue
 * and readValue, which store a type tag, so null survives the round trip without a separate
 * presence byte. The write order and the read order must stay the same.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsLiveStoreOrderDeliveryDetails implements Parcelable
{

    @SerializedName("mode")
    @Expose
    private String mode;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("deliveryCharge")
    @Expose
    private Integer deliveryCharge;

    public FreeToolsLiveStoreOrderDeliveryDetails()
    {

    }

    public String getAddress()
    {
        return address;
    }

    public Integer getDeliveryCharge()
    {
        return deliveryCharge;
    }

    public String getMode()
    {
        return mode;
    }

    public String getTime()
    {
        return time;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setDeliveryCharge(Integer deliveryCharge)
    {
        this.deliveryCharge = deliveryCharge;
    }

    public void setMode(String mode)
    {
        this.mode = mode;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(mode);
        parcel.writeString(time);
        parcel.writeString(address);
        // writeValue puts a type tag before the value, and for null it writes only a null tag,
        // which readValue turns back into null.
        parcel.writeValue(deliveryCharge);
    }

    public static final Creator<FreeToolsLiveStoreOrderDeliveryDetails> CREATOR = new Creator<FreeToolsLiveStoreOrderDeliveryDetails>()
    {
        @Override
        public FreeToolsLiveStoreOrderDeliveryDetails createFromParcel(Parcel parcel)
        {
            return new FreeToolsLiveStoreOrderDeliveryDetails(parcel);
        }

        @Override
        public FreeToolsLiveStoreOrderDeliveryDetails[] newArray(int size)
        {
            return new FreeToolsLiveStoreOrderDeliveryDetails[size];
        }
    };

    /**
     * Reads the three strings and then the tagged charge, in the same order writeToParcel uses.
     */
    public FreeToolsLiveStoreOrderDeliveryDetails(Parcel parcel)
    {
        mode = parcel.readString();
        time = parcel.readString();
        address = parcel.readString();
        // The cast is needed because readValue returns Object, and it yields null when null was
        // written.
        deliveryCharge = (Integer) parcel.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
