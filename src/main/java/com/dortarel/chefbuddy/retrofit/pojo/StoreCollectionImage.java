/*
 * Describes a stored image: an id taken from "_id", an image key, a URL and a template flag. Gson
 * fills it from JSON, and it travels between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor handle the fields in one fixed order: id, key, URL, then the flag as a
 * single byte.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreCollectionImage implements Parcelable {
    /**
     * Maps the JSON "_id" key to id.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reading in another order
     * would put the strings into the wrong fields.
     */
    public StoreCollectionImage(Parcel in) {
        id = in.readString();
        imageKey = in.readString();
        imageUrl = in.readString();
        // The flag arrives as a byte, and any nonzero value is read as true.
        isTemplateImage = in.readByte() != 0;
    }

    public static final Creator<StoreCollectionImage> CREATOR = new Creator<StoreCollectionImage>() {
        @Override
        public StoreCollectionImage createFromParcel(Parcel in) {
            return new StoreCollectionImage(in);
        }

        @Override
        public StoreCollectionImage[] newArray(int size) {
            return new StoreCollectionImage[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isTemplateImage() {
        return isTemplateImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTemplateImage(boolean templateImage) {
        isTemplateImage = templateImage;
    }

    @SerializedName("imageKey")
    @Expose
    private String imageKey;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    @SerializedName("isTemplateImage")
    @Expose
    private boolean isTemplateImage;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(imageKey);
        parcel.writeString(imageUrl);
        // A boolean is written as byte 1 for true and 0 for false, because this writer stores the
        // flag as a byte.
        parcel.writeByte((byte) (isTemplateImage ? 1 : 0));
    }
}
