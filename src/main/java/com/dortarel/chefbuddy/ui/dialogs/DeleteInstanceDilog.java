/*
 * Asks the user to confirm removing one scheduled instance of a dish. The message is built from
 * string resources, the dish name, and the instance's day and preparation time. Confirming wraps
 * that instance in a one-element list, passes it to InstanceDeleteListener.onDelete and dismisses;
 * cancelling only dismisses. It shares the clear-cart layout with the other delete dialogs but
 * hides that layout's heading.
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
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.ui.interfaces.InstanceDeleteListener;
import com.dortarel.chefbuddy.utils.DateUtil;

import java.util.ArrayList;

public class DeleteInstanceDilog extends Dialog implements View.OnClickListener {

    private TextView headingTextView;
    private TextView dialogDescriptionTextView;
    private TextView yesTextView;
    private TextView noTextView;

    private DateUtil dateUtil;

    private InstanceDeleteListener deleteListener;
    /**
     * Read in onCreate to build the message and in onClick to report the deletion, so it must be
     * non-null; otherwise onCreate throws when it calls getDayFormattedString.
     */
    private DishInstanceData deletedInstance;
    private Context mContext;
    /**
     * Concatenated into the message as it is; a null name would appear as the text "null".
     */
    private String dishName;

    public DeleteInstanceDilog(@NonNull Context context,
                               DishInstanceData instance,
                               String dishName,
                               InstanceDeleteListener listener) {
        super(context);
        this.mContext = context;
        this.dateUtil = new DateUtil();
        this.deleteListener = listener;
        this.dishName = dishName;
        this.deletedInstance = instance;
    }

    /**
     * View.OnClickListener method implementation
     * Handles yes and no button listeners
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_cart_dialog_yes_text_view:
                // The listener takes a list, so each confirm click wraps the single instance in a
                // new one-element ArrayList.
                ArrayList<DishInstanceData> deleteInstances = new ArrayList<>();
                deleteInstances.add(deletedInstance);
                deleteListener.onDelete(deleteInstances);
                dismiss();
                break;

            case R.id.clear_cart__dialog_no_text_view:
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
        // Joins the pieces with single spaces in this order: the remove text, the dish name, the
        // "on" text, the instance's day string, the "at" text, and its preparation time formatted
        // with the pattern "h:mm a".
        String description = getContext().getString(R.string.you_want_to_remove) + " "
                + dishName + " "
                + getContext().getString(R.string.on) + " "
                + deletedInstance.getDayFormattedString() + " "
                + getContext().getString(R.string.at) + " "
                + deletedInstance.getFormattedPreparationDate("h:mm a");
        dialogDescriptionTextView.setText(description);
        yesTextView.setText(getContext().getString(R.string.yes_string));
        noTextView.setText(getContext().getString(R.string.cancel));
        // The heading text is set but then hidden, so only the description and the buttons are
        // shown.
        headingTextView.setVisibility(View.GONE);

        yesTextView.setOnClickListener(this);
        noTextView.setOnClickListener(this);
    }
}
