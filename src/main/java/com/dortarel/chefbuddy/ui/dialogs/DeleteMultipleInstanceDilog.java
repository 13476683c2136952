/*
 * Confirmation dialog that asks whether to remove a dish's instances and, on the yes button, hands
 * the whole list to an InstanceDeleteListener. The constructor only stores the list, the dish name
 * and the listener. onCreate inflates the clear-cart layout, widens the window, builds the
 * description text and wires both buttons to onClick. The no button and a back-key cancel only
 * dismiss, since no cancel listener is set, so the listener hears nothing in those cases.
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

public class DeleteMultipleInstanceDilog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private DateUtil dateUtil;
    private TextView headingTextView;
    private TextView dialogDescriptionTextView;
    private TextView yesTextView;
    private TextView noTextView;
    /**
     * Passed unchanged to onDelete. Only its first element is read, to choose the day shown in the
     * description.
     */
    private ArrayList<DishInstanceData> deletedInstanceList;
    private InstanceDeleteListener deleteListener;
    private String dishName;

    public DeleteMultipleInstanceDilog(@NonNull Context context, ArrayList<DishInstanceData> deletedInstanceList, String dishName, InstanceDeleteListener deleteListener) {
        super(context);
        mContext = context;
        dateUtil = new DateUtil();
        this.deleteListener = deleteListener;
        this.dishName = dishName;
        this.deletedInstanceList = deletedInstanceList;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so clicks from any other view do nothing. Yes reports the list
        // before dismissing, so the listener runs while the dialog is still showing.
        switch (v.getId()) {
            case R.id.clear_cart_dialog_yes_text_view:
                deleteListener.onDelete(deletedInstanceList);
                dismiss();
                break;
            case R.id.clear_cart__dialog_no_text_view:
                dismiss();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_clear_cart);
        // The current window attributes are copied first so that only width and height change and
        // every other attribute keeps its value.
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


        headingTextView.setText(getContext().getString(R.string.delete_instance_dialog_heading));
        // The description is built by concatenation: the remove text, a space, the dish name and a
        // trailing space, then optionally the "on" text, a space and the formatted day.
        String dialogDescription = getContext().getString(R.string.you_want_to_remove)+" "+dishName+" ";

        // The day suffix is added only when the first instance has a preparation end time.
        // Otherwise the sentence ends after the dish name.
        if(deletedInstanceList!= null && deletedInstanceList.get(0)!= null && deletedInstanceList.get(0).getPreparationEndTime()!= null)
            dialogDescription+=getContext().getString(R.string.on)+" "+ deletedInstanceList.get(0).getDayFormattedString();

        dialogDescriptionTextView.setText(dialogDescription);
        yesTextView.setText(getContext().getString(R.string.yes_string));
        noTextView.setText(getContext().getString(R.string.cancel));
        // The heading text is set but then hidden, so only the description and the two buttons are
        // visible.
        headingTextView.setVisibility(View.GONE);

        yesTextView.setOnClickListener(this);
        noTextView.setOnClickListener(this);
    }

}
