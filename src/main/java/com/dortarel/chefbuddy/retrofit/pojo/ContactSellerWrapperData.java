/*
 * Wraps one ContactSellerData in a field named enquire, with no Gson annotations.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class ContactSellerWrapperData {

    private ContactSellerData enquire;

    public ContactSellerData getEnquire() {
        return enquire;
    }

    public void setEnquire(ContactSellerData enquire) {
        this.enquire = enquire;
    }

}
