package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * One "earnings_info" entry of a campaign.
 */
public class EarningsInfo {
}
