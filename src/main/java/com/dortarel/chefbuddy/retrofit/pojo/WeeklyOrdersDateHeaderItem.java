/*
 * Plain header row for a weekly orders list, holding a date string, that date's order count and a
 * mutable selection flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class WeeklyOrdersDateHeaderItem {

    /**
     * Starts at 0 when the no-argument constructor is used. The two-argument constructor copies
     * its Integer exactly as given, including null.
     */
    private Integer numOfOrders = 0;
    private String ordersDate;
    /**
     * Starts false under both constructors.
     */
    private boolean isSelected = false;

    public WeeklyOrdersDateHeaderItem() {
    }

    public Integer getNumOfOrders() {
        return numOfOrders;
    }

    public String getordersDate() {
        return ordersDate;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setNumOfOrders(Integer numOfOrders) {
        this.numOfOrders = numOfOrders;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setordersDate(String ordersDate) {
        this.ordersDate = ordersDate;
    }

    public WeeklyOrdersDateHeaderItem(String ordersDate, Integer numberOfOrders) {
        this.ordersDate = ordersDate;
        this.numOfOrders = numberOfOrders;
    }
}
