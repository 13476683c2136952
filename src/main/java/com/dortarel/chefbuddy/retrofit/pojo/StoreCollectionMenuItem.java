package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * One "storeItems" entry of StoreCollectionMenuItemWrapperData.
 */
public class StoreCollectionMenuItem {
}
