/*
 * Holds a token plus bank account number, IFSC and holder name as Strings, and implements
 * Parcelable so the object can move between Android components. writeToParcel writes the four
 * fields in a fixed order and the Parcel constructor reads them back in that same order, reached
 * through CREATOR.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class BuddyBankAccountDetailsPostData implements Parcelable {

    private String token;
    private String account_number,ifsc,account_holder_name;

    public BuddyBankAccountDetailsPostData(){
    }

    public String getAccount_holder_name() {
        return account_holder_name;
    }

    public String getAccount_number() {
        return account_number;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getToken() {
        return token;
    }

    public void setAccount_holder_name(String account_holder_name) {
        this.account_holder_name = account_holder_name;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The order token, account_number, ifsc, account_holder_name must match the reading
     * constructor exactly; reordering either side would put values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(account_number);
        dest.writeString(ifsc);
        dest.writeString(account_holder_name);
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<BuddyBankAccountDetailsPostData> CREATOR
            = new Parcelable.Creator<BuddyBankAccountDetailsPostData>() {
        @Override
        public BuddyBankAccountDetailsPostData createFromParcel(Parcel in) {
            return new BuddyBankAccountDetailsPostData(in);
        }

        @Override
        public BuddyBankAccountDetailsPostData[] newArray(int size) {
            return new BuddyBankAccountDetailsPostData[size];
        }
    };

    /**
     * Reads strings in the order writeToParcel wrote them; readString returns null for a field
     * that was written as null.
     */
    public BuddyBankAccountDetailsPostData(Parcel in){
        token = in.readString();
        account_number = in.readString();
        ifsc = in.readString();
        account_holder_name = in.readString();
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
