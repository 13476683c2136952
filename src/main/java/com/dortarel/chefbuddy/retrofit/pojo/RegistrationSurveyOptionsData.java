/*
 * Holds the survey options list decoded from the "surveyOptions" key. The field is typed as
 * ArrayList, so Gson builds an ArrayList directly, and a missing key leaves the field null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RegistrationSurveyOptionsData {

    @SerializedName("surveyOptions")
    @Expose
    private ArrayList<RegistrationSurveyOptions> surveyOptions = null;

    public ArrayList<RegistrationSurveyOptions> getSurveyOptions() {
        return surveyOptions;
    }

    public void setSurveyOptions(ArrayList<RegistrationSurveyOptions> surveyOptions) {
        this.surveyOptions = surveyOptions;
    }
}
