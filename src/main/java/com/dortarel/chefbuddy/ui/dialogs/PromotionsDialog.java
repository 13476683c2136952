/*
 * Congratulates the user on a credits grant taken from a Promotions object, with the amount shown
 * in bold. onCreate builds a Navigator, sizes the window, formats the amount and sets the texts.
 * onClick either opens the wallet summary screen or just closes the dialog. The navigator is
 * created in onCreate, so onClick relies on the dialog having been shown before any tap.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.pojo.Promotions;
import com.dortarel.chefbuddy.ui.interfaces.DisableSIngleAPartment;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;

public class PromotionsDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView yesTextView;
    private TextView noTextView;
    private TextView dialogDescriptionTextView;
    private TextView headingTextView;
    public Navigator navigator;


    private DateUtil dateUtil;
    private Promotions promotionsData;

    private MenuDish menuDish;
    private String dialogDescription = "";
    private String hubName = "";
    private String dishName = "";
    private String apartmentName;
    private DisableSIngleAPartment disableListener;

    public PromotionsDialog(@NonNull Context context, Promotions promotionsData) {
        super(context);
        this.mContext = context;
        this.dateUtil = new DateUtil();
        this.promotionsData = promotionsData;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The view_credits view is the one stored in noTextView. It opens the wallet summary
            // and then dismisses.
            case R.id.view_credits:
                navigator.gotoWalletSummaryScreen();
                dismiss();
                break;

            // The contiue_reading view is stored in yesTextView and only closes the dialog.
            case R.id.contiue_reading:
                dismiss();
                break;

            default:
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.promotions_diaolog);
        navigator = new Navigator(mContext);


        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window sWindow = getWindow();
        if (sWindow != null) {
            layoutParams.copyFrom(sWindow.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            sWindow.setAttributes(layoutParams);
        }
        headingTextView = (TextView) findViewById(R.id.clear_cart_headding_text_view);
        dialogDescriptionTextView = (TextView) findViewById(R.id.clear_cart_dialog_description_text_view);
        yesTextView = (TextView) findViewById(R.id.contiue_reading);
        noTextView = (TextView) findViewById(R.id.view_credits);


        headingTextView.setText("Congratulations!");
        // The grant amount arrives as a String, is parsed as a double and is cast to int, which
        // drops any fraction: "150.75" becomes "150". A null or non-numeric value makes
        // parseDouble throw, so onCreate fails.
        String grnatAmount = String.valueOf((int)Double.parseDouble(promotionsData.getGrantAmount()));
        String desc = "You have just received a free_tools_create_new_order_2_activity grant of Rs " + grnatAmount + " in Chef Buddy Credits. You can use this to pay for your orders on Chef Buddy.\n" ;
        Spannable sb = new SpannableString(desc);
        // make the grant amount bold
        int amountStart = desc.indexOf("Rs " + grnatAmount) + "Rs ".length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold from spreading to text inserted at either edge
        // of the span.
        sb.setSpan(new StyleSpan(Typeface.BOLD), amountStart, amountStart + grnatAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The span starts at the amount that follows "Rs " in desc.
        dialogDescriptionTextView.setText(sb);

        yesTextView.setText(getContext().getString(R.string.continue_ordering));
        noTextView.setText(getContext().getString(R.string.view_credits));
        // The heading is forced visible, whatever the layout's default for it is.
        headingTextView.setVisibility(View.VISIBLE);

        yesTextView.setOnClickListener(this);
        noTextView.setOnClickListener(this);

    }

}
