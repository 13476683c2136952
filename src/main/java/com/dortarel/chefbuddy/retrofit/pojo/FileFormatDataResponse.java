/*
 * Envelope for a file-format reply: Gson maps data into FileFormatData alongside message and
 * success. A missing success key leaves the primitive false, so an absent flag reads the same as
 * an explicit false, and data stays null whenever its key is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileFormatDataResponse {

    @SerializedName("data")
    @Expose
    private FileFormatData fileFormatData;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("success")
    @Expose
    private boolean success;

    public FileFormatData getFileFormatData() {
        return this.fileFormatData;
    }

    public void setFileFormatData(FileFormatData fileFormatData) {
        this.fileFormatData = fileFormatData;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
