package com.dortarel.chefbuddy.retrofit.responses;

import android.content.Context;

import com.dortarel.chefbuddy.retrofit.pojo.SchedulerDay;
import com.dortarel.chefbuddy.retrofit.pojo.SchedulerTimeslot;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchedulerResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<SchedulerDay> data;

    public Boolean getSuccess() {
        return success;
    }

    public List<SchedulerDay> getData() {
        return data;
    }

    /**
     * Marks, in every time slot of every day, the dishes that are already in the cart, with the
     * cart's quantity.
     */
    public void syncCartData(Context context) {
        for (SchedulerDay day : data) {
            if (day.getSchedulerTimeslots() != null) {
                for (SchedulerTimeslot timeslot : day.getSchedulerTimeslots()) {
                    timeslot.updateFromCart(context);
                }
            }
        }
    }
}
