/*
 * Wraps a list of ExpertiseTopicsSeenData under the single field expert_topic_seen, whose name
 * would be the JSON key under default Gson naming.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.ArrayList;

public class ExpertiseTopicsSeenRequestObject {

    private ArrayList<ExpertiseTopicsSeenData> expert_topic_seen;

    /**
     * Keeps the caller's list reference, so later changes to that list show here.
     */
    public ExpertiseTopicsSeenRequestObject(ArrayList<ExpertiseTopicsSeenData> expert_topic_seen) {
        this.expert_topic_seen = expert_topic_seen;
    }

    public ArrayList<ExpertiseTopicsSeenData> getExpert_topic_seen() {
        return expert_topic_seen;
    }

    public void setExpert_topic_seen(ArrayList<ExpertiseTopicsSeenData> expert_topic_seen) {
        this.expert_topic_seen = expert_topic_seen;
    }
}
