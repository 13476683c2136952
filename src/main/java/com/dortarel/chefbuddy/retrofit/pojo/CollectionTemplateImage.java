/*
 * Holds one template image as it arrives in JSON, with its id, imageKey and imageUrl strings, plus
 * an android.net.Uri that is set only through its setter.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CollectionTemplateImage {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("imageKey")
    @Expose
    private String imageKey;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    private Uri uploadedImageUri;

    public String getId() {
        return id;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Uri getUploadedImageUri() {
        return uploadedImageUri;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUploadedImageUri(Uri uploadedImageUri) {
        this.uploadedImageUri = uploadedImageUri;
    }
}
