/*
 * Holds a product's smart scan result as Gson reads it from JSON: a list of repeat-order graph
 * entries, a sample flag, a quality object and two order counts. Every field is boxed or a
 * reference, so each one can be null when its key is missing. Callers that unbox ordersCount,
 * ordersRequired or isSample must check for null first, or the unboxing throws.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreeToolsProductSmartScan {



    @SerializedName("repeatOrdersGraph")
    @Expose
    private List<ProductSmartScanRepeatOrdersGraph> repeatOrdersGraph = null;
    /**
     * Reached through getSample and setSample, whose names drop the "is" prefix that the field and
     * the JSON key both carry.
     */
    @SerializedName("isSample")
    @Expose
    private Boolean isSample;
    @SerializedName("menuItemQuality")
    @Expose
    private MenuItemQuality menuItemQuality;
    @SerializedName("ordersCount")
    @Expose
    private Integer ordersCount;
    @SerializedName("ordersRequired")
    @Expose
    private Integer ordersRequired;




    public MenuItemQuality getMenuItemQuality() {
        return menuItemQuality;
    }

    public void setMenuItemQuality(MenuItemQuality menuItemQuality) {
        this.menuItemQuality = menuItemQuality;
    }

    public Integer getOrdersCount() {
        return ordersCount;
    }

    public void setOrdersCount(Integer ordersCount) {
        this.ordersCount = ordersCount;
    }

    public Integer getOrdersRequired() {
        return ordersRequired;
    }

    public void setOrdersRequired(Integer ordersRequired) {
        this.ordersRequired = ordersRequired;
    }



    public List<ProductSmartScanRepeatOrdersGraph> getRepeatOrdersGraph() {
        return repeatOrdersGraph;
    }

    public void setRepeatOrdersGraph(List<ProductSmartScanRepeatOrdersGraph> repeatOrdersGraph) {
        this.repeatOrdersGraph = repeatOrdersGraph;
    }

    public Boolean getSample() {
        return isSample;
    }

    public void setSample(Boolean sample) {
        isSample = sample;
    }
}
