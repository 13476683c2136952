/*
 * Carries one FreeToolsEvent as the "event" body of a share request, and can pass through a Parcel
 * between Android components. writeToParcel and the Parcel constructor must stay in step: one
 * nested parcelable is written, then read back with FreeToolsEvent's class loader.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreetoolsMenuCardShareRequestObject implements Parcelable
{

    @Expose
    @SerializedName("event")
    private FreeToolsEvent event ;

    public FreetoolsMenuCardShareRequestObject()
    {

    }

    public FreeToolsEvent getEvent() {
        return event;
    }

    public void setEvent(FreeToolsEvent event) {
        this.event = event;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the event's class name before its contents, which is why the
        // reader needs a class loader; a null event is written as null and read back as null.
        dest.writeParcelable(this.event,flags);

    }

    public FreetoolsMenuCardShareRequestObject(Parcel in)
    {
        // The class loader of FreeToolsEvent lets the framework find that class when it rebuilds
        // the nested object.
        this.event = in.readParcelable(FreeToolsEvent.class.getClassLoader());
    }
    public static final Creator<FreetoolsMenuCardShareRequestObject> CREATOR = new Creator<FreetoolsMenuCardShareRequestObject>() {
        @Override
        public FreetoolsMenuCardShareRequestObject createFromParcel(Parcel in) {
            return new FreetoolsMenuCardShareRequestObject(in);
        }

        @Override
        public FreetoolsMenuCardShareRequestObject[] newArray(int size) {
            return new FreetoolsMenuCardShareRequestObject[size];
        }
    };
}
