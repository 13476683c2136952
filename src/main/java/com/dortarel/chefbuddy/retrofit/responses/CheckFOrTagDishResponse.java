/*
 * Gson maps the reply to a status flag and a single MenuDish under "data".
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckFOrTagDishResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Null when the reply has no "data" object.
     */
    @SerializedName("data")
    @Expose
    private MenuDish data;

    public Boolean getSuccess() {
        return success;
    }

    public MenuDish getData() {
        return data;
    }
}
