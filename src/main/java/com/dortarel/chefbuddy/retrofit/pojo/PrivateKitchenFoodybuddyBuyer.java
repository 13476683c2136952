package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A private kitchen member who orders through the app: a member entry with its locality.
 */
public class PrivateKitchenFoodybuddyBuyer extends PrivateKitchenContact {

    @SerializedName("locality")
    @Expose
    private String locality;

    public String getLocality() {
        return locality;
    }
}
