/*
 * Shows a success screen after a topic is created; the back icon, the done text and the system
 * back all end it the same way.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;

public class CreateNewTopicSuccessActivity extends BaseActivity {

    private ImageView back;
    private TextView done;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_new_topic_success_activity);
        //findViews
        back = findViewById(R.id.back);
        back.setOnClickListener(v -> onBackClicked(v));
        done = findViewById(R.id.done_textview);
        done.setOnClickListener(v -> onDoneClicked(v));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onDoneClicked(View view) {
        onBackPressed();
    }

    /**
     * Every exit reports RESULT_OK, so the caller treats even a back press as completion; super is
     * not called, and finish does the closing.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

}
