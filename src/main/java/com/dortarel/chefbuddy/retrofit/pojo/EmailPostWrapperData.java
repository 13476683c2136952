/*
 * Wraps an EmailIdPostData value under a JSON key named emailFileUrlRequests, which Gson takes
 * from the field name.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class EmailPostWrapperData {

    private EmailIdPostData emailFileUrlRequests;

    public EmailIdPostData getEmailFileUrlRequests() {
        return emailFileUrlRequests;
    }

    public void setEmailFileUrlRequests(EmailIdPostData emailFileUrlRequests) {
        this.emailFileUrlRequests = emailFileUrlRequests;
    }
}
