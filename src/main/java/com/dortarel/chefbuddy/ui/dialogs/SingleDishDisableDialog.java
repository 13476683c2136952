/*
 * Asks the user to confirm disabling one menu dish in all apartments, reusing the clear-cart
 * dialog layout. The constructor only stores the dish and the listener; onCreate sizes the window,
 * fills the texts and wires the buttons. Confirming calls onDisableDish with the stored MenuDish.
 * Cancelling, or a back press or outside tap, calls cancel on the listener before closing.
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
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.ui.interfaces.DisableSIngleAPartment;
import com.dortarel.chefbuddy.utils.DateUtil;

public class SingleDishDisableDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private DisableSIngleAPartment disableListener;
    private DateUtil dateUtil;
    private TextView headingTextView;
    private TextView dialogDescriptionTextView;
    private TextView noTextView,yesTextView;
    private String dialogDescription="";
    private String apartmentName;
    private String hubName="";
    private String dishName="";
    private MenuDish menuDish;

    /**
     * menuDish must be non-null by the time onCreate runs, because its name fills the description.
     */
    public SingleDishDisableDialog(@NonNull Context context, MenuDish menuDish, DisableSIngleAPartment disableListener) {
        super(context);
        this.mContext = context;
        this.dateUtil = new DateUtil();
        this.disableListener = disableListener;
        this.menuDish = menuDish;

    }

    @Override
    public void onClick(View v) {

        // Each button reports to the listener before dismissing.
        switch (v.getId()){
            case R.id.clear_cart__dialog_no_text_view:
                disableListener.cancel();
                dismiss();
                break;
            case R.id.clear_cart_dialog_yes_text_view:
                disableListener.onDisableDish(menuDish);
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_clear_cart);
        WindowManager.LayoutParams dialogParam = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            dialogParam.copyFrom(window.getAttributes());
            dialogParam.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(dialogParam);
        }

        headingTextView =(TextView) findViewById(R.id.clear_cart_headding_text_view);
        dialogDescriptionTextView=(TextView) findViewById(R.id.clear_cart_dialog_description_text_view);
        yesTextView=(TextView)findViewById(R.id.clear_cart_dialog_yes_text_view);
        noTextView=(TextView)findViewById(R.id.clear_cart__dialog_no_text_view);


        headingTextView.setText("Are you sure?");
        String description = "Do you want to disable "+menuDish.getName()+" in all Apartments?";

        dialogDescriptionTextView.setText(description);

        // The Yes and Cancel labels come from string resources, while the heading and description
        // are built inline.
        yesTextView.setText(getContext().getString(R.string.yes_string));
        noTextView.setText(getContext().getString(R.string.cancel));

        headingTextView.setVisibility(View.VISIBLE);

        yesTextView.setOnClickListener(this);
        noTextView.setOnClickListener(this);

        // Covers a back press or outside tap; dismiss from the buttons does not fire this
        // listener, so cancel reaches the listener once per close.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                disableListener.cancel();
                dismiss();
            }
        });
    }
}
