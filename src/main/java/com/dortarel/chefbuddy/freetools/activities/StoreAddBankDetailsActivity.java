/*
 * Collects a store's bank account number and IFSC code, confirms them in a bottom sheet, then
 * sends them to the payment API as either a first-time setup step or an edit. onCreate reads the
 * mode and store id from the intent, binds the views and builds the sheet; in edit mode it also
 * loads the saved account into the fields. A text watcher keeps the proceed button enabled only
 * while all three bank fields hold text. Proceed runs checkAccIfsc, the sheet's confirm runs
 * updateBankDetails, and the outcome either returns a result to the caller or moves on to the next
 * setup screen.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.PaymentApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BankAccountWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.StoreBankAccountData;
import com.dortarel.chefbuddy.retrofit.pojo.StoreBankAccountResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreAddBankDetailsActivity extends BaseActivity {
private TextView stepNumText, paymentHeaderText, bankAccText, upiText,
        accNoHeaderText, confirmAccNoHeaderText,
        ifscHeaderText, bankHeaderText, bankNameText, upiHeaderText,
        accNoErrorText, ifscErrorText, upiErrorText;
private EditText accNoEditText, confirmAccNoEditText, ifscEditText, upiEditText;
private Button proceed;
private View confirmAccNoUnderline, ifscUnderline, upiUnderline;
private LinearLayout bankAccLayout, upiLayout;

private int selectedPosition = 0; // 0-bankAcc, 1-upi

private String storeId;
private boolean isEdit;


private BottomSheetDialog bottomSheetDialog;
private TextView accNoText, bankDetailsText;
private LinearLayout dialogBankAccLayout, dialogUpiLayout;
/**
 * Becomes true only after a successful update; in edit mode it is returned to the caller under the
 * "isDataChanged" extra, both on back and after saving.
 */
private boolean isDataChanged = false;
/**
 * Stays null until initConfirmBottomSheet runs; the click handlers check it together with
 * bottomSheetDialog before touching the sheet.
 */
private View sheetView;

/**
 * Shared by the account, confirm-account and IFSC fields so that every keystroke in any of them
 * re-runs validateFields; the UPI field is not attached.
 */
private TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        validateFields();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
};


/**
 * The sheet is not cancelable, so this dismiss is how the user returns to edit the fields without
 * sending anything.
 */
private void onChangeClicked(View view) {
    if (bottomSheetDialog != null && sheetView != null) {
        bottomSheetDialog.dismiss();
    }
}

/**
 * Dismisses first so the sheet is gone before the progress dialog shown by updateBankDetails
 * appears.
 */
private void onConfirmClicked(View view) {
    if (bottomSheetDialog != null && sheetView != null) {
        bottomSheetDialog.dismiss();
    }
    updateBankDetails();
}

private void onBankAccTabClicked(View view) {
    setSelectedViews(0);
}

private void onUpiTabClicked(View view) {
    setSelectedViews(1);
}


/**
 * The sheet opens only when checkAccIfsc passes, and its content follows the selected tab. On the
 * bank tab it shows the account number and IFSC with spaces removed, for example "1234 5678"
 * becomes "12345678", which matches what updateBankDetails will send apart from its upper-casing.
 */
private void onProceedClicked(View view) {
    if (checkAccIfsc()) {
        if (bottomSheetDialog != null && sheetView != null) {
            bottomSheetDialog.show();

            if (selectedPosition == 0) {
                dialogBankAccLayout.setVisibility(View.VISIBLE);
                dialogUpiLayout.setVisibility(View.GONE);
                accNoText.setText(accNoEditText.getText().toString().replace(" ", ""));
                bankDetailsText.setText(ifscEditText.getText().toString().replace(" ", ""));
            } else {
                dialogBankAccLayout.setVisibility(View.GONE);
                dialogUpiLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}

/**
 * Both checks always run, so the IFSC error and the mismatch error can show together. The result
 * is true only when the IFSC has exactly 11 characters after spaces are removed and both account
 * entries match once spaces are removed. For example, "1234 56" and "123456" count as equal.
 */
private boolean checkAccIfsc() {
    boolean isValid = false;
    if (ifscEditText.getText().toString().replace(" ", "").length() != 11) {
        ifscUnderline.setBackgroundColor(getResources().getColor(R.color.primary));
        ifscErrorText.setVisibility(View.VISIBLE);
    } else {
        ifscUnderline.setBackgroundColor(getResources().getColor(R.color.underline_color));
        ifscErrorText.setVisibility(View.GONE);
        isValid = true;
    }

    // Placed after the IFSC check so a mismatch overrides a passing IFSC and forces the result to
    // false.
    if (!accNoEditText.getText().toString().replace(" ", "").equals(
            confirmAccNoEditText.getText().toString().replace(" ", ""))) {
        confirmAccNoUnderline.setBackgroundColor(getResources().getColor(R.color.primary));
        accNoErrorText.setVisibility(View.VISIBLE);
        isValid = false;
    } else {
        confirmAccNoUnderline.setBackgroundColor(getResources().getColor(R.color.underline_color));
        accNoErrorText.setVisibility(View.GONE);
    }

    return isValid;
}

@Override
public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_store_add_bank_details);

    // Without the extra, the screen acts as the first-time add flow; storeId is used later only
    // when moving on after a successful save in that flow.
    isEdit = getIntent().getBooleanExtra("isEdit", false);
    storeId = getIntent().getStringExtra("storeId");

    // Must run before anything below that touches view fields, or those calls would hit null
    // references.
    findViews();
    setUpToolBar();
    changeBackIcon(R.drawable.back_white);

    if (isEdit) {
        stepNumText.setVisibility(View.GONE);
        setToolBarTitle(getFTString("update_bank_account", R.string.update_bank_account));
        proceed.setText(getFTString("ft_profile_save_changes", R.string.ft_profile_save_changes));
        // The request is asynchronous, so its response arrives after onCreate has attached the
        // text watchers, and filling the fields then re-runs validateFields.
        getBankAccounts();
    } else {
        stepNumText.setVisibility(View.VISIBLE);
        setToolBarTitle(getFTString("add_your_bank_details", R.string.add_your_bank_details));
        proceed.setText(getFTString("proceed_caps", R.string.proceed_caps));
    }


    disablePasteOption();
    setSelectedViews(0);
    // This runs after the isEdit branch above and, outside edit mode, sets the proceed label again.
    setFTStrings();
    // Builds the sheet once here; onProceedClicked only shows it and fills in its values.
    initConfirmBottomSheet();


    bankAccText.setOnClickListener(this::onBankAccTabClicked);
    upiText.setOnClickListener(this::onUpiTabClicked);
    proceed.setOnClickListener(this::onProceedClicked);

    // Sets the initial button state before the watchers exist, which disables proceed in add mode
    // because all fields start empty.
    validateFields();
    accNoEditText.addTextChangedListener(textWatcher);
    confirmAccNoEditText.addTextChangedListener(textWatcher);
    ifscEditText.addTextChangedListener(textWatcher);
}

/**
 * Inflates the sheet with no parent, labels it and wires change and confirm. Because outside
 * touches and the back key cannot cancel it, those two buttons are the only ways to close it. The
 * account and IFSC value views and the two layouts are kept in fields for onProceedClicked to fill
 * in.
 */
private void initConfirmBottomSheet() {
    sheetView = LayoutInflater.from(this).inflate(R.layout.bank_details_bottom_sheet_layout, null);

    TextView changeText, confirmText, headerText, descText, accNoTitleText,
            bankDetailsTitleText, upiTitleText, upiSheetText;

    changeText = sheetView.findViewById(R.id.changeText);
    confirmText = sheetView.findViewById(R.id.confirmText);

    headerText = sheetView.findViewById(R.id.headerText);
    descText = sheetView.findViewById(R.id.descText);

    dialogBankAccLayout = sheetView.findViewById(R.id.bankAccLayout);
    dialogUpiLayout = sheetView.findViewById(R.id.upiLayout);

    accNoTitleText = sheetView.findViewById(R.id.accNoTitleText);
    bankDetailsTitleText = sheetView.findViewById(R.id.bankDetailsTitleText);

    accNoText = sheetView.findViewById(R.id.accNoText);
    bankDetailsText = sheetView.findViewById(R.id.bankDetailsText);

    upiTitleText = sheetView.findViewById(R.id.upiTitleText);
    upiSheetText = sheetView.findViewById(R.id.upiText);

    // This layout's single call-to-action is hidden so that only the change and confirm pair is
    // offered.
    TextView singleCtaText = sheetView.findViewById(R.id.singleCtaText);
    singleCtaText.setVisibility(View.GONE);


    headerText.setText(getFTString("please_confirm_the_bank_details", R.string.please_confirm_the_bank_details));
    descText.setText(getFTString("all_settlements_will_be_made_into_this_account", R.string.all_settlements_will_be_made_into_this_account));

    accNoTitleText.setText(getFTString("account_number", R.string.account_number));
    bankDetailsTitleText.setText(getFTString("store_ifsc_code", R.string.store_ifsc_code));
    upiTitleText.setText(getFTString("upi_id", R.string.upi_id));

    changeText.setText(getFTString("change", R.string.change));
    confirmText.setText(getFTString("confirm", R.string.confirm));

    changeText.setOnClickListener(this::onChangeClicked);
    confirmText.setOnClickListener(this::onConfirmClicked);

    bottomSheetDialog = new BottomSheetDialog(this);
    bottomSheetDialog.setContentView(sheetView);
    bottomSheetDialog.setCanceledOnTouchOutside(false);
    bottomSheetDialog.setCancelable(false);
}

/**
 * Fetches the user's stored bank accounts and fills the form with the first entry only, putting
 * the account number into both number fields so the match check passes. An unsuccessful response,
 * a missing body or an empty list leaves the fields as they are. A network failure is only logged,
 * with no message to the user.
 */
private void getBankAccounts() {
    Call<StoreBankAccountResponse> call = PaymentApiClient
            .getPaymentV1Client(StoreAddBankDetailsActivity.this)
            .create(FreeToolsService.class)
            .getStoreBankAccounts(getHeaderMap(preferences.getAccessToken()),
                    preferences.getUserID());

    FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
    call.enqueue(new Callback<StoreBankAccountResponse>() {
        @Override
        public void onResponse(@NonNull Call<StoreBankAccountResponse> call, @NonNull Response<StoreBankAccountResponse> response) {
            // Hidden before the body is checked so the progress dialog closes on every response,
            // including error codes.
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful() && response.body() != null && response.body().getBankAccounts() != null && !response.body().getBankAccounts().isEmpty()) {
                StoreBankAccountData bankAccountData = response.body().getBankAccounts().get(0);
                accNoEditText.setText(bankAccountData.getAccountNumber());
                confirmAccNoEditText.setText(bankAccountData.getAccountNumber());
                ifscEditText.setText(bankAccountData.getIfscCode());

                // Marks the account as present locally once the server shows at least one.
                preferences.setBankAccAdded(true);
            }
        }

        @Override
        public void onFailure(@NonNull Call<StoreBankAccountResponse> call, @NonNull Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            CustomLog.e("Error GET bankAccounts: ", t.toString());
        }
    });
}


/**
 * Any position other than 0 is treated as the UPI tab. Besides restyling both tabs and swapping
 * which input layout is visible, it records the choice in selectedPosition, which onProceedClicked
 * reads to pick the sheet's layout.
 */
private void setSelectedViews(int position) {
    if (position == 0) {
        selectedPosition = 0;
        bankAccText.setBackgroundResource(R.drawable.red_fill_border_2_dp);
        bankAccText.setTextColor(getResources().getColor(R.color.primary));

        upiText.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        upiText.setTextColor(getResources().getColor(R.color.profile_font));

        bankAccLayout.setVisibility(View.VISIBLE);
        upiLayout.setVisibility(View.GONE);
    } else {
        selectedPosition = 1;
        upiText.setBackgroundResource(R.drawable.red_fill_border_2_dp);
        upiText.setTextColor(getResources().getColor(R.color.primary));


        bankAccText.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        bankAccText.setTextColor(getResources().getColor(R.color.profile_font));

        bankAccLayout.setVisibility(View.GONE);
        upiLayout.setVisibility(View.VISIBLE);
    }
}

@Override
public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == -113) {
        setResult(-113);
        finish();
    }
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
        case android.R.id.home: {
            onBackPressed();
            return true;
        }
    }
    return false;
}


@Override
public void onBackPressed() {
    if (isEdit) {
        Intent intent = new Intent();
        intent.putExtra("isDataChanged", isDataChanged);
        setResult(Activity.RESULT_OK, intent);
        finish();
    } else {
        finish();
    }
}


/**
 * Sends the account number and IFSC with inner spaces removed, trimmed and upper-cased, so " abcd0
 * 123456" is sent as "ABCD0123456". Only the bank-account fields are read; the UPI field is not
 * part of the request.
 */
private void updateBankDetails() {
    BankAccountWrapperData wrapperData = new BankAccountWrapperData();
    StoreBankAccountData data = new StoreBankAccountData();

    data.setAccountNumber(accNoEditText.getText().toString().replace(" ", "").trim().toUpperCase());
    data.setIfscCode(ifscEditText.getText().toString().replace(" ", "").trim().toUpperCase());
    wrapperData.setBankAccount(data);

    Call<SuccessAndMessageResponseOnly> call = PaymentApiClient.getPaymentV1Client(StoreAddBankDetailsActivity.this)
            .create(FreeToolsService.class).updateStoreBankAccount(getHeaderMap(preferences.getAccessToken()), preferences.getUserID(), wrapperData);
    FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
    call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
        @Override
        public void onResponse(@NonNull Call<SuccessAndMessageResponseOnly> call, @NonNull Response<SuccessAndMessageResponseOnly> response) {
            FoodyBuddyApplication.hideProgressDialog();
            // On success, edit mode closes and returns the flag, while the add flow opens the next
            // store setup step for storeId without finishing this screen.
            if (response.isSuccessful()) {
                isDataChanged = true;
                preferences.setBankAccAdded(true);
                if (isEdit) {
                    Intent intent = new Intent();
                    intent.putExtra("isDataChanged", isDataChanged);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    navigator.gotoStoreSetupPayment(storeId);
                }
            } else {
                // A non-success HTTP status keeps the screen open and shows a failure message
                // worded for the current mode.
                if (isEdit) {
                    Toast.makeText(StoreAddBankDetailsActivity.this, getFTString("bank_acc_update_failed", R.string.bank_acc_update_failed), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(StoreAddBankDetailsActivity.this, getFTString("bank_acc_add_failed", R.string.bank_acc_add_failed), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(@NonNull Call<SuccessAndMessageResponseOnly> call, @NonNull Throwable t) {
            // Network-level failures show a generic message whatever the mode, and the error is
            // logged.
            FoodyBuddyApplication.hideProgressDialog();
            Toast.makeText(StoreAddBankDetailsActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            CustomLog.e("Error PUT Store: ", t.toString());
        }
    });
}

/**
 * Checks only that the raw texts are not empty, so a field holding just spaces counts as filled.
 * Length and matching are left to checkAccIfsc when proceed is pressed. Both enabled and clickable
 * are toggled, and the button is dimmed to half opacity while off.
 */
private void validateFields() {
    String accNo = accNoEditText.getText().toString();
    String conAccNo = confirmAccNoEditText.getText().toString();
    String ifsc = ifscEditText.getText().toString();

    if (!accNo.isEmpty() && !conAccNo.isEmpty() && !ifsc.isEmpty()) {
        proceed.setEnabled(true);
        proceed.setClickable(true);
        proceed.setAlpha(1.0f);
    } else {
        proceed.setEnabled(false);
        proceed.setClickable(false);
        proceed.setAlpha(0.5f);
    }
}

/**
 * Applies only to the confirm-account field, so the second entry of the number has to be typed
 * rather than pasted.
 */
private void disablePasteOption() {
    ActionMode.Callback callback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning true keeps the menu showing, with the paste item removed; the other items
            // stay and are handled by the platform because onActionItemClicked returns false.
            if (menu != null) menu.removeItem(android.R.id.paste);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return true;
        }
    };
    // The insertion menu, which appears when tapping the cursor in an empty spot, can only be
    // customised from API 23, so older devices restrict only the selection menu.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        confirmAccNoEditText.setCustomInsertionActionModeCallback(callback);
    }
    confirmAccNoEditText.setCustomSelectionActionModeCallback(callback);
}

/**
 * Applies localized labels, hints and error texts, each with a bundled string resource as
 * fallback.
 */
private void setFTStrings() {
    // The step label is built by filling the step_num format with the numbers 1 and 2.
    stepNumText.setText(String.format(getFTString("step_num", R.string.step_num), 1, 2));
    paymentHeaderText.setText(getFTString("setup_payments_using", R.string.setup_payments_using));

    bankAccText.setText(getFTString("bank_account", R.string.bank_account));
    upiText.setText(getFTString("upi_id", R.string.upi_id));

    accNoHeaderText.setText(getFTString("account_number", R.string.account_number));
    accNoEditText.setHint(getFTString("acc_no_hint", R.string.acc_no_hint));

    confirmAccNoHeaderText.setText(getFTString("confirm_bank_account_number", R.string.confirm_bank_account_number));
    confirmAccNoEditText.setHint(getFTString("acc_no_hint", R.string.acc_no_hint));
    accNoErrorText.setText(getFTString("the_account_numbers_do_no_match", R.string.the_account_numbers_do_no_match));

    ifscHeaderText.setText(getFTString("store_ifsc_code", R.string.store_ifsc_code));
    ifscEditText.setHint(getFTString("ifsc_hint", R.string.ifsc_hint));
    ifscErrorText.setText(getFTString("this_is_an_invalid_ifsc_code", R.string.this_is_an_invalid_ifsc_code));

    upiHeaderText.setText(getFTString("upi_id", R.string.upi_id));
    upiEditText.setHint(getFTString("upi_hint", R.string.upi_hint));
    upiErrorText.setText(getFTString("this_is_an_invalid_upi_id", R.string.this_is_an_invalid_upi_id));

    // Edit mode keeps the save-changes label it received in onCreate.
    if (!isEdit) proceed.setText(getFTString("proceed", R.string.proceed));
}

private void findViews() {
    stepNumText = findViewById(R.id.stepNumText);
    paymentHeaderText = findViewById(R.id.paymentHeaderText);

    bankAccText = findViewById(R.id.bankAccText);
    upiText = findViewById(R.id.upiText);

    bankAccLayout = findViewById(R.id.bankAccLayout);
    accNoHeaderText = findViewById(R.id.accNoHeaderText);
    accNoEditText = findViewById(R.id.accNoEditText);
    confirmAccNoHeaderText = findViewById(R.id.confirmAccNoHeaderText);
    confirmAccNoEditText = findViewById(R.id.confirmAccNoEditText);
    confirmAccNoUnderline = findViewById(R.id.confirmAccNoUnderline);
    accNoErrorText = findViewById(R.id.accNoErrorText);

    bankHeaderText = findViewById(R.id.bankHeaderText);
    bankNameText = findViewById(R.id.bankNameText);

    ifscHeaderText = findViewById(R.id.ifscHeaderText);
    ifscEditText = findViewById(R.id.ifscEditText);
    ifscUnderline = findViewById(R.id.ifscUnderline);
    ifscErrorText = findViewById(R.id.ifscErrorText);

    upiLayout = findViewById(R.id.upiLayout);
    upiHeaderText = findViewById(R.id.upiHeaderText);
    upiEditText = findViewById(R.id.upiEditText);
    upiUnderline = findViewById(R.id.upiUnderline);
    upiErrorText = findViewById(R.id.upiErrorText);

    proceed = findViewById(R.id.proceed);

    // The error texts start hidden and appear only when checkAccIfsc finds a problem.
    accNoErrorText.setVisibility(View.GONE);
    ifscErrorText.setVisibility(View.GONE);
    upiErrorText.setVisibility(View.GONE);
}
}
