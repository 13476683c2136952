/*
 * Gson model for an apartment group entry with a hub id, locality and name. Equality and hash code
 * both come from the hub id alone, so lists and sets treat two entries with the same id as one
 * apartment even if their names differ.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectedGroupsApartment {

    @SerializedName("hub_id")
    @Expose
    private String hubId;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Compares only hub ids, matching hashCode below so that equal objects land in the same hash
     * bucket.
     */
    @Override
    public boolean equals(Object obj) {
        SelectedGroupsApartment comp = (SelectedGroupsApartment)obj;

        if(getHubId().equals(comp.getHubId()))
            return true;
        else
            return false;
    }

    public String getHubId() {
        return hubId;
    }

    public String getLocality() {
        return locality;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return getHubId().hashCode();
    }

    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setName(String name) {
        this.name = name;
    }
}
