/*
 * Shows localized text inviting the user to set up online payments and opens bank-details setup
 * for a store ID. The ID comes from the "storeId" extra, or from preferences when that extra is
 * missing. When a later screen in the flow finishes with result code -113, this screen returns
 * RESULT_OK to its own caller and closes.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

public class StoreSetupOnlinePaymentEntryActivity extends BaseActivity {

    private TextView noDataText, setupText, learnMoreText, acceptText, acceptBottomText;

    private String storeId;

    private void openBankDetailsSetup(View v) {
        // This screen stays open under bank details setup, so the -113 result reaches it.
        navigator.gotoStoreAddBankDetails(false, storeId);
    }

    private void findViews() {
        noDataText = findViewById(R.id.noDataText);
        setupText = findViewById(R.id.setupText);
        learnMoreText = findViewById(R.id.learnMoreText);
        acceptText = findViewById(R.id.acceptText);
        acceptBottomText = findViewById(R.id.acceptBottomText);
    }

    private void setFTStrings() {
        noDataText.setText(getFTString("setup_online_payments_to_receive_payments", R.string.setup_online_payments_to_receive_payments));
        setupText.setText(getFTString("setup_online_payments", R.string.setup_online_payments));
        learnMoreText.setText(getFTString("learn_more_about_online_payments", R.string.learn_more_about_online_payments));
        acceptText.setText(getFTString("accept_payments_from", R.string.accept_payments_from));
        acceptBottomText.setText(getFTString("and_many_other_upi_enabled_apps", R.string.and_many_other_upi_enabled_apps));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked, not the request code. StoreSetupPaymentActivity returns
        // -113 from its success sheet's close and got-it actions. Any other result leaves this
        // screen open.
        if (resultCode == -113) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_setup_online_payment_entry);

        storeId = getIntent().getStringExtra("storeId");
        // Falls back to the store saved in preferences, so the setup screen still receives an ID.
        if (storeId == null) storeId = preferences.getStoreId();

        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("online_payments", R.string.online_payments));
        changeBackIcon(R.drawable.back_white);

        setFTStrings();

        setupText.setOnClickListener(this::openBankDetailsSetup);
    }
}
