/*
 * Unwraps the file JSON object of an upload reply into an UploadedFileData.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadedFileResponse {

    /**
     * Null when the reply has no file key, so check it before calling getKey.
     */
    @SerializedName("file")
    @Expose
    private UploadedFileData uploadedFileData;

    public UploadedFileData getUploadedFileData() {
        return uploadedFileData;
    }

    public void setUploadedFileData(UploadedFileData uploadedFileData) {
        this.uploadedFileData = uploadedFileData;
    }
}
