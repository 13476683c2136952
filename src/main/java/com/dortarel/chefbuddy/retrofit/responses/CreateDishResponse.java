/*
 * Holds a reply whose data key Gson decodes into a MenuDish stored as dishData, alongside the
 * success and message fields.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateDishResponse {

    /**
     * The key is data, but the field and its accessors use the name dishData; the field is null if
     * the key is absent.
     */
    @SerializedName("data")
    @Expose
    private MenuDish dishData;
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;

    public MenuDish getDishData() {
        return dishData;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setDishData(MenuDish dishData) {
        this.dishData = dishData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
