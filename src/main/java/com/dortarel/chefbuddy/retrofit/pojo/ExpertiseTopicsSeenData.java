/*
 * Carries one topic id and one expertise-points id as a pair of strings. The fields have no Gson
 * annotations, so under Gson's default naming their snake_case names are the JSON keys.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class ExpertiseTopicsSeenData {

    private String topic_id;
    private String fb_conversations_topic_expertise_points_id;

    /**
     * Both ids are stored as given, with no null or format check.
     */
    public ExpertiseTopicsSeenData(String topic_id, String fb_conversations_topic_expertise_points_id) {
        this.topic_id = topic_id;
        this.fb_conversations_topic_expertise_points_id = fb_conversations_topic_expertise_points_id;
    }

    public String getFb_conversations_topic_expertise_points_id() {
        return fb_conversations_topic_expertise_points_id;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setFb_conversations_topic_expertise_points_id(String fb_conversations_topic_expertise_points_id) {
        this.fb_conversations_topic_expertise_points_id = fb_conversations_topic_expertise_points_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }
}
