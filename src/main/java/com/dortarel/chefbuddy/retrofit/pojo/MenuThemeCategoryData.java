package com.dortarel.chefbuddy.retrofit.pojo;

import java.io.Serializable;

/**
 * The "menuThemeCategory" object of a menu card theme.
 */
public class MenuThemeCategoryData implements Serializable {
}
