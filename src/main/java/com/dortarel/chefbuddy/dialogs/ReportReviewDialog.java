/*
 * Reports a review by reusing the rating-creation call. It collects a reason, then submits it with
 * a fixed score of "1", the given reportType as the type and reviewId as the final argument. When
 * the call succeeds it shows a toast and cancels the dialog, while the cancel button closes it
 * without sending anything.
 */
package com.dortarel.chefbuddy.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.CreateRatingResponse;
import com.dortarel.chefbuddy.mappers.CreateRatingMapper;

public class ReportReviewDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String orderId;
    private String userId;
    private String reportType;
    private String reviewId;
    private TextView doneTextview;
    private TextView cancelTextView;
    private EditText reasonEdittext;

    public ReportReviewDialog(Context context, String orderId, String userId, String reviewId, String reportType)
    {
        super(context);
        this.context = context;
        this.orderId = orderId;
        this.userId = userId;
        this.reviewId = reviewId;
        this.reportType = reportType;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_report_review);

        doneTextview = findViewById(R.id.done_textview);
        reasonEdittext = findViewById(R.id.reason_edittext);
        cancelTextView = findViewById(R.id.cancel_textview);

        doneTextview.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view == doneTextview)
        {
            // An empty reason is refused with a toast, and focus returns to the field so the user
            // can type one.
            if(!TextUtils.isEmpty(reasonEdittext.getText().toString()))
            {
                createRating();
            }
            else
            {
                Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), "Please enter the reason.", Toast.LENGTH_LONG).show();
                reasonEdittext.requestFocus();
            }


        }
        else if(view == cancelTextView)
        {
            cancel();
        }

    }

    /**
     * Sends userId in the argument position where FoodyRatingDialog sends the foody id; the score
     * is always the string "1".
     */
    private void createRating() {
        CreateRatingMapper createRatingMapper = new CreateRatingMapper();

        String ratingScore = String.valueOf(1);
        // The concatenation reportType+"" turns a null reportType into the string "null" rather
        // than passing null.
        createRatingMapper.createRating(context, orderId, ratingScore, userId, reasonEdittext.getText().toString(), reportType+"", reviewId, listener);
    }

    /**
     * The toast uses the current activity's context because the dialog cancels itself right after
     * showing it.
     */
    public CreateRatingMapper.CreateRatingListener listener = new CreateRatingMapper.CreateRatingListener() {
        @Override
        public void onSuccess(CreateRatingResponse response) {
            Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), "Reported Succesfully", Toast.LENGTH_LONG).show();
            cancel();
        }
    };

}
