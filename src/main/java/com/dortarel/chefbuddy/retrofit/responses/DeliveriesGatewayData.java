/*
 * Holds a single trackingUrl string read from the trackingUrl key, null when that key is absent;
 * with only a String field, it can be written by Java serialization.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliveriesGatewayData implements Serializable {

    @SerializedName("trackingUrl")
    @Expose
    private String trackingUrl;

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

}
