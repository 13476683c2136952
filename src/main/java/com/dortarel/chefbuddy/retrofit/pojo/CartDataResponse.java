package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * Response of the post cart and order item calls.
 */
public class CartDataResponse {
}
