/*
 * Carries the body of a like or unlike request on an article: a token, the article id and an
 * is_liked int. There are no JSON annotations, so a serializer that works from field names writes
 * keys such as article_id exactly as spelled.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class RecipeLikeUnlikeRequestObject {

    private String token;
    private String article_id;
    private int is_liked;

    public RecipeLikeUnlikeRequestObject(String token, String articleid, int is_liked) {
        this.token = token;
        this.article_id = articleid;
        this.is_liked = is_liked;
    }

    public String getArticle_id() {
        return article_id;
    }

    public String getToken() {
        return token;
    }


    public int getis_liked() {
        return is_liked;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setis_liked(int is_liked){this.is_liked = is_liked;}


}
