/*
 * Holds a parsed reply: a boxed success flag and a SignatureDishesData object taken from "data",
 * each null when its key is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.SignatureDishesData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignatureDishesResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private SignatureDishesData data;

    public Boolean getSuccess() {
        return success;
    }

    public SignatureDishesData getData() {
        return data;
    }
}
