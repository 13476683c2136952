/*
 * Records one payment toward an order as a mode and an amount, carried as a Parcelable; the static
 * codes give numeric values for payment status and payment mode. writeToParcel and the Parcel
 * constructor both handle paymentMode first and amount second.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class FreeToolsPostOrderPayments implements Parcelable {

    /**
     * Status codes run 1 to 3 and mode codes 1 to 2; nothing in this class uses the status codes
     * or checks paymentMode against the mode codes.
     */
    public static Integer FT_PAYMENT_STATUS_NOT_SETTLED = 1;
    public static Integer FT_PAYMENT_STATUS_PARTIALLY_SETTLED = 2;
    public static Integer FT_PAYMENT_STATUS_SETTLED = 3;
    public static Integer FT_PAYMENT_MODE_CASH = 1;
    public static Integer FT_PAYMENT_MODE_ADV_PAYMENT = 2;

    private Integer paymentMode;
    private Integer amount;

    public final static Parcelable.Creator<FreeToolsPostOrderPayments> CREATOR = new Creator<FreeToolsPostOrderPayments>() {

        public FreeToolsPostOrderPayments createFromParcel(Parcel in) {
            return new FreeToolsPostOrderPayments(in);
        }

        public FreeToolsPostOrderPayments[] newArray(int size) {
            return (new FreeToolsPostOrderPayments[size]);
        }

    };

    public FreeToolsPostOrderPayments() {
    }

    public Integer getAmount() {
        return amount;
    }

    public Integer getPaymentMode() {
        return paymentMode;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setPaymentMode(Integer paymentMode) {
        this.paymentMode = paymentMode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each Integer, so a null mode or amount reads back as null.
        dest.writeValue(paymentMode);
        dest.writeValue(amount);
    }

    public FreeToolsPostOrderPayments(Parcel in) {
        this.paymentMode = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.amount = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
