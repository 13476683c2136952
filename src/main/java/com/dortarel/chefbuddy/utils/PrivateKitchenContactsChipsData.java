/*
 * A minimal Chip that holds only a contact name, returned by getText. No setter exists, so after
 * the no-argument constructor that text stays null.
 */
package com.dortarel.chefbuddy.utils;

import com.plumillonforge.android.chipview.Chip;

public class PrivateKitchenContactsChipsData implements Chip {
    private String contactName;


    public PrivateKitchenContactsChipsData(String contactName) {
        this.contactName = contactName;
    }

    public PrivateKitchenContactsChipsData() {
    }


    @Override
    public String getText() {
        return contactName;
    }
}
