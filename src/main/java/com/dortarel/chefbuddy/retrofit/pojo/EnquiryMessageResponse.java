/*
 * Decodes the enquiries array of a reply into a list of EnquiryMessage items. The list is null,
 * not empty, when enquiries is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnquiryMessageResponse {

  @SerializedName("enquiries")
  @Expose
  private List<EnquiryMessage> enquiryMessage = null;

  public List<EnquiryMessage> getEnquiryMessage() {
    return enquiryMessage;
  }

  public void setEnquiryMessage(
      List<EnquiryMessage> enquiryMessage) {
    this.enquiryMessage = enquiryMessage;
  }

}
