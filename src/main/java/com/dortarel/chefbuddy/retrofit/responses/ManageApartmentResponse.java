/*
 * Reply with a primitive success flag and, under "data", a JSON array decoded into an ArrayList of
 * ManageApartmentData.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.ManageApartmentData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ManageApartmentResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    /**
     * Null when the key is absent; an empty array gives an empty list.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<ManageApartmentData> data;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<ManageApartmentData> getData() {
        return data;
    }
}
