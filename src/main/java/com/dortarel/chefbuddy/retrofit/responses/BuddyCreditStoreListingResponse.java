/*
 * Credit store listing reply: a success flag, a message, a buddy credit count and a list of store
 * items, parsed by Gson and moved between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor handle the four fields in the same order: success, message, credits, then
 * the item list. The item list relies on BuddyCreditStoreItem's own CREATOR to rebuild each entry.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.retrofit.pojo.BuddyCreditStoreItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BuddyCreditStoreListingResponse  implements Parcelable {

    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("buddy_credits")
    @Expose
    private int buddyCredits=0;

    @SerializedName("data")
    @Expose
    private ArrayList<BuddyCreditStoreItem> data;


    //ctor
    public BuddyCreditStoreListingResponse(boolean success, String message, int buddyCredits, ArrayList<BuddyCreditStoreItem> data) {
        this.success = success;
        this.message = message;
        this.data = data;
        this.buddyCredits=buddyCredits;
    }

    public int getBuddyCredits()
    {
        return buddyCredits;
    }

    public ArrayList<BuddyCreditStoreItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setBuddyCredits(int buddyCredits) {
        this.buddyCredits = buddyCredits;
    }

    public void setData(ArrayList<BuddyCreditStoreItem> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    //parcelable work

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dst, int i) {
            // The flag is stored as one byte, 1 for true and 0 for false; the reader treats any
            // nonzero byte as true.
            dst.writeByte((byte) (success ? 1 : 0));
            dst.writeString(message);
            dst.writeInt(buddyCredits);
             // writeTypedList writes the size and then each item through its own writeToParcel; a
             // null list is written as -1 and comes back as null from createTypedArrayList.
             dst.writeTypedList(data);

    }

    /**
     * Must read in exactly the order writeToParcel wrote; reading the credits before the message,
     * for example, would misread both.
     */
    public BuddyCreditStoreListingResponse(Parcel in){
            this.success = in.readByte() != 0;
            this.message =in.readString();
            buddyCredits = in.readInt();
            //list of listings
            this.data = in.createTypedArrayList(BuddyCreditStoreItem.CREATOR);

    }

    public static final Parcelable.Creator<BuddyCreditStoreListingResponse> CREATOR = new Creator<BuddyCreditStoreListingResponse>() {
        @Override
        public BuddyCreditStoreListingResponse createFromParcel(Parcel parcel) {
            return new BuddyCreditStoreListingResponse(parcel);
        }

        @Override
        public BuddyCreditStoreListingResponse[] newArray(int i) {
        // Empty array of length i for the framework to fill.
        return new BuddyCreditStoreListingResponse[i];
        }
    };
}
