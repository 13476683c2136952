/*
 * Stores filter dish types in a local table and converts them between the DAO entity and the
 * network model of the same simple name, which is why the entity is written with its full package.
 * Each mapping copies id, category and description field by field. Lists are written one row at a
 * time through addDishType, and the fetch methods read either every row or a single row by id.
 */
package com.dortarel.chefbuddy.db.operations;

import android.content.Context;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.db.dao.FilterDishTypeDao;
import com.dortarel.chefbuddy.retrofit.pojo.FilterDishType;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class FilterDishTypeOperations {

    private FilterDishTypeDao dishTypeDao;

    public FilterDishTypeOperations(Context context) {
        dishTypeDao = FoodyBuddyApplication.getDaoMaster(context).newSession().getFilterDishTypeDao();
    }

    /**
     * Uses plain insert rather than insertOrReplace, so handling of an id that is already present
     * is left to the DAO.
     */
    public void addDishType(FilterDishType filterDishType) {
        com.dortarel.chefbuddy.db.dao.FilterDishType dishType = new com.dortarel.chefbuddy.db.dao.FilterDishType();
        dishType.setId(filterDishType.getId());
        dishType.setCategory(filterDishType.getCategory());
        dishType.setDescription(filterDishType.getDescription());
        dishTypeDao.insert(dishType);
    }

    public void addDishTypes(List<FilterDishType> filterDishTypes) {
        for (FilterDishType dishType : filterDishTypes) {
            addDishType(dishType);
        }
    }

    public void clearDishTypes() {
        dishTypeDao.deleteAll();
    }

    /**
     * Queries by id and, when at least one row matches, copies only the first into a new model;
     * returns null when nothing matches.
     */
    public FilterDishType fetchCategory(String filterId) {
        QueryBuilder<com.dortarel.chefbuddy.db.dao.FilterDishType> builder = dishTypeDao.queryBuilder();
        builder.where(FilterDishTypeDao.Properties.Id.eq(filterId));
        List<com.dortarel.chefbuddy.db.dao.FilterDishType> list = builder.list();
        if (list.size() > 0) {
            FilterDishType dishType = new FilterDishType();
            dishType.setId(list.get(0).getId());
            dishType.setCategory(list.get(0).getCategory());
            dishType.setDescription(list.get(0).getDescription());
            return dishType;
        }
        return null;
    }

    public ArrayList<FilterDishType> fetchDishTypesAvailable() {
        List<com.dortarel.chefbuddy.db.dao.FilterDishType> list = dishTypeDao.loadAll();
        ArrayList<FilterDishType> filterDishTypes = new ArrayList<>();
        FilterDishType type;
        for (com.dortarel.chefbuddy.db.dao.FilterDishType dishType : list) {
            type = new FilterDishType();
            type.setId(dishType.getId());
            type.setCategory(dishType.getCategory());
            type.setDescription(dishType.getDescription());
            filterDishTypes.add(type);
        }
        return filterDishTypes;
    }

    /**
     * Returns just the ids of every stored dish type, in the order loadAll yields them; an empty
     * table gives an empty list.
     */
    public ArrayList<String> fetchDishTypesIds() {
        List<com.dortarel.chefbuddy.db.dao.FilterDishType> list = dishTypeDao.loadAll();
        ArrayList<String> dishTypes = new ArrayList<>();
        for (com.dortarel.chefbuddy.db.dao.FilterDishType dishType : list) {
            dishTypes.add(dishType.getId());
        }
        return dishTypes;
    }
}
