/*
 * Carries a list of DeliveryStaticInfoTosData entries under the JSON key data, plus a
 * lastUpdatedAt string, and is Serializable so it can be stored or passed whole.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DeliveryStaticInfoTos implements Serializable {
    /**
     * Stays null when the JSON has no data key, so callers of getData must handle null.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<DeliveryStaticInfoTosData> data = null;
    @SerializedName("lastUpdatedAt")
    @Expose
    private String lastUpdatedAt;

    public ArrayList<DeliveryStaticInfoTosData> getData() {
        return data;
    }

    public String getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setData(ArrayList<DeliveryStaticInfoTosData> data) {
        this.data = data;
    }

    public void setLastUpdatedAt(String lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }
}
