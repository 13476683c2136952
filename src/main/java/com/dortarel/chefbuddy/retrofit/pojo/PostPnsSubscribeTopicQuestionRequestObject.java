/*
 * Holds an event name, an entity type and an entity id, all set together by the constructor, for a
 * subscription request on a question or topic.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class PostPnsSubscribeTopicQuestionRequestObject {

    /**
     * pnsTypeForQuestion is meant for a question entity and pnsTypeForTopic for a topic entity, as
     * their text spells out. Nothing here enforces that pairing.
     */
    public static final String pnsTypeForQuestion = "pns_to_question_followed_users_on_answer_given";
    public static final String pnsTypeForTopic = "pns_to_topic_bookmarked_users_on_question_asked";

    private String pns_event_name;
    private String entity_type;//It is either question or topic
    private String entity_origin_id;//Unique id of either the question or topic

    public PostPnsSubscribeTopicQuestionRequestObject(final String pns_event_name, final String entity_type,
                                                      final String entity_origin_id){
        // The assignment order has no effect, since each field takes the parameter of the same
        // name.
        this.entity_origin_id = entity_origin_id;
        this.entity_type = entity_type;
        this.pns_event_name = pns_event_name;
    }


    public String getEntity_origin_id() {
        return entity_origin_id;
    }

    public String getEntity_type() {
        return entity_type;
    }

    public String getPns_event_name() {
        return pns_event_name;
    }

    public void setEntity_origin_id(String entity_origin_id) {
        this.entity_origin_id = entity_origin_id;
    }

    public void setEntity_type(String entity_type) {
        this.entity_type = entity_type;
    }

    public void setPns_event_name(String pns_event_name) {
        this.pns_event_name = pns_event_name;
    }
}
