/*
 * Holds seller totals as read from JSON: sale, expense and profit as boxed integers, plus
 * graphData, a list of FreeToolsSellerStatisticsData points that carry the same three keys along
 * with a time label. The totals are stored exactly as sent, with no arithmetic between them here,
 * and any missing key leaves null.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreeToolsSellerStatistics {

    @SerializedName("sale")
    @Expose
    private Integer sale;
    @SerializedName("expense")
    @Expose
    private Integer expense;
    @SerializedName("profit")
    @Expose
    private Integer profit;
    @SerializedName("graphData")
    @Expose
    private List<FreeToolsSellerStatisticsData> graphData = null;

    public Integer getExpense() {
        return expense;
    }

    public List<FreeToolsSellerStatisticsData> getGraphData() {
        return graphData;
    }

    public Integer getProfit() {
        return profit;
    }

    public Integer getSale() {
        return sale;
    }

    public void setExpense(Integer expense) {
        this.expense = expense;
    }

    public void setGraphData(List<FreeToolsSellerStatisticsData> graphData) {
        this.graphData = graphData;
    }

    public void setProfit(Integer profit) {
        this.profit = profit;
    }

    public void setSale(Integer sale) {
        this.sale = sale;
    }
}
