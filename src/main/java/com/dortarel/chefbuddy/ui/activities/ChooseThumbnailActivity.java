/*
 * Shows the thumbnail-choosing layout; the view setup and click handler are empty, so the screen
 * only displays that layout.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.dortarel.chefbuddy.R;

public class ChooseThumbnailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_thumbnail);
        initializeViews();
    }

    @Override
    public void onClick(View view) {

    }

    private void initializeViews() {

    }
}
