/*
 * Represents an area by id and name. Equality and hashing use only areaId, so in a set or map two
 * objects with the same id but different names count as one entry.
 */
package com.dortarel.chefbuddy.utils;

public class PrivateKitchenAreaData {

    @Override
    public boolean equals(final Object obj) {
        // Requires obj to be a PrivateKitchenAreaData and this object's areaId to be set. For
        // example, ids "5" and "5" compare equal even when the names are "North" and "South".
        PrivateKitchenAreaData compareObj = (PrivateKitchenAreaData) obj;
        if (this.getAreaId().equals(compareObj.getAreaId())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the id, so equal objects always land in the same hash
        // bucket.
        return this.getAreaId().hashCode();
    }

    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

}
