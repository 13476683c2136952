/*
 * Wraps the reply's "data" array as an ArrayList of FreeToolsUnSyncedDishes, which is null rather
 * than empty when the key is missing.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsGetUnSyncedDishesResponse {

    @SerializedName("data")
    @Expose
    private ArrayList<FreeToolsUnSyncedDishes> data;

    public ArrayList<FreeToolsUnSyncedDishes> getData() {
        return data;
    }
}
