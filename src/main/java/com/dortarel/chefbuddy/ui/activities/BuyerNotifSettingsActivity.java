/*
 * Shows the buyer's notification settings screen, where two rows each open the private kitchens
 * screen through the navigator, one passing true and the other using the no-argument call.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;

public class BuyerNotifSettingsActivity extends BaseActivity {
    private LinearLayout managePKLayout;
    private LinearLayout discoverPKLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_notif_settings);
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle("Manage Notifications");

        managePKLayout = findViewById(R.id.managePKLayout);
        managePKLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigator.gotoPrivateKitchens(true);
            }
        });

        discoverPKLayout = findViewById(R.id.discoverPKLayout);
        discoverPKLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigator.gotoPrivateKitchens();
            }
        });
    }
}
