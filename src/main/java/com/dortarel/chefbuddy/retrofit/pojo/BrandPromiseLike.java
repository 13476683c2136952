package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * The "brandPromiseLike" object of BrandPromiseLikedResponse.
 */
public class BrandPromiseLike {
}
