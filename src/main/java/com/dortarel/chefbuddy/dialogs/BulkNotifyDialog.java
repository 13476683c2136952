/*
 * Asks a chef to confirm notifying, in one step, the buyers of their kitchen who have the app
 * installed, showing the two counts passed to the constructor. Proceed calls the listener's
 * proceedClickListener and then dismisses; go back only dismisses. Both buttons use their own
 * anonymous listeners, so the class-level onClick is not attached to any view.
 */
package com.dortarel.chefbuddy.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.interfaces.BulkDishShareWarningDialogListener;

public class BulkNotifyDialog extends Dialog implements
        View.OnClickListener {
    private Context context;
    private TextView goBack, proceedButton, dialogMsg, titleDialog;
    /**
     * Both counts are strings put into the texts as given; for example, "12" and "40" give the
     * title "Notify 12/40 Buyers".
     */
    private String inAppBuyers, totalPkFoodies;
    private BulkDishShareWarningDialogListener bulkDishShareWarningDialogListener;


    public BulkNotifyDialog(Context context, String inAppBuyers, String totalPkFoodies, BulkDishShareWarningDialogListener bulkDishShareWarningDialogListener) {
        super(context);
        this.context = context;
        this.inAppBuyers = inAppBuyers;
        this.totalPkFoodies = totalPkFoodies;
        this.bulkDishShareWarningDialogListener = bulkDishShareWarningDialogListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dish_share_warn);
        titleDialog = (TextView) findViewById(R.id.titleDialog);

        goBack = (TextView) findViewById(R.id.goBack);
        dialogMsg = (TextView) findViewById(R.id.dialogMsg);
        proceedButton = (TextView) findViewById(R.id.proceedButton);


        titleDialog.setText("Notify " + inAppBuyers + "/" + totalPkFoodies + " Buyers");
        dialogMsg.setText(inAppBuyers + " of your " + totalPkFoodies + " buyers in your kitchen have installed Chef Buddy. You can notify all " + inAppBuyers + " of your buyers who have installed Chef Buddy about this dish with one click.");
        proceedButton.setText("Notify All " + inAppBuyers + " Buyers");

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                bulkDishShareWarningDialogListener.proceedClickListener();
                dismiss();
            }
        });

        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * Not set on any view here; the buttons use the listeners attached in onCreate.
     */
    @Override
    public void onClick(View view) {

    }
}
