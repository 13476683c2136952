/*
 * Asks the user to confirm approving or rejecting a request, reusing the clear-cart dialog layout.
 * The approve flag passed to the constructor chooses the image, heading and description shown.
 * Tapping yes hands the list position, request and flag to ApproveRejectListener and closes the
 * dialog; tapping no only closes it. Nothing is sent to the listener unless yes is tapped.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.Request;

public class ApproveRejectDialog extends Dialog implements View.OnClickListener {

    private Context          mContext;
    private ImageView        tomatoImageView;
    private TextView headingTextView;
    private TextView         dialogDescriptionTextView;
    private TextView         yesTextView;
    private TextView         noTextView;
    /**
     * Fixed at construction, so the same dialog always confirms one action; a different action
     * needs a new dialog.
     */
    private final boolean approve;
    private final Request request;
    /**
     * The position of the request in the caller's list, returned unchanged so the caller can find
     * the row to update.
     */
    private final int mPosition;

    private ApproveRejectListener approveRejectListener;


    public ApproveRejectDialog(@NonNull Context context,int position, Request request, boolean isApprove, ApproveRejectListener approveRejectListener) {
        super(context);
        mContext = context;
        this.approveRejectListener = approveRejectListener;
        this.mPosition = position;
        this.request = request;
        this.approve = isApprove;
    }

    @Override
    public void onClick(View v) {

        // The ids come from the reused clear-cart layout, so yes and no are the clear-cart confirm
        // and cancel views; any other id does nothing.
        switch (v.getId()){

            case R.id.clear_cart_dialog_yes_text_view :
                // The listener is called before dismiss, so it gets the request while the dialog
                // is still showing.
                approveRejectListener.callApproveRequest(mPosition,request,approve);
                dismiss();
                break;

            case R.id.clear_cart__dialog_no_text_view :
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_clear_cart);

        // Keeps the existing window attributes and only sets full screen width with content
        // height.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window currentWindow = getWindow();
        if (currentWindow != null) {
            params.copyFrom(currentWindow.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            currentWindow.setAttributes(params);
        }

        tomatoImageView = findViewById(R.id.clear_cart_tomato_image);
        headingTextView = findViewById(R.id.clear_cart_headding_text_view);
        dialogDescriptionTextView = findViewById(R.id.clear_cart_dialog_description_text_view);
        yesTextView = findViewById(R.id.clear_cart_dialog_yes_text_view);
        noTextView = findViewById(R.id.clear_cart__dialog_no_text_view);

        if (approve){
            headingTextView.setText(mContext.getString(R.string.approve));
        }else {
            headingTextView.setText(mContext.getString(R.string.reject));
        }

        // The happy tomato goes with approve and the unavailable fruit with reject, matching the
        // heading and description chosen from the same flag.
        tomatoImageView.setImageResource(approve ? R.drawable.happy_tomato_red : R.drawable.not_available_red_fruit );

        headingTextView.setText(approve ? mContext.getString(R.string.approve) : mContext.getString(R.string.reject) );

        dialogDescriptionTextView.setText(approve ?
                mContext.getString(R.string.approve_request_dialog_text) : mContext.getString(R.string.reject_request_dialog_text) );

        // The image and heading views take no click listener, so only the yes and no views react
        // to taps.
        yesTextView.setOnClickListener(this);
        noTextView.setOnClickListener(this);


    }

    public interface ApproveRejectListener{
        void callApproveRequest(int position, Request request, boolean isApprove);
    }
}
