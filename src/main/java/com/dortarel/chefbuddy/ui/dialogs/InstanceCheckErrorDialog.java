/*
 * Warns, before a dish's instances are deleted, that some of them already have orders. The warning
 * shows the total of their ordered servings together with the dish name. Yes passes
 * allDeletedInstances to CheckInstanceListener.delete and then dismisses the dialog; cancel only
 * dismisses it. The clear-cart layout is reused, with the yes and cancel labels replaced.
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
import com.dortarel.chefbuddy.newmappers.CheckInstanceMapper;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class InstanceCheckErrorDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private DateUtil dateUtil;
    private TextView headingTextView;
    private TextView dialogDescriptionTextView;
    private TextView yesTextView;
    private TextView noTextView;
    /**
     * Used only to total the servings shown in the message; the list passed on yes is
     * allDeletedInstances.
     */
    private List<DishInstanceData> errorInstances;
    private String dishName;
    private CheckInstanceMapper.CheckInstanceListener checkInstanceListener;
    private ArrayList<DishInstanceData> allDeletedInstances;

    public InstanceCheckErrorDialog(@NonNull Context context,
                                    List<DishInstanceData> errorInstances,
                                    ArrayList<DishInstanceData> allDeletedInstances,
                                    String dishName,
                                    CheckInstanceMapper.CheckInstanceListener checkInstanceListener) {
        super(context);
        this.mContext = context;
        dateUtil = new DateUtil();
        this.dishName = dishName;
        this.errorInstances = errorInstances;
        this.allDeletedInstances = allDeletedInstances;
        this.checkInstanceListener = checkInstanceListener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clear_cart_dialog_yes_text_view: {
                // delete is called before dismiss, so the listener runs while the dialog is still
                // showing.
                checkInstanceListener.delete(allDeletedInstances);
                dismiss();
                break;
            }
            case R.id.clear_cart__dialog_no_text_view:{
                dismiss();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_clear_cart);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            layoutParams.copyFrom(dialogWindow.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);
        }
        headingTextView = (TextView) findViewById(R.id.clear_cart_headding_text_view);
        dialogDescriptionTextView = (TextView) findViewById(R.id.clear_cart_dialog_description_text_view);
        yesTextView = (TextView) findViewById(R.id.clear_cart_dialog_yes_text_view);
        noTextView = (TextView) findViewById(R.id.clear_cart__dialog_no_text_view);
        headingTextView.setText(getContext().getString(R.string.warning));
        // Each instance's ordered servings string is parsed and added to the total. A null or
        // non-numeric value makes parseInt throw NumberFormatException, and an empty list totals
        // 0. Example: "2" and "3" give 5.
        Integer orderedServings = 0;
        for (DishInstanceData instanceData : errorInstances){
            orderedServings += Integer.parseInt(instanceData.getOrderedServings());

        }
        // The sentence is built from localized fragments joined by single spaces, with the
        // servings total and the dish name placed in between.
        String text = getContext().getString(R.string.you_have_already_received_orders)+" "+
                orderedServings.toString()+" "+getContext().getString(R.string.servings)+" "+
                getContext().getString(R.string.for_string)+" "+dishName+" "+
                getContext().getString(R.string.deleting_dish)+" "+
                getContext().getString(R.string.will_not)+" "+
                getContext().getString(R.string.cancel_those_orders);
        dialogDescriptionTextView.setText(text);
        yesTextView.setText(getContext().getString(R.string.yes_string));
        noTextView.setText(getContext().getString(R.string.cancel));
        // The heading is hidden, so only the description and the two options are visible.
        headingTextView.setVisibility(View.GONE);
        yesTextView.setOnClickListener(this);
        noTextView.setOnClickListener(this);
    }
}
