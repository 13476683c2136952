/*
 * Holds three int counts: members, lifetime orders and today's orders. Each can be set through the
 * constructor or a setter.
 */
package com.dortarel.chefbuddy.utils;

public class PrivateKitchenMemberData {
    /**
     * These are public fields, so callers can bypass the setters. All three default to 0.
     */
    public int membersNum;
    public int lifeTimeOrderNum;
    /**
     * The field name starts with a capital letter. Its setter and the constructor assign it
     * without "this" because the parameter name todaysOrderNum differs in case.
     */
    public int TodaysOrderNum;

    public PrivateKitchenMemberData() {
    }

    public int getLifeTimeOrderNum() {
        return lifeTimeOrderNum;
    }

    public int getMembersNum() {
        return membersNum;
    }

    public int getTodaysOrderNum() {
        return TodaysOrderNum;
    }

    public void setLifeTimeOrderNum(int lifeTimeOrderNum) {
        this.lifeTimeOrderNum = lifeTimeOrderNum;
    }

    public void setMembersNum(int membersNum) {
        this.membersNum = membersNum;
    }

    public void setTodaysOrderNum(int todaysOrderNum) {
        TodaysOrderNum = todaysOrderNum;
    }

    public PrivateKitchenMemberData(int membersNum, int lifeTimeOrderNum, int todaysOrderNum) {
        this.membersNum = membersNum;
        this.lifeTimeOrderNum = lifeTimeOrderNum;
        TodaysOrderNum = todaysOrderNum;
    }
}
