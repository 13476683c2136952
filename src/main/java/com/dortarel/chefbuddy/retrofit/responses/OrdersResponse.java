/*
 * Models a response envelope that carries orders under data, requests under requests and a Counts
 * object under counts, next to message, success and the server's current_timestamp. Gson fills
 * every field from the JSON, and the class only stores them.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.Counts;
import com.dortarel.chefbuddy.retrofit.pojo.Order;
import com.dortarel.chefbuddy.retrofit.pojo.Request;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrdersResponse {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Kept as the raw string from the server, since nothing here parses it.
     */
    @SerializedName("current_timestamp")
    @Expose
    private String currentTimestamp;
    /**
     * Both lists start as null and stay null when their key is absent, so check them before
     * iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("data")
    @Expose
    private List<Order> data = null;
    @SerializedName("requests")
    @Expose
    private List<Request> requests = null;
    @SerializedName("counts")
    @Expose
    private Counts counts;

    public Counts getCounts() {
        return counts;
    }

    public String getCurrentTimestamp() {
        return currentTimestamp;
    }

    public List<Order> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public List<Request> getRequests() {
        return requests;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setCounts(Counts counts) {
        this.counts = counts;
    }

    public void setCurrentTimestamp(String currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
    }

    public void setData(List<Order> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequests(List<Request> requests) {
        this.requests = requests;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
