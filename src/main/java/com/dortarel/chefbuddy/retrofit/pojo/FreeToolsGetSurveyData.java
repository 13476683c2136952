/*
 * Wraps the "surveys" object of a survey reply so Gson can map that one key to a FreeToolsSurveys
 * instance.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsGetSurveyData {

    @SerializedName("surveys")
    @Expose
    private FreeToolsSurveys surveys;

    public FreeToolsSurveys getSurveys() {
        return surveys;
    }

    public void setSurveys(FreeToolsSurveys surveys) {
        this.surveys = surveys;
    }
}
