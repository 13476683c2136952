/*
 * Groups hub entries into two named sections, apartments and residencies, each with a string label
 * and a list of PrivateKitchenAreaData. Labels and lists are set separately, so nothing keeps a
 * label in step with its list. Both lists are null until their setters run.
 */
package com.dortarel.chefbuddy.utils;

import java.util.List;

public class PrivateKitchenHubListData {
    private String apartments, residencies;
    private List<PrivateKitchenAreaData> apartmentList;


    private List<PrivateKitchenAreaData> residencyList;

    /**
     * Returns the stored list itself, so changes a caller makes to it also show here.
     */
    public List<PrivateKitchenAreaData> getApartmentList() {
        return apartmentList;
    }

    public String getApartments() {
        return apartments;
    }

    public String getResidencies() {
        return residencies;
    }

    public List<PrivateKitchenAreaData> getResidencyList() {
        return residencyList;
    }

    public void setApartmentList(List<PrivateKitchenAreaData> apartmentList) {
        this.apartmentList = apartmentList;
    }

    public void setApartments(String apartments) {
        this.apartments = apartments;
    }

    public void setResidencies(String residencies) {
        this.residencies = residencies;
    }

    public void setResidencyList(List<PrivateKitchenAreaData> residencyList) {
        this.residencyList = residencyList;
    }
}
