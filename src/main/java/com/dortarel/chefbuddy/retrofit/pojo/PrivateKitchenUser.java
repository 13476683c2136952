package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * The "privateKitchenUser" object of a join or action response.
 */
public class PrivateKitchenUser {
}
