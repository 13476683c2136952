/*
 * Callbacks to show or hide a named other preference, and to report a preferences click.
 */
package com.dortarel.chefbuddy.ui.interfaces;

public interface PrefrencesListener {
    void showHideOtherPrefs(String otherName, Boolean show);

    void onPrefsClicked();
}
