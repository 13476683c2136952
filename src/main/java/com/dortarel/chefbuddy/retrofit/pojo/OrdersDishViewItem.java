/*
 * Builds a dish-centred view of orders. setOrderData copies identity and description fields from
 * one Order, and addFilterData appends one time slot together with its serving count. The two
 * lists run in parallel, so index i of timeSlots belongs with index i of servingCounts.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.ArrayList;

public class OrdersDishViewItem {

    /**
     * Only addFilterData adds to both lists at once; the getters return the live lists, so changes
     * made through them can put the two lists out of step.
     */
    private ArrayList<FilterTimeSlot> timeSlots = new ArrayList<>();
    private ArrayList<Integer> servingCounts = new ArrayList<>();

    private String id;
    private String dishId;
    private String name;
    private String description;
    private String dishType;
    private String dishContent;

    public OrdersDishViewItem(){

    }

    /**
     * Appends to both lists in the same call, so each slot lines up with its count; the same slot
     * can be added more than once.
     */
    public void addFilterData(FilterTimeSlot filterTimeSlot, int servingCount){
        timeSlots.add(filterTimeSlot);
        servingCounts.add(servingCount);
    }

    public String getDescription() {
        return description;
    }

    public String getDishContent() {
        return dishContent;
    }

    public String getDishId() {
        return dishId;
    }

    public String getDishType() {
        return dishType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Integer> getServingCounts() {
        return servingCounts;
    }

    public ArrayList<FilterTimeSlot> getTimeSlots() {
        return timeSlots;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDishContent(String dishContent) {
        this.dishContent = dishContent;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public void setDishType(String dishType) {
        this.dishType = dishType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Note the mapping: order.getOrderId() goes into id and order.getId() goes into dishId. The
     * time-slot lists are left untouched, so this can run before or after addFilterData. A null
     * order throws.
     */
    public void setOrderData(Order order){
        this.id = order.getOrderId();
        this.dishId = order.getId();
        this.name = order.getName();
        this.description = order.getDescription();
        this.dishType = order.getDishType();
        this.dishContent = order.getDishContent();
    }
}
