/*
 * Single no-argument callback for choosing the non-exact-time option.
 */
package com.dortarel.chefbuddy.ui.interfaces;

public interface NonExactTimeClickListner {
    void nonExactTimeOptionClicked();
}
