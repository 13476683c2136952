/*
 * Carries one user action aimed at a question, answer, comment or topic as three strings: the kind
 * of entity, the kind of action and the entity's id. The constants supply the action and entity
 * words that callers pass to the constructor. Nothing here checks that the given strings come from
 * those constants.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

//Entity is a particular question or answer or comment
//Topic is a topic to which entities may be associated with.
public class PostActionToEntityTopic {

    /**
     * The literal spellings, such as "upvotes" rather than "upvote", are stored verbatim in
     * entity_action_type, so editing a constant changes the value sent.
     */
    public static String ACTION_TYPE_UPVOTE = "upvotes";
    public static String ACTION_TYPE_BOOKMARK = "bookmark";
    public static String ACTION_TYPE_FOLLOWING = "following";
    public static String ACTION_TYPE_SHARING = "sharing";
    public static String ACTION_TYPE_IRRELEVANT = "irrelevant";
    public static String ACTION_TYPE_CLAIM_EXPERTISE = "claim_expertise";
    public static String ACTION_TYPE_REPORT_ABUSE = "report_abuse";

    /**
     * ENTITY_TYPE_TOPIC lets a topic itself be the target, so entity_origin_id may hold either an
     * entity id or a topic id.
     */
    public static String ENTITY_TYPE_QUESTION = "question";
    public static String ENTITY_TYPE_ANSWER = "answer";
    public static String ENTITY_TYPE_COMMENT = "comment";
    public static String ENTITY_TYPE_TOPIC = "topic";


    /**
     * These snake_case names are the keys used when a field-name-based converter such as Gson
     * writes the object.
     */
    private String entity_type;
    private String entity_action_type;
    private String entity_origin_id;

    //Constructor with necessary parameters
    public PostActionToEntityTopic(String entity_type, String entity_action_type,
                                   String entity_origin_id){
        // All three values are set here; the setters let a caller point the same object at a
        // different target or action.
        this.entity_type = entity_type;
        this.entity_action_type = entity_action_type;
        this.entity_origin_id = entity_origin_id;
    }


    public String getEntity_action_type() {
        return entity_action_type;
    }

    public String getEntity_origin_id() {
        return entity_origin_id;
    }

    public String getEntity_type() {
        return entity_type;
    }

    public void setEntity_action_type(String entity_action_type) {
        this.entity_action_type = entity_action_type;
    }

    public void setEntity_origin_id(String entity_origin_id) {
        this.entity_origin_id = entity_origin_id;
    }

    public void setEntity_type(String entity_type) {
        this.entity_type = entity_type;
    }
}
