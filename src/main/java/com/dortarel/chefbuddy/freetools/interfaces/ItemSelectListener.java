/*
 * Single selection callback that receives the item as an untyped Object.
 */
package com.dortarel.chefbuddy.freetools.interfaces;

public interface ItemSelectListener {
    void itemSelected(Object object);
}
