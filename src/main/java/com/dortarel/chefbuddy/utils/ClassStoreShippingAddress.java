package com.dortarel.chefbuddy.utils;

/**
 * Shipping address of a class store order. Nothing reads its contents, so it has no
 * fields and Gson accepts any JSON object.
 */
public class ClassStoreShippingAddress {
}
