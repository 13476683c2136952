/*
 * Carries a page of menu card themes, their metadata and a total count as Gson maps them from
 * JSON.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FTMenuThemeData {

    /**
     * Null, not empty, when the key is missing.
     */
    @SerializedName("menuCardThemes")
    @Expose
    private List<MenuCardTheme> menuCardThemes = null;
    /**
     * JSON key "metadata" feeds a field with a different name; the annotation is what ties them.
     */
    @SerializedName("metadata")
    @Expose
    private MenuThemesMetaData menuThemesMetaData;
    /**
     * Boxed Integer, so it stays null when absent; unboxing it then throws NullPointerException.
     */
    @SerializedName("totalThemesCount")
    @Expose
    private Integer totalThemesCount;

    public List<MenuCardTheme> getMenuCardThemes() {
        return menuCardThemes;
    }

    public MenuThemesMetaData getMenuThemesMetaData() {
        return menuThemesMetaData;
    }

    public Integer getTotalThemesCount() {
        return totalThemesCount;
    }

    public void setMenuCardThemes(List<MenuCardTheme> menuCardThemes) {
        this.menuCardThemes = menuCardThemes;
    }

    public void setMenuThemesMetaData(MenuThemesMetaData menuThemesMetaData) {
        this.menuThemesMetaData = menuThemesMetaData;
    }

    public void setTotalThemesCount(Integer totalThemesCount) {
        this.totalThemesCount = totalThemesCount;
    }
}
