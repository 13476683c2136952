package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * One "event other details" entry of a cooking class.
 */
public class ClassEventDetail {
}
