/*
 * Holds a payment detail record, with an Integer id and a paymentData string, that Gson reads from
 * JSON and Android passes between components as a Parcelable. writeToParcel and the Parcel
 * constructor must write and read the two values in the same order, id then paymentData. CREATOR
 * is what Android calls to rebuild single instances and arrays.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsGetPaymentDetailMsg implements Parcelable
{

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("paymentData")
    @Expose
    private String paymentData;

    public Integer getId()
    {
        return id;
    }

    public String getPaymentData()
    {
        return paymentData;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public void setPaymentData(String paymentData)
    {
        this.paymentData = paymentData;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeValue tags the value with its type, so a null id round-trips as null instead of
        // failing on unboxing as writeInt would.
        dest.writeValue(id);
        dest.writeString(paymentData);
    }


    public static final Creator<FreeToolsGetPaymentDetailMsg> CREATOR = new Creator<FreeToolsGetPaymentDetailMsg>()
    {
        @Override
        public FreeToolsGetPaymentDetailMsg createFromParcel(Parcel source)
        {
            return new FreeToolsGetPaymentDetailMsg(source);
        }

        @Override
        public FreeToolsGetPaymentDetailMsg[] newArray(int size)
        {
            return new FreeToolsGetPaymentDetailMsg[size];
        }
    };

    public FreeToolsGetPaymentDetailMsg()
    {
    }

    public FreeToolsGetPaymentDetailMsg(Parcel source)
    {
        // readValue needs a class loader and returns Object, hence the cast; the reads follow the
        // write order above.
        this.id = (Integer) source.readValue(Integer.class.getClassLoader());
        this.paymentData = source.readString();
    }
}
