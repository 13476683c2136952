/*
 * Gson envelope for a gallery request, holding a success flag, a message and a GalleryResponseData
 * payload read from the "data" key.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.GalleryResponseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GalleryResponse {

    @SerializedName("data")
    @Expose
    private GalleryResponseData galleryResponseData;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Boolean, not boolean, so a response without "success" leaves null here instead of false.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public GalleryResponseData getGalleryResponseData() {
        return galleryResponseData;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    /**
     * The setter is named setData while the getter is getGalleryResponseData; both act on the same
     * field.
     */
    public void setData(GalleryResponseData galleryResponseData) {
        this.galleryResponseData = galleryResponseData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
