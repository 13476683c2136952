/*
 * Wraps the JSON object whose "translations" array Gson reads into FreeToolsLanguageTranslations
 * objects, which stay unmanaged until copied into Realm.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsLanguageTranslationsResponse {

    /**
     * Stays null, not empty, when the reply has no translations key.
     */
    @SerializedName("translations")
    @Expose
    private ArrayList<FreeToolsLanguageTranslations> translations = null;

    public ArrayList<FreeToolsLanguageTranslations> getTranslations() {
        return translations;
    }

    public void setTranslations(ArrayList<FreeToolsLanguageTranslations> translations) {
        this.translations = translations;
    }
}
