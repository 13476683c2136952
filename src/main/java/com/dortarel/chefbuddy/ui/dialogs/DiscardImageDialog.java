/*
 * Confirms hiding or showing a dish. The title, description, action label and highlighted button
 * are chosen from the isHide flag given at construction. onCreate inflates the layout, widens the
 * window and fills in the texts. onClick passes "1" or "0" to onApprove for the action button, or
 * calls onCancel, and then dismisses. No cancel listener is set, so a back-key cancel triggers
 * neither callback.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;

public class DiscardImageDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private TextView cancelTextView;
    private TextView hideOrShowTextView;
    /**
     * Chooses both the set of texts and the value passed to onApprove: true sends "1" and false
     * sends "0".
     */
    private boolean isHide = false;
    /**
     * Read only in show mode, when isHide is false, to pick the signature-dish description.
     */
    private boolean isSignatureDish = false;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private DialogOptionsListener dialogOptionsListener;

    public DiscardImageDialog(Context context, DialogOptionsListener dialogOptionsListener, boolean isHide, boolean isSignatureDish) {
        super(context);
        this.context = context;
        this.dialogOptionsListener = dialogOptionsListener;
        this.isHide = isHide;
        this.isSignatureDish = isSignatureDish;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dialogOptionsListener.onCancel();
                this.dismiss();
                break;
            case R.id.hide_show:
                // The value sent depends on the mode the dialog opened in, because nothing in the
                // dialog changes isHide.
                if(isHide){
                    dialogOptionsListener.onApprove("1");
                }else {
                    dialogOptionsListener.onApprove("0");
                }
                this.dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hide_show_request_dish);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        cancelTextView = findViewById(R.id.cancel);
        hideOrShowTextView = findViewById(R.id.hide_show);
        titleTextView = findViewById(R.id.title);
        descriptionTextView = findViewById(R.id.description);


        if (window != null) {
            lp.copyFrom(window.getAttributes());
            //This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        // In hide mode the cancel label takes the accent color. In show mode the action label
        // takes it instead, so the highlighted button switches between the two modes.
        if (isHide) {
            hideOrShowTextView.setText(context.getResources().getString(R.string.hide));
            cancelTextView.setTextColor(ContextCompat.getColor(context,R.color.text_color_accents));
            titleTextView.setText(context.getResources().getString(R.string.hide_dish_title));
            descriptionTextView.setText(context.getResources().getString(R.string.hide_dish_description));
        } else {
            hideOrShowTextView.setText(getContext().getResources().getString(R.string.show));
            hideOrShowTextView.setTextColor(ContextCompat.getColor(context,R.color.text_color_accents));
            titleTextView.setText(context.getResources().getString(R.string.show_dish_title));
            // Signature dishes get their own show description, and all other dishes get the
            // general one.
            if(isSignatureDish)
                descriptionTextView.setText(context.getResources().getString(R.string.show_signature_dish_description));
            else
                descriptionTextView.setText(context.getResources().getString(R.string.show_dish_description));

        }

        hideOrShowTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
    }

    public interface DialogOptionsListener {
        public void onApprove(String isHidden);

        public void onCancel();
    }
}
