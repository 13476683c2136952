/*
 * Maps the state of an orders import request from JSON: the file key, the owning user, a status,
 * the number of orders, how many buyers and menu items matched, and the lists of new buyers and
 * new menu items. Accessors read and assign fields directly, without copying or validation.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if the stored list objects and their elements
 * can be serialized as well.
 */
public class OrdersImportRequest implements Serializable {

    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("fileKey")
    @Expose
    private String fileKey;
    /**
     * The JSON key "_id" is mapped onto id by the annotation.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * The three counts are primitive ints, so any missing key reads as 0 rather than null.
     */
    @SerializedName("matchedBuyerCount")
    @Expose
    private int matchedBuyerCount;
    @SerializedName("matchedMenuItemsCount")
    @Expose
    private int matchedMenuItemsCount;
    /**
     * Both lists start as null and stay null when their JSON key is absent, so check them before
     * use.
     */
    @SerializedName("newBuyers")
    @Expose
    private List<NewBuyer> newBuyers = null;
    @SerializedName("newMenuItems")
    @Expose
    private List<NewMenuItem> newMenuItems = null;
    @SerializedName("ordersCount")
    @Expose
    private int ordersCount;
    /**
     * Status stays a free string; no set of allowed values is enforced here.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("userId")
    @Expose
    private String userId;
    /**
     * The JSON key "__v" reads as 0 when absent.
     */
    @SerializedName("__v")
    @Expose
    private int v;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getId() {
        return id;
    }

    public int getMatchedBuyerCount() {
        return matchedBuyerCount;
    }

    public int getMatchedMenuItemsCount() {
        return matchedMenuItemsCount;
    }

    /**
     * Returns the stored list itself, which may be null; changes made to it also change this
     * object.
     */
    public List<NewBuyer> getNewBuyers() {
        return newBuyers;
    }

    public List<NewMenuItem> getNewMenuItems() {
        return newMenuItems;
    }

    public int getOrdersCount() {
        return ordersCount;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    public int getV() {
        return v;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatchedBuyerCount(int matchedBuyerCount) {
        this.matchedBuyerCount = matchedBuyerCount;
    }

    public void setMatchedMenuItemsCount(int matchedMenuItemsCount) {
        this.matchedMenuItemsCount = matchedMenuItemsCount;
    }

    public void setNewBuyers(List<NewBuyer> newBuyers) {
        this.newBuyers = newBuyers;
    }

    public void setNewMenuItems(List<NewMenuItem> newMenuItems) {
        this.newMenuItems = newMenuItems;
    }

    public void setOrdersCount(int ordersCount) {
        this.ordersCount = ordersCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setV(int v) {
        this.v = v;
    }
}
