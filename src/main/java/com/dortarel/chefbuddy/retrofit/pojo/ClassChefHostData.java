package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * One "meet the chef" or "notes by host" entry of a cooking class.
 */
public class ClassChefHostData {
}
