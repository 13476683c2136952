/*
 * Asks the user to confirm deleting a dish. It reuses the clear-cart layout, and onCreate replaces
 * that layout's heading, description and button texts with fixed English strings. Confirming calls
 * onDelete on the DeleteDishListener and then dismisses; cancelling only dismisses and does not
 * notify the listener.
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
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.ui.interfaces.DeleteDishListener;
import com.dortarel.chefbuddy.utils.DateUtil;

public class DeleteDishDialog extends Dialog implements View.OnClickListener {

    private TextView headingTextView;
    private TextView dialogDescriptionTextView;
    private TextView yesTextView;
    private TextView noTextView;

    private DateUtil dateUtil;

    /**
     * Called in onClick without a null check, so the constructor must be given a non-null
     * listener.
     */
    private DeleteDishListener deleteListener;
    private Context mContext;
    private ApartmentInstanceData apartmentInstanceData;


    public DeleteDishDialog(@NonNull Context context,
                            DeleteDishListener listener) {
        super(context);
        this.mContext = context;
        this.dateUtil = new DateUtil();
        this.deleteListener = listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_cart_dialog_yes_text_view:
                // The listener runs before dismiss, while the dialog is still showing.
                deleteListener.onDelete();
                dismiss();
                break;

            case R.id.clear_cart__dialog_no_text_view:
                this.dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This layout is shared with the instance delete dialogs, which is why its view ids are
        // the clear-cart ones used in onClick.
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

        // The heading is made visible here, whereas the instance delete dialogs in this package
        // hide it.
        headingTextView.setText("Are you sure?");
        dialogDescriptionTextView.setText(
                " Deleting this dish will permanently remove it from your menu, you will lose all your dish points associated with this dish. If you want to stop receiving orders for this, you can disable the dish instead "
        );
        yesTextView.setText(" Delete Dish from Menu ");

        noTextView.setText(" Cancel ");
        headingTextView.setVisibility(View.VISIBLE);

        // Only the two buttons are wired. A back press or a touch outside the dialog closes it
        // without any listener call, just like the cancel button.
        yesTextView.setOnClickListener(this);
        noTextView.setOnClickListener(this);
    }
}
