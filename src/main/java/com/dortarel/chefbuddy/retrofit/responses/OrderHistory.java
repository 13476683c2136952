/*
 * Holds one page of past orders: the Order list under list, the paging fields count_per_page, page
 * and total_count, and the server's current_timestamp, all filled by Gson.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.Order;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderHistory {

    @SerializedName("count_per_page")
    @Expose
    private Integer countPerPage;
    /**
     * page and total_count arrive as strings while count_per_page is an Integer, so the strings
     * must be parsed before any paging arithmetic; for example, a total_count of "45" with 20 per
     * page gives 3 pages once parsed.
     */
    @SerializedName("page")
    @Expose
    private String page;
    @SerializedName("total_count")
    @Expose
    private String totalCount;
    @SerializedName("current_timestamp")
    @Expose
    private String currentTimeStamp;
    @SerializedName("list")
    @Expose
    private List<Order> list = null;

    public Integer getCountPerPage() {
        return countPerPage;
    }

    public String getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public List<Order> getList() {
        return list;
    }

    public String getPage() {
        return page;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setCountPerPage(Integer countPerPage) {
        this.countPerPage = countPerPage;
    }

    public void setCurrentTimeStamp(String currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    public void setList(List<Order> list) {
        this.list = list;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

}
