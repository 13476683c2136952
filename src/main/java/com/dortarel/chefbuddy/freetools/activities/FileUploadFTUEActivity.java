/*
 * Shows an intro screen before reviewing an orders import. It takes the OrdersImportRequest from
 * the launching intent, binds the views and fills them with text from getFTString, which is given
 * a key and a string resource. The call-to-action hands the same request to the navigator's import
 * review at step 1 and closes this screen. The check icon flips a local flag and writes its
 * inverse to the preference that controls whether this screen is shown. findViews must run before
 * setLocalizationStrings and the listener setup, because both use the view fields it assigns.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.OrdersImportRequest;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

public class FileUploadFTUEActivity extends BaseActivity {

    private LinearLayout checkBoxLayout;
    private TextView doNotShowText;
    private ImageView checkIcon;
    private TextView singleCtaText;
    /**
     * Read from the "ordersImportRequest" extra and forwarded unchanged to the review flow; it is
     * null when the extra is absent.
     */
    private OrdersImportRequest ordersImportRequest;
    private TextView headerText;
    private TextView step1Text;
    private TextView reviewCustomerText;
    private TextView reviewCustomerDescText;
    private TextView step2Text;
    private TextView reviewMenuItemsText;
    private TextView reviewMenuItemsDescText;
    private TextView step3Text;
    private TextView reviewOrdersText;
    private TextView reviewOrdersDescText;
    /**
     * Starts false on every creation and is not read back from preferences here, so the first tap
     * always marks the box as checked.
     */
    private boolean isChecked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_upload_f_t_u_e);
        ordersImportRequest = (OrdersImportRequest) getIntent().getSerializableExtra("ordersImportRequest");
        // Must come before the text and listener calls below, which would otherwise dereference
        // null view fields.
        findViews();
        setLocalizationStrings();
        setUpToolBar();
        setToolBarTitle(getFTString("review_bulk_upload_file", R.string.review_bulk_upload_file));
        changeBackIcon(R.drawable.back_white);
        singleCtaText.setOnClickListener(this::openOrderImportReview);
        checkIcon.setOnClickListener(this::toggleDoNotShowAgain);
    }

    /**
     * Opens review step 1 with the request this screen received. Finishing removes this intro from
     * the back stack, so leaving the review does not return here.
     */
    private void openOrderImportReview(View view) {
        navigator.gotoOrderImportReviewStep(1, ordersImportRequest,null,null);
        this.finish();
    }

    /**
     * Each tap flips isChecked and stores its inverse as the show flag. Example: from the default
     * false, a tap sets isChecked to true, saves false (do not show again) and draws the red
     * checked icon; a second tap restores true and the unchecked icon.
     */
    private void toggleDoNotShowAgain(View view) {
        if (isChecked == true) {
            isChecked = false;
            preferences.setShowOrderImportFileFTUE(true);
            checkIcon.setImageResource(R.drawable.unchecked);
        } else {
            isChecked = true;
            preferences.setShowOrderImportFileFTUE(false);
            checkIcon.setImageResource(R.drawable.checked_checkbox_red);
        }
    }

    private void findViews() {
        headerText = (TextView) findViewById(R.id.headerText);
        step1Text = (TextView) findViewById(R.id.step1Text);
        reviewCustomerText = (TextView) findViewById(R.id.reviewCustomerText);
        reviewCustomerDescText = (TextView) findViewById(R.id.reviewCustomerDescText);
        step2Text = (TextView) findViewById(R.id.step2Text);
        reviewMenuItemsText = (TextView) findViewById(R.id.reviewMenuItemsText);
        reviewMenuItemsDescText = (TextView) findViewById(R.id.reviewMenuItemsDescText);
        step3Text = (TextView) findViewById(R.id.step3Text);
        reviewOrdersText = (TextView) findViewById(R.id.reviewOrdersText);
        reviewOrdersDescText = (TextView) findViewById(R.id.reviewOrdersDescText);
        checkBoxLayout = (LinearLayout) findViewById(R.id.checkBoxLayout);
        checkIcon = (ImageView) findViewById(R.id.check_icon);
        doNotShowText = (TextView) findViewById(R.id.doNotShowText);
        singleCtaText = (TextView) findViewById(R.id.singleCtaText);
    }

    private void setLocalizationStrings() {
        headerText.setText(getFTString("before_we_save_these_orders", R.string.before_we_save_these_orders));
        // The step_num text is formatted with the step number and the total of 3, so this line
        // yields the "step 1 of 3" form of that string.
        step1Text.setText(String.format(getFTString("step_num", R.string.step_num), 1, 3));
        step2Text.setText(String.format(getFTString("step_num", R.string.step_num), 2, 3));
        step3Text.setText(String.format(getFTString("step_num", R.string.step_num), 3, 3));
        reviewCustomerText.setText(getFTString("review_customers", R.string.review_customers));
        reviewCustomerDescText.setText(getFTString("we_try_to_auto_detect_new_customer_entries", R.string.we_try_to_auto_detect_new_customer_entries));
        reviewMenuItemsText.setText(getFTString("review_menu_items", R.string.review_menu_items));
        reviewMenuItemsDescText.setText(getFTString("we_try_to_auto_detect_new_menu_entries", R.string.we_try_to_auto_detect_new_menu_entries));
        reviewOrdersText.setText(getFTString("review_orders", R.string.review_orders));
        reviewOrdersDescText.setText(getFTString("quickly_review_if_the_orders_reflect", R.string.quickly_review_if_the_orders_reflect));
        doNotShowText.setText(getFTString("do_not_show_this_again", R.string.do_not_show_this_again));
        singleCtaText.setText(getFTString("proceed_to_order_review", R.string.proceed_to_order_review));
    }
}
