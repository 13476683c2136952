/*
 * Shows a read-only confirmation of a scheduled delivery, built from intent extras. onCreate
 * copies the extras into fields, and findViews binds the views, sets the localized labels and
 * wires the click handlers. onCreate then fills in the addresses, charges and times. findViews
 * must run after the extras are read, because it uses buyerName and trackingUrl. Pressing back or
 * tapping the tracking button finishes the screen with result code -113, which a caller can check
 * the way MultiSelectOrderTimeRangeActivity.onActivityResult does.
 */
package com.dortarel.chefbuddy.deliveryservices.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryEstimation;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetDeliveries;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class FreeToolsDeliveriesSuccessfulActivity extends BaseActivity {

    /**
     * Each field stays null unless the intent carries the matching extra. trackingUrl also decides
     * in findViews whether the tracking button is shown.
     */
    private String pickUpAddress = null, deliveryAddress = null, buyerName = null, trackingUrl;
    private FreeToolsPostDeliveryRequestObject freeToolsPostDeliveryRequestObject;
    private FreeToolsDelhiveryEstimation freeToolsDelhiveryEstimation;
    private FreeToolsGetDeliveries freeToolsGetDeliveries;
    private Toolbar foodyBuddyToolbar;
    private TextView scheduleTitle, toolbarTitle;
    private CircleImageView buyerAvatar;
    private TextView buyerNameText, buyerAddressText, deliveryAddressHeaderText, deliveryAddressText, pickupAddressHeaderText, pickupAddressText, deliveryDateHeaderText, deliveryDateText, pickupDateHeaderText, pickupDateText, deliveryChargeHeaderText, deliveryChargeText, deliveryScheduleSuccess;
    private LinearLayout codLayout;
    private TextView codHeaderText, codAmountText;
    private LinearLayout bottomView;
    private TextView confirmText, callSupport;

    /**
     * Opens the dialer prefilled with the support number from preferences, and does nothing when
     * that number is null or empty. A failed launch, such as no app handling ACTION_DIAL, shows
     * the exception's message in a toast. findViews hides the button wired to this method, so it
     * only runs if callSupport is made visible again.
     */
    private void dialSupport(View view){
        if(preferences.getCCDelhivery() != null && preferences.getCCDelhivery() != null && !preferences.getCCDelhivery().isEmpty()){
            try {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", preferences.getCCDelhivery(), null)));
            } catch (Exception e){
                Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hands trackingUrl to whatever app handles ACTION_VIEW. findViews only shows this button when
     * the URL contains "http".
     */
    private void openTrackingUrl(View view) {
        try {
            Intent trackingIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(trackingUrl));
            startActivity(trackingIntent);
        }catch (Exception e){
            Toast.makeText(this, getFTString("error_opening_delivery_tracker", R.string.error_opening_delivery_tracker) + " : " + e, Toast.LENGTH_SHORT).show();
        }
        // Runs whether the launch worked or threw, so the caller gets -113 either way and this
        // screen is gone when the user leaves the tracker.
        setResult(-113);
        finish();
    }

    /**
     * Each label comes from getFTString, which takes a lookup key and a fallback string resource.
     * buyerName and trackingUrl must already hold their extras when this runs.
     */
    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        scheduleTitle = findViewById(R.id.schedule_title);
        toolbarTitle = findViewById(R.id.toolbar_title);

        buyerAvatar = findViewById(R.id.buyer_avatar);
        buyerNameText = findViewById(R.id.buyer_name_text);
        buyerAddressText = findViewById(R.id.buyer_address_text);
        deliveryAddressHeaderText = findViewById(R.id.delivery_address_header_text);
        deliveryAddressText = findViewById(R.id.delivery_address_text);
        pickupAddressHeaderText = findViewById(R.id.pickup_address_header_text);
        pickupAddressText = findViewById(R.id.pickup_address_text);
        deliveryDateHeaderText = findViewById(R.id.delivery_date_header_text);
        deliveryDateText = findViewById(R.id.delivery_date_text);
        pickupDateHeaderText = findViewById(R.id.pickup_date_header_text);
        pickupDateText = findViewById(R.id.pickup_date_text);
        deliveryChargeHeaderText = findViewById(R.id.delivery_charge_header_text);
        deliveryChargeText = findViewById(R.id.delivery_charge_text);
        deliveryScheduleSuccess = findViewById(R.id.deliveryScheduleSuccess);
        codLayout = findViewById(R.id.cod_layout);
        codHeaderText = findViewById(R.id.cod_header_text);
        codAmountText = findViewById(R.id.cod_amount_text);

        bottomView = findViewById(R.id.bottom_view);
        confirmText = findViewById(R.id.confirm_text);
        callSupport = findViewById(R.id.callSupport);

        buyerNameText.setText(buyerName);
        confirmText.setText(getFTString("track_order", R.string.track_order));
        callSupport.setText(getFTString("contact_customer_support",R.string.contact_customer_support));
        callSupport.setVisibility(View.GONE);
        pickupAddressHeaderText.setText(getFTString("pickup_address", R.string.pickup_address));
        deliveryAddressHeaderText.setText(getFTString("ftcop_delivery_address", R.string.ftcop_delivery_address));
        deliveryDateHeaderText.setText(getFTString("menu_delivery_time", R.string.menu_delivery_time));
        pickupDateHeaderText.setText(getFTString("pickup_date_time", R.string.pickup_date_time));
        deliveryChargeHeaderText.setText(getFTString("order_delivery_charge", R.string.order_delivery_charge));
        codHeaderText.setText(getFTString("cash_on_delivery", R.string.cash_on_delivery));
        deliveryScheduleSuccess.setText(getFTString("delivery_scheduled_successfully", R.string.delivery_scheduled_successfully));

        callSupport.setOnClickListener(this::dialSupport);

        // A value containing "https" passes, because it contains "http", while a null or empty
        // value hides the button. The click listener below is attached in both cases.
        if (trackingUrl != null && trackingUrl.length() > 0 && trackingUrl.contains("http")) {
            confirmText.setVisibility(View.VISIBLE);
        } else {
            confirmText.setVisibility(View.GONE);
        }
        confirmText.setOnClickListener(this::openTrackingUrl);
    }

    /**
     * Finishes with -113 instead of the default result, matching openTrackingUrl, so a caller that
     * checks for -113 closes as well.
     */
    @Override
    public void onBackPressed() {
        setResult(-113);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_deliveries_successful_activity);
        // A missing extra leaves its field at its initial value; the Serializable extras are cast
        // straight to their response and request types.
        if (getIntent() != null) {
            if (getIntent().hasExtra("freeToolsPostDeliveryRequestObject"))
                freeToolsPostDeliveryRequestObject = (FreeToolsPostDeliveryRequestObject) getIntent().getSerializableExtra("freeToolsPostDeliveryRequestObject");
            if (getIntent().hasExtra("pickUpAddress"))
                pickUpAddress = getIntent().getStringExtra("pickUpAddress");
            if (getIntent().hasExtra("deliveryAddress"))
                deliveryAddress = getIntent().getStringExtra("deliveryAddress");
            if (getIntent().hasExtra("buyerName"))
                buyerName = getIntent().getStringExtra("buyerName");
            if (getIntent().hasExtra("freeToolsDelhiveryEstimation"))
                freeToolsDelhiveryEstimation = (FreeToolsDelhiveryEstimation) getIntent().getSerializableExtra("freeToolsDelhiveryEstimation");
            if (getIntent().hasExtra("freeToolsGetDeliveries"))
                freeToolsGetDeliveries = (FreeToolsGetDeliveries) getIntent().getSerializableExtra("freeToolsGetDeliveries");
            if (getIntent().hasExtra("trackingUrl"))
                trackingUrl = getIntent().getStringExtra("trackingUrl");
        }
        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("schedule_confirmed", R.string.schedule_confirmed));
        changeBackIcon(R.drawable.back_white);
        // The fixed suffix " (4/4)" is appended to the localized step title.
        scheduleTitle.setText(getFTString("schedule_delivery", R.string.schedule_delivery) + " (4/4)");

        deliveryAddressText.setText(deliveryAddress);
        pickupAddressText.setText(pickUpAddress);
        // The cash-on-delivery amount and its header are shown only when the amount is non-null
        // and its intValue is above zero. A null or zero amount hides both.
        if(freeToolsPostDeliveryRequestObject.getDelivery().getCodAmount() != null && freeToolsPostDeliveryRequestObject.getDelivery().getCodAmount().intValue() > 0) {
            codAmountText.setVisibility(View.VISIBLE);
            codHeaderText.setVisibility(View.VISIBLE);
            // The text is the rupee_symbol string, a space, then the amount's string form.
            codAmountText.setText(getResources().getString(R.string.rupee_symbol) + " " + freeToolsPostDeliveryRequestObject.getDelivery().getCodAmount());
        } else {
            codAmountText.setVisibility(View.GONE);
            codHeaderText.setVisibility(View.GONE);
        }
        // The charge is built the same way from the estimation's price, which comes from the
        // freeToolsDelhiveryEstimation extra.
        deliveryChargeText.setText(getResources().getString(R.string.rupee_symbol) + " " + freeToolsDelhiveryEstimation.getPrice());
        // Both times are parsed with the pattern yyyy-MM-dd HH:mm:ss and reformatted by
        // convertToLocalTime as h:mm aa, d MMM. The pickup line also gets a fixed "Before - "
        // prefix.
        deliveryDateText.setText(convertToLocalTime(freeToolsPostDeliveryRequestObject.getDelivery().getDeliveryTime(), "yyyy-MM-dd HH:mm:ss", "h:mm aa, d MMM"));
        pickupDateText.setText("Before - " + convertToLocalTime(freeToolsPostDeliveryRequestObject.getDelivery().getPickupTime(), "yyyy-MM-dd HH:mm:ss", "h:mm aa, d MMM"));
    }
}
