package com.dortarel.chefbuddy.ui.activities;

import com.dortarel.chefbuddy.ui.SettingsActivity;

/**
 * The foody's settings opened from the landing page menu; it is SettingsActivity.
 */
public class NewSettingsActivity extends SettingsActivity {
}
