package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * The "payment" object of DeductAdvancePaymentData.
 */
public class DeductAdvancePayment {
}
