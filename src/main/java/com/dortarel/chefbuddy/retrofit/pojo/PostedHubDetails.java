/*
 * Holds one hub's name, type, id and locality plus its dish instances, filled by Gson from
 * snake_case JSON keys and passable between Android components as a Parcelable. writeToParcel
 * writes the five strings and then the typed dish list. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so any added field must be written and read at the
 * same position.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostedHubDetails implements Parcelable {
    @SerializedName("hub_name")
    @Expose
    private String hubName;
    @SerializedName("hub_type")
    @Expose
    private String hubType;
    @SerializedName("hub_id")
    @Expose
    private String hubId;
    @SerializedName("locality_name")
    @Expose
    private String localityName;
    @SerializedName("locality_id")
    @Expose
    private String localityId;
    @SerializedName("dish_instances")
    @Expose
    private List<DishInstanceData> DishInstanceDatas = null;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value into the wrong field.
     */
    public PostedHubDetails(Parcel in) {
        hubName = in.readString();
        hubType = in.readString();
        hubId = in.readString();
        localityName = in.readString();
        localityId = in.readString();
        // Rebuilds each element with DishInstanceData.CREATOR; a list that was written as null
        // comes back as null rather than empty.
        DishInstanceDatas = in.createTypedArrayList(DishInstanceData.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel instances, so it must stay
     * public, static and final.
     */
    public static final Creator<PostedHubDetails> CREATOR = new Creator<PostedHubDetails>() {
        @Override
        public PostedHubDetails createFromParcel(Parcel in) {
            return new PostedHubDetails(in);
        }

        @Override
        public PostedHubDetails[] newArray(int size) {
            return new PostedHubDetails[size];
        }
    };

    public List<DishInstanceData> getDishInstanceDatas() {
        return DishInstanceDatas;
    }

    public String getHubId() {
        return hubId;
    }

    public String getHubName() {
        return hubName;
    }

    public String getHubType() {
        return hubType;
    }

    public String getLocalityId() {
        return localityId;
    }

    public String getLocalityName() {
        return localityName;
    }

    public void setDishInstanceDatas(List<DishInstanceData> dishInstanceDatas) {
        this.DishInstanceDatas = dishInstanceDatas;
    }

    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public void setHubType(String hubType) {
        this.hubType = hubType;
    }

    public void setLocalityId(String localityId) {
        this.localityId = localityId;
    }

    public void setLocalityName(String localityName) {
        this.localityName = localityName;
    }


    @Override
    public int describeContents() {
        // Zero because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hubName);
        dest.writeString(hubType);
        dest.writeString(hubId);
        dest.writeString(localityName);
        dest.writeString(localityId);
        dest.writeTypedList(DishInstanceDatas);
    }
}
