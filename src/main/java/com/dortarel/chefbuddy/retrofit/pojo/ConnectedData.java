/*
 * Summarises a buddy's hub and slot data decoded by Gson: hub and user counts, slot price and slot
 * totals, slot challenges, and four lists of PrimaryHubLevelUpDatum drawn from separate JSON keys.
 * The four lists share one element type, so the group an entry belongs to is known only from the
 * list that holds it. Integer fields stay null when their key is missing. It implements
 * Serializable, so it can be passed whole through Java object serialization.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConnectedData implements Serializable {

    @SerializedName("hub_count")
    @Expose
    private Integer hubCount;
    @SerializedName("slot_price")
    @Expose
    private Integer slotPrice;
    /**
     * The JSON key private_kitchen fills this field, which is read through getPkLevelUpData.
     */
    @SerializedName("private_kitchen")
    @Expose
    private List<PrimaryHubLevelUpDatum> pkLevelUpData = null;
    @SerializedName("primary_hubs")
    @Expose
    private List<PrimaryHubLevelUpDatum> primaryHubLevelUpData = null;
    /**
     * Hubs added by the buddy and hubs added by an admin arrive under two separate keys and are
     * never merged here.
     */
    @SerializedName("secondary_hub_added_by_buddy")
    @Expose
    private List<PrimaryHubLevelUpDatum> secondaryHubAddedByBuddy = null;
    @SerializedName("secondary_hub_added_by_admin")
    @Expose
    private List<PrimaryHubLevelUpDatum> secondaryHubAddedByAdmin = null;
    /**
     * Java serialization writes each list element too, so PrimaryHubLevelUpDatum and SlotChallenge
     * must be Serializable for writing this object to succeed.
     */
    @SerializedName("slot_challenges")
    @Expose
    private List<SlotChallenge> slotChallenges = null;
    @SerializedName("total_slots")
    @Expose
    private Integer totalSlots;

    @SerializedName("total_user_count")
    @Expose
    private Integer totalUserCount;

    /**
     * vacantSlots comes straight from the JSON; nothing here computes it from totalSlots or the
     * other counts.
     */
    @SerializedName("vacant_slots")
    @Expose
    private Integer vacantSlots;

    public Integer getHubCount() {
        return hubCount;
    }

    public List<PrimaryHubLevelUpDatum> getPkLevelUpData() {
        return pkLevelUpData;
    }

    public List<PrimaryHubLevelUpDatum> getPrimaryHubLevelUpData() {
        return primaryHubLevelUpData;
    }

    public List<PrimaryHubLevelUpDatum> getSecondaryHubAddedByAdmin() {
        return secondaryHubAddedByAdmin;
    }

    public List<PrimaryHubLevelUpDatum> getSecondaryHubAddedByBuddy() {
        return secondaryHubAddedByBuddy;
    }

    public List<SlotChallenge> getSlotChallenges() {
        return slotChallenges;
    }

    public Integer getSlotPrice() {
        return slotPrice;
    }

    public Integer getTotalSlots() {
        return totalSlots;
    }

    public Integer getTotalUserCount() {
        return totalUserCount;
    }

    public Integer getVacantSlots() {
        return vacantSlots;
    }

    public void setHubCount(Integer hubCount) {
        this.hubCount = hubCount;
    }

    public void setPkLevelUpData(List<PrimaryHubLevelUpDatum> pkLevelUpData) {
        this.pkLevelUpData = pkLevelUpData;
    }

    public void setPrimaryHubLevelUpData(List<PrimaryHubLevelUpDatum> primaryHubLevelUpData) {
        this.primaryHubLevelUpData = primaryHubLevelUpData;
    }

    public void setSecondaryHubAddedByAdmin(List<PrimaryHubLevelUpDatum> secondaryHubAddedByAdmin) {
        this.secondaryHubAddedByAdmin = secondaryHubAddedByAdmin;
    }

    public void setSecondaryHubAddedByBuddy(List<PrimaryHubLevelUpDatum> secondaryHubAddedByBuddy) {
        this.secondaryHubAddedByBuddy = secondaryHubAddedByBuddy;
    }

    public void setSlotChallenges(List<SlotChallenge> slotChallenges) {
        this.slotChallenges = slotChallenges;
    }

    public void setSlotPrice(Integer slotPrice) {
        this.slotPrice = slotPrice;
    }

    public void setTotalSlots(Integer totalSlots) {
        this.totalSlots = totalSlots;
    }

    public void setTotalUserCount(Integer totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    public void setVacantSlots(Integer vacantSlots) {
        this.vacantSlots = vacantSlots;
    }
}
