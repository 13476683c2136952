/*
 * Callbacks for claiming expertise and for sharing a rank given as text.
 */
package com.dortarel.chefbuddy.ui.interfaces;

public interface ExpertsClickListener {
    void claimExpertiseClicked();

    void onShareRankClicked(String text);
}
