/*
 * Holds a parsed reply: a boxed success flag and an ArrayList of SearchHubResponseData under
 * "data". The list is null when that key is absent.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchHubResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private ArrayList<SearchHubResponseData> data;

    public Boolean getSuccess() {
        return success;
    }

    public ArrayList<SearchHubResponseData> getData() {
        return data;
    }
}
