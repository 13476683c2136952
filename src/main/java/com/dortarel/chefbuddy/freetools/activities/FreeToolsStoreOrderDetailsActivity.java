/*
 * Shows one live-store order and lets the seller accept it, reject it, delete it, or reach the
 * buyer by phone or WhatsApp. The order arrives either as a parcelable extra or is fetched by id,
 * and is kept in the shared orderData field. loadDataToView fills the status timeline, delivery
 * block and payment block from that field, and every handler reads it afterwards. Accepting runs a
 * fixed chain: getBuyerByPhone or addNewBuyer sets a buyer id, liveStoreOrderToFTOrderRequestData
 * builds freeToolsPostOrderData, and postFTOrder submits it. Rejecting sends a status update
 * through one of two live-store endpoints. Server timestamps are parsed as UTC and shown in the
 * device time zone.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsPaymentModeAdapter;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsStoreDetailsMenuAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddNewBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddNewBuyerRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyerAddress;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsCreateOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreItemVariants;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.pojo.PostOrderVariantData;
import com.dortarel.chefbuddy.retrofit.responses.DeliveryBuyerContactDetails;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsActiveOrderStatusHistory;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuyerListResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderDeliveryDetails;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderListResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderPaymentSummary;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPostLiveStoreOrderResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsStoreOrderBuyer;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsStoreOrderStatusHistory;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsUpdateStoreOrderRequest;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsStoreOrderDetailsActivity extends BaseActivity {

    private CircleImageView buyerAvatar, buyerAvatarLayout;
    private TextView buyerNameText, amountText, deliveryChargeHeaderText,totalPendingHeaderText,paymentModeHeaderText,itemCostHeaderText,markDeliveredText,orderAmountText,pendingHeaderText,paymentStatusText;
    private RobotoRegularTextView orderDeliveredHeader, orderDeliveredDate, orderConfirmedHeader, orderConfirmedDate,orderPlacedHeader, orderPlacedDate, deliveryAddress, feedback;
    private RobotoMediumTextView edit, orderStatusHeader,deliveryAddressHeaderText,ratingHeader, feedbackHeader;
    private LinearLayout callBuyerLayout, partialPaymentLayout;
    private TextView dateText, buyerAddressText, deliveryTimeText, buyerNoteText, sendConfirmationText, deliveryDetailsHeaderText,
            totalAmountText, paymentModeText, partialPaymentText, deliveryStatusText,
            pendingAmountText,discountAmountText,alreadyPaidAmountText,deliveryCharge,orderDetailsHeaderText,callText,discountHeaderText,alreadyPaidHeaderText;
    private LinearLayout discountAmountLayout, alreadyPaidLayout, pendingAmountLayout,orderAmountLayout,orderStatusLayout,orderRatingLayout,deliveryChargeLayout;
    /**
     * orderId comes from the intent and is used only when no parcelable order was passed. The four
     * date strings are set by loadDataToView from the status history, already formatted for
     * display, and stay null for a status the history lacks. A non-null rejecetedDate switches the
     * timeline to its rejected layout.
     */
    private String orderId = null, deliveredDate = null, rejecetedDate = null, confirmedDate = null, placedDate = null;
    private RecyclerView itemsRecyclerView;
    private ImageView orderPlacedImg,orderConfirmedImg,orderDeliveredImg;
    private RecyclerView paymentModeRecyclerView;

    private LinearLayout deliveryAddressLayout;

    private View dividerOne,dividerTwo;
    private TextView acceptOrderText,rejectOrderText;
    private boolean proceed = true;

    /**
     * Payload for the create-order call. liveStoreOrderToFTOrderRequestData creates it and
     * postFTOrder completes and sends it, so it must be built before postFTOrder runs.
     */
    private FreeToolsPostOrderData freeToolsPostOrderData;

    private int paymentStatusToUpdate;
    /**
     * Returned to the caller as the isDataChanged extra by setResultAndNavigateBack.
     */
    private boolean isDataChanged = false;
    private boolean showPaymentStatusReset = false;
    private ImageView optionsIcon;

    private View paidDivider;
    private RatingBar ratingBar;

    private BottomSheetDialog dialog;
    /**
     * Delivery day and time as shown on screen, both written by loadDataToView while it formats
     * the delivery time.
     */
    private String deliveryDateForConfirmation;
    private  String deliveryTimeForConfirmation;
    private int remainingAdvanceAmount;
    private double deductAmount;
    /**
     * Single source of truth for the screen. It is filled from the intent or from
     * getLiveStoreOrder, and loadDataToView and the accept flow write into it (color code, payment
     * summary, buyer id, delivery charge).
     */
    private FreeToolsLiveStoreOrderData orderData;
    private TextView paidHeaderText;

    private FreeToolsStoreDetailsMenuAdapter menuAdapter;
    private FreeToolsPaymentModeAdapter paymentModeAdapter;
    private BottomSheetDialog storeOrdersAcceptBottomSheet;
    private View storeOrdersAcceptSheetView;
    private View addNoteRejectedOrderSheetView;
    private BottomSheetDialog addNoteRejectedOrderBottomSheet;
    private BottomSheetDialog storeOrdersOptionsBottomSheet;
    private View storeOrdersOptionsSheetView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tools_active_order_details);
        // Extras are read before any view work so loadDataToView can pick its data source below.
        // When both orderData and orderId are present, the parcelable order wins and no fetch is
        // made.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("orderData")) {
                orderData = getIntent().getParcelableExtra("orderData");
            }
            if (getIntent().hasExtra("orderId")) {
                orderId = getIntent().getStringExtra("orderId");
            }
            if (getIntent().hasExtra("showPaymentStatusResetPopUp")) {
                showPaymentStatusReset = getIntent().getBooleanExtra("showPaymentStatusResetPopUp", false);
            }
            // Only the presence of this key matters; its value is never read, so any value shows
            // the "order updated" dialog.
            if (getIntent().hasExtra("showEditSuccessToast")) {
                showWebsiteStatsInfoDialog(getFTString("ftlod_order_has_been_updated", R.string.ftlod_order_has_been_updated), null);
            }

        }
        setUpToolBar();
        setToolBarTitle(getFTString("active_order_details", R.string.active_order_details));
        changeBackIcon(R.drawable.back_white);
        // The order matters: findViews fills the view fields that initRecyclerView,
        // setLocalizationStaticLabels and the bottom-sheet builders use. The sheets are built
        // before any data loads because the click handlers that loadDataToView attaches show them.
        findViews();
        initRecyclerView();
        setLocalizationStaticLabels();
        initBottomSheetStoreOrdersOptions();
        initBottomSheetAcceptOrder();
        initBottomSheetAddNoteRejectedOrder();
        // Three ways to start: show the passed order at once, fetch it by id (loadDataToView then
        // runs later from the callback), or close the screen when neither extra exists.
        if (orderData != null) {
            loadDataToView();
        } else if (orderId != null) {
            getLiveStoreOrder();
        }else {
            finish();
        }
        // The buyer note stays hidden in every case, because loadDataToView never touches this
        // view, not even when it runs later after a fetch.
        buyerNoteText.setVisibility(View.GONE);
    }

    /**
     * Builds the options sheet once per screen. Only the call and WhatsApp rows are visible
     * because the delete row is hidden. onOptionsIconClick shows this sheet only while the order
     * is PENDING.
     */
    private void initBottomSheetStoreOrdersOptions() {
        storeOrdersOptionsSheetView  = LayoutInflater.from(FreeToolsStoreOrderDetailsActivity.this).inflate(R.layout.bottoms_sheet_free_tools_store_orders_options, null);

        RobotoMediumTextView optionsHeader = storeOrdersOptionsSheetView.findViewById(R.id.options_header_text);
        optionsHeader.setText(getFTString("options", R.string.options));

        TextView callBuyer = storeOrdersOptionsSheetView.findViewById(R.id.callBuyer);
        TextView whatsApp = storeOrdersOptionsSheetView.findViewById(R.id.whatsApp);
        TextView deleteOrder = storeOrdersOptionsSheetView.findViewById(R.id.deleteOrder);

        callBuyer.setText(getFTString("order_call_buyer", R.string.order_call_buyer));
        whatsApp.setText(getFTString("whatsapp_buyer", R.string.whatsapp_buyer));
        deleteOrder.setText(getFTString("delete_order", R.string.delete_order));

        callBuyer.setVisibility(View.VISIBLE);
        whatsApp.setVisibility(View.VISIBLE);
        deleteOrder.setVisibility(View.GONE);

        callBuyer.setOnClickListener((v)->onCallBuyerOptionClick(v));

        whatsApp.setOnClickListener((v)-> onWhatsAppBuyerOptionClick(v));

        storeOrdersOptionsBottomSheet = new BottomSheetDialog(this);
        storeOrdersOptionsBottomSheet.setContentView(storeOrdersOptionsSheetView);
    }

    /**
     * Opens a WhatsApp chat with the buyer. The intent is aimed first at the package
     * com.whatsapp.w4b; if startActivity throws because no activity handles it, the catch rebuilds
     * the same intent for com.whatsapp. If both fail, a toast asks the user to install WhatsApp.
     */
    private void onWhatsAppBuyerOptionClick(View v) {
        if(storeOrdersOptionsBottomSheet!=null)
            storeOrdersOptionsBottomSheet.hide();
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            String phoneNumber = "";
            if(orderData!=null && orderData.getBuyer()!=null && orderData.getBuyer().getContact()!=null && orderData.getBuyer().getContact().getPhone()!=null)
                phoneNumber = orderData.getBuyer().getContact().getPhone();
            // Normalises the number before adding the 91 prefix. For example "+91 98765 43210"
            // loses "+" and spaces to give "919876543210", keeps its last 10 digits "9876543210",
            // and becomes "919876543210". "09876543210" loses its leading zero and gives the same
            // result. The regex keeps a lone zero, so "000" becomes "0". With no phone, the chat
            // link carries an empty phone value.
            if(phoneNumber!=null && phoneNumber.length()>0) {
                phoneNumber = phoneNumber.replace("+","");
                phoneNumber = phoneNumber.replace(" ","");
                phoneNumber = phoneNumber.replaceFirst("^0+(?!$)", "");
                if(phoneNumber.length()>10)
                    phoneNumber = phoneNumber.substring(phoneNumber.length()-10);
                phoneNumber = "91"+phoneNumber;
            }
            String url = "https://api.whatsapp.com/send?phone=" + phoneNumber;
            i.setPackage("com.whatsapp.w4b");
            i.setData(Uri.parse(url));
            startActivity(i);
        }catch (Exception e){
            // Second attempt with the other package name, using the same normalisation as above.
            try{
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                String phoneNumber = "";
                if(orderData!=null && orderData.getBuyer()!=null && orderData.getBuyer().getContact()!=null && orderData.getBuyer().getContact().getPhone()!=null)
                    phoneNumber = orderData.getBuyer().getContact().getPhone();
                if(phoneNumber!=null && phoneNumber.length()>0) {
                    phoneNumber = phoneNumber.replace("+","");
                    phoneNumber = phoneNumber.replace(" ","");
                    phoneNumber = phoneNumber.replaceFirst("^0+(?!$)", "");
                    if(phoneNumber.length()>10)
                        phoneNumber = phoneNumber.substring(phoneNumber.length()-10);
                    phoneNumber = "91"+phoneNumber;

                }
                String url = "https://api.whatsapp.com/send?phone=" + phoneNumber;
                i.setPackage("com.whatsapp");
                i.setData(Uri.parse(url));
                startActivity(i);
            }catch (Exception ex){
                Toast.makeText(mContext, getFTString("toast_install_whatsapp", R.string.toast_install_whatsapp), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call,
     * so no call permission is involved. With no phone on the order, only the sheet is hidden.
     */
    private void onCallBuyerOptionClick(View v) {
        if(storeOrdersOptionsBottomSheet!=null)
            storeOrdersOptionsBottomSheet.hide();
        if(orderData!=null && orderData.getBuyer()!=null && orderData.getBuyer().getContact()!=null && orderData.getBuyer().getContact().getPhone()!=null){
            String phoneNumber = orderData.getBuyer().getContact().getPhone();
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
            startActivity(callIntent);
        }

    }

    /**
     * Builds the reject sheet shown by onRejectOrderClick. Its two buttons reject in different
     * ways: Skip uses the bulk status endpoint with no note, and Add Note uses the single-order
     * endpoint with the typed note.
     */
    private void initBottomSheetAddNoteRejectedOrder() {
        addNoteRejectedOrderSheetView = LayoutInflater.from(mContext).inflate(R.layout.bottom_sheet_free_tools_store_order_reject_add_note, null);
        RobotoBoldTextView rejectedHeader = addNoteRejectedOrderSheetView.findViewById(R.id.rejectedHeader);
        RobotoRegularTextView rejectedMsg = addNoteRejectedOrderSheetView.findViewById(R.id.rejectedMsg);
        RobotoMediumTextView optionalNoteHeader = addNoteRejectedOrderSheetView.findViewById(R.id.optionalNoteHeader);
        RobotoRegularEditText optionalNote = addNoteRejectedOrderSheetView.findViewById(R.id.optionalNote);
        RobotoMediumTextView skip = addNoteRejectedOrderSheetView.findViewById(R.id.skip);
        RobotoMediumTextView addNote = addNoteRejectedOrderSheetView.findViewById(R.id.addNote);
        rejectedHeader.setText(getFTString("ftso_order_rejected", R.string.ftso_order_rejected));
        rejectedMsg.setText(getFTString("ftso_rejected_msg", R.string.ftso_rejected_msg));
        optionalNoteHeader.setText(getFTString("ftso_optional_note", R.string.ftso_optional_note));
        optionalNote.setHint(getFTString("ftso_buyer_note_hint", R.string.ftso_buyer_note_hint));
        skip.setText(getFTString("skip", R.string.skip));
        addNote.setText(getFTString("add_note", R.string.add_note));

        optionalNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Dims Add Note to 0.54 alpha while the note is empty. The button stays clickable,
                // and onAddNoteRejectClick checks the text again.
                if(s!=null && s.length()>0)
                    addNote.setAlpha(1f);
                else
                    addNote.setAlpha(0.54f);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        skip.setOnClickListener((v)->onSkipRejectNoteClick(optionalNote,v));

        addNote.setOnClickListener((v)->onAddNoteRejectClick(optionalNote,v));
        addNoteRejectedOrderBottomSheet = new BottomSheetDialog(this);
        addNoteRejectedOrderBottomSheet.setContentView(addNoteRejectedOrderSheetView);
    }

    /**
     * Clears the field so the next opening of the sheet starts empty, then rejects with a null
     * note through the bulk endpoint.
     */
    private void onSkipRejectNoteClick(RobotoRegularEditText optionalNote, View v) {
        if(addNoteRejectedOrderBottomSheet!=null)
            addNoteRejectedOrderBottomSheet.dismiss();
        optionalNote.setText("");
        updateOrderStatusBulk("REJECTED",null);
    }

    /**
     * The sheet closes whether or not a note was typed. An empty note only shows a toast and sends
     * nothing, so the order stays as it was until the user tries again.
     */
    private void onAddNoteRejectClick(RobotoRegularEditText optionalNote, View v) {
        if(addNoteRejectedOrderBottomSheet!=null)
            addNoteRejectedOrderBottomSheet.dismiss();
        if(optionalNote.getText()!=null && optionalNote.getText().length()>0)
            updateOrderStatus("REJECTED",optionalNote.getText().toString());
        else
            Toast.makeText(this, getFTString("enter_valid_note", R.string.enter_valid_note), Toast.LENGTH_SHORT).show();
        optionalNote.setText("");
    }

    /**
     * Builds the confirm sheet, which asks for an optional delivery charge before the order is
     * accepted. The notify-buyer line is labelled but hidden.
     */
    private void initBottomSheetAcceptOrder() {
        storeOrdersAcceptSheetView = LayoutInflater.from(FreeToolsStoreOrderDetailsActivity.this).inflate(R.layout.bottom_sheet_free_tools_store_order_confirm, null);
        RobotoBoldTextView optionalDeliveryChargeHeader = storeOrdersAcceptSheetView.findViewById(R.id.optionalDeliveryChargeHeader);
        RobotoMediumTextView optionalDeliveryChargeMsg = storeOrdersAcceptSheetView.findViewById(R.id.optionalDeliveryChargeMsg);
        RobotoRegularEditText optionalDeliveryCharge = storeOrdersAcceptSheetView.findViewById(R.id.optionalDeliveryCharge);
        RobotoRegularTextView notifyBuyer = storeOrdersAcceptSheetView.findViewById(R.id.notifyBuyer);
        RobotoMediumTextView cancel = storeOrdersAcceptSheetView.findViewById(R.id.cancel);
        RobotoMediumTextView confirm = storeOrdersAcceptSheetView.findViewById(R.id.confirmOrder);

        notifyBuyer.setVisibility(View.GONE);

        optionalDeliveryChargeHeader.setText(getFTString("ftso_confirm_delivery_charge", R.string.ftso_confirm_delivery_charge));
        optionalDeliveryChargeMsg.setText(getFTString("ftso_optional_delivery_charge", R.string.ftso_optional_delivery_charge));
        notifyBuyer.setText(getFTString("ftso_notify_buyer_delivery_charge", R.string.ftso_notify_buyer_delivery_charge));
        cancel.setText(getFTString("cancel_caps", R.string.cancel_caps));
        confirm.setText(getFTString("ftso_confirm_order", R.string.ftso_confirm_order));

        optionalDeliveryCharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cancel.setOnClickListener((v)-> onCancelOrderConfirmClick(optionalDeliveryCharge, v));

        confirm.setOnClickListener((v)-> onConfirmOrderClick(optionalDeliveryCharge, v));
        storeOrdersAcceptBottomSheet = new BottomSheetDialog(this);
        storeOrdersAcceptBottomSheet.setContentView(storeOrdersAcceptSheetView);
    }

    /**
     * A typed charge overrides the delivery charge in the order's delivery details, and an empty
     * details object is created first when none exists. The text must be a whole number for
     * Integer.parseInt. After that it follows the same buyer-resolution chain as
     * onAcceptOrderClick, and the progress dialog shown here is hidden at the end of that chain.
     */
    private void onConfirmOrderClick(RobotoRegularEditText optionalDeliveryCharge, View v) {
        if(storeOrdersAcceptBottomSheet!=null)
            storeOrdersAcceptBottomSheet.dismiss();
        if(optionalDeliveryCharge.getText()!=null && optionalDeliveryCharge.getText().length()>0){
            if(orderData.getDeliveryDetails()!=null)
                orderData.getDeliveryDetails().setDeliveryCharge(Integer.parseInt(optionalDeliveryCharge.getText().toString()));
            else {
                orderData.setDeliveryDetails(new FreeToolsLiveStoreOrderDeliveryDetails());
                orderData.getDeliveryDetails().setDeliveryCharge(Integer.parseInt(optionalDeliveryCharge.getText().toString()));
            }
        }
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));

        // Buyer resolution order: look up by phone when the order has one; otherwise create a
        // buyer named after the service buyer name if that is non-empty, else after the plain
        // buyer name, with no phone.
        if(orderData.getBuyer()!=null && orderData.getBuyer().getContact()!=null && orderData.getBuyer().getContact().getPhone()!=null)
            getBuyerByPhone(orderData.getBuyer().getContact().getPhone());
        else if(orderData.getFreetoolServiceBuyerName()!=null && orderData.getFreetoolServiceBuyerName().length()>0)
            addNewBuyer(orderData.getFreetoolServiceBuyerName(),null);
        else
            addNewBuyer(orderData.getBuyerName(),null);

        optionalDeliveryCharge.setText("");
    }

    /**
     * Cancelling discards the typed charge, so the field is empty the next time the sheet opens.
     */
    private void onCancelOrderConfirmClick(RobotoRegularEditText optionalDeliveryCharge, View v) {
        if(storeOrdersAcceptBottomSheet!=null)
            storeOrdersAcceptBottomSheet.dismiss();
        optionalDeliveryCharge.setText("");
    }

    /**
     * Must run after findViews. Disabling nested scrolling stops both lists from taking nested
     * scroll events, so scrolling passes to the enclosing layout.
     */
    private void initRecyclerView(){
        itemsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        itemsRecyclerView.setNestedScrollingEnabled(false);

        paymentModeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        paymentModeRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Binds every view field once. Later code assumes these ids exist in the inflated layout.
     */
    private void findViews() {
        deliveryCharge       = findViewById(R.id.deliveryCharge);
        edit                  = findViewById(R.id.edit);
        buyerAvatarLayout    = findViewById(R.id.text_menu_img);
        buyerNameText        = findViewById(R.id.text_menu_creator_title);
        buyerAddressText     = findViewById(R.id.text_menu_creator_msg);
        callBuyerLayout      = findViewById(R.id.call_buyer_layout);
        deliveryTimeText     = findViewById(R.id.delivery_time_text);
        amountText           = findViewById(R.id.amount_text);
        buyerNoteText        = findViewById(R.id.buyer_note_text);
        dateText             = findViewById(R.id.date_text);
        itemsRecyclerView    = findViewById(R.id.items_recycler_view);
        totalAmountText      = findViewById(R.id.total_amount_text);
        paymentModeText      = findViewById(R.id.payment_mode_text);
        markDeliveredText    = findViewById(R.id.mark_delivered_text);
        paidDivider          = findViewById(R.id.paid_divider);
        partialPaymentLayout = findViewById(R.id.paid_layout);
        partialPaymentText   = findViewById(R.id.partial_payment_amount_text);
        optionsIcon          = findViewById(R.id.options_icon);
        deliveryStatusText   = findViewById(R.id.delivered_text);
        paymentStatusText = findViewById(R.id.paid_text);
        paymentModeRecyclerView = findViewById(R.id.payment_mode_recycler_view);
        sendConfirmationText = findViewById(R.id.send_confirmation_text);
        rejectOrderText = findViewById(R.id.reject_order_text);
        acceptOrderText = findViewById(R.id.accept_order_text);
        orderAmountLayout = findViewById(R.id.orderAmountLayout);
        orderAmountText = findViewById(R.id.order_amount_text);
        discountAmountLayout = findViewById(R.id.discountAmountLayout);
        discountAmountText = findViewById(R.id.discount_amount_text);
        alreadyPaidLayout = findViewById(R.id.alreadyPaidLayout);
        alreadyPaidAmountText = findViewById(R.id.already_paid_amount_text);
        orderStatusLayout = findViewById(R.id.orderStatusLayout);
        orderStatusHeader = findViewById(R.id.orderStatusHeader);
        orderPlacedImg = findViewById(R.id.orderPlacedImg);
        orderPlacedHeader=findViewById(R.id.orderPlacedHeader);
        orderPlacedDate=findViewById(R.id.orderPlacedDate);
        dividerOne=findViewById(R.id.dividerOne);
        orderConfirmedImg = findViewById(R.id.orderConfirmedImg);
        orderConfirmedHeader=findViewById(R.id.orderConfirmedHeader);
        orderConfirmedDate=findViewById(R.id.orderConfirmedDate);
        dividerTwo=findViewById(R.id.dividerTwo);
        orderDeliveredImg=findViewById(R.id.orderDeliveredImg);
        orderDeliveredHeader=findViewById(R.id.orderDeliveredHeader);
        orderDeliveredDate=findViewById(R.id.orderDeliveredDate);
        orderRatingLayout = findViewById(R.id.orderRatingLayout);
        ratingHeader = findViewById(R.id.ratingHeader);
        ratingBar = findViewById(R.id.ratingBar);
        feedbackHeader = findViewById(R.id.feedbackHeader);
        feedback=findViewById(R.id.feedback);
        // The rating block is hidden here, and nothing else in this class makes it visible again.
        orderRatingLayout.setVisibility(View.GONE);
        deliveryAddress = findViewById(R.id.deliveryAddress);
        deliveryAddressLayout = findViewById(R.id.deliveryAddressLayout);
        deliveryChargeLayout = findViewById(R.id.deliveryChargeLayout);
        pendingAmountLayout = findViewById(R.id.pending_amount_layout);
        pendingAmountText = findViewById(R.id.pending_amount_text);
        callText = findViewById(R.id.call_text);

        //LOCALIZATION

        deliveryAddressHeaderText=findViewById(R.id.delivery_address_header_text);
        // Header views whose text comes from localized strings, set in setLocalizationStaticLabels
        // and partly rewritten by loadDataToView.
        deliveryDetailsHeaderText=findViewById(R.id.delivery_details_header_text);
        alreadyPaidHeaderText = findViewById(R.id.already_paid_header_text);
        pendingHeaderText = findViewById(R.id.pending_header_text);
        orderDetailsHeaderText = findViewById(R.id.order_details_header_text);
        itemCostHeaderText = findViewById(R.id.item_cost_header_text);
        deliveryChargeHeaderText = findViewById(R.id.delivery_charge_header_text);
        discountHeaderText = findViewById(R.id.discount_header_text);
        paidHeaderText = findViewById(R.id.paid_header_text);
        totalPendingHeaderText = findViewById(R.id.total_pending_header_text);
        paymentModeHeaderText = findViewById(R.id.payment_mode_header_text);
    }

    /**
     * Fills the whole screen from orderData, which must be non-null; onCreate and the
     * getLiveStoreOrder callback both make sure it is. Besides the views, it writes to orderData
     * (color code, a rebuilt payment summary) and to the date fields, and it attaches the click
     * handlers for accept, reject and options.
     */
    public void loadDataToView(){

        // The service buyer name, when non-empty, takes priority over the plain buyer name.
        if (orderData.getFreetoolServiceBuyerName() != null && orderData.getFreetoolServiceBuyerName().length() > 0){
            buyerNameText.setText(orderData.getFreetoolServiceBuyerName());
        }else {
            buyerNameText.setText(orderData.getBuyerName());
        }
        // Avatar choice: a remote profile image through Glide with a placeholder; otherwise a
        // drawn initials badge when the buyer has a name. With no buyer object the avatar view
        // keeps its layout default.
        if(orderData.getBuyer()!=null){
            if(orderData.getBuyer().getProfileImageUrl()!=null && orderData.getBuyer().getProfileImageUrl().length()>0){
                Glide.with(this).load(orderData.getBuyer().getProfileImageUrl()).dontAnimate().placeholder
                        (R.drawable.private_kitchen_default_contact_icon).into(buyerAvatarLayout);
            }else if(orderData.getBuyer().getName()!=null){
                ColorGenerator generator = ColorGenerator.MATERIAL;
                int color = -1;
                // The random color is stored back on orderData, so later reads of the order reuse
                // the same badge color instead of drawing a new one.
                if(orderData.getColorCode()!=null){
                    color = orderData.getColorCode();
                }else{
                    orderData.setColorCode(generator.getRandomColor());
                    color = orderData.getColorCode();
                }
                // 48 dp is turned into pixels for the badge; at a density of 2.0 that is 96 px. A
                // corner radius of half the width (48 px) makes the rounded rectangle a circle.
                float resizeFactor = 48f;
                float widthPixel= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, resizeFactor, mContext.getResources().getDisplayMetrics());
                float heightPixel= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, resizeFactor, mContext.getResources().getDisplayMetrics());
                TextDrawable drawable1 = null;
                if(orderData.getBuyer().getName()!=null && orderData.getBuyer().getName().length()>0){

                    try {
                        // Initials are the first character of the name plus the first character of
                        // the second space-separated word, upper-cased by the builder: "ab cd"
                        // gives "AC" and "ab" gives "A". With a double space, "ab  cd" splits as
                        // ["ab", "", "cd"], so the empty second word adds nothing and the badge
                        // shows "A".
                        String bName = ""+orderData.getBuyer().getName().charAt(0);
                        if(orderData.getBuyer().getName().split(" ")!=null
                                && orderData.getBuyer().getName().split(" ").length>1
                                && orderData.getBuyer().getName().split(" ")[1]!=null
                                && orderData.getBuyer().getName().split(" ")[1].length()>0){
                            bName=bName+orderData.getBuyer().getName().split(" ")[1].charAt(0);
                        }

                        drawable1 = TextDrawable.builder().beginConfig().toUpperCase().width(Math.round(widthPixel)).height(Math.round(
                                heightPixel)).endConfig().buildRoundRect(bName,
                                color, Math.round(widthPixel/2));

                        this.buyerAvatarLayout.setImageDrawable(drawable1);
                    }catch (Exception e){
                        drawable1 = TextDrawable.builder().beginConfig().toUpperCase().width(Math.round(widthPixel)).height(Math.round(
                                heightPixel)).endConfig().buildRoundRect("--", color, Math.round(widthPixel/2));
                        this.buyerAvatarLayout.setImageDrawable(drawable1);
                    }
                }else{
                    drawable1 = TextDrawable.builder().beginConfig().toUpperCase().width(Math.round(widthPixel)).height(Math.round(
                            heightPixel)).endConfig().buildRoundRect("--", color, Math.round(widthPixel/2));
                    this.buyerAvatarLayout.setImageDrawable(drawable1);
                }

            }
        }


        // Scans the history once and keeps one formatted date per known status; if a status
        // repeats, the later entry wins. getOrderStatusDateString returns null for an unparsable
        // timestamp, so that milestone behaves as if absent. Statuses other than these four are
        // ignored.
        if(orderData!=null){
            if(orderData.getStatusHistory()!=null && orderData.getStatusHistory().size()>0){
                CustomLog.e("Alex >>>", "Status array : "+orderData.getStatusHistory().size());
                for(FreeToolsStoreOrderStatusHistory statusHistory : orderData.getStatusHistory()){
                    CustomLog.e("Alex >>>", statusHistory.getStatus()+" timestamp : "+getOrderStatusDateString(statusHistory.getTimestamp()));
                    if(statusHistory.getStatus().equalsIgnoreCase("PENDING")){
                        placedDate = getOrderStatusDateString(statusHistory.getTimestamp());
                    }else if(statusHistory.getStatus().equalsIgnoreCase("CONFIRMED")){
                        confirmedDate = getOrderStatusDateString(statusHistory.getTimestamp());
                    }else if(statusHistory.getStatus().equalsIgnoreCase("DELIVERED")){
                        deliveredDate = getOrderStatusDateString(statusHistory.getTimestamp());
                    }else if(statusHistory.getStatus().equalsIgnoreCase("REJECTED")) {
                        rejecetedDate = getOrderStatusDateString(statusHistory.getTimestamp());
                    }
                }

                CustomLog.e("Alex >>>", "placedDate timestamp : "+placedDate);
                CustomLog.e("Alex >>>", "confirmedDate timestamp : "+confirmedDate);
                CustomLog.e("Alex >>>", "deliveredDate timestamp : "+deliveredDate);

                // The timeline is shown when placed, confirmed or delivered has a date. A history
                // holding only REJECTED therefore hides the whole timeline.
                if(placedDate==null && confirmedDate==null && deliveredDate==null){
                    orderStatusLayout.setVisibility(View.GONE);
                }else{
                    orderStatusLayout.setVisibility(View.VISIBLE);
                }

                //Normal order
                if(rejecetedDate==null) {
                    if (placedDate != null) {
                        orderPlacedDate.setText(placedDate);
                    }
                    if (confirmedDate != null) {
                        orderConfirmedDate.setText(confirmedDate);
                    }
                    if (deliveredDate != null) {
                        orderDeliveredDate.setText(deliveredDate);
                    }

                    // Delivered controls the second divider and the delivered row. Confirmed
                    // controls the first divider and the confirmed row. Each check is independent,
                    // so a delivered order without a confirmed entry shows the second divider done
                    // and the first grey.
                    if (this.deliveredDate != null) {
                        dividerTwo.setBackgroundColor(getResources().getColor(R.color.profile_milestones));
                        orderDeliveredImg.setImageResource(R.drawable.order_delivered);
                        orderDeliveredHeader.setText(getFTString("ftso_order_delivered", R.string.ftso_order_delivered));
                    } else {
                        dividerTwo.setBackgroundColor(getResources().getColor(R.color.profile_milestones_grey));
                        orderDeliveredImg.setImageResource(R.drawable.order_delivery_pending);
                        orderDeliveredHeader.setText(getFTString("order_yet_to_be_delivered", R.string.order_yet_to_be_delivered));
                        orderDeliveredDate.setText("-");
                    }
                    if (this.confirmedDate != null) {
                        dividerOne.setBackgroundColor(getResources().getColor(R.color.profile_milestones));
                        orderConfirmedImg.setImageResource(R.drawable.order_confirmed);
                        orderConfirmedHeader.setText(getFTString("order_confirmed", R.string.order_confirmed));
                    } else {

                        dividerOne.setBackgroundColor(getResources().getColor(R.color.profile_milestones_grey));
                        orderConfirmedImg.setImageResource(R.drawable.order_confirmed_pending);
                        orderConfirmedHeader.setText(getFTString("order_yet_to_be_confirmed", R.string.order_yet_to_be_confirmed));
                        orderConfirmedDate.setText("-");
                    }
                }else{
                    if (placedDate != null) {
                        orderPlacedDate.setText(placedDate);
                    }
                    orderConfirmedDate.setText(rejecetedDate);
                    dividerOne.setBackgroundColor(getResources().getColor(R.color.dark_orange));
                    orderPlacedImg.setImageResource(R.drawable.order_placed_rejected);
                    orderConfirmedImg.setImageResource(R.drawable.order_confirmed_rejected);
                    orderConfirmedHeader.setText(getFTString("ftso_order_rejected_by", R.string.ftso_order_rejected_by)+" "+preferences.getStoreName());
                    dividerTwo.setVisibility(View.GONE);
                    orderDeliveredImg.setVisibility(View.GONE);
                    orderDeliveredHeader.setVisibility(View.GONE);
                    orderDeliveredDate.setVisibility(View.GONE);
                }
            }else{
                orderStatusLayout.setVisibility(View.GONE);
            }
        }

        // The payment badge and the edit action are always hidden here; only the delivery status
        // badge is shown.
        paymentStatusText.setVisibility(View.GONE);
        deliveryStatusText.setVisibility(View.VISIBLE);
        edit.setVisibility(View.GONE);

        // Click handlers are attached here rather than in onCreate because they read orderData,
        // which exists only once this method runs.
        optionsIcon.setOnClickListener((v)->onOptionsIconClick(v));

        acceptOrderText.setOnClickListener((v)-> onAcceptOrderClick(v));

        rejectOrderText.setOnClickListener((v)->onRejectOrderClick(v));
        // getStatus() must be non-null here. PENDING shows accept and reject. REJECTED and
        // NOT_ACCEPTED hide every action and swap the options icon for a delete icon, which
        // matches onOptionsIconClick deleting any non-PENDING order. Other statuses keep the
        // buttons as the layout defines them.
        if(orderData!=null && orderData.getStatus().equalsIgnoreCase("PENDING")){
            deliveryStatusText.setText(getFTString("pending", R.string.pending));
            deliveryStatusText.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            deliveryStatusText.setBackground(getResources().getDrawable(R.drawable.grey_rectangle_2_dp_radius));
            acceptOrderText.setVisibility(View.VISIBLE);
            rejectOrderText.setVisibility(View.VISIBLE);
            markDeliveredText.setVisibility(View.GONE);
            sendConfirmationText.setVisibility(View.GONE);
        }else if(orderData!=null && (orderData.getStatus().equalsIgnoreCase("REJECTED")||orderData.getStatus().equalsIgnoreCase("NOT_ACCEPTED"))){
            orderPlacedImg.setImageResource(R.drawable.order_placed_rejected);
            deliveryStatusText.setText(getFTString("ftso_rejected", R.string.ftso_rejected));
            deliveryStatusText.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            deliveryStatusText.setBackground(getResources().getDrawable(R.drawable.grey_rectangle_2_dp_radius));
            optionsIcon.setImageResource(R.drawable.delete_white);
            acceptOrderText.setVisibility(View.GONE);
            rejectOrderText.setVisibility(View.GONE);
            markDeliveredText.setVisibility(View.GONE);
            sendConfirmationText.setVisibility(View.GONE);
        }
        if(orderData!=null){
            if(orderData.getPaymentSummary()!=null){

                // A positive delivery charge is shown as rupees, anything else as ₹0. The text is
                // set again further down whenever a positive charge exists.
                if(orderData.getDeliveryCharge()!=null && orderData.getDeliveryCharge()>0){
                    deliveryCharge.setText(getResources().getString(R.string.rupee_symboll)+""+ (orderData.getDeliveryCharge()));
                }else{
                    deliveryCharge.setText(getResources().getString(R.string.rupee_symboll)+""+ (0));
                }


            }
        }
        deliveryAddressHeaderText.setText(getFTString("order_delivery_address", R.string.order_delivery_address));
        deliveryDetailsHeaderText.setText(getFTString("order_delivery_details", R.string.order_delivery_details));
        // The header texts are first set to delivery wording on every load, then switched to
        // pickup wording only when the mode is pick_up and an address is present.
        if(orderData!=null
                && orderData.getDeliveryDetails()!=null
                && orderData.getDeliveryDetails().getAddress()!=null
                && orderData.getDeliveryDetails().getAddress().length()>0
                && orderData.getDeliveryDetails().getMode()!=null
                && orderData.getDeliveryDetails().getMode().equalsIgnoreCase("pick_up")){
            deliveryAddressHeaderText.setText(getFTString("pickup_address", R.string.pickup_address));
            deliveryDetailsHeaderText.setText(getFTString("pickup_details", R.string.pickup_details));
        }

        if(orderData!=null
                && orderData.getDeliveryDetails()!=null
                && orderData.getDeliveryDetails().getAddress()!=null
                && orderData.getDeliveryDetails().getAddress().length()>0){
            deliveryAddressLayout.setVisibility(View.VISIBLE);
            deliveryAddress.setText(orderData.getDeliveryDetails().getAddress());
        }else{
            deliveryAddressLayout.setVisibility(View.GONE);
        }
        // Delivery time is stored as a UTC ISO string with milliseconds and a literal Z. For
        // example 13:30:00.000Z formats as "07:00 PM" in a UTC+5:30 zone, with the day in "dd MMM,
        // yyyy".
        SimpleDateFormat parser=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        parser.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = null; String time = null; String dateString = null;
            // A missing deliveryDetails object ends in the catch below, which hides both the date
            // and the time texts. A missing time leaves time and dateString null, so both texts
            // are hidden by the checks that follow.
            if(orderData.getDeliveryDetails().getTime()!=null) {
                date = parser.parse(orderData.getDeliveryDetails().getTime());
                SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
                format.setTimeZone(TimeZone.getDefault());
                time = format.format(date);

                SimpleDateFormat formatDate = new SimpleDateFormat("dd MMM, yyyy");
                formatDate.setTimeZone(TimeZone.getDefault());
                dateString = formatDate.format(date);

                deliveryDateForConfirmation = dateString;

            }
            if(time!=null){
                deliveryTimeText.setVisibility(View.VISIBLE);
                deliveryTimeText.setText(time+"\n"+dateString);
                deliveryTimeForConfirmation = time;
            }else{
                deliveryTimeText.setVisibility(View.GONE);
            }
            // dateText shows the delivery day computed above after the "ordered on" label; it has
            // no separate order date.
            if(dateString!=null){
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(getFTString("ordered_on", R.string.ordered_on) + " "+dateString);
            }else{
                dateText.setVisibility(View.GONE);
            }
        } catch (Exception error) {
            error.printStackTrace();
            dateText.setVisibility(View.GONE);
            deliveryTimeText.setVisibility(View.GONE);
        }
        if(orderData.getPaymentSummary()!=null){
            amountText.setText(orderData.getPaymentSummary().getTotalAmount()+"");
        }else{
            // Without a payment summary, the total is rebuilt from items plus variants. Prices
            // keep their fractions while multiplying, so 49.5 × 2 adds 99, and the sum is rounded
            // once at the end. Total, pending and ordered-items amount all get the same value.
            FreeToolsLiveStoreOrderPaymentSummary paymentSummary = new FreeToolsLiveStoreOrderPaymentSummary();
            double itemsTotal = 0;
            for(FreeToolsLiveStoreMenuItems item : orderData.getStoreItems()){
                itemsTotal += item.getPrice().doubleValue() * item.getQuantity().intValue();
                if (item.getVariants() != null) {
                    for (FreeToolsLiveStoreItemVariants variant : item.getVariants()){
                        itemsTotal += variant.getPrice().doubleValue() * variant.getQuantity().intValue();
                    }
                }
            }
            // Math.round rounds halves up, so 49.5 × 2 plus 10.25 × 1 gives 109.25, which becomes
            // 109. This branch also guarantees a non-null payment summary for all code below, and
            // it needs storeItems and each item's price and quantity to be non-null.
            int totalAmount = (int) Math.round(itemsTotal);
            paymentSummary.setTotalAmount(totalAmount);
            paymentSummary.setPending(totalAmount);
            paymentSummary.setOrderedItemsAmount(totalAmount);
            orderData.setPaymentSummary(paymentSummary);
            amountText.setText(orderData.getPaymentSummary().getTotalAmount()+"");
        }
        // With no items, the list gets no adapter and stays empty.
        if(orderData.getStoreItems()!=null && orderData.getStoreItems().size()>0){
            menuAdapter = new FreeToolsStoreDetailsMenuAdapter(orderData.getStoreItems(),this);
            itemsRecyclerView.setAdapter(menuAdapter);
        }
        // Paid amount display: a positive paid value is shown as a deduction. With no paid value
        // but a PAYMENT_SUCCESSFUL status, the whole total plus any positive delivery charge
        // counts as paid, for example 250 + 30 shows "- ₹280", and the total due becomes ₹0.
        if(orderData.getPaymentSummary()!=null){
            orderAmountText.setText(getResources().getString(R.string.rupee_symboll)+""+ (orderData.getPaymentSummary().getTotalAmount()));

            if(orderData.getPaymentSummary().getPaid()!=null && orderData.getPaymentSummary().getPaid() > 0){
                alreadyPaidAmountText.setText("- "+getResources().getString(R.string.rupee_symboll)+""+ (orderData.getPaymentSummary().getPaid()));

                alreadyPaidLayout.setVisibility(View.VISIBLE);
            }else{
                if(orderData.getPaymentStatus()!=null&&!orderData.getPaymentStatus().isEmpty()&&orderData.getPaymentStatus().equals("PAYMENT_SUCCESSFUL")) {
                    alreadyPaidLayout.setVisibility(View.VISIBLE);
                    int totalPayment = 0;
                    if (orderData.getDeliveryCharge() != null && orderData.getDeliveryCharge() > 0) {
                        int totalOrderPrice = Math.round(orderData.getPaymentSummary().getTotalAmount().intValue());
                        totalPayment = totalOrderPrice + orderData.getDeliveryCharge();
                    } else {
                        totalPayment = Math.round(orderData.getPaymentSummary().getTotalAmount().intValue());
                    }
                    alreadyPaidAmountText.setText("- " + getResources().getString(R.string.rupee_symboll) + "" + totalPayment);
                    totalAmountText.setText(getResources().getString(R.string.rupee_symboll) + "" + (0));
                }else{
                    alreadyPaidLayout.setVisibility(View.GONE);
                    alreadyPaidAmountText.setText("- " + getResources().getString(R.string.rupee_symboll) + "" + (0));
                }



            }
        }
        // The delivery charge row appears only for a charge above zero; zero or null hides it.
        if(orderData.getDeliveryCharge()!=null && orderData.getDeliveryCharge()>0){
            deliveryCharge.setText(getResources().getString(R.string.rupee_symboll)+""+orderData.getDeliveryCharge());
            deliveryChargeLayout.setVisibility(View.VISIBLE);
        }else{
            deliveryChargeLayout.setVisibility(View.GONE);
        }

        // Discounts are never shown on this screen; the row is hidden and reset to zero.
        discountAmountLayout.setVisibility(View.GONE);
        discountAmountText.setText("- "+getResources().getString(R.string.rupee_symboll)+""+(0));

        // Amount due is the summary total plus any positive delivery charge, for example 250 + 30
        // = 280. The summary is never null here because of the branch above.
        int totalOrderPrice = 0;
        if(orderData.getDeliveryCharge()!=null && orderData.getDeliveryCharge()>0){
            totalOrderPrice = Math.round(orderData.getPaymentSummary().getTotalAmount().intValue())+orderData.getDeliveryCharge();
        }else {
            totalOrderPrice = Math.round(orderData.getPaymentSummary().getTotalAmount().intValue());
        }

        // An order paid online hides the pending row. Otherwise the total and pending rows both
        // show the amount due, and the pending row is hidden when that amount is zero.
        if(orderData.getPaymentStatus()!=null&&!orderData.getPaymentStatus().isEmpty()&&orderData.getPaymentStatus().equals("PAYMENT_SUCCESSFUL")){
            pendingAmountLayout.setVisibility(View.GONE);
            paidDivider.setVisibility(View.GONE);
        }else {
            totalAmountText.setText(getResources().getString(R.string.rupee_symboll) + "" + (totalOrderPrice));

            if (totalOrderPrice > 0) {
                pendingAmountLayout.setVisibility(View.VISIBLE);
                paidDivider.setVisibility(View.VISIBLE);
                pendingAmountText.setText(getResources().getString(R.string.rupee_symboll) + "" + totalOrderPrice);
            } else {
                pendingAmountLayout.setVisibility(View.GONE);
                paidDivider.setVisibility(View.GONE);
            }
        }
        // The payment mode list is never used here; a plain text shows "---", or the
        // online-payment label when the payment succeeded.
        paymentModeText.setVisibility(View.VISIBLE);
        paymentModeRecyclerView.setVisibility(View.GONE);

        paymentModeText.setText("---");
        if(orderData.getPaymentStatus()!=null&&!orderData.getPaymentStatus().isEmpty()&&orderData.getPaymentStatus().equals("PAYMENT_SUCCESSFUL")){
            paymentModeText.setText(getFTString("online_payment", R.string.online_payment));
        }
        // The call row and its handler exist only when a non-empty phone is present, which
        // onCallBuyerClick relies on.
        if(orderData.getBuyer()!=null && orderData.getBuyer().getContact()!=null && orderData.getBuyer().getContact().getPhone()!=null && !orderData.getBuyer().getContact().getPhone().isEmpty()) {
            callBuyerLayout.setVisibility(View.VISIBLE);
            callBuyerLayout.setOnClickListener((v) -> onCallBuyerClick(v));
        }else
            callBuyerLayout.setVisibility(View.GONE);
        sendConfirmationText.setOnClickListener((v)-> {
        });
    }

    /**
     * Only opens the note sheet; the status change happens from that sheet's Skip or Add Note
     * button.
     */
    private void onRejectOrderClick(View v) {
        addNoteRejectedOrderBottomSheet.show();
    }

    /**
     * Accepts without asking for a delivery charge. The progress dialog shown here is hidden by
     * whichever step ends the chain: a failure callback, addNewBuyer's unsuccessful branch, or
     * postFTOrder's response.
     */
    private void onAcceptOrderClick(View v) {
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));

        if(orderData.getBuyer()!=null && orderData.getBuyer().getContact()!=null && orderData.getBuyer().getContact().getPhone()!=null)
            getBuyerByPhone(orderData.getBuyer().getContact().getPhone());
        else if(orderData.getFreetoolServiceBuyerName()!=null && orderData.getFreetoolServiceBuyerName().length()>0)
            addNewBuyer(orderData.getFreetoolServiceBuyerName(),null);
        else
            addNewBuyer(orderData.getBuyerName(),null);
    }

    /**
     * PENDING orders open the call/WhatsApp sheet. Any other status deletes the order straight
     * away, without confirmation, matching the delete icon set in loadDataToView.
     */
    private void onOptionsIconClick(View v) {
        if(orderData!=null && orderData.getStatus().equalsIgnoreCase("PENDING")){
            storeOrdersOptionsBottomSheet.show();
        }else
            deleteOrder(orderData.getId());
    }

    /**
     * Creates a buyer on the free-tools service when the phone lookup found none or the order has
     * no phone. The request carries the full name, the phone only when one is given, no image, and
     * source id 2, and is authorised with the access token and user id from Preferences. On
     * success the accept chain continues exactly as after a lookup hit.
     */
    private void addNewBuyer(String buyerName, String buyerPhone) {

        FreeToolsService addNewBuyer = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsAddNewBuyerObject addNewBuyerObject = new FreeToolsAddNewBuyerObject();
        FreeToolsBuyerAddress freeToolsBuyerAddress = new FreeToolsBuyerAddress();
        FreeToolsAddNewBuyerRequestObject addNewBuyerRequestObject = new FreeToolsAddNewBuyerRequestObject();

        try {
            addNewBuyerObject.setFullName(buyerName);
            if (buyerPhone != null){
                addNewBuyerObject.setPhone(buyerPhone);
            }
            addNewBuyerObject.setimageFileName(null);
            addNewBuyerObject.setSourceId(2);

            addNewBuyerRequestObject.setBuyer(addNewBuyerObject);
        } catch (Exception e) {
        }

        Call<FreeToolsBuyerObject> addNewBuyerResponseObjectCall = addNewBuyer.addNewBuyer(new Preferences(this).getAccessToken(),
                                                                                new Preferences(this).getUserID(),
                                                                                                                addNewBuyerRequestObject);

        CustomLog.e("Chef Buddy", addNewBuyerResponseObjectCall.request().url().toString());

        addNewBuyerResponseObjectCall.enqueue(new Callback<FreeToolsBuyerObject>() {
            @Override
            public void onResponse(Call<FreeToolsBuyerObject> call, Response<FreeToolsBuyerObject> response) {
                if (response!=null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getBuyer() != null){
                    FreeToolsBuyer buyerData = response.body().getData().getBuyer();
                    // The new id is stored on the existing order buyer when there is one;
                    // otherwise a buyer holding only id and name is attached, so later reads of
                    // its contact or user id find nothing set.
                    if(orderData.getBuyer()!= null)
                        orderData.getBuyer().setBuyerId(buyerData.getId());
                    else{
                        FreeToolsStoreOrderBuyer buyer = new FreeToolsStoreOrderBuyer();
                        buyer.setBuyerId(buyerData.getId());
                        buyer.setName(buyerData.getFullName());
                        orderData.setBuyer(buyer);
                    }

                    // The payload must be built from the updated buyer before postFTOrder reads
                    // it.
                    liveStoreOrderToFTOrderRequestData();
                    postFTOrder();
                }else{
                    FoodyBuddyApplication.hideProgressDialog();
                    Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsBuyerObject> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error posting answer : ", t.toString());
                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes through the live-store client with its own cancelable spinner. On success the caller
     * gets RESULT_OK and the screen closes; an unsuccessful response only dismisses the spinner,
     * and a network failure adds a toast.
     */
    private void deleteOrder(String id) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class);
        Call<SuccessAndMessageResponseOnly> call = freeToolsService.deleteStoreOrders(preferences.getAccessToken(),id);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog pd = new ProgressDialog(mContext);
        pd.setCancelable(true);
        pd.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        pd.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                pd.dismiss();
                if(response!=null && response.isSuccessful()){
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up existing free-tools buyers by phone, and the first match in the returned list is
     * used. It is reached only when the order has a buyer contact phone, which is why the fallback
     * below can read that phone again.
     */
    private void getBuyerByPhone(String phoneNumber){
        FreeToolsService apiService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        Call<FreeToolsBuyerListResponse> call = apiService.getFreeToolsBuyerByPhone(new Preferences(this).getAccessToken(),
                new Preferences(this).getUserID(), phoneNumber);

        CustomLog.e("Chef Buddy", call.request().url().toString());
        call.enqueue(new Callback<FreeToolsBuyerListResponse>() {
            @Override
            public void onResponse(Call<FreeToolsBuyerListResponse> call, Response<FreeToolsBuyerListResponse> response) {

                if (response!=null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getBuyers() != null && response.body().getData().getBuyers().size()>0){
                    if(orderData.getBuyer()!= null)
                        orderData.getBuyer().setBuyerId(response.body().getData().getBuyers().get(0).getId());
                    else{
                        FreeToolsStoreOrderBuyer buyer = new FreeToolsStoreOrderBuyer();
                        buyer.setBuyerId(response.body().getData().getBuyers().get(0).getId());
                        buyer.setName(response.body().getData().getBuyers().get(0).getFullName());
                        orderData.setBuyer(buyer);
                    }

                    liveStoreOrderToFTOrderRequestData();
                    postFTOrder();

                } else if(orderData.getFreetoolServiceBuyerName()!=null && orderData.getFreetoolServiceBuyerName().length()>0)
                    addNewBuyer(orderData.getFreetoolServiceBuyerName(),orderData.getBuyer().getContact().getPhone());
                else
                    addNewBuyer(orderData.getBuyerName(),orderData.getBuyer().getContact().getPhone());
            }

            @Override
            public void onFailure(Call<FreeToolsBuyerListResponse> call, Throwable t) {
                // Ends the accept chain: the dialog opened by the accept handler is hidden and the
                // error text is appended to the toast.
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(mContext,getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the order by orderId from the live-store service while a progress dialog is shown.
     * On success it replaces orderData and fills the screen; an unsuccessful response only hides
     * the dialog, leaving the views unfilled.
     */
    private void getLiveStoreOrder(){
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class);

        Call<FreeToolsPostLiveStoreOrderResponse> orderListResponseCall = freeToolsService.getLiveStoreOrder(preferences.getAccessToken(),orderId);

        FoodyBuddyApplication.showProgressDialog(getFTString("fetching_store", R.string.fetching_store));

        orderListResponseCall.enqueue(new Callback<FreeToolsPostLiveStoreOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPostLiveStoreOrderResponse> call, Response<FreeToolsPostLiveStoreOrderResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getOrder() != null) {
                    orderData = response.body().getOrder();
                    loadDataToView();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostLiveStoreOrderResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Attached only after loadDataToView has checked that a non-empty phone exists, so the chain
     * of getters here has values.
     */
    private void onCallBuyerClick(View v) {

        String phoneNumber = orderData.getBuyer().getContact().getPhone();
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
        startActivity(callIntent);
    }

    /**
     * Shows the server message when one is given, else a generic toast, and in both cases returns
     * RESULT_OK with the isDataChanged extra and closes.
     */
    private void handleOrderNotFound(String message){
        if(message!=null && !message.isEmpty()){
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            setResultAndNavigateBack();
        }else{
            Toast.makeText(this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            setResultAndNavigateBack();
        }
    }

    /**
     * Converts a UTC ISO timestamp to the device zone using the caller's pattern. Crossing
     * midnight changes the day: 18:45:00.000Z in a UTC+5:30 zone is 00:15 on the following day, so
     * "dd MMM" shows that later day. A null or unparsable input returns null.
     */
    private String getLocalTimeFromLiveStoreDateString(String timeStamp, String format){
        SimpleDateFormat l_srcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        l_srcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date parsed = null;

        try {
            parsed = l_srcFormat.parse(timeStamp);

            SimpleDateFormat tz = new SimpleDateFormat(format);
            tz.setTimeZone(TimeZone.getDefault());
            return tz.format(parsed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same conversion with a fixed "yyyy-MM-dd HH:mm:ss" local pattern, which drops the
     * milliseconds. postFTOrder turns the result back into UTC with getUTCTimeFromDateString, so
     * 13:30:00.000Z becomes 19:00:00 locally at UTC+5:30 and then 13:30:00 again, with a space in
     * place of the T.
     */
    private String getLocalTimeFromLiveStoreDateString(String timeStamp){
        SimpleDateFormat l_srcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        l_srcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date parsed = null;

        try {
            parsed = l_srcFormat.parse(timeStamp);

            SimpleDateFormat tz = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            tz.setTimeZone(TimeZone.getDefault());
            return tz.format(parsed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Formats a status timestamp as "dd MMM yyyy, hh:mm aa" in the device zone, for example
     * 13:30:00.000Z as "07:00 PM" at UTC+5:30. A parse error is caught by the inner block and any
     * other exception, such as a null input, by the outer one, and both cases return null.
     */
    public static String getOrderStatusDateString(String timeStamp){
        try{
            String formattedDate = null;
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            fromUser.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date date = fromUser.parse(timeStamp);
                SimpleDateFormat localDateFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm aa");
                localDateFormat.setTimeZone(TimeZone.getDefault());
                formattedDate = localDateFormat.format(date);
                return formattedDate;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }catch (Exception e){

        }
        return null;
    }

    /**
     * Builds the create-order payload from the live store order. orderData must already carry a
     * buyer whose id was set by getBuyerByPhone or addNewBuyer. Without delivery details the start
     * time is left unset.
     */
    public void liveStoreOrderToFTOrderRequestData() {
        freeToolsPostOrderData = new FreeToolsPostOrderData();
        // A buyer attached by the lookup or add callbacks carries only an id and a name, so for
        // such an order the user id is sent unset.
        freeToolsPostOrderData.setBuyerId(orderData.getBuyer().getBuyerId());
        freeToolsPostOrderData.setBuyerUserId(orderData.getBuyer().getUserId());
        // The start time is kept as a local "yyyy-MM-dd HH:mm:ss" string here; postFTOrder
        // converts it to UTC before sending.
        if(orderData.getDeliveryDetails()!=null)
            freeToolsPostOrderData.setDeliveryStartTime(getLocalTimeFromLiveStoreDateString(orderData.getDeliveryDetails().getTime()));
        if(orderData.getDeliveryCharge()!=null && orderData.getDeliveryCharge()>0)
            freeToolsPostOrderData.setDeliveryCharge(orderData.getDeliveryCharge());
        // A non-empty address goes into the pickup field for pick_up mode and into the delivery
        // field for any other or missing mode.
        if (orderData.getDeliveryDetails() != null && orderData.getDeliveryDetails().getAddress()!=null && orderData.getDeliveryDetails().getAddress().length()>0){
            if(orderData.getDeliveryDetails().getMode()!=null && orderData.getDeliveryDetails().getMode().equalsIgnoreCase("pick_up"))
                freeToolsPostOrderData.setPickupAddress(orderData.getDeliveryDetails().getAddress());
            else
                freeToolsPostOrderData.setDeliveryAddress(orderData.getDeliveryDetails().getAddress());
        }
        ArrayList<FreeToolsPostOrderMenuItem> menuItems = new ArrayList<>();
        ArrayList<FreeToolsPostMenuItemRequestData> items1 = new ArrayList();

        // Each store item becomes one order line keyed by the menu item id from its item details,
        // so every item needs item details. The request data object gets 0 for a missing price.
        for (FreeToolsLiveStoreMenuItems m : orderData.getStoreItems()){
            FreeToolsPostMenuItemRequestData postMenuItemRequestData = new FreeToolsPostMenuItemRequestData
                    (m.getItemName(),null,m.getItemDetails().getMenuItemId());
            postMenuItemRequestData.setQuantity(m.getQuantity());
            if(m.getPrice()!=null)
                postMenuItemRequestData.setPrice(m.getPrice().floatValue());
            else
                postMenuItemRequestData.setPrice(0f);
            FreeToolsPostOrderMenuItem postOrderMenuItem = new FreeToolsPostOrderMenuItem();
            postOrderMenuItem.setId(m.getItemDetails().getMenuItemId());
            postOrderMenuItem.setQuantity(m.getQuantity());
            // The order line's unit price is truncated to an int before rounding, so 49.5 is sent
            // as 49, while variant prices below are passed on unchanged.
            postOrderMenuItem.setUnitPriceAtOrder(Math.round(m.getPrice().intValue()));
            if (m.getVariants()!=null && m.getVariants().size()>0){
                List<PostOrderVariantData> postOrderVariantData1 = new ArrayList<>();
                List<MenuItemVariantResponseData> menuItemVariantResponseData = new ArrayList<>();
                // Each variant is written twice: as an order-line variant (id, unit price,
                // quantity) and as a selected variant record with name, price and a veg flag.
                for (FreeToolsLiveStoreItemVariants freeToolsLiveStoreItemVariants : m.getVariants()){
                    PostOrderVariantData data = new PostOrderVariantData();
                    data.setId(freeToolsLiveStoreItemVariants.getItemDetails().getMenuItemId());
                    data.setUnitPriceAtOrder(freeToolsLiveStoreItemVariants.getPrice());
                    data.setQuantity(freeToolsLiveStoreItemVariants.getQuantity());
                    postOrderVariantData1.add(data);

                    MenuItemVariantResponseData variantResponseData = new MenuItemVariantResponseData();
                    variantResponseData.setId(freeToolsLiveStoreItemVariants.getItemDetails().getMenuItemId());
                    variantResponseData.setQuantity(freeToolsLiveStoreItemVariants.getQuantity());
                    variantResponseData.setName(freeToolsLiveStoreItemVariants.getItemName());
                    variantResponseData.setPrice(freeToolsLiveStoreItemVariants.getPrice());
                    // Only the exact food type "VEG" marks a variant as veg; any other or missing
                    // value gives false.
                    if(freeToolsLiveStoreItemVariants.getItemDetails().getFoodType()!=null && !freeToolsLiveStoreItemVariants.getItemDetails().getFoodType().isEmpty()&&freeToolsLiveStoreItemVariants.getItemDetails().getFoodType().equals("VEG"))
                    {
                        variantResponseData.setVeg(true);
                    } else{
                       variantResponseData.setVeg(false);
                    }
                    variantResponseData.setSelected(true);
                    menuItemVariantResponseData.add(variantResponseData);
                }

                postOrderMenuItem.setVariants(postOrderVariantData1);
                postMenuItemRequestData.setVariants(menuItemVariantResponseData);

            }
            menuItems.add(postOrderMenuItem);
            items1.add(postMenuItemRequestData);
        }
        // Only the order lines go onto the payload.
        freeToolsPostOrderData.setMenuItems(menuItems);
    }

    /**
     * Sends the create-order request built by liveStoreOrderToFTOrderRequestData, which must have
     * run first. It finishes the payload (UTC times, store order link, delivery-service address,
     * initial status, paid-online flag) and ends the accept chain by hiding the progress dialog.
     */
    private void postFTOrder() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsPostOrderRequestObject freeToolsPostOrderRequestObject = new FreeToolsPostOrderRequestObject();
        // Converts the local start time back to UTC. When no delivery details existed the time is
        // null, getUTCTimeFromDateString returns null, and the field stays null.
        freeToolsPostOrderData.setDeliveryStartTime(getUTCTimeFromDateString(freeToolsPostOrderData.getDeliveryStartTime()));
        // Links the new free-tools order to the live-store order it came from.
        freeToolsPostOrderData.setStoreOrderId(orderData.getId());
        // Copies the delivery-service address field by field into the request type, including
        // contact name and phone when present.
        if(orderData.getDeliveryServiceDeliveryAddress()!=null){
            FreeToolsDelhiveryAddress deliveryAddress = new FreeToolsDelhiveryAddress();
            deliveryAddress.setAddressLine1(orderData.getDeliveryServiceDeliveryAddress().getAddressLine1());
            deliveryAddress.setAddressLine2(orderData.getDeliveryServiceDeliveryAddress().getAddressLine2());
            deliveryAddress.setAddressText(orderData.getDeliveryServiceDeliveryAddress().getAddressText());
            deliveryAddress.setBuyerId(orderData.getDeliveryServiceDeliveryAddress().getBuyerId());
            deliveryAddress.setBuyerUserId(orderData.getDeliveryServiceDeliveryAddress().getBuyerUserId());
            deliveryAddress.setCity(orderData.getDeliveryServiceDeliveryAddress().getCity());
            deliveryAddress.setCountry(orderData.getDeliveryServiceDeliveryAddress().getCountry());
            deliveryAddress.setId(orderData.getDeliveryServiceDeliveryAddress().getId());
            deliveryAddress.setZip(orderData.getDeliveryServiceDeliveryAddress().getZip());
            deliveryAddress.setState(orderData.getDeliveryServiceDeliveryAddress().getState());
            deliveryAddress.setLongLat(orderData.getDeliveryServiceDeliveryAddress().getLongLat());
            if(orderData.getDeliveryServiceDeliveryAddress().getContactDetails()!=null){
                DeliveryBuyerContactDetails deliveryBuyerContactDetails = new DeliveryBuyerContactDetails();
                deliveryBuyerContactDetails.setName(orderData.getDeliveryServiceDeliveryAddress().getContactDetails().getName());
                deliveryBuyerContactDetails.setPhone(orderData.getDeliveryServiceDeliveryAddress().getContactDetails().getPhone());
                deliveryAddress.setContactDetails(deliveryBuyerContactDetails);
            }
            freeToolsPostOrderData.setDeliveryServiceDeliveryAddress(deliveryAddress);
        }
        if(freeToolsPostOrderData.getDeliveryEndTime()!=null && freeToolsPostOrderData.getDeliveryEndTime().length()>0)
            freeToolsPostOrderData.setDeliveryEndTime(getUTCTimeFromDateString(freeToolsPostOrderData.getDeliveryEndTime()));

        // The first history entry's timestamp becomes the PENDING status of the new order, so the
        // history must be non-empty. Replacing T and Z turns "…T13:30:00.000Z" into "…
        // 13:30:00.000", still in UTC.
        String timeStamp = orderData.getStatusHistory().get(0).getTimestamp();
        timeStamp = timeStamp.replace("T"," ");
        timeStamp = timeStamp.replace("Z","");
        FreeToolsActiveOrderStatusHistory activeOrderStatusHistory = new FreeToolsActiveOrderStatusHistory();
        activeOrderStatusHistory.setStatus("PENDING");
        activeOrderStatusHistory.setTimestamp(timeStamp);
        ArrayList<FreeToolsActiveOrderStatusHistory> activeOrderStatusHistories = new ArrayList<>();
        activeOrderStatusHistories.add(activeOrderStatusHistory);
        freeToolsPostOrderData.setStatusHistory(activeOrderStatusHistories);
        // The order counts as paid online exactly when the live-store order carries a payment
        // request id.
        if(orderData.getPaymentRequestId()!=null)
            freeToolsPostOrderData.setPaidOnline(true);
        else
            freeToolsPostOrderData.setPaidOnline(false);

        freeToolsPostOrderRequestObject.setOrder(freeToolsPostOrderData);

        Call<FreeToolsCreateOrderResponse> freeToolsCreateOrderResponseCall = freeToolsService.postFTOrder(new Preferences(this).getAccessToken(),new Preferences(this).getUserID(),freeToolsPostOrderRequestObject);
        CustomLog.e("Chef Buddy", freeToolsCreateOrderResponseCall.request().url().toString());
        freeToolsCreateOrderResponseCall.enqueue(new Callback<FreeToolsCreateOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsCreateOrderResponse> call, Response<FreeToolsCreateOrderResponse> response) {
                // The dialog is hidden for every response. Non-successful responses end here
                // without a message.
                FoodyBuddyApplication.hideProgressDialog();
                if(response!=null && response.isSuccessful() && response.body()!=null){

                    // Tracking runs only with a non-empty user id, and Integer.valueOf needs that
                    // id to be numeric.
                    if(preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()){
                        trackFreeToolsEvent("cb_store_order_saved", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()),mContext);
                        trackFreeToolsEvent("add_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                    }

                    Analytics.logEvent("add_order");

                    new Preferences(mContext).setFreeToolsShowOrderCongrats((true));

                    // The toast names the delivery day in "dd MMM" when delivery details exist,
                    // else it ends after the label.
                    showCustomToast(getFTString("accepted_order_for", R.string.accepted_order_for)+" "+(orderData.getDeliveryDetails()!=null ? getLocalTimeFromLiveStoreDateString(orderData.getDeliveryDetails().getTime(),"dd MMM") : ""), getFTString("toast_done", R.string.toast_done));
                    // Opens the details of the created order by its new id, then closes this
                    // screen with RESULT_OK so the caller can refresh.
                    navigator.gotoFreeToolsOrderDetails(response.body().getData().getOrderDetails().getId()+"");
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsCreateOrderResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });

    }

    /**
     * Inverse of the fixed-pattern getLocalTimeFromLiveStoreDateString: a device-zone "yyyy-MM-dd
     * HH:mm:ss" string becomes UTC in the same pattern, for example 19:00:00 at UTC+5:30 gives
     * 13:30:00. A null or unparsable input returns null.
     */
    private String getUTCTimeFromDateString(String localTime) {

        SimpleDateFormat l_srcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        l_srcFormat.setTimeZone(TimeZone.getDefault());
        Date parsed = null;
        try {
            parsed = l_srcFormat.parse(localTime);
            SimpleDateFormat tz = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            tz.setTimeZone(TimeZone.getTimeZone("UTC"));
            return tz.format(parsed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets the fixed labels once before any data loads. loadDataToView later rewrites the
     * confirmed and delivered headers and the delivery address headers according to the order
     * state, so those values here are only defaults.
     */
    private void setLocalizationStaticLabels(){

        callText.setText(getFTString("order_call_buyer", R.string.order_call_buyer));

        edit.setText(getFTString("order_edit", R.string.order_edit));

        alreadyPaidHeaderText.setText(getFTString("order_already_paid", R.string.order_already_paid));
        pendingHeaderText.setText(getFTString("order_pending_amount", R.string.order_pending_amount));
        orderDetailsHeaderText.setText(getFTString("order_details", R.string.order_details));
        itemCostHeaderText.setText(getFTString("item_cost", R.string.item_cost));
        deliveryChargeHeaderText.setText(getFTString("order_delivery_charge", R.string.order_delivery_charge));
        discountHeaderText.setText(getFTString("order_discount", R.string.order_discount));
        paidHeaderText.setText(getFTString("order_details_already_paid", R.string.order_details_already_paid));
        totalPendingHeaderText.setText(getFTString("order_details_total_pending", R.string.order_details_total_pending));
        paymentModeHeaderText.setText(getFTString("payment_mode", R.string.payment_mode));
        markDeliveredText.setText(getFTString("order_details_update_order_status", R.string.order_details_update_order_status));
        sendConfirmationText.setText(getFTString("order_details_send_order_confirmation", R.string.order_details_send_order_confirmation));
        ratingHeader.setText(getFTString("ftso_order_rating", R.string.ftso_order_rating));
        feedbackHeader.setText(getFTString("ftso_feedback_from_customer", R.string.ftso_feedback_from_customer));
        orderStatusHeader.setText(getFTString("order_status", R.string.order_status));
        orderPlacedHeader.setText(getFTString("ftso_order_placed", R.string.ftso_order_placed));
        orderConfirmedHeader.setText(getFTString("order_confirmed", R.string.order_confirmed));
        orderDeliveredHeader.setText(getFTString("ftso_order_delivered", R.string.ftso_order_delivered));
        acceptOrderText.setText(getFTString("accept_order", R.string.accept_order));
        rejectOrderText.setText(getFTString("ftso_reject_order", R.string.ftso_reject_order));
    }

    /**
     * Every exit path through back or the toolbar home reports RESULT_OK together with the
     * isDataChanged flag.
     */
    private void setResultAndNavigateBack(){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("isDataChanged", isDataChanged);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        setResultAndNavigateBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private Typeface setSansProSemiBoldTypeface(){
        return Typeface.createFromAsset(getAssets(),"fonts/SourceSansPro-Semibold.ttf");
    }

    private Typeface setSansProRegularTypeface(){
        return Typeface.createFromAsset(getAssets(),"fonts/SourceSansPro-Regular.ttf");
    }


    /**
     * Shows a toast with a custom layout holding the message and an OK text. Tapping OK cancels
     * the toast before its normal timeout.
     */
    private void showCustomToast(String text, String okTextJob){
        LayoutInflater l_inflater    = LayoutInflater.from(FreeToolsStoreOrderDetailsActivity.this);
        final View      rateApp_View = l_inflater.inflate(R.layout.rating_custom_toast_layout, null);
        TextView dialogText          = (TextView) rateApp_View.findViewById(R.id.dialog_text);
        TextView okText              = (TextView) rateApp_View.findViewById(R.id.ok_text);
        dialogText.setText(text);
        okText.setText(okTextJob);

        final Toast myToast = new Toast(FreeToolsStoreOrderDetailsActivity.this);
        myToast.setView(rateApp_View);
        myToast.show();

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myToast.cancel();
            }
        });
    }

    /**
     * Sends a single-order status update to the live-store service, with the order id in the call
     * and a body holding only the status and the rejection note; selected is cleared to null. On
     * success it opens the order details screen again for the same id and closes this one with
     * RESULT_OK. An unsuccessful response only dismisses the spinner.
     */
    private void updateOrderStatus(String status, String rejectedNote) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsLiveStoreClient(this).create(FreeToolsService.class);
        FreeToolsUpdateStoreOrderRequest updateStoreOrderRequest = new FreeToolsUpdateStoreOrderRequest();
        FreeToolsLiveStoreOrderData storeOrderData = new FreeToolsLiveStoreOrderData();
        storeOrderData.setSelected(null);
        storeOrderData.setStatus(status);
        storeOrderData.setRejectionNote(rejectedNote);
        updateStoreOrderRequest.setOrder(storeOrderData);
        Call<SuccessAndMessageResponseOnly> call = freeToolsService.updateStoreOrderStatus(preferences.getAccessToken(),orderData.getId(),updateStoreOrderRequest);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setCancelable(true);
        pd.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        pd.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                pd.dismiss();
                if(response!=null && response.isSuccessful()){
                    navigator.gotoFreeToolsStoreOrderDetailsActivity(orderData.getId());
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same status change through the list endpoint: one entry carries the order id, status and
     * note. Success handling matches updateOrderStatus, reopening the details screen for the same
     * order id.
     */
    private void updateOrderStatusBulk(String status, String rejectedNote) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class);
        FreeToolsLiveStoreOrderListResponse orderListResponse = new FreeToolsLiveStoreOrderListResponse();
        ArrayList<FreeToolsLiveStoreOrderData> storeOrderDataArrayList = new ArrayList<>();
        FreeToolsLiveStoreOrderData orderData1 = new FreeToolsLiveStoreOrderData();
        orderData1.setSelected(null);
        orderData1.setId(orderData.getId());
        orderData1.setStatus(status);
        orderData1.setRejectionNote(rejectedNote);
        storeOrderDataArrayList.add(orderData1);
        orderListResponse.setFreeToolsLiveStoreOrderDataArrayList(storeOrderDataArrayList);
        Call<SuccessAndMessageResponseOnly> call = freeToolsService.updateStoreOrderStatus(preferences.getAccessToken(),orderListResponse);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog pd = new ProgressDialog(mContext);
        pd.setCancelable(true);
        // mContext is cast to BaseActivity only to read the localized string; this holds because
        // the context is this activity.
        pd.setMessage(((BaseActivity) mContext).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        pd.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                pd.dismiss();
                if(response!=null && response.isSuccessful()){
                    navigator.gotoFreeToolsStoreOrderDetailsActivity(orderData.getId());
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
