package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * The "details" object of a product event detail.
 */
public class ProductDetails {
}
