/*
 * Models a single notification read by Gson. It holds a title, text, type, image strings, creation
 * and update timestamps, the user id, the seen, deleted and call-to-action markers, and a nested
 * PrivateKitchenNotifyData payload. Every field except data is a String, including the markers, so
 * callers compare text rather than booleans. The same date_keyword key also appears on
 * NotificationsDatum, which holds a list of these objects.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification {

    /**
     * createdAt and updatedAt are kept as the raw strings from the JSON; this class does no date
     * parsing.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * The only nested object here. It is null when the JSON has no data key, so callers must check
     * it before reading from it.
     */
    @SerializedName("data")
    @Expose
    private PrivateKitchenNotifyData data;
    @SerializedName("date_keyword")
    @Expose
    private String dateKeyword;
    /**
     * hasCta, isDeleted and isSeen hold whatever text arrives in the JSON. Nothing is converted
     * here, so a change in their format reaches callers unchanged.
     */
    @SerializedName("has_cta")
    @Expose
    private String hasCta;
    /**
     * Kept as a String, so comparing ids needs equals rather than ==.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("image_thumb_url")
    @Expose
    private String imageThumbUrl;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("is_deleted")
    @Expose
    private String isDeleted;
    @SerializedName("is_seen")
    @Expose
    private String isSeen;
    @SerializedName("notification_text")
    @Expose
    private String notificationText;
    @SerializedName("notification_title")
    @Expose
    private String notificationTitle;
    @SerializedName("notification_type")
    @Expose
    private String notificationType;
    /**
     * timeKeyword, like dateKeyword, is taken as is from the JSON with no conversion.
     */
    @SerializedName("time_keyword")
    @Expose
    private String timeKeyword;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("user_id")
    @Expose
    private String userId;

    public String getCreatedAt() {
        return createdAt;
    }

    public PrivateKitchenNotifyData getData() {
        return data;
    }

    public String getDateKeyword() {
        return dateKeyword;
    }

    public String getHasCta() {
        return hasCta;
    }

    public String getId() {
        return id;
    }

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getIsSeen() {
        return isSeen;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getTimeKeyword() {
        return timeKeyword;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setData(PrivateKitchenNotifyData data) {
        this.data = data;
    }

    public void setDateKeyword(String dateKeyword) {
        this.dateKeyword = dateKeyword;
    }

    public void setHasCta(String hasCta) {
        this.hasCta = hasCta;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsSeen(String isSeen) {
        this.isSeen = isSeen;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setTimeKeyword(String timeKeyword) {
        this.timeKeyword = timeKeyword;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
