/*
 * Describes one rating to submit: the rated party, order, type, score and review text;
 * CreateRatingObjectData batches several of these.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.io.Serializable;

public class CreateRatingData implements Serializable {

    private int rating_to;
    private int order_id;
    private String type;
    private int rating;
    private String review;

    /**
     * Leaves the ints at 0 and the strings null until setters run.
     */
    public CreateRatingData() {

    }

    public int getOrder_id() {
        return order_id;
    }

    public int getRating() {
        return rating;
    }

    public int getRating_to() {
        return rating_to;
    }

    public String getReview() {
        return review;
    }

    public String getType() {
        return type;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setRating_to(int rating_to) {
        this.rating_to = rating_to;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets all five fields in one call; no range is checked on rating.
     */
    public CreateRatingData(int rating_to, int order_id, String type, int rating, String review) {
        this.rating_to = rating_to;
        this.order_id = order_id;
        this.type = type;
        this.rating = rating;
        this.review = review;
    }
}
