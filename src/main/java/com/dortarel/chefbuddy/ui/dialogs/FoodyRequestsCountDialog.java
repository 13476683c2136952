/*
 * Shows a greeting dialog that sums up, from a Counts object, how many requests were accepted,
 * rejected and expired since the last visit. It offers to open the approve-requests screen or to
 * check later. Both buttons reset the application's preferences through the FoodyBuddyApplication
 * singleton and then close the dialog; only the first one navigates. Cancelling by back press or
 * by touching outside calls FoodyRequestDialogListener.onFoodyRequestDialogDismiss. The buttons
 * call dismiss(), which in Android does not fire the cancel listener, so that callback runs only
 * on a real cancel.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.Counts;
import com.dortarel.chefbuddy.utils.Navigator;

public class FoodyRequestsCountDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView headingTextView;
    private TextView dialogDescriptionTextView;
    private TextView yesTextView;
    private TextView noTextView;
    private Counts counts;
    private Preferences preferences;
    private FoodyRequestDialogListener foodyRequestDialogListener;
    /**
     * Assigned in onCreate and null before it, so the navigate branch of onClick depends on
     * onCreate having run.
     */
    public Navigator navigator;

    public FoodyRequestsCountDialog(@NonNull Context context, Counts counts,
                            FoodyRequestDialogListener foodyRequestDialogListener) {
        super(context);
        this.mContext = context;
        this.counts = counts;
        preferences = new Preferences(this.mContext);
        this.foodyRequestDialogListener = foodyRequestDialogListener;
    }

    /**
     * Counts above 1 use the plural wording and anything else uses the singular, so 0 would read
     * "0 Request was". Both spans cover only the digits. Example: value=12, status "rejected"
     * gives "12 Requests were rejected", with characters 0 to 2 shown grey at 1.4 times the text
     * size.
     */
    private SpannableString getStatusString(String status, int value){
        String countString = "";
        if (value > 1){
            countString = value + " Requests were " + status;
        }else {
            countString = value + " Request was " + status;
        }
        SpannableString statusString = new SpannableString(countString);
        statusString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.app_grey_theme)),
                0, String.valueOf(value).length(), 0);
        statusString.setSpan(new RelativeSizeSpan(1.4f), 0, String.valueOf(value).length(), 0);
        return statusString;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The take-to-orders button resets preferences, opens the approve-requests screen
            // through navigator, and then dismisses the dialog.
            case R.id.contiue_reading:{
                FoodyBuddyApplication.getInstance().resetPreferences();
                navigator.gotoViewApproveRequests();
                dismiss();
                break;
            }
            // The check-later button only dismisses and resets preferences. It does not navigate.
            case R.id.view_credits:{
                dismiss();
                FoodyBuddyApplication.getInstance().resetPreferences();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.promotions_diaolog);
        navigator = new Navigator(mContext);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            layoutParams.copyFrom(dialogWindow.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);
        }
        headingTextView = (TextView) findViewById(R.id.clear_cart_headding_text_view);
        dialogDescriptionTextView = (TextView) findViewById(R.id.clear_cart_dialog_description_text_view);
        yesTextView = (TextView) findViewById(R.id.contiue_reading);
        noTextView = (TextView) findViewById(R.id.view_credits);
        // The shared promotions layout includes an extra notice view that this dialog does not
        // use, so it is hidden.
        findViewById(R.id.hurry_before_expiry).setVisibility(View.GONE);

        headingTextView.setText("Hey Foody!!!");
        // The string starts empty, and the isEmpty checks below use that to decide whether a ", "
        // separator is needed before the next part.
        SpannableString statusString = new SpannableString("");
        // Example: confirmed=2, rejected=0, expired=1 gives "2 Requests were accepted, 1 Request
        // was expired since your last visit. Do you want to check them now?".
        if (counts.getRequestConfirmed() > 0){
            statusString = getStatusString("accepted", counts.getRequestConfirmed());
        }
        if (counts.getRequestRejected() > 0){
            if (statusString.toString().isEmpty()){
                // TextUtils.concat keeps the spans of its Spanned pieces, and wrapping the result
                // in a new SpannableString carries those colour and size spans forward.
                statusString = new SpannableString(TextUtils.concat(statusString,
                        getStatusString("rejected", counts.getRequestRejected())));
            }else {
                statusString = new SpannableString(TextUtils.concat(statusString,", ",
                        getStatusString("rejected", counts.getRequestRejected())));
            }

        }
        if (counts.getRequestExpired() > 0){
            if (statusString.toString().isEmpty()){
                statusString = new SpannableString(TextUtils.concat(statusString,
                        getStatusString("expired", counts.getRequestExpired())));
            }else {
                statusString = new SpannableString(TextUtils.concat(statusString,", ",
                        getStatusString("expired", counts.getRequestExpired())));
            }
        }
        // When all three counts are zero, the description is just the fixed tail and begins with a
        // space.
        dialogDescriptionTextView.setText(TextUtils.concat(statusString, " since your last visit. Do you want to check them now?"));
        yesTextView.setText(mContext.getString(R.string.take_to_orders));
        noTextView.setText(mContext.getString(R.string.check_orders_later));
        headingTextView.setVisibility(View.VISIBLE);
        yesTextView.setOnClickListener(this);
        noTextView.setOnClickListener(this);
        // Touching outside cancels the dialog, so that path also reaches the cancel listener
        // below.
        setCanceledOnTouchOutside(true);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                foodyRequestDialogListener.onFoodyRequestDialogDismiss();
            }
        });
    }

    public interface FoodyRequestDialogListener{
        void onFoodyRequestDialogDismiss();
    }
}
