package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "metadata" object of the menu themes data: the count of themes matching the filters.
 */
public class MenuThemesMetaData {

    @SerializedName("totalCount")
    @Expose
    private Integer totalCount;

    public Integer getTotalCount() {
        return totalCount;
    }
}
