/*
 * One point of a customer-orders chart, read from camelCase JSON keys: a date label with an
 * average order count and a dish count.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerOrdersGraph {

/**
 * All three values, counts included, are Strings as sent, so a chart needs them parsed to numbers
 * first.
 */
@SerializedName("avgOrdersCount")
@Expose
private String avgOrdersCount;
@SerializedName("date")
@Expose
private String date;
@SerializedName("dishesCount")
@Expose
private String dishesCount;

public String getAvgOrdersCount() {
return avgOrdersCount;
}

public String getDate() {
return date;
}

public String getDishesCount() {
return dishesCount;
}

public void setAvgOrdersCount(String avgOrdersCount) {
this.avgOrdersCount = avgOrdersCount;
}

public void setDate(String date) {
this.date = date;
}

public void setDishesCount(String dishesCount) {
this.dishesCount = dishesCount;
}

}
