/*
 * Carries a token together with three string lists (cuisine ids, regular look-outs, additional
 * preferences) and two free-text "others" strings as one object. Either constructor fills it at
 * creation, and the setters let the remaining fields be filled or replaced afterwards. The object
 * holds no logic of its own, so anything that later reads it sees exactly the references last
 * stored.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.ArrayList;

public class SaveFoodyPreferencesData {

    private String token;
    private String regular_look_out_others_text;
    private String additional_preferences_others_text;
    private ArrayList<String> cuisine_ids;
    private ArrayList<String> regular_look_outs;
    private ArrayList<String> additional_preferences;

    /**
     * Stores all six values as given; the three lists are kept by reference, not copied, so later
     * edits to the caller's lists are visible through the getters.
     */
    public SaveFoodyPreferencesData(String token, String regular_look_out_others_text, String additional_preferences_others_text, ArrayList<String> cuisine_ids, ArrayList<String> regular_look_outs, ArrayList<String> additional_preferences) {
        this.token = token;
        this.regular_look_out_others_text = regular_look_out_others_text;
        this.additional_preferences_others_text = additional_preferences_others_text;
        this.cuisine_ids = cuisine_ids;
        this.regular_look_outs = regular_look_outs;
        this.additional_preferences = additional_preferences;

    }


    /**
     * Returns the stored list itself, so changes made through it alter this object's state.
     */
    public ArrayList<String> getAdditional_preferences() {
        return additional_preferences;
    }

    public String getAdditional_preferences_others_text() {
        return additional_preferences_others_text;
    }

    public ArrayList<String> getCuisine_ids() {
        return cuisine_ids;
    }

    public String getRegular_look_out_others_text() {
        return regular_look_out_others_text;
    }

    public ArrayList<String> getRegular_look_outs() {
        return regular_look_outs;
    }

    public String getToken() {
        return token;
    }

    public void setAdditional_preferences(ArrayList<String> additional_preferences) {
        this.additional_preferences = additional_preferences;
    }

    public void setAdditional_preferences_others_text(String additional_preferences_others_text) {
        this.additional_preferences_others_text = additional_preferences_others_text;
    }

    public void setCuisine_ids(ArrayList<String> cuisine_ids) {
        this.cuisine_ids = cuisine_ids;
    }

    public void setRegular_look_out_others_text(String regular_look_out_others_text) {
        this.regular_look_out_others_text = regular_look_out_others_text;
    }

    public void setRegular_look_outs(ArrayList<String> regular_look_outs) {
        this.regular_look_outs = regular_look_outs;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Shorter form that sets only the token and two lists, leaving cuisine_ids and both
     * others-text fields null until their setters are called.
     */
    public SaveFoodyPreferencesData(String token, ArrayList<String> regular_look_outs, ArrayList<String> additional_preferences) {
        this.token = token;
        this.regular_look_outs = regular_look_outs;
        this.additional_preferences = additional_preferences;
    }
}
