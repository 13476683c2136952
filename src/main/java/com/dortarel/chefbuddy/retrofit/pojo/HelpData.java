/*
 * Holds help content: lists of Faq, VideoTutorial and Featured items plus an unread buddy-alerts
 * count, all filled by Gson. It implements Serializable, so it can be stored whole in a Bundle or
 * Intent. That also requires the element types in its lists to be Serializable, or writing the
 * object fails with NotSerializableException.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HelpData implements Serializable {

    @SerializedName("faq")
    @Expose
    private List<Faq> faq = null;
    @SerializedName("video_tutorial")
    @Expose
    private List<VideoTutorial> videoTutorial = null;
    @SerializedName("featured")
    @Expose
    private List<Featured> featured = null;
    /**
     * The JSON key is buddy_alerts_count, while the field and its accessors add "unread" to that
     * name; as an Integer it is null when the key is absent.
     */
    @SerializedName("buddy_alerts_count")
    @Expose
    private Integer unreadBuddyAlertsCount   ;

    public HelpData() {

    }

    public List<Faq> getFaq() {
        return faq;
    }

    public List<Featured> getFeatured() {
        return featured;
    }

    public Integer getUnreadBuddyAlertsCount() {
        return unreadBuddyAlertsCount;
    }

    public List<VideoTutorial> getVideoTutorial() {
        return videoTutorial;
    }

    public void setFaq(List<Faq> faq) {
        this.faq = faq;
    }

    public void setFeatured(List<Featured> featured) {
        this.featured = featured;
    }

    public void setUnreadBuddyAlertsCount(Integer unreadBuddyAlertsCount) {
        this.unreadBuddyAlertsCount = unreadBuddyAlertsCount;
    }

    public void setVideoTutorial(List<VideoTutorial> videoTutorial) {
        this.videoTutorial = videoTutorial;
    }


}
