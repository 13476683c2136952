/*
 * Only inflates the full-screen view pager layout; the intent and view setup methods called after
 * it have no body, so nothing else is bound.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.dortarel.chefbuddy.R;

public class GalleryImageViewerActivity extends BaseActivity {
    static {
        // Runs once when the class loads, letting AppCompat use vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private void initializeViews() {

    }

    private void parseIntentData(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_view_pager);
        parseIntentData(getIntent());
        initializeViews();
    }
}
