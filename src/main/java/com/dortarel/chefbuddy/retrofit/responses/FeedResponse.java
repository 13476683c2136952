/*
 * Holds one page of Feed items with its paging values: the page number, the count per page and the
 * total count.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.Feed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedResponse {

    @SerializedName("page")
    @Expose
    private Integer page;

    /**
     * A String, unlike the Integer paging fields, so it must be parsed before any arithmetic with
     * page or countPerPage.
     */
    @SerializedName("total_count")
    @Expose
    private String totalCount;

    /**
     * The JSON key list is exposed through getFeedList and setFeedList, and it is null when the
     * key is absent.
     */
    @SerializedName("list")
    @Expose
    private List<Feed> list = null;

    @SerializedName("count_per_page")
    @Expose
    private Integer countPerPage;

    public Integer getCountPerPage() {
        return countPerPage;
    }

    public List<Feed> getFeedList() {
        return list;
    }

    public Integer getPage() {
        return page;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setCountPerPage(Integer countPerPage) {
        this.countPerPage = countPerPage;
    }

    public void setFeedList(List<Feed> list) {
        this.list = list;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
