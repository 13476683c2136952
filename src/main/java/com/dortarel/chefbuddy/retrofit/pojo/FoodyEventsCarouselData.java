/*
 * Response envelope with success, message and an httpStatus number beside data, which Gson maps
 * into FoodyEventsData. httpStatus is read from the JSON body, not from the HTTP response, and
 * stays 0 when missing; success likewise defaults to false.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FoodyEventsCarouselData {

    /**
     * Null when the body has no data key.
     */
    @SerializedName("data")
    @Expose
    private FoodyEventsData foodyEventsData;
    @SerializedName("httpStatus")
    @Expose
    private int httpStatus;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("success")
    @Expose
    private boolean success;

    public FoodyEventsData getFoodyEventsData() {
        return foodyEventsData;
    }

    public int getHttpStatus() {
        return this.httpStatus;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setFoodyEventsData(FoodyEventsData foodyEventsData) {
        this.foodyEventsData = foodyEventsData;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
