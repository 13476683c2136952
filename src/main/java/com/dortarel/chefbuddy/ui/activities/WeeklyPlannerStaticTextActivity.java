/*
 * Shows a static score page with a toolbar title and a back icon. If launched with a "position"
 * extra, it sets the text view to the score label, a space, and that extra's string.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.dortarel.chefbuddy.R;

public class WeeklyPlannerStaticTextActivity extends BaseActivity {

    private TextView staticTextView;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_planner_static_text);
        setUpToolBar();
        setToolBarTitle(getString(R.string.weekly_planner_score_activity));
        displayBackIconOnToolBar();

        staticTextView = findViewById(R.id.channel);
        if (getIntent().hasExtra("position")) {
            // The "0" fallback applies only when the extra is present but holds no string.
            staticTextView.setText(getString(R.string.weekly_planner_score) + " " + getIntent().getExtras().getString("position", "0"));
        }
    }



}
