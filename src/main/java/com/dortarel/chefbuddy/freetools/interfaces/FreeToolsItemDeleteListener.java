/*
 * Delete and options callbacks; both receive the item as an untyped Object.
 */
package com.dortarel.chefbuddy.freetools.interfaces;

public interface FreeToolsItemDeleteListener {
    void deleteClicked(Object item);
    void optionsClicked(Object item);

}
