/*
 * Gathers a private kitchen's full settings in one Gson-mapped object. It holds the id, the status
 * and several counters as strings, nested objects for kitchen type, plan and security level, and
 * lists of members and pending member requests. Only Gson reflection and the setters fill the
 * fields, so any key missing from the JSON leaves its field null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrivateKitchenSettings {

    /**
     * Every count in this class is a String: hubs_count, members_count, requests_count,
     * today_orders_count, total_orders_count and unread_notifications_count. Callers must parse
     * them before doing arithmetic or comparisons.
     */
    @SerializedName("hubs_count")
    @Expose
    private String hubsCount;

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Maps "kitchen_type" to an object rather than the plain string used in
     * PrivateKitchenPlanData; its getter is named getKitchenTypeSettings rather than after the
     * field.
     */
    @SerializedName("kitchen_type")
    @Expose
    private KitchenTypeSettings kitchenType;

    @SerializedName("members_count")
    @Expose
    private String membersCount;

    /**
     * Read through getPlanSettings and set through setPlanSettings, not through a getPlan/setPlan
     * pair.
     */
    @SerializedName("plan")
    @Expose
    private PlanSettings plan;

    /**
     * The JSON key is "requests_count", but the field and its accessors use the singular
     * "requestCount".
     */
    @SerializedName("requests_count")
    @Expose
    private String requestCount;

    /**
     * Exposed as getSecurityLevelSettings; a null here means the key was absent.
     */
    @SerializedName("security_level")
    @Expose
    private SecurityLevelSettings securityLevel;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("today_orders_count")
    @Expose
    private String todayOrdersCount;

    @SerializedName("total_orders_count")
    @Expose
    private String totalOrdersCount;

    @SerializedName("unread_notifications_count")
    @Expose
    private String unreadNotificationsCount;

    /**
     * Null until Gson fills it, and left null if the key is absent, so check before iterating. The
     * same holds for requests.
     */
    @SerializedName("members")
    @Expose
    private List<Member> members = null;

    /**
     * Holds pending member requests separately from members; requestCount is a separate server
     * value and is not derived from this list's size.
     */
    @SerializedName("requests")
    @Expose
    private List<MemberRequest> requests = null;

    public String getHubsCount() {
        return hubsCount;
    }

    public String getId() {
        return id;
    }

    public KitchenTypeSettings getKitchenTypeSettings() {
        return kitchenType;
    }

    public List<Member> getMembers() {
        return members;
    }

    public String getMembersCount() {
        return membersCount;
    }

    public PlanSettings getPlanSettings() {
        return plan;
    }

    public String getRequestCount() {
        return requestCount;
    }

    public List<MemberRequest> getRequests() {
        return requests;
    }

    public SecurityLevelSettings getSecurityLevelSettings() {
        return securityLevel;
    }

    public String getStatus() {
        return status;
    }

    public String getTodayOrdersCount() {
        return todayOrdersCount;
    }

    public String getTotalOrdersCount() {
        return totalOrdersCount;
    }

    public String getUnreadNotificationsCount() {
        return unreadNotificationsCount;
    }

    public void setHubsCount(String hubsCount) {
        this.hubsCount = hubsCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKitchenTypeSettings(KitchenTypeSettings kitchenType) {
        this.kitchenType = kitchenType;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }

    public void setMembersCount(String membersCount) {
        this.membersCount = membersCount;
    }

    public void setPlanSettings(PlanSettings plan) {
        this.plan = plan;
    }

    public void setRequestCount(String requestCount) {
        this.requestCount = requestCount;
    }

    public void setRequests(List<MemberRequest> requests) {
        this.requests = requests;
    }

    public void setSecurityLevelSettings(SecurityLevelSettings securityLevel) {
        this.securityLevel = securityLevel;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTodayOrdersCount(String todayOrdersCount) {
        this.todayOrdersCount = todayOrdersCount;
    }

    public void setTotalOrdersCount(String totalOrdersCount) {
        this.totalOrdersCount = totalOrdersCount;
    }

    public void setUnreadNotificationsCount(String unreadNotificationsCount) {
        this.unreadNotificationsCount = unreadNotificationsCount;
    }
}
