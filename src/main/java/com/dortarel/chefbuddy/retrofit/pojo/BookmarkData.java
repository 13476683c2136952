/*
 * Carries two String values that Gson fills from the JSON keys id and is_bookmarked, with @Expose
 * marking both for a Gson built to require that annotation.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookmarkData {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Kept as text rather than a boolean, so any test of its value is a string comparison the
     * caller must make.
     */
    @SerializedName("is_bookmarked")
    @Expose
    private String isBookmarked;

    /**
     *
     * @return
     * The id
     */
    public String getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The isBookmarked
     */
    public String getIsBookmarked() {
        return isBookmarked;
    }

    /**
     *
     * @param isBookmarked
     * The is_bookmarked
     */
    public void setIsBookmarked(String isBookmarked) {
        this.isBookmarked = isBookmarked;
    }

}
