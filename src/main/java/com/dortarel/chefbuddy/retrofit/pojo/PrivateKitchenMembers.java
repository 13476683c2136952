/*
 * Groups the buyers of one locality: a list of PrivateKitchenFoodybuddyBuyer entries and one
 * PrivateKitchenOtherBuyers object, mapped by Gson from "locality", "foodybuddy_buyers" and
 * "other_buyers". The accessors hand back and store the same references without copying.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrivateKitchenMembers {

    @SerializedName("locality")
    @Expose
    private String locality;
    /**
     * The list stays null when the JSON omits the key, so check it before iterating. Its accessors
     * are named getPrivateKitchenFoodybuddyBuyers and setPrivateKitchenFoodybuddyBuyers, not after
     * the field.
     */
    @SerializedName("foodybuddy_buyers")

    @Expose
    private List<PrivateKitchenFoodybuddyBuyer> foodybuddyBuyers = null;
    @SerializedName("other_buyers")
    @Expose
    private PrivateKitchenOtherBuyers otherBuyers;

    public String getLocality() {
        return locality;
    }

    public List<PrivateKitchenFoodybuddyBuyer> getPrivateKitchenFoodybuddyBuyers() {
        return foodybuddyBuyers;
    }

    public PrivateKitchenOtherBuyers getPrivateKitchenOtherBuyers() {
        return otherBuyers;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setPrivateKitchenFoodybuddyBuyers(List<PrivateKitchenFoodybuddyBuyer> foodybuddyBuyers) {
        this.foodybuddyBuyers = foodybuddyBuyers;
    }

    public void setPrivateKitchenOtherBuyers(PrivateKitchenOtherBuyers otherBuyers) {
        this.otherBuyers = otherBuyers;
    }

}
