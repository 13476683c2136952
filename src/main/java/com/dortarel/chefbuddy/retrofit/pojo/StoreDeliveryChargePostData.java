/*
 * Delivery charge settings, made of a fixed charge, a rate card of DeliveryRangeChargeData entries
 * and a third-party delivery flag. Gson sends them under "fixed", "rateCard" and
 * "isThirdPartyDelivery". The parcel layout is the typed list, then a three-state byte for the
 * flag, then a presence byte followed by the int only when fixed is set. The Parcel constructor
 * must read in exactly this order.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreDeliveryChargePostData implements Parcelable {

    @SerializedName("fixed")
    @Expose
    private Integer fixed;
    @SerializedName("rateCard")
    @Expose
    private List<DeliveryRangeChargeData> rateCard = null;
    /**
     * Starts as FALSE, but it is a boxed Boolean and can still be set to null.
     */
    @SerializedName("isThirdPartyDelivery")
    @Expose
    private Boolean thirdParty= Boolean.FALSE;

    public static final Creator<StoreDeliveryChargePostData> CREATOR = new Creator<StoreDeliveryChargePostData>() {
        @Override
        public StoreDeliveryChargePostData createFromParcel(Parcel in) {
            return new StoreDeliveryChargePostData(in);
        }

        @Override
        public StoreDeliveryChargePostData[] newArray(int size) {
            return new StoreDeliveryChargePostData[size];
        }
    };

    public Integer getFixed() {
        return fixed;
    }

    public List<DeliveryRangeChargeData> getRateCard() {
        return rateCard;
    }

    public Boolean getThirdParty() {
        return thirdParty;
    }

    public void setFixed(Integer fixed) {
        this.fixed = fixed;
    }

    public void setRateCard(List<DeliveryRangeChargeData> rateCard) {
        this.rateCard = rateCard;
    }

    public void setThirdParty(Boolean thirdParty) {
        this.thirdParty = thirdParty;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(rateCard);
        // Three states fit in one byte: 0 means null, 1 means true and 2 means false. For example,
        // FALSE is written as 2 and read back as false, because 2 is neither 0 nor 1.
        parcel.writeByte((byte) (thirdParty == null ? 0 : thirdParty ? 1 : 2));
        if (fixed == null) {
            // The presence byte lets a null fixed charge survive the round trip, which a bare
            // writeInt could not carry.
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(fixed);
        }
    }

    public StoreDeliveryChargePostData() {
    }

    public StoreDeliveryChargePostData(Parcel in) {
        // Null written by writeTypedList comes back as null; otherwise each element is rebuilt
        // through DeliveryRangeChargeData.CREATOR.
        rateCard = in.createTypedArrayList(DeliveryRangeChargeData.CREATOR);
        byte tmpThirdParty = in.readByte();
        // Any byte other than 0 or 1 becomes false.
        thirdParty = tmpThirdParty == 0 ? null : tmpThirdParty == 1;
        if (in.readByte() == 0) {
            fixed = null;
        } else {
            fixed = in.readInt();
        }
    }
}
