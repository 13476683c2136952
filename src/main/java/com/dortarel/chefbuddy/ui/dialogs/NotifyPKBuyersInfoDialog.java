/*
 * Warns the seller before notifying a buyer. Its text and button roles are chosen by a state
 * string matched case-insensitively against NON_IN_APP, NOTIFIED_OTHER_DISH and NOTIFIED_ALREADY.
 * The state and buyer data given to the constructor are handed back through
 * NotifyPKDialogListener.onProceedClick when the user confirms. In the other-dish state the goBack
 * view confirms, and in every other non-null state the proceedButton view does. A null state only
 * dismisses.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.responses.GetAllPKFoodiesData;
import com.dortarel.chefbuddy.ui.interfaces.NotifyPKDialogListener;

public class NotifyPKBuyersInfoDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String state;
    private TextView titleDialog;
    private TextView dialogMsg;
    private TextView proceedButton;
    private TextView goBack;
    private NotifyPKDialogListener notifyPKDialogListener;
    private GetAllPKFoodiesData getAllPKFoodiesData;

    public NotifyPKBuyersInfoDialog(Context context, String state,NotifyPKDialogListener notifyPKDialogListener,
                                    GetAllPKFoodiesData getAllPKFoodiesData) {
        super(context);
        this.context = context;
        this.state = state;
        this.notifyPKDialogListener = notifyPKDialogListener;
        this.getAllPKFoodiesData = getAllPKFoodiesData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dish_share_infos);

        titleDialog = findViewById(R.id.titleDialog);
        dialogMsg = findViewById(R.id.dialogMsg);
        proceedButton = findViewById(R.id.proceedButton);
        goBack = findViewById(R.id.goBack);

        // Cleared first, so a state that matches no branch shows an empty title and button label,
        // while the message and goBack text stay as the layout defines them.
        titleDialog.setText("");
        proceedButton.setText("");

        if (state != null && state.equalsIgnoreCase("NON_IN_APP")) {
            titleDialog.setText("Invite to install Chef Buddy");
            dialogMsg.setText("This user doesn't have the Chef Buddy app installed yet. " +
                    "Send an invite to the user to download Chef Buddy so that you can start sending in-app alerts");
            goBack.setText("LATER");
            proceedButton.setText("INVITE NOW");
        } else if (state != null && state.equalsIgnoreCase("NOTIFIED_OTHER_DISH")) {
            titleDialog.setText("Frequent Notification Warning");
            dialogMsg.setText("You have notified this user about a different dish. " +
                    "Make sure you don't send too many notifications to your buyers in a single day.");
            // Here the roles swap: goBack carries the proceed label and proceedButton the go-back
            // label, and the click handlers below mirror this.
            goBack.setText("PROCEED AND SHARE");
            proceedButton.setText("GO BACK");
        } else if (state != null && state.equalsIgnoreCase("NOTIFIED_ALREADY")) {
            titleDialog.setText("Notified Already");
            dialogMsg.setText("You have already notified this user about this dish.");
            // Only one choice is needed here, so goBack is hidden and proceedButton acknowledges.
            goBack.setVisibility(View.GONE);
            proceedButton.setText("OKAY");
        }

        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only in the other-dish state does goBack forward the click; in every other state
                // it just closes.
                if (state != null && state.equalsIgnoreCase("NOTIFIED_OTHER_DISH")) {
                    notifyPKDialogListener.onProceedClick(state, getAllPKFoodiesData);
                    dismiss();
                } else {
                    dismiss();
                }
            }
        });

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires for NON_IN_APP, NOTIFIED_ALREADY and any unmatched non-null state, so the
                // listener must tell them apart by the state it receives.
                if (state != null && !state.equalsIgnoreCase("NOTIFIED_OTHER_DISH")) {
                    notifyPKDialogListener.onProceedClick(state, getAllPKFoodiesData);
                    dismiss();
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
