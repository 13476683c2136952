/*
 * Maps a reply that groups one Promotions record, a list of Request entries, a Counts object and a
 * last-updated string, each read by Gson from its own key.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromotionsRequestsData {
    @SerializedName("promotions")
    @Expose
    private Promotions promotions;
    /**
     * Starts as null, so a missing "requests" key leaves null rather than an empty list.
     */
    @SerializedName("requests")
    @Expose
    private List<Request> requests = null;
    @SerializedName("counts")
    @Expose
    private Counts counts;
    /**
     * Kept as the reply's raw string, with no date parsing here.
     */
    @SerializedName("last_updated_at")
    @Expose
    private String lastUpdatedAt;

    public Promotions getPromotions() {
        return promotions;
    }

    public List<Request> getRequests() {
        return requests;
    }

    public Counts getCounts() {
        return counts;
    }

    public String getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setPromotions(Promotions promotions) {
        this.promotions = promotions;
    }

    public void setRequests(List<Request> requests) {
        this.requests = requests;
    }

    public void setCounts(Counts counts) {
        this.counts = counts;
    }

    public void setLastUpdatedAt(String lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }
}
