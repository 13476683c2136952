/*
 * Holds the groups found by the search under "data", with the server's code and message, as Gson
 * reads them.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the private kitchen groups search calls.
 */
public class PrivateKitchenGroupsData {

    @SerializedName("data")
    @Expose
    private DataGroups dataGroups;

    /**
     * Null when absent; the code and message are passed through as sent, with no checks here.
     */
    @SerializedName("code")
    @Expose
    private Integer code;

    @SerializedName("message")
    @Expose
    private String message;

    public DataGroups getDataGroups() {
        return dataGroups;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
