/*
 * Collects a friend's name and phone number, either typed or picked from the contacts app, and
 * submits them as a referral for the campaign passed in the intent. A shared TextWatcher re-checks
 * both fields after every edit and enables the refer button only when both are filled and the
 * phone has at least 10 characters. Submitting enqueues a Retrofit call with the stored access
 * token. On success it moves to the result screen and closes this one; on failure the server's
 * message code chooses which non-cancelable dialog to show.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.responses.SuccessMessageCodeResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuddyReferralDetailsActivity extends BaseActivity {

    private TextInputEditText nameText, phoneText;
    private LinearLayout contactsLayout;
    private Button proceedBtn;
    private TextWatcher textWatcher;
    /**
     * Request code that onActivityResult matches to recognise the contact picker's result.
     */
    private final int PICK_CONTACT = 1;
    /**
     * Set from the picked contact in onActivityResult; the referral request reads the text fields
     * instead of these.
     */
    private String phone, name;
    /**
     * Read from intent extras in onCreate, defaulting to -1. campaignId is sent with the referral,
     * and the two limits appear only in dialog texts.
     */
    private int campaignId, maxCredit, maxReferralCount;

    private void findViews(){
        nameText = findViewById(R.id.name_text);
        phoneText = findViewById(R.id.phone_text);
        contactsLayout = findViewById(R.id.choose_from_contacts_layout);
        proceedBtn = findViewById(R.id.refer_now_btn);
    }

    // Keeps only the last 10 digits of longer numbers
    private String removeCountryCodes(String number){
        // Spaces, dashes and parentheses are removed first. After that, length counts characters,
        // not digits. For example, "+911234567890" (13 characters) becomes "1234567890". Input of
        // 10 characters or fewer at that point is returned as it is.
        number = number.replaceAll("[\\s\\-()]", "");
        if(number.length() != 10 && number.length() > 10) number = number.substring(number.length() - 10);
        return number;
    }

    private void referUser(){

        // The request sends the raw field texts. Trimming applies only to the validation checks,
        // so spaces typed in the phone field reach the server as entered.
        Call<SuccessMessageCodeResponse> call = TrendingImageApiClient
                .getClient(BuddyReferralDetailsActivity.this)
                .create(TrendingImageService.class)
                .referBuddy(preferences.getAccessToken(),
                        phoneText.getText().toString(),nameText.getText().toString(), campaignId);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // The progress dialog is shown before the call is enqueued and hidden first thing in both
        // onResponse and onFailure, so every finished call clears it.
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessMessageCodeResponse>() {
            @Override
            public void onResponse(Call<SuccessMessageCodeResponse> call, Response<SuccessMessageCodeResponse> response) {

                FoodyBuddyApplication.hideProgressDialog();
                // Retrofit leaves the body null for non-2xx responses, so HTTP errors end in the
                // generic toast.
                if(response.body() != null){

                    if(response.body().getSuccess()){
                        // The result screen gets the current field texts and true for success.
                        // finish() closes this screen so the result screen replaces it.
                        navigator.gotoBuddyReferralResult(nameText.getText().toString(), phoneText.getText().toString(), true);
                        finish();
                    }
                    else{
                        // getMsgCode returns a boxed value. It is checked for null first because
                        // switching on null would throw NullPointerException when it is unboxed.
                        if(response.body().getMsgCode() != null) {
                            // Codes 101 to 106 each have their own message, and any other code is
                            // reported as an invalid phone number. For example, code 104 with
                            // maxReferralCount 10 shows "You have already sent invites to 10
                            // friends...".
                            switch (response.body().getMsgCode()){
                                case 101:
                                    showAlertDialog("Referral not successful", "Sorry, but "+nameText.getText().toString() +" has already been referred by other buddy.");
                                    break;
                                case 102:
                                    showAlertDialog("Referral not successful", "Sorry, but "+nameText.getText().toString() +" is already a buddy.");
                                    break;
                                case 103:
                                    showAlertDialog("Max credits earned", "You have already won credits worth Rs "+
                                            maxCredit +" and have reached the maximum limit for this campaign. You won't be able to refer more friends in this campaign. You can try again in the next campaign.");
                                    break;
                                case 104:
                                    showAlertDialog("Max Invite count reached", "You have already sent invites to "+
                                            maxReferralCount +" friends. Send them personal invites again to earn more credits. You won't be able to invite more friends in this campaign but you can try again in the next one.");
                                    break;
                                case 105:
                                    showAlertDialog("No active campaign", "No active campaign");
                                    break;
                                case 106:
                                    showAlertDialog("Referral not successful", "This account has been temporarily blocked by Chef Buddy. Please try a different number to refer.");
                                    break;
                                default:
                                    showAlertDialog("Invalid Phone Number", "The entered phone number "+phoneText.getText().toString() +" is not a valid phone number.");
                                    break;
                            }
                        }
                        else Toast.makeText(BuddyReferralDetailsActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(BuddyReferralDetailsActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<SuccessMessageCodeResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(BuddyReferralDetailsActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if(t.toString() != null) Log.e("Error Refer: ", t.toString());
            }
        });
    }

    /**
     * Uses the same layout as the referral screen's dialog, but the caller supplies the title and
     * message. Back and outside touches are disabled, so only the cta button closes it.
     */
    private void showAlertDialog(String title, String message){

        View customAlertLayout = LayoutInflater.from(this).inflate(R.layout.referral_custom_dialog_layout, null);
        TextView titleView = customAlertLayout.findViewById(R.id.title);
        TextView desc = customAlertLayout.findViewById(R.id.desc);
        TextView cta = customAlertLayout.findViewById(R.id.cta);
        titleView.setText(title);
        desc.setText(message);

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(customAlertLayout);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * The four disabled branches add up to one rule: the button is enabled only when the trimmed
     * name is non-empty and the trimmed phone has at least 10 characters. Length counts
     * characters, not digits, so "98765 4321" (10 characters) enables it and "98765" does not.
     */
    private void validateFields(){
        String name = nameText.getText().toString().trim(), phone = phoneText.getText().toString().trim();
        if(name.equals("") && phone.equals("")){
            proceedBtn.setEnabled(false);
            proceedBtn.setClickable(false);
            // Alpha 0.4 is the dimmed look for the disabled state, the same as the initial state
            // set in onCreate.
            proceedBtn.setAlpha(0.4f);
        }
        else if(!name.equals("") && phone.equals("")){
            proceedBtn.setEnabled(false);
            proceedBtn.setClickable(false);
            proceedBtn.setAlpha(0.4f);
        }
        else if(!phone.equals("") && name.equals("")){
            proceedBtn.setEnabled(false);
            proceedBtn.setClickable(false);
            proceedBtn.setAlpha(0.4f);
        }
        else if(phone.length() < 10){
            proceedBtn.setEnabled(false);
            proceedBtn.setClickable(false);
            proceedBtn.setAlpha(0.4f);
        }
        else{
            proceedBtn.setEnabled(true);
            proceedBtn.setClickable(true);
            proceedBtn.setAlpha(1f);
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // A cancelled pick or any other request code goes straight to the super call.
        if (reqCode ==  PICK_CONTACT && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            // moveToFirst returns false on an empty cursor, which leaves the fields unchanged; the
            // cursor is closed in either case.
            if (cursor != null && cursor.moveToFirst()) {
                // The picker was opened on Phone.CONTENT_URI, so the returned row holds both the
                // display name and the chosen number.
                int columnIndexName = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                name = cursor.getString(columnIndexName);
                int columnIndexPhone = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                phone = cursor.getString(columnIndexPhone);
                phone = phone.trim();
                // Setting the text fires the TextWatcher, so the button state updates without a
                // direct validateFields call.
                nameText.setText(name); phoneText.setText(removeCountryCodes(phone));
            }
            if (cursor != null) cursor.close();
        }
        super.onActivityResult(reqCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buddy_referral_details);
        findViews();

        // These keys must match the extras the caller puts; the max referral count is read under
        // "maxReferral".
        campaignId = getIntent().getIntExtra("campaignId", -1);
        maxCredit = getIntent().getIntExtra("maxCredit", -1);
        maxReferralCount = getIntent().getIntExtra("maxReferral", -1);

        setUpToolBar();
        setToolBarTitle("Referral Details");
        changeBackIcon(R.drawable.back_white);
        // Only onTextChanged does anything. It runs on each edit to either field, since both
        // fields share this watcher.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                validateFields();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        nameText.addTextChangedListener(textWatcher);
        phoneText.addTextChangedListener(textWatcher);

        // The button starts disabled because both fields start empty and the watcher runs only
        // after the first change.
        proceedBtn.setEnabled(false);
        proceedBtn.setClickable(false);
        proceedBtn.setAlpha(0.4f);

        proceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                referUser();
            }
        });

        contactsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on the phone content URI lets the user choose one phone entry, which
                // comes back to onActivityResult with PICK_CONTACT.
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(contactPickerIntent, PICK_CONTACT);
            }
        });
    }
}
