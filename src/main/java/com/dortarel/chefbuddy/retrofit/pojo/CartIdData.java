/*
 * Gson mapping for a response that carries only new_cart_id, stored as a string.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartIdData {
    @SerializedName("new_cart_id")
    @Expose
    private String newCartId;

    public String getNewCartId() {
        return newCartId;
    }

    public void setNewCartId(String newCartId) {
        this.newCartId = newCartId;
    }
}
