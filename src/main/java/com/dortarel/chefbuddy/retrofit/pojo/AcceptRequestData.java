/*
 * Gson model pairing a server timestamp string with a list of Request entries read from the
 * request key.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AcceptRequestData {
    @Expose
    @SerializedName("current_timestamp")
    private String currentTimestamp;
    /**
     * Request resolves to the class of that name in this package, since none is imported. The list
     * is null when the key is missing.
     */
    @Expose
    @SerializedName("request")
    private ArrayList<Request> request = null;

    public String getCurrentTimestamp() {
        return currentTimestamp;
    }

    public ArrayList<Request> getRequest() {
        return request;
    }

    public void setCurrentTimestamp(String currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
    }

    public void setRequest(ArrayList<Request> request) {
        this.request = request;
    }
}
