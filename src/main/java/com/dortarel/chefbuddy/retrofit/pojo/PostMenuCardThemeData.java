/*
 * Carries a single theme id as a primitive int, so an unset or missing value is 0, not null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class PostMenuCardThemeData {
    private int menuCardThemeId;

    public int getMenuCardThemeId() {
        return menuCardThemeId;
    }

    public void setMenuCardThemeId(int menuCardTheme) {
        this.menuCardThemeId = menuCardTheme;
    }
}
