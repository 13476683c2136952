/*
 * Declares no fields or methods, so its instances hold no data.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class CollectionCategoryWrapperData {
}
