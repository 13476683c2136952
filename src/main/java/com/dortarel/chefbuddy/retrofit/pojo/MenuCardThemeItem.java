package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * One "menuCardItems" entry of a menu card with theme.
 */
public class MenuCardThemeItem {
}
