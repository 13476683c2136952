/*
 * Holds a delivery agent's name, phone number, pickup location and list of drop locations as
 * Serializable data.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FreeToolsDeliveryAgentObject implements Serializable {
    private ArrayList<String> dropLocations;
    private String name;
    private String phoneNo;
    private String pickUpLocation;

    public FreeToolsDeliveryAgentObject(){

    }

    /**
     * Returns the stored list itself, so edits through it change this object.
     */
    public ArrayList<String> getDropLocations() {
        return dropLocations;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getPickUpLocation() {
        return pickUpLocation;
    }

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list don't
     * reach this object; a null list throws NullPointerException.
     */
    public void setDropLocations(List<String> dropLocations) {
        this.dropLocations = new ArrayList<>(dropLocations);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPickUpLocation(String pickUpLocation) {
        this.pickUpLocation = pickUpLocation;
    }
}
