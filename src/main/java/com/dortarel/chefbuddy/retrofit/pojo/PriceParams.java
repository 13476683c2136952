/*
 * Holds a price breakdown: price excluding GST, GST, service charge and buddy earnings. It is
 * mapped from JSON through Gson annotations and passed between Android components as a Parcelable.
 * Every field is a boxed number, so any of them may be null when the JSON omits it, and the parcel
 * code carries that null through.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PriceParams implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<PriceParams> CREATOR = new Creator<PriceParams>() {
        @Override
        public PriceParams createFromParcel(Parcel in) {
            return new PriceParams(in);
        }

        @Override
        public PriceParams[] newArray(int size) {
            return new PriceParams[size];
        }
    };

    public PriceParams() {
    }

    public Double getBuddyEarnings() {
        return buddyEarnings;
    }

    public Double getGst() {
        return gst;
    }

    public Double getPriceExcludingGst() {
        return priceExcludingGst;
    }

    /**
     * Held as an Integer, unlike the three Double amounts.
     */
    public Integer getServiceCharge() {
        return serviceCharge;
    }

    @SerializedName("buddy_earnings")
    @Expose
    private Double buddyEarnings;
    @SerializedName("gst")
    @Expose
    private Double gst;
    @SerializedName("price_excluding_gst")
    @Expose
    private Double priceExcludingGst;
    @SerializedName("service_charge")
    @Expose
    private Integer serviceCharge;

    public void setBuddyEarnings(Double buddyEarnings) {
        this.buddyEarnings = buddyEarnings;
    }

    public void setGst(Double gst) {
        this.gst = gst;
    }

    public void setPriceExcludingGst(Double priceExcludingGst) {
        this.priceExcludingGst = priceExcludingGst;
    }

    public void setServiceCharge(Integer serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type, so null fields survive. The order here (price,
     * service charge, earnings, GST) differs from the declaration order and must match the
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(priceExcludingGst);
        dest.writeValue(serviceCharge);
        dest.writeValue(buddyEarnings);
        dest.writeValue(gst);
    }

    /**
     * Reads in writeToParcel's order; the casts depend on it, and swapping two reads would throw
     * ClassCastException between Integer and Double.
     */
    public PriceParams(Parcel in) {
        priceExcludingGst = (Double) in.readValue(Double.class.getClassLoader());
        serviceCharge = (Integer) in.readValue(Integer.class.getClassLoader());
        buddyEarnings = (Double) in.readValue(Double.class.getClassLoader());
        gst = (Double) in.readValue(Double.class.getClassLoader());
    }
}
