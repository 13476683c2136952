/*
 * Single callback reporting a filter's new selected state as a boxed Boolean.
 */
package com.dortarel.chefbuddy.ui.interfaces;

public interface FilterSelectionToggle {
    void toggleFilterSelection(Boolean selected);
}
