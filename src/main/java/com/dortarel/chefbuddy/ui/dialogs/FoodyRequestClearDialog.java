/*
 * Shows a confirmation built on the clear-cart layout that tells the user how many accepted,
 * rejected and expired requests will be cleared. The constructor only stores the counts, the user
 * type and the listener. onCreate builds the heading and the sentence from those stored values, so
 * the text is fixed once the dialog is created. The image and the no option are hidden, which
 * leaves the yes view as the only control with a click handler; tapping it dismisses the dialog
 * and calls ClearListener.onSelectClear.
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

public class FoodyRequestClearDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private final ClearListener listener;
    private TextView headingTextView;
    private TextView dialogDescriptionTextView;
    private TextView yesTextView;
    private TextView noTextView;
    private final int accepted;
    private String dialogDescription = "";
    private final int rejected;
    private final int expired;
    private final String userType;

    public FoodyRequestClearDialog(@NonNull Context context,
                                   ClearListener clearListener,
                                   int accepted, int rejected, int expired,
                                   String userType) {
        super(context);
        this.mContext = context;
        this.listener = clearListener;
        this.accepted = accepted;
        this.rejected = rejected;
        this.expired = expired;
        this.userType = userType;
    }

    @Override
    public void onClick(View v) {
        // Only the yes view has this listener attached, so any other id falls through. The dialog
        // is dismissed before the callback runs, so the listener sees it already closed.
        switch (v.getId()){
            case R.id.clear_cart_dialog_yes_text_view: {
                dismiss();
                listener.onSelectClear();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_clear_cart);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        // getWindow can return null. When it does, the size change is skipped and the dialog keeps
        // its default width.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // The current attributes are copied first so that only width and height change: full
            // screen width, and height that wraps the content.
            layoutParams.copyFrom(dialogWindow.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);
        }
        findViewById(R.id.clear_cart_tomato_image).setVisibility(View.GONE);
        headingTextView = (TextView) findViewById(R.id.clear_cart_headding_text_view);
        dialogDescriptionTextView = (TextView) findViewById(R.id.clear_cart_dialog_description_text_view);
        yesTextView = (TextView) findViewById(R.id.clear_cart_dialog_yes_text_view);
        noTextView = (TextView) findViewById(R.id.clear_cart__dialog_no_text_view);
        yesTextView.setOnClickListener(this);
        // Only the exact string "1" selects the received-requests heading, and any other value
        // gets the sent heading. userType must be non-null, or equals throws here.
        if (userType.equals("1")){
            headingTextView.setText(mContext.getString(R.string.recevied_requests));
        }else {
            headingTextView.setText(mContext.getString(R.string.sent_requests));
        }
        // The three counts are appended in order: accepted, then rejected, then expired. A count
        // of 1 picks the singular string and a larger count picks the plural; zero or a negative
        // count adds nothing, so all zeros leave the description empty. Example: accepted=2,
        // rejected=1, expired=0 gives "(2) <confirmed_requests_will_move_to> (1)
        // <rejected_request> <will_be_removed>".
        String str ="";
        if (accepted > 0){
            if (accepted == 1){
                str = "("+String.valueOf(accepted)+") "+mContext.getString(R.string.confirmed_request_will_move_to);
            }else {
                str = "("+String.valueOf(accepted)+") "+mContext.getString(R.string.confirmed_requests_will_move_to);
            }
        }
        if (rejected > 0){
            if (rejected == 1){
                str = str+" ("+String.valueOf(rejected)+") "+mContext.getString(R.string.rejected_request);
            }else {
                str = str+" ("+String.valueOf(rejected)+") "+mContext.getString(R.string.rejected_requests);
            }
            // When expired requests follow, the rejected part ends with " and " instead of the
            // removal phrase, so will_be_removed is appended only once, after the expired part.
            // Example: rejected=1, expired=3 gives " (1) <rejected_request> and  (3)
            // <expired_requests> <will_be_removed>".
            if (expired > 0){
                str = str +" and ";
            }else {
                str = str +" "+mContext.getString(R.string.will_be_removed);
            }
        }
        if (expired > 0){
            if (expired == 1){
                str = str +" ("+String.valueOf(expired)+") "+mContext.getString(R.string.expired_request);
            }else {
                str =str +" ("+String.valueOf(expired)+") "+mContext.getString(R.string.expired_requests);
            }
            str = str +" "+mContext.getString(R.string.will_be_removed);
        }
        dialogDescriptionTextView.setText(str);

        noTextView.setVisibility(View.GONE);
    }



    /**
     * Callback fired only from the yes option, after the dialog is dismissed.
     */
    public interface ClearListener{
        void onSelectClear();
    }
}
