/*
 * Wraps the reply to an image upload: Gson fills the gallery payload from the data key, plus a
 * message and a success flag.
 */
package com.dortarel.chefbuddy.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddImageResponse {

    @SerializedName("data")
    @Expose
    private GalleryData Gallery;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * This is a Boolean wrapper, so it is null when the key is missing. Unboxing it directly in a
     * condition then throws NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public GalleryData getGallery() {
        return Gallery;
    }

    public void setGallery(GalleryData Gallery) {
        this.Gallery = Gallery;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
