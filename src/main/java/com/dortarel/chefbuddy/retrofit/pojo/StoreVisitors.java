/*
 * Groups a StoreVisitorsCounts summary with a list of VisitorsAndTimeGraph points, both filled by
 * Gson from the object held by StoreVisitorAnalyticsResponse.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreVisitors {

    @SerializedName("storeVisitorsCounts")
    @Expose
    private StoreVisitorsCounts storeVisitorsCounts;
    /**
     * Starts null and stays null when the JSON has no "visitorsAndTimeGraph" key, so callers must
     * check for null before iterating; an empty JSON array yields an empty list instead.
     */
    @SerializedName("visitorsAndTimeGraph")
    @Expose
    private List<VisitorsAndTimeGraph> visitorsAndTimeGraph = null;

    public StoreVisitorsCounts getStoreVisitorsCounts() {
        return storeVisitorsCounts;
    }

    public List<VisitorsAndTimeGraph> getVisitorsAndTimeGraph() {
        return visitorsAndTimeGraph;
    }

    public void setStoreVisitorsCounts(StoreVisitorsCounts storeVisitorsCounts) {
        this.storeVisitorsCounts = storeVisitorsCounts;
    }

    public void setVisitorsAndTimeGraph(List<VisitorsAndTimeGraph> visitorsAndTimeGraph) {
        this.visitorsAndTimeGraph = visitorsAndTimeGraph;
    }
}
