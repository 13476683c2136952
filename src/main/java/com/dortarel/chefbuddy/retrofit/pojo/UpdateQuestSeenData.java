/*
 * Pairs a token with an array of quest ids; with no @SerializedName, Gson uses the field names
 * token and quest_ids as the JSON keys.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class UpdateQuestSeenData 
{
    private String token;
    private int[] quest_ids;
    
    public int[] getQuest_ids() {
        return quest_ids;
    }

    public String getToken() {
        return token;
    }

    public void setQuest_ids(int[] quest_ids) {
        this.quest_ids = quest_ids;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
