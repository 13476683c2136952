/*
 * Confirms disabling one apartment entry in a hub and reports the choice to a DisableDishListener.
 * The constructor keeps the ApartmentInstanceData and the listener. onCreate fills the clear-cart
 * layout with a visible heading, a description naming the entry and its hub, and yes and cancel
 * buttons. Yes passes the same data object to onDisable. The cancel button and a back-key cancel
 * both end in the listener's cancel.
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
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.ui.interfaces.DisableDishListener;
import com.dortarel.chefbuddy.utils.DateUtil;

public class DisableApartmentDialogue extends Dialog implements View.OnClickListener {

    private Context mContext;
    private DateUtil dateUtil;
    private TextView headingTextView;
    private TextView dialogDescriptionTextView;
    private TextView yesTextView;
    private TextView noTextView;
    /**
     * Read in onCreate for its name and hub name, then passed back unchanged to onDisable. It must
     * be non-null before the dialog is shown.
     */
    private ApartmentInstanceData apartmentInstanceData;
    private DisableDishListener disableListener;

    public DisableApartmentDialogue(@NonNull Context context,ApartmentInstanceData apartmentInstanceData ,DisableDishListener disableListener) {
        super(context);
        mContext = context;
        dateUtil = new DateUtil();
        this.disableListener = disableListener;
        this.apartmentInstanceData = apartmentInstanceData;
    }

    @Override
    public void onClick(View v) {
        // Each branch notifies the listener before calling dismiss. The no branch calls cancel on
        // the listener itself, because dismiss does not trigger the cancel listener set in
        // onCreate.
        switch (v.getId()) {
            case R.id.clear_cart_dialog_yes_text_view:
                disableListener.onDisable(apartmentInstanceData);
                dismiss();
                break;
            case R.id.clear_cart__dialog_no_text_view:
                disableListener.cancel();
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_clear_cart);
        // Window attributes are copied, and then only the width is set to full and the height to
        // wrap content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            //This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        headingTextView = findViewById(R.id.clear_cart_headding_text_view);
        dialogDescriptionTextView = findViewById(R.id.clear_cart_dialog_description_text_view);
        yesTextView = findViewById(R.id.clear_cart_dialog_yes_text_view);
        noTextView = findViewById(R.id.clear_cart__dialog_no_text_view);

        headingTextView.setText("Are you sure?");
        // For a name "Tower A" and a hub "North", this reads "Do you want to disable Tower A in
        // North ", with a trailing space.
        String dialogDescription = "Do you want to disable " +apartmentInstanceData.getName()+" in "+apartmentInstanceData.getHubName()+" ";
        dialogDescriptionTextView.setText(dialogDescription);
        yesTextView.setText(getContext().getString(R.string.yes_string));
        noTextView.setText(getContext().getString(R.string.cancel));
        // The heading stays visible here, while the other dialog on this layout hides it.
        headingTextView.setVisibility(View.VISIBLE);

        yesTextView.setOnClickListener(this);
        noTextView.setOnClickListener(this);

        // Routes back-key cancels to the listener's cancel so that they match the no button.
        this.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                disableListener.cancel();
                dismiss();
            }
        });
    }
}
