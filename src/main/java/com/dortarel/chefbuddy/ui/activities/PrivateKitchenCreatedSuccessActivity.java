/*
 * Shows a success message with the plan limit read from shared preferences filled in, and its
 * button opens the kitchen dashboard, finishes this screen and plays the slide animations.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;

public class PrivateKitchenCreatedSuccessActivity extends BaseActivity {

    public TextView pkCreatedDesc;
    public Button proceedBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_created_success);
        pkCreatedDesc = findViewById(R.id.pk_created_desc);
        proceedBtn = findViewById(R.id.private_kitchen_created_success_btn);
        // The preference file name and the key below must match exactly where the plan limit is
        // written; if the key is absent, the default empty string is used.
        SharedPreferences sharedPreferences = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        String limit = "";
        limit = sharedPreferences.getString("PRIVATE KITCHEN PLAN LIMIT", limit);
        // The limit is placed into the format placeholder of the string resource, so the resource
        // text decides where it appears.
        String string = String.format(getResources().getString(R.string.you_have_successfully_created_pk), limit);

        pkCreatedDesc.setText(string);

        proceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.gotoKitchenDashBoardActivity();
                finish();
                overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
            }
        });
    }
}
