/*
 * Single callback with no arguments, so any state it needs must live in the implementer.
 */
package com.dortarel.chefbuddy.freetools.interfaces;

public interface FreeToolsViewMoreThemesClickListener {
    void viewMoreOnClick();
}
