/*
 * Five item callbacks; each passes the item as an untyped Object that implementers must cast.
 */
package com.dortarel.chefbuddy.freetools.interfaces;

public interface MenuItemClickListener {
    void optionsClicked(Object object);
    void selectionToggle(Object object);
    void variantClicked(Object object);
    void addImageClicked(Object object);
    void deleteClicked(Object o);
}
