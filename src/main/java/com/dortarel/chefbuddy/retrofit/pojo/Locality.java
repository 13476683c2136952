/*
 * Models one locality with its hubs and a selection flag, and can be sent through a Parcel.
 * handleLocalitySelection flips the flag and pushes the new state down to every hub.
 * setLocalitySelected works the other way and derives the flag from the hubs, so it must be called
 * after a single hub changes to keep the flag in step.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Locality implements Parcelable {
    @SerializedName("locality_name")
    @Expose
    private String localityName;
    @SerializedName("locality_id")
    @Expose
    private Integer localityId;
    @SerializedName("hub_count")
    @Expose
    private Integer totalHubCount;
    @SerializedName("hubs")
    @Expose
    private List<ApartmentInstanceData> hubs = null;




    private boolean isLocalitySelected = false;

    public Locality() {
    }

    /**
     * Both selection helpers need hubs to be non-null, because the enhanced for loop throws on a
     * null list.
     */
    private void deSelectAllHubs() {
        isLocalitySelected = false;
        for (ApartmentInstanceData apt : hubs)
            apt.setSelected(false);
    }

    private void selectAllHubs() {
        isLocalitySelected = true;
        for (ApartmentInstanceData apt : hubs)
            apt.setSelected(true);
    }

    public List<ApartmentInstanceData> getHubs() {
        return hubs;
    }

    public Integer getLocalityId() {
        return localityId;
    }

    public String getLocalityName() {
        return localityName;
    }

    public Integer getTotalHubCount() {
        return totalHubCount;
    }

    /**
     * For example, a locality whose flag is false marks all its hubs selected and sets the flag to
     * true; calling this again clears every hub and the flag.
     */
    public void handleLocalitySelection() {
        if (isLocalitySelected)
            deSelectAllHubs();
        else
            selectAllHubs();
    }

    public boolean isLocalitySelected() {
        return isLocalitySelected;
    }

    public void setHubs(List<ApartmentInstanceData> hubs) {
        this.hubs = hubs;
    }



    public void setLocalityId(Integer localityId) {
        this.localityId = localityId;
    }

    public void setLocalityName(String localityName) {
        this.localityName = localityName;
    }

    /**
     * Returns at the first unselected hub, so with three hubs of which one is unselected the flag
     * becomes false; an empty list leaves it true.
     */
    public void setLocalitySelected() {
        for (ApartmentInstanceData instanceData : hubs) {
            if (!instanceData.isSelected()) {
                this.isLocalitySelected = false;
                return;
            }
        }
        isLocalitySelected = true;
    }

    public void setTotalHubCount(Integer totalHubCount) {
        this.totalHubCount = totalHubCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each nullable Integer is written as a presence byte: 0 for null, or 1 followed by the
        // int. The parcel constructor reads the fields in this exact order, so any change here
        // must be mirrored there.
        parcel.writeString(localityName);
        if (localityId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(localityId);
        }
        if (totalHubCount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(totalHubCount);
        }
        // A null list is written as a length of -1, which createTypedArrayList reads back as null.
        parcel.writeTypedList(hubs);
        parcel.writeByte((byte) (isLocalitySelected ? 1 : 0));
    }

    public static final Creator<Locality> CREATOR = new Creator<Locality>() {
        @Override
        public Locality createFromParcel(Parcel in) {
            return new Locality(in);
        }

        @Override
        public Locality[] newArray(int size) {
            return new Locality[size];
        }
    };

    public Locality(Parcel parcel) {
        isLocalitySelected = false;
        localityName = parcel.readString();
        if (parcel.readByte() == 0) {
            localityId = null;
        } else {
            localityId = parcel.readInt();
        }
        if (parcel.readByte() == 0) {
            totalHubCount = null;
        } else {
            totalHubCount = parcel.readInt();
        }
        hubs = parcel.createTypedArrayList(ApartmentInstanceData.CREATOR);
        isLocalitySelected = parcel.readByte() != 0;
    }
}
