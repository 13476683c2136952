/*
 * Holds the server's is_rated flag, which Gson fills from the JSON key, and makes it Parcelable so
 * it can travel between Android components. In a parcel the flag is one byte: writeToParcel writes
 * it, and the Parcel constructor, reached through CREATOR, reads it back.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserFeedbackData implements Parcelable
{

    @SerializedName("is_rated")
    @Expose
    private boolean isRated;
    public final static Parcelable.Creator<GetUserFeedbackData> CREATOR = new Creator<GetUserFeedbackData>() {


        @SuppressWarnings({
                "unchecked"
        })
        public GetUserFeedbackData createFromParcel(Parcel in) {
            return new GetUserFeedbackData(in);
        }

        public GetUserFeedbackData[] newArray(int size) {
            return (new GetUserFeedbackData[size]);
        }

    }
            ;

    public boolean isRated() {
        return isRated;
    }

    public void setRated(boolean rated) {
        isRated = rated;
    }

    public GetUserFeedbackData(Parcel in) {
        // Any nonzero byte reads as true, while writeToParcel only ever writes 1 or 0.
        this.isRated = (in.readByte() != 0);
    }

    public GetUserFeedbackData() {
    }



    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isRated ? 1 : 0));
    }

}
