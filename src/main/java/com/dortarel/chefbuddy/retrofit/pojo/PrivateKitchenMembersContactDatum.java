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
    @SerializedName("contactAvatarUri;")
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
     * equal. The argument is cast without a check, and both names must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        PrivateKitchenMembersContactDatum privateKitchenMembersContactDatum = (PrivateKitchenMembersContactDatum) obj;
        if(getName().equals(privateKitchenMembersContactDatum.getName())){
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
     * Hashes the name to stay consistent with equals. The name must be set before the contact goes
     * into a hash set, and must not change while it is there.
     */
    @Override
    public int hashCode() {
        return getName().hashCode();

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
