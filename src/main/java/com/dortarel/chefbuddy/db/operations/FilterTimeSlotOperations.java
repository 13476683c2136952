/*
 * Stores filter time slots in a local table and converts them between the DAO entity and the
 * network model of the same simple name, copying id, from and to on each pass. Writes go row by
 * row through addTimeSlot; reads return either full copies of every row or only their ids.
 */
package com.dortarel.chefbuddy.db.operations;

import android.content.Context;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.db.dao.FilterTimeSlotDao;
import com.dortarel.chefbuddy.retrofit.pojo.FilterTimeSlot;

import java.util.ArrayList;
import java.util.List;

public class FilterTimeSlotOperations {

    private FilterTimeSlotDao timeSLotDao;

    public FilterTimeSlotOperations(Context context) {
        timeSLotDao = FoodyBuddyApplication.getDaoMaster(context).newSession().getFilterTimeSlotDao();
    }

    /**
     * Uses plain insert, not insertOrReplace, so this method does not replace a slot already
     * stored under the same id.
     */
    public void addTimeSlot(FilterTimeSlot filterTimeSlot) {
        com.dortarel.chefbuddy.db.dao.FilterTimeSlot timeSlot = new com.dortarel.chefbuddy.db.dao.FilterTimeSlot();
        timeSlot.setId(filterTimeSlot.getId());
        timeSlot.setTo(filterTimeSlot.getTo());
        timeSlot.setFrom(filterTimeSlot.getFrom());
        timeSLotDao.insert(timeSlot);
    }

    public void addTimeSlots(List<FilterTimeSlot> filterTimeSlots) {
        for (FilterTimeSlot timeSlot : filterTimeSlots) {
            addTimeSlot(timeSlot);
        }
    }

    /**
     * Removes every stored time slot in one deleteAll call.
     */
    public void clearTimeSlots() {
        timeSLotDao.deleteAll();
    }

    /**
     * Builds a fresh model for each stored row; an empty table returns an empty list, never null.
     */
    public ArrayList<FilterTimeSlot> fetchTimeSlotsAvailable() {
        List<com.dortarel.chefbuddy.db.dao.FilterTimeSlot> list = timeSLotDao.loadAll();
        ArrayList<FilterTimeSlot> filterTimeSlots = new ArrayList<>();
        FilterTimeSlot filterTimeSlot;
        for (com.dortarel.chefbuddy.db.dao.FilterTimeSlot timeSlot : list) {
            filterTimeSlot = new FilterTimeSlot();
            filterTimeSlot.setFrom(timeSlot.getFrom());
            filterTimeSlot.setTo(timeSlot.getTo());
            filterTimeSlot.setId(timeSlot.getId());
            filterTimeSlots.add(filterTimeSlot);
        }
        return filterTimeSlots;
    }

    public ArrayList<String> fetchTimeSlotsIds() {
        List<com.dortarel.chefbuddy.db.dao.FilterTimeSlot> list = timeSLotDao.loadAll();
        ArrayList<String> timeSlots = new ArrayList<>();
        for (com.dortarel.chefbuddy.db.dao.FilterTimeSlot timeSlot : list) {
            timeSlots.add(timeSlot.getId());
        }
        return timeSlots;
    }
}
