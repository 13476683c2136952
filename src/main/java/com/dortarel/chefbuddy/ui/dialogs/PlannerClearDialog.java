/*
 * Shows a title-less confirmation dialog for clearing the planner, stretched to the full screen
 * width. The caller passes a ClearCartListener. Tapping the yes view calls it and then closes the
 * dialog, while tapping the no view only closes it. The click handler is attached to the two views
 * in onCreate, so the callback can fire only after the dialog has been shown.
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

public class PlannerClearDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView yesTextView;
    private TextView noTextView;
    private TextView dialogDescriptionTextView;
    private ClearCartListener clearCartListener;
    private String dialogDescription = "";

    public PlannerClearDialog(@NonNull Context context, ClearCartListener clearCartListener) {
        super(context);
        this.mContext = context;
        // A null listener leaves the field null. onClick checks for that before calling it, so the
        // dialog also works with no callback.
        if (clearCartListener != null){
            this.clearCartListener = clearCartListener;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_cart__dialog_no_text_view:
                dismiss();
                break;

            // The listener runs before dismiss, so the caller reacts while the dialog is still
            // attached.
            case R.id.clear_cart_dialog_yes_text_view:
                if(clearCartListener != null){
                    clearCartListener.onClearCartSelected();
                }
                dismiss();
                break;

            default:
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because requesting a
        // window feature after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_clear_planner);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window sWindow = getWindow();
        if (sWindow != null) {
            layoutParams.copyFrom(sWindow.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            sWindow.setAttributes(layoutParams);
        }

        yesTextView = (TextView) findViewById(R.id.clear_cart_dialog_yes_text_view);
        noTextView = (TextView) findViewById(R.id.clear_cart__dialog_no_text_view);

        yesTextView.setOnClickListener(this);
        noTextView.setOnClickListener(this);

    }


    public interface ClearCartListener {
         void onClearCartSelected();
    }

}
