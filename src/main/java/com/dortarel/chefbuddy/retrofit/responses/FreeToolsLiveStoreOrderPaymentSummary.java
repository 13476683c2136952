/*
 * Holds an order's money totals as Gson maps them and carries them through a Parcel. Each of the
 * five Integer amounts may be null, and writeValue and readValue keep null intact through type
 * tags. writeToParcel and the Parcel constructor must handle the fields in one shared order:
 * ordered items, total, pending, delivery charge, paid. Nothing here enforces any relation between
 * the amounts, such as paid plus pending equalling the total.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsLiveStoreOrderPaymentSummary implements Parcelable
{

    @SerializedName("orderedItemsAmount")
    @Expose
    private Integer orderedItemsAmount;
    @SerializedName("totalAmount")
    @Expose
    private Integer totalAmount;
    @SerializedName("pending")
    @Expose
    private Integer pending;
    @SerializedName("deliveryCharge")
    @Expose
    private Integer deliveryCharge;
    @SerializedName("paid")
    @Expose
    private Integer paid;

    public FreeToolsLiveStoreOrderPaymentSummary()
    {

    }

    public Integer getDeliveryCharge()
    {
        return deliveryCharge;
    }

    public Integer getOrderedItemsAmount()
    {
        return orderedItemsAmount;
    }

    public Integer getPaid()
    {
        return paid;
    }

    public Integer getPending()
    {
        return pending;
    }

    public Integer getTotalAmount()
    {
        return totalAmount;
    }

    public void setDeliveryCharge(Integer deliveryCharge)
    {
        this.deliveryCharge = deliveryCharge;
    }

    public void setOrderedItemsAmount(Integer orderedItemsAmount)
    {
        this.orderedItemsAmount = orderedItemsAmount;
    }

    public void setPaid(Integer paid)
    {
        this.paid = paid;
    }

    public void setPending(Integer pending)
    {
        this.pending = pending;
    }

    public void setTotalAmount(Integer totalAmount)
    {
        this.totalAmount = totalAmount;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // Each value is written with a type tag, so a null pending amount goes out as a null tag
        // and reads back as null instead of 0.
        parcel.writeValue(orderedItemsAmount);
        parcel.writeValue(totalAmount);
        parcel.writeValue(pending);
        parcel.writeValue(deliveryCharge);
        parcel.writeValue(paid);
    }

    public static final Parcelable.Creator<FreeToolsLiveStoreOrderPaymentSummary> CREATOR = new Creator<FreeToolsLiveStoreOrderPaymentSummary>()
    {
        @Override
        public FreeToolsLiveStoreOrderPaymentSummary createFromParcel(Parcel parcel)
        {
            return new FreeToolsLiveStoreOrderPaymentSummary(parcel);
        }

        @Override
        public FreeToolsLiveStoreOrderPaymentSummary[] newArray(int size)
        {
            return new FreeToolsLiveStoreOrderPaymentSummary[size];
        }
    };

    /**
     * Reads the five amounts in the same order writeToParcel wrote them. If two fields were
     * swapped on only one side, each would quietly take the other's value, because every field has
     * the same type.
     */
    public FreeToolsLiveStoreOrderPaymentSummary(Parcel parcel)
    {
        // readValue returns Object, so each result is cast to Integer, and a null that was written
        // comes back as null.
        orderedItemsAmount = (Integer) parcel.readValue(Integer.class.getClassLoader());
        totalAmount = (Integer) parcel.readValue(Integer.class.getClassLoader());
        pending = (Integer) parcel.readValue(Integer.class.getClassLoader());
        deliveryCharge = (Integer) parcel.readValue(Integer.class.getClassLoader());
        paid = (Integer) parcel.readValue(Integer.class.getClassLoader());
    }
}
