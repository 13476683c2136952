/*
 * Top-level reply to the menu card request. Gson fills the success flag, the message and the data
 * object, and the data object holds the card list in MenuCardWithThemeData.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuCardWithThemesResponse {

    /**
     * A missing success key leaves this false, the same as an explicit failure.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Filled from the key data and null when the reply has none.
     */
    @SerializedName("data")
    @Expose
    private MenuCardWithThemeData menuCardWithThemeData;

    public MenuCardWithThemeData getMenuCardWithThemeData() {
        return menuCardWithThemeData;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMenuCardWithThemeData(MenuCardWithThemeData menuCardWithThemeData) {
        this.menuCardWithThemeData = menuCardWithThemeData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
