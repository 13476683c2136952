/*
 * Groups contact entries under one alphabet heading string. The list is kept and returned as the
 * same reference given to the setter, so later changes to that list show up here.
 */
package com.dortarel.chefbuddy.utils;

import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenMembersContactDatum;

import java.util.List;

public class PrivateKitchenAddContactsParentData {

    private String alphabet;
    private List<PrivateKitchenMembersContactDatum> contactsData;

    public String getAlphabet() {
        return alphabet;
    }

    public List<PrivateKitchenMembersContactDatum> getContactsData() {
        return contactsData;
    }

    public void setAlphabet(final String alphabet) {
        this.alphabet = alphabet;
    }

    public void setContactsData(final List<PrivateKitchenMembersContactDatum> contactsData) {
        this.contactsData = contactsData;
    }
}
