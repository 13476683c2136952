/*
 * Asks the user to confirm removing a bookmark and reports the answer through
 * DialogOptionsListener. It borrows another dialog's layout, whose deactivate view is relabelled
 * as remove, and wires the cancel and remove views to onClick. Cancelling the dialog itself, such
 * as with the back key, also reaches the listener through an OnCancelListener.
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

public class RemoveBookMarkConfirmationDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView descriptionTextView;
    private TextView cancelTextView;
    private TextView proceedTextView;
    private DialogOptionsListener dialogOptionsListener;

    public RemoveBookMarkConfirmationDialog(Context context, DialogOptionsListener dialogOptionsListener) {
        super(context);
        this.context = context;
        this.dialogOptionsListener = dialogOptionsListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_disable_dish_multi_hub);
        cancelTextView = findViewById(R.id.cancel);
        proceedTextView = findViewById(R.id.deactivate);
        descriptionTextView = findViewById(R.id.description);
        descriptionTextView.setText(context.getResources().getString(R.string.remove_bookmark_description));
        proceedTextView.setText(context.getResources().getString(R.string.remove));
        proceedTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
        // The cancel listener runs only when the dialog is cancelled, not on dismiss. That is why
        // the cancel button calls onCancel itself, and why one tap does not call the listener
        // twice.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogOptionsListener.onCancel();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.cancel){
            dialogOptionsListener.onCancel();
            dismiss();
        }
        else if(id == R.id.deactivate){
            dialogOptionsListener.onRemoveBookMark();
            dismiss();
        }
    }

    public interface DialogOptionsListener{
        void onRemoveBookMark();
        void onCancel();
    }
}
