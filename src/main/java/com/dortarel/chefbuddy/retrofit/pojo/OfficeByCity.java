/*
 * Groups the Hub_ entries listed under one city name in the JSON. hubs stays null if the hubs key
 * is missing, so check it before iterating.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfficeByCity {

    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("hubs")
    @Expose
    private List<Hub_> hubs = null;

    public String getCity() {
        return city;
    }

    public List<Hub_> getHubs() {
        return hubs;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setHubs(List<Hub_> hubs) {
        this.hubs = hubs;
    }

}
