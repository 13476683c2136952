/*
 * Holds dish detail data that Gson reads from JSON and that Android components pass around as a
 * Parcelable. writeToParcel writes a presence byte and an optional int for the hub count, then the
 * localities list, the image list and the thumbnail image. The Parcel constructor reads them back
 * in that same order, and CREATOR delegates to it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.gson.ImageData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BuddyDishDetailsData implements Parcelable {

    @SerializedName("active_hub_count")
    @Expose
    private Integer activeHubCount;
    /**
     * With no no-argument constructor in this class, Gson creates instances without running a
     * constructor, so keys absent from the JSON leave their fields null.
     */
    @SerializedName("localities")
    @Expose
    private List<Locality> localities = null;
    @SerializedName("tag_images")
    @Expose
    private ArrayList<ImageData> images;
    @SerializedName("image")
    @Expose
    private ImageData thumbImage;

    public BuddyDishDetailsData(Parcel in) {
        // A zero byte marks a null count, matching the flag written by writeToParcel.
        if (in.readByte() == 0) {
            activeHubCount = null;
        } else {
            activeHubCount = in.readInt();
        }
        localities = in.createTypedArrayList(Locality.CREATOR);
        images = in.createTypedArrayList(ImageData.CREATOR);
        thumbImage = in.readParcelable(ImageData.class.getClassLoader());
    }

    public Integer getActiveHubCount() {
        return activeHubCount;
    }

    public ArrayList<ImageData> getImages() {
        return images;
    }

    public List<Locality> getLocalities() {
        return localities;
    }

    public ImageData getThumbImageData() {
        return thumbImage;
    }

    public void setActiveHubCount(Integer activeHubCount) {
        this.activeHubCount = activeHubCount;
    }

    public void setImages(ArrayList<ImageData> images) {
        this.images = images;
    }

    public void setLocalities(List<Locality> localities) {
        this.localities = localities;
    }

    public void setThumbImageData(ImageData thumbImage) {
        this.thumbImage = thumbImage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: null writes only byte 0, while a count of 12 writes byte 1 and then the int 12,
        // so the reader knows whether an int follows.
        if (activeHubCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(activeHubCount);
        }
        dest.writeTypedList(localities);
        dest.writeTypedList(images);
        // writeParcelable also records the class name, which readParcelable resolves with
        // ImageData's class loader; a null image round-trips as null.
        dest.writeParcelable(thumbImage, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BuddyDishDetailsData> CREATOR = new Creator<BuddyDishDetailsData>() {
        @Override
        public BuddyDishDetailsData createFromParcel(Parcel in) {
            return new BuddyDishDetailsData(in);
        }

        @Override
        public BuddyDishDetailsData[] newArray(int size) {
            return new BuddyDishDetailsData[size];
        }
    };
}
