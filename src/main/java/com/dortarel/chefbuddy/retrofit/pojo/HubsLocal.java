/*
 * Wraps two lists read from the "apartments" and "individual_residencies" keys, the same keys
 * HubsDatum uses but with different element types. The accessors add a Local suffix while the JSON
 * keys do not, so renaming a method does not change the mapping.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HubsLocal {
    @SerializedName("apartments")
    @Expose
    private List<ApartmentsLocal> apartments = null;
    @SerializedName("individual_residencies")
    @Expose
    private List<IndividualResidenciesLocal> individualResidencies = null;

    public List<ApartmentsLocal> getApartmentsLocal() {
        return apartments;
    }

    public List<IndividualResidenciesLocal> getIndividualResidenciesLocal() {
        return individualResidencies;
    }

    public void setApartmentsLocal(List<ApartmentsLocal> apartments) {
        this.apartments = apartments;
    }

    public void setIndividualResidenciesLocal(List<IndividualResidenciesLocal> individualResidencies) {
        this.individualResidencies = individualResidencies;
    }

}
