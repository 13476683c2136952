package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * Response of the buddy alert call.
 */
public class BuddyAlertData {
}
