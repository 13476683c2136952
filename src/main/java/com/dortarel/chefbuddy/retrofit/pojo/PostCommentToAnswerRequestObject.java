/*
 * Builds the body for posting a comment: the comment text plus, optionally, the id and type of
 * what it is attached to.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class PostCommentToAnswerRequestObject {


    /**
     * These two constants are the values intended for entity_type, so the target is either an
     * answer or another comment.
     */
    public static String ENTITY_TYPE_ANSWER = "answer";
    public static String ENTITY_TYPE_COMMENT = "comment";

    private String comment;
    private String entity_origin_id;
    private String entity_type;

    public PostCommentToAnswerRequestObject(final String comment, final String entity_origin_id,
                        final String entity_type){
        // All three fields are filled at once; nothing checks that entity_type is one of the
        // constants.
        this.comment = comment;
        this.entity_origin_id = entity_origin_id;
        this.entity_type = entity_type;
    }

    public PostCommentToAnswerRequestObject(final String comment){
        // Only the text is set; entity_origin_id and entity_type stay null until their setters are
        // called.
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public String getEntity_origin_id() {
        return entity_origin_id;
    }

    public String getEntity_type() {
        return entity_type;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setEntity_origin_id(String entity_origin_id) {
        this.entity_origin_id = entity_origin_id;
    }

    public void setEntity_type(String entity_type) {
        this.entity_type = entity_type;
    }
}
