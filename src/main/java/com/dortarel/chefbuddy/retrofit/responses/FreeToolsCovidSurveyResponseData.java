/*
 * Wraps the covidMealsInfo JSON object as one nested FreeToolsCovidSurveyData, which is null if
 * the key is absent.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsCovidSurveyResponseData {

    @SerializedName("covidMealsInfo")
    @Expose
    private FreeToolsCovidSurveyData covidMealsInfo;

    public FreeToolsCovidSurveyData getCovidMealsInfo() {
        return covidMealsInfo;
    }

    public void setCovidMealsInfo(FreeToolsCovidSurveyData covidMealsInfo) {
        this.covidMealsInfo = covidMealsInfo;
    }

}
