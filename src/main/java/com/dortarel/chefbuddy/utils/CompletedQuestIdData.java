package com.dortarel.chefbuddy.utils;

/**
 * Request body asking for the completed quests with these ids. Serialized by field name.
 */
public class CompletedQuestIdData {
    private String token;
    private String[] quest_id;

    public void setToken(String token) {
        this.token = token;
    }

    public void setQuest_id(String[] quest_id) {
        this.quest_id = quest_id;
    }
}
