/*
 * Parcelable wrapper around the storefront order that Gson reads from the storefrontOrder key,
 * letting the whole parsed response be handed between Android components.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsStoreFrontOrderData implements Parcelable {
    @SerializedName("storefrontOrder")
    @Expose
    private FreeToolsStoreFrontOrder storefrontOrder;

    public FreeToolsStoreFrontOrderData() {}

    /**
     * readParcelable uses the given class loader to resolve the class name that writeParcelable
     * stored and then calls that class's CREATOR; a null order written below comes back null.
     */
    public FreeToolsStoreFrontOrderData(Parcel in) {
        storefrontOrder = in.readParcelable(FreeToolsStoreFrontOrder.class.getClassLoader());
    }

    public static final Creator<FreeToolsStoreFrontOrderData> CREATOR = new Creator<FreeToolsStoreFrontOrderData>() {
        @Override
        public FreeToolsStoreFrontOrderData createFromParcel(Parcel in) {
            return new FreeToolsStoreFrontOrderData(in);
        }

        @Override
        public FreeToolsStoreFrontOrderData[] newArray(int size) {
            return new FreeToolsStoreFrontOrderData[size];
        }
    };

    public FreeToolsStoreFrontOrder getStorefrontOrder() {
        return storefrontOrder;
    }

    public void setStorefrontOrder(FreeToolsStoreFrontOrder storefrontOrder) {
        this.storefrontOrder = storefrontOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Forwards the flags so the nested order receives the same write context as this wrapper.
        dest.writeParcelable(storefrontOrder, flags);
    }
}
