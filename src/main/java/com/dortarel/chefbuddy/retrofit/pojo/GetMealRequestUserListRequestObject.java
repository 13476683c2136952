/*
 * Carries the token, dish id, hub id and meal type for a request that lists the users of a meal
 * request. The constructor sets all four values, and the setters replace them one at a time.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class GetMealRequestUserListRequestObject
{
    private String token;
    private String dish_id;
    private String hub_id;

    public GetMealRequestUserListRequestObject(String token, String dishId, String hubId,String meal_type) {
        this.token = token;
        this.dish_id = dishId;
        this.hub_id = hubId;
        this.meal_type = meal_type;

    }

    public String getDish_id() {
        return dish_id;
    }

    public String getHub_id() {
        return hub_id;
    }

    public void setDish_id(String mDish_id) {
        this.dish_id = mDish_id;
    }

    public void setHub_id(String mHub_id) {
        this.hub_id = mHub_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String mToken) {
        this.token = mToken;
    }

    public String getMeal_type() {
        return meal_type;
    }

    public void setMeal_type(String meal_type) {
        this.meal_type = meal_type;
    }

    /**
     * This field is declared after the methods, but the constructor sets it along with the other
     * three.
     */
    private String meal_type;


}
