/*
 * Wraps only the reply's "data" object as FreeToolsDishesUnsyncedCount; it is null when the key is
 * absent.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsDishesUnsyncedCountResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsDishesUnsyncedCount data;

    public FreeToolsDishesUnsyncedCount getData() {
        return data;
    }
}
