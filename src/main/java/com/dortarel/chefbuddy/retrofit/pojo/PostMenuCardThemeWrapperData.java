/*
 * Nests a PostMenuCardThemeData under userMenuCardTheme, so the body is one object holding the
 * theme id.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class PostMenuCardThemeWrapperData {

    private PostMenuCardThemeData userMenuCardTheme;

    public PostMenuCardThemeData getUserMenuCardTheme() {
        return userMenuCardTheme;
    }

    public void setUserMenuCardTheme(PostMenuCardThemeData postCollectionData) {
        this.userMenuCardTheme = postCollectionData;
    }
}
