/*
 * Holds the fileFormatUrl object found inside a response's data block; the JSON key equals the
 * camel-case field name.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileFormatData {
    @SerializedName("fileFormatUrl")
    @Expose
    private FileFormatUrl fileFormatUrl;

    public FileFormatUrl getFileFormatUrl() {
        return this.fileFormatUrl;
    }

    public void setFileFormatUrl(FileFormatUrl fileFormatUrl) {
        this.fileFormatUrl = fileFormatUrl;
    }
}
