/*
 * Carries the name, type id and description for creating a topic, all as strings set together by
 * the constructor.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class PostNewTopicRequestObject {

    private String topic_name;
    /**
     * The type id is kept as a String, so it is sent exactly as the caller formats it.
     */
    private String topic_type_id;
    private String topic_description;

    public PostNewTopicRequestObject(final String topic_name, final String topic_type_id,
                                     final String topic_description){
        // The assignment order differs from the parameter order but has no effect, since each
        // field takes the parameter of the same name.
        this.topic_description = topic_description;
        this.topic_name = topic_name;
        this.topic_type_id = topic_type_id;
    }


    public String getTopic_description() {
        return topic_description;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getTopic_type_id() {
        return topic_type_id;
    }

    public void setTopic_description(String topic_description) {
        this.topic_description = topic_description;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public void setTopic_type_id(String topic_type_id) {
        this.topic_type_id = topic_type_id;
    }
}
