/*
 * Asks for confirmation before clearing an order, reusing the clear-cart layout with an
 * order-specific title and body. The confirm choice calls ClearListener.onClearSelected and then
 * closes, while the other choice only closes. The listener is optional and every use of it is
 * null-checked.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;

public class OrderClearDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private TextView headingTextView;
    private TextView dialogDescriptionTextView;
    private String dialogDescription = "";

    private TextView yesTextView;
    private TextView noTextView;

    private ClearListener clearListener;

    public OrderClearDialog(@NonNull Context context, ClearListener listener) {
        super(context);
        this.mContext = context;
        // With a null listener the field stays null, and onClick then just closes the dialog on
        // either choice.
        if (listener != null) {
            this.clearListener = listener;
        }
    }

    public interface ClearListener {
        /**
         * callback when clearing the order is confirmed
         */
        void onClearSelected();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // onCreate labels this view with the yes string, so it is the confirm path even though
            // its id reads as no.
            case R.id.clear_cart__dialog_no_text_view:
                if (clearListener != null) {
                    clearListener.onClearSelected();
                }
                // Checks that the dialog is still showing before dismissing it.
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.clear_cart_dialog_yes_text_view:
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_clear_cart);

        // Dialog display settings
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        headingTextView = findViewById(R.id.clear_cart_headding_text_view);
        dialogDescriptionTextView = findViewById(R.id.clear_cart_dialog_description_text_view);

        headingTextView.setText(mContext.getString(R.string.order_clear_title));
        dialogDescriptionTextView.setText(mContext.getString(R.string.order_clear_body));

        yesTextView = findViewById(R.id.clear_cart_dialog_yes_text_view);
        noTextView = findViewById(R.id.clear_cart__dialog_no_text_view);

        // Labels are crossed against the ids: the yes-id view shows no and the no-id view shows
        // yes, and onClick follows the labels, not the ids.
        yesTextView.setText(mContext.getString(R.string.no_string));
        noTextView.setText(mContext.getString(R.string.yes_string));

        yesTextView.setOnClickListener(this);
        noTextView.setOnClickListener(this);
    }
}
