/*
 * Holds the dashboard summary decoded by Gson. It counts orders for the current month and week,
 * buyers, menu cards and items, store orders, feedback, and pending store front and online store
 * entries. It also carries nested earning, expense, store, theme and earnings-captured objects and
 * a balance-check URL. The counters are primitive ints, so any the server leaves out read as 0,
 * while nested objects and the URL read as null when absent. Each value has a plain getter and
 * setter with no derived logic.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsBuddyDashboardData {

    /**
     * Field names mostly match their JSON keys; the exceptions are activeMenuCardsCount, read into
     * menuCardsCount, and earningsCaptured, read into earningsCapturedData.
     */
    @SerializedName("ordersCountCurrentMonth")
    @Expose
    private int ordersCountCurrentMonth;
    @SerializedName("ordersCountCurrentWeek")
    @Expose
    private int ordersCountCurrentWeek;
    @SerializedName("buyersCount")
    @Expose
    private int buyersCount;
    /**
     * Reads the key activeMenuCardsCount, not menuCardsCount, so getMenuCardsCount returns
     * whatever the server sends under that key, separate from totalMenuCardsCount.
     */
    @SerializedName("activeMenuCardsCount")
    @Expose
    private int menuCardsCount;
    @SerializedName("totalMenuCardsCount")
    @Expose
    private int totalMenuCardsCount;
    @SerializedName("textMenuCardsCount")
    @Expose
    private int textMenuCardsCount;
    @SerializedName("menuItemsCount")
    @Expose
    private int menuItemsCount;
    @SerializedName("storeOrdersCount")
    @Expose
    private int storeOrdersCount;
    @SerializedName("feedbacksCount")
    @Expose
    private int feedbacksCount;

    /**
     * Nested objects from here on stay null when their key is missing, so callers must check them
     * before reading inner values.
     */
    @SerializedName("earningSummary")
    @Expose
    private FreeToolsDashboardEarningSummaryData earningSummary;
    @SerializedName("expensesCaptured")
    @Expose
    private FreeToolsExpensesCaptured expensesCaptured;
    @SerializedName("store")
    @Expose
    private FreeToolsPostLiveStore store;
    /**
     * Kept as a raw string; nothing here checks or parses it.
     */
    @SerializedName("advanceBalanceCheckUrl")
    @Expose
    private String advanceBalanceCheckUrl;

    /**
     * An int like the counters above, so an absent key reads as 0 rather than null.
     */
    @SerializedName("pendingStoreFrontAndOnlineStoreCount")
    @Expose
    private int pendingStoreFrontAndOnlineStoreCount;
    @SerializedName("menuCardThemesBanner")
    @Expose
    private MenuCardsThemeBanner menuCardThemesBanner;
    /**
     * Like menuCardThemesBanner above, this nested object is null when the server omits it.
     */
    @SerializedName("limitedTimeTheme")
    @Expose
    private FreeToolsLimitedTimeThemeData limitedTimeTheme;
    @SerializedName("userMenuCardThemesCount")
    @Expose
    private int userMenuCardThemesCount;
    /**
     * Reads the key earningsCaptured; the Data suffix exists only on the Java side.
     */
    @SerializedName("earningsCaptured")
    @Expose
    private EarningsCapturedData earningsCapturedData;

    /**
     * Getters return the stored values as they are, so a 0 can mean either a real zero or a key
     * missing from the response.
     */
    public int getOrdersCountCurrentMonth() {
        return ordersCountCurrentMonth;
    }

    public void setOrdersCountCurrentMonth(int ordersCountCurrentMonth) {
        this.ordersCountCurrentMonth = ordersCountCurrentMonth;
    }

    public int getOrdersCountCurrentWeek() {
        return ordersCountCurrentWeek;
    }

    public void setOrdersCountCurrentWeek(int ordersCountCurrentWeek) {
        this.ordersCountCurrentWeek = ordersCountCurrentWeek;
    }

    public int getBuyersCount() {
        return buyersCount;
    }

    public void setBuyersCount(int buyersCount) {
        this.buyersCount = buyersCount;
    }

    public int getMenuCardsCount() {
        return menuCardsCount;
    }

    public void setMenuCardsCount(int menuCardsCount) {
        this.menuCardsCount = menuCardsCount;
    }

    public int getTotalMenuCardsCount() {
        return totalMenuCardsCount;
    }

    public void setTotalMenuCardsCount(int totalMenuCardsCount) {
        this.totalMenuCardsCount = totalMenuCardsCount;
    }

    public int getTextMenuCardsCount() {
        return textMenuCardsCount;
    }

    public void setTextMenuCardsCount(int textMenuCardsCount) {
        this.textMenuCardsCount = textMenuCardsCount;
    }

    public int getMenuItemsCount() {
        return menuItemsCount;
    }

    public void setMenuItemsCount(int menuItemsCount) {
        this.menuItemsCount = menuItemsCount;
    }

    public int getStoreOrdersCount() {
        return storeOrdersCount;
    }

    public void setStoreOrdersCount(int storeOrdersCount) {
        this.storeOrdersCount = storeOrdersCount;
    }

    public int getFeedbacksCount() {
        return feedbacksCount;
    }

    public void setFeedbacksCount(int feedbacksCount) {
        this.feedbacksCount = feedbacksCount;
    }

    /**
     * Returns null if the response had no earningSummary object.
     */
    public FreeToolsDashboardEarningSummaryData getEarningSummary() {
        return earningSummary;
    }

    public void setEarningSummary(FreeToolsDashboardEarningSummaryData earningSummary) {
        this.earningSummary = earningSummary;
    }

    public FreeToolsExpensesCaptured getExpensesCaptured() {
        return expensesCaptured;
    }

    public void setExpensesCaptured(FreeToolsExpensesCaptured expensesCaptured) {
        this.expensesCaptured = expensesCaptured;
    }

    /**
     * Returns null if the response had no store object.
     */
    public FreeToolsPostLiveStore getStore() {
        return store;
    }

    public void setStore(FreeToolsPostLiveStore store) {
        this.store = store;
    }

    public String getAdvanceBalanceCheckUrl() {
        return advanceBalanceCheckUrl;
    }

    public void setAdvanceBalanceCheckUrl(String advanceBalanceCheckUrl) {
        this.advanceBalanceCheckUrl = advanceBalanceCheckUrl;
    }

    /**
     * Returns 0 both when the server reports none pending and when the key was absent.
     */
    public int getPendingStoreFrontAndOnlineStoreCount() {
        return pendingStoreFrontAndOnlineStoreCount;
    }

    public void setPendingStoreFrontAndOnlineStoreCount(int pendingStoreFrontAndOnlineStoreCount) {
        this.pendingStoreFrontAndOnlineStoreCount = pendingStoreFrontAndOnlineStoreCount;
    }

    public MenuCardsThemeBanner getMenuCardThemesBanner() {
        return menuCardThemesBanner;
    }

    public void setMenuCardThemesBanner(MenuCardsThemeBanner menuCardThemesBanner) {
        this.menuCardThemesBanner = menuCardThemesBanner;
    }

    public FreeToolsLimitedTimeThemeData getLimitedTimeTheme() {
        return limitedTimeTheme;
    }

    public void setLimitedTimeTheme(FreeToolsLimitedTimeThemeData limitedTimeTheme) {
        this.limitedTimeTheme = limitedTimeTheme;
    }

    public int getUserMenuCardThemesCount() {
        return userMenuCardThemesCount;
    }

    public void setUserMenuCardThemesCount(int userMenuCardThemesCount) {
        this.userMenuCardThemesCount = userMenuCardThemesCount;
    }

    public EarningsCapturedData getEarningsCapturedData() {
        return earningsCapturedData;
    }

    public void setEarningsCapturedData(EarningsCapturedData earningsCapturedData) {
        this.earningsCapturedData = earningsCapturedData;
    }
}
