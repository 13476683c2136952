/*
 * Holds a parsed reply: a primitive success flag, which is false when absent, and a TopicTypesData
 * object under "data".
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicTypesResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("data")
    @Expose
    private TopicTypesData data;

    public boolean isSuccess() {
        return success;
    }

    public TopicTypesData getData() {
        return data;
    }
}
