/*
 * Collects a bank account number, a repeated confirmation of it and an IFSC code, then saves them
 * to a payments service. onCreate binds the views and fetches the user's existing accounts,
 * prefilling the form from the last one not flagged invalid. Every edit reruns checkAllFields
 * silently, which only dims or brightens the confirm text. Tapping that text reruns the checks
 * with toasts and focus, and when they pass it normalizes the values and sends them in a PUT
 * request. A saved account closes the screen, while any failure shows an error toast and keeps the
 * form open.
 */
package com.dortarel.chefbuddy.deliveryservices.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryPutBankAccountResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetBankAccounts;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetBankAccountsReponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPutBankAccountDetails;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBankDetailsActivity extends BaseActivity {
    private EditText accNoEditText;
    private EditText confirmAccNoEditText;
    private EditText ifscEditText;
    /**
     * Holds the account loaded from the server or returned after saving; submitBankDetails builds
     * its own local object instead of reusing this one.
     */
    private FreeToolsGetBankAccounts bankAccount;
    private TextView titleText;
    private TextView accNoText;
    private TextView confirmAccNoText;
    private TextView ifscText;
    private TextView confirmText;


    private void submitBankDetails(View view) {
        // Passing true makes a failing check show its toast and move focus, so nothing is sent
        // until every rule passes.
        Boolean shouldSubmit = checkAllFields(true);

        if (shouldSubmit) {
            FreeToolsPutBankAccountDetails bookScheduleRequest = new FreeToolsPutBankAccountDetails();
            FreeToolsGetBankAccounts bankAccount = new FreeToolsGetBankAccounts();
            // The local bankAccount hides the field of the same name. Both values have all spaces
            // removed and are upper-cased, so "ab12 34" is sent as "AB1234".
            bankAccount.setIfscCode(ifscEditText.getText().toString().replace(" ", "").trim().toUpperCase());
            bankAccount.setAccountNumber(accNoEditText.getText().toString().replace(" ", "").trim().toUpperCase());
            bookScheduleRequest.setBankAccount(bankAccount);
            putBankAccountDetails(bookScheduleRequest);
        }
    }

    /**
     * The checks run in a fixed order and only the first failing one is reported: empty account
     * number, empty confirmation, empty IFSC, then a mismatch. With clicked false nothing is
     * shown; the method only sets the confirm text to full opacity when all checks pass, or 0.4
     * otherwise, which lets the text watchers call it on every keystroke. Example: account "123",
     * confirmation "" and IFSC "ABC" stop at the second branch, return false and dim the button.
     */
    private Boolean checkAllFields(Boolean clicked) {
        Boolean showNext = false;
        if (TextUtils.isEmpty(accNoEditText.getText().toString())) {
            if (clicked) {
                accNoEditText.requestFocus();
                Toast.makeText(this, getFTString("enter_accnt_number_to_proceed", R.string.enter_accnt_number_to_proceed), Toast.LENGTH_SHORT).show();
            }
        } else if (TextUtils.isEmpty(confirmAccNoEditText.getText().toString())) {
            if (clicked) {
                confirmAccNoEditText.requestFocus();
                Toast.makeText(this, getFTString("enter_confirm_accnt_number_to_proceed", R.string.enter_confirm_accnt_number_to_proceed), Toast.LENGTH_SHORT).show();
            }
        } else if (TextUtils.isEmpty(ifscEditText.getText().toString())) {
            if (clicked) {
                ifscEditText.requestFocus();
                Toast.makeText(this, getFTString("enter_ifsc_code_to_proceed", R.string.enter_ifsc_code_to_proceed), Toast.LENGTH_SHORT).show();
            }
        } else if (!accNoEditText.getText().toString().equalsIgnoreCase(confirmAccNoEditText.getText().toString())) {
            if (clicked) {
                accNoEditText.requestFocus();
                Toast.makeText(this, getFTString("accnt_not_equal_to_confirm_accnt", R.string.accnt_not_equal_to_confirm_accnt), Toast.LENGTH_SHORT).show();
            }
        } else {
            showNext = true;
        }
        if (showNext) {
            confirmText.setAlpha(1.0f);
        } else {
            confirmText.setAlpha(0.4f);
        }
        return showNext;
    }

    private void findViews() {
        titleText = findViewById(R.id.title_text);
        accNoText = findViewById(R.id.acc_no_text);
        accNoEditText = findViewById(R.id.acc_no_edit_text);
        confirmAccNoText = findViewById(R.id.confirm_acc_no_text);
        confirmAccNoEditText = findViewById(R.id.confirm_acc_no_edit_text);
        ifscText = findViewById(R.id.ifsc_text);
        ifscEditText = findViewById(R.id.ifsc_edit_text);
        confirmText = findViewById(R.id.confirm_text);
        // Returning false from onCreateActionMode stops the selection toolbar from opening.
        // Together with turning off text selection and long clicks, this keeps cut, copy and paste
        // off this field.
        accNoEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {

                return false;
            }
            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {

                return false;
            }
            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {

                return false;
            }
            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
            }
        });
        accNoEditText.setTextIsSelectable(false);
        accNoEditText.setLongClickable(false);
        accNoEditText.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        // The confirmation field gets the same blocking, so it cannot be filled by pasting the
        // first number.
        confirmAccNoEditText.setLongClickable(false);
        confirmAccNoEditText.setTextIsSelectable(false);
        confirmAccNoEditText.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        confirmAccNoEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {

                return false;
            }
            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {

                return false;
            }
            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {

                return false;
            }
            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
            }
        });
        // Each watcher below calls checkAllFields(false) after any change, so the opacity of the
        // confirm text tracks the form as the user types.
        confirmText.setOnClickListener(view -> submitBankDetails(view));
        accNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkAllFields(false);

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        confirmAccNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Once the user starts typing the confirmation, the first field switches to a
                // masked numeric input; this runs on every change and just sets the same type
                // again.
                accNoEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkAllFields(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        ifscEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkAllFields(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Labels and hints come through getFTString, which takes a key and a bundled string
        // resource.
        titleText.setText(getFTString("basic_details", R.string.basic_details));
        accNoText.setText(getFTString("vs_account_number", R.string.vs_account_number));
        confirmAccNoText.setText(getFTString("confirm_account_number", R.string.confirm_account_number));
        ifscText.setText(getFTString("ifsc_code", R.string.ifsc_code));
        confirmText.setText(getFTString("confirm_bank_account", R.string.confirm_bank_account));
        accNoEditText.setHint(getFTString("vs_account_number_ex", R.string.vs_account_number_ex));
        confirmAccNoEditText.setHint(getFTString("vs_account_number_ex", R.string.vs_account_number_ex));
        ifscEditText.setHint(getFTString("ifsc_code", R.string.ifsc_code));

    }

    /**
     * Loads the user's saved accounts with the stored access token and user id and shows a
     * cancelable spinner while the request runs. Cancelling only hides the dialog; the request
     * goes on and its callback still runs.
     */
    private void getBankAccountDetails() {
        Call<FreeToolsGetBankAccountsReponse> bankAccountsCall = NodeTSApiClient.getFreeToolsPaymentsClient(this).create(FreeToolsService.class).getBankAccountDetails(getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(this).getUserID());
        CustomLog.e("Chef Buddy", bankAccountsCall.request().url().toString());
        ProgressDialog loading = new ProgressDialog(this);
        loading.setCancelable(true);
        loading.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loading.show();
        bankAccountsCall.enqueue(new Callback<FreeToolsGetBankAccountsReponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetBankAccountsReponse> call, Response<FreeToolsGetBankAccountsReponse> response) {
                loading.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getBankAccounts() != null && response.body().getBankAccounts().size() > 0) {
                    // The loop keeps the last account whose invalid flag is false, so for [valid
                    // A, invalid B, valid C] the form is filled from C. If none is valid, the
                    // field keeps its earlier value.
                    for (FreeToolsGetBankAccounts bankAccount : response.body().getBankAccounts()) {
                        if (!bankAccount.getInvalidAccount()){
                            AddBankDetailsActivity.this.bankAccount = bankAccount;
                        }
                    }
                    if (bankAccount != null) {
                        if(bankAccount.getIfscCode() != null) {
                            // setText fires the text watchers, which recheck the form as each
                            // field is filled.
                            ifscEditText.setText(bankAccount.getIfscCode());
                        }
                        if(bankAccount.getAccountNumber() != null){
                            accNoEditText.setText(bankAccount.getAccountNumber());
                        }
                    }
                    // Both branches recheck the form so the confirm text moves off the initial
                    // 0.54 opacity set in onCreate.
                    checkAllFields(false);
                } else {
                    checkAllFields(false);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetBankAccountsReponse> call, Throwable t) {
                // On a network failure the form stays empty and the confirm text keeps its initial
                // opacity until the user types.
                loading.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    /**
     * Sends the normalized account with the same token and user id that the fetch uses.
     */
    private void putBankAccountDetails(FreeToolsPutBankAccountDetails bookScheduleRequest) {
        Call<FreeToolsDelhiveryPutBankAccountResponse> putBankAccountCall = NodeTSApiClient.getFreeToolsPaymentsClient(this).create(FreeToolsService.class).putBankAccountDetails(getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(this).getUserID(), bookScheduleRequest);
        CustomLog.e("Chef Buddy", putBankAccountCall.request().url().toString());
        ProgressDialog loading = new ProgressDialog(this);
        loading.setCancelable(true);
        loading.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loading.show();
        putBankAccountCall.enqueue(new Callback<FreeToolsDelhiveryPutBankAccountResponse>() {
            @Override
            public void onResponse(Call<FreeToolsDelhiveryPutBankAccountResponse> call, Response<FreeToolsDelhiveryPutBankAccountResponse> response) {
                loading.dismiss();
                // Success means a 2xx response whose body carries the saved account; it replaces
                // the field and the activity finishes. Any other response, or the network failure
                // handled below, shows the same error toast and leaves the form open so the user
                // can retry.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getBankAccounts() != null) {
                    bankAccount = response.body().getBankAccounts();
                    if(bankAccount!=null) {
                        Toast.makeText(mContext, getFTString("added_bank_details", R.string.added_bank_details), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    else {
                        Toast.makeText(mContext, getFTString("error_adding_bank_details", R.string.error_adding_bank_details), Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(mContext, getFTString("error_adding_bank_details", R.string.error_adding_bank_details), Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onFailure(Call<FreeToolsDelhiveryPutBankAccountResponse> call, Throwable t) {
                loading.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
                Toast.makeText(mContext, getFTString("error_adding_bank_details", R.string.error_adding_bank_details), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // findViews must run before getBankAccountDetails, because the response callback writes
        // into the views it binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_details);
        findViews();
        setUpToolBar();
        getBankAccountDetails();
        // This is set after the request is enqueued. Retrofit delivers the response later on the
        // main thread, so this starting value shows first and the callback's checkAllFields then
        // replaces it.
        confirmText.setAlpha(.54f);
        setToolBarTitle(getFTString("add_bank_details", R.string.add_bank_details));
        changeBackIcon(R.drawable.back_white);
    }
}
