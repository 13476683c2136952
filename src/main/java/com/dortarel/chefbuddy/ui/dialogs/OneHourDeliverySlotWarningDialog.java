/*
 * Shows a full-width warning about a one-hour delivery slot, anchored to the bottom of the screen,
 * with a single OK choice. Pressing OK reports onApprove and cancelling reports onCancel, both
 * through the DialogOptionsListener given to the constructor, and each then closes the dialog.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;

/**
 * custom dialog warning about a one hour delivery slot
 */
public class OneHourDeliverySlotWarningDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private DialogOptionsListener dialogOptionsListener;
    private TextView okTextView;

    /**
     * public constructor
     * @param context context in which dialog needs to be created
     */
    public OneHourDeliverySlotWarningDialog(Context context,DialogOptionsListener dialogOptionsListener) {
        super(context);
        this.context = context;
        this.dialogOptionsListener = dialogOptionsListener;
    }

    @Override
    public void onClick(View v) {
        // Only the OK view is registered with this listener.
        if(v.getId() == R.id.ok){
            dialogOptionsListener.onApprove();
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_one_hour_delivery_slot_warning);

        // Dialog display settings
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow() ;
        okTextView = findViewById(R.id.ok);
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Places the dialog at the bottom of the screen instead of the default centre.
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);

        }
        okTextView.setOnClickListener(this);
        // Covers cancellation by back press or outside touch, which never passes through onClick,
        // so the listener learns of a close without approval; a plain dismiss() does not trigger
        // it.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialogOptionsListener.onCancel();
                dismiss();
            }
        });
    }

    public interface DialogOptionsListener{
        /**
         * callback when positive is pressed
         */
        void onApprove();

        void onCancel();

    }
}
