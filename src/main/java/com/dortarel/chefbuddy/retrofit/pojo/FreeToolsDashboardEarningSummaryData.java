package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * The "earningSummary" object of the buddy dashboard.
 */
public class FreeToolsDashboardEarningSummaryData {
}
