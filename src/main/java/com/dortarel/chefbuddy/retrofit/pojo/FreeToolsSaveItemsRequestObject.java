package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of the save menu items call: the ids of the items to save.
 */
public class FreeToolsSaveItemsRequestObject {

    @SerializedName("menuItemIds")
    @Expose
    private ArrayList<Integer> menuItemIds;

    public void setMenuItemIds(ArrayList<Integer> menuItemIds) {
        this.menuItemIds = menuItemIds;
    }
}
