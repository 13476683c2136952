package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * A buyer's enquiry to a seller, sent wrapped as "enquire": the same enquiry the seller reads back
 * as an EnquiryMessage.
 */
public class ContactSellerData extends EnquiryMessage {
}
