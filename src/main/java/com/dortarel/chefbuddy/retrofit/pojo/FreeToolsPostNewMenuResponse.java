/*
 * Top level of the reply to a menu creation request. The nested card sits at data, then menuCard,
 * then the card details and the list of item links, so callers walk getMenuCardData and
 * getMenuCard before reaching them.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPostNewMenuResponse {

    /**
     * The JSON key is data, although the field and its accessors are named menuCardData.
     */
    @SerializedName("data")
    @Expose
    private FreeToolsPostNewMenuResponseMenuData menuCardData;
    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Primitive, so a reply with no success key reads as false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public FreeToolsPostNewMenuResponseMenuData getMenuCardData() {
        return menuCardData;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setMenuCardData(FreeToolsPostNewMenuResponseMenuData menuCardData) {
        this.menuCardData = menuCardData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
