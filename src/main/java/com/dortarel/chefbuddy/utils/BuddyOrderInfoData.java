package com.dortarel.chefbuddy.utils;

/**
 * One order summary card on the buddy home: its title, count and type id.
 */
public class BuddyOrderInfoData {
    private int typeId;
    private String cardTitle;
    private int count;

    public int getTypeId() {
        return typeId;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public int getCount() {
        return count;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
