/*
 * Builds a request body that always carries a token and, depending on the constructor chosen, a
 * dish and hub id, a filter flag or a foody_id. No field has @SerializedName, so a Gson converter
 * would use the snake_case field names themselves as JSON keys. Fields not set by the constructor
 * stay null until a setter fills them, and Gson by default leaves null fields out of its output.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class TokenOnlyRequestObject {

    private String token;
    private Boolean is_buddy;
    private String user_id;
    private String hub_name;
    private String app_version;
    private String dish_id;
    private String hub_id;

    private Boolean filter;

    public String getApp_version() {
        return app_version;
    }

    public String getDish_id() {
        return dish_id;
    }

    public Boolean getFilter() {
        return filter;
    }

    public String getFoody_id() {
        return foody_id;
    }

    private String foody_id;

    public String getHub_id() {
        return hub_id;
    }

    public String getHub_name() {
        return hub_name;
    }

    public Boolean getIs_buddy() {
        return is_buddy;
    }

    public Boolean getIs_veg_only() {
        return is_veg_only;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setDish_id(String dish_id) {
        this.dish_id = dish_id;
    }

    public void setFilter(Boolean filter) {
        this.filter = filter;
    }

    public void setFoody_id(String foody_id) {
        this.foody_id = foody_id;
    }

    public void setHub_id(String hub_id) {
        this.hub_id = hub_id;
    }

    private Boolean is_veg_only;
    private String time_stamp;
    private String user_name;

    public void setHub_name(String hub_name) {
        this.hub_name = hub_name;
    }

    public void setIs_buddy(Boolean is_buddy) {
        this.is_buddy = is_buddy;
    }

    public void setIs_veg_only(Boolean is_veg_only) {
        this.is_veg_only = is_veg_only;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Sets token, dish_id and hub_id; every other field stays null.
     */
    public TokenOnlyRequestObject(String token, String dish_id, String hub_id) {
        this.token = token;
        this.dish_id = dish_id;
        this.hub_id = hub_id;
    }

    /**
     * Filter is a Boolean, so passing a literal null as the second argument does not compile,
     * because it matches this overload and the (String, String) one equally.
     */
    public TokenOnlyRequestObject(String token, Boolean filter) {
        this.token = token;
        this.filter = filter;
    }

    /**
     * Chosen over the Boolean overload when the second argument is typed String; it sets only
     * token and foody_id.
     */
    public TokenOnlyRequestObject(String token, String foody_id) {
        this.token = token;
        this.foody_id = foody_id;
    }

    /**
     * Sets only the token; any other field must be added with its setter before sending.
     */
    public TokenOnlyRequestObject(String token) {
        this.token = token;
    }
}
