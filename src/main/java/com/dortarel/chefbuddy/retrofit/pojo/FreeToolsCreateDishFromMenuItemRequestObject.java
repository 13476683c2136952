/*
 * Collects the fields of a new dish built from a menu item through write-only setters, so that
 * Gson can serialize it as a request body with snake_case keys such as dish_type and
 * synced_menu_item_id. Every field is a nullable wrapper or a String. Any setter left uncalled
 * keeps its field null, and under Gson's default settings that key is left out of the JSON rather
 * than sent as null or zero.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the create dish from menu item call.
 */
public class FreeToolsCreateDishFromMenuItemRequestObject {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("dish_type")
    @Expose
    private String dishType;

    @SerializedName("dish_content")
    @Expose
    private String dishContent;

    @SerializedName("tag_id")
    @Expose
    private String tagId;

    /**
     * This is a boxed Integer rather than an int, so an unset cost stays distinct from 0.
     */
    @SerializedName("cost")
    @Expose
    private Integer cost;

    @SerializedName("net_cost")
    @Expose
    private Integer netCost;

    @SerializedName("service_charge")
    @Expose
    private Integer serviceCharge;

    @SerializedName("synced_menu_item_id")
    @Expose
    private String syncedMenuItemId;

    public void setName(String name) {
        this.name = name;
    }

    public void setDishType(String dishType) {
        this.dishType = dishType;
    }

    public void setDishContent(String dishContent) {
        this.dishContent = dishContent;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setCost(Integer cost) {
        this.cost = cost;
    }

    public void setNetCost(Integer netCost) {
        this.netCost = netCost;
    }

    public void setServiceCharge(Integer serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setSyncedMenuItemId(String syncedMenuItemId) {
        this.syncedMenuItemId = syncedMenuItemId;
    }
}
