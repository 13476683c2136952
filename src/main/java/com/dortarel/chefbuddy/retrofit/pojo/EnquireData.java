package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * The "enquire" object of ContactSellerResponse.
 */
public class EnquireData {
}
