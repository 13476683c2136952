/*
 * Shows the screen that follows creating orders, then reports progress toward buyer or menu-item
 * insight milestones. onCreate reads the intent in one of two modes. A batch mode keyed by
 * ordersCount only shows a count message. A single-order mode sums the order's amounts before
 * findViews fills the order card. smartScanBuyersAndMenuItemsAfterOrder then sends the collected
 * buyer and menu item ids to the service. Whatever the outcome, it calls loadViewData, which picks
 * the nearer milestone, shows its progress or an unlock animation, reveals a footer button and
 * starts a timer that hides the milestone panel.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItemVariant;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.pojo.PostOrderVariantData;
import com.dortarel.chefbuddy.retrofit.responses.BuyersNearSmartScanMilestone;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsSSAfterOrderResponse;
import com.dortarel.chefbuddy.retrofit.responses.MenuItemsNearSmartScanMilestone;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.flexbox.FlexboxLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on inherited members it does not declare: mContext, navigator, preferences, getFTString,
 * getHeaderMap and sendConfirmationOnWhatsApp.
 */
public class FreeToolsCreateOrderSuccessActivity extends BaseActivity {

    private Toolbar foodyBuddyToolbar;
    private RobotoBoldTextView toolbarTitle;
    private ImageView back;

    private CircleImageView buyerAvatar;
    private TextView buyerNameText, buyerAddressText;
    private TextView deliveryTimeText, amountText;
    private View paidDivider;
    private LinearLayout viewDetailsLayout;
    private TextView viewDetailsText;
    private ImageView arrowIcon;
    private LinearLayout detailsLayout;
    private TextView orderItemsText, buyerNoteText;
    private TextView proceedText;
    private FlexboxLayout orderInfoLayout;
    private CardView singleOrderLayout;
    private RobotoBoldTextView orderPlacedMsg;
    private TextView deliveryCharge, congratulations;
    private LinearLayout delivery_charge_layout;

    /**
     * Milestone panel views; loadViewData fills them and the countdown timer hides the whole
     * panel.
     */
    private RelativeLayout customersLayout;
    private CircleImageView customerInsightsImg;
    private TextView customerInsights;
    private ProgressBar customerProgress;
    private LinearLayout noCustomerOfOrdersLayout;
    private TextView noCustomerOfOrders, noCustomerOfRequiredOrders, unlockCustomerOrderCount;
    private ImageView customerRightArrowIcon;

    /**
     * Set in onCreate from the order total and the buyer's getYouOwe value: the whole total when
     * it is at most that value, otherwise only the part of the total above it.
     */
    private Integer amountToDeductFromAdv = 0;
    /**
     * Delivery charge minus discount plus every item and variant line, summed in onCreate. For
     * example, charge 30, discount 10 and lines worth 240 give 260. It stays 0 in batch mode.
     */
    private Integer totalOrderAmount = 0;
    /**
     * True when totalOrderAmount is at most the buyer's getYouOwe value; set alongside
     * amountToDeductFromAdv.
     */
    private Boolean noAdditionalAmountRequired = true;
    /**
     * Items chosen on the previous screen, read as a parcelable list in single mode. They drive
     * both the item summary text and the list built for the confirmation message. The list stays
     * empty in batch mode.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> selectedItems = new ArrayList<>();
    private TextView deliveryDetailsHeader, itemCostHeader, discountPartHeader, deliveryHeader, pendingHeader, alreadyPaidHeader;
    private RobotoMediumTextView deliveryAddressHeader;
    private LinearLayout discountLayout, deliveryAddressLayout;
    private TextView discountAmountText, paidAmountText, paidText, deliveredText;
    private RobotoRegularTextView deliveryAddress;
    private LinearLayout paidLayout, pendingLayout;
    private TextView pendingAmount;
    /**
     * Comma-separated menu item ids sent to the milestone service. Single mode builds it from the
     * order's items with a trailing comma, so ids 5 and 9 give "5,9,". Batch mode takes it as
     * given from the intent.
     */
    private String menuItemIds = "";
    /**
     * Buyer id text for the same service call: the single buyer's id in single mode, the intent
     * value in batch mode.
     */
    private String buyerIds = "";
    /**
     * Number of orders placed in batch mode; the default of zero selects the single-order card in
     * findViews.
     */
    private int ordersCount;
    private RobotoRegularTextView addDiscountDesc, addDeliveryChargeDesc, addPaymentDetailsDesc, updatePaymentStatusLater;
    private FreeToolsPostOrderData freeToolsPostOrderData;
    private FreeToolsBuyer freeToolsBuyer;
    /**
     * Timer started at the end of loadViewData; when it finishes it hides the milestone panel.
     */
    private CountDownTimer cdt;
    private RobotoMediumTextView yetToReceivePayment;
    /**
     * Amount already paid for this order, from the intent; findViews subtracts it from the total
     * to get the pending amount. It stays 0 without the extra.
     */
    private Integer amountPaid = 0;
    /**
     * Sum of item and variant lines only, without delivery or discount; findViews hides the
     * pending row when the pending value equals it.
     */
    private Integer itemTotalAmount = 0;
    /**
     * Milestone lists from the service. Each is assigned only when the response carries a
     * non-empty list, so null means "nothing to show", and loadViewData depends on that. Only the
     * first entry of each list is ever read.
     */
    public ArrayList<BuyersNearSmartScanMilestone> buyersNearSmartScanMilestone = null;
    public ArrayList<MenuItemsNearSmartScanMilestone> menuItemsNearSmartScanMilestone = null;
    /**
     * Delivery time and date text built in findViews for the confirmation message; both stay null
     * when neither delivery time parses.
     */
    private String deliveryDateForConfirmation, deliveryTimeForConfirmation;
    private TextView sendConfirmationText, skipText;
    private LinearLayout sendConfirmationLayout;
    /**
     * Read only in single-order mode. When true, the footer offers sending a confirmation instead
     * of Done.
     */
    private boolean isFromPendingOrders;
    private TextView updateStatusText;

    /**
     * Done simply goes back, so it reports the same -113 result as onBackPressed.
     */
    private View.OnClickListener onProceedClickListener = v -> onBackPressed();
    /**
     * Adds the discount back to totalOrderAmount to pass the pre-discount amount, e.g. 260 + 10 =
     * 270, together with the delivery charge, discount, delivery time and date and the buyer's
     * phone. In batch mode isFromPendingOrders stays false, so this button is never shown there
     * and the null order and buyer are never read.
     */
    private View.OnClickListener onSendConfirmationClickListener = v -> sendConfirmationOnWhatsApp(getMenuItemList(), totalOrderAmount + (freeToolsPostOrderData.getDiscount() != null ? freeToolsPostOrderData.getDiscount() : 0), (freeToolsPostOrderData.getDeliveryCharge() != null ? freeToolsPostOrderData.getDeliveryCharge() : 0), (freeToolsPostOrderData.getDiscount() != null ? freeToolsPostOrderData.getDiscount() : 0), deliveryTimeForConfirmation, deliveryDateForConfirmation, freeToolsBuyer.getPhone(), this);
    /**
     * Opens the received-orders screen first, then finishes this one with the same result code as
     * back.
     */
    private View.OnClickListener onSkipClickListener = v -> {
        navigator.gotoFreeToolsOrdersReceivedActivity();
        onBackPressed();
    };

    /**
     * Opens the profile of the first buyer milestone by its id, then hides the panel so it is gone
     * on return. This listener is attached only after loadViewData showed a buyer milestone, so
     * the list is non-empty when it runs.
     */
    private View.OnClickListener onBuyerInsightsClickListener = v -> {
        navigator.gotoFreeToolsBuyerProfileActivity(buyersNearSmartScanMilestone.get(0).getId() + "");
        customersLayout.setVisibility(View.GONE);
    };
    /**
     * Same as the buyer listener, but opens product details for the first menu item milestone.
     */
    private View.OnClickListener onMenuItemInsightsClickListener = v -> {
        navigator.gotoFreeToolsSmartScanProductDetailsActivity(menuItemsNearSmartScanMilestone.get(0).getId() + "");
        customersLayout.setVisibility(View.GONE);
    };

    private View.OnClickListener onBackClickListener = v -> onBackClicked(v);

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Passes the whole buyer object rather than an id, through a Navigator built for this context
     * instead of the navigator field.
     */
    private void openBuyerProfile(View v) {
        new Navigator(mContext).gotoFreeToolsBuyerProfileActivity(freeToolsBuyer);
    }

    /**
     * Binds every view, then fills the screen from the state onCreate prepared, so it must run
     * after the intent is read. A positive ordersCount gives the batch message; otherwise it
     * builds the single-order card.
     */
    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        back.setOnClickListener(onBackClickListener);
        toolbarTitle = findViewById(R.id.toolbar_title);
        buyerAvatar = findViewById(R.id.buyer_avatar);
        buyerNameText = findViewById(R.id.text_menu_creator_title);
        buyerAddressText = findViewById(R.id.text_menu_creator_msg);
        orderInfoLayout = findViewById(R.id.order_info_layout);
        deliveryTimeText = findViewById(R.id.delivery_time_text);
        amountText = findViewById(R.id.amount_text);
        paidDivider = findViewById(R.id.paid_divider);
        viewDetailsLayout = findViewById(R.id.view_details_layout);
        viewDetailsText = findViewById(R.id.view_details_text);
        arrowIcon = findViewById(R.id.arrow_icon);
        detailsLayout = findViewById(R.id.details_layout);
        orderItemsText = findViewById(R.id.order_items_text);
        buyerNoteText = findViewById(R.id.buyer_note_text);
        proceedText = findViewById(R.id.proceed_text);
        proceedText.setText(getFTString("ftamio_done", R.string.ftamio_done));
        singleOrderLayout = findViewById(R.id.singleOrderLayout);
        orderPlacedMsg = findViewById(R.id.orderPlacedMsg);
        deliveryCharge = findViewById(R.id.deliveryCharge);
        delivery_charge_layout = findViewById(R.id.delivery_charge_layout);
        congratulations = findViewById(R.id.congratulations);
        customersLayout = findViewById(R.id.customersLayout);
        customerInsightsImg = findViewById(R.id.customer_insights_img);
        customerInsights = findViewById(R.id.customer_insights);
        customerProgress = findViewById(R.id.customerProgress);
        noCustomerOfOrdersLayout = findViewById(R.id.noCustomerOfOrdersLayout);
        noCustomerOfOrders = findViewById(R.id.noCustomerOfOrders);
        noCustomerOfRequiredOrders = findViewById(R.id.noCustomerOfRequiredOrders);
        unlockCustomerOrderCount = findViewById(R.id.unlockCustomerOrderCount);
        customerRightArrowIcon = findViewById(R.id.customer_right_arrow_icon);
        deliveryDetailsHeader = findViewById(R.id.deliveryDetailsHeader);
        deliveryAddressHeader = findViewById(R.id.deliveryAddressHeader);
        itemCostHeader = findViewById(R.id.itemCostHeader);
        discountPartHeader = findViewById(R.id.discountPartHeader);
        deliveryHeader = findViewById(R.id.deliveryHeader);
        pendingHeader = findViewById(R.id.pendingHeader);
        alreadyPaidHeader = findViewById(R.id.alreadyPaidHeader);
        paidLayout = findViewById(R.id.paid_layout);
        pendingLayout = findViewById(R.id.pending_layout);
        pendingAmount = findViewById(R.id.pending_amount);
        discountLayout = findViewById(R.id.discount_layout);
        paidAmountText = findViewById(R.id.partial_payment_amount_text);
        discountAmountText = findViewById(R.id.discount_amount_text);
        updateStatusText = findViewById(R.id.update_order_status_text);
        deliveredText = findViewById(R.id.delivered_text);
        paidText = findViewById(R.id.paid_text);
        deliveryAddress = findViewById(R.id.deliveryAddress);
        deliveryAddressLayout = findViewById(R.id.deliveryAddressLayout);
        sendConfirmationLayout = findViewById(R.id.send_confirmation_layout);
        sendConfirmationText = findViewById(R.id.send_confirmation_text);
        skipText = findViewById(R.id.skip_text);
        // Both footer controls start hidden because the choice between them waits for the
        // milestone call; loadViewData shows one of them on every path.
        sendConfirmationLayout.setVisibility(View.GONE);
        proceedText.setVisibility(View.GONE);

        // A positive count means batch mode: the single-order card is hidden and only the message
        // is set. A count of 1 uses the singular text; 3 is written as the number followed by the
        // plural text.
        if (ordersCount > 0) {
            singleOrderLayout.setVisibility(View.GONE);
            if (ordersCount == 1)
                orderPlacedMsg.setText(getFTString("ftcos_single_order_placed", R.string.ftcos_single_order_placed));
            else
                orderPlacedMsg.setText(ordersCount + getFTString("ftcos_orders_placed", R.string.ftcos_orders_placed));
        } else {
            // Single-order mode: the card is filled from freeToolsPostOrderData, selectedItems,
            // amountPaid and the buyer, when there is one.
            singleOrderLayout.setVisibility(View.VISIBLE);
            if (freeToolsBuyer != null) {

                // Any exception while reading the delivery address is swallowed, leaving the
                // address row's visibility as the layout set it.
                try {
                    if (freeToolsPostOrderData.getDeliveryAddress() != null && freeToolsPostOrderData.getDeliveryAddress().length() > 0) {
                        deliveryAddressLayout.setVisibility(View.VISIBLE);
                        deliveryAddress.setText(freeToolsPostOrderData.getDeliveryAddress());
                    } else {
                        deliveryAddressLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
                buyerAvatar.setOnClickListener(this::openBuyerProfile);
                // A remote image takes priority. Otherwise an initials badge is drawn, but only
                // when the buyer's name is not null; a null name leaves the avatar as the layout
                // set it.
                if (freeToolsBuyer.getImageUrl() != null)
                    FoodyBuddyApplication.getInstance().loadImage(buyerAvatar, freeToolsBuyer.getImageUrl(), R.drawable.buyer_profile_ph);
                else {
                    if (freeToolsBuyer.getFullName() != null) {
                        ColorGenerator generator = ColorGenerator.MATERIAL;
                        int colorCode;
                        // A missing colour is picked at random from the material palette and
                        // stored back on the buyer object, so later reads from that object get the
                        // same colour.
                        if (freeToolsBuyer.getColorCode() != null) {
                            colorCode = freeToolsBuyer.getColorCode();
                        } else {
                            freeToolsBuyer.setColorCode(generator.getRandomColor());
                            colorCode = freeToolsBuyer.getColorCode();
                        }
                        // The badge is 48 dp converted to pixels, with a corner radius of half
                        // that, which makes it round. At a density of 2.0 that is 96 px with
                        // radius 48.
                        float temp = 48;
                        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, temp, getResources().getDisplayMetrics());
                        if (freeToolsBuyer.getFullName() != null && freeToolsBuyer.getFullName().length() > 0) {
                            try {
                                // Initials are the first character of the name plus the first
                                // character of its second space-separated word, upper-cased by the
                                // builder. "first last" gives "FL"; a one-word name gives one
                                // letter.
                                String initials = freeToolsBuyer.getFullName().charAt(0) + "";
                                if (freeToolsBuyer.getFullName().split(" ") != null && freeToolsBuyer.getFullName().split(" ").length > 1)
                                    if (freeToolsBuyer.getFullName().split(" ")[1] != null && freeToolsBuyer.getFullName().split(" ")[1].length() > 0)
                                        initials = initials + freeToolsBuyer.getFullName().split(" ")[1].charAt(0);
                                TextDrawable drawable = TextDrawable.builder()
                                        .beginConfig().toUpperCase()
                                        .width(Math.round(px))
                                        .height(Math.round(px))
                                        .endConfig()
                                        .buildRoundRect(initials, colorCode, Math.round(px / 2));
                                buyerAvatar.setImageDrawable(drawable);
                            } catch (Exception e) {
                                // Any failure while building the initials falls back to a "--"
                                // badge in the same colour.
                                TextDrawable drawable = TextDrawable.builder().beginConfig().toUpperCase()
                                        .width(Math.round(px))
                                        .height(Math.round(px))
                                        .endConfig()
                                        .buildRoundRect("--", colorCode, Math.round(px / 2));
                                buyerAvatar.setImageDrawable(drawable);
                            }
                        } else {
                            // An empty name gets the same "--" badge.
                            TextDrawable drawable = TextDrawable.builder().beginConfig().toUpperCase()
                                    .width(Math.round(px))
                                    .height(Math.round(px))
                                    .endConfig()
                                    .buildRoundRect("--", colorCode, Math.round(px / 2));
                            buyerAvatar.setImageDrawable(drawable);
                        }
                    }
                }
                buyerNameText.setText(freeToolsBuyer.getFullName());
                // The address line appears only when both door number and locality are non-empty,
                // joined as "door, locality"; otherwise it is cleared.
                if (freeToolsBuyer.getAddress() != null && freeToolsBuyer.getAddress().getDoorNumber() != null && !freeToolsBuyer.getAddress().getDoorNumber().isEmpty() && freeToolsBuyer.getAddress().getApartmentLocality() != null && !freeToolsBuyer.getAddress().getApartmentLocality().isEmpty()) {
                    buyerAddressText.setText(freeToolsBuyer.getAddress().getDoorNumber() + ", " + freeToolsBuyer.getAddress().getApartmentLocality());
                } else {
                    buyerAddressText.setText("");
                }
                // Each time is parsed as UTC and shown as "hh:mm aa"; a missing or malformed value
                // yields null, which the branches below treat as absent.
                String deliveryStartTime = getDeliveryTimeObjectFromString(freeToolsPostOrderData.getDeliveryStartTime());
                String deliveryEndTime = getDeliveryTimeObjectFromString(freeToolsPostOrderData.getDeliveryEndTime());
                // With both times, the text is a range plus the start date. With only one, that
                // time and its own date are used. With neither, the time text and both
                // confirmation fields are left unset.
                if (deliveryStartTime == null || deliveryEndTime == null) {
                    if (deliveryStartTime == null && deliveryEndTime != null) {
                        deliveryTimeText.setText(deliveryEndTime + ", " + getDateObjectFromString(freeToolsPostOrderData.getDeliveryEndTime()));
                        deliveryTimeForConfirmation = deliveryEndTime;
                        deliveryDateForConfirmation = getConfirmationDateObjectFromString(freeToolsPostOrderData.getDeliveryEndTime());
                    } else if (deliveryEndTime == null && deliveryStartTime != null) {
                        deliveryTimeText.setText(deliveryStartTime + ", " + getDateObjectFromString(freeToolsPostOrderData.getDeliveryStartTime()));
                        deliveryTimeForConfirmation = deliveryStartTime;
                        deliveryDateForConfirmation = getConfirmationDateObjectFromString(freeToolsPostOrderData.getDeliveryStartTime());
                    }
                } else {
                    deliveryTimeText.setText(deliveryStartTime + " - " + deliveryEndTime + ", " + getDateObjectFromString(freeToolsPostOrderData.getDeliveryStartTime()));
                    deliveryTimeForConfirmation = deliveryStartTime + " - " + deliveryEndTime;
                    deliveryDateForConfirmation = getConfirmationDateObjectFromString(freeToolsPostOrderData.getDeliveryStartTime());
                }
            }
            // Builds the items summary. Plain lines read "Name x 2", lines with chosen variants
            // read "(Name + V1, V2) x 2", and entries are separated by commas.
            StringBuilder itemsText = new StringBuilder();
            if (selectedItems != null && selectedItems.size() > 0) {
                for (int i = 0; i < selectedItems.size(); i++) {
                    FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData = selectedItems.get(i);
                    if (freeToolsPostMenuItemRequestData.getVariants() == null || freeToolsPostMenuItemRequestData.getVariants().size() <= 0) {
                        itemsText.append(freeToolsPostMenuItemRequestData.getName());
                        itemsText.append(" x ");
                        itemsText.append(freeToolsPostMenuItemRequestData.getQuantity());
                    } else {
                        List<MenuItemVariantResponseData> selectedVariants = new ArrayList<>();
                        for (MenuItemVariantResponseData menuItemVariantResponseData : freeToolsPostMenuItemRequestData.getVariants()) {
                            // Only variants that are both selected and have a quantity above zero
                            // count; if none qualify, the item is written in the plain form.
                            if (menuItemVariantResponseData.getSelected() && menuItemVariantResponseData.getQuantity() > 0)
                                selectedVariants.add(menuItemVariantResponseData);
                        }
                        if (selectedVariants.size() > 0) {
                            itemsText.append("(");
                            itemsText.append(freeToolsPostMenuItemRequestData.getName());
                            itemsText.append(" + ");
                            for (int j = 0; j < selectedVariants.size(); j++) {
                                itemsText.append(selectedVariants.get(j).getName());
                                if (j != selectedVariants.size() - 1) itemsText.append(", ");
                            }
                            itemsText.append(")");
                            itemsText.append(" x ");
                            itemsText.append(freeToolsPostMenuItemRequestData.getQuantity());
                        } else {
                            itemsText.append(freeToolsPostMenuItemRequestData.getName());
                            itemsText.append(" x ");
                            itemsText.append(freeToolsPostMenuItemRequestData.getQuantity());
                        }
                    }
                    // The separator goes between entries only, never after the last one.
                    if (i != selectedItems.size() - 1) itemsText.append(", ");
                }
            }
            orderItemsText.setText(itemsText.toString());
            // The delivery row appears only for a positive charge; a zero or null charge hides it.
            if (freeToolsPostOrderData.getDeliveryCharge() != null && freeToolsPostOrderData.getDeliveryCharge() > 0) {
                deliveryCharge.setText(mContext.getResources().getString(R.string.rupee_symboll) + freeToolsPostOrderData.getDeliveryCharge());
                deliveryCharge.setVisibility(View.VISIBLE);
                delivery_charge_layout.setVisibility(View.VISIBLE);
            } else
                delivery_charge_layout.setVisibility(View.GONE);
            // Notes are shown wrapped in quotes and hidden when null or empty.
            if (freeToolsPostOrderData.getBuyerNotes() != null && freeToolsPostOrderData.getBuyerNotes().length() > 0) {
                buyerNoteText.setText("\"" + freeToolsPostOrderData.getBuyerNotes() + "\"");
                buyerNoteText.setVisibility(View.VISIBLE);
            } else {
                buyerNoteText.setVisibility(View.GONE);
            }
            // Item cost is recovered by undoing the delivery charge and discount that onCreate
            // folded into the total. With total 260, charge 30 and discount 10, this shows 240.
            amountText.setText(mContext.getResources().getString(R.string.rupee_symboll) + Math.round(((totalOrderAmount - (freeToolsPostOrderData.getDeliveryCharge() != null ? freeToolsPostOrderData.getDeliveryCharge() : 0) + (freeToolsPostOrderData.getDiscount() != null ? freeToolsPostOrderData.getDiscount() : 0)))));

            if (freeToolsPostOrderData.getDiscount() != null && freeToolsPostOrderData.getDiscount() > 0) {
                discountLayout.setVisibility(View.VISIBLE);
                discountAmountText.setText("- " + mContext.getResources().getString(R.string.rupee_symboll) + Math.round(freeToolsPostOrderData.getDiscount()));
            } else {
                discountLayout.setVisibility(View.GONE);
            }
            int pendingAmountValue;
            // Pending is the total less what was paid: total 260 with 50 paid leaves 210. With
            // nothing paid it is the full total, and the paid row is hidden.
            if (amountPaid != null && amountPaid > 0) {
                paidLayout.setVisibility(View.VISIBLE);
                paidAmountText.setText("- " + mContext.getResources().getString(R.string.rupee_symboll) + amountPaid);
                pendingAmountValue = Math.round(totalOrderAmount) - amountPaid;
            } else {
                paidLayout.setVisibility(View.GONE);
                pendingAmountValue = Math.round(totalOrderAmount);
            }
            // The pending row is hidden only when pending equals the bare item total, e.g. no
            // delivery, no discount and nothing paid leaves 240 against 240.
            if (pendingAmountValue != itemTotalAmount) {
                pendingLayout.setVisibility(View.VISIBLE);
                pendingAmount.setText(mContext.getResources().getString(R.string.rupee_symboll) + pendingAmountValue);
            } else {
                pendingLayout.setVisibility(View.GONE);
            }
        }

        proceedText.setOnClickListener(onProceedClickListener);
        sendConfirmationLayout.setOnClickListener(onSendConfirmationClickListener);
        skipText.setOnClickListener(onSkipClickListener);
    }

    /**
     * Formats a UTC "yyyy-MM-dd HH:mm:ss" string as "dd MMM, yyyy" for the confirmation message. A
     * null or unparseable input is logged and yields null.
     */
    private String getConfirmationDateObjectFromString(String deliveryStartTime) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            Date date = inputFormat.parse(deliveryStartTime);

            // The output formatter is newly created, so it formats in the device's default zone
            // and the parsed UTC instant appears in local time.
            SimpleDateFormat time = new SimpleDateFormat("dd MMM, yyyy");
            inputFormat.setTimeZone(TimeZone.getDefault());
            return time.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same UTC parsing, but gives the short "MMM dd" form for the on-screen delivery
     * line.
     */
    private String getDateObjectFromString(String deliveryStartTime) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            Date date = inputFormat.parse(deliveryStartTime);

            SimpleDateFormat time = new SimpleDateFormat("MMM dd");
            inputFormat.setTimeZone(TimeZone.getDefault());
            return time.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns only the clock part in the device zone; a 13:30 UTC value on a device set to UTC
     * becomes "01:30 PM". It returns null on failure, which findViews treats as a missing time.
     */
    private String getDeliveryTimeObjectFromString(String deliveryStartTime) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = inputFormat.parse(deliveryStartTime);

            SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");
            inputFormat.setTimeZone(TimeZone.getDefault());
            return time.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts selectedItems into the order-item model passed with the confirmation. Each line's
     * total price is quantity times unit price, converted to text. Variants use the same
     * selected-and-positive filter as the summary and carry their own id, quantity, unit price,
     * name and veg flag. They are attached only when at least one qualifies.
     */
    private List<ActiveOrderMenuItem> getMenuItemList() {
        List<ActiveOrderMenuItem> menuItems = new ArrayList<>();

        for (FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData : selectedItems) {
            ActiveOrderMenuItem activeOrderMenuItem = new ActiveOrderMenuItem();

            MenuItemData menuItemData = new MenuItemData();
            menuItemData.setId(freeToolsPostMenuItemRequestData.getMenuItemId());
            menuItemData.setName(freeToolsPostMenuItemRequestData.getName());
            activeOrderMenuItem.setMenuItemData(menuItemData);
            activeOrderMenuItem.setQuantity(freeToolsPostMenuItemRequestData.getQuantity());
            activeOrderMenuItem.setTotalPriceAtOrder(String.valueOf(freeToolsPostMenuItemRequestData.getQuantity() * freeToolsPostMenuItemRequestData.getPrice()));
            List<ActiveOrderMenuItemVariant> menuItemVariants = new ArrayList<>();
            if (freeToolsPostMenuItemRequestData.getVariants() != null && freeToolsPostMenuItemRequestData.getVariants().size() > 0) {
                for (MenuItemVariantResponseData menuItemVariantResponseData : freeToolsPostMenuItemRequestData.getVariants()) {
                    if (menuItemVariantResponseData.getSelected() && menuItemVariantResponseData.getQuantity() > 0) {
                        ActiveOrderMenuItemVariant activeOrderMenuItemVariant = new ActiveOrderMenuItemVariant();
                        activeOrderMenuItemVariant.setMenuItemId(menuItemVariantResponseData.getId());
                        activeOrderMenuItemVariant.setQuantity(menuItemVariantResponseData.getQuantity());
                        activeOrderMenuItemVariant.setUnitPriceAtOrder(String.valueOf(menuItemVariantResponseData.getPrice()));
                        MenuItemData menuItemVariantData = new MenuItemData();
                        menuItemVariantData.setName(menuItemVariantResponseData.getName());
                        menuItemVariantData.setVeg(menuItemVariantResponseData.getVeg());
                        activeOrderMenuItemVariant.setMenuItemData(menuItemVariantData);
                        menuItemVariants.add(activeOrderMenuItemVariant);
                    }
                }
            }
            if (menuItemVariants.size() > 0) {
                activeOrderMenuItem.setVariants(menuItemVariants);
            }
            menuItems.add(activeOrderMenuItem);
        }
        return menuItems;
    }

    /**
     * Back, Done and Skip all end here, reporting result code -113 to the caller before finishing.
     */
    @Override
    public void onBackPressed() {
        setResult(-113);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_order_create_success_activity);

        if (getIntent() != null && getIntent().getExtras() != null) {

            // The presence of ordersCount alone selects batch mode; the order, buyer, items and
            // paid extras are then not read.
            if (getIntent().hasExtra("ordersCount")) {
                ordersCount = getIntent().getIntExtra("ordersCount", 1);
                menuItemIds = getIntent().getStringExtra("menuItemIds");
                buyerIds = getIntent().getStringExtra("buyerIds");
            } else {
                if (getIntent().hasExtra("freeToolsPostOrderData")) {
                    freeToolsPostOrderData = getIntent().getParcelableExtra("freeToolsPostOrderData");
                }
                if (getIntent().hasExtra("freeToolsBuyer")) {
                    freeToolsBuyer = getIntent().getParcelableExtra("freeToolsBuyer");
                }
                if (getIntent().hasExtra("selectedItems")) {
                    selectedItems = getIntent().getParcelableArrayListExtra("selectedItems");
                }

                if (getIntent().hasExtra("amountPaid")) {
                    amountPaid = getIntent().getIntExtra("amountPaid", 0);
                }
                // finish() only schedules closing, so onCreate returns right after it.
                if (freeToolsPostOrderData == null || freeToolsPostOrderData.getBuyerId() == -1) {
                    finish();
                    return;
                } else {
                    // Totals start from the delivery charge, subtract the discount, then add each
                    // item line and each variant line. A variant's price is multiplied by both its
                    // own quantity and the item quantity.
                    if (freeToolsPostOrderData != null && freeToolsPostOrderData.getMenuItems() != null) {
                        int freeToolsPostOrderDataAmt = 0;
                        if (freeToolsPostOrderData.getDeliveryCharge() != null && freeToolsPostOrderData.getDeliveryCharge() > 0) {
                            freeToolsPostOrderDataAmt = freeToolsPostOrderData.getDeliveryCharge();
                            totalOrderAmount = freeToolsPostOrderDataAmt;
                        }
                        if (freeToolsPostOrderData.getDiscount() != null && freeToolsPostOrderData.getDiscount() > 0) {
                            freeToolsPostOrderDataAmt = freeToolsPostOrderData.getDiscount();
                            totalOrderAmount = totalOrderAmount - freeToolsPostOrderDataAmt;
                        }
                        // In single mode buyerIds carries the one buyer's id, matching menuItemIds
                        // built in the loop below.
                        buyerIds = freeToolsBuyer.getId() + "";
                        // An item of quantity 2 at 100 with one variant at 20, quantity 1, adds
                        // 200 and then 20 x 1 x 2 = 40, so 240 goes into both totalOrderAmount and
                        // itemTotalAmount.
                        for (FreeToolsPostOrderMenuItem fpomi : freeToolsPostOrderData.getMenuItems()) {
                            menuItemIds = menuItemIds + fpomi.getId() + ",";
                            freeToolsPostOrderDataAmt = fpomi.getQuantity() * fpomi.getUnitPriceAtOrder();
                            totalOrderAmount = totalOrderAmount + freeToolsPostOrderDataAmt;
                            itemTotalAmount = itemTotalAmount + freeToolsPostOrderDataAmt;

                            if (fpomi.getVariants() != null && fpomi.getVariants().size() > 0) {
                                for (PostOrderVariantData postOrderVariantData : fpomi.getVariants()) {
                                    freeToolsPostOrderDataAmt = (postOrderVariantData.getUnitPriceAtOrder() * postOrderVariantData.getQuantity() * fpomi.getQuantity());
                                    totalOrderAmount = totalOrderAmount + freeToolsPostOrderDataAmt;
                                    itemTotalAmount = itemTotalAmount + freeToolsPostOrderDataAmt;
                                }
                            }
                        }
                        // With a total of 260, a getYouOwe value of 300 covers it and the whole
                        // 260 is recorded. A value of 100 leaves 160, the excess, recorded
                        // instead.
                        if (totalOrderAmount <= freeToolsBuyer.getYouOwe()) {
                            noAdditionalAmountRequired = true;
                            amountToDeductFromAdv = totalOrderAmount;
                        } else {
                            noAdditionalAmountRequired = false;
                            amountToDeductFromAdv = totalOrderAmount - (freeToolsBuyer.getYouOwe());
                        }
                    }
                }
                // Read only in single mode; batch mode keeps the default false.
                isFromPendingOrders = getIntent().getBooleanExtra("isFromPendingOrders", false);
            }
        }
        // Must follow intent parsing, because findViews reads ordersCount, the order data, the
        // buyer and the computed totals.
        findViews();

        // Runs after findViews; in batch mode it keeps the order-count message findViews put on
        // orderPlacedMsg.
        setFTStrings();

        // Started last so menuItemIds and buyerIds are complete; its callback runs loadViewData,
        // which needs the views bound above.
        smartScanBuyersAndMenuItemsAfterOrder();
    }

    private void setFTStrings() {
        if (ordersCount <= 0)
            orderPlacedMsg.setText(getFTString("ftcos_order_added_successfully", R.string.ftcos_order_added_successfully));
        deliveryDetailsHeader.setText(getFTString("ftcop_delivery_details", R.string.ftcop_delivery_details));
        deliveryAddressHeader.setText(getFTString("ftcop_delivery_address", R.string.ftcop_delivery_address));
        itemCostHeader.setText(getFTString("ftcop_item_cost", R.string.ftcop_item_cost));
        deliveryHeader.setText(getFTString("ftcop_delivery", R.string.ftcop_delivery));
        discountPartHeader.setText(getFTString("ftcop_discount", R.string.ftcop_discount));
        alreadyPaidHeader.setText(getFTString("ftcop_already_paid", R.string.ftcop_already_paid));
        pendingHeader.setText(getFTString("ftcop_pending", R.string.ftcop_pending));
        skipText.setText(getFTString("ftcos_skip_amp_proceed", R.string.ftcos_skip_amp_proceed));
        sendConfirmationText.setText(getFTString("ftcos_send_confirmation", R.string.ftcos_send_confirmation));
    }

    /**
     * Fetches milestones for the ordered menu items and buyers using the stored access token and
     * user id. A spinner shows while the call runs. Both outcomes dismiss it and call
     * loadViewData, so a footer button always appears. On failure or an unusable response the
     * lists stay null and only the footer is set.
     */
    private void smartScanBuyersAndMenuItemsAfterOrder() {
        Call<FreeToolsSSAfterOrderResponse> call = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class)
                .smartScanBuyersAndMenuItemsAfterOrder(getHeaderMap(preferences.getAccessToken()), preferences.getUserID(), menuItemIds, buyerIds);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // The spinner can be cancelled by the user, but the callback still runs loadViewData when
        // the call ends.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsSSAfterOrderResponse>() {
            @Override
            public void onFailure(Call<FreeToolsSSAfterOrderResponse> call1, Throwable t) {
                progressDialog.dismiss();
                loadViewData();
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsSSAfterOrderResponse> call1, Response<FreeToolsSSAfterOrderResponse> response) {
                progressDialog.dismiss();
                // Each list is kept only when non-empty, so an empty list from the server stays
                // null and loadViewData treats it as absent.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    if (response.body().getData().getMenuItems() != null && response.body().getData().getMenuItems().size() > 0) {
                        menuItemsNearSmartScanMilestone = response.body().getData().getMenuItems();
                    }
                    if (response.body().getData().getBuyers() != null && response.body().getData().getBuyers().size() > 0) {
                        buyersNearSmartScanMilestone = response.body().getData().getBuyers();
                    }
                    loadViewData();
                } else {
                    Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                    loadViewData();
                }
            }
        });
    }

    /**
     * Chooses one milestone to show: the buyer (isCustomer 1) when only buyers came back or when
     * the buyer needs strictly fewer remaining orders, the menu item (0) otherwise, and null when
     * neither came back. It then sets the footer and starts the hide timer.
     */
    public void loadViewData() {
        Integer isCustomer;
        congratulations.setText(getFTString("congratulations_insights_unlocked", R.string.congratulations_insights_unlocked));
        int millisInFuture;
        if (buyersNearSmartScanMilestone != null && buyersNearSmartScanMilestone.size() > 0 && menuItemsNearSmartScanMilestone != null && menuItemsNearSmartScanMilestone.size() > 0) {
            // Example: the buyer needs 5 and has 3, so 2 remain; the item needs 10 and has 9, so 1
            // remains. 2 < 1 fails, so the menu item is shown. A tie also goes to the menu item.
            if ((buyersNearSmartScanMilestone.get(0).getOrdersRequired() - buyersNearSmartScanMilestone.get(0).getOrderCount()) < (menuItemsNearSmartScanMilestone.get(0).getOrdersRequired() - menuItemsNearSmartScanMilestone.get(0).getOrderCount())) {
                isCustomer = 1;
            } else {
                isCustomer = 0;
            }
        } else if (buyersNearSmartScanMilestone != null && buyersNearSmartScanMilestone.size() > 0) {
            isCustomer = 1;
        } else if (menuItemsNearSmartScanMilestone != null && menuItemsNearSmartScanMilestone.size() > 0) {
            isCustomer = 0;
        } else {
            isCustomer = null;
        }
        // Logging is wrapped because size() throws on a null list; the exception is swallowed so
        // it never stops the method.
        try {
            CustomLog.e("Alex >>>", "isCustomer : " + isCustomer);
            CustomLog.e("Alex >>>", "buyersNearSmartScanMilestone : " + buyersNearSmartScanMilestone.size());
            CustomLog.e("Alex >>>", "menuItemsNearSmartScanMilestone : " + menuItemsNearSmartScanMilestone.size());
        } catch (Exception e) {

        }

        if (isCustomer != null && isCustomer == 1) {
            customersLayout.setVisibility(View.VISIBLE);
            customerInsightsImg.setImageResource(R.drawable.buyer_smart_scan_icon);
            customerInsights.setText(getFTString("insights_for", R.string.insights_for) + " " + buyersNearSmartScanMilestone.get(0).getFullName());

            noCustomerOfOrders.setText(buyersNearSmartScanMilestone.get(0).getOrderCount() + "");
            // Shows the count, the required count and the remaining orders; 3 of 5 shows 3, the
            // completed text with 5, and the unlock text with 2.
            noCustomerOfRequiredOrders.setText(String.format(getFTString("s_orders_completed", R.string.s_orders_completed), buyersNearSmartScanMilestone.get(0).getOrdersRequired()));
            unlockCustomerOrderCount.setText(String.format(getFTString("unlock_in_s_orders", R.string.unlock_in_s_orders), (buyersNearSmartScanMilestone.get(0).getOrdersRequired() - buyersNearSmartScanMilestone.get(0).getOrderCount())));

            // A reached milestone plays a 3-second fill from 0 to 10000 and gets an 8-second panel
            // timer, leaving about 5 seconds to show the result after the fill ends.
            if (buyersNearSmartScanMilestone.get(0).getOrderCount() >= buyersNearSmartScanMilestone.get(0).getOrdersRequired()) {
                customerInsights.setText(getFTString("unlocked_insights_for", R.string.unlocked_insights_for) + " " + buyersNearSmartScanMilestone.get(0).getFullName());
                millisInFuture = 8000;
                noCustomerOfOrdersLayout.setVisibility(View.INVISIBLE);
                // A max of 10000 gives the animation fine steps whatever the real counts are.
                customerProgress.setMax(10000);
                ProgressBarAnimation anim = new ProgressBarAnimation(customerProgress, 0, 10000);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // When the fill ends, 300 confetti particles per second stream for 3
                        // seconds from just above the top edge, reaching 50 px past each side and
                        // flying in all directions. The bar and counts then give way to the
                        // congratulations text and the footer appears. An exception here is logged
                        // and skips the remaining steps.
                        runOnUiThread(() -> {
                            try {
                                KonfettiView konfettiView = findViewById(R.id.viewKonfetti);
                                konfettiView.build()
                                        .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA, Color.BLUE, Color.RED)
                                        .setDirection(0.0, 359.0)
                                        .setSpeed(1f, 3f)
                                        .setFadeOutEnabled(true)
                                        .setTimeToLive(2000L)
                                        .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE)
                                        .addSizes(new Size(12, 5f))
                                        .setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
                                        .streamFor(300, 3000L);
                                customerProgress.setVisibility(View.GONE);
                                noCustomerOfOrdersLayout.setVisibility(View.GONE);
                                congratulations.setVisibility(View.VISIBLE);
                                if (isFromPendingOrders) {
                                    sendConfirmationLayout.setVisibility(View.VISIBLE);
                                    proceedText.setVisibility(View.GONE);
                                } else {
                                    sendConfirmationLayout.setVisibility(View.GONE);
                                    proceedText.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                CustomLog.e("Alex >>>", "Exception : " + e);
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                anim.setDuration(3000);
                customerProgress.startAnimation(anim);
            } else {
                // Not yet reached: the footer shows at once and the bar uses the real counts, e.g.
                // max 5 and progress 3, with a 3-second panel timer.
                if (isFromPendingOrders) {
                    sendConfirmationLayout.setVisibility(View.VISIBLE);
                    proceedText.setVisibility(View.GONE);
                } else {
                    sendConfirmationLayout.setVisibility(View.GONE);
                    proceedText.setVisibility(View.VISIBLE);
                }
                millisInFuture = 3000;
                noCustomerOfOrdersLayout.setVisibility(View.VISIBLE);
                customerProgress.setVisibility(View.VISIBLE);
                congratulations.setVisibility(View.GONE);
                customerProgress.setMax(buyersNearSmartScanMilestone.get(0).getOrdersRequired());
                customerProgress.setProgress(buyersNearSmartScanMilestone.get(0).getOrderCount());
            }
            customersLayout.setOnClickListener(onBuyerInsightsClickListener);
        } else if (isCustomer == null || isCustomer == 1) {
            if (isFromPendingOrders) {
                sendConfirmationLayout.setVisibility(View.VISIBLE);
                proceedText.setVisibility(View.GONE);
            } else {
                sendConfirmationLayout.setVisibility(View.GONE);
                proceedText.setVisibility(View.VISIBLE);
            }
            return;
        } else {
            // Same flow as the buyer panel, using the first menu item's name and counts and
            // opening its product details on tap. The unlock confetti here streams 200 particles
            // per second.
            customersLayout.setVisibility(View.VISIBLE);
            customerInsightsImg.setImageResource(R.drawable.product_smart_scan_icon);
            customerInsights.setText(getFTString("insights_for", R.string.insights_for) + " " + menuItemsNearSmartScanMilestone.get(0).getName());

            noCustomerOfOrders.setText(menuItemsNearSmartScanMilestone.get(0).getOrderCount() + "");
            noCustomerOfRequiredOrders.setText(String.format(getFTString("s_orders_completed", R.string.s_orders_completed), menuItemsNearSmartScanMilestone.get(0).getOrdersRequired()));
            unlockCustomerOrderCount.setText(String.format(getFTString("unlock_in_s_orders", R.string.unlock_in_s_orders), (menuItemsNearSmartScanMilestone.get(0).getOrdersRequired() - menuItemsNearSmartScanMilestone.get(0).getOrderCount())));
            if (menuItemsNearSmartScanMilestone.get(0).getOrderCount() >= menuItemsNearSmartScanMilestone.get(0).getOrdersRequired()) {
                customerInsights.setText(getFTString("unlocked_insights_for", R.string.unlocked_insights_for) + " " + menuItemsNearSmartScanMilestone.get(0).getName());
                millisInFuture = 8000;
                customerProgress.setMax(10000);
                ProgressBarAnimation anim = new ProgressBarAnimation(customerProgress, 0, 10000);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        runOnUiThread(() -> {
                            try {
                                KonfettiView konfettiView = findViewById(R.id.viewKonfetti);
                                konfettiView.build()
                                        .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA, Color.BLUE, Color.RED)
                                        .setDirection(0.0, 359.0)
                                        .setSpeed(1f, 3f)
                                        .setFadeOutEnabled(true)
                                        .setTimeToLive(2000L)
                                        .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE)
                                        .addSizes(new Size(12, 5f))
                                        .setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
                                        .streamFor(200, 3000L);
                                customerProgress.setVisibility(View.GONE);
                                noCustomerOfOrdersLayout.setVisibility(View.GONE);
                                congratulations.setVisibility(View.VISIBLE);
                                if (isFromPendingOrders) {
                                    sendConfirmationLayout.setVisibility(View.VISIBLE);
                                    proceedText.setVisibility(View.GONE);
                                } else {
                                    sendConfirmationLayout.setVisibility(View.GONE);
                                    proceedText.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                CustomLog.e("Alex >>>", "Exception : " + e);
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                anim.setDuration(3000);
                customerProgress.startAnimation(anim);
            } else {
                millisInFuture = 3000;
                noCustomerOfOrdersLayout.setVisibility(View.VISIBLE);
                customerProgress.setVisibility(View.VISIBLE);
                congratulations.setVisibility(View.GONE);
                if (isFromPendingOrders) {
                    sendConfirmationLayout.setVisibility(View.VISIBLE);
                    proceedText.setVisibility(View.GONE);
                } else {
                    sendConfirmationLayout.setVisibility(View.GONE);
                    proceedText.setVisibility(View.VISIBLE);
                }
                customerProgress.setMax(menuItemsNearSmartScanMilestone.get(0).getOrdersRequired());
                customerProgress.setProgress(menuItemsNearSmartScanMilestone.get(0).getOrderCount());
            }
            customersLayout.setOnClickListener(onMenuItemInsightsClickListener);
        }

        // Ticks every 50 ms with an empty task; only onFinish matters, hiding the panel 3 or 8
        // seconds after this point whether or not the user tapped it.
        cdt = new CountDownTimer(millisInFuture, 50) {

            public void onTick(long millisUntilFinished) {
                runOnUiThread(() -> {
                });
            }

            public void onFinish() {
                if (cdt != null) cdt.cancel();
                customersLayout.setVisibility(View.GONE);
            }

        };
        cdt.start();
    }

    /**
     * An animation that sets a ProgressBar's value rather than transforming the view, so the bar
     * fills smoothly over the duration the caller sets.
     */
    public static class ProgressBarAnimation extends Animation {
        private ProgressBar progressBar;
        private float from;
        private float to;

        public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Moves linearly from from to to by the interpolated time and truncates to int; from 0
            // to 10000 at 0.25 this sets 2500.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }

    }
}
