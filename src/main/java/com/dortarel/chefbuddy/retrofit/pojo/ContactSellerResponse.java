/*
 * Wraps the enquire object of a response as an EnquireData; the field is named enquireData but its
 * JSON key is enquire, and it is null if the key is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactSellerResponse {

    @SerializedName("enquire")
    @Expose
    private EnquireData enquireData;

    /**
     * No args constructor for use in serialization
     */
    public ContactSellerResponse() {
        // empty
    }


    public EnquireData getEnquireData() {
        return enquireData;
    }

    public void setEnquireData(EnquireData enquire) {
        this.enquireData = enquire;
    }

}
