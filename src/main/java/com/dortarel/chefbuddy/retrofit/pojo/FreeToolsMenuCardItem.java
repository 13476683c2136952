/*
 * Holds one summary row of a menu card as read by Gson: its id and theme id, name, description and
 * dish count, with no parceling.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsMenuCardItem {
    /**
     * The JSON id maps to menuCardId and is held as a String, so a numeric id such as 12 arrives
     * as the text 12.
     */
    @SerializedName("id")
    @Expose
    private String menuCardId;
    @SerializedName("menuCardThemeId")
    @Expose
    private String menuCardThemeId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Null when the response omits dishesCount, so callers that unbox it must check first.
     */
    @SerializedName("dishesCount")
    @Expose
    private Integer dishesCount;

    public String getMenuCardId() {
        return menuCardId;
    }

    public void setMenuCardId(String menuCardId) {
        this.menuCardId = menuCardId;
    }

    public String getMenuCardThemeId() {
        return menuCardThemeId;
    }

    public void setMenuCardThemeId(String menuCardThemeId) {
        this.menuCardThemeId = menuCardThemeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getDishesCount() {
        return dishesCount;
    }

    public void setDishesCount(Integer dishesCount) {
        this.dishesCount = dishesCount;
    }
}
