/*
 * Models a response envelope of a success flag, a message and an OtherDishListData under data, and
 * makes it Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must handle the fields in the same order: the success value, then the message
 * string, then the nested parcelable.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.retrofit.pojo.OtherDishListData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtherDishResponse implements Parcelable
{

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private OtherDishListData otherDishListData;

    public String getMessage() {
        return message;
    }

    public OtherDishListData getOtherDishListData() {
        return otherDishListData;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOtherDishListData(OtherDishListData otherDishListData) {
        this.otherDishListData = otherDishListData;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public final static Parcelable.Creator<OtherDishResponse> CREATOR = new Creator<OtherDishResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public OtherDishResponse createFromParcel(Parcel in) {
            return new OtherDishResponse(in);
        }

        public OtherDishResponse[] newArray(int size) {
            return (new OtherDishResponse[size]);
        }

    }
            ;

    public OtherDishResponse(Parcel in) {
        // readValue is used because success is a boxed Boolean, and writeValue marks null
        // separately, so a missing success flag is still null after the round trip.
        this.success = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.message = in.readString();
        // The class loader of OtherDishListData lets the parcel find that type's CREATOR, and a
        // null written by writeParcelable reads back as null.
        this.otherDishListData = ((OtherDishListData) in.readParcelable((OtherDishListData.class.getClassLoader())));
    }

    public OtherDishResponse() {
    }



    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(success);
        dest.writeString(message);
        dest.writeParcelable(otherDishListData, flags);
    }

}
