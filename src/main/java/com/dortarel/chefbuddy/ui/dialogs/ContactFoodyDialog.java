/*
 * Offers two ways to contact a stored mobile number: a chat link opened in the com.whatsapp
 * package, or an SMS composer picked from a system chooser. The constructor keeps the number, and
 * onCreate sizes the window and wires both rows to onClick. Each branch of onClick tries to launch
 * its intent and then dismisses the dialog.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;

public class ContactFoodyDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String mobileNumber;

    public ContactFoodyDialog(@NonNull Context context, String mobileNumber) {
        super(context);

        this.mContext = context;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contact_via_whatsapp:
                PackageManager packageManager = mContext.getPackageManager();

                String url;
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // Rewrites the stored number in place: it removes plus signs and spaces,
                    // strips leading zeros but keeps the last zero of an all-zero string, and
                    // prefixes 91. For example "09876 543210" becomes "9876543210" and then
                    // "919876543210". A null or empty number skips all of this.
                    if (mobileNumber != null && mobileNumber.length() > 0) {
                        mobileNumber = mobileNumber.replace("+", "");
                        mobileNumber = mobileNumber.replace(" ", "");
                        mobileNumber = mobileNumber.replaceFirst("^0+(?!$)", "");
                        mobileNumber = "91" + mobileNumber;
                    }

                    url = "https://api.whatsapp.com/send?phone=" + mobileNumber;
                    i.setPackage("com.whatsapp");
                    i.setData(Uri.parse(url));
                    // Launches only if an activity in that package can handle the link; otherwise
                    // the tap just closes the dialog.
                    if (i.resolveActivity(packageManager) != null) {
                        mContext.startActivity(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                dismiss();
                break;
            case R.id.other_options:
                // The smsto intent is wrapped in a chooser titled from chooser_title_sms, so the
                // user picks the messaging app.
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+mobileNumber));
                Intent i = Intent.createChooser(smsIntent, mContext.getString(R.string.chooser_title_sms));
                if (i.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(i);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_msg_foody);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            wmlp.copyFrom(window.getAttributes());
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wmlp);
        }

        LinearLayout whatsApp = (LinearLayout) findViewById(R.id.contact_via_whatsapp);
        LinearLayout smsLayout = (LinearLayout) findViewById(R.id.other_options);

        whatsApp.setOnClickListener(this);
        smsLayout.setOnClickListener(this);
    }
}
