/*
 * Holds one contest participant record decoded by Gson. It nests a ContestEvent, a
 * ContestParticipantStore and a ContestClaimDetails, along with rank, a visit count and status
 * flags. Because the class implements Serializable, Java serialization of an instance also walks
 * those nested objects, and each one must be serializable for writing to succeed; ContestEvent is
 * one that does implement Serializable.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.ContestClaimDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContestParticipant implements Serializable {

    /**
     * The JSON key is _id while the field is id.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("contestEvent")
    @Expose
    private ContestEvent contestEvent;
    @SerializedName("store")
    @Expose
    private ContestParticipantStore store;
    @SerializedName("claimDetails")
    @Expose
    private ContestClaimDetails claimDetails;
    /**
     * Kept as the raw string from the payload; nothing here parses it.
     */
    @SerializedName("latestStoreVisitAt")
    @Expose
    private String latestStoreVisitAt;
    /**
     * isLive, isEventStartNotificationSeen and isWinner are Boolean wrappers that are null when
     * their keys are absent. Their accessors drop the is prefix: getLive,
     * getEventStartNotificationSeen and getWinner.
     */
    @SerializedName("isLive")
    @Expose
    private Boolean isLive;
    @SerializedName("isEventStartNotificationSeen")
    @Expose
    private Boolean isEventStartNotificationSeen;
    @SerializedName("groupName")
    @Expose
    private String groupName;
    /**
     * rank and storeVisitsCount are taken as sent; nothing here orders participants or counts
     * visits.
     */
    @SerializedName("rank")
    @Expose
    private Integer rank;
    @SerializedName("storeVisitsCount")
    @Expose
    private Integer storeVisitsCount;
    @SerializedName("isWinner")
    @Expose
    private Boolean isWinner;

    public ContestClaimDetails getClaimDetails() {
        return claimDetails;
    }

    public ContestEvent getContestEvent() {
        return contestEvent;
    }

    public Boolean getEventStartNotificationSeen() {
        return isEventStartNotificationSeen;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public String getLatestStoreVisitAt() {
        return latestStoreVisitAt;
    }

    public Boolean getLive() {
        return isLive;
    }

    public Integer getRank() {
        return rank;
    }

    public ContestParticipantStore getStore() {
        return store;
    }

    public Integer getStoreVisitsCount() {
        return storeVisitsCount;
    }

    public Boolean getWinner() {
        return isWinner;
    }

    public void setClaimDetails(ContestClaimDetails claimDetails) {
        this.claimDetails = claimDetails;
    }

    public void setContestEvent(ContestEvent contestEvent) {
        this.contestEvent = contestEvent;
    }

    /**
     * Changes only this local object; nothing here sends the new value anywhere.
     */
    public void setEventStartNotificationSeen(Boolean eventStartNotificationSeen) {
        isEventStartNotificationSeen = eventStartNotificationSeen;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatestStoreVisitAt(String latestStoreVisitAt) {
        this.latestStoreVisitAt = latestStoreVisitAt;
    }

    public void setLive(Boolean live) {
        isLive = live;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setStore(ContestParticipantStore store) {
        this.store = store;
    }

    public void setStoreVisitsCount(Integer storeVisitsCount) {
        this.storeVisitsCount = storeVisitsCount;
    }

    public void setWinner(Boolean winner) {
        isWinner = winner;
    }
}
