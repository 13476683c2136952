/*
 * Holds two hub lists read by Gson, apartments and individual residencies, each paired with its
 * own header string from the JSON. Every field maps one-to-one to a snake_case key, and either
 * list stays null when its key is missing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectedGroupsHubs {

    @SerializedName("apartment_header")
    @Expose
    private String apartmentHeader;
    @SerializedName("residency_header")
    @Expose
    private String residencyHeader;
    /**
     * Elements are SelectedGroupsApartment objects whose equality rests on hub id, so contains and
     * indexOf on this list match apartments by id alone.
     */
    @SerializedName("apartments")
    @Expose
    private List<SelectedGroupsApartment> selectedGroupsApartments = null;
    /**
     * Stays null when "individual_residencies" is absent, so check it before iterating, as with
     * the apartments list above.
     */
    @SerializedName("individual_residencies")
    @Expose
    private List<SelectedGroupsIndividualResidency> selectedGroupsIndividualResidencies = null;

    public String getApartmentHeader() {
        return apartmentHeader;
    }

    public String getResidencyHeader() {
        return residencyHeader;
    }

    public List<SelectedGroupsApartment> getSelectedGroupsApartments() {
        return selectedGroupsApartments;
    }

    public List<SelectedGroupsIndividualResidency> getSelectedGroupsIndividualResidencies() {
        return selectedGroupsIndividualResidencies;
    }

    public void setApartmentHeader(String apartmentHeader) {
        this.apartmentHeader = apartmentHeader;
    }

    public void setResidencyHeader(String residencyHeader) {
        this.residencyHeader = residencyHeader;
    }

    public void setSelectedGroupsApartments(List<SelectedGroupsApartment> selectedGroupsApartments) {
        this.selectedGroupsApartments = selectedGroupsApartments;
    }

    public void setSelectedGroupsIndividualResidencies(List<SelectedGroupsIndividualResidency> selectedGroupsIndividualResidencies) {
        this.selectedGroupsIndividualResidencies = selectedGroupsIndividualResidencies;
    }

}
