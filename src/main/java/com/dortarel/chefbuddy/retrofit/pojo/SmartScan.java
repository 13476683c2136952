/*
 * Carries one customer summary parsed by Gson: a buyer quality label, a sample flag, an order
 * count and a required order count, the top ordered menu item and a list of order graph points. It
 * holds data only, and each accessor reads or writes a single field.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmartScan {

    @SerializedName("buyerQuality")
    @Expose
    private String buyerQuality;
    /**
     * The primitive fields default to false and 0 when their keys are absent from the JSON, so a
     * missing value cannot be told apart from a real false or zero.
     */
    @SerializedName("isSample")
    @Expose
    private boolean isSample;
    @SerializedName("ordersCount")
    @Expose
    private int ordersCount;
    @SerializedName("ordersRequired")
    @Expose
    private int ordersRequired;
    @SerializedName("topOrderedMenuItem")
    @Expose
    private CustomerTopOrderedMenuItem customerTopOrderedMenuItem = null;
    @SerializedName("ordersGraph")
    @Expose
    private List<CustomerOrdersGraph> customerOrdersGraph = null;

    public String getBuyerQuality() {
        return buyerQuality;
    }

    public List<CustomerOrdersGraph> getCustomerOrdersGraph() {
        return customerOrdersGraph;
    }

    public CustomerTopOrderedMenuItem getCustomerTopOrderedMenuItem() {
        return customerTopOrderedMenuItem;
    }

    public int getOrdersCount() {
        return ordersCount;
    }

    public int getOrdersRequired() {
        return ordersRequired;
    }

    /**
     * The doubled prefix comes from the field name isSample. Renaming this method does not change
     * the JSON key, which the annotation fixes as isSample.
     */
    public boolean isIsSample() {
        return isSample;
    }

    public void setBuyerQuality(String buyerQuality) {
        this.buyerQuality = buyerQuality;
    }

    public void setCustomerOrdersGraph(List<CustomerOrdersGraph> customerOrdersGraph) {
        this.customerOrdersGraph = customerOrdersGraph;
    }

    public void setCustomerTopOrderedMenuItem(CustomerTopOrderedMenuItem customerTopOrderedMenuItem) {
        this.customerTopOrderedMenuItem = customerTopOrderedMenuItem;
    }

    public void setIsSample(boolean isSample) {
        this.isSample = isSample;
    }

    public void setOrdersCount(int ordersCount) {
        this.ordersCount = ordersCount;
    }

    public void setOrdersRequired(int ordersRequired) {
        this.ordersRequired = ordersRequired;
    }
}
