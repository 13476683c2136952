/*
 * Bundles a token with a dish id and name, a hub id, a meal type, a date and a buddy name. The
 * constructor sets all of them at once, and getters and setters read or replace each one. With no
 * Gson annotations, Gson's default naming would make its JSON keys the field names as written,
 * such as dish_id and hub_id.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class NotifyFoodiesByPreferencesObject {

    private String token;
    private String dish_id;
    private String hub_id;
    private String meal_type;
    private String dish_name;
    private String date;
    private String buddy_name;


    /**
     * All seven parameters are Strings, in the same order as the fields. Swapped arguments still
     * compile, so check the order at each call site.
     */
    public NotifyFoodiesByPreferencesObject(String token, String dish_id, String hub_id, String meal_type, String dish_name, String date, String buddy_name) {
        this.token = token;
        this.dish_id = dish_id;
        this.hub_id = hub_id;
        this.meal_type = meal_type;
        this.dish_name = dish_name;
        this.date = date;
        this.buddy_name = buddy_name;
    }

    public String getBuddy_name() {
        return buddy_name;
    }

    public String getDate() {
        return date;
    }

    public String getDish_id() {
        return dish_id;
    }

    public String getDish_name() {
        return dish_name;
    }

    public String getHub_id() {
        return hub_id;
    }

    public String getMeal_type() {
        return meal_type;
    }

    public String getToken() {
        return token;
    }

    public void setBuddy_name(String buddy_name) {
        this.buddy_name = buddy_name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDish_id(String dish_id) {
        this.dish_id = dish_id;
    }

    public void setDish_name(String dish_name) {
        this.dish_name = dish_name;
    }

    public void setHub_id(String hub_id) {
        this.hub_id = hub_id;
    }

    public void setMeal_type(String meal_type) {
        this.meal_type = meal_type;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
