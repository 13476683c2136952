/*
 * Holds one comment on an answer as decoded by Gson, including flags for whether the comment can
 * be edited, marked irrelevant or reported. Most getters and setters just store values. The
 * Boolean accessors drop the "is" prefix of their fields, so getCommentModifiable returns
 * isCommentModifiable. answerId is the only field with no JSON binding.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicAnswerComments{

@SerializedName("comment_id")
@Expose
private String commentId;

@SerializedName("comment")
@Expose
private String comment;

/**
 * Starts at 0, so a reply without expertise_rank yields 0 rather than null when Gson builds the
 * object through the implicit no-argument constructor. An explicit null in the JSON still
 * overwrites it.
 */
@SerializedName("expertise_rank")
@Expose
private Integer expertiseRank = 0;

@SerializedName("commented_by")
@Expose
private String commentedBy;

@SerializedName("commented_by_profile")
@Expose
private String commentedByProfile;

@SerializedName("commented_at")
@Expose
private String commentedAt;

/**
 * The Boolean flags are boxed and stay null when their keys are missing, so callers that unbox
 * them must check for null.
 */
@SerializedName("is_comment_modifiable")
@Expose
private Boolean isCommentModifiable;

@SerializedName("is_comment_marked_irrelevant")
@Expose
private Boolean isCommentMarkedIrrelevant;

@SerializedName("is_comment_reported_abused")
@Expose
private Boolean isCommentReportedAbused;

/**
 * Bound to a different key than isCommentMarkedIrrelevant, so the two flags are filled
 * independently and may differ.
 */
@SerializedName("comment_marked_irrelevant_by_you")
@Expose
private Boolean commentMarkedIrrelevantByYou;

@SerializedName("comment_reported_abused_by_you")
@Expose
private Boolean commentReportedAbusedByYou;

/**
 * Stored as received; this class does not compute it from any list.
 */
@SerializedName("comment_count")
@Expose
private Integer commentCount;

    private String answerId;

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getCommentId(){
    return commentId;
}

public String getComment(){
    return comment;
}

public Integer getExpertiseRank(){
    return expertiseRank;
}

public String getCommentedBy(){
    return commentedBy;
}

public String getCommentedByProfile(){
    return commentedByProfile;
}

public String getCommentedAt(){
    return commentedAt;
}

public Boolean getCommentModifiable(){
    return isCommentModifiable;
}

public Boolean getCommentMarkedIrrelevant(){
    return isCommentMarkedIrrelevant;
}

public Boolean getCommentReportedAbused(){
    return isCommentReportedAbused;
}

public Boolean getCommentMarkedIrrelevantByYou(){
    return commentMarkedIrrelevantByYou;
}

public Boolean getCommentReportedAbusedByYou(){
    return commentReportedAbusedByYou;
}

public Integer getCommentCount() {
    return commentCount;
}

    public void setCommentId(String commentId){
        this.commentId = commentId;
    }

    public void setComment(String comment){
        this.comment = comment;
    }

    public void setExpertiseRank(Integer expertiseRank){
        this.expertiseRank = expertiseRank;
    }

    public void setCommentedBy(String commentedBy){
        this.commentedBy = commentedBy;
    }

    public void setCommentedByProfile(String commentedByProfile){
        this.commentedByProfile = commentedByProfile;
    }

    public void setCommentedAt(String commentedAt){
        this.commentedAt = commentedAt;
    }

    public void setCommentModifiable(Boolean isCommentModifiable){
        this.isCommentModifiable = isCommentModifiable;
    }

    public void setCommentMarkedIrrelevant(Boolean isCommentMarkedIrrelevant){
        this.isCommentMarkedIrrelevant = isCommentMarkedIrrelevant;
    }

    public void setCommentReportedAbused(Boolean isCommentReportedAbused){
        this.isCommentReportedAbused = isCommentReportedAbused;
    }

    public void setCommentMarkedIrrelevantByYou(Boolean commentMarkedIrrelevantByYou){
        this.commentMarkedIrrelevantByYou = commentMarkedIrrelevantByYou;
    }

    public void setCommentReportedAbusedByYou(Boolean commentReportedAbusedByYou){
        this.commentReportedAbusedByYou = commentReportedAbusedByYou;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }
}
