/*
 * One month's earnings read from JSON: month and year as ints, and the total amount as a string
 * that is left unparsed here.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EarningsByMonth {

    @SerializedName("month")
    @Expose
    private int month;
    @SerializedName("totalAmount")
    @Expose
    private String totalAmount;
    @SerializedName("year")
    @Expose
    private int year;

    public int getMonth() {
        return month;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public int getYear() {
        return year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setYear(int year) {
        this.year = year;
    }

}
