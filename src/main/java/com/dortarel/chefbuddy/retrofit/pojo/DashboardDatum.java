/*
 * Maps one dashboard tab: its id, title, description and banner, plus the items listed under it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One tab of the foody/buddy dashboard with its items.
 */
public class DashboardDatum {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("banner")
    @Expose
    private String banner;

    /**
     * Read from the "dashboardItems" key; null when the tab arrives without it, so a tab with no
     * items must be guarded before iteration.
     */
    @SerializedName("dashboardItems")
    @Expose
    private List<DashboardItem> dashboardItems;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBanner() {
        return banner;
    }

    public List<DashboardItem> getDashboardItems() {
        return dashboardItems;
    }
}
