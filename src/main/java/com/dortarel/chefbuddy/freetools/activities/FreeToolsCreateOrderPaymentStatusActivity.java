/*
 * Lets the seller record how a new order's total is paid. It can come from the buyer's advance
 * balance, from advance plus cash, or from advance with the rest owed later. onCreate computes the
 * total and the amount to take from the advance, then builds the views and a bottom sheet offering
 * the remainder choices. The switch and sheet handlers share fields holding the payment status and
 * up to two payment records. onProceedClicked copies those into the order data and returns it to
 * the caller as RESULT_OK.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderPayments;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class FreeToolsCreateOrderPaymentStatusActivity extends BaseActivity {


    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private NestedScrollView atleastOneResultLayout;

    /**
     * Order being built. onCreate finishes the activity early if this is missing or its buyer id
     * is -1, so later code can dereference it.
     */
    private FreeToolsPostOrderData freeToolsPostOrderData;
    private FreeToolsBuyer freeToolsBuyer;
    private ArrayList<FreeToolsPostMenuItemRequestData> selectedItems = new ArrayList<>();
    private Boolean deductFromAdvance = true;
    private ArrayList<FreeToolsPostOrderPayments> freeToolsPostOrderPaymentsArrayList = new ArrayList<>();
    /**
     * Computed once in onCreate: delivery charge, minus discount, plus item and variant lines.
     * Stays 0 if the order has no menu item list.
     */
    private Integer totalOrderAmount = 0;
    /**
     * Lesser of totalOrderAmount and the buyer's getYouOwe() balance. When it is smaller,
     * totalOrderAmount minus this value is the remainder the bottom sheet asks about.
     */
    private Integer amountToDeductFromAdv = 0;
    /**
     * True when the advance covers the whole total. onPayLaterClicked and onPaidExtraClicked also
     * set it true once the remainder is resolved, so the proceed guard stops blocking.
     */
    private Boolean noAdditionalAmountRequired = true;
    /**
     * Status copied into the order on proceed: SETTLED, PARTIALLY_SETTLED or NOT_SETTLED,
     * depending on the switch and the remainder choice.
     */
    private Integer paymentStatus = FreeToolsPostOrderPayments.FT_PAYMENT_STATUS_NOT_SETTLED;
    /**
     * Set once the seller picks either option in the bottom sheet. It is never reset, even if the
     * switch is toggled afterwards.
     */
    private Boolean additionalAmountFlowCompleted = false;
    /**
     * Cash payment for the remainder. It is non-null only after onPaidExtraClicked and is cleared
     * by pay-later or by a full advance deduction.
     */
    private FreeToolsPostOrderPayments paidExtraPayment;
    /**
     * Payment taken from the advance. It is rebuilt on every switch change and is null while the
     * switch is off.
     */
    private FreeToolsPostOrderPayments fullPayment;

    private CircleImageView buyerAvatar;
    private TextView buyerNameText;
    private TextView buyerAddressText;
    private LinearLayout orderInfoLayout;
    private TextView deliveryTimeText;
    private TextView amountText;
    private LinearLayout paidLayout;
    private TextView partialPaymentAmountText;
    private LinearLayout detailsLayout;
    private TextView orderItemsText;
    private TextView buyerNoteText;
    private LinearLayout viewDetailsLayout;
    private TextView viewDetailsText;
    private ImageView arrowIcon;
    private TextView advanceAmountText;
    private RelativeLayout deductAdvanceSwitchLayout;
    private SwitchCompat deductAdvanceSwitch;
    private TextView deductTitleText;
    private LinearLayout payExtraLayout;
    private TextView remainingAmountTitleText;
    private RelativeLayout remainingAmountLayout;
    private TextView remainingAmountText;
    private TextView header;
    private TextView deductFromAdvanceText;
    private TextView deliveryDetailsHeader;
    private TextView orderAmountHeader;
    private TextView deductAmountRditText;
    private RobotoRegularTextView payLater;
    private RobotoRegularTextView paidExtra;
    /**
     * Built once in initBottomSheet with labels showing the remainder, then shown and dismissed
     * repeatedly.
     */
    private BottomSheetDialog bottomSheetDialog;
    private TextView proceedText;
    private View paidDivider;

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onProceedClicked(View view) {
        CustomLog.e("Sam >>>", "additionalAmountFlowCompleted : "+additionalAmountFlowCompleted);
        CustomLog.e("Sam >>>", "noAdditionalAmountRequired : "+noAdditionalAmountRequired);
        CustomLog.e("Sam >>>", "(!noAdditionalAmountRequired && additionalAmountFlowCompleted) : "+(!noAdditionalAmountRequired && additionalAmountFlowCompleted));
        // Blocks confirming while a remainder exists but no pay-later or paid-extra choice has
        // been made. Both choices set noAdditionalAmountRequired to true, which lets this check
        // pass afterwards.
        if(!noAdditionalAmountRequired && !additionalAmountFlowCompleted){
            Toast.makeText(this, "Please select how the buyer paid remaining amount.", Toast.LENGTH_SHORT).show();
            return;
        }
        freeToolsPostOrderData.setPaymentStatus(paymentStatus);
        // Payment list is rebuilt from the two current records each time, so stale entries from
        // earlier toggles are never sent. The advance payment comes first, then the cash one.
        ArrayList<FreeToolsPostOrderPayments> freeToolsPostOrderPayments = new ArrayList<>();
        if(fullPayment != null){
            freeToolsPostOrderPayments.add(fullPayment);
        }
        if(paidExtraPayment != null){
            freeToolsPostOrderPayments.add(paidExtraPayment);
        }
        // With the switch off and no cash payment the list is empty, and the order's payments are
        // left as they came in.
        if(freeToolsPostOrderPayments.size() > 0) {
            freeToolsPostOrderData.setPayments(freeToolsPostOrderPayments);
        }
        Intent intent = new Intent();
        // Cast picks the Parcelable overload of putExtra, matching how onCreate reads this extra
        // back with getParcelableExtra.
        intent.putExtra("freeToolsPostOrderData", (Parcelable) freeToolsPostOrderData);
        intent.putExtra("selectedItems", selectedItems);
        intent.putExtra("freeToolsBuyer", freeToolsBuyer);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onViewDetailsClicked(View view) {
        trackFreeToolsEvent("cb_add_order_proceedtoreview", preferences.getAccessToken(), preferences.getUserID(), mContext);
        // Opens the preview with the current order, buyer and items. The final true flag is passed
        // through to the navigator unchanged.
        navigator.gotoFreeToolsCreateOrderPreviewActivity(freeToolsPostOrderData,freeToolsBuyer,selectedItems, true);
    }

    /**
     * Recomputes the advance payment and status whenever the switch changes. Off means no advance
     * is used, so status is NOT_SETTLED and proceed is disabled. On either settles fully or leaves
     * a remainder that must be resolved in the sheet.
     */
    private void onDeductAdvanceChanged(CompoundButton compoundButton, boolean isChecked) {
        deductFromAdvance = isChecked;
        if(isChecked) {
            deductTitleText.setAlpha(1f);
            deductAmountRditText.setAlpha(1f);
            payExtraLayout.setAlpha(1f);
            // Example: total 150 and deduction 150 gives SETTLED with one advance payment of 150,
            // and any earlier cash payment is dropped.
            if(amountToDeductFromAdv >= totalOrderAmount){
                proceedText.setAlpha(1f);
                proceedText.setClickable(true);
                proceedText.setEnabled(true);
                fullPayment = new FreeToolsPostOrderPayments();
                fullPayment.setAmount(totalOrderAmount);
                fullPayment.setPaymentMode(FreeToolsPostOrderPayments.FT_PAYMENT_MODE_ADV_PAYMENT);
                paymentStatus = FreeToolsPostOrderPayments.FT_PAYMENT_STATUS_SETTLED;
                paidExtraPayment = null;
            }else {
                // Example: total 260 and deduction 200 gives an advance payment of 200 and
                // PARTIALLY_SETTLED. Proceed stays disabled until a remainder option is picked.
                fullPayment = new FreeToolsPostOrderPayments();
                fullPayment.setAmount(amountToDeductFromAdv);
                fullPayment.setPaymentMode(FreeToolsPostOrderPayments.FT_PAYMENT_MODE_ADV_PAYMENT);
                paymentStatus = FreeToolsPostOrderPayments.FT_PAYMENT_STATUS_PARTIALLY_SETTLED;
                proceedText.setAlpha(0.4f);
                proceedText.setEnabled(false);
                proceedText.setClickable(false);
            }
        }else {
            // Dims the deduction controls and pay-extra area to show they no longer apply. A
            // previously chosen cash payment is kept and may still be sent on proceed.
            fullPayment = null;
            proceedText.setAlpha(0.4f);
            proceedText.setEnabled(false);
            proceedText.setClickable(false);
            deductTitleText.setAlpha(0.4f);
            deductAmountRditText.setAlpha(0.4f);
            payExtraLayout.setAlpha(0.4f);
            paymentStatus = FreeToolsPostOrderPayments.FT_PAYMENT_STATUS_NOT_SETTLED;
        }
    }

    private void onRemainingAmountClicked(View view) {
        // Dialog exists only after initBottomSheet, which onCreate calls last.
        if(bottomSheetDialog != null){
            bottomSheetDialog.show();
        }
    }




    /**
     * The remainder is left unpaid, so only the advance payment is sent and the order stays
     * partially settled. dismiss() keeps the dialog object so it can be shown again.
     */
    private void onPayLaterClicked(View view) {
        additionalAmountFlowCompleted = true;
        noAdditionalAmountRequired = true;
        paidExtraPayment = null;
        if(bottomSheetDialog != null){
            bottomSheetDialog.dismiss();
        }
        paymentStatus = FreeToolsPostOrderPayments.FT_PAYMENT_STATUS_PARTIALLY_SETTLED;
        // Shows the unpaid remainder, for example 260 minus 200 gives 60, using the same figure as
        // the sheet option.
        remainingAmountText.setText(String.format(getFTString("ftcop_buyer_will_pay_later",R.string.ftcop_buyer_will_pay_later), totalOrderAmount-amountToDeductFromAdv));
        proceedText.setAlpha(1f);
        proceedText.setClickable(true);
        proceedText.setEnabled(true);
    }


    /**
     * Records that the buyer settled the remainder in cash. With the advance payment this makes
     * the order fully settled, and proceed sends two payment records.
     */
    private void onPaidExtraClicked(View view) {
        additionalAmountFlowCompleted = true;
        noAdditionalAmountRequired = true;
        paidExtraPayment = new FreeToolsPostOrderPayments();
        paidExtraPayment.setPaymentMode(FreeToolsPostOrderPayments.FT_PAYMENT_MODE_CASH);
        // Remainder is totalOrderAmount minus amountToDeductFromAdv, for example 260 minus 200
        // gives a cash payment of 60.
        paidExtraPayment.setAmount(totalOrderAmount - amountToDeductFromAdv);
        if(bottomSheetDialog != null){
            bottomSheetDialog.dismiss();
        }


        paymentStatus = FreeToolsPostOrderPayments.FT_PAYMENT_STATUS_SETTLED;
        remainingAmountText.setText(String.format(getFTString("ftcop_buyer_paid_remaining",R.string.ftcop_buyer_paid_remaining), totalOrderAmount-amountToDeductFromAdv));
        proceedText.setAlpha(1f);
        proceedText.setClickable(true);
        proceedText.setEnabled(true);
    }



    /**
     * Binds views and fills in buyer and order details, then sets the initial payment state. It
     * must run after onCreate has computed the totals, since it reads them.
     */
    private void findViews() {

        foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(view -> onBackClicked(view));
        toolbarTitle = (RobotoBoldTextView) findViewById(R.id.toolbar_title);
        atleastOneResultLayout = (NestedScrollView) findViewById(R.id.atleastOneResultLayout);

        buyerAvatar = (CircleImageView) findViewById(R.id.buyer_avatar);
        buyerNameText = (TextView) findViewById(R.id.text_menu_creator_title);
        buyerAddressText = (TextView) findViewById(R.id.text_menu_creator_msg);
        orderInfoLayout = (LinearLayout) findViewById(R.id.order_info_layout);
        deliveryTimeText = (TextView) findViewById(R.id.delivery_time_text);
        amountText = (TextView) findViewById(R.id.amount_text);
        paidLayout = (LinearLayout) findViewById(R.id.paid_layout);
        partialPaymentAmountText = (TextView) findViewById(R.id.partial_payment_amount_text);
        detailsLayout = (LinearLayout) findViewById(R.id.details_layout);
        orderItemsText = (TextView) findViewById(R.id.order_items_text);
        buyerNoteText = (TextView) findViewById(R.id.buyer_note_text);
        viewDetailsLayout = (LinearLayout) findViewById(R.id.view_details_layout);
        viewDetailsText = (TextView) findViewById(R.id.view_details_text);
        arrowIcon = (ImageView) findViewById(R.id.arrow_icon);
        advanceAmountText = (TextView) findViewById(R.id.advance_amount_text);
        deductAdvanceSwitchLayout = (RelativeLayout) findViewById(R.id.deduct_advance_switch_layout);
        deductAdvanceSwitch = (SwitchCompat) findViewById(R.id.deduct_advance_switch);
        deductTitleText = (TextView) findViewById(R.id.deduct_title_text);
        payExtraLayout = (LinearLayout) findViewById(R.id.pay_extra_layout);
        remainingAmountTitleText = (TextView) findViewById(R.id.remaining_amount_title_text);
        remainingAmountLayout = (RelativeLayout) findViewById(R.id.remaining_amount_layout);
        remainingAmountText = (TextView) findViewById(R.id.remaining_amount_text);
        header = (TextView) findViewById(R.id.header);
        deductFromAdvanceText = (TextView) findViewById(R.id.deductFromAdvanceText);
        deliveryDetailsHeader = (TextView) findViewById(R.id.deliveryDetailsHeader);
        orderAmountHeader = (TextView) findViewById(R.id.orderAmountHeader);
        proceedText = (TextView) findViewById(R.id.proceed_text);
        deductAmountRditText = (TextView) findViewById(R.id.deduct_amount_edit_text);
        paidDivider = findViewById(R.id.paid_divider);


        proceedText.setOnClickListener(view -> onProceedClicked(view));
        viewDetailsLayout.setOnClickListener(view -> onViewDetailsClicked(view));



        // Builds a comma-separated summary such as "A x 2, B x 1". No separator is added after the
        // last item, and an empty or null list gives an empty string.
        StringBuilder sb = new StringBuilder();

        if(selectedItems != null && selectedItems.size() > 0) {
            for (int index = 0; index < selectedItems.size(); index++) {
                FreeToolsPostMenuItemRequestData item = selectedItems.get(index);
                sb.append(item.getName()).append(" x ").append(item.getQuantity());
                if (index != selectedItems.size() -1) {
                    sb.append(", ");
                }
            }
        }
        orderItemsText.setText(sb.toString());

        if(freeToolsBuyer != null) {
            if (freeToolsBuyer.getImageUrl() != null) {
                FoodyBuddyApplication.getInstance()
                        .loadImage(buyerAvatar, freeToolsBuyer.getImageUrl(), R.drawable.buyer_profile_ph);
            }

            buyerNameText.setText(freeToolsBuyer.getFullName());

            // Address line is shown only when both the door number and the locality are non-empty.
            // Otherwise the view is hidden rather than showing a partial address.
            if(freeToolsBuyer.getAddress() != null &&
                    freeToolsBuyer.getAddress().getDoorNumber() != null && !freeToolsBuyer.getAddress().getDoorNumber().isEmpty() &&
                    freeToolsBuyer.getAddress().getApartmentLocality() != null && !freeToolsBuyer.getAddress().getApartmentLocality().isEmpty()) {
                buyerAddressText.setVisibility(View.VISIBLE);
                buyerAddressText.setText(freeToolsBuyer.getAddress().getDoorNumber() + ", " + freeToolsBuyer.getAddress().getApartmentLocality());
            }else {
                buyerAddressText.setVisibility(View.GONE);
            }

            // Delivery time is filled only inside the buyer check.
            deliveryTimeText.setText(getDateObjectFromString(freeToolsPostOrderData.getDeliveryStartTime()));
        }

        // Shows the computed total after the rupee symbol, for example 260.
        amountText.setText(getResources().getString(R.string.rupee_symboll) + totalOrderAmount);

        if(noAdditionalAmountRequired){
            payExtraLayout.setVisibility(View.GONE);
        }else {
            payExtraLayout.setVisibility(View.VISIBLE);
        }

        // Initial advance payment uses the computed deduction. onDeductAdvanceChanged replaces it
        // if the switch's checked state changes.
        fullPayment = new FreeToolsPostOrderPayments();
        fullPayment.setAmount(amountToDeductFromAdv);
        fullPayment.setPaymentMode(FreeToolsPostOrderPayments.FT_PAYMENT_MODE_ADV_PAYMENT);

        // Starting status follows whether the advance covers the total. Proceed is dimmed, but not
        // disabled, while a remainder exists.
        if(noAdditionalAmountRequired){
            paymentStatus = FreeToolsPostOrderPayments.FT_PAYMENT_STATUS_SETTLED;
            proceedText.setAlpha(1f);
        }else {
            proceedText.setAlpha(0.4f);
            paymentStatus = FreeToolsPostOrderPayments.FT_PAYMENT_STATUS_PARTIALLY_SETTLED;
        }

        // Listener is attached before setChecked(true), so if the layout starts unchecked,
        // onDeductAdvanceChanged runs now and sets up the payment and proceed state. If it is
        // already checked, no callback fires.
        deductAdvanceSwitch.setOnCheckedChangeListener((compoundButton, b) -> onDeductAdvanceChanged(compoundButton, b));
        deductAdvanceSwitch.setChecked(true);

        remainingAmountLayout.setOnClickListener(view -> onRemainingAmountClicked(view));

    }


    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string as UTC and reformats it in the device's default time
     * zone as "HH:mm, dd MMM ", trailing space included. Any parse failure is printed and gives
     * null.
     */
    private String getDateObjectFromString(String dateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = simpleDateFormat.parse(dateString);
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm, dd MMM ");
            return sdf1.format(date);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    private void initBottomSheet() {
        // Sheet layout is inflated without a parent because BottomSheetDialog.setContentView
        // attaches it.
        View root = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_pay_extra_options, null);
        payLater = (RobotoRegularTextView) root.findViewById(R.id.payLater);
        paidExtra = (RobotoRegularTextView) root.findViewById(R.id.paidExtra);
        // Both options show the same remainder, computed once here. They are correct because the
        // totals are fixed before this runs.
        paidExtra.setText(String.format(getFTString("ftcop_buyer_paid_remaining",R.string.ftcop_buyer_paid_remaining), totalOrderAmount-amountToDeductFromAdv));
        payLater.setText(String.format(getFTString("ftcop_buyer_will_pay_later",R.string.ftcop_buyer_will_pay_later), totalOrderAmount-amountToDeductFromAdv));
        payLater.setOnClickListener(view -> onPayLaterClicked(view));
        paidExtra.setOnClickListener(view -> onPaidExtraClicked(view));
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(root);
    }


    /**
     * Styles the advance balance and the remainder section. Green with the pay-extra area hidden
     * when the advance covers the order. Yellow with the pay-extra area shown, and a prompt naming
     * the remainder, otherwise. It calls getYouOwe() on the buyer without a null check.
     */
    private void setDataToViews() {
        advanceAmountText.setText(String.format(getFTString("ftcop_buyer_advance_amt",R.string.ftcop_buyer_advance_amt), freeToolsBuyer.getYouOwe()));
        deductAmountRditText.setText("Rs "+amountToDeductFromAdv);

        if(noAdditionalAmountRequired){

            advanceAmountText.setBackgroundResource(R.drawable.light_green_fill_2dp_radius);

            // getColor(int, Theme) exists only from API 23. Older versions use the single-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                advanceAmountText.setTextColor(getResources().getColor(R.color.available_green, null));
            } else {
                advanceAmountText.setTextColor(getResources().getColor(R.color.available_green));
            }
            payExtraLayout.setVisibility(View.GONE);
        }else {
            advanceAmountText.setBackgroundResource(R.drawable.light_yellow_bg_2_dp_corner);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                advanceAmountText.setTextColor(getResources().getColor(R.color.dark_golden_yellow, null));
            } else {
                advanceAmountText.setTextColor(getResources().getColor(R.color.dark_golden_yellow));
            }
            payExtraLayout.setVisibility(View.VISIBLE);
            remainingAmountTitleText.setText(String.format(getFTString("ftcop_did_buyer_pay_remaining_amt",R.string.ftcop_did_buyer_pay_remaining_amt), totalOrderAmount-amountToDeductFromAdv));
        }
    }

    /**
     * Localised labels come from getFTString, with the resource id passed alongside each key. It
     * runs after findViews, so the remaining-amount text starts as the "choose an option" prompt
     * until a sheet option rewrites it.
     */
    private void setFTStrings() {
        header.setText(getFTString("adjust_from_advance_paid", R.string.adjust_from_advance_paid));
        deliveryDetailsHeader.setText(getFTString("ftoad_delivery_details", R.string.ftoad_delivery_details));
        orderAmountHeader.setText(getFTString("ftcop_order_amount", R.string.ftcop_order_amount));
        viewDetailsText.setText(getFTString("ftcop_view_order_details", R.string.ftcop_view_order_details));
        deductFromAdvanceText.setText(getFTString("ftcop_deduct_whole_amount_from_advance", R.string.ftcop_deduct_whole_amount_from_advance));
        deductTitleText.setText(getFTString("how_much_should_be_deducted_from_advance", R.string.how_much_should_be_deducted_from_advance));
        remainingAmountText.setText(getFTString("ftcop_choose_an_option", R.string.ftcop_choose_an_option));
        proceedText.setText(getFTString("ftcop_confirm", R.string.ftcop_confirm));
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a child activity returns -113, the same code is passed up to this activity's caller
        // and this screen closes, so the result travels back through the whole chain.
        if(resultCode == -113){
            setResult(-113);
            finish();
        }
    }


    /**
     * Ends with RESULT_CANCELED and no data, so the caller keeps its own copy of the order
     * unchanged.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }


    /**
     * Order of steps matters here. Extras are read, then the total and deduction are computed,
     * then the views are bound and filled, and the bottom sheet is built last so its labels use
     * the final remainder.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_create_order_payment_status_activity);

        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("freeToolsPostOrderData")) {
                freeToolsPostOrderData = getIntent().getParcelableExtra("freeToolsPostOrderData");
            }

            if (getIntent().hasExtra("freeToolsBuyer")) {
                freeToolsBuyer = getIntent().getParcelableExtra("freeToolsBuyer");
            }

            if (getIntent().hasExtra("selectedItems")) {
                selectedItems = getIntent().getParcelableArrayListExtra("selectedItems");
            }
        }



        // An order with no buyer (id -1) cannot use an advance balance, so the screen closes
        // without setting a result.
        if(freeToolsPostOrderData == null || freeToolsPostOrderData.getBuyerId() == -1){
            finish();
            return;
        }else if(freeToolsPostOrderData != null && freeToolsPostOrderData.getMenuItems() != null ){
            //calculate total amount
            if(freeToolsPostOrderData.getDeliveryCharge() != null && freeToolsPostOrderData.getDeliveryCharge() > 0){
                totalOrderAmount = freeToolsPostOrderData.getDeliveryCharge();
            }

            if(freeToolsPostOrderData.getDiscount() != null && freeToolsPostOrderData.getDiscount() > 0){
                totalOrderAmount = totalOrderAmount - freeToolsPostOrderData.getDiscount();
            }
            // Each variant's price is multiplied by both the variant quantity and the item
            // quantity. Example: delivery 30 and discount 10 give 20. An item with quantity 2 at
            // 100 adds 200. A variant with quantity 1 at 20 adds 1 times 20 times 2, which is 40.
            // The total is 260.
            for(FreeToolsPostOrderMenuItem orderMenuItem : freeToolsPostOrderData.getMenuItems()){
                totalOrderAmount += (orderMenuItem.getQuantity() * orderMenuItem.getUnitPriceAtOrder() );
                if(orderMenuItem.getVariants() != null && orderMenuItem.getVariants().size() > 0){
                    for(int index = 0 ; index < orderMenuItem.getVariants().size() ; index++){
                        totalOrderAmount += (orderMenuItem.getVariants().get(index).getQuantity() * orderMenuItem.getVariants().get(index).getUnitPriceAtOrder() * orderMenuItem.getQuantity());
                    }
                }
            }

            // Example: total 260 with a balance of 200 takes 200 from the advance and leaves 60 to
            // resolve. A balance of 300 would take the full 260, needing nothing extra.
            if(totalOrderAmount <= freeToolsBuyer.getYouOwe()){
                noAdditionalAmountRequired = true;
                amountToDeductFromAdv = totalOrderAmount;
            }else {
                noAdditionalAmountRequired = false;
                amountToDeductFromAdv = freeToolsBuyer.getYouOwe();
            }
        }

        // Views are set up only after the amounts above are final, because findViews,
        // setDataToViews and initBottomSheet all read them.
        findViews();

        setFTStrings();
        setDataToViews();

        initBottomSheet();


    }
}
