/*
 * Describes one menu item together with its variant group: the group's name, a multi-select flag
 * and the list of variant entries. Every scalar field is boxed, so any of them may be null. The
 * variants list starts empty, but setVariants can replace it with null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.ArrayList;
import java.util.List;

public class PostMenuItemVariantData {
    /**
     * getVariants returns an empty list rather than null until setVariants replaces it.
     */
    private List<MenuItemVariantResponseData> variants = new ArrayList<>();

    private String variantName;

    /**
     * isMultiSelect and isVeg are Boolean, not boolean. Their getters return null when unset, and
     * using that null in a condition throws NullPointerException on unboxing.
     */
    private Boolean isMultiSelect;

    private String description;

    private String imageKey;

    private Boolean isVeg;

    /**
     * The category is referenced by id only; no category object is held here.
     */
    private Integer menuItemCategoryId;

    private String name;

    /**
     * Price is a Float that may be null, and unboxing it in arithmetic while unset throws
     * NullPointerException.
     */
    private Float price;

    public String getDescription() {
        return description;
    }

    public String getImageKey() {
        return imageKey;
    }

    public Integer getMenuItemCategoryId() {
        return menuItemCategoryId;
    }

    public String getName() {
        return name;
    }

    public Float getPrice() {
        return price;
    }

    public String getVariantName() {
        return variantName;
    }

    public List<MenuItemVariantResponseData> getVariants() {
        return variants;
    }

    public Boolean isMultiSelect() {
        return isMultiSelect;
    }

    public Boolean isVeg() {
        return isVeg;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setMenuItemCategoryId(Integer menuItemCategoryId) {
        this.menuItemCategoryId = menuItemCategoryId;
    }

    public void setMultiSelect(Boolean multiSelect) {
        // Writes the isMultiSelect field; this setter and isMultiSelect() form the accessor pair.
        isMultiSelect = multiSelect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    public void setVariants(List<MenuItemVariantResponseData> variants) {
        this.variants = variants;
    }

    public void setVeg(Boolean veg) {
        isVeg = veg;
    }
}
