package com.dortarel.chefbuddy.utils;

/**
 * One ingredient (or step) row of a new recipe.
 */
public class RecipeIngredientData {
    private String ingredientName;

    public String getIngredientName() {
        return ingredientName;
    }

    public void setIngredientName(String ingredientName) {
        this.ingredientName = ingredientName;
    }
}
