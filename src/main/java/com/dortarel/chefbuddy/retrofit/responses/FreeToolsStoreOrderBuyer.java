/*
 * Describes an order buyer with a name, an image URL and nested contact details, parsed by Gson
 * and passed between components as a Parcelable. The Parcel layout puts buyerId second, right
 * after userId, which is not the declaration order, so the constructor and writeToParcel must be
 * kept in that same sequence.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsStoreOrderBuyer implements Parcelable {
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Has no SerializedName or Expose annotation, unlike the other fields, so whether Gson fills
     * it depends on how the Gson instance is configured; setBuyerId sets it, and the Parcel
     * carries it either way.
     */
    private Integer buyerId;
    @SerializedName("profileImageUrl")
    @Expose
    private String profileImageUrl;
    @SerializedName("contact")
    @Expose
    private FreeToolsStoreOrderBuyerContact contact;

    public FreeToolsStoreOrderBuyer() {}

    /**
     * Reads userId, buyerId, name, profileImageUrl and then contact, the same sequence
     * writeToParcel writes; a different sequence would assign values to the wrong fields.
     */
    public FreeToolsStoreOrderBuyer(Parcel in) {
        userId = (Integer) in.readValue(Integer.class.getClassLoader());
        buyerId = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        profileImageUrl = in.readString();
        // Rebuilds the nested contact through its CREATOR, found via the contact class loader;
        // yields null if null was written.
        contact = in.readParcelable(FreeToolsStoreOrderBuyerContact.class.getClassLoader());
    }

    public static final Creator<FreeToolsStoreOrderBuyer> CREATOR = new Creator<FreeToolsStoreOrderBuyer>() {
        @Override
        public FreeToolsStoreOrderBuyer createFromParcel(Parcel in) {
            return new FreeToolsStoreOrderBuyer(in);
        }

        @Override
        public FreeToolsStoreOrderBuyer[] newArray(int size) {
            return new FreeToolsStoreOrderBuyer[size];
        }
    };

    public Integer getBuyerId() {
        return buyerId;
    }

    public FreeToolsStoreOrderBuyerContact getContact() {
        return contact;
    }

    public String getName() {
        return name;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setBuyerId(Integer buyerId) {
        this.buyerId = buyerId;
    }

    public void setContact(FreeToolsStoreOrderBuyerContact contact) {
        this.contact = contact;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userId);
        dest.writeValue(buyerId);
        dest.writeString(name);
        dest.writeString(profileImageUrl);
        dest.writeParcelable(contact, flags);
    }
}
