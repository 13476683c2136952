/*
 * Holds one locality's hub listing as Gson reads it from a JSON object, split into apartment
 * entries and individual residency entries. Each field is bound to its snake_case key by
 * @SerializedName, and the getters and setters only read and replace the list references.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HubsDatum {
    @SerializedName("locality_id")
    @Expose
    private String localityId;
    @SerializedName("locality_name")
    @Expose
    private String localityName;
    /**
     * Starts as null and stays null when the response has no "apartments" key, so callers must
     * check it before iterating; the residency list below behaves the same way.
     */
    @SerializedName("apartments")
    @Expose
    private List<Apartment> apartments = null;
    @SerializedName("individual_residencies")
    @Expose
    private List<IndividualResidency> individualResidencies = null;

    public List<Apartment> getApartments() {
        return apartments;
    }

    public List<IndividualResidency> getIndividualResidencies() {
        return individualResidencies;
    }

    public String getLocalityId() {
        return localityId;
    }

    public String getLocalityName() {
        return localityName;
    }

    public void setApartments(List<Apartment> apartments) {
        this.apartments = apartments;
    }

    public void setIndividualResidencies(List<IndividualResidency> individualResidencies) {
        this.individualResidencies = individualResidencies;
    }

    public void setLocalityId(String localityId) {
        this.localityId = localityId;
    }

    public void setLocalityName(String localityName) {
        this.localityName = localityName;
    }


}
