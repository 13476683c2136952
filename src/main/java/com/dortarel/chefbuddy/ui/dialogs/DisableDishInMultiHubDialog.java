/*
 * Asks whether to deactivate a dish across one hub, several hubs or all hubs. The description is
 * chosen from the hub count and hub name given to the constructor. onCreate binds the views and
 * wires the buttons. onClick sends onDisableDish or onCancel and then dismisses. A back-key cancel
 * also sends onCancel.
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

import com.dortarel.chefbuddy.R;

public class DisableDishInMultiHubDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private TextView cancelTextView;
    private TextView deactivateTextView;
    private TextView descriptionTextView;
    private String hubName;
    private DialogOptionsListener dialogOptionsListener;
    private String dishName;
    /**
     * The value -1 means there is no specific count, which selects either the all-hubs wording or,
     * with the special hub name, a fixed private-kitchen text. A value of 1 names the single hub,
     * and any other value is printed as a count.
     */
    private int selectedHubsCount=-1;


    public DisableDishInMultiHubDialog(Context context, DialogOptionsListener dialogOptionsListener, String dishName, int selectedHubsCount,String hubName) {
        super(context);
        this.context = context;
        this.dialogOptionsListener = dialogOptionsListener;
        this.dishName = dishName;
        this.selectedHubsCount = selectedHubsCount;
        this.hubName = hubName;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dialogOptionsListener.onCancel();
                this.dismiss();
                break;
            case R.id.deactivate:
                dialogOptionsListener.onDisableDish();
                this.dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_disable_dish_multi_hub);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        cancelTextView = findViewById(R.id.cancel);
        deactivateTextView = findViewById(R.id.deactivate);
        descriptionTextView = findViewById(R.id.description);

        // The -1 cases are checked first, and hubName is dereferenced there, so it must be
        // non-null when the count is -1. Examples: count -1 with another hub name gives "all the",
        // count 1 with hub "North" uses the single-hub string with that name, and count 3 gives "3
        // selected".
        if(selectedHubsCount == -1 && hubName.equalsIgnoreCase("PK_ONLY_DISABLE_OTHERS")){
            descriptionTextView.setText("In order to activate this dish for just your Private Kitchen Buyers you will have to de-activate it in all other Chef Buddy Groups first.");
        }
        else if(selectedHubsCount == -1 && !hubName.equalsIgnoreCase("PK_ONLY_DISABLE_OTHERS")){
            descriptionTextView.setText(context.getResources().getString(R.string.disable_dish_dialog_description,
                    dishName,
                    "all the"));
        }else if(selectedHubsCount == 1){
            descriptionTextView.setText(context.getResources().getString(R.string.disable_dish_single_hub_dialog_description,
                    dishName,
                    hubName));
        }else {
            descriptionTextView.setText(context.getResources().getString(R.string.disable_dish_dialog_description,
                    dishName,
                    selectedHubsCount + " selected"));
        }


        deactivateTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);

        // Back-key cancels report onCancel. Dismissing from a button does not reach this listener,
        // so onCancel is not called twice.
        this.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialogOptionsListener.onCancel();
            }
        });
    }

    public interface DialogOptionsListener {
        public void onDisableDish();

        public void onCancel();
    }
}
