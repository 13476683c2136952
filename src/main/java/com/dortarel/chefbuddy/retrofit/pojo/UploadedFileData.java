/*
 * Holds the two string keys returned for an uploaded file, one for the file itself and one for its
 * thumbnail.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadedFileData {

    @SerializedName("key")
    @Expose
    private String key;
    /**
     * Either key is null when the server omits it.
     */
    @SerializedName("thumbnailKey")
    @Expose
    private String thumbnailKey;

    public String getKey() {
        return key;
    }

    public String getThumbnailKey() {
        return thumbnailKey;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setThumbnailKey(String thumbnailKey) {
        this.thumbnailKey = thumbnailKey;
    }
}
