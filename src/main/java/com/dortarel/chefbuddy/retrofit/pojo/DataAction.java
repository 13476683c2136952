/*
 * Gson model that wraps the single privateKitchenUser JSON object. The field stays null when the
 * response lacks that key, so callers should check what the getter returns.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataAction {
    @SerializedName("privateKitchenUser")
    @Expose
    private PrivateKitchenUser privateKitchenUser;

    public PrivateKitchenUser getPrivateKitchenUser() {
        return privateKitchenUser;
    }

    public void setPrivateKitchenUser(PrivateKitchenUser privateKitchenUser) {
        this.privateKitchenUser = privateKitchenUser;
    }
}
