/*
 * Shows the confirmation screen after a multi-stop delivery has been scheduled. onCreate reads the
 * orders, the per-order drop addresses, the pickup address and time, the charge and the tracking
 * link from the launching intent, then builds one card per stop inside mainLayout. Each
 * inflateLayouts call adds one card and advances the shared count field, which decides whether
 * that card describes the pickup or an order. Both ways of leaving the screen shown here, back
 * press and the track button, set result code -113 and finish.
 */
package com.dortarel.chefbuddy.deliveryservices.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SuccessMultiDeliveryActivity extends BaseActivity {

    private Toolbar foodyBuddyToolbar;
    private TextView toolbarTitle;
    private TextView scheduleTitle;

    private TextView deliveryScheduleSuccess;

    private String trackingUrl;
    /**
     * Drop-off addresses keyed by order id; each order card looks up its address here by that
     * order's id. It starts empty and is replaced when the intent has an addresses extra.
     */
    private HashMap<Integer, FreeToolsDelhiveryAddress> selectedAddresses = new HashMap<>();
    private FreeToolsDelhiveryAddress pickupAddress;
    private ArrayList<FreeToolsActiveOrdersDatum> orders;
    private String pickupTime;
    /**
     * Index of the next card: 0 is the pickup card, and a value k from 1 to orders.size() is the
     * card for orders.get(k - 1). inflateLayouts reads and then increments it, so cards must be
     * added in that order.
     */
    private Integer count = 0;
    /**
     * Stays 0.0f unless the intent carries deliveryCharge; it is shown only on the pickup card.
     */
    private Float deliveryCharge = 0.0f;

    private LinearLayout mainLayout;


    /**
     * Click handler for the track button. It opens trackingUrl with ACTION_VIEW; if parsing or
     * launching throws, a short toast shows the localized error text followed by the exception.
     * Either way the screen then returns -113 and closes.
     */
    private void openDeliveryTracker(View view) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(trackingUrl));
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(SuccessMultiDeliveryActivity.this,getFTString("error_opening_delivery_tracker", R.string.error_opening_delivery_tracker)+ " : " + e, Toast.LENGTH_SHORT).show();
        }
        setResult(-113);
        finish();
    }

    /**
     * Must run before inflateLayouts, because it assigns mainLayout, which the cards are added to.
     * The step label is fixed at step 4 of 4.
     */
    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        scheduleTitle = findViewById(R.id.schedule_title);
        toolbarTitle = findViewById(R.id.toolbar_title);
        deliveryScheduleSuccess = findViewById(R.id.deliveryScheduleSuccess);
        mainLayout = findViewById(R.id.mainLayout);

        scheduleTitle.setText(getFTString("schedule_delivery", R.string.schedule_delivery) + " (4/4)");
        toolbarTitle.setText(getFTString("schedule_confirmed", R.string.schedule_confirmed));
        deliveryScheduleSuccess.setText(getFTString("delivery_scheduled_successfully", R.string.delivery_scheduled_successfully));
    }

    /**
     * Inflates one card without attaching it, fills it according to count, then appends it to
     * mainLayout.
     */
    private void inflateLayouts(){
        View multiDeliveryView = LayoutInflater.from(SuccessMultiDeliveryActivity.this).inflate(R.layout.success_multi_delivery_item, mainLayout, false);

        TextView deliveryAddressHeaderText = multiDeliveryView.findViewById(R.id.delivery_address_header_text);
        TextView deliveryAddressText = multiDeliveryView.findViewById(R.id.delivery_address_text);
        TextView deliveryTimeHeaderText = multiDeliveryView.findViewById(R.id.delivery_time_header_text);
        TextView deliveryTimeText = multiDeliveryView.findViewById(R.id.delivery_time_text);
        TextView deliveryChargeHeaderText = multiDeliveryView.findViewById(R.id.delivery_charge_header_text);
        TextView deliveryChargeText = multiDeliveryView.findViewById(R.id.delivery_charge_text);
        TextView trackOder = multiDeliveryView.findViewById(R.id.trackDelivery);
        View underline = multiDeliveryView.findViewById(R.id.underline);
        deliveryChargeHeaderText.setText(getFTString("delivery_charges", R.string.delivery_charges));
        trackOder.setText(getFTString("track_order",R.string.track_order));
        trackOder.setOnClickListener(this::openDeliveryTracker);



        // Pickup card, the only one that shows the charge: the rupee_symbol string, a space, then
        // the float, so a charge of 45 prints as 45.0.
        if (count == 0){
            deliveryChargeHeaderText.setVisibility(View.VISIBLE);
            underline.setVisibility(View.VISIBLE);
            deliveryChargeText.setVisibility(View.VISIBLE);
            deliveryChargeText.setText(getResources().getString(R.string.rupee_symbol)+" "+deliveryCharge);
            deliveryAddressHeaderText.setText(getFTString("pickup_address", R.string.pickup_address));
            if (pickupAddress.getAddressText().contains(pickupAddress.getAddressLine1())){
                deliveryAddressText.setText(pickupAddress.getAddressText());
            }else {
                deliveryAddressText.setText(pickupAddress.getAddressLine1() + ", " + pickupAddress.getAddressLine2() + ", " + pickupAddress.getAddressText());
            }
            deliveryTimeHeaderText.setText(getFTString("pickup_time", R.string.pickup_time));
            // The pickup time is parsed with an ISO-style pattern with milliseconds and a literal
            // Z, and shown as h:mm aa, d MMM, e.g. 3:45 PM, 7 Mar.
            deliveryTimeText.setText(convertToLocalTime(pickupTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "h:mm aa, d MMM"));

            // The track button stays only for a non-empty URL containing http; otherwise the
            // button and its underline are removed from the layout.
            if (trackingUrl != null && trackingUrl.length()>0 && trackingUrl.contains("http")){
                trackOder.setVisibility(View.VISIBLE);
            }else {
                trackOder.setVisibility(View.GONE);
                underline.setVisibility(View.GONE);
            }
        }
        else if (count<=orders.size()) {
            deliveryChargeHeaderText.setVisibility(View.GONE);
            deliveryChargeText.setVisibility(View.GONE);
            deliveryAddressHeaderText.setText(getFTString("ftcop_delivery_address", R.string.ftcop_delivery_address));

            if (selectedAddresses.get(orders.get(count - 1).getOrderId()).getAddressText().contains(selectedAddresses.get(orders.get(count - 1).getOrderId()).getAddressLine1())){
                deliveryAddressText.setText(selectedAddresses.get(orders.get(count - 1).getOrderId()).getAddressText());
            }else {
                deliveryAddressText.setText(selectedAddresses.get(orders.get(count - 1).getOrderId()).getAddressLine1() + ", " + selectedAddresses.get(orders.get(count - 1).getOrderId()).getAddressLine2() + ", " + selectedAddresses.get(orders.get(count - 1).getOrderId()).getAddressText());
            }

            deliveryTimeHeaderText.setText(getFTString("delivery_time", R.string.delivery_time));
            // Order start times use the yyyy-MM-dd HH:mm:ss input pattern, not the ISO pattern
            // used for the pickup time.
            deliveryTimeText.setText(convertToLocalTime(orders.get(count - 1).getDeliveryStartTime(), "yyyy-MM-dd HH:mm:ss", "h:mm aa, d MMM"));

            trackOder.setVisibility(View.GONE);
            underline.setVisibility(View.GONE);
        }
        count = count + 1;
        mainLayout.addView(multiDeliveryView);
        mainLayout.invalidate();
        mainLayout.requestFocus();
    }

    @Override
    public void onBackPressed() {
        setResult(-113);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_multi_delivery_activity);

        // orders is the only required extra: without it a toast is shown and the activity
        // finishes, returning before any views are set up. The other extras are optional and keep
        // their field defaults.
        if (getIntent().hasExtra("orders") && getIntent().getSerializableExtra("orders") != null){
            orders = (ArrayList<FreeToolsActiveOrdersDatum>) getIntent().getSerializableExtra("orders");
        }else {
            Toast.makeText(SuccessMultiDeliveryActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (getIntent().hasExtra("trackingUrl")){
            trackingUrl = getIntent().getStringExtra("trackingUrl");
        }
        if (getIntent().hasExtra("addresses")){
            selectedAddresses = (HashMap<Integer, FreeToolsDelhiveryAddress>) getIntent().getSerializableExtra("addresses");
        }
        if (getIntent().hasExtra("pickupAddress")){
            pickupAddress = (FreeToolsDelhiveryAddress) getIntent().getSerializableExtra("pickupAddress");
        }
        if (getIntent().hasExtra("pickupTime")){
            pickupTime = getIntent().getStringExtra("pickupTime");
        }
        if (getIntent().hasExtra("deliveryCharge")){
            deliveryCharge = getIntent().getFloatExtra("deliveryCharge", 0.0f);
        }


        findViews();
        setUpToolBar();
        changeBackIcon(R.drawable.back_white);

        // one pickup entry followed by one entry per order
        for (FreeToolsActiveOrdersDatum datum: orders) {
            inflateLayouts();
        }
        // The loop adds orders.size() cards and this call adds one more, so with 3 orders count
        // runs from 0 to 3.
        inflateLayouts();
    }
}
