package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * The "data" object of BuySlotDataResponse.
 */
public class BuySlotData {
}
