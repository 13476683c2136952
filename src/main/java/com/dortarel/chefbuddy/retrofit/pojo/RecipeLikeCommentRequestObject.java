/*
 * Carries the body of a like or unlike request on a comment: a token, the comment id and an
 * is_liked int. The constructor sets all three, storing its commentid argument in comment_id, and
 * the setters can change any of them later.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class RecipeLikeCommentRequestObject {

    private String token;
    private String comment_id;
    private int is_liked;

    public RecipeLikeCommentRequestObject(String token, String commentid, int is_liked) {
        this.token = token;
        this.comment_id = commentid;
        this.is_liked = is_liked;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getToken() {
        return token;
    }


    public int getis_liked() {
        return is_liked;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setis_liked(int is_liked){this.is_liked = is_liked;}


}
