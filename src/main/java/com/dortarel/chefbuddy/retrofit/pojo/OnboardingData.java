/*
 * Gson-mapped holder that pairs a list of PkChef entries with a ConnectedBuddys object read from
 * the "buddys" key, exposed through plain getters and setters.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnboardingData {

    /**
     * Stays null rather than empty when the JSON has no pkChefs key, so check for null before
     * iterating.
     */
    @SerializedName("pkChefs")
    @Expose
    private List<PkChef> pkChefs = null;
    @SerializedName("buddys")
    @Expose
    private ConnectedBuddys connectedBuddys;


    public ConnectedBuddys getConnectedBuddys() {
        return connectedBuddys;
    }

    public List<PkChef> getPkChefs() {
        return pkChefs;
    }

    public void setConnectedBuddys(ConnectedBuddys connectedBuddys) {
        this.connectedBuddys = connectedBuddys;
    }

    public void setPkChefs(List<PkChef> pkChefs) {
        this.pkChefs = pkChefs;
    }
}
