/*
 * Holds one point of the seller statistics graph: a time label kept as the raw string from JSON,
 * and sale, expense and profit as boxed integers. Nothing is parsed or computed here, and a
 * missing key leaves its field null, so callers must check before unboxing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsSellerStatisticsData {
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("sale")
    @Expose
    private Integer sale;
    @SerializedName("expense")
    @Expose
    private Integer expense;
    @SerializedName("profit")
    @Expose
    private Integer profit;

    public Integer getExpense() {
        return expense;
    }

    public Integer getProfit() {
        return profit;
    }

    public Integer getSale() {
        return sale;
    }

    public String getTime() {
        return time;
    }

    public void setExpense(Integer expense) {
        this.expense = expense;
    }

    public void setProfit(Integer profit) {
        this.profit = profit;
    }

    public void setSale(Integer sale) {
        this.sale = sale;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
