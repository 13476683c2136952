/*
 * Maps one JSON object that carries an id and a "gallery" array, and reads each array element into
 * the nested DishesThumb class. Every field of both classes is a string, including counts and ids,
 * so any numeric use needs parsing by the caller. Only plain getters and setters are present. The
 * list is returned as held, so changes made through the getter's result affect this object.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ThumbData {

    /**
     * Null when the JSON has no "gallery" key; an empty array gives an empty list.
     */
    @SerializedName("gallery")
    @Expose
    private List<DishesThumb> gallery = null;
    @SerializedName("id")
    @Expose
    private String id;

    public List<DishesThumb> getGallery() {
        return gallery;
    }

    public String getId() {
        return id;
    }

    public void setGallery(List<DishesThumb> gallery) {
        this.gallery = gallery;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A non-static inner class, so code outside ThumbData has to create one through an existing
     * instance, as in thumbData.new DishesThumb().
     */
    public class DishesThumb {

        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("dish_name")
        @Expose
        private String dishName;
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("image_thumb")
        @Expose
        private String imageThumb;
        /**
         * Held as a string even though it counts likes, so sorting or adding needs
         * Integer.parseInt or similar, which throws NumberFormatException on a non-numeric or null
         * value.
         */
        @SerializedName("likes_count")
        @Expose
        private String likesCount;
        @SerializedName("tag_id")
        @Expose
        private String tagId;
        @SerializedName("user_id")
        @Expose
        private String userId;

        public String getDescription() {
            return description;
        }

        public String getDishName() {
            return dishName;
        }

        public String getId() {
            return id;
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

        public String getTagId() {
            return tagId;
        }

        public String getUserId() {
            return userId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDishName(String dishName) {
            this.dishName = dishName;
        }

        public void setId(String id) {
            this.id = id;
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

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
