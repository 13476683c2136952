/*
 * Groups products under one item category: the category's name and numeric id, with its goodies as
 * ProductListDatum entries.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllGoody {

    @SerializedName("category_name")
    @Expose
    private String categoryName;
    /**
     * itemCategoryId is a primitive, so a missing key leaves 0, while a missing goodies key leaves
     * that list null.
     */
    @SerializedName("item_category_id")
    @Expose
    private int itemCategoryId;
    @SerializedName("goodies")
    @Expose
    private List<ProductListDatum> goodies = null;

    public String getCategoryName() {
        return categoryName;
    }

    public List<ProductListDatum> getGoodies() {
        return goodies;
    }

    public int getItemCategoryId() {
        return itemCategoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setGoodies(List<ProductListDatum> goodies) {
        this.goodies = goodies;
    }

    public void setItemCategoryId(int itemCategoryId) {
        this.itemCategoryId = itemCategoryId;
    }
}
