/*
 * Request body carrying a list of survey answers under the surveyResponses key; the list is stored
 * and returned as given, so it stays null until set.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class FreeToolsPutSurveyRequest implements Serializable {
    private ArrayList<FreeToolsPutSurveyResponseItem> surveyResponses;

    public ArrayList<FreeToolsPutSurveyResponseItem> getSurveyResponses() {
        return surveyResponses;
    }

    public void setSurveyResponses(ArrayList<FreeToolsPutSurveyResponseItem> surveyResponses) {
        this.surveyResponses = surveyResponses;
    }
}
