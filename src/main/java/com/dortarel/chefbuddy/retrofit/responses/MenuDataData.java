/*
 * Carries a menu's dishes array and its is_request_accepted flag as Gson fills them from the JSON;
 * this class is not Parcelable.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MenuDataData
{

    @SerializedName("dishes")
    @Expose
    private ArrayList<MenuDish> dishes = null;

    @SerializedName("is_request_accepted")
    @Expose
    private Boolean requestsActivated;

    public ArrayList<MenuDish> getDishes() {
        return dishes;
    }

    public Boolean getRequestsActivated()
    {
        // The wrapper field stays null when the JSON omits the key, so callers get false instead
        // of null and unboxing the result never throws.
        if(requestsActivated != null)
            return requestsActivated;
        else
            return false;
    }

    public void setDishes(ArrayList<MenuDish> dishes) {
        this.dishes = dishes;
    }

    public void setRequestsActivated(Boolean requestsActivated)
    {
        this.requestsActivated = requestsActivated;
    }
}
