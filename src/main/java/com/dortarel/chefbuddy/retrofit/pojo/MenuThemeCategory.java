/*
 * Maps a category's id, name and theme count from JSON and adds a local selected flag that code
 * can set and read when categories are used as filters.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A menu theme category used as a theme filter, with a client-side selected flag.
 */
public class MenuThemeCategory implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * A boxed Integer that is null when the key is absent, so unboxing it, for example to show a
     * count, throws NullPointerException.
     */
    @SerializedName("menuThemesCount")
    @Expose
    private Integer menuThemesCount;

    /**
     * Starts false on a new instance and has no JSON key declared for it.
     */
    private boolean selected;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getMenuThemesCount() {
        return menuThemesCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
