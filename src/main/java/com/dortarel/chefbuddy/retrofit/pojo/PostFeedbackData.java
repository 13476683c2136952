package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * The "feedback" object of PostFeedbackResponse.
 */
public class PostFeedbackData {
}
