/*
 * Holds the category id and name that a menu cards banner points at.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The menu theme category a menu cards banner links to.
 */
public class DashboardMenuThemeCategory {

    /**
     * Boxed Integer: null when "categoryId" is absent.
     */
    @SerializedName("categoryId")
    @Expose
    private Integer categoryId;

    @SerializedName("categoryName")
    @Expose
    private String categoryName;

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
