/*
 * Offers two support routes: writing an email or asking for a call back. onCreate reuses the
 * order-confirmation layout, hides its title and labels the buttons through the hosting
 * BaseActivity's getFTString. onClick either opens an email chooser addressed to the support
 * address or asks the activity to show its call-back pop-up, and then cancels the dialog. The
 * context must be a BaseActivity, because both methods cast it.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

/**
 * Allows user to give feed back or request for a call back
 * more information regarding this class can be found in
 * {@link #onClick(View)}, {@link #onCreate(Bundle)} methods
 */
public class FeedBackDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Preferences preferences;

    public FeedBackDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        preferences = new Preferences(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.yesTextView:
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mailto
                // links. The subject and body are left empty for the user to fill in.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getResources().getString(R.string.support_email)));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                context.startActivity(Intent.createChooser(emailIntent, "Send Email"));
                // cancel is used rather than dismiss, so any cancel listener a caller sets on this
                // dialog also runs.
                cancel();
                break;
            case R.id.noTextView:
                ((BaseActivity) context).showCallbackPopUp();
                cancel();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_order_layout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            //This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        findViewById(R.id.titleTextView).setVisibility(View.GONE);
        TextView yesBtn = (TextView) findViewById(R.id.yesTextView);
        TextView noBtn = (TextView) findViewById(R.id.noTextView);
        // Each label is looked up through the activity with a string key and a string resource id.
        yesBtn.setText(((BaseActivity) context).getFTString("email_us", R.string.email_us));
        noBtn.setText(((BaseActivity) context).getFTString("ftl_request_callback", R.string.ftl_request_callback));
        // Heights are set in raw pixels rather than dp, so the buttons' physical size varies with
        // screen density. requestLayout applies the new height.
        noBtn.getLayoutParams().height = 160;
        noBtn.requestLayout();
        yesBtn.getLayoutParams().height = 160;
        yesBtn.requestLayout();
        yesBtn.setOnClickListener(this);
        noBtn.setOnClickListener(this);

    }
}
