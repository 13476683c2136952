package com.dortarel.chefbuddy.db.dao;

/**
 * Entity for the FILTER_DISH_TYPE table handled by FilterDishTypeDao. id is the text primary key.
 */
public class FilterDishType {
    private String id;
    private String category;
    private String description;

    public FilterDishType() {
    }

    /**
     * Argument order matches the column order used by FilterDishTypeDao.
     */
    public FilterDishType(String id, String category, String description) {
        this.id = id;
        this.category = category;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
