/*
 * Wraps the JSON object under the "private_kitchen" key so Gson can unwrap one level and hand out
 * a PrivateKitchenData.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrivateKitchenParentData {

    @SerializedName("private_kitchen")
    @Expose
    private PrivateKitchenData private_kitchen;

    public PrivateKitchenData getPrivateKitchenData() {
        return private_kitchen;
    }

    public void setPrivateKitchenData(PrivateKitchenData private_kitchen) {
        this.private_kitchen = private_kitchen;
    }

}
