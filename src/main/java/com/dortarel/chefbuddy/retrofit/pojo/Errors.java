/*
 * Turns a Gson-mapped error payload of conflicting instances and SQL errors into one entry per
 * hub, each with a readable list of its conflicting dates. getAssortedConflictingInstances reads
 * the conflictingInstances field that Gson fills from "conflicting_instances". It formats each
 * instance's date through DateUtil and merges instances that share a hub id into a single map
 * entry. The getters and setters only expose the raw lists and do no grouping.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.dortarel.chefbuddy.utils.DateUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Errors {

    /**
     * Null until Gson fills it or the setter runs; getAssortedConflictingInstances treats null and
     * empty alike.
     */
    @SerializedName("conflicting_instances")
    @Expose
    private List<ConflictingInstance> conflictingInstances = null;
    /**
     * Typed as Object, so Gson builds whatever the JSON holds for each element, such as strings or
     * maps.
     */
    @SerializedName("sql_error")
    @Expose
    private List<Object> sqlError = null;

    /**
     * Returns a new list, never null: empty when there are no instances. The first instance seen
     * for each hub is kept and changed in place through setAssortedDateString, so the objects in
     * the raw list are altered too. Order follows HashMap iteration, not input order.
     */
    public List<ConflictingInstance> getAssortedConflictingInstances() {
        List<ConflictingInstance> assortedConflictingInstanceList = new ArrayList<>();
        Map<String, ConflictingInstance> assortedMap = new HashMap<>();
        DateUtil dateUtil = new DateUtil();
        if (conflictingInstances != null && !conflictingInstances.isEmpty()) {
            for (ConflictingInstance conflictingInstance : conflictingInstances) {
                // Stays empty if parsing fails, so such an instance still joins its hub, only
                // without a date label.
                String instanceDateString = "";
                try {
                    // The day digits from getDate are fed back to Integer.parseInt to choose the
                    // ordinal suffix; the label is built as day, suffix, a space, then the month
                    // text.
                    Date formattedDate = dateUtil.getDateFromString("yyyy-MM-dd",
                            "GMT", conflictingInstance.getDate());
                    instanceDateString = dateUtil.getDate(formattedDate, "dd");
                    instanceDateString = instanceDateString
                            + dateUtil.getOrdinal(Integer.parseInt(instanceDateString));
                    instanceDateString = instanceDateString + " "
                            + dateUtil.getDate(formattedDate, "MMM");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    instanceDateString = "";
                } catch (ParseException e) {
                    e.printStackTrace();
                    instanceDateString = "";
                }
                // Hub ids are compared through HashMap, so equal ids from different instances
                // share one entry.
                if (assortedMap.containsKey(conflictingInstance.getHubId())) {
                    // A date already in the hub's string, even as part of a longer date, is not
                    // added again. If the hub's string is still empty, the next date takes its
                    // place.
                    if (assortedMap.get(conflictingInstance.getHubId()).getAssortedDateString() != null
                            && assortedMap.get(conflictingInstance.getHubId()).getAssortedDateString().isEmpty()) {
                        // If the stored string is null, neither branch runs and the date is
                        // dropped. An empty label is never appended, because every string contains
                        // "".
                        assortedMap.get(conflictingInstance.getHubId()).setAssortedDateString(instanceDateString);
                    } else if (assortedMap.get(conflictingInstance.getHubId()).getAssortedDateString() != null
                            && !assortedMap.get(conflictingInstance.getHubId()).getAssortedDateString().contains(instanceDateString)) {

                        assortedMap.get(conflictingInstance.getHubId()).setAssortedDateString(
                                assortedMap.get(conflictingInstance.getHubId()).getAssortedDateString()+", "+instanceDateString);
                    }
                } else {
                    // The first instance of a hub becomes the map's representative and carries the
                    // combined string.
                    conflictingInstance.setAssortedDateString(instanceDateString);
                    assortedMap.put(conflictingInstance.getHubId(), conflictingInstance);
                }
            }
            // Copies the map's values; later changes to this list don't touch the map.
            assortedConflictingInstanceList = new ArrayList<>
                    (assortedMap.values());
        }
        return assortedConflictingInstanceList;
    }

    public List<ConflictingInstance> getConflictingInstances() {
        return conflictingInstances;
    }

    public void setConflictingInstances(List<ConflictingInstance> conflictingInstances) {
        this.conflictingInstances = conflictingInstances;
    }

    public List<Object> getSqlError() {
        return sqlError;
    }

    public void setSqlError(List<Object> sqlError) {
        this.sqlError = sqlError;
    }

}
