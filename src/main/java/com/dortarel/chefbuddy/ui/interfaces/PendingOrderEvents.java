/*
 * Single callback reporting that the fragment at a given position became visible.
 */
package com.dortarel.chefbuddy.ui.interfaces;

public interface PendingOrderEvents {
    void fragmentVisible(int position);

}
