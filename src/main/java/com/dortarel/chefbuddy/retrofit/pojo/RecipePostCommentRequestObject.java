/*
 * Carries the body of a comment post on an article: the caller's token, the article id, the
 * article owner's id, the comment text and a user name. There are no JSON annotations, so the
 * underscored field names are the keys a field-based serializer writes.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class RecipePostCommentRequestObject {


    private String token;
    private String article_id;
    private String article_owner_id;
    private String comment;
    private String user_name;

    /**
     * Stores each argument as given, with no null or empty check; articleid is stored in
     * article_id.
     */
    public RecipePostCommentRequestObject(String token, String articleid, String article_owner_id, String comment, String user_name){
        this.token=token;
        this.article_id=articleid;
        this.article_owner_id=article_owner_id;
        this.comment=comment;
        this.user_name=user_name;


    }

    public String getArticle_id() {
        return article_id;
    }

    public String getArticle_owner_id() {
        return article_owner_id;
    }

    public String getComment() {
        return comment;
    }

    public String getToken() {
        return token;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setArticle_owner_id(String article_owner_id) {
        this.article_owner_id = article_owner_id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }


}
