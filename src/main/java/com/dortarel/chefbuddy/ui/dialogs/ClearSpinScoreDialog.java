/*
 * Asks whether to keep or clear a spin score and reports the choice to the listener given at
 * construction. onCreate fills the shared clear-cart layout with a heading and a description
 * worded for one or several spins. It routes both buttons to onClick, which closes the dialog and
 * calls one of the two listener methods.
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

public class ClearSpinScoreDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    /**
     * Chooses between the singular and plural description strings, and is the format argument of
     * both.
     */
    private int freeSpinsCount = 0;
    private TextView headingTextView, dialogDescriptionTextView, yesTextView, noTextView;
    private LeaveSpinScoreListener leaveSpinScoreListener;

    public ClearSpinScoreDialog(@NonNull Context context, LeaveSpinScoreListener leaveSpinScoreListener, int freeSpinsCount) {
        super(context);
        this.mContext = context;
        if (leaveSpinScoreListener != null) {
            this.leaveSpinScoreListener = leaveSpinScoreListener;
        }
        this.freeSpinsCount = freeSpinsCount;
    }

    @Override
    public void onClick(View view) {
        // The view with the yes id carries the no_string label and leads to onDismissed. The view
        // with the no id carries yes_string and leads to onClearScoreSelected. The listener is
        // told after dismissal in the first case and before it in the second.
        switch (view.getId()) {
            case R.id.clear_cart_dialog_yes_text_view:
                dismiss();
                leaveSpinScoreListener.onDismissed();
                break;
            case R.id.clear_cart__dialog_no_text_view:
                leaveSpinScoreListener.onClearScoreSelected();
                dismiss();
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, or the window feature request throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_clear_cart);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            wmlp.copyFrom(window.getAttributes());
            // Width spans the screen while height follows the content; the other copied attributes
            // stay as they were.
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wmlp);
        }

        headingTextView = (TextView) findViewById(R.id.clear_cart_headding_text_view);
        dialogDescriptionTextView = (TextView) findViewById(R.id.clear_cart_dialog_description_text_view);
        headingTextView.setText(mContext.getString(R.string.order_clear_title));
        // Example: 3 spins select clear_runs_score_hint filled with "3"; 1 or 0 spins select
        // clear_run_score_hint.
        if (freeSpinsCount > 1) {
            dialogDescriptionTextView.setText(mContext.getString(R.string.clear_runs_score_hint, "" + freeSpinsCount));
        } else {
            dialogDescriptionTextView.setText(mContext.getString(R.string.clear_run_score_hint, "" + freeSpinsCount));
        }
        yesTextView = (TextView) findViewById(R.id.clear_cart_dialog_yes_text_view);
        noTextView = (TextView) findViewById(R.id.clear_cart__dialog_no_text_view);

        yesTextView.setText(mContext.getString(R.string.no_string));
        noTextView.setText(mContext.getString(R.string.yes_string));

        yesTextView.setOnClickListener(this);
        noTextView.setOnClickListener(this);
    }

    /**
     * Callers implement both methods, and each tap in onClick calls exactly one of them.
     */
    public interface LeaveSpinScoreListener{
        void onClearScoreSelected();

        void onDismissed();
    }
}
