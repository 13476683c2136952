/*
 * Confirms that service charges were paid with Buddy Credits and returns to the credits screen on
 * Done. The remainingCharge extra picks the message: zero means the charges are settled, and any
 * other value is shown as the amount still pending. The paid amount comes from the
 * remainingBuddyCreditsAmount extra.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;

public class ServiceChargePaidActivity extends BaseActivity {

    private TextView titleText;
    private TextView descText;
    private TextView doneText;
    private double remainingCharge;
    private double amountPaid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_charge_paid);

        titleText = (TextView) findViewById(R.id.charge_title_text);
        descText = (TextView) findViewById(R.id.charge_desc_text);
        doneText = (TextView) findViewById(R.id.done_textview);

        // Both extras default to 0 when absent, so a missing remainingCharge shows the settled
        // message.
        remainingCharge = getIntent().getDoubleExtra("remainingCharge", 0);
        amountPaid = getIntent().getDoubleExtra("remainingBuddyCreditsAmount", 0);

        if (remainingCharge == 0) {
            titleText.setText("Chef Buddy charges updated");
            // String.valueOf prints the double unformatted, e.g. 150.0 rather than 150.00.
            descText.setText("You have successfully paid Chef Buddy charges of Rs " + String.valueOf(amountPaid) + " using Buddy Credits. " +
                    "You can view your Account Summary to see the updated amount.");
        } else {
            titleText.setText("Service charges paid");
            descText.setText("You have successfully paid Rs " + String.valueOf(amountPaid) + " for your service charges using Buddy Credits. " +
                    "Pending service charge is Rs " + String.valueOf(remainingCharge));
        }

        doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after navigating removes this confirmation from the back stack.
                navigator.gotoBuddyCreditsActivity();
                finish();
            }
        });
    }
}
