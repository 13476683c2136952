/*
 * Reads a count and a hub list; the "hubs" key fills the field named pinLocalityData.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocalityHubData {
    /**
     * This is a primitive, so it is 0 when the key is absent, and nothing here ties it to the size
     * of the list.
     */
    @SerializedName("count")
    @Expose
    private int count;
    @SerializedName("hubs")
    @Expose
    private List<HubLocalityDatum> pinLocalityData = null;

    public int getCount() {
        return count;
    }

    public List<HubLocalityDatum> getPinLocalityData() {
        return pinLocalityData;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPinLocalityData(List<HubLocalityDatum> pinLocalityData) {
        this.pinLocalityData = pinLocalityData;
    }


}
