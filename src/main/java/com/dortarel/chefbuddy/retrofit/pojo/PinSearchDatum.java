package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One pin code or locality found by the hub search.
 */
public class PinSearchDatum {

    @SerializedName("pin_code")
    @Expose
    private int pinCode;

    @SerializedName("name")
    @Expose
    private String name;

    public int getPinCode() {
        return pinCode;
    }

    public String getName() {
        return name;
    }
}
