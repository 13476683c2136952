/*
 * Base of mixed history entries, each tagged by getType as TYPE_DATE or TYPE_ORDER.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public abstract class MergedOrderParentData {

    public static final int TYPE_DATE = 0;
    public static final int TYPE_ORDER = 1;

    public abstract int getType();
}
