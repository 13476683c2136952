/*
 * Gson-mapped summary of one private kitchen. It holds an id, type, plan and security level as
 * strings, four counts, and lists of members and join requests. Getters return the stored
 * references with no copying or checks, and setters replace them.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrivateKitchenData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("kitchen_type")
    @Expose
    private String kitchenType;
    @SerializedName("plan")
    @Expose
    private String plan;
    @SerializedName("security_level")
    @Expose
    private String securityLevel;
    /**
     * The counts are boxed Integers and stay null when their key is absent, so unboxing them needs
     * a check first.
     */
    @SerializedName("members_count")
    @Expose
    private Integer membersCount;
    @SerializedName("hubs_count")
    @Expose
    private Integer hubsCount;
    @SerializedName("orders_total")
    @Expose
    private Integer ordersTotal;
    @SerializedName("orders_today")
    @Expose
    private Integer ordersToday;
    /**
     * Elements are typed Object, so Gson fills them with its generic forms: maps for JSON objects,
     * Double for numbers, String, Boolean, or lists. Callers must cast to match, and the list
     * stays null if the key is absent.
     */
    @SerializedName("members")
    @Expose
    private List<Object> members = null;
    /**
     * Same Object typing as members, so each element needs a cast; the list stays null when the
     * key is missing.
     */
    @SerializedName("join_requests")
    @Expose
    private List<Object> joinRequests = null;

    public Integer getHubsCount() {
        return hubsCount;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the list itself, so any change the caller makes also changes this object.
     */
    public List<Object> getJoinRequests() {
        return joinRequests;
    }

    public String getKitchenType() {
        return kitchenType;
    }

    public List<Object> getMembers() {
        return members;
    }

    public Integer getMembersCount() {
        return membersCount;
    }

    public Integer getOrdersToday() {
        return ordersToday;
    }

    public Integer getOrdersTotal() {
        return ordersTotal;
    }

    public String getPlan() {
        return plan;
    }

    public String getSecurityLevel() {
        return securityLevel;
    }

    public void setHubsCount(Integer hubsCount) {
        this.hubsCount = hubsCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJoinRequests(List<Object> joinRequests) {
        this.joinRequests = joinRequests;
    }

    public void setKitchenType(String kitchenType) {
        this.kitchenType = kitchenType;
    }

    public void setMembers(List<Object> members) {
        this.members = members;
    }

    public void setMembersCount(Integer membersCount) {
        this.membersCount = membersCount;
    }

    public void setOrdersToday(Integer ordersToday) {
        this.ordersToday = ordersToday;
    }

    public void setOrdersTotal(Integer ordersTotal) {
        this.ordersTotal = ordersTotal;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setSecurityLevel(String securityLevel) {
        this.securityLevel = securityLevel;
    }
}
