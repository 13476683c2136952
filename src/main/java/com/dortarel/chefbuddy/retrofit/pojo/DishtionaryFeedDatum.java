/*
 * One feed entry, pairing a FeedData payload with the type and sort_timestamp strings sent beside
 * it. All three are plain Gson-mapped fields with no logic.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DishtionaryFeedDatum {

    @SerializedName("feed_data")
    @Expose
    private FeedData feedData;
    @SerializedName("sort_timestamp")
    @Expose
    private String sortTimestamp;
    @SerializedName("type")
    @Expose
    private String type;

    public FeedData getFeedData() {
        return feedData;
    }

    public String getSortTimestamp() {
        return sortTimestamp;
    }

    public String getType() {
        return type;
    }

    public void setFeedData(FeedData feedData) {
        this.feedData = feedData;
    }

    public void setSortTimestamp(String sortTimestamp) {
        this.sortTimestamp = sortTimestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

}
