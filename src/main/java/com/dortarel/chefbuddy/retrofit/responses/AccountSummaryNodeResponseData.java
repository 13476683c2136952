/*
 * Wraps the single "account" object of the account-summary reply, so Gson reaches
 * AccountSummaryNodeData one level down. It parcels by handing the nested object to
 * writeParcelable, which runs that class's own writeToParcel.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountSummaryNodeResponseData implements Parcelable{


    @SerializedName("account")
    @Expose
    private AccountSummaryNodeData account;


    public AccountSummaryNodeResponseData() {
    }

    public AccountSummaryNodeData getAccount() {
        return account;
    }

    public void setAccount(AccountSummaryNodeData account) {
        this.account = account;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.account, flags);
    }

    /**
     * The class loader of AccountSummaryNodeData resolves the class name that writeParcelable
     * stored. A null account comes back as null.
     */
    public AccountSummaryNodeResponseData(Parcel in) {
        this.account = in.readParcelable(AccountSummaryNodeData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AccountSummaryNodeResponseData> CREATOR = new Parcelable.Creator<AccountSummaryNodeResponseData>() {
        @Override
        public AccountSummaryNodeResponseData createFromParcel(Parcel source) {
            return new AccountSummaryNodeResponseData(source);
        }

        @Override
        public AccountSummaryNodeResponseData[] newArray(int size) {
            return new AccountSummaryNodeResponseData[size];
        }
    };
}
