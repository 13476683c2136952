package com.dortarel.chefbuddy.retrofit.responses;

/**
 * A status-history entry ("timestamp", "status") of an order, under the name the active-order
 * code uses; it is FreeToolsStoreOrderStatusHistory.
 */
public class FreeToolsActiveOrderStatusHistory extends FreeToolsStoreOrderStatusHistory {
}
