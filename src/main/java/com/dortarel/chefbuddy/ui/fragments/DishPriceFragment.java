/*
 * Takes a dish price, has the server split it into the chef's earnings, a service charge and GST,
 * and passes those figures on. Submitting takes two taps on the next button. The first sends the
 * entered price to GSTPriceMapper and shows the breakdown. The second, if the price was not edited
 * in between, either stores the figures on CreateDishActivity's draft dish and moves to review,
 * or, under EditDishCostActivity, updates the dish by id on the server. The text watcher, the GST
 * callback and the click handler share isPriceDataFetched and mPriceParams, which decide what a
 * tap does.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.newmappers.CreateDishMapper;
import com.dortarel.chefbuddy.newmappers.GSTPriceMapper;
import com.dortarel.chefbuddy.retrofit.pojo.PriceParams;
import com.dortarel.chefbuddy.retrofit.responses.CreateDishResponse;
import com.dortarel.chefbuddy.ui.activities.CreateDishActivity;
import com.dortarel.chefbuddy.ui.activities.EditDishCostActivity;

import java.text.DecimalFormat;

public class DishPriceFragment extends BaseFragment {

    /**
     * Handles the update sent from EditDishCostActivity. On success the returned dish gets
     * price-editable "0" and goes back with the list position under "menu_dish" and "position";
     * otherwise the server message is shown.
     */
    public CreateDishMapper.CreateDishListener createDishListener = new CreateDishMapper.CreateDishListener() {
        @Override
        public void onFailure(String err) {
            Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(CreateDishResponse createDishResponse) {
            if (createDishResponse.getSuccess()) {
                createDishResponse.getDishData().setPriceEditable("0");
                Intent intent = new Intent();
                intent.putExtra("menu_dish", createDishResponse.getDishData());
                intent.putExtra("position", position);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                Toast.makeText(mContext, createDishResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    };
    /**
     * Bundle keys for the list position and the dish id, written by newInstance and read in
     * onCreate.
     */
    private static final String ARG_PARAM1 = "position";
    private TextView totalPriceTextView, chargesInfoTextView, gstAndServiceChargeView;
    private EditText dishPriceEditText;
    private Button nextButton;
    private static final String ARG_PARAM = "dishId";

    private String dishId;
    /**
     * Position given by the caller and sent back unchanged in the result.
     */
    private int position;
    /**
     * True only while mPriceParams belongs to the price now in the field; any edit clears it, so
     * the next tap recalculates instead of submitting.
     */
    private boolean isPriceDataFetched = false;
    private PriceParams mPriceParams;

    public DishPriceFragment() {
        // Required empty public constructor
    }

    public static DishPriceFragment newInstance(String dishId,int position) {
        DishPriceFragment fragment = new DishPriceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, dishId);
        args.putInt(ARG_PARAM1,position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dishId = getArguments().getString(ARG_PARAM);
            position = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dish_price, container, false);
        totalPriceTextView = (TextView) view.findViewById(R.id.dish_price_total_text_view);
        // The total shows "00" as a hint until a breakdown arrives.
        totalPriceTextView.setHint("00");
        gstAndServiceChargeView = (TextView) view.findViewById(R.id.gst_and_service_charge_details_text_view);
        chargesInfoTextView = (TextView) view.findViewById(R.id.charges_info_text_view);
        dishPriceEditText = (EditText) view.findViewById(R.id.dish_price_edit_text);
        // Starts small with the error text as hint; the watcher switches to 36sp once text is
        // entered.
        dishPriceEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        dishPriceEditText.setHint(getString(R.string.enter_price_error));
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(dishPriceEditText, InputMethodManager.SHOW_IMPLICIT);
        dishPriceEditText.addTextChangedListener(priceChangeListener);
        nextButton = (Button) view.findViewById(R.id.dish_price_next_button);

        nextButton.setOnClickListener(nextCLickListener);

        return view;
    }

    private TextWatcher priceChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isPriceDataFetched = false;
            // An empty field returns to the small size with the enter-price hint and clears the
            // shown total; any text uses the large size.
            if (s.length() == 0) {
                dishPriceEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                dishPriceEditText.setHint(getString(R.string.enter_price));
                totalPriceTextView.setText(null);

            } else {
                dishPriceEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private GSTPriceMapper.Listener gstListener = new GSTPriceMapper.Listener() {
        @Override
        public void onSuccess(PriceParams priceParams) {
            isPriceDataFetched = true;
            mPriceParams = priceParams;
            // "#####.#" keeps at most one decimal and drops a trailing zero, so 250.0 shows as
            // "250" and 12.34 as "12.3".
            DecimalFormat priceFormat = new DecimalFormat("#####.#");
            totalPriceTextView.setText(priceFormat.format(mPriceParams.getBuddyEarnings()) + "");
            StringBuilder details = new StringBuilder();
            StringBuilder info = new StringBuilder();
            details.append(getString(R.string.service_charge_text)
                    + priceFormat.format(mPriceParams.getServiceCharge()));
            info.append(getString(R.string.service_charge_info_string));
            // The GST amount, and the matching "and GST" in the info text, appear only when GST is
            // non-zero; either way the details text ends with ")".
            if (mPriceParams.getGst().doubleValue() != 0.0) {
                details.append(getString(R.string.gst_equals_string)
                        + priceFormat.format(mPriceParams.getGst()) + ")");
                info.append(" " + getString(R.string.and_gst_string));
            } else {
                details.append(")");
            }

            info.append(" " + getString(R.string.will_be_deducted_info_string));
            gstAndServiceChargeView.setText(details.toString());
            chargesInfoTextView.setText(info.toString());
        }
    };
    private View.OnClickListener nextCLickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideSoftKeyboard();
            // A tap with no current breakdown requests one; a tap after it has arrived submits.
            if (isPriceDataFetched) {
                // The net cost stored is the raw field text; the GST, earnings and service charge
                // come from the stored breakdown.
                if (mContext instanceof CreateDishActivity) {
                    ((CreateDishActivity) FoodyBuddyApplication.getCurrentActivityContext()).dish.setNetCost(dishPriceEditText.getText().toString());
                    ((CreateDishActivity) FoodyBuddyApplication.getCurrentActivityContext()).dish.setGst(mPriceParams.getGst().toString());
                    ((CreateDishActivity) FoodyBuddyApplication.getCurrentActivityContext()).dish.setBuddyEarnings(mPriceParams.getBuddyEarnings().toString());
                    ((CreateDishActivity) FoodyBuddyApplication.getCurrentActivityContext()).dish.setServiceCharge(mPriceParams.getServiceCharge().toString());
                    ((CreateDishActivity) FoodyBuddyApplication.getCurrentActivityContext()).attachReviewDishFragment();
                } else if (mContext instanceof EditDishCostActivity) {
                    // Only the dish id and the four price values are sent; every other field is
                    // null or 0.
                    CreateDishMapper createDishMapper = new CreateDishMapper(mContext);
                    createDishMapper.createDish(createDishListener,
                            dishId,
                            null,
                            null,
                            null,
                            null,
                            mPriceParams.getGst().toString(),
                            mPriceParams.getBuddyEarnings().toString(),
                            mPriceParams.getServiceCharge().toString(),
                            dishPriceEditText.getText().toString(),
                            0, null, null);
                }
            } else {
                if (dishPriceEditText.getText().toString().isEmpty()) {
                    Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), getString(R.string.enter_price_error), Toast.LENGTH_LONG).show();
                } else {
                    // The price is captured before the request, and the callback checks it against
                    // the field. If the price was edited in the meantime, the breakdown is
                    // dropped, so figures for an older price are neither shown nor marked as
                    // fetched.
                    final String requestedPrice = dishPriceEditText.getText().toString();
                    new GSTPriceMapper(mContext).calculateGST(requestedPrice, priceParams -> {
                        if (requestedPrice.equals(dishPriceEditText.getText().toString()))
                            gstListener.onSuccess(priceParams);
                    });
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Moves the creation flow's seek bar to step 4 when the host is CreateDishActivity.
        if (FoodyBuddyApplication.getCurrentActivityContext() instanceof CreateDishActivity) {
            ((CreateDishActivity) FoodyBuddyApplication.getCurrentActivityContext()).setSeekBar(4);
        }
    }
}
