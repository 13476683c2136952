/*
 * Lets the user edit a dish's price and previews what the cook earns after charges. The menu item
 * arrives in the "FreeToolsMenuItem" extra. Its price, truncated to whole units, fills the field,
 * and a calculation is requested from DishesServices.calculateGST at once. A successful reply is
 * stored in mPriceParams and shown as earnings, service charge and GST text. isPriceDataFetched
 * ties that reply to the field's current text: any edit clears it, and Next either fetches again
 * or, when the preview matches, returns PriceParams and the typed price to the caller.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.PriceParams;
import com.dortarel.chefbuddy.retrofit.responses.CalculateGSTResponse;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsEditDishCostActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Latest calculation accepted for the field's text; returned to the caller under
     * "PriceParams".
     */
    private PriceParams mPriceParams;

    private EditText dishPriceEditText;
    private TextView totalPriceTextView;
    private Button nextButton;
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;
    private TextView gstAndServiceChargeView, chargesInfoTextView;
    /**
     * True only while mPriceParams belongs to the text now in the field. A matching reply sets it,
     * and any edit clears it.
     */
    private boolean isPriceDataFetched = false;

    private TextWatcher priceChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the flag on every change means a keystroke, such as turning "250" into
            // "25", invalidates the preview until a new calculation returns.
            isPriceDataFetched = false;
        }

        @Override
        public void afterTextChanged(Editable s) {
            isPriceDataFetched = false;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dish_price);

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().hasExtra("FreeToolsMenuItem")) {
            freeToolsPostMenuItemRequestData = getIntent().getParcelableExtra("FreeToolsMenuItem");
        }
        findViews();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * There are three outcomes. Empty text shows a toast. A stale or missing calculation starts a
     * fetch, and the user must press Next again after it returns. A current calculation finishes
     * with RESULT_OK.
     */
    private void onNextClicked(View view) {
        if (dishPriceEditText.getText().toString().isEmpty()) {
            Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), getString(R.string.enter_price_error), Toast.LENGTH_LONG).show();
        } else if (!isPriceDataFetched) {
            getPrice();
        } else {
            if (mPriceParams != null) {
                Intent i = new Intent();
                i.putExtra("PriceParams", mPriceParams);
                // The returned total is the raw text from the field, not the earnings figure shown
                // below it.
                i.putExtra("totalCost", dishPriceEditText.getText().toString());
                setResult(RESULT_OK, i);
                finish();
            } else {
                getPrice();
            }
        }

    }

    private void getPrice() {
        // The field text is captured so the reply can be matched against what the field holds when
        // it arrives.
        final String requestedPrice = "" + dishPriceEditText.getText();
        Call<CalculateGSTResponse> call = SetUpRetrofit.createService(this, DishesServices.class)
                .calculateGST(requestedPrice);

        CustomLog.e("Chef Buddy", call.request().url().toString());

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Fetching Menu...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<CalculateGSTResponse>() {
            @Override
            public void onFailure(Call<CalculateGSTResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(FreeToolsEditDishCostActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<CalculateGSTResponse> call, Response<CalculateGSTResponse> response) {
                progressDialog.dismiss();
                // Any failed or empty reply leaves isPriceDataFetched false, so the next press of
                // Next retries.
                if (response == null || !response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                    Toast.makeText(FreeToolsEditDishCostActivity.this, "Error fetching menu card list", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A reply for an outdated price is dropped: if "250" was sent but the field now
                // reads "300", it is neither shown nor accepted.
                if (!requestedPrice.equals(dishPriceEditText.getText().toString())) {
                    return;
                }
                isPriceDataFetched = true;
                mPriceParams = response.body().getData();

                // Shows at most one decimal and no trailing zero: 212.46 becomes "212.5" and 200.0
                // becomes "200".
                NumberFormat formatter = new DecimalFormat("#####.#");
                String totalPrice = "";
                totalPrice = totalPrice + formatter.format(mPriceParams.getBuddyEarnings());
                totalPriceTextView.setText(totalPrice);
                StringBuilder gstAndServiceChargeText = new StringBuilder();
                StringBuilder chargesInfoText = new StringBuilder();
                gstAndServiceChargeText.append(getString(R.string.service_charge_text) + formatter.format(mPriceParams.getServiceCharge()));
                chargesInfoText.append(getString(R.string.service_charge_info_string));
                // The GST part is added only when GST is non-zero, and so is the GST clause in the
                // info sentence. The closing ")" is appended in both branches.
                if (mPriceParams.getGst().doubleValue() != 0.0) {
                    gstAndServiceChargeText.append(getString(R.string.gst_equals_string) + formatter.format(mPriceParams.getGst()) + ")");
                    chargesInfoText.append(" " + getString(R.string.and_gst_string));
                } else {
                    gstAndServiceChargeText.append(")");
                }
                chargesInfoText.append(" " + getString(R.string.will_be_deducted_info_string));
                gstAndServiceChargeView.setText(gstAndServiceChargeText.toString());
                chargesInfoTextView.setText(chargesInfoText.toString());

            }
        });
    }


    public void findViews() {
        totalPriceTextView = findViewById(R.id.dish_price_total_text_view);
        totalPriceTextView.setHint("00");


        gstAndServiceChargeView = findViewById(R.id.gst_and_service_charge_details_text_view);
        chargesInfoTextView = findViewById(R.id.charges_info_text_view);
        //Initializing Edit Text
        dishPriceEditText = findViewById(R.id.dish_price_edit_text);
        dishPriceEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        // Only the integer part of the stored price is shown, so 249.99 appears as "249" and is
        // sent as that.
        dishPriceEditText.setText("" + freeToolsPostMenuItemRequestData.getPrice().intValue());
        dishPriceEditText.setHint(getString(R.string.enter_price_error));
        // A failed request for the soft keyboard is ignored; the field still works.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(dishPriceEditText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {

        }
        // The listener is registered after the pre-fill, so setting the initial text does not
        // trigger it.
        dishPriceEditText.addTextChangedListener(priceChangeListener);

        // Calculates for the pre-filled price on open. If that reply arrives before any edit, the
        // first press of Next returns at once.
        getPrice();

        nextButton = findViewById(R.id.dish_price_next_button);
        // Next is routed through this lambda to onNextClicked, not through the activity's onClick.
        nextButton.setOnClickListener(view -> onNextClicked(view));
    }


}
