/*
 * Holds the server's reply to a menu item image upload, read by Gson from the JSON keys file,
 * httpStatus and success.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPostMenuItemImageResponse {

    @SerializedName("file")
    @Expose
    private FreeToolsPostMenuItemImage file;
    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    /**
     * Primitive, so a reply that has no success key leaves this false, while a missing httpStatus
     * stays null.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    public FreeToolsPostMenuItemImage getFile() {
        return file;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setFile(FreeToolsPostMenuItemImage file) {
        this.file = file;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
