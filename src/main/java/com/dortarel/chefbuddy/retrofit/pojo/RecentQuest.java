package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * One "recent_quest" entry of the pending orders count.
 */
public class RecentQuest {
}
