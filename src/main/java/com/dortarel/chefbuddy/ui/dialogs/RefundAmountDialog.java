/*
 * Tells the user how many cancelled orders were paid online and what total refund is due, and
 * offers a single option: a refund to credits. The counts and the net amount come from the
 * WeeklyCancelOrdersResponse given to the constructor and are filled into string resources in
 * onCreate. The yes view is the only one with a click listener. A tap on it calls
 * RefundAmountListener.onFoodyBuddyWallet before closing the dialog.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.WeeklyCancelOrdersResponse;

public class RefundAmountDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private TextView yesTextView;
    private TextView noTextView;
    private TextView descriptionTextView;
    private RefundAmountListener refundAmountListener;
    private WeeklyCancelOrdersResponse weeklyCancelOrdersResponse;


    public RefundAmountDialog(@NonNull Context context, WeeklyCancelOrdersResponse weeklyCancelOrdersResponse, RefundAmountListener refundAmountListener) {
        super(context);
        this.mContext = context;
        this.refundAmountListener = refundAmountListener;
        this.weeklyCancelOrdersResponse = weeklyCancelOrdersResponse;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_refund_amount);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window sWindow = getWindow();
        // Current window attributes are copied before width and height are overridden, so other
        // window settings stay as they were. The dialog spans the screen width and wraps its
        // height.
        if (sWindow != null) {
            layoutParams.copyFrom(sWindow.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            sWindow.setAttributes(layoutParams);
        }
        yesTextView = findViewById(R.id.dialog_yes_text_view);
        noTextView = findViewById(R.id.dialog_no_text_view);
        descriptionTextView = findViewById(R.id.dialog_description_text_view);

        // The counts of orders paid online and of all cancelled ones, and the net amount, are turned
        // into Strings before being passed to the format string.
        String desc = getContext().getString(R.string.x_orders_of_the_y_cancelled_orders_were_paid_for_online_you_are_due_for_a_total_refund_of_xx_how_would_you_like_the_refund,
                ""+weeklyCancelOrdersResponse.getOrderCount(), ""+weeklyCancelOrdersResponse.getTotalOrderCount(), ""+weeklyCancelOrdersResponse.getNetAmount());
        descriptionTextView.setText(desc);

        // The same net amount shown in the description is put into the yes label, so both texts
        // show one figure.
        yesTextView.setText(getContext().getString(R.string.foodybuddy_credits_instant_refund, ""+weeklyCancelOrdersResponse.getNetAmount()));

        yesTextView.setOnClickListener(this);
        // The no view is hidden and never gets a listener, which leaves the yes view as the only
        // button.
        noTextView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the yes view are ignored, and the listener is called before dismiss.
        if(view.getId() == R.id.dialog_yes_text_view){
            refundAmountListener.onFoodyBuddyWallet();
            dismiss();
        }
    }

    public interface RefundAmountListener{
        void onFoodyBuddyWallet();
    }
}
