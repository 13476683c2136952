/*
 * Top-level reply for the account-summary orders call: Gson fills the success flag, the message,
 * and the "data" object that holds the order list. It parcels itself as a flag byte, then the
 * message, then the nested data. The Parcel constructor reads the same three items in the same
 * order.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountSummaryNodeOrdersResponse implements Parcelable{

    @SerializedName("data")
    @Expose
    private AccountSummaryNodeOrderData accountSummaryNodeOrderData;

    /**
     * This is a primitive boolean, so a reply without a "success" key leaves it false rather than
     * null.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;


    public AccountSummaryNodeOrdersResponse() {
    }

    public AccountSummaryNodeOrderData getAccountSummaryNodeOrderData() {
        return accountSummaryNodeOrderData;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAccountSummaryNodeOrderData(AccountSummaryNodeOrderData accountSummaryNodeOrderData) {
        this.accountSummaryNodeOrderData = accountSummaryNodeOrderData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The flag is stored as one byte, 1 for true and 0 for false. The read side treats any nonzero
     * byte as true. The data object goes last with its class name, so it may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeParcelable(this.accountSummaryNodeOrderData, flags);
    }

    public AccountSummaryNodeOrdersResponse(Parcel in) {
        this.success = in.readByte() != 0;
        this.message = in.readString();
        this.accountSummaryNodeOrderData = in.readParcelable(AccountSummaryNodeOrderData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AccountSummaryNodeOrdersResponse> CREATOR = new Parcelable.Creator<AccountSummaryNodeOrdersResponse>() {
        @Override
        public AccountSummaryNodeOrdersResponse createFromParcel(Parcel source) {
            return new AccountSummaryNodeOrdersResponse(source);
        }

        @Override
        public AccountSummaryNodeOrdersResponse[] newArray(int size) {
            return new AccountSummaryNodeOrdersResponse[size];
        }
    };
}
