/*
 * Wraps a single MergedOrder so it can sit beside MergedOrderHistory date groups as a TYPE_ORDER
 * entry.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class MergedOrderWrapperData extends MergedOrderParentData {

    private MergedOrder order;

    public MergedOrder getOrder() {
        return order;
    }

    public void setOrder(MergedOrder order) {
        this.order = order;
    }

    @Override
    public int getType() {
        return TYPE_ORDER;
    }
}
