/*
 * Maps a summary JSON object onto boxed fields through Gson: a carousel list, a wallet balance as
 * Double, and several counters as Integer. Every field is boxed, so each getter can return null
 * when the key is absent. Callers that unbox these values into primitives will throw a
 * NullPointerException when that happens. Setters replace values without any checks.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MarketData {
    @SerializedName("carousel")
    @Expose
    private List<MarketCarousel> marketCarousel = null;
    @SerializedName("wallet_balance")
    @Expose
    private Double walletBalance;
    @SerializedName("total_requests_on")
    @Expose
    private Integer totalRequestsOn;
    @SerializedName("is_new_slot_unlocked")
    @Expose
    private Boolean isNewSlotUnlocked;
    @SerializedName("meal_request_count")
    @Expose
    private Integer mealRequestCount;
    @SerializedName("total_store_items")
    @Expose
    private Integer totalStoreItems;
    @SerializedName("new_store_items_count")
    @Expose
    private Integer newStoreItemsCount;
    /**
     * The JSON key is campaign_reward_amount while the Java name is campaignReward, so renaming
     * the field does not change what Gson reads.
     */
    @SerializedName("campaign_reward_amount")
    @Expose
    private Integer campaignReward;
    @SerializedName("total_hubs")
    @Expose
    private Integer totalHubs;

    public Integer getCampaignReward() {
        return campaignReward;
    }

    public List<MarketCarousel> getMarketCarousel() {
        return marketCarousel;
    }

    public Integer getMealRequestCount() {
        return mealRequestCount;
    }

    /**
     * Returns the boxed flag, which is null rather than false when is_new_slot_unlocked is absent.
     */
    public Boolean getNewSlotUnlocked() {
        return isNewSlotUnlocked;
    }

    public Integer getNewStoreItemsCount() {
        return newStoreItemsCount;
    }

    public Integer getTotalHubs() {
        return totalHubs;
    }

    public Integer getTotalRequestsOn() {
        return totalRequestsOn;
    }

    public Integer getTotalStoreItems() {
        return totalStoreItems;
    }

    public Double getWalletBalance() {
        return walletBalance;
    }

    public void setCampaignReward(Integer campaignReward) {
        this.campaignReward = campaignReward;
    }

    public void setMarketCarousel(List<MarketCarousel> marketCarousel) {
        this.marketCarousel = marketCarousel;
    }

    public void setMealRequestCount(Integer mealRequestCount) {
        this.mealRequestCount = mealRequestCount;
    }

    public void setNewSlotUnlocked(Boolean newSlotUnlocked) {
        isNewSlotUnlocked = newSlotUnlocked;
    }

    public void setNewStoreItemsCount(Integer newStoreItemsCount) {
        this.newStoreItemsCount = newStoreItemsCount;
    }

    public void setTotalHubs(Integer totalHubs) {
        this.totalHubs = totalHubs;
    }

    public void setTotalRequestsOn(Integer totalRequestsOn) {
        this.totalRequestsOn = totalRequestsOn;
    }

    public void setTotalStoreItems(Integer totalStoreItems) {
        this.totalStoreItems = totalStoreItems;
    }

    public void setWalletBalance(Double walletBalance) {
        this.walletBalance = walletBalance;
    }
}
