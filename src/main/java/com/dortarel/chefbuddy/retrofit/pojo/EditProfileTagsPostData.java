/*
 * Tag fields for a profile edit: a list of Offering items, lists of operational area and
 * specialisation strings, and a store location string. When written by Gson with default settings,
 * each key follows its field name and null fields are left out, so unset lists are omitted rather
 * than sent empty.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.List;

public class EditProfileTagsPostData {

    private List<Offering> offerings;

    private List<String> operationalAreas;

    private List<String> specialisations;

    private String storeLocation;

    public List<Offering> getOfferings() {
        return offerings;
    }

    public List<String> getOperationalAreas() {
        return operationalAreas;
    }

    public List<String> getSpecialisations() {
        return specialisations;
    }

    public String getStoreLocation() {
        return storeLocation;
    }

    public void setOfferings(List<Offering> offerings) {
        this.offerings = offerings;
    }

    public void setOperationalAreas(List<String> operationalAreas) {
        this.operationalAreas = operationalAreas;
    }

    public void setSpecialisations(List<String> specialisations) {
        this.specialisations = specialisations;
    }

    public void setStoreLocation(String storeLocation) {
        this.storeLocation = storeLocation;
    }

}
