/*
 * Holds one contact's name, phone and two free-text notes, about address and food preference, with
 * plain accessors. The fields are also public, so callers can read or write them directly, and
 * nothing is checked or trimmed.
 */
package com.dortarel.chefbuddy.utils;

public class MemberContactsData {

    public String name;
    public String phone;
    public String addressNotes;
    public String foodPrefNotes;

    public String getAddressNotes() {
        return addressNotes;
    }

    public String getFoodPrefNotes() {
        return foodPrefNotes;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setAddressNotes(String addressNotes) {
        this.addressNotes = addressNotes;
    }

    public void setFoodPrefNotes(String foodPrefNotes) {
        this.foodPrefNotes = foodPrefNotes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
