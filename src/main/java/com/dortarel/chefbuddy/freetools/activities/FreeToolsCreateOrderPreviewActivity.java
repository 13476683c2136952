/*
 * Shows the summary of an order about to be saved for a buyer, lets the user set payment status, a
 * discount and a delivery charge, and posts the order to the server. onCreate reads the order,
 * buyer, chosen items and source flags from intent extras. A storefront or live store order is
 * first turned into FreeToolsPostOrderData and selectedItems; then findAndLoadDataToViews computes
 * the totals, binds the views and builds the payment bottom sheet. Payment choices write into
 * freeToolsPostOrderData, either directly or through the payment status screen, whose result comes
 * back in onActivityResult. Proceed goes to postFTOrder, sometimes after a balance confirmation
 * dialog, and a successful post opens the success screen and finishes with result -113.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsCreateOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsEventTrackerPayload;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreItemVariants;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderPayments;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.pojo.PostOrderVariantData;
import com.dortarel.chefbuddy.retrofit.pojo.StoreFrontOrderMenuItemVariantData;
import com.dortarel.chefbuddy.retrofit.responses.DeliveryBuyerContactDetails;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsStoreFrontOrder;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsStorefrontOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in fields shared by the click handlers, text watchers and postFTOrder.
 * freeToolsPostOrderData is the request body that the payment, discount and delivery charge
 * choices edit. totalOrderAmount, amountToDeductFromAdv and amountPaid feed the labels, the
 * balance dialog and the success screen.
 */
public class FreeToolsCreateOrderPreviewActivity extends BaseActivity {

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle, paymentDetailsHeader;
    private CircleImageView buyerAvatar;
    private TextView buyerNameText, buyerAddressText, deliveredText, paidText, updateStatusText, deliveryTimeText,
            amountText, paidAmountText, discountAmountText, pendingAmount, deliveryCharge;
    private FlexboxLayout orderInfoLayout;
    private LinearLayout detailsLayout, deliveryLayout, delivery_charge_layout, pendingLayout, paidLayout, deliveryAddressLayout;
    private TextView orderItemsText, buyerNoteText, proceedText;
    private NestedScrollView atleastOneResultLayout;
    /**
     * Read from intent extras. When one is true, onCreate builds the order from the matching
     * source object. The flag also decides which layouts show, which source id is attached on post
     * and which analytics event fires after a successful save.
     */
    private Boolean storeFrontOrderConfirmation = false, liveStoreOrderConfirmation = false;
    private FreeToolsPostOrderData freeToolsPostOrderData;
    private FreeToolsBuyer freeToolsBuyer;
    private FreeToolsStoreFrontOrder freeToolsStoreFrontOrder;
    private FreeToolsLiveStoreOrderData freeToolsLiveStoreOrderData;
    /**
     * Display list of the chosen items with names, quantities and variants, used for the items
     * line and handed to the next screens; the storefront and live store builders replace it with
     * a list of their own.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> selectedItems = new ArrayList<>();
    private View paidDivider;
    private BottomSheetDialog bottomSheetDialog;
    private RobotoMediumTextView chooseAnActionHeader;
    private RobotoRegularEditText discount, enterDeliveryCharge;
    private RobotoRegularTextView deductFromAdvance, collectLater, received, deliveryAddress;
    /**
     * Sum of item and variant cost without delivery charge or discount, added up by
     * findAndLoadDataToViews; the discount watcher rejects any value above it.
     */
    private int itemCost = 0;
    /**
     * When isPreview is true, the proceed button is hidden, so the order can be viewed but not
     * saved from here.
     */
    private Boolean noAdditionalAmountRequired = true, isPreview = false;
    /**
     * Integer order total: delivery charge minus discount plus items and variants, rebuilt by the
     * delivery charge watcher as the user types. It is the amount used for the received-payment
     * option and the proceed label.
     */
    private Integer totalOrderAmount = 0;
    private RobotoMediumTextView deliveryAddressHeader, addPaymentDetails, yetToReceivePayment, addDeliveryCharge,
            discountHeader, addDiscount, deliveryChargeHeader;
    private RobotoRegularTextView paymentStatus, addPaymentDetailsDesc, updatePaymentStatusLater, addDeliveryChargeDesc, addDiscountDesc;
    private LinearLayout paymentDetailsLayout, discountLayout, paymentStatusLayout, addDiscountLayout, addPaymentDetailsLayout;
    /**
     * The single cash payment built when the buyer has paid the full total.
     */
    private FreeToolsPostOrderPayments paidExtraPayment;
    /**
     * Part of the total to take from the buyer's advance. It is set in findAndLoadDataToViews and
     * set again in onCreate, and it is shown on the deduct option and in the balance dialog.
     */
    private Integer amountToDeductFromAdv = 0;
    /**
     * Amount recorded as paid and passed to the success screen: the total for a received payment,
     * the sum of returned payments, or 0.
     */
    private Integer amountPaid = 0;
    /**
     * showPopUpAdvAmount makes proceed ask for confirmation of the new advance balance first; it
     * turns on when the payment status screen returns an advance payment. The three toggles track
     * the checkboxes and decide whether postFTOrder reads the discount and delivery charge fields.
     */
    private Boolean showPopUpAdvAmount = false, addPaymentDetailsToggle = false, addDiscountToggle = false, addDeliveryChargeToggle = false;
    /**
     * Set once postFTOrder has turned the delivery times to UTC, so a post retried after a failure
     * sends them as they are.
     */
    private boolean deliveryTimesInUTC = false;
    private TextView discountPartHeader, deliveryHeader, alreadyPaidHeader, pendingHeader, itemCostHeader, deliveryDetailsHeader;
    public FreeToolsCreateOrderPreviewActivity() {
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Flips the payment details checkbox: on shows the payment section with a checked icon, off
     * hides it. Choices already written into freeToolsPostOrderData are left as they are.
     */
    private void togglePaymentDetails(View view) {
        addPaymentDetailsToggle = !addPaymentDetailsToggle;
        if (addPaymentDetailsToggle) {
            paymentDetailsLayout.setVisibility(View.VISIBLE);
            addPaymentDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
        } else {
            addPaymentDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
            paymentDetailsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turning the discount off also clears the field and zeroes the order's discount, so a
     * discount typed earlier is not sent. postFTOrder reads the field only while the toggle is on.
     */
    private void toggleDiscount(View view) {
        addDiscountToggle = !addDiscountToggle;
        if (addDiscountToggle) {
            discountHeader.setVisibility(View.VISIBLE);
            discount.setVisibility(View.VISIBLE);
            addDiscount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
        } else {
            addDiscount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
            discountHeader.setVisibility(View.GONE);
            discount.setVisibility(View.GONE);
            discount.setText("");
            if (freeToolsPostOrderData != null)
                freeToolsPostOrderData.setDiscount(0);
        }
    }

    /**
     * Turning the charge off hides the field but keeps its text. postFTOrder reads the field only
     * while the toggle is on, so hidden text is not sent.
     */
    private void toggleDeliveryCharge(View view) {
        addDeliveryChargeToggle = !addDeliveryChargeToggle;
        if (addDeliveryChargeToggle) {
            deliveryChargeHeader.setVisibility(View.VISIBLE);
            enterDeliveryCharge.setVisibility(View.VISIBLE);
            addDeliveryCharge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
        } else {
            addDeliveryCharge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
            deliveryChargeHeader.setVisibility(View.GONE);
            enterDeliveryCharge.setVisibility(View.GONE);
        }
    }

    /**
     * When an advance payment was chosen, the balance dialog shows what the buyer held, the part
     * deducted and what remains, and it posts only from its proceed button. Otherwise the order is
     * posted at once. Example: 300 held and 200 deducted shows 100 remaining.
     */
    private void onProceedClicked(View view) {
        if (showPopUpAdvAmount) {
            showUpdatedBalanceDialog("" + freeToolsBuyer.getYouOwe(),
                    amountToDeductFromAdv,
                    freeToolsBuyer.getYouOwe() - amountToDeductFromAdv,
                    freeToolsBuyer.getFullName());

        } else {
            postFTOrder();
        }
    }

    private void openBuyerProfile(View view) {
        new Navigator(mContext).gotoFreeToolsBuyerProfileActivity(freeToolsBuyer);
    }

    /**
     * Both option labels are refreshed with the current amounts before the sheet shows.
     * totalOrderAmount changes as a delivery charge is typed, and amountToDeductFromAdv is set
     * again in onCreate after the sheet was built.
     */
    private void onPaymentStatusClicked(View view) {
        deductFromAdvance.setText(String.format(getFTString("ftcop_deduct_from_adv", R.string.ftcop_deduct_from_adv), amountToDeductFromAdv));
        received.setText(String.format(getFTString("ftcop_received_payment", R.string.ftcop_received_payment), totalOrderAmount));
        if (bottomSheetDialog != null)
            bottomSheetDialog.show();
    }

    /**
     * Collect later: no payments are sent and the status is not settled, so nothing counts as
     * paid.
     */
    private void onCollectLaterClicked(View view) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.hide();

        amountPaid = 0;
        paymentStatus.setText(getFTString("ftcop_collect_from_buyer_later", R.string.ftcop_collect_from_buyer_later));
        freeToolsPostOrderData.setPayments(null);
        freeToolsPostOrderData.setPaymentStatus(FreeToolsPostOrderPayments.FT_PAYMENT_STATUS_NOT_SETTLED);
    }

    /**
     * Only the label is set here. The payment entries come from the payment status screen, which
     * gets the current order, buyer and items; onActivityResult reads the order data and payments
     * it returns.
     */
    private void onDeductFromAdvanceClicked(View view) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.hide();

        paymentStatus.setText(String.format(getFTString("ftcop_deduct_from_adv", R.string.ftcop_deduct_from_adv), amountToDeductFromAdv));

        navigator.gotoFreeToolsCreateOrderPaymentStatusActivity(freeToolsPostOrderData, freeToolsBuyer, selectedItems);
    }

    /**
     * Marks the order fully paid in cash: one payment for the whole total, status settled, and the
     * advance confirmation turned off. Example: a total of 260 sends one cash payment of 260 and
     * later passes 260 as amountPaid.
     */
    private void onReceivedPaymentClicked(View view) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.hide();

        amountPaid = totalOrderAmount;
        paymentStatus.setText(String.format(getFTString("ftcop_received_payment", R.string.ftcop_received_payment), totalOrderAmount));

        paidExtraPayment = new FreeToolsPostOrderPayments();
        paidExtraPayment.setPaymentMode(FreeToolsPostOrderPayments.FT_PAYMENT_MODE_CASH);
        paidExtraPayment.setAmount(totalOrderAmount);

        freeToolsPostOrderData.setPaymentStatus(FreeToolsPostOrderPayments.FT_PAYMENT_STATUS_SETTLED);
        final ArrayList<FreeToolsPostOrderPayments> payments = new ArrayList<FreeToolsPostOrderPayments>();

        if (paidExtraPayment != null)
            payments.add(paidExtraPayment);

        if (payments.size() > 0)
            freeToolsPostOrderData.setPayments(payments);

        showPopUpAdvAmount = false;
    }

    /**
     * Computes the totals from freeToolsPostOrderData, looks up the views, wires the listeners and
     * fills the buyer, time, items and amount sections, then builds the payment bottom sheet.
     * freeToolsPostOrderData, freeToolsBuyer and selectedItems must be set first. It runs once
     * from onCreate, either directly or through a builder; itemCost is only added to, so a second
     * run would double it.
     */
    private void findAndLoadDataToViews() {


        // No order, or a buyer id of -1, closes the screen before any view is looked up; onCreate
        // checks isFinishing for this case.
        if (freeToolsPostOrderData == null || (freeToolsPostOrderData.getBuyerId() == -1)) {
            finish();
            return;
        } else {
            if (freeToolsPostOrderData != null && freeToolsPostOrderData.getMenuItems() != null) {

                // The total starts from the delivery charge and loses the discount. It then gains
                // each item's quantity times unit price, plus each variant's price times its
                // quantity times the item quantity. Example: charge 30, discount 10, and two of an
                // item at 100 with one variant at 20 gives 30 - 10 + 200 + 40 = 260, and an
                // itemCost of 240.
                if (freeToolsPostOrderData.getDeliveryCharge() != null && freeToolsPostOrderData.getDeliveryCharge() > 0)
                    totalOrderAmount = freeToolsPostOrderData.getDeliveryCharge();

                if (freeToolsPostOrderData.getDiscount() != null && freeToolsPostOrderData.getDiscount() > 0)
                    totalOrderAmount -= freeToolsPostOrderData.getDiscount();

                for (FreeToolsPostOrderMenuItem menuItem : freeToolsPostOrderData.getMenuItems()) {
                    totalOrderAmount += (menuItem.getQuantity() * menuItem.getUnitPriceAtOrder());
                    itemCost += menuItem.getQuantity() * menuItem.getUnitPriceAtOrder();
                    if (menuItem.getVariants() != null && menuItem.getVariants().size() > 0) {

                        for (PostOrderVariantData variant : menuItem.getVariants()) {
                            totalOrderAmount += (variant.getUnitPriceAtOrder() * variant.getQuantity() * menuItem.getQuantity());
                            itemCost += variant.getUnitPriceAtOrder() * variant.getQuantity() * menuItem.getQuantity();
                        }
                    }
                }

                // Compares the total with the buyer's advance from getYouOwe. If the total is
                // within the advance, all of it can be deducted; if it is above, the figure here
                // is the excess. Example: a total of 500 with 300 held gives 200 here, which
                // onCreate later replaces.
                if (totalOrderAmount <= freeToolsBuyer.getYouOwe()) {
                    noAdditionalAmountRequired = true;
                    amountToDeductFromAdv = totalOrderAmount;
                } else {
                    noAdditionalAmountRequired = false;
                    amountToDeductFromAdv = totalOrderAmount - freeToolsBuyer.getYouOwe();
                }
            }
        }

        foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(clickedView -> onBackClicked(clickedView));
        toolbarTitle = (RobotoBoldTextView) findViewById(R.id.toolbar_title);
        deliveryCharge = (TextView) findViewById(R.id.deliveryCharge);
        delivery_charge_layout = (LinearLayout) findViewById(R.id.delivery_charge_layout);
        atleastOneResultLayout = (NestedScrollView) findViewById(R.id.atleastOneResultLayout);
        buyerAvatar = (CircleImageView) findViewById(R.id.buyer_avatar);
        buyerNameText = (TextView) findViewById(R.id.text_menu_creator_title);
        buyerAddressText = (TextView) findViewById(R.id.text_menu_creator_msg);
        orderInfoLayout = (FlexboxLayout) findViewById(R.id.order_info_layout);
        deliveryTimeText = (TextView) findViewById(R.id.delivery_time_text);
        amountText = (TextView) findViewById(R.id.amount_text);
        detailsLayout = (LinearLayout) findViewById(R.id.details_layout);
        orderItemsText = (TextView) findViewById(R.id.order_items_text);
        buyerNoteText = (TextView) findViewById(R.id.buyer_note_text);
        proceedText = (TextView) findViewById(R.id.proceed_text);
        paidDivider = findViewById(R.id.paid_divider);
        deliveryAddressHeader = (RobotoMediumTextView) findViewById(R.id.deliveryAddressHeader);
        yetToReceivePayment = (RobotoMediumTextView) findViewById(R.id.yetToReceivePayment);
        paymentDetailsHeader = (RobotoBoldTextView) findViewById(R.id.paymentDetailsHeader);
        addPaymentDetailsDesc = (RobotoRegularTextView) findViewById(R.id.addPaymentDetailsDesc);
        updatePaymentStatusLater = (RobotoRegularTextView) findViewById(R.id.updatePaymentStatusLater);
        addDeliveryChargeDesc = (RobotoRegularTextView) findViewById(R.id.addDeliveryChargeDesc);
        addDiscountDesc = (RobotoRegularTextView) findViewById(R.id.addDiscountDesc);
        deliveryDetailsHeader = (TextView) findViewById(R.id.deliveryDetailsHeader);
        itemCostHeader = (TextView) findViewById(R.id.itemCostHeader);
        discountPartHeader = (TextView) findViewById(R.id.discountPartHeader);
        deliveryHeader = (TextView) findViewById(R.id.deliveryHeader);
        pendingHeader = (TextView) findViewById(R.id.pendingHeader);
        alreadyPaidHeader = (TextView) findViewById(R.id.alreadyPaidHeader);
        addDiscount = (RobotoMediumTextView) findViewById(R.id.addDiscount);
        discountHeader = (RobotoMediumTextView) findViewById(R.id.discountHeader);
        discount = (RobotoRegularEditText) findViewById(R.id.discount);
        paidLayout = (LinearLayout) findViewById(R.id.paid_layout);
        pendingLayout = (LinearLayout) findViewById(R.id.pending_layout);
        pendingAmount = (TextView) findViewById(R.id.pending_amount);
        discountLayout = (LinearLayout) findViewById(R.id.discount_layout);
        addDiscountLayout = (LinearLayout) findViewById(R.id.discountLayout);
        paidAmountText = (TextView) findViewById(R.id.partial_payment_amount_text);
        discountAmountText = (TextView) findViewById(R.id.discount_amount_text);
        updateStatusText = (TextView) findViewById(R.id.update_order_status_text);
        deliveredText = (TextView) findViewById(R.id.delivered_text);
        paidText = (TextView) findViewById(R.id.paid_text);
        deliveryAddress = (RobotoRegularTextView) findViewById(R.id.deliveryAddress);
        deliveryAddressLayout = (LinearLayout) findViewById(R.id.deliveryAddressLayout);

        paymentStatusLayout = (LinearLayout) findViewById(R.id.paymentStatusLayout);
        paymentStatus = (RobotoRegularTextView) findViewById(R.id.paymentStatus);
        addPaymentDetails = (RobotoMediumTextView) findViewById(R.id.addPaymentDetails);
        addPaymentDetailsLayout = (LinearLayout) findViewById(R.id.addPaymentDetailsLayout);
        paymentDetailsLayout = (LinearLayout) findViewById(R.id.paymentDetailsLayout);
        addPaymentDetails.setOnClickListener(clickedView -> togglePaymentDetails(clickedView));

        addDiscount.setOnClickListener(clickedView -> toggleDiscount(clickedView));
        // The setText inside this watcher runs it again on the shortened text, so trimming repeats
        // until the value fits. Text that does not parse as an integer is ignored. Example: with
        // an itemCost of 240, typing 250 becomes 25.
        discount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    try {
                        CustomLog.e("Sam >>>", "itemCost : " + itemCost);
                        // the discount may not exceed the item cost; drop the last typed digit
                        if (Integer.parseInt(s.toString()) > itemCost) {
                            Toast.makeText(mContext, getFTString("discount_less_than_total", R.string.discount_less_than_total), Toast.LENGTH_SHORT).show();
                            // A single digit over the limit leaves nothing to keep, so the field
                            // is emptied.
                            if (discount.getText() != null && discount.getText().length() > 1) {
                                discount.setText("" + discount.getText().subSequence(0, discount.getText().length() - 1));
                            } else {
                                discount.setText("");
                            }

                        }


                    } catch (Exception e) {

                    }
                }
            }
        });
        deliveryChargeHeader = (RobotoMediumTextView) findViewById(R.id.deliveryChargeHeader);
        enterDeliveryCharge = (RobotoRegularEditText) findViewById(R.id.enterDeliveryCharge);
        deliveryLayout = (LinearLayout) findViewById(R.id.deliveryLayout);
        addDeliveryCharge = (RobotoMediumTextView) findViewById(R.id.addDeliveryCharge);
        enterDeliveryCharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change rebuilds totalOrderAmount from 0 as the typed charge plus item and
                // variant cost; the discount is not part of this sum. Example: typing 40 with an
                // item cost of 240 gives 280. Emptying the field, or text that does not parse,
                // leaves the last total in place.
                if (s != null && s.length() > 0) {
                    try {
                        totalOrderAmount = 0;
                        totalOrderAmount += (Integer.parseInt(s.toString()));
                        for (FreeToolsPostOrderMenuItem menuItem : freeToolsPostOrderData.getMenuItems()) {
                            totalOrderAmount += (menuItem.getQuantity() * menuItem.getUnitPriceAtOrder());
                            if (menuItem.getVariants() != null && menuItem.getVariants().size() > 0) {

                                for (PostOrderVariantData variant : menuItem.getVariants()) {
                                    totalOrderAmount += (variant.getUnitPriceAtOrder() * variant.getQuantity() * menuItem.getQuantity());
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addDeliveryCharge.setOnClickListener(clickedView -> toggleDeliveryCharge(clickedView));

        // Storefront and live store orders get the delivery address, delivery charge and discount
        // controls. Orders entered by hand get the payment details control instead.
        if (storeFrontOrderConfirmation || liveStoreOrderConfirmation) {
            if (freeToolsPostOrderData.getDeliveryAddress() != null && freeToolsPostOrderData.getDeliveryAddress().length() > 0) {

                deliveryAddressLayout.setVisibility(View.VISIBLE);
                deliveryAddress.setText(freeToolsPostOrderData.getDeliveryAddress());
            } else {
                deliveryAddressLayout.setVisibility(View.GONE);
            }
            deliveryLayout.setVisibility(View.VISIBLE);
            addDiscountLayout.setVisibility(View.VISIBLE);
            addPaymentDetailsLayout.setVisibility(View.GONE);
        } else {
            deliveryLayout.setVisibility(View.GONE);
            addDiscountLayout.setVisibility(View.GONE);
            addPaymentDetailsLayout.setVisibility(View.VISIBLE);

        }
        proceedText.setOnClickListener(clickedView -> onProceedClicked(clickedView));

        // The avatar shows the buyer's image when there is a URL, and otherwise a rounded tile
        // with initials. With neither a URL nor a name, it keeps whatever the layout holds.
        if (freeToolsBuyer != null) {
            buyerAvatar.setOnClickListener(clickedView -> openBuyerProfile(clickedView));
            if (freeToolsBuyer.getImageUrl() != null)
                FoodyBuddyApplication.getInstance().loadImage(buyerAvatar, freeToolsBuyer.getImageUrl(), R.drawable.buyer_profile_ph);
            else if (freeToolsBuyer.getFullName() != null) {
                ColorGenerator generator = ColorGenerator.MATERIAL;
                int color1 = 0;
                // A buyer without a color gets a random material color stored on the buyer object,
                // so later tiles drawn for this object reuse it.
                if (freeToolsBuyer.getColorCode() != null)
                    color1 = freeToolsBuyer.getColorCode();
                else {
                    freeToolsBuyer.setColorCode(generator.getRandomColor());
                    color1 = freeToolsBuyer.getColorCode();
                }
                // 48dp converted to pixels gives the tile size, and a corner radius of half of it
                // turns the square into a circle.
                float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

                if (freeToolsBuyer.getFullName() != null && freeToolsBuyer.getFullName().length() > 0) {
                    try {
                        // Initials are the first character of the name plus the first character of
                        // its second space-separated word, upper-cased by the builder. A name of
                        // "ab cd" gives "AC", a one-word name gives one letter, and any exception
                        // falls back to "--".
                        String firstLetter = freeToolsBuyer.getFullName().charAt(0) + "";
                        String secondLetter = null;
                        if (freeToolsBuyer.getFullName().split(" ") != null && freeToolsBuyer.getFullName().split(" ").length > 1 &&
                                freeToolsBuyer.getFullName().split(" ")[1] != null && freeToolsBuyer.getFullName().split(" ")[1].length() > 0) {
                            secondLetter = freeToolsBuyer.getFullName().split(" ")[1].charAt(0) + "";
                            firstLetter = firstLetter + secondLetter;
                        }
                        TextDrawable drawable = TextDrawable.builder()
                                .beginConfig()
                                .toUpperCase()
                                .width(Math.round(px)) // width in px
                                .height(Math.round(px)) // height in px
                                .endConfig()
                                .buildRoundRect(firstLetter, color1, Math.round(px / 2));
                        buyerAvatar.setImageDrawable(drawable);
                    } catch (Exception e) {
                        TextDrawable drawable = TextDrawable.builder()
                                .beginConfig()
                                .toUpperCase()
                                .width(Math.round(px)) // width in px
                                .height(Math.round(px)) // height in px
                                .endConfig()
                                .buildRoundRect("--", color1, Math.round(px / 2));
                        buyerAvatar.setImageDrawable(drawable);
                    }

                } else {
                    TextDrawable drawable = TextDrawable.builder()
                            .beginConfig()
                            .toUpperCase()
                            .width(Math.round(px)) // width in px
                            .height(Math.round(px)) // height in px
                            .endConfig()
                            .buildRoundRect("--", color1, Math.round(px / 2));
                    buyerAvatar.setImageDrawable(drawable);
                }


            }
            buyerNameText.setText(freeToolsBuyer.getFullName());
            // The address line shows only when both the door number and the locality are
            // non-empty, joined by a comma; otherwise it is cleared.
            if (freeToolsBuyer.getAddress() != null && freeToolsBuyer.getAddress().getDoorNumber() != null && !freeToolsBuyer.getAddress().getDoorNumber().isEmpty() && freeToolsBuyer.getAddress().getApartmentLocality() != null && !freeToolsBuyer.getAddress().getApartmentLocality().isEmpty()) {
                buyerAddressText.setText(freeToolsBuyer.getAddress().getDoorNumber() + ", " + freeToolsBuyer.getAddress().getApartmentLocality());
            } else {
                buyerAddressText.setText("");
            }
            // Both times are local "yyyy-MM-dd HH:mm:ss" strings, shown as "hh:mm aa" with a "MMM
            // dd" date; a time part of 18:30:00 becomes 06:30 PM. A missing start shows the end
            // alone, a missing end shows the start alone, and with neither the text stays
            // unchanged.
            String time = getDeliveryTimeObjectFromString(freeToolsPostOrderData.getDeliveryStartTime());
            String time2 = getDeliveryTimeObjectFromString(freeToolsPostOrderData.getDeliveryEndTime());

            if (time != null && time2 != null) {
                deliveryTimeText.setText(time + " - " + time2 + ", " + getDateObjectFromString(freeToolsPostOrderData.getDeliveryStartTime()));


            } else if (time == null && time2 != null) {
                deliveryTimeText.setText(time2 + ", " + getDateObjectFromString(freeToolsPostOrderData.getDeliveryEndTime()));
            } else if (time2 == null && time != null) {
                deliveryTimeText.setText(time + ", " + getDateObjectFromString(freeToolsPostOrderData.getDeliveryStartTime()));
            }
        }
        // Builds the items line. An item with selected variants of positive quantity reads "(Meal
        // + Rice, Dal) x 2", any other item reads "name x quantity", and items are joined by
        // commas.
        StringBuilder stringBuilder = new StringBuilder();

        if (selectedItems != null && selectedItems.size() > 0)
            for (int i = 0; i < selectedItems.size(); i++) {

                FreeToolsPostMenuItemRequestData menuItem = selectedItems.get(i);
                if (menuItem.getVariants() != null && menuItem.getVariants().size() > 0) {
                    List<MenuItemVariantResponseData> selectedVariants = new ArrayList<>();
                    for (MenuItemVariantResponseData variant : menuItem.getVariants()) {
                        if (variant.getSelected() && variant.getQuantity() > 0)
                            selectedVariants.add(variant);
                    }
                    if (selectedVariants.size() > 0) {
                        stringBuilder.append("(");
                        stringBuilder.append(menuItem.getName());
                        stringBuilder.append(" + ");

                        for (int j = 0; j < selectedVariants.size(); j++) {
                            stringBuilder.append(selectedVariants.get(j).getName());
                            if (j != selectedVariants.size() - 1) {
                                stringBuilder.append(", ");
                            }
                        }
                        stringBuilder.append(")");
                        stringBuilder.append(" x ");
                        stringBuilder.append(menuItem.getQuantity());
                    } else {
                        stringBuilder.append(menuItem.getName());
                        stringBuilder.append(" x ");
                        stringBuilder.append(menuItem.getQuantity());
                    }
                } else {
                    stringBuilder.append(menuItem.getName());
                    stringBuilder.append(" x ");
                    stringBuilder.append(menuItem.getQuantity());
                }


                if (i != selectedItems.size() - 1) {
                    stringBuilder.append(", ");
                }

            }
        orderItemsText.setText(stringBuilder.toString());

        // The delivery charge row appears only for a positive charge, prefixed with the
        // rupee_symboll string.
        if (freeToolsPostOrderData.getDeliveryCharge() != null && freeToolsPostOrderData.getDeliveryCharge() > 0) {
            deliveryCharge.setText(new StringBuilder().append(mContext.getResources().getString(R.string.rupee_symboll)).append(freeToolsPostOrderData.getDeliveryCharge()));
            delivery_charge_layout.setVisibility(View.VISIBLE);
        } else {
            delivery_charge_layout.setVisibility(View.GONE);
        }

        // A non-empty buyer note is shown in double quotes; otherwise the note view is hidden.
        if (freeToolsPostOrderData.getBuyerNotes() != null && freeToolsPostOrderData.getBuyerNotes().length() > 0) {
            buyerNoteText.setText("\"" + freeToolsPostOrderData.getBuyerNotes() + "\"");
            buyerNoteText.setVisibility(View.VISIBLE);
        } else {
            buyerNoteText.setVisibility(View.GONE);

        }

        // The proceed label is formatted with the total as computed in this method.
        proceedText.setText(String.format(getFTString("ftcop_save_and_confirm_order", R.string.ftcop_save_and_confirm_order), totalOrderAmount));
        if (isPreview)
            proceedText.setVisibility(View.GONE);
        else
            proceedText.setVisibility(View.VISIBLE);
        paymentStatusLayout.setOnClickListener(clickedView -> onPaymentStatusClicked(clickedView));

        // Takes the delivery charge back out and adds the discount back in, leaving the item cost.
        // Example: 260 - 30 + 10 = 240.
        amountText.setText(new StringBuilder().append(mContext.getResources().getString(R.string.rupee_symboll)).append(Math.round(totalOrderAmount - freeToolsPostOrderData.getDeliveryCharge() + freeToolsPostOrderData.getDiscount())));

        // A positive discount is listed as a negative line: "- " followed by the rupee_symboll
        // string and the rounded amount.
        if (freeToolsPostOrderData.getDiscount() > 0) {
            discountLayout.setVisibility(View.VISIBLE);
            discountAmountText.setText(new StringBuilder().append("- ").append(mContext.getResources().getString(R.string.rupee_symboll)).append(Math.round(freeToolsPostOrderData.getDiscount())));
        } else {
            discountLayout.setVisibility(View.GONE);
        }

        // The already-paid row stays hidden on this screen, so the pending amount is the whole
        // total.
        paidLayout.setVisibility(View.GONE);

        int pending = Math.round(totalOrderAmount - 0);
        // The pending row appears only when there is a discount or a delivery charge. With
        // neither, it would only repeat the item cost already shown.
        if (freeToolsPostOrderData.getDiscount() > 0 || freeToolsPostOrderData.getDeliveryCharge() > 0) {
            pendingLayout.setVisibility(View.VISIBLE);
            pendingAmount.setText(new StringBuilder().append(mContext.getResources().getString(R.string.rupee_symboll)).append(pending));
        } else {
            pendingLayout.setVisibility(View.GONE);


        }

        // The payment sheet is inflated here and shown later from onPaymentStatusClicked. The
        // deduct option appears only when the buyer holds a positive advance.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_order_payment_details_action, null);

        chooseAnActionHeader = (RobotoMediumTextView) dialogView.findViewById(R.id.chooseAnActionHeader);
        chooseAnActionHeader.setText(getFTString("ftcop_choose_an_action", R.string.ftcop_choose_an_action));
        collectLater = (RobotoRegularTextView) dialogView.findViewById(R.id.collectLater);
        collectLater.setText(getFTString("ftcop_collect_from_buyer_later", R.string.ftcop_collect_from_buyer_later));
        deductFromAdvance = (RobotoRegularTextView) dialogView.findViewById(R.id.deductFromAdvance);
        received = (RobotoRegularTextView) dialogView.findViewById(R.id.received);
        if (freeToolsBuyer != null && freeToolsBuyer.getYouOwe() > 0) {
            deductFromAdvance.setVisibility(View.VISIBLE);
        } else {
            deductFromAdvance.setVisibility(View.GONE);
        }
        deductFromAdvance.setText(String.format(getFTString("ftcop_deduct_from_adv", R.string.ftcop_deduct_from_adv), amountToDeductFromAdv));
        received.setText(String.format(getFTString("ftcop_received_payment", R.string.ftcop_received_payment), totalOrderAmount));
        collectLater.setOnClickListener(clickedView -> onCollectLaterClicked(clickedView));
        deductFromAdvance.setOnClickListener(clickedView -> onDeductFromAdvanceClicked(clickedView));
        received.setOnClickListener(clickedView -> onReceivedPaymentClicked(clickedView));

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(dialogView);
    }

    /**
     * Parses a local "yyyy-MM-dd HH:mm:ss" string and returns its month and day as "MMM dd". It
     * returns null when the string is null or does not match.
     */
    private String getDateObjectFromString(String dateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(dateString);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MMM dd");
            return simpleDateFormat2.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses the same format and returns the 12-hour time with an AM/PM marker, such as 06:30 PM
     * for 18:30. It returns null on failure.
     */
    private String getDeliveryTimeObjectFromString(String dateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(dateString);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("hh:mm aa");
            return simpleDateFormat2.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Live store times arrive as ISO text with milliseconds and a literal Z. The text is read as
     * UTC and rewritten in the device's time zone in the local format. Example: on a device at
     * UTC+05:30, 12:00:00.000Z becomes 17:30:00.
     */
    private String getLocalTimeFromLiveStoreDateString(String dateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = simpleDateFormat.parse(dateString);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat2.setTimeZone(TimeZone.getDefault());
            return simpleDateFormat2.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Storefront times are UTC in the local format. This converts them to the device zone for
     * display, and postFTOrder later turns them back.
     */
    private String getLocalTimeFromServerDateString(String dateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = simpleDateFormat.parse(dateString);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat2.setTimeZone(TimeZone.getDefault());
            return simpleDateFormat2.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Inverse of the two converters above: it reads a device-zone string and writes it as UTC.
     * Example: at UTC+05:30, 17:30:00 becomes 12:00:00. It returns null when the input is null or
     * cannot be parsed.
     */
    private String getUTCTimeFromDateString(String dateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        try {
            Date date = simpleDateFormat.parse(dateString);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("UTC"));
            return simpleDateFormat2.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills the request from the screen state and posts it. freeToolsPostOrderData is edited in
     * place, so a retry after a failed call sends the same object along with the changes made
     * here.
     */
    private void postFTOrder() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsPostOrderRequestObject freeToolsPostOrderRequestObject = new FreeToolsPostOrderRequestObject();
        // The start time must be local time on entry. The field is overwritten with its UTC form
        // before the first send, and a null or unparsable value becomes null.
        if (!deliveryTimesInUTC)
            freeToolsPostOrderData.setDeliveryStartTime(getUTCTimeFromDateString(freeToolsPostOrderData.getDeliveryStartTime()));
        // A storefront order sends its id. A live store order sends its id and a fresh copy of its
        // delivery service address with contact details, matching the copy made when the order was
        // built.
        if (storeFrontOrderConfirmation && freeToolsStoreFrontOrder != null && freeToolsStoreFrontOrder.getId() != null) {
            freeToolsPostOrderData.setStorefrontOrderId(freeToolsStoreFrontOrder.getId());
        } else if (liveStoreOrderConfirmation && freeToolsLiveStoreOrderData != null && freeToolsLiveStoreOrderData.getId() != null) {
            freeToolsPostOrderData.setStoreOrderId(freeToolsLiveStoreOrderData.getId());
            if (freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress() != null) {
                FreeToolsDelhiveryAddress freeToolsDelhiveryAddress = new FreeToolsDelhiveryAddress();
                freeToolsDelhiveryAddress.setAddressLine1(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getAddressLine1());
                freeToolsDelhiveryAddress.setAddressLine2(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getAddressLine2());
                freeToolsDelhiveryAddress.setAddressText(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getAddressText());
                freeToolsDelhiveryAddress.setBuyerId(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getBuyerId());
                freeToolsDelhiveryAddress.setBuyerUserId(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getBuyerUserId());
                freeToolsDelhiveryAddress.setCity(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getCity());
                freeToolsDelhiveryAddress.setCountry(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getCountry());
                freeToolsDelhiveryAddress.setId(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getId());
                freeToolsDelhiveryAddress.setZip(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getZip());
                freeToolsDelhiveryAddress.setState(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getState());
                freeToolsDelhiveryAddress.setLongLat(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getLongLat());
                if (freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getContactDetails() != null) {
                    DeliveryBuyerContactDetails deliveryBuyerContactDetails = new DeliveryBuyerContactDetails();
                    deliveryBuyerContactDetails.setName(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getContactDetails().getName());
                    deliveryBuyerContactDetails.setPhone(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getContactDetails().getPhone());
                    freeToolsDelhiveryAddress.setContactDetails(deliveryBuyerContactDetails);
                }
                freeToolsPostOrderData.setDeliveryServiceDeliveryAddress(freeToolsDelhiveryAddress);
            }
        }
        // The end time is converted only when present; the storefront and live store builders set
        // none.
        if (!deliveryTimesInUTC && freeToolsPostOrderData.getDeliveryEndTime() != null && freeToolsPostOrderData.getDeliveryEndTime().length() > 0)
            freeToolsPostOrderData.setDeliveryEndTime(getUTCTimeFromDateString(freeToolsPostOrderData.getDeliveryEndTime()));
        deliveryTimesInUTC = true;
        try {
            // The typed charge replaces the order's delivery charge only while the toggle is on.
            // Empty or non-numeric text keeps the earlier value.
            if (addDeliveryChargeToggle)
                freeToolsPostOrderData.setDeliveryCharge(Integer.parseInt(enterDeliveryCharge.getText().toString()));
        } catch (Exception e) {

        }
        // A typed discount is sent only while its toggle is on; text that will not parse sets the
        // discount to 0.
        if (discount.getText() != null && discount.getText().length() > 0) {
            try {

                if (addDiscountToggle)
                    freeToolsPostOrderData.setDiscount(Integer.parseInt(discount.getText().toString()));
            } catch (Exception e) {
                freeToolsPostOrderData.setDiscount(0);
            }

        }
        freeToolsPostOrderRequestObject.setOrder(freeToolsPostOrderData);

        // The access token and user id for the call come from Preferences.
        Call<FreeToolsCreateOrderResponse> call = service.postFTOrder(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), freeToolsPostOrderRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // The user can cancel the spinner, which only dismisses it; the request still runs and its
        // callback still fires.
        final ProgressDialog progressDialog = new ProgressDialog(FreeToolsCreateOrderPreviewActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsCreateOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsCreateOrderResponse> call, Response<FreeToolsCreateOrderResponse> response) {
                // Only a successful response with a body continues. Any other response just hides
                // the spinner and leaves the screen open for another try.
                progressDialog.hide();
                if (response != null && response.isSuccessful() && response.body() != null) {

                    // One event names the order's source (storefront, live store or manual entry),
                    // and add_order is sent for all three.
                    if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {

                        if (storeFrontOrderConfirmation)
                            trackFreeToolsEvent("cb_smartmenu_order_saved", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                        else if (liveStoreOrderConfirmation)
                            trackFreeToolsEvent("cb_store_order_saved", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                        else
                            trackFreeToolsEvent("cb_add_order_save_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                        trackFreeToolsEvent("add_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), FreeToolsCreateOrderPreviewActivity.this);

                    }
                    Analytics.logEvent("add_order");
                    // Extra events are sent for an order started under a product or customer
                    // preference flag; they carry the first selected item's id or the buyer's id.
                    if (preferences.getIsSSProductPn()) {
                        FreeToolsEventTrackerPayload freeToolsEventTrackerPayload = new FreeToolsEventTrackerPayload();
                        freeToolsEventTrackerPayload.setMenuItemId(selectedItems.get(0).getId() + "");
                        trackFreeToolsEvent("ss_pn_product_add_order_order_saved", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext, freeToolsEventTrackerPayload);
                    } else if (preferences.getIsSSCustomerPn()) {
                        FreeToolsEventTrackerPayload freeToolsEventTrackerPayload = new FreeToolsEventTrackerPayload();
                        freeToolsEventTrackerPayload.setBuyerId(freeToolsBuyer.getId() + "");
                        trackFreeToolsEvent("ss_pn_customer_add_order_order_saved", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext, freeToolsEventTrackerPayload);
                    }
                    // Flags the congratulation screen and opens the success screen with the posted
                    // order and amountPaid. It then finishes with -113, the same code that this
                    // screen's onActivityResult answers by finishing as well.
                    new Preferences(FreeToolsCreateOrderPreviewActivity.this).setFreeToolsShowOrderCongrats(true);
                    navigator.gotoFreeToolsCreateOrderSuccessActivity(freeToolsPostOrderData, freeToolsBuyer, selectedItems, true, amountPaid);
                    setResult(-113);
                    finish();


                }
            }

            @Override
            public void onFailure(Call<FreeToolsCreateOrderResponse> call, Throwable t) {
                // A network failure only hides the spinner and logs the error; the user can press
                // proceed again.
                progressDialog.hide();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });

    }

    /**
     * Shows the advance held, the part used and what is left. A negative remainder means the order
     * costs more than the advance, so it is labelled as owed by the buyer, in golden yellow, with
     * a "(-)" amount. Example: 100 held and 150 used gives -50.0, shown as (-) followed by the
     * rupee_symboll string and 50.0; the used and remaining amounts are doubles, so they print
     * with ".0".
     */
    private void showUpdatedBalanceDialog(String currentAmount, double amountUsed, double updatedAmount, String buyerName) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.free_tools_updated_balance_dialog_layout, null);

        TextView updatedBalanceTitleText = (TextView) dialogView.findViewById(R.id.updated_balance_title_text);
        TextView prevAmountText = (TextView) dialogView.findViewById(R.id.prev_amount_text);
        TextView usedAmountText = (TextView) dialogView.findViewById(R.id.used_amount_text);
        TextView updatedAmountText = (TextView) dialogView.findViewById(R.id.updated_amount_text);
        TextView updatedAmountTitle = (TextView) dialogView.findViewById(R.id.updated_amount_title);
        TextView proceedTitle = (TextView) dialogView.findViewById(R.id.proceed_text);
        TextView cancelTitle = (TextView) dialogView.findViewById(R.id.cancel_text);

        prevAmountText.setText(new StringBuilder().append(getResources().getString(R.string.rupee_symboll)).append(currentAmount));
        usedAmountText.setText(new StringBuilder().append(getResources().getString(R.string.rupee_symboll)).append(amountUsed));
        updatedAmountText.setText(new StringBuilder().append(getResources().getString(R.string.rupee_symboll)).append(Math.abs(updatedAmount)));

        if (updatedAmount < 0) {
            updatedAmountTitle.setText(getFTString("buyer_owes_you", R.string.buyer_owes_you));
            updatedAmountTitle.setTextColor(getResources().getColor(R.color.dark_golden_yellow));
            updatedAmountText.setTextColor(getResources().getColor(R.color.dark_golden_yellow));
            String tempString1 = getFTString("ftcop_updated_balance", R.string.ftcop_updated_balance) + " " + buyerName + " is ";

            String tempString2 = "(-)" + getResources().getString(R.string.rupee_symboll) + Math.abs(updatedAmount);
            String updatedAmountString = tempString1 + tempString2;
            // Only the "(-)" amount at the end of the sentence is coloured, from the end of
            // tempString1 to the end of the string.
            Spannable updatedAmountSpannable = new SpannableString(updatedAmountString);
            updatedAmountSpannable.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.dark_golden_yellow)),
                    tempString1.length(), (tempString1 + tempString2).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            updatedBalanceTitleText.setText(updatedAmountSpannable, TextView.BufferType.SPANNABLE);
            updatedBalanceTitleText.setHighlightColor(Color.TRANSPARENT);
            updatedBalanceTitleText.setPaintFlags(Paint.DITHER_FLAG);
        } else {
            updatedAmountTitle.setText(getFTString("updated_advance_amount", R.string.updated_advance_amount));
            updatedAmountTitle.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_text_color));
            updatedAmountText.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_text_color));
            updatedBalanceTitleText.setText(new StringBuilder().append(getFTString("ftcop_updated_balance", R.string.ftcop_updated_balance)).append(buyerName).append(" is ").append(getResources().getString(R.string.rupee_symboll)).append(updatedAmount));

        }

        // The window is stretched to full width after show. Back presses and outside touches do
        // not close the dialog, so only its two buttons do.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogView);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Proceed posts the order. Cancel only closes the dialog, leaving the payment choice in
        // place.
        proceedTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                postFTOrder();
            }
        });
        cancelTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Turns a live store order into the request body and the display list, then loads the views.
     * It needs freeToolsBuyer and freeToolsLiveStoreOrderData from the intent.
     */
    public void liveStoreOrderToFTOrderRequestData() {
        freeToolsPostOrderData = new FreeToolsPostOrderData();
        freeToolsPostOrderData.setBuyerId(freeToolsBuyer.getId());
        if (freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress() != null) {
            FreeToolsDelhiveryAddress freeToolsDelhiveryAddress = new FreeToolsDelhiveryAddress();
            freeToolsDelhiveryAddress.setAddressLine1(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getAddressLine1());
            freeToolsDelhiveryAddress.setAddressLine2(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getAddressLine2());
            freeToolsDelhiveryAddress.setAddressText(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getAddressText());
            freeToolsDelhiveryAddress.setBuyerId(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getBuyerId());
            freeToolsDelhiveryAddress.setBuyerUserId(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getBuyerUserId());
            freeToolsDelhiveryAddress.setCity(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getCity());
            freeToolsDelhiveryAddress.setCountry(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getCountry());
            freeToolsDelhiveryAddress.setId(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getId());
            freeToolsDelhiveryAddress.setZip(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getZip());
            freeToolsDelhiveryAddress.setState(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getState());
            freeToolsDelhiveryAddress.setLongLat(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getLongLat());
            if (freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getContactDetails() != null) {
                DeliveryBuyerContactDetails deliveryBuyerContactDetails = new DeliveryBuyerContactDetails();
                deliveryBuyerContactDetails.setName(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getContactDetails().getName());
                deliveryBuyerContactDetails.setPhone(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getContactDetails().getPhone());
                freeToolsDelhiveryAddress.setContactDetails(deliveryBuyerContactDetails);
            }
            freeToolsPostOrderData.setDeliveryServiceDeliveryAddress(freeToolsDelhiveryAddress);
        }

        // Buyer notes come from the buyer's profile, not from the store order.
        try {
            if (freeToolsBuyer != null && freeToolsBuyer.getNotes() != null && freeToolsBuyer.getNotes().length() > 0) {
                freeToolsPostOrderData.setBuyerNotes(freeToolsBuyer.getNotes());
            }
        } catch (Exception e) {

        }
        // The live store delivery time is converted from UTC ISO text to local text so the time
        // labels can parse it; postFTOrder later converts it back to UTC.
        freeToolsPostOrderData.setDeliveryStartTime(getLocalTimeFromLiveStoreDateString(freeToolsLiveStoreOrderData.getDeliveryDetails().getTime()));
        if (freeToolsLiveStoreOrderData.getDeliveryCharge() != null && freeToolsLiveStoreOrderData.getDeliveryCharge() > 0) {
            freeToolsPostOrderData.setDeliveryCharge(freeToolsLiveStoreOrderData.getDeliveryCharge());
        }
        // A pick_up mode, in any letter case, stores the address as the pickup address. Any other
        // mode, or no mode, stores it as the delivery address.
        if (freeToolsLiveStoreOrderData.getDeliveryDetails() != null && freeToolsLiveStoreOrderData.getDeliveryDetails().getAddress() != null && freeToolsLiveStoreOrderData.getDeliveryDetails().getAddress().length() > 0) {
            if (freeToolsLiveStoreOrderData.getDeliveryDetails().getMode() != null && freeToolsLiveStoreOrderData.getDeliveryDetails().getMode().equalsIgnoreCase("pick_up"))
                freeToolsPostOrderData.setPickupAddress(freeToolsLiveStoreOrderData.getDeliveryDetails().getAddress());
            else
                freeToolsPostOrderData.setDeliveryAddress(freeToolsLiveStoreOrderData.getDeliveryDetails().getAddress());
        }
        // Each store item becomes two entries: a display entry for selectedItems with name,
        // quantity and price, and a post entry with the menu item id, quantity and rounded unit
        // price. For example, a price of 99.5 becomes 100.
        ArrayList<FreeToolsPostOrderMenuItem> freeToolsPostOrderMenuItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        for (FreeToolsLiveStoreMenuItems items : freeToolsLiveStoreOrderData.getStoreItems()) {
            FreeToolsPostMenuItemRequestData menuItem = new FreeToolsPostMenuItemRequestData(items.getItemName(), null, items.getItemDetails().getMenuItemId());
            menuItem.setQuantity(items.getQuantity());
            if (items.getPrice() != null)
                menuItem.setPrice(items.getPrice().floatValue());
            else
                menuItem.setPrice(0);

            FreeToolsPostOrderMenuItem menuItem1 = new FreeToolsPostOrderMenuItem();
            menuItem1.setId(items.getItemDetails().getMenuItemId());
            menuItem1.setQuantity(items.getQuantity());
            // The display entry's price, 0 when the store sent none.
            menuItem1.setUnitPriceAtOrder(Math.round(menuItem.getPrice()));
            if (items.getVariants() != null && items.getVariants().size() > 0) {
                List<PostOrderVariantData> postOrderVariantData = new ArrayList<>();
                List<MenuItemVariantResponseData> menuItemVariantResponseData = new ArrayList<>();
                // Each variant gets a post entry with its id, price and quantity, and a display
                // entry marked selected so it appears in the items line. A variant counts as veg
                // only when its food type is exactly VEG.
                for (FreeToolsLiveStoreItemVariants variant : items.getVariants()) {
                    PostOrderVariantData variantData = new PostOrderVariantData();
                    variantData.setId(variant.getItemDetails().getMenuItemId());
                    variantData.setUnitPriceAtOrder(variant.getPrice());
                    variantData.setQuantity(variant.getQuantity());
                    postOrderVariantData.add(variantData);

                    MenuItemVariantResponseData menuItemVariantResponseDatum = new MenuItemVariantResponseData();
                    menuItemVariantResponseDatum.setId(variant.getItemDetails().getMenuItemId());
                    menuItemVariantResponseDatum.setQuantity(variant.getQuantity());
                    menuItemVariantResponseDatum.setName(variant.getItemName());
                    menuItemVariantResponseDatum.setPrice(variant.getPrice());

                    if (variant.getItemDetails().getFoodType() != null && !variant.getItemDetails().getFoodType().isEmpty() && variant.getItemDetails().getFoodType().equals("VEG"))
                        menuItemVariantResponseDatum.setVeg(true);
                    else
                        menuItemVariantResponseDatum.setVeg(false);
                    menuItemVariantResponseDatum.setSelected(true);
                    menuItemVariantResponseData.add(menuItemVariantResponseDatum);
                }
                menuItem1.setVariants(postOrderVariantData);
                menuItem.setVariants(menuItemVariantResponseData);
            }
            freeToolsPostOrderMenuItems.add(menuItem1);
            selectedItems.add(menuItem);
        }
        freeToolsPostOrderData.setMenuItems(freeToolsPostOrderMenuItems);
        findAndLoadDataToViews();
    }

    /**
     * Result -113, the code this screen sets after a successful save, is passed back and this
     * screen closes. With RESULT_OK, the returned order data replaces the current one, and any
     * advance-mode payment makes proceed ask for balance confirmation. RESULT_CANCELED clears the
     * payment status text and the paid amount.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -113) {
            setResult(-113);
            finish();
        } else if (resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("freeToolsPostOrderData")) {
                freeToolsPostOrderData = data.getParcelableExtra("freeToolsPostOrderData");
            }
            if (freeToolsPostOrderData != null && freeToolsPostOrderData.getPayments() != null) {
                for (FreeToolsPostOrderPayments freeToolsPostOrderPayments : freeToolsPostOrderData.getPayments()) {
                    if (freeToolsPostOrderPayments.getPaymentMode() != null && freeToolsPostOrderPayments.getPaymentMode().equals(FreeToolsPostOrderPayments.FT_PAYMENT_MODE_ADV_PAYMENT)) {
                        showPopUpAdvAmount = true;
                    }
                }
                // amountPaid is summed afresh from every returned payment and later passed to the
                // success screen.
                amountPaid = 0;
                for (FreeToolsPostOrderPayments freeToolsPostOrderPayments : freeToolsPostOrderData.getPayments()) {
                    amountPaid += freeToolsPostOrderPayments.getAmount();
                }
            } else {
                // When the returned data has no payments, the balance confirmation is turned off.
                showPopUpAdvAmount = false;

            }
        } else if (resultCode == RESULT_CANCELED) {
            paymentStatus.setText("");
            amountPaid = 0;
        }
    }

    /**
     * Back closes the screen without setting a result, so the caller gets the default cancelled
     * result.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_create_order_order_preview_activity);

        // All extras are read before any building, since the builders and findAndLoadDataToViews
        // read the fields set here.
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
            if (getIntent().hasExtra("isPreview")) {
                isPreview = getIntent().getBooleanExtra("isPreview", false);
            }
            if (getIntent().hasExtra("freeToolsStoreFrontOrder")) {
                freeToolsStoreFrontOrder = getIntent().getParcelableExtra("freeToolsStoreFrontOrder");
            }
            if (getIntent().hasExtra("storeFrontOrderConfirmation")) {
                storeFrontOrderConfirmation = getIntent().getBooleanExtra("storeFrontOrderConfirmation", false);
            }
            if (getIntent().hasExtra("liveStoreOrderConfirmation")) {
                liveStoreOrderConfirmation = getIntent().getBooleanExtra("liveStoreOrderConfirmation", false);
            }
            if (getIntent().hasExtra("freeToolsLiveStoreOrderData")) {
                freeToolsLiveStoreOrderData = getIntent().getParcelableExtra("freeToolsLiveStoreOrderData");
            }
            // When both flags are set, the storefront confirmation takes precedence over the live
            // store one.
            if (storeFrontOrderConfirmation)
                storeFrontToFTOrderRequestData();
            else if (liveStoreOrderConfirmation)
                liveStoreOrderToFTOrderRequestData();
            else
                findAndLoadDataToViews();
            // A screen closed for a missing order or a buyer id of -1 found no views, so nothing more
            // is set up.
            if (isFinishing())
                return;

            // Labels are applied here because the views are looked up by findAndLoadDataToViews.
            setFTStrings();
            // Recomputes the deductible part after loading, replacing the earlier value: the whole
            // total when the advance covers it, otherwise the whole advance. Example: a total of
            // 500 with 300 held gives 300 here, where findAndLoadDataToViews had 200.
            // onPaymentStatusClicked shows this value.
            if (totalOrderAmount <= freeToolsBuyer.getYouOwe()) {
                amountToDeductFromAdv = totalOrderAmount;
            } else {
                amountToDeductFromAdv = freeToolsBuyer.getYouOwe();

            }

        }
        // All three review events are sent whatever the order's source.
        trackFreeToolsEvent("cb_add_order_proceedtoreview", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
        trackFreeToolsEvent("cb_smartmenu_order_proceedtoreview", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
        trackFreeToolsEvent("cb_store_proceedtoreview", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);

    }

    /**
     * Sets the toolbar title and the screen's headings and hints through getFTString, each with a
     * key and its fallback resource id. It must run after the views are looked up.
     */
    public void setFTStrings() {
        setToolBarTitle(getFTString("ftcop_summary", R.string.ftcop_summary));
        CustomLog.e("Sam >>>", "R.string.ftcop_summary : " + getFTString("ftcop_summary", R.string.ftcop_summary));
        CustomLog.e("Sam >>>", "ftcop_delivery_address : " + getFTString("ftcop_delivery_address", R.string.ftcop_delivery_address));
        deliveryAddressHeader.setText(getFTString("ftcop_delivery_address", R.string.ftcop_delivery_address));
        deliveryDetailsHeader.setText(getFTString("ftcop_delivery_details", R.string.ftcop_delivery_details));
        itemCostHeader.setText(getFTString("ftcop_item_cost", R.string.ftcop_item_cost));
        deliveryHeader.setText(getFTString("ftcop_delivery", R.string.ftcop_delivery));
        discountPartHeader.setText(getFTString("ftcop_discount", R.string.ftcop_discount));
        alreadyPaidHeader.setText(getFTString("ftcop_already_paid", R.string.ftcop_already_paid));
        pendingHeader.setText(getFTString("ftcop_pending", R.string.ftcop_pending));
        addPaymentDetails.setText(getFTString("ftcop_add_payment_details", R.string.ftcop_add_payment_details));
        addPaymentDetailsDesc.setText(getFTString("ftcop_add_payment_details_desc", R.string.ftcop_add_payment_details_desc));
        paymentDetailsHeader.setText(getFTString("ftcop_payment_details", R.string.ftcop_payment_details));
        yetToReceivePayment.setText(getFTString("ftcop_yet_to_receive_payment", R.string.ftcop_yet_to_receive_payment));
        paymentStatus.setHint(getFTString("ftcop_payment_choose_an_option", R.string.ftcop_payment_choose_an_option));
        updatePaymentStatusLater.setHint(getFTString("ftcop_update_payment_status_later", R.string.ftcop_update_payment_status_later));
        addDeliveryCharge.setText(getFTString("ftcop_add_delivery_charge", R.string.ftcop_add_delivery_charge));
        addDeliveryChargeDesc.setText(getFTString("ftcop_add_delivery_charge_desc", R.string.ftcop_add_delivery_charge_desc));
        deliveryChargeHeader.setText(getFTString("ftcop_delivery_charge", R.string.ftcop_delivery_charge));
        addDiscount.setText(getFTString("ftcop_add_discount", R.string.ftcop_add_discount));
        addDiscountDesc.setText(getFTString("ftoad_add_discount_desc", R.string.ftoad_add_discount_desc));
        discountHeader.setText(getFTString("ftoad_discount", R.string.ftoad_discount));
    }

    /**
     * Turns a storefront order into the request body and the display list, then loads the views.
     * The storefront's own menu item objects receive the quantity and display variants and are put
     * into selectedItems, so they are shared with freeToolsStoreFrontOrder.
     */
    public void storeFrontToFTOrderRequestData() {
        freeToolsPostOrderData = new FreeToolsPostOrderData();
        freeToolsPostOrderData.setBuyerId(freeToolsBuyer.getId());
        // The storefront delivery time is UTC text. It is converted to local time for display, and
        // postFTOrder turns it back into UTC.
        freeToolsPostOrderData.setDeliveryStartTime(getLocalTimeFromServerDateString(freeToolsStoreFrontOrder.getDeliveryTime()));
        ArrayList<FreeToolsPostOrderMenuItem> freeToolsPostOrderMenuItems = new ArrayList<>();
        try {
            if (freeToolsBuyer != null && freeToolsBuyer.getNotes() != null && freeToolsBuyer.getNotes().length() > 0) {
                freeToolsPostOrderData.setBuyerNotes(freeToolsBuyer.getNotes());
            }
        } catch (Exception e) {

        }

        // Only a non-empty storefront address is copied into the order.
        if (freeToolsStoreFrontOrder.getDeliveryAddress() != null && freeToolsStoreFrontOrder.getDeliveryAddress().length() > 0) {
            freeToolsPostOrderData.setDeliveryAddress(freeToolsStoreFrontOrder.getDeliveryAddress());
        }
        selectedItems = new ArrayList<>();
        for (FreeToolsStorefrontOrderMenuItem items : freeToolsStoreFrontOrder.getStorefrontOrderMenuItems()) {
            items.getMenuItems().setQuantity(items.getQuantity());
            FreeToolsPostOrderMenuItem menuItem = new FreeToolsPostOrderMenuItem();
            menuItem.setId(items.getMenuItems().getId());
            menuItem.setQuantity(items.getQuantity());
            // The item price is rounded to a whole number, while the variant prices below go
            // through intValue, so a fractional price such as 49.9 becomes 50 for an item but 49
            // for a variant.
            menuItem.setUnitPriceAtOrder(Math.round(items.getMenuItems().getPrice().floatValue()));
            if (items.getVariants() != null && items.getVariants().size() > 0) {
                List<PostOrderVariantData> postOrderVariantData = new ArrayList<>();
                List<MenuItemVariantResponseData> menuItemVariantResponseData = new ArrayList<>();
                for (StoreFrontOrderMenuItemVariantData variant : items.getVariants()) {
                    PostOrderVariantData variantData = new PostOrderVariantData();
                    variantData.setUnitPriceAtOrder(variant.getMenuItem().getPrice().intValue());
                    // The post entry uses the variant's menu item id, while the display entry
                    // below uses the variant's own id.
                    variantData.setId(variant.getMenuItem().getId());

                    variantData.setQuantity(variant.getQuantity());
                    postOrderVariantData.add(variantData);

                    MenuItemVariantResponseData menuItemVariantResponseDatum = new MenuItemVariantResponseData();
                    menuItemVariantResponseDatum.setId(variant.getId());
                    menuItemVariantResponseDatum.setQuantity(variant.getQuantity());
                    menuItemVariantResponseDatum.setName(variant.getMenuItem().getName());
                    menuItemVariantResponseDatum.setPrice(variant.getMenuItem().getPrice().intValue());
                    menuItemVariantResponseDatum.setVeg(variant.getMenuItem().getVeg());
                    menuItemVariantResponseDatum.setSelected(true);
                    menuItemVariantResponseData.add(menuItemVariantResponseDatum);
                }
                menuItem.setVariants(postOrderVariantData);
                items.getMenuItems().setVariants(menuItemVariantResponseData);
            }
            freeToolsPostOrderMenuItems.add(menuItem);
            selectedItems.add(items.getMenuItems());
        }
        freeToolsPostOrderData.setMenuItems(freeToolsPostOrderMenuItems);
        findAndLoadDataToViews();
    }

}
