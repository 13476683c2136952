/*
 * Holds a contact's name, avatar URI, number and id, plus a selection flag. It acts as a Chip
 * whose text is the contact name. Two shorter constructors set only the name, or the name and
 * flag, and leave the other fields null for setters to fill.
 */
package com.dortarel.chefbuddy.utils;

import com.plumillonforge.android.chipview.Chip;

public class PrivateKitchenContactsData implements Chip {
    private String contactName;
    private String contactAvatarUri;
    private String contactNumber;

    private String id;


    /**
     * The field is public and is also exposed through isSelected and setSelected, so callers may
     * change it either way. It starts false.
     */
    public boolean selected = false;


    public PrivateKitchenContactsData() {
    }

    public String getContactAvatarUri() {
        return contactAvatarUri;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return contactName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setContactAvatarUri(String contactAvatarUri) {
        this.contactAvatarUri = contactAvatarUri;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public PrivateKitchenContactsData(String contactName) {
        this.contactName = contactName;
    }


    /**
     * Sets only the name and the flag; avatar, number and id stay null.
     */
    public PrivateKitchenContactsData(String contactName, boolean selected) {
        this.contactName = contactName;
        this.selected = selected;
    }
}
