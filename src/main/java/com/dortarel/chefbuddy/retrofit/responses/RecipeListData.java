/*
 * Groups recipe list entries under one date. Gson fills date from the date key and the list from
 * the articles key, turning each element into a RecipeListItem.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecipeListData {
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * The JSON key is articles even though the field is named recipeListItems.
     */
    @SerializedName("articles")
    @Expose
    private ArrayList<RecipeListItem> recipeListItems;

    public String getDate() {
        return date;
    }

    public ArrayList<RecipeListItem> getRecipeListItems() {
        return recipeListItems;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRecipeListItems(ArrayList<RecipeListItem> recipeListItems) {
        this.recipeListItems = recipeListItems;
    }
}
