/*
 * Unwraps the private_kitchen JSON object into a PrivateKitchenPlanData held in a field named
 * data, which stays null if the key is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdatedData {

    @SerializedName("private_kitchen")
    @Expose
    private PrivateKitchenPlanData data;

    public PrivateKitchenPlanData getData() {
        return data;
    }

    public void setData(PrivateKitchenPlanData data) {
        this.data = data;
    }
}
