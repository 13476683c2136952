/*
 * Holds a buyer's phone number and country code as two strings, filled by Gson from the phone and
 * countryCode keys and carried through a Parcel.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsStoreOrderBuyerContact implements Parcelable {
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;

    public FreeToolsStoreOrderBuyerContact() {}

    /**
     * Reads phone then countryCode, the order writeToParcel uses; since both are strings, swapping
     * the order would not fail but would silently exchange the values.
     */
    public FreeToolsStoreOrderBuyerContact(Parcel in) {
        phone = in.readString();
        countryCode = in.readString();
    }

    /**
     * Public static CREATOR lets readParcelable in the buyer class rebuild a contact from its
     * Parcel.
     */
    public static final Creator<FreeToolsStoreOrderBuyerContact> CREATOR = new Creator<FreeToolsStoreOrderBuyerContact>() {
        @Override
        public FreeToolsStoreOrderBuyerContact createFromParcel(Parcel in) {
            return new FreeToolsStoreOrderBuyerContact(in);
        }

        @Override
        public FreeToolsStoreOrderBuyerContact[] newArray(int size) {
            return new FreeToolsStoreOrderBuyerContact[size];
        }
    };

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(countryCode);
    }
}
