/*
 * Gson model for one article section: a header, its text, a list of image strings and an int
 * order, each read from the matching JSON key and exposed through plain accessors.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArticlesData {


    @SerializedName("header")
    @Expose
    private String header;
    @SerializedName("article_text")
    @Expose
    private String article_text;
    @SerializedName("images")
    @Expose
    private ArrayList<String> images;
    /**
     * Primitive int, so a section without an "order" key gets 0.
     */
    @SerializedName("order")
    @Expose
    private int order;

    //Getter Setter Methods


    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }


    public String getArticle_text() {
        return article_text;
    }

    public void setArticle_text(String article_text) {
        this.article_text = article_text;
    }


    /**
     * Returns the stored list object itself, so changes a caller makes to it are also seen through
     * this model.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }


    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }


}
