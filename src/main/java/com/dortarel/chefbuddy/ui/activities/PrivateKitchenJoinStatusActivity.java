/*
 * Shows the outcome of joining a private kitchen and offers a button that opens the landing page.
 * The two messages are filled with the "buddy_name" extra. The "PK_SECURITY_LEVEL" extra decides
 * which of the two panels is visible. When that extra is absent, the panels keep the visibility
 * set in the layout.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.Navigator;

public class PrivateKitchenJoinStatusActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout joinedPkLayout, joinRequestSentLayout;
    private TextView joinedPkMsg, joinRequestSentMsg;
    private TextView startOrdering;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_join_status);

        joinedPkLayout = findViewById(R.id.joinedPkLayout);
        joinRequestSentLayout = findViewById(R.id.joinRequestSentLayout);
        joinedPkMsg = findViewById(R.id.joinedPkMsg);
        joinRequestSentMsg = findViewById(R.id.joinRequestSentMsg);

        startOrdering = findViewById(R.id.startOrdering);
        startOrdering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() follows the navigation so that pressing back from the landing page does
                // not return to this status screen.
                new Navigator(PrivateKitchenJoinStatusActivity.this).gotoFoodyLandingPage();
                finish();
            }
        });

        // Both texts are formatted with the same name, so only the visible panel's text matters.
        // Without the extra, the layout's own text stays.
        if(getIntent().hasExtra("buddy_name")) {
            joinedPkMsg.setText(getResources().getString(R.string.joined_pk_msg, getIntent().getStringExtra("buddy_name")));
            joinRequestSentMsg.setText(getResources().getString(R.string.join_request_msg, getIntent().getStringExtra("buddy_name")));
        }

        if (getIntent().hasExtra("PK_SECURITY_LEVEL")) {
            // Only the exact value "1", in any letter case, counts as a request awaiting approval.
            // Null, empty or any other value, such as "0", shows the joined panel.
            if (getIntent().getStringExtra("PK_SECURITY_LEVEL")!=null &&
                    getIntent().getStringExtra("PK_SECURITY_LEVEL").length()>0 &&
                    getIntent().getStringExtra("PK_SECURITY_LEVEL").equalsIgnoreCase("1")) {
                joinedPkLayout.setVisibility(View.GONE);
                joinRequestSentLayout.setVisibility(View.VISIBLE);
            } else {
                joinedPkLayout.setVisibility(View.VISIBLE);
                joinRequestSentLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }
}
