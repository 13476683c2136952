/*
 * Gson envelope for a bookmarked-topic search: a list of labelled result groups, plus an integer
 * HTTP status and a success flag.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BookmarkedTopicTypeSearchResultResponse {

    @SerializedName("data")
    @Expose
    private ArrayList<BookmarkedTopicTypeSearchResultData> data = null;
    /**
     * With boxed types, absent "httpStatus" or "success" keys leave null, so compare with equals
     * or check for null before unboxing into int or boolean.
     */
    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    @SerializedName("success")
    @Expose
    private Boolean success;

    public BookmarkedTopicTypeSearchResultResponse() {

    }

    public ArrayList<BookmarkedTopicTypeSearchResultData> getData() {
        return data;
    }

    public void setData(ArrayList<BookmarkedTopicTypeSearchResultData> data) {
        this.data = data;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
