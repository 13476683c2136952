package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * The "emailFileUrlRequests" object of EmailPostWrapperData.
 */
public class EmailIdPostData {
}
