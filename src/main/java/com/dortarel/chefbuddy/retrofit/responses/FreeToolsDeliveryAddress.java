/*
 * Street address, city and zip of a delivery, decoded by Gson; it is Serializable, so it can pass
 * through Java serialization.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FreeToolsDeliveryAddress implements Serializable {

    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * Held as a string, so a value such as "01234" keeps its leading zero.
     */
    @SerializedName("zip")
    @Expose
    private String zip;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getZip() {
        return zip;
    }
}
