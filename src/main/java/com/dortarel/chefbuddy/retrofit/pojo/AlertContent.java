package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * The "content" object of an alert order.
 */
public class AlertContent {
}
