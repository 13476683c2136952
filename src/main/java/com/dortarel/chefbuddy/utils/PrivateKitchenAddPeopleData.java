/*
 * Holds two description strings, one for adding people and one for inviting buyers. The
 * no-argument constructor leaves both null until the setters run, while the two-argument
 * constructor fills both at once.
 */
package com.dortarel.chefbuddy.utils;

public class PrivateKitchenAddPeopleData {

    private String addPeopleDesc;
    private String inviteBuyersDesc;

    public PrivateKitchenAddPeopleData() {
    }

    public String getAddPeopleDesc() {
        return addPeopleDesc;
    }

    public String getInviteBuyersDesc() {
        return inviteBuyersDesc;
    }

    public void setAddPeopleDesc(String addPeopleDesc) {
        this.addPeopleDesc = addPeopleDesc;
    }

    public void setInviteBuyersDesc(String inviteBuyersDesc) {
        this.inviteBuyersDesc = inviteBuyersDesc;
    }

    public PrivateKitchenAddPeopleData(String addPeopleDesc, String inviteBuyersDesc) {
        this.addPeopleDesc = addPeopleDesc;
        this.inviteBuyersDesc = inviteBuyersDesc;
    }
}
