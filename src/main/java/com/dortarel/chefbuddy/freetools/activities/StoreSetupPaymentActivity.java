/*
 * Final step (2 of 2) of store payment setup. Two switches choose the payment mode sent to the
 * store update API, and a bottom sheet reports the outcome. updateStorePayment maps the switches
 * to ONLINE, BOTH or CASH and sends the mode for storeId. On success it saves the returned mode in
 * preferences and sets the sheet's text according to the enable switch. The sheet is built once in
 * onCreate and cannot be dismissed by touch or back. Its close and got-it buttons finish with
 * result -113, while its enable button turns the switch on and sends the update again.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStorePaymentDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStorePojo;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreSetupPaymentActivity extends BaseActivity {

    private TextView stepNumText;
    private TextView enableTitleText;
    private SwitchCompat enableSwitch;
    private TextView acceptTitleText;
    private TextView acceptDescText;
    private SwitchCompat acceptSwitch;
    private Button proceed;

    private String storeId;

    /**
     * Finishes with -113 even when the saved mode was CASH, so the entry screen also closes in
     * that case.
     */
    private void onSheetCloseClick(View v) {
        if (bottomSheetDialog != null && sheetView != null) {
            bottomSheetDialog.dismiss();
        }
        setResult(-113);
        finish();
    }

    private void onGotItClick(View v) {
        if (bottomSheetDialog != null && sheetView != null) {
            bottomSheetDialog.dismiss();
        }
        setResult(-113);
        finish();
    }

    /**
     * Resends with enable on. The next successful response then shows the single got-it button
     * instead of the close/enable pair.
     */
    private void onEnableSheetClick(View v) {
        // API to enable payments
        if (bottomSheetDialog != null && sheetView != null) {
            bottomSheetDialog.dismiss();
        }

        enableSwitch.setChecked(true);
        updateStorePayment();
    }

    private void onProceedClick(View v) {
        updateStorePayment();
    }

    private void findViews() {
        stepNumText = findViewById(R.id.stepNumText);
        enableTitleText = findViewById(R.id.enableTitleText);
        enableSwitch = findViewById(R.id.enableSwitch);
        acceptTitleText = findViewById(R.id.acceptTitleText);
        acceptDescText = findViewById(R.id.acceptDescText);
        acceptSwitch = findViewById(R.id.acceptSwitch);
        proceed = findViewById(R.id.proceed);
    }

    /**
     * Built in initSuccessBottomSheet from onCreate. The handlers null-check them before
     * dismissing.
     */
    private BottomSheetDialog bottomSheetDialog;
    private View sheetView;
    private TextView enableText, closeText, headerText, descText, gotItText;
    private LinearLayout doubleCtaLayout;

    private void initSuccessBottomSheet() {
        sheetView = LayoutInflater.from(this).inflate(R.layout.online_payment_setup_success_bottom_sheet, null);

        enableText = sheetView.findViewById(R.id.enableText);
        closeText = sheetView.findViewById(R.id.closeText);
        headerText = sheetView.findViewById(R.id.headerText);
        descText = sheetView.findViewById(R.id.descText);
        doubleCtaLayout = sheetView.findViewById(R.id.doubleCtaLayout);
        gotItText = sheetView.findViewById(R.id.gotItText);

        enableText.setText(getFTString("enable_payments", R.string.enable_payments));
        closeText.setText(getFTString("close_caps", R.string.close_caps));
        gotItText.setText(getFTString("got", R.string.got));

        closeText.setOnClickListener(this::onSheetCloseClick);
        gotItText.setOnClickListener(this::onGotItClick);
        enableText.setOnClickListener(this::onEnableSheetClick);

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
        // With cancelling turned off, the sheet's buttons are the only way out. Two of them finish
        // the activity and one sends the update again.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setCancelable(false);
    }

    private void setFTStrings() {
        // Fills the step format with 2 and 2, marking this as the last of two steps.
        stepNumText.setText(String.format(getFTString("step_num", R.string.step_num), 2, 2));
        enableTitleText.setText(getFTString("enable_store_payments", R.string.enable_store_payments));
        acceptTitleText.setText(getFTString("accept_only_online_payments", R.string.accept_only_online_payments));
        acceptDescText.setText(getFTString("no_cash_payments_allowed_on_store", R.string.no_cash_payments_allowed_on_store));
        proceed.setText(getFTString("complete_payment_setup", R.string.complete_payment_setup));
    }

    private void updateStorePayment() {
        FreeToolsPostLiveStorePojo postLiveStorePojo = new FreeToolsPostLiveStorePojo();
        FreeToolsPostLiveStore postLiveStore = new FreeToolsPostLiveStore();

        FreeToolsLiveStorePaymentDetails liveStorePaymentDetails = new FreeToolsLiveStorePaymentDetails();

        // if accepting only online payments - ONLINE
        // if not enabling any payments - CASH
        // if accepting online and offline - BOTH
        if (enableSwitch.isChecked() && acceptSwitch.isChecked()) {
            liveStorePaymentDetails.setMode("ONLINE");
        } else if (enableSwitch.isChecked() && !acceptSwitch.isChecked()) {
            liveStorePaymentDetails.setMode("BOTH");
        } else {
            // Reached whenever enable is off, whatever the accept switch shows. For example,
            // enable off with accept on still sends CASH.
            liveStorePaymentDetails.setMode("CASH");
        }

        postLiveStore.setPaymentDetails(liveStorePaymentDetails);
        postLiveStorePojo.setStore(postLiveStore);

        FreeToolsService apiService = NodeTSApiClient.getFreeToolsLiveStoreClient(this).create(FreeToolsService.class);
        Call<FreeToolsPostLiveStorePojo> call = apiService.updateLiveStore(
                preferences.getAccessToken(), preferences.getUserID(), storeId, postLiveStorePojo);

        FoodyBuddyApplication.showProgressDialog(getFTString("updating_store", R.string.updating_store));
        call.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                FoodyBuddyApplication.hideProgressDialog();

                // A successful response must carry a store object. The sheet is shown and its text
                // is set within this same callback.
                if (response.isSuccessful() && response.body() != null && response.body().getStore() != null) {
                    if (bottomSheetDialog != null && sheetView != null) {
                        bottomSheetDialog.show();
                    }

                    // Only a non-empty returned mode replaces the stored preference; otherwise the
                    // previous value stays.
                    if (response.body().getStore().getPaymentDetails() != null &&
                        response.body().getStore().getPaymentDetails().getMode() != null &&
                        !response.body().getStore().getPaymentDetails().getMode().isEmpty()) {
                        // set preference value
                        preferences.setStorePaymentMode(response.body().getStore().getPaymentDetails().getMode());
                    }

                    // The sheet's wording follows the current switch, not the mode the server
                    // returned.
                    if (enableSwitch.isChecked()) {
                        doubleCtaLayout.setVisibility(View.GONE);
                        gotItText.setVisibility(View.VISIBLE);
                        headerText.setText(getFTString("online_payments_have_been_successfully_setup", R.string.online_payments_have_been_successfully_setup));
                        descText.setText(getFTString("your_buyers_will_be_able_to_make_payments", R.string.your_buyers_will_be_able_to_make_payments));
                    } else {
                        doubleCtaLayout.setVisibility(View.VISIBLE);
                        gotItText.setVisibility(View.GONE);
                        headerText.setText(getFTString("bank_account_linked", R.string.bank_account_linked));
                        descText.setText(getFTString("enable_your_buyers_will_be_able_to_make_payments", R.string.enable_your_buyers_will_be_able_to_make_payments));
                    }
                } else {
                    // On error no sheet appears and the activity stays open, so proceed can be
                    // pressed again.
                    Toast.makeText(StoreSetupPaymentActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(StoreSetupPaymentActivity.this,
                        getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong),
                        Toast.LENGTH_SHORT).show();
                CustomLog.e("Error PUT Store: ", t.toString());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_setup_payment);

        storeId = getIntent().getStringExtra("storeId");

        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("setup_store_payments", R.string.setup_store_payments));
        changeBackIcon(R.drawable.back_white);

        setFTStrings();
        initSuccessBottomSheet();

        // With enable on by default, the first submission is ONLINE or BOTH unless the user turns
        // it off.
        enableSwitch.setChecked(true);
        proceed.setOnClickListener(this::onProceedClick);
    }
}
