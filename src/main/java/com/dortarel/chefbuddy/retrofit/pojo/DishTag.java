/*
 * Holds one dish suggestion's id and name; as a Serializable it can be put into a Bundle or Intent
 * extra.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A dish name suggestion (tag) for the dish autocomplete.
 */
public class DishTag implements Serializable {

    /**
     * The id is a String here, not a number.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
