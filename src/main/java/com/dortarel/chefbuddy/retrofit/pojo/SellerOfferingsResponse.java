/*
 * Gson wrapper whose "offerings" array maps to a list of Offering. The list stays null, not empty,
 * when the key is absent from the JSON.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SellerOfferingsResponse {

    @SerializedName("offerings")
    @Expose
    private List<Offering> sellerOfferingsData = null;


    public List<Offering> getSellerOfferingsData() {
        return sellerOfferingsData;
    }


    public void setSellerOfferingsData(List<Offering> sellerOfferingsData) {
        this.sellerOfferingsData = sellerOfferingsData;
    }
}
