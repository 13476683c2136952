package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * The "ordersImportRequest" object of OrdersImportRequestPostWrapperData.
 */
public class OrdersImportRequestPostData {
}
