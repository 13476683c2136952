/*
 * Groups two pending-rating lists from one reply: foody entries under "foody" and dish entries
 * under "dish". Either list stays null when its key is missing, so each needs its own null check.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RatingData {

    @SerializedName("foody")
    @Expose
    private List<RatingFoody> ratingFoody = null;

    @SerializedName("dish")
    @Expose
    private List<RatingDish> ratingDish = null;

    public List<RatingDish> getRatingDish() {
        return ratingDish;
    }

    public List<RatingFoody> getRatingFoody() {
        return ratingFoody;
    }

    public void setRatingDish(List<RatingDish> ratingDish) {
        this.ratingDish = ratingDish;
    }

    public void setRatingFoody(List<RatingFoody> ratingFoody) {
        this.ratingFoody = ratingFoody;
    }
}
