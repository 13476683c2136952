/*
 * Single toggle callback that receives the item as an untyped Object.
 */
package com.dortarel.chefbuddy.freetools.interfaces;

public interface FreeToolsMenuItemSelectionChangeListener {
    void selectionToggle(Object item);
}
