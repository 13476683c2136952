/*
 * Holds one order row of an account summary: its id, three charge amounts kept as text, and nested
 * dish and user objects, each filled by Gson from the matching JSON key. The object parcels itself
 * by writing the four strings and then the two nested Parcelables, and the Parcel constructor
 * reads them back in that order.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountSummaryNodeOrder implements Parcelable{

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("netAmount")
    @Expose
    private String netAmount;

    @SerializedName("onlineTransactionCharges")
    @Expose
    private String onlineTransactionCharges;

    @SerializedName("totalServiceCharge")
    @Expose
    private String totalServiceCharge;

    /**
     * Only a name is carried for the dish. A missing "dish" key leaves this field null.
     */
    @SerializedName("dish")
    @Expose
    private AccountSummaryNodeOrderDish dish;

    @SerializedName("user")
    @Expose
    private AccountSummaryNodeOrderUser user;

    public AccountSummaryNodeOrder() {
    }

    public AccountSummaryNodeOrderDish getDish() {
        return dish;
    }

    public String getId() {
        return id;
    }

    public String getTotalServiceCharge() {
        return totalServiceCharge;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public AccountSummaryNodeOrderUser getUser() {
        return user;
    }

    public String getOnlineTransactionCharges() {
        return onlineTransactionCharges;
    }

    public void setDish(AccountSummaryNodeOrderDish dish) {
        this.dish = dish;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTotalServiceCharge(String totalServiceCharge) {
        this.totalServiceCharge = totalServiceCharge;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public void setUser(AccountSummaryNodeOrderUser user) {
        this.user = user;
    }

    public void setOnlineTransactionCharges(String onlineTransactionCharges) {
        this.onlineTransactionCharges = onlineTransactionCharges;
    }

    /**
     * writeParcelable stores each nested object's class name before its data and writes a null
     * marker for a null value. Either dish or user can therefore be null without breaking the
     * read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.netAmount);
        dest.writeString(this.onlineTransactionCharges);
        dest.writeString(this.totalServiceCharge);
        dest.writeParcelable(this.dish, flags);
        dest.writeParcelable(this.user,flags);
    }

    public AccountSummaryNodeOrder(Parcel in) {
        this.id = in.readString();
        this.netAmount = in.readString();
        this.onlineTransactionCharges = in.readString();
        this.totalServiceCharge = in.readString();
        // readParcelable needs a class loader that can see the nested class to resolve the stored
        // class name. Dish is read before user because that is the order they were written.
        this.dish = in.readParcelable(AccountSummaryNodeOrderDish.class.getClassLoader());
        this.user = in.readParcelable(AccountSummaryNodeOrderUser.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AccountSummaryNodeOrder> CREATOR = new Parcelable.Creator<AccountSummaryNodeOrder>() {
        @Override
        public AccountSummaryNodeOrder createFromParcel(Parcel source) {
            return new AccountSummaryNodeOrder(source);
        }

        @Override
        public AccountSummaryNodeOrder[] newArray(int size) {
            return new AccountSummaryNodeOrder[size];
        }
    };
}
