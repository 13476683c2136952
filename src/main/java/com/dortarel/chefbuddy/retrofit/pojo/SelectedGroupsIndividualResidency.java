/*
 * Gson-mapped record of a name, a hub id and a locality whose identity is the hub id alone. Both
 * equals and hashCode look only at hubId, so two instances with the same hub id but different
 * names or localities count as one in hash sets and in list lookups.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectedGroupsIndividualResidency {
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("hub_id")
    @Expose
    private String hubId;

    @SerializedName("locality")
    @Expose
    private String locality;

    @Override
    public boolean equals(Object obj) {
        // This instance's hub id must be non-null, and obj must be an instance of this class,
        // since the cast and the equals call assume both.
        SelectedGroupsIndividualResidency selectedGroupsIndividualResidency = (SelectedGroupsIndividualResidency) obj ;
        if(this.getHubId().equals(selectedGroupsIndividualResidency.getHubId())){
            return true;
        }else {
            return false;
        }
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
        // Hashes the same field that equals compares, which keeps the two consistent for HashSet
        // and HashMap use.
        return this.getHubId().hashCode();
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
