/*
 * Asks the user a yes/no question about clearing the cart and reports the answer to a
 * HubChangeListener. Yes calls changeHub, no calls stayInHub, and either one then dismisses the
 * dialog.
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

public class CartClearDialog extends Dialog implements View.OnClickListener {

    private TextView headingTextView, dialogDescriptionTextView, yesTextView, noTextView;
    private Context mContext;
    /**
     * Must be non-null, since onClick calls it without a check.
     */
    private HubChangeListener hubChangeListener;

    public CartClearDialog(@NonNull Context context, HubChangeListener hubChangeListener) {
        super(context);
        mContext = context;
        this.hubChangeListener = hubChangeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_clear_cart);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null){
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        headingTextView = findViewById(R.id.clear_cart_headding_text_view);
        dialogDescriptionTextView = findViewById(R.id.clear_cart_dialog_description_text_view);
        yesTextView = findViewById(R.id.clear_cart_dialog_yes_text_view);
        noTextView = findViewById(R.id.clear_cart__dialog_no_text_view);
        yesTextView.setOnClickListener(this);
        noTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss. Closing the dialog any other way, such as with the
        // back button, calls neither method.
        switch (v.getId()) {
            case R.id.clear_cart_dialog_yes_text_view:
                hubChangeListener.changeHub();
                dismiss();
                break;
            case R.id.clear_cart__dialog_no_text_view:
                hubChangeListener.stayInHub();
                dismiss();
                break;
        }
    }

    /**
     * Implemented by the caller to react to the choice; exactly one method runs per button tap.
     */
    public interface HubChangeListener {
        void changeHub();
        void stayInHub();
    }
}
