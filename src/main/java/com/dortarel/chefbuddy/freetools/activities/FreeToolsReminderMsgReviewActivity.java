/*
 * Lets the user review a payment-reminder message for one buyer and send it through WhatsApp,
 * Telegram, SMS or the system share sheet. onCreate reads the buyer from the launching intent,
 * wires the views, then starts a chain of Retrofit calls. The saved reminder message is fetched
 * first. A server template is fetched only when no saved message comes back. The payment-detail
 * text is fetched once the first call gets any response. Results land in the reminderMessage field
 * and the payment-details views, which every share handler reads when it builds the outgoing text,
 * and the includePaymntMsg flag decides whether the payment details are appended.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetPaymentDetailMsgResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPaymentReminderMessageResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPaymentReminderTemplateResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views from the main layout and from the share bottom sheet are held as fields, because the
 * network callbacks, the text watcher and the share handlers all reach them after onCreate has
 * returned.
 */
public class FreeToolsReminderMsgReviewActivity extends BaseActivity {
    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView header;
    private RobotoMediumTextView msg;
    private TextInputLayout reminderMessageTIL;
    private RobotoRegularEditText reminderMessage;
    private LinearLayout noPaymntDetailsLayout;
    private RobotoMediumTextView addPaymentDetails;
    private LinearLayout paymntDetailsLayout;
    private RobotoRegularTextView includePaymntDetails;
    private RobotoRegularTextView paymentDetails;
    private RobotoMediumTextView editDetails;
    private LinearLayout bottomView;
    private View buttonDivider;
    private TextView share;
    private BottomSheetDialog shareDishBottomSheetDialog;
    private View shareDishSheetView;
    private LinearLayout shareDishWhatsap,shareDishTelegram, shareDishSMS,shareDishOther;
    private RobotoRegularTextView whatsAppText;
    private RobotoRegularTextView telegramText;
    private RobotoRegularTextView otherText;
    private RobotoRegularTextView smsText;
    private TextView provideDetailsText;
    /**
     * Starts false, so payment details are left out of shared text until the user taps the include
     * toggle; each tap flips it.
     */
    private boolean includePaymntMsg = false;
    /**
     * Each share handler rebuilds this from the current views just before it sends, so no earlier
     * share's text is reused.
     */
    private String shareText = null;
    private FreeToolsBuyer freeToolsBuyer;
    /**
     * Stays -1 when the activity is started without a buyer extra, and is then sent to the API as
     * the string "-1".
     */
    private Integer buyerId = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_reminder_msg_review_activity);

        if (getIntent() != null && getIntent().getExtras() != null){
            if (getIntent() != null && getIntent().hasExtra("freeToolsBuyer")) {
                // The buyer object is kept because the WhatsApp handler reads its phone number;
                // buyerId is copied out so the API calls and the editor navigation can use it
                // directly.
                freeToolsBuyer = getIntent().getParcelableExtra("freeToolsBuyer");
                buyerId = freeToolsBuyer.getId();
            }
        }
        // findViews must run first, because the label setup, the network callbacks and the text
        // watcher all dereference the fields it assigns.
        findViews();
        setLocalizationStaticLabels();
        // The request is asynchronous and its callbacks arrive on the main thread after onCreate
        // returns, so the bottom sheet built on the next line exists before any result is applied.
        getPaymentRemiderMessages();
        initBottomSheet();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onEditDetailsClicked(View view) {
        // Opens the same editor as the add-details link, with the same "PAYMENT_MSG" key and the
        // current buyerId.
        navigator.gotoFreeToolsEditReminderPaymntMsgActivity("PAYMENT_MSG", buyerId);
    }

    private void onIncludePaymentToggled(View view) {
        // Only the look changes here. The flag is read later, at share time, when the payment text
        // is appended after a newline.
        includePaymntMsg = !includePaymntMsg;
        if (includePaymntMsg) {
            includePaymntDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
            // Full opacity means the details will be sent; 0.4 shows they will be left out.
            paymentDetails.setAlpha(1f);
        } else {
            includePaymntDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
            paymentDetails.setAlpha(0.4f);
        }
    }

    private void onAddPaymentDetailsClicked(View view) {
        navigator.gotoFreeToolsEditReminderPaymntMsgActivity("PAYMENT_MSG", buyerId);
    }

    private void onShareClicked(View view) {
        shareMessage();
    }

    private void shareViaWhatsApp(View view) {
        try {

            // Tracking runs before the intent is built. If the stored user ID is not numeric,
            // Integer.parseInt throws, the share is skipped and the catch shows the generic toast.
            trackFreeToolsEvent("cb_send_payment_reminder", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_VIEW);

            String phoneNUm = freeToolsBuyer.getPhone();
            // Strip formatting, keep the last 10 digits and prefix the 91 country code
            if(phoneNUm != null && phoneNUm.length() > 0) {
                phoneNUm = phoneNUm.replace("+", "");
                phoneNUm = phoneNUm.replace(" ", "");
                // The lookahead (?!$) stops the match from consuming the whole string, so an
                // all-zero input such as "000" becomes "0" rather than an empty string.
                phoneNUm = phoneNUm.replaceFirst("^0+(?!$)", "");
                if(phoneNUm.length() > 10) {
                    // Example: "+91 12345 67890" becomes "911234567890" after the two replaces and
                    // has no leading zero to strip. The last ten digits are "1234567890", and the
                    // result is "911234567890" again.
                    phoneNUm = phoneNUm.substring(phoneNUm.length()-10);
                }
                phoneNUm = "91" + phoneNUm;
            }

            if(includePaymntMsg) {
                // The Editable is turned into text by string concatenation. The payment text
                // follows on a new line only when the toggle is on.
                shareText = reminderMessage.getText() + "\n" + paymentDetails.getText();
            } else {
                shareText = "" + reminderMessage.getText();
            }
            // URLEncoder applies form encoding, so spaces in the message become "+" and the
            // newline becomes "%0A" inside the text parameter.
            String url = "https://api.whatsapp.com/send?phone="
                    + phoneNUm + "&text=" + URLEncoder.encode(shareText, "UTF-8");
            // With the package pinned, a device without WhatsApp throws ActivityNotFoundException.
            // It is caught below, logged, and the user is shown a toast.
            sendIntent.setPackage("com.whatsapp");
            sendIntent.setData(Uri.parse(url));
            startActivity(sendIntent);
        } catch (Exception e) {
            // Concatenating with "" turns a null exception message into the string "null", so the
            // logger always receives a string.
            CustomLog.e("FreeToolsReminderMsgRvw", e.getMessage()+"");
            Toast.makeText(this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    private void shareViaTelegram(View view) {
        try {

            trackFreeToolsEvent("cb_send_payment_reminder", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);

            Intent intent = new Intent();
            // ACTION_SEND with EXTRA_TEXT carries only the message and no recipient, so the chat
            // is chosen inside Telegram.
            intent.setAction(Intent.ACTION_SEND);
            if(includePaymntMsg) {
                shareText = reminderMessage.getText() + "\n" + paymentDetails.getText();
            } else {
                shareText = "" + reminderMessage.getText();
            }
            // The same rule applies here: if Telegram is missing, the exception is logged and a
            // toast is shown.
            intent.setPackage("org.telegram.messenger");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            intent.setType("text/plain");
            startActivity(intent);
        } catch (Exception e) {
            CustomLog.e("FreeToolsReminderMsgRvw", e.getMessage()+"");
            Toast.makeText(this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    private void shareViaSms(View view) {
        try {

            // Tracking runs before any other work here too, so a non-numeric user ID ends the SMS
            // share in the catch block.
            trackFreeToolsEvent("cb_send_payment_reminder", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);

            String phoneNUm = freeToolsBuyer.getPhone();
            if(phoneNUm != null && phoneNUm.length() > 0) {
                phoneNUm = phoneNUm.replace("+", "");
                phoneNUm = phoneNUm.replace(" ", "");
                phoneNUm = phoneNUm.replaceFirst("^0+(?!$)", "");
                if(phoneNUm.length() > 10) {
                    phoneNUm = phoneNUm.substring(0, 10);
                }
                phoneNUm = "91" + phoneNUm;
            }
            if(includePaymntMsg) {
                shareText = reminderMessage.getText() + "\n" + paymentDetails.getText();
            } else {
                shareText = "" + reminderMessage.getText();
            }

            // The smsto: URI carries no number and no package is set. Any app that handles the
            // smsto scheme can open, with the message prefilled from the sms_body extra.
            Uri uri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", shareText);
            startActivity(intent);
        } catch (Exception e) {
            CustomLog.e("FreeToolsReminderMsgRvw", e.getMessage()+"");
            Toast.makeText(this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    private void shareViaOther(View view) {
        try {

            // As in the other handlers, the event is tracked before sharing, so a tracking failure
            // stops the share.
            trackFreeToolsEvent("cb_send_payment_reminder", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);

            // No package is pinned, so the system's default handler or chooser decides which app
            // receives the plain text.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            if(includePaymntMsg) {
                shareText = reminderMessage.getText() + "\n" + paymentDetails.getText();
            } else {
                shareText = "" + reminderMessage.getText();
            }
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            // The intent is started through mContext, not through this activity as in the other
            // share paths.
            mContext.startActivity(shareIntent);
        } catch (Exception e) {
            CustomLog.e("FreeToolsReminderMsgRvw", e.getMessage()+"");
            Toast.makeText(this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        // Closing the screen simply finishes the activity, so any edits in the message field are
        // not kept.
        back.setOnClickListener(v -> onBackClicked(v));
        header = findViewById(R.id.header);
        msg = findViewById(R.id.msg);
        reminderMessageTIL = findViewById(R.id.reminderMessageTIL);
        reminderMessage = findViewById(R.id.reminderMessage);
        noPaymntDetailsLayout = findViewById(R.id.noPaymntDetailsLayout);
        addPaymentDetails = findViewById(R.id.addPaymentDetails);
        paymntDetailsLayout = findViewById(R.id.paymntDetailsLayout);
        includePaymntDetails = findViewById(R.id.includePaymntDetails);
        paymentDetails = findViewById(R.id.paymentDetails);
        editDetails = findViewById(R.id.editDetails);
        editDetails.setOnClickListener(v -> onEditDetailsClicked(v));
        bottomView = findViewById(R.id.bottom_view);
        buttonDivider =  findViewById(R.id.button_divider);
        share = findViewById(R.id.share);
        provideDetailsText = findViewById(R.id.provide_details_text);

        // The toggle is a text view with a compound drawable rather than a checkbox, so its
        // checked state lives only in includePaymntMsg.
        includePaymntDetails.setOnClickListener(v -> onIncludePaymentToggled(v));

        addPaymentDetails.setOnClickListener(v -> onAddPaymentDetailsClicked(v));

        // Only onTextChanged has a body. The other two callbacks are required by the TextWatcher
        // interface.
        reminderMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The share button is dimmed to 0.37 alpha while the message is empty and restored
                // once text exists. Text set by the API callbacks also fires this. The click
                // listener stays attached either way, so the alpha is only a visual cue.
                if (reminderMessage != null
                        && reminderMessage.getText() != null
                        && reminderMessage.getText().length() > 0
                ) {
                    share.setAlpha(1f);
                } else {
                    share.setAlpha(0.37f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // A tap only opens the channel sheet. Tracking and intent building happen when a channel
        // is picked.
        share.setOnClickListener(v -> onShareClicked(v));
    }

    private void getPaymentRemiderMessages() {
        // A fresh service and fresh Preferences instances are created for each call. The access
        // token and user ID are passed with the buyer id as a string.
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        Call<FreeToolsPaymentReminderMessageResponse> freeToolsPaymentReminderMessageCall = freeToolsService.getPaymentRemiderMessages(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), buyerId+"");
        ProgressDialog progressDialog = new ProgressDialog(this);
        // The dialog is cancelable, so the user can dismiss it with back. The request keeps
        // running, and its callback still updates the views.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        freeToolsPaymentReminderMessageCall.enqueue(new Callback<FreeToolsPaymentReminderMessageResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPaymentReminderMessageResponse> call, Response<FreeToolsPaymentReminderMessageResponse> response) {
                progressDialog.dismiss();
                // A missing level anywhere in the nested body, or an empty saved message, counts
                // as "no saved message" and triggers the template fetch.
                if (response != null && response.isSuccessful() && response.body() != null
                        && response.body().getData() != null && response.body().getData().getFreeToolsPaymentReminderMessage() != null
                        && response.body().getData().getFreeToolsPaymentReminderMessage().getReminderMessage() != null
                        && response.body().getData().getFreeToolsPaymentReminderMessage().getReminderMessage().length() > 0
                ) {
                    reminderMessage.setText(response.body().getData().getFreeToolsPaymentReminderMessage().getReminderMessage());
                } else {
                    getPaymentRemiderMsgTemplate();
                }
                // This runs after either branch of a received response, including an HTTP error
                // status. On the fallback path the template and detail requests therefore run side
                // by side, each with its own dialog, and they update separate views.
                getPaymntDetailMsg();
            }

            @Override
            public void onFailure(Call<FreeToolsPaymentReminderMessageResponse> call, Throwable t) {
                progressDialog.dismiss();
                // A network failure falls back to the template but skips the payment-detail fetch,
                // so neither payment layout is switched by this chain.
                getPaymentRemiderMsgTemplate();
                CustomLog.e("Error : ", t.toString());
                Toast.makeText(FreeToolsReminderMsgReviewActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getPaymentRemiderMsgTemplate() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        Call<FreeToolsPaymentReminderTemplateResponse> freeToolsPaymentReminderTemplateCall = freeToolsService.getPaymentRemiderMsgTemplate(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), buyerId+"");
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        freeToolsPaymentReminderTemplateCall.enqueue(new Callback<FreeToolsPaymentReminderTemplateResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPaymentReminderTemplateResponse> call, Response<FreeToolsPaymentReminderTemplateResponse> response) {
                progressDialog.dismiss();
                // When the template is also missing or empty, nothing is written, and the message
                // field keeps whatever it held.
                if (response != null && response.isSuccessful() && response.body() != null
                        && response.body().getTemplateData() != null && response.body().getTemplateData().getFreeToolsPaymentReminderTemplate() != null
                        && response.body().getTemplateData().getFreeToolsPaymentReminderTemplate().getReminderMessage() != null
                        && response.body().getTemplateData().getFreeToolsPaymentReminderTemplate().getReminderMessage().length() > 0
                ) {
                    reminderMessage.setText(response.body().getTemplateData().getFreeToolsPaymentReminderTemplate().getReminderMessage());
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPaymentReminderTemplateResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error : ", t.toString());
                // Each request shows the same generic toast on failure, so a double failure on the
                // fallback path shows it twice.
                Toast.makeText(FreeToolsReminderMsgReviewActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getPaymntDetailMsg() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        // Only the token and user ID are sent here, with no buyer id, so the payment text
        // requested does not depend on the buyer.
        Call<FreeToolsGetPaymentDetailMsgResponse> FreeToolsGetPaymentDetailMsgRespon = freeToolsService.getPaymntDetailMsg(new Preferences(this).getAccessToken(), new Preferences(this).getUserID());
        // Logs the resolved request URL at error level through the app's logger.
        CustomLog.e("Chef Buddy",FreeToolsGetPaymentDetailMsgRespon.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        FreeToolsGetPaymentDetailMsgRespon.enqueue(new Callback<FreeToolsGetPaymentDetailMsgResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetPaymentDetailMsgResponse> call, Response<FreeToolsGetPaymentDetailMsgResponse> response) {
                progressDialog.dismiss();
                // A non-empty payment text shows the details layout with that text. Anything else,
                // including an HTTP error, shows the add-details prompt instead.
                if (response != null && response.isSuccessful() && response.body() != null
                        && response.body().getData() != null && response.body().getData().getPaymentDetail() != null
                        && response.body().getData().getPaymentDetail().getPaymentData() != null
                        && response.body().getData().getPaymentDetail().getPaymentData().length() > 0
                ) {
                    paymntDetailsLayout.setVisibility(View.VISIBLE);
                    noPaymntDetailsLayout.setVisibility(View.GONE);
                    paymentDetails.setText(response.body().getData().getPaymentDetail().getPaymentData());
                } else {
                    noPaymntDetailsLayout.setVisibility(View.VISIBLE);
                    paymntDetailsLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetPaymentDetailMsgResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error : ", t.toString());
                Toast.makeText(FreeToolsReminderMsgReviewActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initBottomSheet() {
        // The sheet is inflated with no parent because it is handed to the dialog below. It is
        // built once and reused for every share tap.
        shareDishSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_share_dish, null);
        shareDishWhatsap =  shareDishSheetView.findViewById(R.id.shareDishWhatsap);
        shareDishTelegram =  shareDishSheetView.findViewById(R.id.shareDishTelegram);
        shareDishSMS =  shareDishSheetView.findViewById(R.id.shareDishSMS);
        shareDishOther =  shareDishSheetView.findViewById(R.id.shareDishOther);
        // This local header is the title inside the sheet and hides the activity's header field
        // within this method.
        RobotoMediumTextView header = shareDishSheetView.findViewById(R.id.header);
        whatsAppText = shareDishSheetView.findViewById(R.id.whatsapp_text);
        telegramText = shareDishSheetView.findViewById(R.id.telegram_text);
        otherText = shareDishSheetView.findViewById(R.id.share_other_text);
        smsText = shareDishSheetView.findViewById(R.id.sms_text);

        header.setText(getFTString("remind_buyer_via", R.string.remind_buyer_via));
        whatsAppText.setText(getFTString("share_whatsapp", R.string.share_whatsapp));
        telegramText.setText(getFTString("telegram", R.string.telegram));
        otherText.setText(getFTString("share_other", R.string.share_other));
        smsText.setText(getFTString("sms", R.string.sms));

        // Each channel handler reads the message and the toggle at tap time, so edits made after
        // the sheet was built are included.
        shareDishWhatsap.setOnClickListener(v -> shareViaWhatsApp(v));

        shareDishTelegram.setOnClickListener(v -> shareViaTelegram(v));

        shareDishSMS.setOnClickListener(v -> shareViaSms(v));

        shareDishOther.setOnClickListener(v -> shareViaOther(v));

        // Until this line runs the dialog field is null, which shareMessage checks before showing
        // it.
        shareDishBottomSheetDialog = new BottomSheetDialog(this);
        shareDishBottomSheetDialog.setContentView(shareDishSheetView);
    }

    private void setLocalizationStaticLabels(){
        // Each label comes from getFTString with a key and a bundled string resource, and is
        // applied once after findViews has assigned the views.
        header.setText(getFTString("review_your_message", R.string.review_your_message));
        msg.setText(getFTString("what_would_you_like_to_text", R.string.what_would_you_like_to_text));
        share.setText(getFTString("proceed_to_share_message", R.string.proceed_to_share_message));
        provideDetailsText.setText(getFTString("you_can_also_provide_more_details", R.string.you_can_also_provide_more_details));
        addPaymentDetails.setText(getFTString("add_your_payment_details", R.string.add_your_payment_details));
        includePaymntDetails.setText(getFTString("include_payment_details", R.string.include_payment_details));
        editDetails.setText(getFTString("edit_payment_details", R.string.edit_payment_details));
    }

    private void shareMessage() {
        // Guards against a share tap arriving before initBottomSheet has assigned the dialog.
        if(shareDishBottomSheetDialog != null) {
            shareDishBottomSheetDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. Any RESULT_OK result with a non-empty MESSAGE extra replaces
        // the payment text and switches to the details layout.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // A missing or empty MESSAGE leaves both layouts and includePaymntMsg unchanged. A
            // valid one updates the text but does not turn the include toggle on.
            if (data.hasExtra("MESSAGE") && data.getStringExtra("MESSAGE") != null
                    && data.getStringExtra("MESSAGE").length() > 0
            ) {
                paymntDetailsLayout.setVisibility(View.VISIBLE);
                noPaymntDetailsLayout.setVisibility(View.GONE);
                paymentDetails.setText(data.getStringExtra("MESSAGE"));
            }
        }
    }

}
