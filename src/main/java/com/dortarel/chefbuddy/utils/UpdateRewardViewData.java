/*
 * Holds a token and an array of reward ids. The accessors say RewardIds but the field is
 * quest_reward_ids, the name a field-based serializer would see. The setter stores the given array
 * itself, so later changes to that array show through.
 */
package com.dortarel.chefbuddy.utils;

public class UpdateRewardViewData {
    private String token;
    private String[] quest_reward_ids;

    public String[] getRewardIds() {
        return quest_reward_ids;
    }

    public String getToken() {
        return token;
    }

    public void setRewardIds(String[] reward_ids) {
        this.quest_reward_ids = reward_ids;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
