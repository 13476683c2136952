/*
 * Splits the result of adding several buyers at once into two lists, those newly added and those
 * that already existed, each read from its own JSON key.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsAddMultipleBuyersData {
    @SerializedName("addedBuyers")
    @Expose
    private ArrayList<FreeToolsBuyer> addedBuyers;

    public ArrayList<FreeToolsBuyer> getAddedBuyers() {
        return addedBuyers;
    }

    public void setAddedBuyers(ArrayList<FreeToolsBuyer> addedBuyers) {
        this.addedBuyers = addedBuyers;
    }

    public ArrayList<FreeToolsBuyer> getExistingBuyers() {
        return existingBuyers;
    }

    public void setExistingBuyers(ArrayList<FreeToolsBuyer> existingBuyers) {
        this.existingBuyers = existingBuyers;
    }

    /**
     * Either list stays null when its key is absent from the JSON, so callers need a null check
     * before iterating.
     */
    @SerializedName("existingBuyers")
    @Expose
    private ArrayList<FreeToolsBuyer> existingBuyers;
}
