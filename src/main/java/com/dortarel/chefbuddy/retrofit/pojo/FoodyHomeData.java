/*
 * Gathers two availability flags, a level, a goodies product list and unseen quest data from one
 * JSON object. It implements Serializable, so writing it to an object stream also writes
 * everything it holds; the list elements, FoodyUnseenQuestReward and NewFoodyQuestData must then
 * be serializable too, or writing throws NotSerializableException.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FoodyHomeData implements Serializable {

    /**
     * Both primitive flags default to false when their keys are missing.
     */
    @SerializedName("is_goodies_available")
    @Expose
    private boolean isGoodiesAvailable;
    @SerializedName("is_dish_available")
    @Expose
    private boolean isDishAvailable;
    /**
     * The JSON key goodies_list feeds productListData; it stays null when the key is absent, so
     * guard it before iterating.
     */
    @SerializedName("goodies_list")
    @Expose
    private List<ProductListDatum> productListData = null;
    /**
     * An Integer rather than an int, so a missing level is null, and unboxing it into an int
     * throws NullPointerException.
     */
    @SerializedName("level")
    @Expose
    private Integer level;
    @SerializedName("unseen_quest_rewards")
    @Expose
    private List<FoodyUnseenQuestReward> foodyUnseenQuestRewards = null;
    @SerializedName("unseen_quests")
    @Expose
    private NewFoodyQuestData newFoodyQuestData;

    public List<FoodyUnseenQuestReward> getFoodyUnseenQuestRewards() {
        return foodyUnseenQuestRewards;
    }

    public Integer getLevel() {
        return level;
    }

    public NewFoodyQuestData getNewFoodyQuestData() {
        return newFoodyQuestData;
    }

    public List<ProductListDatum> getProductListData() {
        return productListData;
    }

    public boolean isIsDishAvailable() {
        return this.isDishAvailable;
    }

    public boolean isIsGoodiesAvailable() {
        return this.isGoodiesAvailable;
    }

    public void setFoodyUnseenQuestRewards(List<FoodyUnseenQuestReward> foodyUnseenQuestRewards) {
        this.foodyUnseenQuestRewards = foodyUnseenQuestRewards;
    }

    public void setIsDishAvailable(boolean isDishAvailable) {
        this.isDishAvailable = isDishAvailable;
    }

    public void setIsGoodiesAvailable(boolean isGoodiesAvailable) {
        this.isGoodiesAvailable = isGoodiesAvailable;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setNewFoodyQuestData(NewFoodyQuestData newFoodyQuestData) {
        this.newFoodyQuestData = newFoodyQuestData;
    }

    public void setProductListData(List<ProductListDatum> productListData) {
        this.productListData = productListData;
    }
}
