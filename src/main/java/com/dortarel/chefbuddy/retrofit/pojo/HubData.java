/*
 * Holds two hub lists from a response: "apartment" entries read as Apartment_Old and "office"
 * entries read as Office.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HubData {
    @SerializedName("apartment")
    @Expose
    private List<Apartment_Old> apartmentList = null;
    @SerializedName("office")
    @Expose
    private List<Office> officeList = null;

    public HubData() {
    }

    /**
     * The accessors are named getApartmentOld and getOffice while the fields are apartmentList and
     * officeList, and the JSON keys stay apartment and office.
     */
    public List<Apartment_Old> getApartmentOld() {
        return apartmentList;
    }

    public List<Office> getOffice() {
        return officeList;
    }

    public void setApartmentOld(List<Apartment_Old> apartment) {
        this.apartmentList = apartment;
    }

    public void setOffice(List<Office> office) {
        this.officeList = office;
    }

}
