/*
 * Carries the selected groups under "data" and the server's code, both read-only once Gson fills
 * them.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the private kitchen selected groups call.
 */
public class PrivateKitchenSelectedGroupsData {

    @SerializedName("data")
    @Expose
    private SelectedGroupsData selectedGroupsData;

    /**
     * Null when the response sends no "code"; no message is mapped, so Gson ignores any "message"
     * key.
     */
    @SerializedName("code")
    @Expose
    private Integer code;

    public SelectedGroupsData getSelectedGroupsData() {
        return selectedGroupsData;
    }

    public Integer getCode() {
        return code;
    }
}
