/*
 * Single no-argument callback for choosing the exact-time option.
 */
package com.dortarel.chefbuddy.ui.interfaces;

public interface ExactTimeClickListner {
    void exactTimeOptionClicked();
}
