/*
 * Models a filter header row: a FilterTimeSlot with the number of orders in it and a selection
 * flag, which starts unselected.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class OrderTimeViewFilterHeaderItem {
    private boolean isSelected = false;
    /**
     * Boxed and starting at 0, but the two-argument constructor and the setter accept null, and
     * unboxing a null value would throw.
     */
    private Integer numOfOrders = 0;
    private FilterTimeSlot filterTimeSlot;

    public OrderTimeViewFilterHeaderItem(){

    }

    public OrderTimeViewFilterHeaderItem(FilterTimeSlot filterTimeSlot, Integer numOfOrders){
        this.filterTimeSlot = filterTimeSlot;
        this.numOfOrders = numOfOrders;
    }

    public FilterTimeSlot getFilterTimeSlot() {
        return filterTimeSlot;
    }

    public Integer getNumOfOrders() {
        return numOfOrders;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setFilterTimeSlot(FilterTimeSlot filterTimeSlot) {
        this.filterTimeSlot = filterTimeSlot;
    }

    public void setNumOfOrders(Integer numOfOrders) {
        this.numOfOrders = numOfOrders;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
