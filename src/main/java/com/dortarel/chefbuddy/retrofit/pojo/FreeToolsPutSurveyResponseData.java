/*
 * Holds the same kind of survey answer list as FreeToolsPutSurveyRequest but under the
 * responseItems key, stored and returned without copying.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class FreeToolsPutSurveyResponseData implements Serializable {
    private ArrayList<FreeToolsPutSurveyResponseItem> responseItems;

    public ArrayList<FreeToolsPutSurveyResponseItem> getResponseItems() {
        return responseItems;
    }

    public void setResponseItems(ArrayList<FreeToolsPutSurveyResponseItem> responseItems) {
        this.responseItems = responseItems;
    }
}
