/*
 * Holds the list of available app languages read from the languages key of a JSON response.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsAppLanguagesResponse {
    /**
     * Stays null, not empty, when the response has no languages key.
     */
    @SerializedName("languages")
    @Expose
    private ArrayList<FreeToolsAppLanguages> languages = null;

    public ArrayList<FreeToolsAppLanguages> getLanguages() {
        return languages;
    }

    public void setLanguages(ArrayList<FreeToolsAppLanguages> languages) {
        this.languages = languages;
    }

}
