/*
 * Edits one of two texts on a server: a payment reminder message tied to a buyer, or the user's
 * own payment details text. onCreate reads the intent extras to pick a mode, sets the labels, and
 * loads the current text through FreeToolsService; for reminders with nothing saved it falls back
 * to a server template. The id of any loaded record is kept in messageId, and saveMessage uses it
 * to choose between an update call (id known) and a create call (id -1). After a successful save,
 * the text the server returns goes back to the caller under "MESSAGE" and the screen closes. Every
 * request sends the stored access token and user id and shows a cancelable spinner while it runs.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPaymentDetailsData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPaymentDetailsRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPaymentsReminderMessageData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPaymentsReminderMessageRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetPaymentDetailMsgResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPaymentReminderMessageResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPaymentReminderTemplateResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.textfield.TextInputLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One screen serves both modes; the mode string set in onCreate decides which load, create and
 * update calls run.
 */
public class FreeToolsEditReminderPaymntMsgActivity extends BaseActivity {
    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView header;
    private RobotoMediumTextView msg;
    private TextInputLayout reminderMessageTIL;
    private RobotoRegularEditText reminderMessage;
    private LinearLayout bottomView;
    private View buttonDivider;
    private TextView save;
    /**
     * Stays "" when neither mode extra is present; then no load runs, and saveMessage neither
     * saves nor shows a toast.
     */
    private String mode = "";
    /**
     * Defaults to -1 when the caller sends no "buyerId" extra; reminder requests then send the
     * text "-1" as the buyer.
     */
    private Integer buyerId = -1;
    /**
     * Acts as the create-or-update switch: -1 (or null) means no server record is known, so a save
     * creates one; any other value is sent as the record id of an update.
     */
    private Integer messageId = -1;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_edit_reminder_paymnt_msg_activity);
        findViews();

        // getExtras() is null when the intent has no extras at all, so this guard keeps both modes
        // unset in that case.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // buyerId is read before the mode branch because getPaymentRemiderMessages, started
            // just below, already sends it.
            if (getIntent().hasExtra("buyerId")) {
                buyerId = getIntent().getIntExtra("buyerId", -1);
            }
            // Only the presence of the key matters, not its value; if a caller sends both keys,
            // the reminder mode wins because it is tested first.
            if (getIntent().hasExtra("REMINDER_MSG")) {
                mode = "REMINDER_MSG";
                header.setText(getFTString("your_reminder_message", R.string.your_reminder_message));
                msg.setText(getFTString("what_would_you_like_to_text", R.string.what_would_you_like_to_text));
                save.setText(getFTString("save_reminder_message", R.string.save_reminder_message));
                getPaymentRemiderMessages();
            } else if (getIntent().hasExtra("PAYMENT_MSG")) {
                mode = "PAYMENT_MSG";
                header.setText(getFTString("reminder_payment_details", R.string.reminder_payment_details));
                msg.setText(getFTString("how_receive_payments", R.string.how_receive_payments));
                save.setText(getFTString("save_payment_details", R.string.save_payment_details));
                getPaymntDetailMsg();
            }
        }
    }

    /**
     * Binds the layout's views and wires their listeners; onCreate calls it before setting any
     * label, since header, msg and save are null until then.
     */
    private void findViews() {
        foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        back = (ImageView) findViewById(R.id.back);
        header = (RobotoBoldTextView) findViewById(R.id.header);
        msg = (RobotoMediumTextView) findViewById(R.id.msg);
        reminderMessageTIL = (TextInputLayout) findViewById(R.id.reminderMessageTIL);
        reminderMessage = (RobotoRegularEditText) findViewById(R.id.reminderMessage);
        bottomView = (LinearLayout) findViewById(R.id.bottom_view);
        buttonDivider = findViewById(R.id.button_divider);
        back.setOnClickListener(this::closeScreen);
        save = (TextView) findViewById(R.id.save);
        // Dimming is only visual: the button stays clickable, and saveMessage checks for empty
        // text itself and shows a toast instead.
        save.setAlpha(0.37F);
        save.setOnClickListener(this::saveMessage);
        reminderMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Runs on every edit, including the setText calls made when server text loads, so
                // loaded text brightens the button at once. For example, clearing the field to
                // zero characters dims it back to 0.37.
                if (reminderMessage != null && reminderMessage.getText() != null && reminderMessage.getText().length() > 0) {
                    save.setAlpha(1.0F);
                } else {
                    save.setAlpha(0.37F);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void closeScreen(View view) {
        finish();
    }

    /**
     * Routes a save by mode and messageId. For example, in reminder mode after a load that
     * returned record id 12, this calls updatePaymentRemiderMessages with "12"; after the template
     * fallback messageId is -1, so createPaymentRemiderMessages runs instead.
     */
    private void saveMessage(View view) {
        if (reminderMessage != null && reminderMessage.getText() != null && reminderMessage.getText().length() > 0) {
            if (mode.equalsIgnoreCase("REMINDER_MSG")) {
                // The null check matters because getPaymntDetailMsg copies the server id without
                // checking it; a null id takes the create path here.
                if (messageId != null && messageId != -1) {
                    updatePaymentRemiderMessages();
                } else {
                    createPaymentRemiderMessages();
                }
            } else if (mode.equalsIgnoreCase("PAYMENT_MSG")) {
                if (messageId != null && messageId != -1) {
                    updatePaymntDetailMsg();
                } else {
                    createPaymntDetailMsg();
                }
            }
        } else {
            if (mode.equalsIgnoreCase("REMINDER_MSG")) {
                Toast.makeText(this, getFTString("enter_reminder_message", R.string.enter_reminder_message), Toast.LENGTH_SHORT).show();
            } else if (mode.equalsIgnoreCase("PAYMENT_MSG")) {
                Toast.makeText(this, getFTString("enter_payment_message", R.string.enter_payment_message), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the text from the server response, not the field text, so the caller sees what was
     * actually stored; a null server text is passed on as a null extra.
     */
    public void setResultAndFinish(String message) {
        Intent i = new Intent();
        i.putExtra("MESSAGE", message);
        setResult(RESULT_OK, i);
        finish();
    }

    //Get Payment Remider Messages
    private void getPaymentRemiderMessages() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        String jwt = new Preferences(this).getAccessToken();
        String userId = new Preferences(this).getUserID();
        Call<FreeToolsPaymentReminderMessageResponse> call = service.getPaymentRemiderMessages(jwt, userId, "" + buyerId);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Because the dialog can be cancelled, the user may dismiss it with the request still
        // running; the callback still fires later and fills the field.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsPaymentReminderMessageResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPaymentReminderMessageResponse> call, Response<FreeToolsPaymentReminderMessageResponse> response) {
                progressDialog.dismiss();
                // An empty reminder string is treated the same as a missing one, so the user gets
                // the template rather than a blank field.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null &&
                        response.body().getData().getFreeToolsPaymentReminderMessage() != null &&
                        response.body().getData().getFreeToolsPaymentReminderMessage().getReminderMessage() != null &&
                        response.body().getData().getFreeToolsPaymentReminderMessage().getReminderMessage().length() > 0) {
                    reminderMessage.setText(response.body().getData().getFreeToolsPaymentReminderMessage().getReminderMessage());
                    // If the server sends text without an id, messageId keeps its earlier value
                    // (-1 on first load), so a later save creates a new record instead of updating
                    // one.
                    if (response.body().getData().getFreeToolsPaymentReminderMessage().getId() != null) {
                        messageId = response.body().getData().getFreeToolsPaymentReminderMessage().getId();
                    }

                } else {
                    getPaymentRemiderMsgTemplate();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPaymentReminderMessageResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Even after a network failure the template is requested, so the user may still
                // get starting text; the error toast is shown either way.
                getPaymentRemiderMsgTemplate();
                CustomLog.e("Error : ", t.toString());
                Toast.makeText(FreeToolsEditReminderPaymntMsgActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //get Payment Remider Msg Template
    private void getPaymentRemiderMsgTemplate() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        String jwt = new Preferences(this).getAccessToken();
        String userId = new Preferences(this).getUserID();
        Call<FreeToolsPaymentReminderTemplateResponse> call = service.getPaymentRemiderMsgTemplate(jwt, userId, "" + buyerId);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsPaymentReminderTemplateResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPaymentReminderTemplateResponse> call, Response<FreeToolsPaymentReminderTemplateResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getTemplateData() != null &&
                        response.body().getTemplateData().getFreeToolsPaymentReminderTemplate() != null &&
                        response.body().getTemplateData().getFreeToolsPaymentReminderTemplate().getReminderMessage() != null &&
                        response.body().getTemplateData().getFreeToolsPaymentReminderTemplate().getReminderMessage().length() > 0) {
                    reminderMessage.setText(response.body().getTemplateData().getFreeToolsPaymentReminderTemplate().getReminderMessage());
                    // Forces the create path, because template text is not yet a saved record and
                    // has no id of its own to update.
                    messageId=-1;
                }
            }

            // On failure the field keeps whatever it held (empty on first open) and messageId is
            // left unchanged.
            @Override
            public void onFailure(Call<FreeToolsPaymentReminderTemplateResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error : ", t.toString());
                Toast.makeText(FreeToolsEditReminderPaymntMsgActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the user's payment details. Unlike reminders, this request is not tied to a buyer; it
     * sends only the token and user id.
     */
    private void getPaymntDetailMsg() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        String jwt = new Preferences(this).getAccessToken();
        String userId = new Preferences(this).getUserID();
        Call<FreeToolsGetPaymentDetailMsgResponse> call = service.getPaymntDetailMsg(jwt, userId);
        // Logs the request URL at error level through CustomLog before the call is queued.
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsGetPaymentDetailMsgResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetPaymentDetailMsgResponse> call, Response<FreeToolsGetPaymentDetailMsgResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null &&
                        response.body().getData().getPaymentDetail() != null &&
                        response.body().getData().getPaymentDetail().getPaymentData() != null &&
                        response.body().getData().getPaymentDetail().getPaymentData().length() > 0) {
                    reminderMessage.setText(response.body().getData().getPaymentDetail().getPaymentData());
                    // Copied without a null check; a null id makes saveMessage take the create
                    // path.
                    messageId = response.body().getData().getPaymentDetail().getId();
                } else {
                    // With nothing saved, the field is filled with localized default text; that
                    // text is non-empty, so the button brightens and the user can save it as-is,
                    // which creates a record because messageId is -1.
                    reminderMessage.setText(getFTString("preferred_payment_method", R.string.preferred_payment_method));
                    messageId=-1;
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetPaymentDetailMsgResponse> call, Throwable t) {
                // Unlike the reminder load, a failure here sets no default text, so the field
                // stays empty until the user types.
                progressDialog.dismiss();
                CustomLog.e("Error : ", t.toString());
                Toast.makeText(FreeToolsEditReminderPaymntMsgActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //Create Payment Remider Messages
    private void createPaymentRemiderMessages() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsPaymentsReminderMessageRequestObject requestObject = new FreeToolsPaymentsReminderMessageRequestObject();
        FreeToolsPaymentsReminderMessageData paymentsReminderMessageData = new FreeToolsPaymentsReminderMessageData();
        // Concatenating with "" turns the Editable into a plain String through its toString, which
        // gives the field's current text.
        paymentsReminderMessageData.setReminderMessage("" + reminderMessage.getText());
        paymentsReminderMessageData.setBuyerId(buyerId);
        requestObject.setPaymentReminderMessage(paymentsReminderMessageData);
        String jwt = new Preferences(this).getAccessToken();
        String userId = new Preferences(this).getUserID();
        Call<FreeToolsPaymentReminderMessageResponse> call = service.createPaymentRemiderMessages(jwt, userId, requestObject);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsPaymentReminderMessageResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPaymentReminderMessageResponse> call, Response<FreeToolsPaymentReminderMessageResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null &&
                        response.body().getData().getFreeToolsPaymentReminderMessage() != null) {
                    // Getting here needs only a non-null message object, not non-empty text, so
                    // the returned "MESSAGE" extra may be null or empty.
                    setResultAndFinish(response.body().getData().getFreeToolsPaymentReminderMessage().getReminderMessage());

                } else {
                    // setResult is never called on this path, so the caller receives Android's
                    // default RESULT_CANCELED with no data.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPaymentReminderMessageResponse> call, Throwable t) {
                // The screen stays open with the user's text still in the field, so tapping save
                // again retries the same call.
                progressDialog.dismiss();
                CustomLog.e("Error : ", t.toString());
                Toast.makeText(FreeToolsEditReminderPaymntMsgActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates the payment details record from the field text; no buyer or record id is sent. The
     * response handling matches createPaymentRemiderMessages.
     */
    private void createPaymntDetailMsg() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsPaymentDetailsData detailsData = new FreeToolsPaymentDetailsData();
        detailsData.setPaymentData("" + reminderMessage.getText());
        FreeToolsPaymentDetailsRequestObject requestObject = new FreeToolsPaymentDetailsRequestObject();
        requestObject.setPaymentDetail(detailsData);
        String jwt = new Preferences(this).getAccessToken();
        String userId = new Preferences(this).getUserID();
        Call<FreeToolsGetPaymentDetailMsgResponse> call = service.createPaymntDetailMsg(jwt, userId, requestObject);
        // Logs the create request's URL at error level, as getPaymntDetailMsg does for its load
        // request.
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsGetPaymentDetailMsgResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetPaymentDetailMsgResponse> call, Response<FreeToolsGetPaymentDetailMsgResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null &&
                        response.body().getData().getPaymentDetail() != null) {
                    // Only the payment detail object has to be present; its text may still be
                    // null, and is passed through as-is.
                    setResultAndFinish(response.body().getData().getPaymentDetail().getPaymentData());
                } else {
                    // An unsuccessful or incomplete response closes the screen without a result,
                    // so the caller cannot tell it apart from the user backing out.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetPaymentDetailMsgResponse> call, Throwable t) {
                // After a failure the screen and the typed text remain, so the user can try saving
                // again.
                progressDialog.dismiss();
                CustomLog.e("Error : ", t.toString());
                Toast.makeText(FreeToolsEditReminderPaymntMsgActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //Update Payment Remider Messages
    private void updatePaymentRemiderMessages() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsPaymentsReminderMessageRequestObject requestObject = new FreeToolsPaymentsReminderMessageRequestObject();
        FreeToolsPaymentsReminderMessageData paymentsReminderMessageData = new FreeToolsPaymentsReminderMessageData();
        paymentsReminderMessageData.setReminderMessage("" + reminderMessage.getText());
        paymentsReminderMessageData.setBuyerId(buyerId);
        requestObject.setPaymentReminderMessage(paymentsReminderMessageData);
        String jwt = new Preferences(this).getAccessToken();
        String userId = new Preferences(this).getUserID();
        // messageId is passed as a string path value; saveMessage's check guarantees it is neither
        // null nor -1 here.
        Call<FreeToolsPaymentReminderMessageResponse> call = service.updatePaymentRemiderMessages(jwt, userId, "" + messageId, requestObject);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsPaymentReminderMessageResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPaymentReminderMessageResponse> call, Response<FreeToolsPaymentReminderMessageResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null &&
                        response.body().getData().getFreeToolsPaymentReminderMessage() != null) {
                    // As in the create case, the returned reminder text becomes the result, which
                    // may be null if the server omits it.
                    setResultAndFinish(response.body().getData().getFreeToolsPaymentReminderMessage().getReminderMessage());

                } else {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPaymentReminderMessageResponse> call, Throwable t) {
                // The screen stays open on failure, and messageId is unchanged, so a retry updates
                // the same record.
                progressDialog.dismiss();
                CustomLog.e("Error : ", t.toString());
                Toast.makeText(FreeToolsEditReminderPaymntMsgActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //Update Payment Detail Message
    private void updatePaymntDetailMsg() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsPaymentDetailsData detailsData = new FreeToolsPaymentDetailsData();
        detailsData.setPaymentData("" + reminderMessage.getText());
        FreeToolsPaymentDetailsRequestObject requestObject = new FreeToolsPaymentDetailsRequestObject();
        requestObject.setPaymentDetail(detailsData);
        String jwt = new Preferences(this).getAccessToken();
        String userId = new Preferences(this).getUserID();
        // The record id goes out as a string built from messageId, which the caller already
        // checked is neither null nor -1.
        Call<FreeToolsGetPaymentDetailMsgResponse> call = service.updatePaymntDetailMsg(jwt, userId, "" + messageId, requestObject);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsGetPaymentDetailMsgResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetPaymentDetailMsgResponse> call, Response<FreeToolsGetPaymentDetailMsgResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null &&
                        response.body().getData().getPaymentDetail() != null) {
                    // On success the stored payment text is sent back under "MESSAGE" and the
                    // screen closes.
                    setResultAndFinish(response.body().getData().getPaymentDetail().getPaymentData());
                } else {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetPaymentDetailMsgResponse> call, Throwable t) {
                // A network failure logs the error and shows a toast, but keeps the edited text
                // and screen so the user can retry.
                progressDialog.dismiss();
                CustomLog.e("Error : ", t.toString());
                Toast.makeText(FreeToolsEditReminderPaymntMsgActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
