/*
 * Groups the alert orders that share one date. The JSON key date maps to alertDate and orders maps
 * to alertOrders, which is null when that key is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlertDatum {
    @Expose
    @SerializedName("date")
    private String alertDate;
    @Expose
    @SerializedName("orders")
    private List<AlertOrder> alertOrders = null;

    public String getAlertDate() {
        return alertDate;
    }

    public List<AlertOrder> getAlertOrders() {
        return alertOrders;
    }

    public void setAlertDate(String alertDate) {
        this.alertDate = alertDate;
    }

    public void setAlertOrders(List<AlertOrder> alertOrders) {
        this.alertOrders = alertOrders;
    }
}
