/*
 * Shows the reminder options for one buyer passed in the launching intent, and turns taps on its
 * rows into navigator calls that carry that buyer or its id. The buyer extra is read into
 * freeToolsBuyer and buyerId in onCreate. The click listeners read those fields only when a row is
 * tapped. Each static label is filled by getFTString from a key string together with a matching
 * string resource id.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

public class FreeToolsReminderOptionsActivity extends BaseActivity {

    /*   Screen Elements     */
    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private LinearLayout sendMsgReminder, sendStatement, editReminderMsg, updatePayment;

    /*  Static Labels */
    private TextView reminderOptionText, sendPaymentReminderText, reminderBuyerText, reminderSettingsText, updatePaymentDetailsText;

    /**
     * Null unless the intent carried the "freeToolsBuyer" extra; the review row passes whatever
     * value it holds at tap time.
     */
    private FreeToolsBuyer freeToolsBuyer;
    /**
     * Stays -1 when the intent has no buyer extra, so both edit rows then pass -1 as the buyer id.
     */
    private Integer buyerId = -1;

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void openReminderMsgReview(View view)
    {
        navigator.gotoFreeToolsReminderMsgReviewActivity(freeToolsBuyer);
    }

    private void editReminderMessage(View view)
    {
        // Both edit rows call the same navigator method; only this first tag ("REMINDER_MSG" here,
        // "PAYMENT_MSG" below) tells the two requests apart.
        navigator.gotoFreeToolsEditReminderPaymntMsgActivity("REMINDER_MSG",buyerId);
    }

    private void editPaymentMessage(View view)
    {
        navigator.gotoFreeToolsEditReminderPaymntMsgActivity("PAYMENT_MSG",buyerId);
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        sendMsgReminder = findViewById(R.id.sendMsgReminder);
        sendStatement = findViewById(R.id.sendStatement);
        editReminderMsg = findViewById(R.id.editReminderMsg);
        updatePayment = findViewById(R.id.updatePayment);

        reminderOptionText = findViewById(R.id.reminder_option_header_text);
        sendPaymentReminderText = findViewById(R.id.send_payment_reminder_text);
        reminderBuyerText = findViewById(R.id.remind_buyer_text);
        reminderSettingsText = findViewById(R.id.reminder_settings_header_text);
        updatePaymentDetailsText = findViewById(R.id.update_payment_details_text);

        // Listeners read the fields when clicked, not when attached, so they see the buyer values
        // set in onCreate.
        back.setOnClickListener(v -> this.onBackClicked(v));
        sendMsgReminder.setOnClickListener(v -> this.openReminderMsgReview(v));
        sendStatement.setOnClickListener(v -> {
        });
        editReminderMsg.setOnClickListener(v -> this.editReminderMessage(v));
        updatePayment.setOnClickListener(v -> this.editPaymentMessage(v));
    }

    private void setLocalizationStaticLabels() {
        reminderOptionText.setText(getFTString("reminder_options", R.string.reminder_options));
        sendPaymentReminderText.setText(getFTString("send_payment_reminder", R.string.send_payment_reminder));
        reminderBuyerText.setText(getFTString("remind_the_buyer", R.string.remind_the_buyer));
        reminderSettingsText.setText(getFTString("reminder_settings", R.string.reminder_settings));
        updatePaymentDetailsText.setText(getFTString("update_your_payment_details_info", R.string.update_your_payment_details_info));

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_reminder_options_activity);
        if (getIntent() != null) {
            // getId() is only reached when the extra exists; otherwise buyerId keeps its -1
            // default.
            if (getIntent().hasExtra("freeToolsBuyer")) {
                freeToolsBuyer = getIntent().getParcelableExtra("freeToolsBuyer");
                buyerId = freeToolsBuyer.getId();
            }
        }
        // findViews must run first, because setLocalizationStaticLabels writes into the TextView
        // fields that findViews assigns.
        findViews();
        setLocalizationStaticLabels();
    }
}
