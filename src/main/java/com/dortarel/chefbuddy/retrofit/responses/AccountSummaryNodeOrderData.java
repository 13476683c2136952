/*
 * Wraps the list of account-summary orders that Gson reads from the JSON key "orders", and parcels
 * that list as a typed list.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AccountSummaryNodeOrderData implements Parcelable{

    @SerializedName("orders")
    @Expose
    private ArrayList<AccountSummaryNodeOrder> accountSummaryNodeOrderArrayList;

    public AccountSummaryNodeOrderData() {
    }

    public ArrayList<AccountSummaryNodeOrder> getAccountSummaryNodeOrderArrayList() {
        return accountSummaryNodeOrderArrayList;
    }

    public void setAccountSummaryNodeOrderArrayList(ArrayList<AccountSummaryNodeOrder> accountSummaryNodeOrderArrayList) {
        this.accountSummaryNodeOrderArrayList = accountSummaryNodeOrderArrayList;
    }

    /**
     * writeTypedList writes the element count and then each order's own fields, with no class
     * name. That is why the read side must pass AccountSummaryNodeOrder.CREATOR. A null list is
     * written as -1 and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.accountSummaryNodeOrderArrayList);
    }

    public AccountSummaryNodeOrderData(Parcel in) {
        this.accountSummaryNodeOrderArrayList = in.createTypedArrayList(AccountSummaryNodeOrder.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AccountSummaryNodeOrderData> CREATOR = new Parcelable.Creator<AccountSummaryNodeOrderData>() {
        @Override
        public AccountSummaryNodeOrderData createFromParcel(Parcel source) {
            return new AccountSummaryNodeOrderData(source);
        }

        @Override
        public AccountSummaryNodeOrderData[] newArray(int size) {
            return new AccountSummaryNodeOrderData[size];
        }
    };
}
