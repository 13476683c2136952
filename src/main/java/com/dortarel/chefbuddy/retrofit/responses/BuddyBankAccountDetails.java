/*
 * Bank account record built by Gson from snake_case keys and passed between Android components as
 * a Parcelable. writeToParcel writes the seven fields in a fixed order, and the Parcel
 * constructor, called through CREATOR, reads them back in that same order. Adding or moving a
 * field therefore means changing both places together.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuddyBankAccountDetails implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("user_id")
    @Expose
    private String user_id;

    @SerializedName("account_number")
    @Expose
    private String account_number;

    @SerializedName("ifsc")
    @Expose
    private String ifsc;

    @SerializedName("account_holder_name")
    @Expose
    private String account_holder_name;

    @SerializedName("last_updated")
    @Expose
    private String last_updated;

    /**
     * Boxed Boolean so it can be null; it is the only field parceled with writeValue rather than
     * writeString.
     */
    @SerializedName("newly_updated")
    @Expose
    private Boolean newly_updated;



    //constructor
    public BuddyBankAccountDetails(){

    }

    //getters and setters

    public String getAccount_holder_name() {
        return account_holder_name;
    }

    public String getAccount_number() {
        return account_number;
    }

    public String getId() {
        return id;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public Boolean getNewly_updated() {
        return newly_updated;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAccount_holder_name(String account_holder_name) {
        this.account_holder_name = account_holder_name;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    public void setNewly_updated(Boolean newly_updated) {
        this.newly_updated = newly_updated;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    //parcelable work
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_id);
        dest.writeString(account_number);
        dest.writeString(ifsc);
        dest.writeString(account_holder_name);
        dest.writeString(last_updated);
        // writeValue stores a type tag ahead of the value, so a null flag round-trips as null.
        dest.writeValue(newly_updated);
    }

    /**
     * Reads the fields strictly in the order writeToParcel wrote them; any mismatch would shift
     * every later string into the wrong field.
     */
    public BuddyBankAccountDetails(Parcel in) {
        id = in.readString();
        user_id  = in.readString();
        account_number = in.readString();
        ifsc = in.readString();
        account_holder_name = in.readString();
        last_updated = in.readString();
        // readValue uses the class loader argument to rebuild the tagged value; the cast holds
        // because only a Boolean or null was written here.
        newly_updated = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract; Android calls it to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<BuddyBankAccountDetails> CREATOR = new Parcelable.Creator<BuddyBankAccountDetails>() {
        @Override
        public BuddyBankAccountDetails createFromParcel(Parcel parcel) {
            return new BuddyBankAccountDetails(parcel);
        }

        @Override
        public BuddyBankAccountDetails[] newArray(int i) {
            // Returns an array of nulls of size i for the framework to fill.
            return new BuddyBankAccountDetails[i];
        }

    };
}
