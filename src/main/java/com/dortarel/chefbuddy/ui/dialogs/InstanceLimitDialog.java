/*
 * Warns that a dish has reached its instance limit and lists the date of each instance given to
 * it. The seller can skip those days or cancel. The constructor only stores the list and listener,
 * and onCreate builds all of the text from that list. The confirm choice calls
 * InstanceLimitListener.continueAdding and then closes, while the cancel choice only closes.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.utils.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class InstanceLimitDialog extends Dialog implements View.OnClickListener {

    private ArrayList<DishInstanceData> list;
    private TextView headingTextView;
    private TextView dialogDescriptionTextView;
    private String dialogDescription = "";
    private DateUtil dateUtil;
    private Context mContext;
    private TextView yesTextView;
    private TextView noTextView;

    private InstanceLimitListener limitListener;

    public InstanceLimitDialog(@NonNull Context context, ArrayList<DishInstanceData> li,
                               InstanceLimitListener limitListener) {
        super(context);
        this.mContext = context;
        dateUtil = new DateUtil();
        this.limitListener = limitListener;
        this.list = li;
    }

    /**
     * Called only from onClick on the confirm view, so closing the dialog any other way gives no
     * callback.
     */
    public interface InstanceLimitListener {
        void continueAdding();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_cart__dialog_no_text_view:
                dismiss();
                break;
            case R.id.clear_cart_dialog_yes_text_view:
                limitListener.continueAdding();
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_clear_cart);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            // Copying the current attributes first keeps every other window setting, so only the
            // size changes: full screen width and a height that fits the content.
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        headingTextView = findViewById(R.id.clear_cart_headding_text_view);
        dialogDescriptionTextView = findViewById(R.id.clear_cart_dialog_description_text_view);
        Date date;
        String items = "";
        // Each instance appends one date with a leading space, so two instances give the limit
        // message followed by two space-separated dates, and an empty list leaves just the
        // message.
        for (DishInstanceData x : list) {
            try {
                date = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", x.getPreparationEndTime());
            } catch (ParseException e) {
                // An end time that fails to parse falls back to the current moment rather than
                // being skipped, so the count of dates matches the list size.
                date = new Date();
            }
            items = items + " " + dateUtil.getStringOfDate("MMM dd, EEEE", date);
        }

        this.dialogDescription = getContext().getString(R.string.reached_maximum_limit) + items;
        this.dialogDescriptionTextView.setText(this.dialogDescription);

        yesTextView = findViewById(R.id.clear_cart_dialog_yes_text_view);
        noTextView = findViewById(R.id.clear_cart__dialog_no_text_view);
        String btnText;
        btnText = getContext().getString(R.string.skip_for) + " (";
        // For three instances the label is the skip_for text, " (3) " and the plural days text;
        // only a size of exactly one uses the singular, and zero uses the plural.
        btnText = btnText + list.size() + ") ";
        if (list.size() == 1)
            btnText = btnText + getContext().getString(R.string.day);
        else
            btnText = btnText + getContext().getString(R.string.days);
        this.yesTextView.setText(btnText);
        this.noTextView.setText(getContext().getString(R.string.cancel));
        // The shared layout's heading is unused here.
        this.headingTextView.setVisibility(View.GONE);
        yesTextView.setOnClickListener(this);
        noTextView.setOnClickListener(this);
    }
}
