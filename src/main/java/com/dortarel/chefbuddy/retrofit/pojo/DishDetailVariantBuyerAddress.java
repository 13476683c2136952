/*
 * Gson model for a buyer's address, with apartmentLocality and doorNumber strings whose JSON keys
 * match the field names. Either one is null when missing, and nothing here combines them into a
 * single line.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DishDetailVariantBuyerAddress {

    @SerializedName("apartmentLocality")
    @Expose
    private String apartmentLocality;


    @SerializedName("doorNumber")
    @Expose
    private String doorNumber;


    public String getApartmentLocality() {
        return apartmentLocality;
    }

    public String getDoorNumber() {
        return doorNumber;
    }

    public void setApartmentLocality(String apartmentLocality) {
        this.apartmentLocality = apartmentLocality;
    }

    public void setDoorNumber(String doorNumber) {
        this.doorNumber = doorNumber;
    }

}
