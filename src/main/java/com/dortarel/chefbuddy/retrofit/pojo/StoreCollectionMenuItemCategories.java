/*
 * Menu category that Gson fills with a name, an id and an item count. It also keeps a local
 * selection flag for the screen that lists categories, and it is Serializable so it can be passed
 * along whole.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreCollectionMenuItemCategories implements Serializable {
    @SerializedName("categoryName")
    @Expose
    private String categoryName;
    /**
     * The type is Integer, so an absent "id" stays null; compare it with equals, not ==, because
     * boxed values above the small cached range are distinct objects.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("menuItemCount")
    @Expose
    private Integer menuItemCount;

    private Boolean isSelected=false;

    public String getCategoryName() {
        return categoryName;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMenuItemCount() {
        return menuItemCount;
    }

    /**
     * The value is a boxed Boolean, so after setSelected(null) it returns null and unboxing it
     * would throw.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMenuItemCount(Integer menuItemCount) {
        this.menuItemCount = menuItemCount;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
