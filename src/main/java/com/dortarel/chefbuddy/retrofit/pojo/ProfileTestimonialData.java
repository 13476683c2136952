package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A buyer's testimonial (feedback) on the seller's profile. Serializable: it travels as an Intent
 * extra.
 */
public class ProfileTestimonialData implements Serializable {

    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("userName")
    @Expose
    private String userName;

    @SerializedName("content")
    @Expose
    private String content;

    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    @SerializedName("seen")
    @Expose
    private boolean seen;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    /**
     * Testimonials are the same when their ids are, so a copy (passed in an Intent, or read again
     * from the server) matches the featured entry it stands for.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ProfileTestimonialData) || id == null)
            return false;
        return id.equals(((ProfileTestimonialData) o).id);
    }

    /**
     * Hashes the id alone to stay in step with equals.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
