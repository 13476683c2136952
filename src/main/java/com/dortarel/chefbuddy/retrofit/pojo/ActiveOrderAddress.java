/*
 * Serializable Gson model of a delivery address: an id, a door number and a locality, mapped from
 * camelCase JSON keys of the same names.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActiveOrderAddress implements Serializable {
    /**
     * Primitive int, so a missing id becomes 0.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("doorNumber")
    private String doorNumber;
    @Expose
    @SerializedName("apartmentLocality")
    private String apartmentLocality;

    public String getDoorNumber() {
        return doorNumber;
    }

    public void setDoorNumber(String doorNumber) {
        this.doorNumber = doorNumber;
    }

    public String getApartmentLocality() {
        return apartmentLocality;
    }

    public void setApartmentLocality(String apartmentLocality) {
        this.apartmentLocality = apartmentLocality;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
