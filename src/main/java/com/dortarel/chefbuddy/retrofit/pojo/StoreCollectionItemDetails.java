/*
 * Holds one menu item's details as parsed by Gson: a category object, a food type, an image URL, a
 * numeric id and a list of variants. It is Serializable, so every object it references must be
 * Serializable too, and the category and variant classes both are. Each variant wraps another
 * StoreCollectionItemDetails, so the structure can nest.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreCollectionItemDetails implements Serializable {
    /**
     * Mapped from "menuItemCategory"; the category object keeps its own local selection flag.
     */
    @SerializedName("menuItemCategory")
    @Expose
    private StoreCollectionMenuItemCategories category;
    @SerializedName("foodType")
    @Expose
    private String foodType;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * The type is Integer rather than int, so a missing "menuItemId" stays null instead of
     * becoming 0.
     */
    @SerializedName("menuItemId")
    @Expose
    private Integer menuItemId;
    /**
     * Declared as a concrete ArrayList; stays null when the JSON has no "variants" key.
     */
    @SerializedName("variants")
    @Expose
    private ArrayList<StoreCollectionItemVariantsData> variants;

    public StoreCollectionMenuItemCategories getCategory() {
        return category;
    }

    public String getFoodType() {
        return foodType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getMenuItemId() {
        return menuItemId;
    }

    public ArrayList<StoreCollectionItemVariantsData> getVariants() {
        return variants;
    }

    public void setCategory(StoreCollectionMenuItemCategories category) {
        this.category = category;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMenuItemId(Integer menuItemId) {
        this.menuItemId = menuItemId;
    }

    public void setVariants(ArrayList<StoreCollectionItemVariantsData> variants) {
        this.variants = variants;
    }

}
