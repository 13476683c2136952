/*
 * Edits payout bank details: holder name, account number and IFSC, with the last two each typed
 * twice. Fields are pre-filled from a "BANK_ACCOUNT_DETAILS" parcelable extra when present. Every
 * text change clears that field's error and calls checkAllFields(false), which only recolors the
 * save button. Tapping save calls checkAllFields(true), which reports the first empty field, then
 * compares each pair of copies; only a full pass opens submitDialog, whose SUBMIT runs
 * postBankDetails. The account number and IFSC fields show plain text only while focused and are
 * masked otherwise. Both the back icon and the system back button ask for confirmation before
 * leaving.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyBankAccountDetailsPostData;
import com.dortarel.chefbuddy.retrofit.responses.BuddyBankAccountDetails;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.BuddyBankAccountServices;
import com.dortarel.chefbuddy.ui.filters.AlphaNumericInputEditTextFilter;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditBuddyBankAccountDetailsActivity extends BaseActivity {

    /**
     * Wrapper layouts that display the error messages; each one matches the inner text field of
     * the same base name on the next line.
     */
    private TextInputLayout fullName, bankAccNumber, confirmBankAccNumber, ifscCode, confirmIfscCode;
    private TextView fullNameText, bankAccNumberText, confirmBankAccNumberText, ifscCodeText, confirmIfscCodeText;
    private TextView saveChanges;
    /**
     * Details read from the launching intent. The field stays null when the extra is missing or
     * cannot be read.
     */
    private BuddyBankAccountDetails buddyBankAccountDetails;

    private void onBackButtonClick(View v) {
        backNavDialog();
    }

    private void onSaveChangesClick(View v) {
        checkAllFields(true);
    }

    /**
     * Each block copies the field's current filters into a list and inserts the alphanumeric and
     * all-caps filters at indexes 0 and 1, so they run before any existing filter.
     */
    private void applyFilters() {
        List<InputFilter> filterList = new ArrayList<>(Arrays.asList(bankAccNumberText.getFilters()));
        filterList.add(0, new AlphaNumericInputEditTextFilter());
        filterList.add(1, new InputFilter.AllCaps());
        InputFilter[] newFilterList = filterList.toArray(new InputFilter[filterList.size()]);
        bankAccNumberText.setFilters(newFilterList);

        List<InputFilter> confirmFilterList = new ArrayList<>(Arrays.asList(confirmBankAccNumberText.getFilters()));
        confirmFilterList.add(0, new AlphaNumericInputEditTextFilter());
        confirmFilterList.add(1, new InputFilter.AllCaps());
        InputFilter[] newConfirmFilterList = confirmFilterList.toArray(new InputFilter[confirmFilterList.size()]);
        bankAccNumberText.setFilters(newConfirmFilterList);

        List<InputFilter> ifscFilterList = new ArrayList<>(Arrays.asList(ifscCodeText.getFilters()));
        ifscFilterList.add(0, new AlphaNumericInputEditTextFilter());
        ifscFilterList.add(1, new InputFilter.AllCaps());
        InputFilter[] newIFSCFilterList = ifscFilterList.toArray(new InputFilter[ifscFilterList.size()]);
        bankAccNumberText.setFilters(newIFSCFilterList);

        List<InputFilter> confirmIFSCFilterList = new ArrayList<>(Arrays.asList(confirmIfscCodeText.getFilters()));
        confirmIFSCFilterList.add(0, new AlphaNumericInputEditTextFilter());
        confirmIFSCFilterList.add(1, new InputFilter.AllCaps());
        InputFilter[] newConfirmIFSCFilterList = confirmIFSCFilterList.toArray(new InputFilter[confirmIFSCFilterList.size()]);
        bankAccNumberText.setFilters(newConfirmIFSCFilterList);
    }

    /**
     * Does nothing unless a view has focus and is attached to a window, because
     * hideSoftInputFromWindow needs that view's window token.
     */
    private void closeKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void textWatcherForFields() {
        // The account number is shown in plain text only while it has focus, and gaining focus
        // masks the IFSC field. Losing focus masks the account number again.
        bankAccNumberText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v.hasFocus() && hasFocus) {
                    bankAccNumberText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ifscCodeText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    bankAccNumberText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // Mirror of the account number listener: focusing the IFSC field unmasks it and masks the
        // account number.
        ifscCodeText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v.hasFocus() && hasFocus) {
                    ifscCodeText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    bankAccNumberText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ifscCodeText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // Each watcher clears its own field's error as soon as the text changes, then rechecks
        // completeness without messages. The button color therefore tracks the input on every
        // keystroke.
        fullNameText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                fullName.setError(null);
                checkAllFields(false);

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        bankAccNumberText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                bankAccNumber.setError(null);
                checkAllFields(false);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        confirmBankAccNumberText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                confirmBankAccNumber.setError(null);
                checkAllFields(false);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        ifscCodeText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                ifscCode.setError(null);
                checkAllFields(false);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        confirmIfscCodeText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                confirmIfscCode.setError(null);
                checkAllFields(false);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must pick one button. EXIT
     * finishes the activity and drops the edits; STAY only closes the dialog. The button colors
     * are set after show() because the dialog's buttons exist only once it is shown.
     */
    public void backNavDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle("Are you Sure?");
        alertDialogBuilder.setMessage("If you exit now, your changes will not be saved.");
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setNegativeButton("EXIT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
            }
        });
        alertDialogBuilder.setPositiveButton("STAY", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.darker_grey));
    }

    /**
     * Returns true only when every field is filled and, if showError is true, both pairs of copies
     * match. Fields are checked top to bottom and the chain stops at the first empty one. With
     * showError true, that field gets a message and focus; with false, only the result and the
     * button color change. Example: name filled but account number empty gives the account number
     * error, focus on that field, false, and the light button.
     */
    public Boolean checkAllFields(Boolean showError) {

        Boolean allGood = true;

        if (TextUtils.isEmpty(fullNameText.getText().toString())) {
            if (showError) {
                allGood = false;
                fullName.setError("Please fill Account Name to proceed");
                fullNameText.requestFocus();
            } else {
                allGood = false;
            }
        } else if (TextUtils.isEmpty(bankAccNumberText.getText().toString())) {
            if (showError) {
                allGood = false;
                bankAccNumber.setError("Please fill Account Number to proceed");
                bankAccNumberText.requestFocus();
            } else {
                allGood = false;
            }
        } else if (TextUtils.isEmpty(confirmBankAccNumberText.getText().toString())) {
            if (showError) {
                allGood = false;
                confirmBankAccNumber.setError("Please re-fill Account number to proceed");
                confirmBankAccNumberText.requestFocus();
            } else {
                allGood = false;
            }
        } else if (TextUtils.isEmpty(ifscCodeText.getText().toString())) {
            if (showError) {
                allGood = false;
                ifscCode.setError("Please fill Bank IFSC to proceed");
                ifscCodeText.requestFocus();
            } else {
                allGood = false;
            }
        } else if (TextUtils.isEmpty(confirmIfscCodeText.getText().toString())) {
            if (showError) {
                allGood = false;
                confirmIfscCode.setError("Please re-fill Bank IFSC to proceed");
                confirmIfscCodeText.requestFocus();
            } else {
                allGood = false;
            }
        }

        CustomLog.e("Debug >>>", "allGood : " + allGood);

        // The match checks run only on the save path, so watcher calls never clear what the user
        // typed. The comparison ignores case, so "ab12" and "AB12" count as equal. The IFSC pair
        // is compared only when the account numbers match.
        if (allGood && showError) {
            if (bankAccNumberText.getText() == null || confirmBankAccNumberText.getText() == null || !bankAccNumberText.getText().toString().
                    equalsIgnoreCase(confirmBankAccNumberText.getText().toString())) {
                // Both copies are cleared before the error is set. Each setText fires that field's
                // watcher, which calls setError(null), so setting the error earlier would wipe it.
                bankAccNumberText.setText("");
                confirmBankAccNumberText.setText("");
                bankAccNumberText.requestFocus();
                bankAccNumber.setError("Mismatch in the Account numbers entered, please enter the correct Account number");
                allGood = false;
            } else if (ifscCodeText.getText() == null || confirmIfscCodeText.getText() == null
                    || !ifscCodeText.getText().toString().equalsIgnoreCase(confirmIfscCodeText.getText().toString())) {
                ifscCodeText.setText("");
                confirmIfscCodeText.setText("");
                ifscCodeText.requestFocus();
                ifscCode.setError("Mismatch in the IFSC codes entered, please enter the correct IFSC Code");
                allGood = false;
            }
        }

        // On a full pass, focus leaves every field and the keyboard closes before the confirmation
        // dialog opens.
        if (allGood && showError) {
            fullNameText.clearFocus();
            bankAccNumberText.clearFocus();
            confirmBankAccNumberText.clearFocus();
            ifscCodeText.clearFocus();
            confirmIfscCodeText.clearFocus();
            closeKeyboard();
        }

        CustomLog.e("Debug >>>", "allGood : " + allGood);
        // The primary color marks a form that passed; primary_light marks one that is incomplete
        // or mismatched.
        if (allGood) {
            saveChanges.setBackgroundColor(getResources().getColor(R.color.primary));
        } else {
            saveChanges.setBackgroundColor(getResources().getColor(R.color.primary_light));
        }

        // Only the save path can open the submit dialog; calls from the watchers and from
        // initializeViews pass false.
        if (allGood && showError) {
            submitDialog();
        }
        return allGood;
    }

    /**
     * Must run after setContentView, since every view is looked up here. Pre-filling happens
     * before textWatcherForFields attaches the watchers, so the setText calls do not trigger them,
     * and checkAllFields(false) is called directly to color the button.
     */
    public void initializeViews() {
        fullName = findViewById(R.id.fullName);
        bankAccNumber = findViewById(R.id.bankAccNumber);
        ifscCode = findViewById(R.id.ifscCode);
        confirmBankAccNumber = findViewById(R.id.confirmBankAccNumber);
        confirmIfscCode = findViewById(R.id.confirmIfscCode);
        fullNameText = findViewById(R.id.fullNameText);
        bankAccNumberText = findViewById(R.id.bankAccNumberText);
        confirmBankAccNumberText = findViewById(R.id.confirmBankAccNumberText);
        ifscCodeText = findViewById(R.id.ifscCodeText);
        confirmIfscCodeText = findViewById(R.id.confirmIfscCodeText);
        saveChanges = findViewById(R.id.saveChanges);
        if (getIntent() != null && getIntent().hasExtra("BANK_ACCOUNT_DETAILS")) {
            buddyBankAccountDetails = getIntent().getParcelableExtra("BANK_ACCOUNT_DETAILS");

            if (buddyBankAccountDetails != null) {
                fullNameText.setText(buddyBankAccountDetails.getAccount_holder_name());
                bankAccNumberText.setText(buddyBankAccountDetails.getAccount_number());
                ifscCodeText.setText(buddyBankAccountDetails.getIfsc());
                // The confirmation copies get the same stored values, so an unchanged pre-filled
                // form passes the match check at once.
                confirmIfscCodeText.setText(buddyBankAccountDetails.getIfsc());
                confirmBankAccNumberText.setText(buddyBankAccountDetails.getAccount_number());
                // Both sensitive fields start masked; the focus listeners added later unmask
                // whichever one gains focus.
                bankAccNumberText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ifscCodeText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                checkAllFields(false);
            } else
                saveChanges.setBackgroundColor(getResources().getColor(R.color.primary_light));
        } else
            saveChanges.setBackgroundColor(getResources().getColor(R.color.primary_light));


        ImageView back = findViewById(R.id.back);

        // The click handlers are bound through method references to the private handlers above, so
        // back asks for confirmation and save runs the full check.
        back.setOnClickListener(this::onBackButtonClick);
        saveChanges.setOnClickListener(this::onSaveChangesClick);
        textWatcherForFields();
    }

    /**
     * The system back button also goes through the confirmation dialog instead of finishing right
     * away.
     */
    @Override
    public void onBackPressed() {
        backNavDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first, because initializeViews looks up its views.
        setContentView(R.layout.edit_bank_account_details_activity);

        initializeViews();
        // The toolbar is set up after the views are bound and filled.
        setUpToolBar();
    }

    /**
     * Posts holder name, account number and IFSC, not the confirmation copies, along with the
     * stored access token. Success opens the success screen and finishes this one. On failure or
     * an unsuccessful body the progress dialog is hidden and a message is shown, and the user stays
     * here with the input intact.
     */
    public void postBankDetails() {
        BuddyBankAccountServices buddyBankAccountServices = TrendingImageApiClient.getClient(this).create(BuddyBankAccountServices.class);

        BuddyBankAccountDetailsPostData buddyBankAccountDetailsPostData = new BuddyBankAccountDetailsPostData();

        buddyBankAccountDetailsPostData.setToken(preferences.getAccessToken());

        buddyBankAccountDetailsPostData.setAccount_holder_name(fullNameText.getText() + "");
        buddyBankAccountDetailsPostData.setAccount_number(bankAccNumberText.getText() + "");
        buddyBankAccountDetailsPostData.setIfsc(ifscCodeText.getText() + "");

        Call<SuccessAndMessageResponseOnly> call = buddyBankAccountServices.updateBuddyBankAccountDetails(buddyBankAccountDetailsPostData);

        // Logs the full request URL before the call is queued.
        CustomLog.e("Chef Buddy", "" + call.request().url().toString());

        // The progress dialog is shown before enqueue and hidden first thing in both callbacks, so
        // it closes on every outcome.
        FoodyBuddyApplication.showProgressDialog("Loading");
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // Log error here since request failed
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error", t.toString());
                Toast.makeText(EditBuddyBankAccountDetailsActivity.this, "Could not update Bank account details, please try again", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Both an HTTP success and a success flag in the body are required; any other
                // response shows the retry message and keeps the input.
                if (response.isSuccessful() && response.body().getSuccess()) {
                    Intent intent = new Intent(EditBuddyBankAccountDetailsActivity.this, BankDetailsUpdateSuccessActivity.class);
                    EditBuddyBankAccountDetailsActivity.this.startActivity(intent);
                    EditBuddyBankAccountDetailsActivity.this.finish();
                } else {
                    Toast.makeText(EditBuddyBankAccountDetailsActivity.this, "Could not update Bank account details, please try again", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Last step before sending; the dialog cannot be dismissed by tapping outside it. CANCEL
     * closes it and leaves the form as it is; SUBMIT starts the network update. Button colors are
     * set after show(), as in backNavDialog.
     */
    public void submitDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle("Update Bank Account Details");
        alertDialogBuilder.setMessage("Are you sure you want to update your Bank account details now? Payment will be reflected in this account from next cycle.");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                postBankDetails();
            }
        }).create();

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.darker_grey));
    }
}
