/*
 * Holds one contest event decoded by Gson: an id, start and end times as raw strings, and a list
 * of prize values. It implements Serializable, which lets it be serialized as part of a
 * ContestParticipant.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ContestEvent implements Serializable {

    /**
     * The JSON key is _id while the field is id.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("endTime")
    @Expose
    private String endTime;
    @SerializedName("startTime")
    @Expose
    private String startTime;
    /**
     * Null when the key is absent; ArrayList and Integer are both serializable, so the list does
     * not block Java serialization.
     */
    @SerializedName("prizes")
    @Expose
    private ArrayList<Integer> prizes = null;

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public ArrayList<Integer> getPrizes() {
        return prizes;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrizes(ArrayList<Integer> prizes) {
        this.prizes = prizes;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
