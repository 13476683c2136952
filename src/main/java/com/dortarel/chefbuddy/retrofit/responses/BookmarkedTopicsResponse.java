/*
 * Gson envelope for the bookmarked-topics list: a data array of per-topic-type groups, with an
 * integer HTTP status and a success flag.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BookmarkedTopicsResponse {

    private final static long serialVersionUID = 800889849280386477L;
    /**
     * Null when the reply has no "data" array, so iterate only after a null check.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<BookmarkedTopicsData> data = null;
    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    /**
     * Boxed Boolean, so Boolean.TRUE.equals(getSuccess()) avoids unboxing a null from a reply that
     * omits the key.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    /**
     * No args constructor for use in serialization
     *
     */
    public BookmarkedTopicsResponse() {
    }

    public ArrayList<BookmarkedTopicsData> getData() {
        return data;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(ArrayList<BookmarkedTopicsData> data) {
        this.data = data;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
