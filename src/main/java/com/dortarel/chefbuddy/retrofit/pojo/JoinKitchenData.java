/*
 * Unwraps a response whose only bound key is "privateKitchenUser" into one nested object; unlike
 * the snake_case keys elsewhere, this key is written in camelCase.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JoinKitchenData {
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
