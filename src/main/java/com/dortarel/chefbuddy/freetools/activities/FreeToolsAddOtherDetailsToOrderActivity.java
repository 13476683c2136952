/*
 * Collects the remaining details of an order, which are an order date, a delivery time and an
 * optional free-text request, for an order payload handed over in the launching intent. onCreate
 * inflates the layout and binds the views first, then reads the parcelled payload, and closes the
 * screen at once if the payload is absent or its buyer id is -1. checkAllFields checks the two
 * required fields in a fixed order and dims or restores the proceed button to match the result.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;

public class FreeToolsAddOtherDetailsToOrderActivity extends BaseActivity implements View.OnClickListener {


    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private RobotoRegularTextView orderDate;
    private RobotoRegularTextView deliveryTime;
    private RobotoRegularEditText additionalRequest;
    private LinearLayout bottomView;
    private View buttonDivider;
    private Button proceed;
    /**
     * Read from the "freeToolsPostOrderData" intent extra in onCreate; it stays null when that
     * extra is absent.
     */
    private FreeToolsPostOrderData freeToolsPostOrderData;

    private void onBackClicked(View v) {
        finish();
    }


    private void closeKeyboard() {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        View view =
                getCurrentFocus();
        // With nothing focused there is no view to take a window token from, so a new View keeps
        // the later call from dereferencing null.
        if (view == null) {
            view = new View(this);
        }

        if (inputManager != null && view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    0);
        }

    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        back.setOnClickListener(v -> onBackClicked(v));
        toolbarTitle = findViewById(R.id.toolbar_title);
        orderDate = findViewById(R.id.orderDate);
        deliveryTime = findViewById(R.id.deliveryTime);
        additionalRequest = findViewById(R.id.additionalRequest);
        bottomView = findViewById(R.id.bottom_view);
        buttonDivider = findViewById(R.id.button_divider);
        proceed = findViewById(R.id.proceed);
        proceed.setOnClickListener(this);

    }

    /**
     * The argument is unboxed, so passing null throws. Only the first empty field is reported: the
     * date is checked before the time. For example, with a date set and the time empty, the result
     * is false, the delivery-time toast is shown, that field takes focus and the button is dimmed
     * to 0.4.
     */
    public Boolean checkAllFields(Boolean fromErrorHandler) {
        Boolean isFilled = true;
        if (TextUtils.isEmpty(orderDate.getText().toString())) {
            isFilled = false;
            if (fromErrorHandler) {
                Toast.makeText(this,"Please enter Order Date to proceed",Toast.LENGTH_SHORT).show();
                this.orderDate.requestFocus();
            }
        } else if (TextUtils.isEmpty(deliveryTime.getText().toString())) {
            isFilled = false;
            if (fromErrorHandler) {
                Toast.makeText(this,"Please enter Delivery time to proceed",Toast.LENGTH_SHORT).show();
                this.deliveryTime.requestFocus();
            }
        }

        // Clearing focus and hiding the keyboard happens only on a successful check made from the
        // error path; a silent check just updates the button.
        if (isFilled && fromErrorHandler) {
            orderDate.clearFocus();
            deliveryTime.clearFocus();
            additionalRequest.clearFocus();
            closeKeyboard();
        }

        if (isFilled) {
            proceed.setAlpha(1f);
        } else {
            proceed.setAlpha(0.4f);
        }

        return isFilled;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_add_other_details_to_order_activity);
        this.findViews();

        if (getIntent() != null && getIntent().getExtras() != null  && getIntent().hasExtra("freeToolsPostOrderData")) {
            freeToolsPostOrderData = getIntent().getParcelableExtra("freeToolsPostOrderData");
        }

        // The finish runs after setContentView and findViews, so the views are already bound when
        // the screen closes.
        if (freeToolsPostOrderData == null || freeToolsPostOrderData.getBuyerId() == -1) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }

}
