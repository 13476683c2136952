/*
 * One alert entry: its AlertContent, a seen marker, a delivery time, and an action name paired
 * with a numeric action id.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlertOrder {
    @Expose
    @SerializedName("content")
    private AlertContent alertContent;
    /**
     * seen is an Integer, not a boolean, so it holds whatever number arrives and is null when the
     * key is missing.
     */
    @Expose
    @SerializedName("seen")
    private Integer seen;
    @Expose
    @SerializedName("delivery_time")
    private String deliveryTime;
    @Expose
    @SerializedName("action_name")
    private String actionName;
    /**
     * action_id keeps its underscore in the field and accessor names, unlike the camelCase
     * actionName beside it; it is also boxed and may be null.
     */
    @Expose
    @SerializedName("action_id")
    private Integer action_id;

    public String getActionName() {
        return actionName;
    }

    public Integer getAction_id() {
        return action_id;
    }

    public AlertContent getAlertContent() {
        return alertContent;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public Integer getSeen() {
        return seen;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setAction_id(Integer action_id) {
        this.action_id = action_id;
    }

    public void setAlertContent(AlertContent alertContent) {
        this.alertContent = alertContent;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setSeen(Integer seen) {
        this.seen = seen;
    }
}
