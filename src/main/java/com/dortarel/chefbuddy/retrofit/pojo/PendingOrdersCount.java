/*
 * Collects counts, quest details and request lists from a single JSON object decoded by Gson. Most
 * counters start at "0" or 0 through field initializers. The class has an implicit no-argument
 * constructor that Gson runs, so those defaults survive for keys the payload omits. The lists, the
 * Counts object, the quest level and the timestamp have no default and stay null when absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PendingOrdersCount {

    /**
     * This and several fields below keep counts as strings, so a caller wanting arithmetic must
     * parse them. For example, "0" parses to 0, but non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    @SerializedName("active_dishes_count")
    @Expose
    private String activeDishesCount= "0";

    @SerializedName("orders_received")
    @Expose
    private String ordersReceived= "0";

    @SerializedName("counts")
    @Expose
    private Counts counts;

    @SerializedName("quest_level")
    @Expose
    private String questLevel;

    @SerializedName("last_updated_at")
    @Expose
    private String lastUpdatedAt;

    /**
     * The key is "unseen_quest_rewards" but the field is rewards, reached through getRewards and
     * setRewards.
     */
    @SerializedName("unseen_quest_rewards")
    @Expose
    private List<UnseenQuestReward> rewards = null;

    @SerializedName("recent_quest")
    @Expose
    private List<RecentQuest> recentQuest = null;

    /**
     * Primitive boolean, so a missing key reads as false.
     */
    @SerializedName("is_request_enabled")
    @Expose
    private boolean requestEnabled;

    @SerializedName("request")
    @Expose
    private List<Request> request = null;

    /**
     * Unlike the dish counts, the order counts are Integers. A JSON null for the key still
     * replaces the 0 default with null, so unboxing needs a check.
     */
    @SerializedName("today_orders")
    @Expose
    private Integer todayOrders= 0;

    @SerializedName("tomorrow_orders")
    @Expose
    private Integer tomorrowOrders= 0;

    @SerializedName("other_orders")
    @Expose
    private Integer otherOrders= 0;

    @SerializedName("today_dishes")
    @Expose
    private String todayDishes= "0";

    @SerializedName("tomorrow_dishes")
    @Expose
    private String tomorrowDishes= "0";

    @SerializedName("other_day_dishes")
    @Expose
    private String otherDayDishes= "0";

    @SerializedName("pending_servings")
    @Expose
    private Integer pendingServings= 0;

    /**
     * Key "request_received" (singular) maps to requestsReceived, and "weekly_days_count" below
     * maps to daysCount; matching must follow the annotation strings, not the field names.
     */
    @SerializedName("request_received")
    @Expose
    private String requestsReceived= "0";

    @SerializedName("weekly_days_count")
    @Expose
    private String daysCount= "0";

    public String getActiveDishesCount() {
        return activeDishesCount;
    }

    public Counts getCounts() {
        return counts;
    }

    public String getDaysCount() {
        return daysCount;
    }

    public String getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public String getOrdersReceived() {
        return ordersReceived;
    }

    public String getOtherDayDishes() {
        return otherDayDishes;
    }

    public Integer getOtherOrders() {
        return otherOrders;
    }

    public Integer getPendingServings() {
        return pendingServings;
    }

    public String getQuestLevel() {
        return questLevel;
    }

    public List<RecentQuest> getRecentQuest() {
        return recentQuest;
    }

    public List<Request> getRequest() {
        return request;
    }

    public String getRequestsReceived() {
        return requestsReceived;
    }

    public List<UnseenQuestReward> getRewards() {
        return rewards;
    }

    public String getTodayDishes() {
        return todayDishes;
    }

    public Integer getTodayOrders() {
        return todayOrders;
    }

    public String getTomorrowDishes() {
        return tomorrowDishes;
    }

    public Integer getTomorrowOrders() {
        return tomorrowOrders;
    }

    public boolean isRequestEnabled() {
        return requestEnabled;
    }

    /**
     * Setters accept null and replace the defaults, so getters can return null after a set.
     */
    public void setActiveDishesCount(String activeDishesCount) {
        this.activeDishesCount = activeDishesCount;
    }

    public void setCounts(Counts counts) {
        this.counts = counts;
    }

    public void setDaysCount(String daysCount) {
        this.daysCount = daysCount;
    }

    public void setLastUpdatedAt(String lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public void setOrdersReceived(String ordersReceived) {
        this.ordersReceived = ordersReceived;
    }

    public void setOtherDayDishes(String otherDayDishes) {
        this.otherDayDishes = otherDayDishes;
    }

    public void setOtherOrders(Integer otherOrders) {
        this.otherOrders = otherOrders;
    }

    public void setPendingServings(Integer pendingServings) {
        this.pendingServings = pendingServings;
    }

    public void setQuestLevel(String questLevel) {
        this.questLevel = questLevel;
    }

    public void setRecentQuest(List<RecentQuest> recentQuest) {
        this.recentQuest = recentQuest;
    }

    public void setRequest(List<Request> request) {
        this.request = request;
    }

    public void setRequestEnabled(boolean requestEnabled) {
        this.requestEnabled = requestEnabled;
    }

    public void setRequestsReceived(String requestsReceived) {
        this.requestsReceived = requestsReceived;
    }

    public void setRewards(List<UnseenQuestReward> rewards) {
        this.rewards = rewards;
    }

    public void setTodayDishes(String todayDishes) {
        this.todayDishes = todayDishes;
    }

    public void setTodayOrders(Integer todayOrders) {
        this.todayOrders = todayOrders;
    }

    public void setTomorrowDishes(String tomorrowDishes) {
        this.tomorrowDishes = tomorrowDishes;
    }

    public void setTomorrowOrders(Integer tomorrowOrders) {
        this.tomorrowOrders = tomorrowOrders;
    }
}
