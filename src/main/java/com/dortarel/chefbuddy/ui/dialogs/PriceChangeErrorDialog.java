/*
 * Shows a one-button error dialog saying the price of an enabled dish cannot be edited. It reuses
 * the clear-cart layout, rewrites its heading, description and yes label, and hides the no view.
 * The user sees a single OKAY action that closes the dialog, and nothing is reported back to the
 * caller.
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

public class PriceChangeErrorDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView yesTextView;
    private TextView noTextView;
    private TextView dialogDescriptionTextView;
    private TextView headingTextView;
    private String dialogDescription = "";

    public PriceChangeErrorDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onClick(View view) {
        // Both layout ids fall through to the same dismiss, so either view closes the dialog with
        // no other effect.
        switch (view.getId()) {
            case R.id.clear_cart__dialog_no_text_view:
            case R.id.clear_cart_dialog_yes_text_view:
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
        setContentView(R.layout.dialog_clear_cart);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window sWindow = getWindow();
        // Existing window attributes are copied first so that only width and height change. The
        // dialog then spans the screen width and is as tall as its content.
        if (sWindow != null) {
            layoutParams.copyFrom(sWindow.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            sWindow.setAttributes(layoutParams);
        }
        headingTextView = (TextView) findViewById(R.id.clear_cart_headding_text_view);
        dialogDescriptionTextView = (TextView) findViewById(R.id.clear_cart_dialog_description_text_view);
        yesTextView = (TextView) findViewById(R.id.clear_cart_dialog_yes_text_view);
        noTextView = (TextView) findViewById(R.id.clear_cart__dialog_no_text_view);

        headingTextView.setText(mContext.getString(R.string.error));
        dialogDescriptionTextView.setText(mContext.getString(R.string.you_can_not_edit_price_for_an_enabled_dish));
        // GONE also frees the view's space in the layout. Its click listener is still set below,
        // but a hidden view receives no taps.
        noTextView.setVisibility(View.GONE);
        yesTextView.setText("OKAY");

        yesTextView.setOnClickListener(this);
        noTextView.setOnClickListener(this);
    }
}
