/*
 * Holds a hub's type and name, with setters, so the client can build one as well as Gson.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A locality or hub picked in the hub list dialog.
 */
public class SelectedHub {

    /**
     * Both fields are plain strings with no checks, and a hub that was never set has a null type
     * and name.
     */
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("name")
    @Expose
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
