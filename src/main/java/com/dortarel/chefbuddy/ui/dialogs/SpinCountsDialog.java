/*
 * Shows a full-width, untitled dialog with the number of spins left and two choices. The
 * constructor keeps the count and the listener. onCreate builds the views and routes both choices
 * to onClick, which closes the dialog and then tells the listener which choice was tapped.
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

/**
 * Tells the foody how many prediction-wheel spins are left and offers to spin now or later.
 */
public class SpinCountsDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private int remainingSpins;
    private SpinDialogListener spinDialogListener;
    private TextView spinNowTextView, laterTextView;

    public SpinCountsDialog(@NonNull Context context, int remainingSpins, SpinDialogListener spinDialogListener) {
        super(context);
        this.mContext = context;
        this.remainingSpins = remainingSpins;
        this.spinDialogListener = spinDialogListener;
    }

    @Override
    public void onClick(View view) {
        // dismiss runs before the callback, so anything the listener opens appears after this
        // dialog is gone. The listener is called with no null check, so the constructor must get a
        // non-null one.
        dismiss();
        if (view == spinNowTextView) {
            spinDialogListener.onSpinNow();
        } else if (view == laterTextView) {
            spinDialogListener.onLater();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android throws if a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_spin_counts);
        Window window = getWindow();
        if (window != null) {
            // Starts from a copy of the current window attributes, then makes the width fill the
            // parent and lets the height follow the content. Only setAttributes applies the
            // change.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        TextView spinCountsTextView = (TextView) findViewById(R.id.spin_counts_text_view);
        spinNowTextView = (TextView) findViewById(R.id.spin_now_text_view);
        laterTextView = (TextView) findViewById(R.id.spin_later_text_view);
        // The count becomes text by concatenation before it fills the format argument, so 3 is
        // passed as "3".
        spinCountsTextView.setText(mContext.getString(R.string.remaining_spins_hint, "" + remainingSpins));
        spinNowTextView.setText(R.string.spin_now);
        laterTextView.setText(R.string.later);
        spinNowTextView.setOnClickListener(this);
        laterTextView.setOnClickListener(this);
    }

    public interface SpinDialogListener {
        void onSpinNow();

        void onLater();
    }
}
