package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AvailableData {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("dish_id")
    @Expose
    private Integer dishId;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("image_id")
    @Expose
    private Integer imageId;
    @SerializedName("image_thumb")
    @Expose
    private String imageThumb;
    /**
     * is_available is held as an Integer, not a Boolean, so a JSON true or false here fails to
     * parse; compare the value as a number.
     */
    @SerializedName("is_available")
    @Expose
    private Integer isAvailable;
    /**
     * Same Integer form as is_available; getIsLiked returns null when the key is absent.
     */
    @SerializedName("is_liked")
    @Expose
    private Integer isLiked;
    @SerializedName("tag_id")
    @Expose
    private Integer tagId;
    @SerializedName("tag_name")
    @Expose
    private String tagName;
    /**
     * total_comments and total_likes are Integers, while total_shares and total_views below are
     * Strings, so the string counts must be parsed before they can be added to or compared with
     * these.
     */
    @SerializedName("total_comments")
    @Expose
    private Integer totalComments;
    @SerializedName("total_likes")
    @Expose
    private Integer totalLikes;
    /**
     * Because this is a String rather than an Integer, Gson accepts either a JSON string or a JSON
     * number here; parse it before doing arithmetic.
     */
    @SerializedName("total_shares")
    @Expose
    private String totalShares;
    @SerializedName("total_views")
    @Expose
    private String totalViews;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("user_name")
    @Expose
    private String userName;
    /**
     * user_profile and user_profile_thumb are separate strings, like image and image_thumb, and
     * each may be null independently of the other.
     */
    @SerializedName("user_profile")
    @Expose
    private String userProfile;
    @SerializedName("user_profile_thumb")
    @Expose
    private String userProfileThumb;

    /**
     *
     * @return
     * The description
     */
    public String getDescription() {
        return description;
    }

    /**
     *
     * @param description
     * The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *
     * @return
     * The dishId
     */
    public Integer getDishId() {
        return dishId;
    }

    /**
     *
     * @param dishId
     * The dish_id
     */
    public void setDishId(Integer dishId) {
        this.dishId = dishId;
    }

    /**
     *
     * @return
     * The image
     */
    public String getImage() {
        return image;
    }

    /**
     *
     * @param image
     * The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     *
     * @return
     * The imageId
     */
    public Integer getImageId() {
        return imageId;
    }

    /**
     *
     * @param imageId
     * The image_id
     */
    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    /**
     *
     * @return
     * The imageThumb
     */
    public String getImageThumb() {
        return imageThumb;
    }

    /**
     *
     * @param imageThumb
     * The image_thumb
     */
    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    /**
     *
     * @return
     * The isAvailable
     */
    public Integer getIsAvailable() {
        return isAvailable;
    }

    /**
     *
     * @param isAvailable
     * The is_available
     */
    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

    /**
     *
     * @return
     * The isLiked
     */
    public Integer getIsLiked() {
        return isLiked;
    }

    /**
     *
     * @param isLiked
     * The is_liked
     */
    public void setIsLiked(Integer isLiked) {
        this.isLiked = isLiked;
    }

    /**
     *
     * @return
     * The tagId
     */
    public Integer getTagId() {
        return tagId;
    }

    /**
     *
     * @param tagId
     * The tag_id
     */
    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    /**
     *
     * @return
     * The tagName
     */
    public String getTagName() {
        return tagName;
    }

    /**
     *
     * @param tagName
     * The tag_name
     */
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     *
     * @return
     * The totalComments
     */
    public Integer getTotalComments() {
        return totalComments;
    }

    /**
     *
     * @param totalComments
     * The total_comments
     */
    public void setTotalComments(Integer totalComments) {
        this.totalComments = totalComments;
    }

    /**
     *
     * @return
     * The totalLikes
     */
    public Integer getTotalLikes() {
        return totalLikes;
    }

    /**
     *
     * @param totalLikes
     * The total_likes
     */
    public void setTotalLikes(Integer totalLikes) {
        this.totalLikes = totalLikes;
    }

    /**
     *
     * @return
     * The totalShares
     */
    public String getTotalShares() {
        return totalShares;
    }

    /**
     *
     * @param totalShares
     * The total_shares
     */
    public void setTotalShares(String totalShares) {
        this.totalShares = totalShares;
    }

    /**
     *
     * @return
     * The totalViews
     */
    public String getTotalViews() {
        return totalViews;
    }

    /**
     *
     * @param totalViews
     * The total_views
     */
    public void setTotalViews(String totalViews) {
        this.totalViews = totalViews;
    }

    /**
     *
     * @return
     * The userId
     */
    public Integer getUserId() {
        return userId;
    }

    /**
     *
     * @param userId
     * The user_id
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     *
     * @return
     * The userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     *
     * @param userName
     * The user_name
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     *
     * @return
     * The userProfile
     */
    public String getUserProfile() {
        return userProfile;
    }

    /**
     *
     * @param userProfile
     * The user_profile
     */
    public void setUserProfile(String userProfile) {
        this.userProfile = userProfile;
    }

    /**
     *
     * @return
     * The userProfileThumb
     */
    public String getUserProfileThumb() {
        return userProfileThumb;
    }

    /**
     *
     * @param userProfileThumb
     * The user_profile_thumb
     */
    public void setUserProfileThumb(String userProfileThumb) {
        this.userProfileThumb = userProfileThumb;
    }


}
