package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable contact entry. Gson reads the fields, and selected holds list selection state.
 */
public class PrivateKitchenMembersContactDatum implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private ArrayList<String> phone;
    @SerializedName("address_notes")
    @Expose
    private String addressNotes;
    @SerializedName("food_preference_notes")
    @Expose
    private String foodPreferenceNotes;
    @SerializedName("contactAvatarUri")
    @Expose
    private String contactAvatarUri;
    /**
     * Defaults to false when the JSON has no "selected" key.
     */
    @SerializedName("selected")
    @Expose
    private boolean selected = false;

    /**
     * Equality uses the name only, so contacts with the same name but different ids or phones are
     * equal. Null or another type gives false, and missing names are compared safely.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PrivateKitchenMembersContactDatum)) {
            return false;
        }
        PrivateKitchenMembersContactDatum privateKitchenMembersContactDatum = (PrivateKitchenMembersContactDatum) obj;
        if(getName() == null ? privateKitchenMembersContactDatum.getName() == null : getName().equals(privateKitchenMembersContactDatum.getName())){
            return true;
        }
       return false;
    }

    public String getAddressNotes() {
        return addressNotes;
    }

    public String getContactAvatarUri() {
        return contactAvatarUri;
    }

    public String getFoodPreferenceNotes() {
        return foodPreferenceNotes;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getPhone() {
        return phone;
    }

    /**
     * Hashes the name to stay consistent with equals; a missing name hashes to 0. The name must not
     * change while the contact is in a hash set.
     */
    @Override
    public int hashCode() {
        return getName() == null ? 0 : getName().hashCode();

    }

    public boolean isSelected() {
        return selected;
    }

    public void setAddressNotes(String addressNotes) {
        this.addressNotes = addressNotes;
    }

    public void setContactAvatarUri(String contactAvatarUri) {
        this.contactAvatarUri = contactAvatarUri;
    }

    public void setFoodPreferenceNotes(String foodPreferenceNotes) {
        this.foodPreferenceNotes = foodPreferenceNotes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(ArrayList<String> phone) {
        this.phone = phone;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
