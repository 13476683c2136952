/*
 * Holds one goodies category as Gson reads it; callers can only read it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One goodies category tab.
 */
public class CategoryGoody {

    /**
     * Primitive int: a reply without the key leaves it at 0.
     */
    @SerializedName("category_id")
    @Expose
    private int categoryId;

    @SerializedName("name")
    @Expose
    private String name;

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }
}
