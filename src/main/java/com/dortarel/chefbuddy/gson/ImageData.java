/*
 * Models one gallery photo that Gson fills from JSON and Android can pass between screens as a
 * Parcel. Its eight string fields are written by writeToParcel and read back by the Parcel
 * constructor in one fixed order. Every field except id has a setter, and updateLike keeps the
 * liked flag and the count in step when the user likes or unlikes.
 */
package com.dortarel.chefbuddy.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One gallery photo with its dish tag and likes. Counts and the liked flag ("1" when liked)
 * arrive as text.
 */
public class ImageData implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("tag_id")
    @Expose
    private String tagId;

    @SerializedName("dish_name")
    @Expose
    private String dishName;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("image_thumb")
    @Expose
    private String imageThumb;

    /**
     * The count is kept as text, not a number. updateLike parses it with Integer.parseInt, so text
     * that is not an integer throws NumberFormatException there.
     */
    @SerializedName("likes_count")
    @Expose
    private String likesCount;

    @SerializedName("is_liked")
    @Expose
    private String isLiked;

    public ImageData() {
    }

    /**
     * The fields are read in the order writeToParcel writes them. All eight are strings, so
     * swapping two of them shifts values silently, with no error.
     */
    protected ImageData(Parcel in) {
        id = in.readString();
        tagId = in.readString();
        dishName = in.readString();
        description = in.readString();
        image = in.readString();
        imageThumb = in.readString();
        likesCount = in.readString();
        isLiked = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getTagId() {
        return tagId;
    }

    public String getDishName() {
        return dishName;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getLikesCount() {
        return likesCount;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public void setLikesCount(String likesCount) {
        this.likesCount = likesCount;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    /**
     * Sets the liked flag to the status and moves the likes count by one: "4" with status "1"
     * becomes "5", and with any other status "3". A null count is left null; any other must parse
     * as an integer.
     */
    public void updateLike(String status) {
        // The flag is set first, so it still changes if the count then fails to parse.
        setIsLiked(status);
        if (likesCount != null) {
            // The status must not be null, because equals is called on it. The count is not
            // clamped, so "0" with status "0" becomes "-1".
            likesCount = String.valueOf(Integer.parseInt(likesCount) + (status.equals("1") ? 1 : -1));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeString(id);
        dest.writeString(tagId);
        dest.writeString(dishName);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(imageThumb);
        dest.writeString(likesCount);
        dest.writeString(isLiked);
    }

    /**
     * Lets Android rebuild a photo, or an empty array of a given size, from parcelled data.
     */
    public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
        @Override
        public ImageData createFromParcel(Parcel in) {
            return new ImageData(in);
        }

        @Override
        public ImageData[] newArray(int size) {
            return new ImageData[size];
        }
    };
}
