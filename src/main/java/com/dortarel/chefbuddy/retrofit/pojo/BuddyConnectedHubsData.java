/*
 * Models a response envelope: Gson reads data, httpStatus, message and success into fields, with
 * data placed in connectedData. The class implements Serializable so it can be passed as a
 * Java-serialized object.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of this object also serializes connectedData, so ConnectedData must itself be
 * Serializable or writing fails with NotSerializableException; no serialVersionUID is declared, so
 * the default computed one applies.
 */
public class BuddyConnectedHubsData implements Serializable{

    /**
     * The JSON key data is stored under the more specific field name connectedData.
     */
    @SerializedName("data")
    @Expose
    private ConnectedData connectedData;
    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed types stay null when their key is missing, so unboxing getSuccess() or getHttpStatus()
     * directly in a condition would throw NullPointerException in that case.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    /**
     *
     * @return
     * The connectedData
     */
    public ConnectedData getConnectedData() {
        return connectedData;
    }

    /**
     *
     * @param connectedData
     * The data
     */
    public void setConnectedData(ConnectedData connectedData) {
        this.connectedData = connectedData;
    }

    /**
     *
     * @return
     * The httpStatus
     */
    public Integer getHttpStatus() {
        return httpStatus;
    }

    /**
     *
     * @param httpStatus
     * The httpStatus
     */
    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    /**
     *
     * @return
     * The message
     */
    public String getMessage() {
        return message;
    }

    /**
     *
     * @param message
     * The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     *
     * @return
     * The success
     */
    public Boolean getSuccess() {
        return success;
    }

    /**
     *
     * @param success
     * The success
     */
    public void setSuccess(Boolean success) {
        this.success = success;
    }


}
