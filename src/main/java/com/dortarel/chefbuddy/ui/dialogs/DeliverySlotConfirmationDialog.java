/*
 * Asks the user to confirm a delivery slot choice and reports the answer through the nested
 * DialogOptionsListener. It reuses the disable-dish layout and replaces its text. onCreate binds
 * the views and attaches the clicks, and onClick sends onApprove or onCancel before dismissing. A
 * back-key cancel also reaches onCancel through the cancel listener.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;

public class DeliverySlotConfirmationDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private TextView cancelTextView;
    private TextView proceedTextView;
    private TextView descriptionTextView;
    private DialogOptionsListener dialogOptionsListener;

    public DeliverySlotConfirmationDialog(Context context, DialogOptionsListener dialogOptionsListener) {
        super(context);
        this.context = context;
        this.dialogOptionsListener = dialogOptionsListener;
    }

    @Override
    public void onClick(View v) {
        // The cancel branch calls onCancel itself. dismiss does not fire the cancel listener, so
        // onCancel runs once per tap.
        switch (v.getId()) {
            case R.id.cancel:
                dialogOptionsListener.onCancel();
                this.dismiss();
                break;
            case R.id.deactivate:
                dialogOptionsListener.onApprove();
                this.dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_disable_dish_multi_hub);
        cancelTextView = findViewById(R.id.cancel);
        proceedTextView = findViewById(R.id.deactivate);
        descriptionTextView = findViewById(R.id.description);

        // Only the description and the proceed label are overridden here. The cancel label keeps
        // the text from the layout.
        descriptionTextView.setText(context.getResources().getString(R.string.delivery_slot_confirm_description));
        proceedTextView.setText(context.getResources().getString(R.string.proceed));

        proceedTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);

        // Covers cancels that bypass the buttons, such as the back key, so the caller still
        // receives onCancel.
        this.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialogOptionsListener.onCancel();
            }
        });
    }

    public interface DialogOptionsListener {
        public void onApprove();

        public void onCancel();
    }
}
