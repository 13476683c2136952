package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * Response of the hub list call.
 */
public class HubList {
}
