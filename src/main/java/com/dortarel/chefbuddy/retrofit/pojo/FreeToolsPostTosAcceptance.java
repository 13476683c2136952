/*
 * Holds the accepted terms type as one "type" string, set before Gson serializes it. Serializable
 * needs nothing more here because the only field is a String.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A terms of service acceptance, sent as "tosAcceptance".
 */
public class FreeToolsPostTosAcceptance implements Serializable {

    @SerializedName("type")
    @Expose
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
