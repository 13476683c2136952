/*
 * Asks the user to confirm removing several instances of one dish at once. The message shows only
 * the dish name, and the whole list given to the constructor is handed back to the listener.
 * Confirming calls onDelete with that same list object and dismisses. Unlike the single-instance
 * dialog, not confirming is reported: the cancel button calls onCancel directly, and a back press
 * or outside touch reaches onCancel through the OnCancelListener set in onCreate.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.utils.DateUtil;

import java.util.ArrayList;

/**
 * Display delete dialog for multiple instances of a dish
 */
public class DeleteMultipleDaysInstancesDialog extends Dialog implements View.OnClickListener {

    private TextView headingTextView;
    private TextView dialogDescriptionTextView;
    private TextView yesTextView;
    private TextView noTextView;

    private DateUtil dateUtil;

    /**
     * Called from onClick and from the cancel listener without null checks, so the constructor
     * must be given a non-null listener.
     */
    private InvalidInstancesDeleteListener deleteListener;
    /**
     * Kept as the reference the caller passed in and returned as the same reference, so any change
     * the caller makes before confirming is what onDelete receives.
     */
    private ArrayList<DishInstanceData> deletedInstanceList;
    private Context mContext;
    private String dishName;

    /**
     * Constructor for delete instance dialog
     */
    public DeleteMultipleDaysInstancesDialog(@NonNull Context context,
                                             ArrayList<DishInstanceData> deletedInstanceList,
                                             String dishName,
                                             InvalidInstancesDeleteListener listener) {
        super(context);
        this.mContext = context;
        this.dateUtil = new DateUtil();
        this.deleteListener = listener;
        this.dishName = dishName;
        this.deletedInstanceList = deletedInstanceList;
    }

    /**
     * View.OnClickListener method implementation
     * Handles yes and no button listeners
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_cart_dialog_yes_text_view:
                deleteListener.onDelete(deletedInstanceList);
                dismiss();
                break;

            case R.id.clear_cart__dialog_no_text_view:
                // Called explicitly because dismiss() does not trigger the OnCancelListener, so
                // without this call the listener would not hear about the cancel button.
                deleteListener.onCancel();
                this.dismiss();
                break;
        }
    }

    /**
     * Calls on dialog created
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_clear_cart);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            params.copyFrom(window.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        headingTextView = (TextView) findViewById(R.id.clear_cart_headding_text_view);
        dialogDescriptionTextView = (TextView) findViewById(R.id.clear_cart_dialog_description_text_view);
        yesTextView = (TextView) findViewById(R.id.clear_cart_dialog_yes_text_view);
        noTextView = (TextView) findViewById(R.id.clear_cart__dialog_no_text_view);

        headingTextView.setText(getContext().getString(R.string.delete_instance_dialog_heading));
        // Names only the dish, with a trailing space; unlike the single-instance dialog, no days
        // or times are listed.
        String description = getContext().getString(R.string.you_want_to_remove) + " "
                + dishName + " ";
        dialogDescriptionTextView.setText(description);
        yesTextView.setText(getContext().getString(R.string.yes_string));
        noTextView.setText(getContext().getString(R.string.cancel));
        headingTextView.setVisibility(View.GONE);

        yesTextView.setOnClickListener(this);
        noTextView.setOnClickListener(this);
        // Fires when the dialog is cancelled, for example by the back key or an outside touch, but
        // not on the dismiss() calls in onClick. Each way of closing therefore reports to the
        // listener at most once.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                deleteListener.onCancel();
            }
        });
    }

    /**
     * onDelete receives the constructor's list when the user confirms; onCancel is called for the
     * cancel button and for cancellation of the dialog.
     */
    public interface InvalidInstancesDeleteListener {
        void onDelete(ArrayList<DishInstanceData> deletedInstances);
        void onCancel();
    }
}
