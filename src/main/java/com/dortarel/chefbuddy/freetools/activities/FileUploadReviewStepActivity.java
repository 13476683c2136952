/*
 * Serves all three stages of an orders-import review from one screen, chosen by the "step" extra.
 * onCreate reads the stage, the import request and two counts of items added in earlier stages,
 * then sets the title, texts, step labels and image for that stage. A tap hands the request to the
 * navigator: stage 1 goes to buyer review, stage 2 to menu-item review with the new-buyer count,
 * and stage 3 to order review with both counts. Every navigation finishes this activity. Back on
 * stage 1 leaves at once; on later stages it first asks the user to confirm discarding the review.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.OrdersImportRequest;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

public class FileUploadReviewStepActivity extends BaseActivity {

    private TextView stepNumText;
    private TextView stepCountText;
    private TextView headerText;
    private TextView descText;
    private ImageView imageView;
    private LinearLayout doubleCtaLayout;
    private TextView reviewText;
    private TextView watchVideoText;
    private TextView singleCtaText;
    /**
     * Expected range is 1 to 3. Any value other than 1 or 2 is handled as stage 3 in onCreate and
     * in proceedReviewStep.
     */
    private int step = 1;
    private OrdersImportRequest ordersImportRequest;
    /**
     * Carried forward from earlier stages and only passed on to the navigator; they default to 0
     * when the extras are missing.
     */
    private int newBuyersAddedCount = 0;
    private int newMenuItemsAddedCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_upload_review_step);
        // Defaults to stage 1 when the launching intent has no "step" extra.
        step = getIntent().getIntExtra("step", 1);
        ordersImportRequest = (OrdersImportRequest) getIntent().getSerializableExtra("ordersImportRequest");
        newBuyersAddedCount = getIntent().getIntExtra("newBuyersAddedCount", 0);
        newMenuItemsAddedCount = getIntent().getIntExtra("newMenuItemsAddedCount", 0);
        // Must run before the stage branches, which write into the views it binds. It also fixes
        // the layout so that only the single call-to-action is visible.
        findViews();
        setUpToolBar();
        if (step == 1) {
            changeBackIcon(R.drawable.back_white);
            setToolBarTitle(getFTString("review_customers", R.string.review_customers));
            headerText.setText(getFTString("review_customers", R.string.review_customers));
            descText.setText(getFTString("review_new_customer_desc", R.string.review_new_customer_desc));
            reviewText.setText(getFTString("review_customers", R.string.review_customers));
            watchVideoText.setText(getFTString("learn_more", R.string.learn_more));
            singleCtaText.setText(getFTString("review_customers", R.string.review_customers));
            // Both step labels get the same text, filled with the current stage and the total of
            // 3.
            stepNumText.setText(String.format(getFTString("step_num", R.string.step_num), 1, 3));
            stepCountText.setText(String.format(getFTString("step_num", R.string.step_num), 1, 3));
            imageView.setImageResource(R.drawable.buyers_icon);
        } else if (step == 2) {
            setToolBarTitle(getFTString("review_menu_items", R.string.review_menu_items));
            headerText.setText(getFTString("review_menu_items", R.string.review_menu_items));
            reviewText.setText(getFTString("review_menu_items", R.string.review_menu_items));
            watchVideoText.setText(getFTString("learn_more", R.string.learn_more));
            singleCtaText.setText(getFTString("review_menu_items", R.string.review_menu_items));
            descText.setText(getFTString("review_new_menu_item_desc", R.string.review_new_menu_item_desc));
            stepNumText.setText(String.format(getFTString("step_num", R.string.step_num), 2, 3));
            stepCountText.setText(String.format(getFTString("step_num", R.string.step_num), 2, 3));
            imageView.setImageResource(R.drawable.merged_menu_icon);
        } else {
            setToolBarTitle(getFTString("review_orders", R.string.review_orders));
            headerText.setText(getFTString("review_orders", R.string.review_orders));
            singleCtaText.setText(getFTString("proceed_to_order_review", R.string.proceed_to_order_review));
            descText.setText(getFTString("review_order_desc", R.string.review_order_desc));
            stepNumText.setText(String.format(getFTString("step_num", R.string.step_num), 3, 3));
            stepCountText.setText(String.format(getFTString("step_num", R.string.step_num), 3, 3));
            imageView.setImageResource(R.drawable.featured_links_orders);
        }
        // The two handlers behave the same for stages 1 and 2. They differ only from stage 3 on,
        // where advanceReviewStep matches no branch and the tap does nothing.
        reviewText.setOnClickListener(this::advanceReviewStep);
        singleCtaText.setOnClickListener(this::proceedReviewStep);
    }

    private void advanceReviewStep(View view) {
        if (step == 1) {
            navigator.gotoReviewBuyer(ordersImportRequest);
            this.finish();
        } else if (step == 2) {
            navigator.gotoReviewMenuItems(ordersImportRequest, newBuyersAddedCount);
            this.finish();
        }
    }

    /**
     * Example: with step 2 and newBuyersAddedCount 4, this calls gotoReviewMenuItems(request, 4).
     * With step 3 it passes both counts to gotoReviewOrders.
     */
    private void proceedReviewStep(View view) {
        if (step == 1) {
            navigator.gotoReviewBuyer(ordersImportRequest);
            this.finish();
        } else if (step == 2) {
            navigator.gotoReviewMenuItems(ordersImportRequest, newBuyersAddedCount);
            this.finish();
        } else {
            navigator.gotoReviewOrders(ordersImportRequest, newBuyersAddedCount, newMenuItemsAddedCount);
            this.finish();
        }
    }

    private void findViews() {
        stepNumText = (TextView) findViewById(R.id.stepNumText);
        imageView = (ImageView) findViewById(R.id.imageView);
        stepCountText = (TextView) findViewById(R.id.stepCountText);
        headerText = (TextView) findViewById(R.id.headerText);
        descText = (TextView) findViewById(R.id.descText);
        doubleCtaLayout = (LinearLayout) findViewById(R.id.doubleCtaLayout);
        reviewText = (TextView) findViewById(R.id.reviewText);
        watchVideoText = (TextView) findViewById(R.id.watchVideoText);
        singleCtaText = (TextView) findViewById(R.id.singleCtaText);
        // GONE removes the two-button row from the layout entirely, so it also takes no space.
        doubleCtaLayout.setVisibility(View.GONE);
        singleCtaText.setVisibility(View.VISIBLE);
    }

    /**
     * Creates a new Typeface from the bundled asset on each call. The result styles the dialog
     * message.
     */
    private Typeface setSansProRegularTypeface() {
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
        return tf;
    }

    private Typeface setSansProSemiBoldTypeface() {
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");
        return tf;
    }

    /**
     * Reached only from onBackPressed on stages other than 1. The title names the stage being
     * cancelled, and both stages use the same discard message.
     */
    private void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Set the alert dialog title
        if (step == 2) {
            builder.setTitle(getFTString("cancel_review_menu_items", R.string.cancel_review_menu_items));
            builder.setMessage(getFTString("discard_text", R.string.discard_text));
        } else {
            builder.setTitle(getFTString("cancel_review_orders", R.string.cancel_review_orders));
            builder.setMessage(getFTString("discard_text", R.string.discard_text));
        }
        // "No" keeps the user on this screen
        builder.setPositiveButton(getFTString("no", R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // "Yes" discards the review and closes this screen
        builder.setNegativeButton(getFTString("yes", R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        // The dialog must be shown before its message view and buttons are looked up, because
        // AlertDialog creates those views only when it is shown.
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().getAttributes();
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        // The message view may not exist in the dialog's layout, hence the null check.
        if (textView != null) {
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            textView.setTypeface(setSansProRegularTypeface());
        }

        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setTextSize(14);
        button.setTextColor(getResources().getColor(R.color.primary));
        button.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        Button button2 = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        button2.setTextSize(14);
        button2.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        button2.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        // After styling, the dialog can no longer be closed with back or an outside tap, so the
        // user must pick one of the two buttons.
        dialog.setCancelable(false);
    }

    /**
     * On stage 1, back leaves normally. On later stages the activity closes only if the user
     * confirms discarding in the dialog.
     */
    @Override
    public void onBackPressed() {
        if (step == 1) {
            super.onBackPressed();
        } else {
            showAlert();
        }
    }
}
