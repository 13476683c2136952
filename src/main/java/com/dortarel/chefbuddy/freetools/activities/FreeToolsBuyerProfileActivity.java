/*
 * Shows one buyer's profile screen: the header with name, address and avatar, the payment and
 * advance balances, order counts and a smart scan progress card. The buyer comes either as a
 * parcelable in the launching intent or only as an id. In the id case, onResume first fetches the
 * buyer and that callback then requests the summary; otherwise every onResume requests the summary
 * directly. A successful summary in turn requests the scan info, so the three calls run as a chain
 * and each one fills the views the next step relies on. Buttons open other screens through the
 * navigator. Actions that may change buyer data set updateBackStack, so onBackPressed returns the
 * current buyer with RESULT_OK, and onActivityResult refreshes the header or reloads the summary
 * when those screens report back.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuyerSmartScanInfo;
import com.dortarel.chefbuddy.retrofit.pojo.CustomerInsightInfoResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuyerSummary;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuyerSummaryResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsBuyerProfileActivity extends BaseActivity {
    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private NestedScrollView atleastOneResultLayout;
    private CircleImageView buyerImgCirc;
    private ImageView buyerImg;
    private RobotoMediumTextView buyerName;
    private RobotoRegularTextView buyerAddress;
    private RobotoMediumTextView buyerProfileEdit;
    private RobotoMediumTextView addNewOrder;
    private RobotoMediumTextView addOrderToHeader;
    private RobotoRegularTextView paymentsReceived, paymentsLogged;
    private LinearLayout ordersLayout;
    private CardView outStandingDuesLayout;
    private RobotoRegularTextView outStandingDuesTitle;
    private RobotoRegularTextView outStandingDuesMsg;
    private RobotoMediumTextView captureFromAdvance;
    private RobotoRegularTextView orderFromThisWeek;
    private RobotoRegularTextView orderFromThisMonth;
    private RobotoRegularTextView buyerNotes;
    private LinearLayout lifetimeOrdersLayout;
    private RobotoBoldTextView lifetimeOrders;
    private RobotoMediumTextView viewAllOrders;
    private RobotoMediumTextView addAdvancePayment;
    private RobotoMediumTextView sendPayReminder;
    private LinearLayout advAmountLayout;
    private LinearLayout pendingAmountLayout;
    private RobotoRegularTextView pendingAmount;
    private RobotoMediumTextView pendingHeader;
    private RobotoRegularTextView pendingMsg;
    private RobotoRegularTextView plusMinus;
    private LinearLayout totalLayout;
    private RobotoRegularTextView totalOrdered;
    private RobotoRegularTextView totalPaid;
    private RobotoRegularTextView transactionsPrivacy;
    private RobotoRegularTextView includeAdvAmount;
    private LinearLayout unusedAdvanceAmountLayout;
    private RobotoBoldTextView unusedAdvanceAmount;
    private RobotoMediumTextView viewAllTransactions;


    private TextView smartScanMsg, smartScanStatusMsg, availability, noOfOrders, noSSNoOfOrders;
    private TextView runSmartScan;
    private LinearLayout ssAvailableLayout, noSSAvailableLayout;
    private ProgressBar userProgress;
    private TextView orderProgressText, noOrdersPendingForSS;
    private TextView totalOrdersHeader, noSSTotalOrdersHeader;
    private TextView smartScanHdr;
    private TextView noOrdersPendingForSSHeader;

    /**
     * The buyer being shown. It is null until it comes from the intent, from getBuyerById or from
     * an edit result, and most click handlers and callbacks read it.
     */
    private FreeToolsBuyer freeToolsBuyer;
    /**
     * The last summary received from the server. onSendReminderClicked reads its pending amount,
     * so the reminder button does nothing until the first summary has loaded.
     */
    private FreeToolsBuyerSummary freeToolsBuyerSummary;

    /**
     * Buyer id from the intent. It is used only while no parcelable buyer is known, both for the
     * fetch by id and for the summary request.
     */
    private String buyerId;

    /**
     * The device's current zone offset, formatted once in onCreate and sent with every summary
     * request.
     */
    private String timeZoneOffset;

    /**
     * Set whenever this screen opens something that may change buyer data. onBackPressed uses it
     * to choose between RESULT_OK with the buyer and RESULT_CANCELED.
     */
    private Boolean updateBackStack = false;
    /**
     * One-shot flag. While it is true, the next summary that shows both an advance and pending
     * dues pops the capture alert and then clears it. It is armed in onCreate and again after a
     * positive advance payment result.
     */
    private Boolean showCaptureAdvAmountAlert = false;
    /**
     * Credits minus debits from the last summary, each truncated to int. It is passed to the
     * capture-from-advance screen when that screen is opened.
     */
    private int advanceAmount = 0;
    /**
     * Lifetime order count from the last summary that carried order totals. getScanInfo reads it
     * for the progress bar, so it must be set before that call runs.
     */
    private int lifeTimeOrderCount = 0;

    private TextView paymentStatusHeaderText;
    private TextView totalOrderedHeaderText;
    private TextView totalPaidHeaderText;
    private TextView advanceTransactionHeaderText;
    private TextView advanceReceivedHeaderText;
    private TextView advanceUsedHeaderText;
    private TextView unusedAdvanceHeaderText;
    private TextView ordersHeaderText;
    private TextView ordersThisWeekHeaderText;
    private TextView ordersThisMonthHeaderText;
    private TextView lifetimeOrdersHeaderText;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.free_tools_buyer_profile_activity);
        // Both extras are optional. If neither is present, both fields stay null and onResume
        // calls getBuyerById with a null id.
        if (null != getIntent() && null != getIntent().getExtras()) {
            if (getIntent().hasExtra("freeToolsBuyer"))
                freeToolsBuyer = getIntent().getParcelableExtra("freeToolsBuyer");
            if (getIntent().hasExtra("buyerId"))
                buyerId = getIntent().getStringExtra("buyerId");
        }
        // Arms the capture alert so the first summary load can offer to capture an existing
        // advance.
        showCaptureAdvAmountAlert = true;

        // findViews must run before setLocalizationStaticLabels and before the listener set below,
        // because both write to the views it looks up.
        findViews();

        setLocalizationStaticLabels();

        //get time zone for sending as param in API
        final SimpleDateFormat timeZoneFormat = new SimpleDateFormat("ZZZZZ", Locale.getDefault());
        // Formatted only once, so a zone change while the screen stays open is not sent in later
        // requests.
        timeZoneOffset = timeZoneFormat.format(System.currentTimeMillis());

        // Done here only when the buyer is already known. Otherwise the getBuyerById callback
        // wires the same click and header text once the buyer loads.
        if (null != freeToolsBuyer) {
            viewAllOrders.setOnClickListener(this::onViewAllOrdersClicked);
            addOrderToHeader.setText(String.format(getFTString("add_new_order_for", R.string.add_new_order_for), freeToolsBuyer.getFullName()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != freeToolsBuyer) {
            getFTBuyerSummary();
        } else {
            getBuyerById();
        }
    }

    private void onViewAllOrdersClicked(View view) {
        // The numeric id is sent as a string. This listener is attached only after freeToolsBuyer
        // has been set.
        navigator.gotoFreeToolsViewAllBuyerOrders(String.valueOf(freeToolsBuyer.getId()), freeToolsBuyer.getFullName());
    }

    /**
     * Looks up every view and wires the click handlers. When the buyer came in the intent, it also
     * fills the name, address and avatar right away, before any network call returns.
     */
    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        back.setOnClickListener(this::onBackClicked);
        toolbarTitle = findViewById(R.id.toolbar_title);
        atleastOneResultLayout = findViewById(R.id.atleastOneResultLayout);
        buyerImgCirc = findViewById(R.id.buyerImgCirc);
        buyerImg = findViewById(R.id.buyerImg);
        buyerName = findViewById(R.id.buyerName);
        buyerAddress = findViewById(R.id.buyerAddress);
        buyerProfileEdit = findViewById(R.id.buyerProfileEdit);
        addNewOrder = findViewById(R.id.addNewOrder);
        addOrderToHeader = findViewById(R.id.addOrderToHeader);
        paymentsReceived = findViewById(R.id.paymentsReceived);
        paymentsLogged = findViewById(R.id.paymentsLogged);
        ordersLayout = findViewById(R.id.ordersLayout);
        unusedAdvanceAmountLayout = findViewById(R.id.unusedAdvanceAmountLayout);
        unusedAdvanceAmount = findViewById(R.id.unusedAdvanceAmount);
        viewAllTransactions = findViewById(R.id.viewAllTransactions);
        outStandingDuesLayout = findViewById(R.id.outStandingDuesLayout);
        outStandingDuesTitle = findViewById(R.id.outStandingDuesTitle);
        outStandingDuesMsg = findViewById(R.id.outStandingDuesMsg);
        captureFromAdvance = findViewById(R.id.captureFromAdvance);
        orderFromThisWeek = findViewById(R.id.orderFromThisWeek);
        orderFromThisMonth = findViewById(R.id.orderFromThisMonth);
        buyerNotes = findViewById(R.id.buyerNotes);
        lifetimeOrdersLayout = findViewById(R.id.lifetimeOrdersLayout);
        lifetimeOrders = findViewById(R.id.lifetimeOrders);
        viewAllOrders = findViewById(R.id.viewAllOrders);
        addAdvancePayment = findViewById(R.id.addAdvancePayment);
        sendPayReminder = findViewById(R.id.sendPayReminder);
        advAmountLayout = findViewById(R.id.advAmountLayout);
        pendingAmountLayout = findViewById(R.id.pendingAmountLayout);
        pendingAmount = findViewById(R.id.pendingAmount);
        pendingHeader = findViewById(R.id.pendingHeader);
        pendingMsg = findViewById(R.id.pendingMsg);
        plusMinus = findViewById(R.id.plusMinus);
        totalLayout = findViewById(R.id.totalLayout);
        totalOrdered = findViewById(R.id.totalOrdered);
        totalPaid = findViewById(R.id.totalPaid);
        transactionsPrivacy = findViewById(R.id.transactionsPrivacy);
        includeAdvAmount = findViewById(R.id.includeAdvAmount);
        paymentStatusHeaderText = findViewById(R.id.payment_status_header_text);
        totalOrderedHeaderText = findViewById(R.id.total_order_header_text);
        totalPaidHeaderText = findViewById(R.id.total_paid_header_text);
        advanceTransactionHeaderText = findViewById(R.id.advance_amount_header_text);
        advanceReceivedHeaderText = findViewById(R.id.advance_received_header_text);
        advanceUsedHeaderText = findViewById(R.id.advance_used_header_text);
        unusedAdvanceHeaderText = findViewById(R.id.unused_advance_header_text);
        ordersHeaderText = findViewById(R.id.orders_header_text);
        ordersThisWeekHeaderText = findViewById(R.id.orders_this_week_header_text);
        ordersThisMonthHeaderText = findViewById(R.id.orders_this_month_header_text);
        lifetimeOrdersHeaderText = findViewById(R.id.lifetime_orders_header_text);

        smartScanHdr = findViewById(R.id.smartScanHdr);
        smartScanMsg = findViewById(R.id.smartScanMsg);
        availability = findViewById(R.id.availability);
        smartScanStatusMsg = findViewById(R.id.smartScanStatusMsg);
        ssAvailableLayout = findViewById(R.id.ssAvailableLayout);
        totalOrdersHeader = findViewById(R.id.totalOrdersHeader);
        noOfOrders = findViewById(R.id.noOfOrders);
        runSmartScan = findViewById(R.id.runSmartScan);
        userProgress = findViewById(R.id.userProgress);
        noSSAvailableLayout = findViewById(R.id.noSSAvailableLayout);
        noSSTotalOrdersHeader = findViewById(R.id.noSSTotalOrdersHeader);
        noSSNoOfOrders = findViewById(R.id.noSSNoOfOrders);
        noOrdersPendingForSSHeader = findViewById(R.id.noOrdersPendingForSSHeader);
        noOrdersPendingForSS = findViewById(R.id.noOrdersPendingForSS);
        orderProgressText = findViewById(R.id.orderProgressText);


        // These handlers are wired on every launch, whether or not the buyer is known yet.
        buyerProfileEdit.setOnClickListener(this::onEditBuyerClicked);
        runSmartScan.setOnClickListener(this::onRunSmartScanClicked);
        addNewOrder.setOnClickListener(this::onAddOrderClicked);
        sendPayReminder.setOnClickListener(this::onSendReminderClicked);
        addAdvancePayment.setOnClickListener(this::onAddAdvancePaymentClicked);
        viewAllTransactions.setOnClickListener(this::onViewTransactionsClicked);

        if (null != freeToolsBuyer) {
            buyerName.setText(freeToolsBuyer.getFullName());
            // The address is shown as "door,locality" only when both parts are non-null and
            // non-empty. For example, door "12" and locality "MG Road" give "12,MG Road", while an
            // empty door number hides the view.
            if (null != freeToolsBuyer.getAddress()
                    && null != freeToolsBuyer.getAddress().getDoorNumber() && !freeToolsBuyer.getAddress().getDoorNumber().isEmpty()
                    && null != freeToolsBuyer.getAddress().getApartmentLocality() && !freeToolsBuyer.getAddress().getApartmentLocality().isEmpty()) {
                buyerAddress.setText(freeToolsBuyer.getAddress().getDoorNumber() + "," + freeToolsBuyer.getAddress().getApartmentLocality());
            } else buyerAddress.setVisibility(View.GONE);
            // Chooses between the photo and an initials avatar. It runs after the buyer is known
            // because it reads freeToolsBuyer directly.
            updateBuyerImageView();
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onEditBuyerClicked(View view) {
        navigator.gotoFreeToolsAddNewBuyerActivity(freeToolsBuyer);
    }

    private void onRunSmartScanClicked(View view) {
        navigator.gotoSmartScanResultActivity(freeToolsBuyer);
    }

    private void onAddOrderClicked(View view) {
        // Ignores taps until a buyer is known. Adding an order changes the buyer's totals, so the
        // back stack flag is set to report the change to the caller.
        if (null == freeToolsBuyer) return;
        updateBackStack = true;
        // The new order payload carries only the buyer id at this point; the next screen adds the
        // menu items.
        FreeToolsPostOrderData freeToolsPostOrderData = new FreeToolsPostOrderData();
        freeToolsPostOrderData.setBuyerId(freeToolsBuyer.getId());

        // Events are sent only with a non-empty user id, which Integer.valueOf parses. A
        // non-numeric id would throw NumberFormatException at this point. The two events carry the
        // same token and id but pass different context references.
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            trackFreeToolsEvent("cb_add_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
            trackFreeToolsEvent("freeToolsCreateSingleOrder", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), this);
        }

        navigator.gotoFreeToolsAddMenuItemsToOrderActivity(freeToolsPostOrderData, freeToolsBuyer);
    }

    private void onSendReminderClicked(View view) {
        // Opens the reminder screen only when a summary has loaded and its pending amount is above
        // zero. Otherwise the tap is ignored without a message, and the button's alpha, set in the
        // summary callback, is the only visible hint.
        if ((freeToolsBuyerSummary != null) && (freeToolsBuyerSummary.getTotalPendingAmount() != null)
                && (freeToolsBuyerSummary.getTotalPendingAmount().intValue() > 0)) {
            navigator.gotoFreeToolsReminderOptionsActivity(freeToolsBuyer);
        }
    }

    private void onAddAdvancePaymentClicked(View view) {
        navigator.gotoFreeToolsPostAdvancePaymentsActivity(freeToolsBuyer.getId(), freeToolsBuyer);
    }

    private void onViewTransactionsClicked(View view) {
        navigator.gotoFreeToolsBuyerTransactionsHistoryActivity(freeToolsBuyer);
    }

    /**
     * Fetches the buyer by buyerId, reading the token and user id from new Preferences instances.
     * It shows the app-wide progress dialog until either callback runs. On success it fills the
     * header the same way findViews does and then chains into the summary request.
     */
    private void getBuyerById() {
        FreeToolsService apiService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        Call<FreeToolsBuyerObject> call = apiService.getBuyerById(new Preferences(this).getAccessToken(),
                new Preferences(this).getUserID(), buyerId);
        // Logs the full request URL at error level before the call is queued.
        CustomLog.e("Chef Buddy", call.request().url().toString());

        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        call.enqueue(new Callback<FreeToolsBuyerObject>() {

            @Override
            public void onFailure(Call<FreeToolsBuyerObject> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error : ", t.toString());
            }

            @Override
            public void onResponse(Call<FreeToolsBuyerObject> call, Response<FreeToolsBuyerObject> response) {
                FoodyBuddyApplication.hideProgressDialog();

                // A non-2xx status, an empty body or missing data leaves the screen unchanged, and
                // no summary is requested.
                if (null != response && response.isSuccessful() &&
                        null != response.body() && null != response.body().getData()) {

                    // Stored in the field first so that the summary request, the click handlers
                    // and later onResume calls all see the loaded buyer.
                    freeToolsBuyer = response.body().getData().getBuyer();
                    buyerName.setText(freeToolsBuyer.getFullName());
                    if (null != freeToolsBuyer.getAddress() && null != freeToolsBuyer.getAddress().getDoorNumber() && !freeToolsBuyer.getAddress().getDoorNumber().isEmpty()
                            && null != freeToolsBuyer.getAddress().getApartmentLocality() && !freeToolsBuyer.getAddress().getApartmentLocality().isEmpty()) {
                        buyerAddress.setText(freeToolsBuyer.getAddress().getDoorNumber() + "," + freeToolsBuyer.getAddress().getApartmentLocality());
                    } else buyerAddress.setVisibility(View.GONE);
                    updateBuyerImageView();

                    // Wired here because onCreate could not do it without a buyer. It uses the
                    // callback's own helper, which navigates the same way onViewAllOrdersClicked
                    // does.
                    viewAllOrders.setOnClickListener(this::openAllOrders);
                    addOrderToHeader.setText(String.format(getFTString("add_new_order_for", R.string.add_new_order_for), freeToolsBuyer.getFullName()));
                    // Requested only after the buyer is set, so the summary call takes its
                    // buyer-id branch.
                    getFTBuyerSummary();
                }
            }

            private void openAllOrders(View view) {
                navigator.gotoFreeToolsViewAllBuyerOrders(String.valueOf(freeToolsBuyer.getId()), freeToolsBuyer.getFullName());
            }
        });
    }

    /**
     * Fetches the buyer's money and order totals and redraws the balance, advance, orders and
     * notes sections. It shows a local cancelable spinner that either callback dismisses. A
     * successful load ends by calling getScanInfo, which depends on the lifeTimeOrderCount set
     * here.
     */
    private void getFTBuyerSummary() {
        FreeToolsService apiService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        Call<FreeToolsBuyerSummaryResponse> call;

        // The buyer object's id is preferred. The raw buyerId string is used only before any buyer
        // has loaded.
        if (null != freeToolsBuyer)
            call = apiService.getFTBuyerSummary(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), "" + freeToolsBuyer.getId(), timeZoneOffset);
        else
            call = apiService.getFTBuyerSummary(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), buyerId, timeZoneOffset);


        CustomLog.e("Chef Buddy", call.request().url().toString());

        ProgressDialog progressDialog = new ProgressDialog(FreeToolsBuyerProfileActivity.this);
        // Because the spinner is cancelable, back dismisses it without cancelling the request. The
        // callbacks still run and dismiss it again.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsBuyerSummaryResponse>() {

            @Override
            public void onFailure(Call<FreeToolsBuyerSummaryResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error : ", t.toString());
                // Unlike the other callbacks in this file, a failed summary call shows a toast,
                // and the views keep their previous values.
                Toast.makeText(FreeToolsBuyerProfileActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsBuyerSummaryResponse> call, Response<FreeToolsBuyerSummaryResponse> response) {
                progressDialog.dismiss();

                // An unsuccessful or empty response only dismisses the spinner. The views keep
                // their old values and the scan info is not requested.
                if (null != response && response.isSuccessful() &&
                        null != response.body() && null != response.body().getData()) {

                    freeToolsBuyerSummary = response.body().getData();
                    // Credits are shown as payments received and debits as payments logged, each
                    // printed through string concatenation after the rupee symbol.
                    paymentsReceived.setText(getResources().getString(R.string.rupee_symbol) + freeToolsBuyerSummary.getTotalCredits());
                    paymentsLogged.setText(getResources().getString(R.string.rupee_symbol) + freeToolsBuyerSummary.getTotalDebits());

                    //Calculate buyer Advance Amount
                    advanceAmount = freeToolsBuyerSummary.getTotalCredits().intValue() - freeToolsBuyerSummary.getTotalDebits().intValue();
                    unusedAdvanceAmount.setText(getResources().getString(R.string.rupee_symbol) + advanceAmount);
                    // Copied onto the buyer so the value travels with it, including in the result
                    // that onBackPressed returns.
                    if (freeToolsBuyer != null)
                        freeToolsBuyer.setYouOwe(advanceAmount);

                    //Handle Capture from Advance
                    if ((freeToolsBuyerSummary.getTotalPendingAmount() != null) && (freeToolsBuyerSummary.getTotalPendingAmount().intValue() > 0) && (advanceAmount > 0)) {
                        captureFromAdvance.setAlpha(1);
                        captureFromAdvance.setClickable(true);
                        captureFromAdvance.setEnabled(true);
                        outStandingDuesLayout.setVisibility(View.VISIBLE);
                    } else {
                        captureFromAdvance.setAlpha(0.5f);
                        captureFromAdvance.setClickable(false);
                        captureFromAdvance.setEnabled(false);
                        outStandingDuesLayout.setVisibility(View.GONE);

                    }

                    // Handle buyer pending amount for orders
                    if (freeToolsBuyer != null && freeToolsBuyerSummary.getTotalPendingAmount() != null && freeToolsBuyerSummary.getTotalPendingAmount().intValue() <= 0) {
                        // The button is dimmed to 0.4 when nothing is pending and shown at full
                        // opacity otherwise. When the buyer or the pending amount is null, its
                        // alpha is left unchanged. The click itself is gated separately in
                        // onSendReminderClicked.
                        sendPayReminder.setAlpha(0.4f);
                    } else if (freeToolsBuyer != null && freeToolsBuyerSummary.getTotalPendingAmount() != null && freeToolsBuyerSummary.getTotalPendingAmount().intValue() > 0) {
                        sendPayReminder.setAlpha(1f);
                    }

                    // The listener is set again on each load. The helper reads advanceAmount when
                    // tapped, so it always uses the latest summary.
                    captureFromAdvance.setOnClickListener(this::openCaptureFromAdvance);

                    // If advance was added, offer to capture it for pending dues
                    if (showCaptureAdvAmountAlert && (advanceAmount > 0) && (freeToolsBuyerSummary.getTotalPendingAmount() != null) && (freeToolsBuyerSummary.getTotalPendingAmount().intValue() > 0)) {
                        showAdvAmountAddedAlert(String.format(getFTString("buyer_has_advance_left", R.string.buyer_has_advance_left), freeToolsBuyerSummary.getTotalPendingAmount(), advanceAmount));
                        showCaptureAdvAmountAlert = false;
                    }

                    // The title and message are filled even when the card is hidden, so they are
                    // already correct whenever a later load makes it visible.
                    outStandingDuesTitle.setText("₹ " + freeToolsBuyerSummary.getTotalPendingAmount() + getFTString("buyer_outstanding_dues", R.string.buyer_outstanding_dues));
                    outStandingDuesMsg.setText(String.format(getFTString("buyer_has_outstanding_dues", R.string.buyer_has_outstanding_dues), freeToolsBuyerSummary.getTotalPendingAmount()));


                    // Order totals are optional. When they are absent, the orders section is
                    // hidden and lifeTimeOrderCount keeps its previous value, which the scan card
                    // then uses. The one lifetime count fills three separate views.
                    if (null != freeToolsBuyerSummary.getTotalOrders()) {
                        ordersLayout.setVisibility(View.VISIBLE);
                        orderFromThisWeek.setText("" + freeToolsBuyerSummary.getTotalOrders().getWeekOrdersCount());
                        orderFromThisMonth.setText("" + freeToolsBuyerSummary.getTotalOrders().getMonthOrdersCount());
                        lifetimeOrders.setText("" + freeToolsBuyerSummary.getTotalOrders().getLifeTimeOrdersCount());
                        noOfOrders.setText("" + freeToolsBuyerSummary.getTotalOrders().getLifeTimeOrdersCount());
                        noSSNoOfOrders.setText("" + freeToolsBuyerSummary.getTotalOrders().getLifeTimeOrdersCount());
                        lifeTimeOrderCount = freeToolsBuyerSummary.getTotalOrders().getLifeTimeOrdersCount();
                    } else ordersLayout.setVisibility(View.GONE);


                    // The advance section is shown only when some credit has been received.
                    if (freeToolsBuyerSummary.getTotalCredits().intValue() <= 0) advAmountLayout.setVisibility(View.GONE);
                    else advAmountLayout.setVisibility(View.VISIBLE);


                    // The notes come from the buyer object, not from the summary, but they are
                    // redrawn on each load.
                    if (null != freeToolsBuyer && null != freeToolsBuyer.getNotes() && freeToolsBuyer.getNotes().length() > 0) {
                        buyerNotes.setVisibility(View.VISIBLE);
                        buyerNotes.setText(String.format(getFTString("manage_buyer_notes", R.string.manage_buyer_notes), freeToolsBuyer.getNotes()));
                    } else buyerNotes.setVisibility(View.GONE);

                    Integer balance;
                    // Balance is the total order amount minus the total order payments, or 0 when
                    // the order amount is missing. For example, 1000 ordered and 700 paid give
                    // +300 (the buyer owes), while 1000 ordered and 1200 paid give -200 (you owe
                    // the buyer).
                    balance = (null != freeToolsBuyerSummary.getTotalOrderAmount())
                            ? freeToolsBuyerSummary.getTotalOrderAmount().intValue() - freeToolsBuyerSummary.getTotalOrderPayments().intValue() : 0;

                    if (freeToolsBuyer != null) {
                        transactionsPrivacy.setText(String.format(getFTString("your_transaction_is_private", R.string.your_transaction_is_private), freeToolsBuyer.getFullName()));
                    }

                    // The totals section appears only when something has been ordered. The
                    // includes-advance line appears only when credits are above zero, and it
                    // formats totalDebits into its text.
                    if ((null != freeToolsBuyerSummary.getTotalOrderAmount()) && (freeToolsBuyerSummary.getTotalOrderAmount().intValue() > 0)) {
                        if ((null != freeToolsBuyerSummary.getTotalCredits()) && (freeToolsBuyerSummary.getTotalCredits().intValue() > 0)) {
                            includeAdvAmount.setVisibility(View.VISIBLE);
                            includeAdvAmount.setText(String.format(getFTString("includes_advance", R.string.includes_advance), freeToolsBuyerSummary.getTotalDebits()));
                        } else includeAdvAmount.setVisibility(View.GONE);
                        totalLayout.setVisibility(View.VISIBLE);
                        totalOrdered.setText("₹ " + freeToolsBuyerSummary.getTotalOrderAmount());
                        totalPaid.setText("₹ " + freeToolsBuyerSummary.getTotalOrderPayments());
                        // Shows the magnitude only. The sign goes into plusMinus in the branches
                        // below, except that the negative branch's pendingMsg also relies on
                        // Math.abs.
                        pendingAmount.setText("₹" + Math.abs(balance));
                        if (balance > 0) {
                            plusMinus.setText("+");
                            if (freeToolsBuyer != null)
                                pendingMsg.setText(String.format(getFTString("has_to_pay_you", R.string.has_to_pay_you), freeToolsBuyer.getFullName()) + " ₹" + Math.abs(balance));
                            pendingAmountLayout.setVisibility(View.VISIBLE);
                            // API 23 added the getColor overload that takes a theme. Older
                            // versions use the single-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                pendingAmount.setTextColor(getResources().getColor(R.color.primary, null));
                            else pendingAmount.setTextColor(getResources().getColor((R.color.primary)));
                        } else if (balance < 0) {
                            if (freeToolsBuyer != null)
                                pendingMsg.setText(String.format(getFTString("you_owe_buyer", R.string.you_owe_buyer), freeToolsBuyer.getFullName()) + " ₹" + Math.abs(balance));
                            plusMinus.setText("-");
                            pendingAmountLayout.setVisibility(View.VISIBLE);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                pendingAmount.setTextColor(getResources().getColor(R.color.dark_golden_yellow, null));
                            else
                                pendingAmount.setTextColor(getResources().getColor((R.color.dark_golden_yellow)));
                        } else
                            pendingAmountLayout.setVisibility(View.GONE);
                    } else {
                        pendingAmountLayout.setVisibility(View.GONE);
                        totalLayout.setVisibility(View.GONE);
                    }
                    // The privacy text was filled above, but the view is hidden here on every
                    // successful load.
                    transactionsPrivacy.setVisibility(View.GONE);
                    // Requested only after a successful summary, so that lifeTimeOrderCount is
                    // current when the progress bar is drawn.
                    getScanInfo();
                }
            }

            private void openCaptureFromAdvance(View view) {
                // The flag is set before the null check, so the caller is told the buyer may have
                // changed even when no screen opens.
                updateBackStack = true;
                if (null != freeToolsBuyer)
                    navigator.gotoFreeToolsBuyerCaptureFromAdvance(String.valueOf(freeToolsBuyer.getId()), advanceAmount);
            }

        });
    }

    /**
     * Fetches the smart scan requirement by sending the header map and user id from the
     * preferences field; no buyer id is sent. It then compares that requirement with this buyer's
     * lifeTimeOrderCount to fill the progress card. It uses the app-wide progress dialog.
     */
    private void getScanInfo() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        Call<CustomerInsightInfoResponse> customerScanInfoResponseCall = freeToolsService.getCustomerScanInfo(BaseActivity.getHeaderMap(preferences.getAccessToken()), preferences.getUserID());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));

        customerScanInfoResponseCall.enqueue(new Callback<CustomerInsightInfoResponse>() {
            @Override
            public void onResponse(Call<CustomerInsightInfoResponse> call, Response<CustomerInsightInfoResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A failed or incomplete response leaves the scan card as it was laid out.
                if (response.isSuccessful() && response.body() != null && response.body().getBuyerSmartScanData() != null
                        && response.body().getBuyerSmartScanData().getBuyerSmartScanInfo() != null) {
                    BuyerSmartScanInfo buyerSmartScanInfo = response.body().getBuyerSmartScanData().getBuyerSmartScanInfo();
                    // For example, 3 lifetime orders with 5 required give "3/5" and "2" orders
                    // pending, and the bar is drawn at 3 of 5 in the not-available branch. With 7
                    // orders the pending text would read "-2", but the available branch hides that
                    // layout.
                    String progressString = lifeTimeOrderCount + "/" + buyerSmartScanInfo.getOrdersRequired();
                    orderProgressText.setText(String.format(getFTString("count_orders_completed", R.string.count_orders_completed), progressString));
                    String ordersPendingForSmartScan = "" + (buyerSmartScanInfo.getOrdersRequired() - lifeTimeOrderCount);
                    noOrdersPendingForSS.setText(ordersPendingForSmartScan);
                    userProgress.setMax(buyerSmartScanInfo.getOrdersRequired());
                    userProgress.setProgress(lifeTimeOrderCount);
                    // The not-available message is set first and is overwritten in the available
                    // branch.
                    smartScanStatusMsg.setText(String.format(getFTString("smart_scan_not_available_msg", R.string.smart_scan_not_available_msg), buyerSmartScanInfo.getOrdersRequired()));
                    // Reaching the required count exactly counts as available.
                    if (lifeTimeOrderCount >= buyerSmartScanInfo.getOrdersRequired()) {
                        availability.setBackgroundResource(R.drawable.hub_name_gradient);
                        availability.setText(getFTString("menu_available", R.string.menu_available));
                        smartScanStatusMsg.setText(getFTString("smart_scan_available_msg", R.string.smart_scan_available_msg));
                        ssAvailableLayout.setVisibility(View.VISIBLE);
                        userProgress.setVisibility(View.GONE);
                        noSSAvailableLayout.setVisibility(View.GONE);
                    } else {
                        availability.setBackgroundResource(R.drawable.pmg_fill_2dp_corner);
                        availability.setText(getFTString("not_available", R.string.not_available));
                        ssAvailableLayout.setVisibility(View.GONE);
                        userProgress.setVisibility(View.VISIBLE);
                        noSSAvailableLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<CustomerInsightInfoResponse> call, Throwable t) {
                // On failure only the dialog is hidden, and the scan card keeps its layout
                // defaults.
                FoodyBuddyApplication.hideProgressDialog();
            }
        });
    }

    /**
     * Fills the labels that do not depend on the buyer. It runs once in onCreate after findViews,
     * and the buyer-specific texts are set later in the network callbacks.
     */
    private void setLocalizationStaticLabels() {
        buyerProfileEdit.setText(getFTString("view_edit_details", R.string.view_edit_details));
        addNewOrder.setText(getFTString("buyer_add_new_order", R.string.buyer_add_new_order));
        paymentStatusHeaderText.setText(getFTString("buyer_payment_status", R.string.buyer_payment_status));
        pendingHeader.setText(getFTString("pending_balance", R.string.pending_balance));
        totalOrderedHeaderText.setText(getFTString("total_ordered", R.string.total_ordered));
        totalPaidHeaderText.setText(getFTString("total_paid", R.string.total_paid));
        advanceTransactionHeaderText.setText(getFTString("advance_amount_transactions", R.string.advance_amount_transactions));
        advanceReceivedHeaderText.setText(getFTString("total_advance_received", R.string.total_advance_received));
        advanceUsedHeaderText.setText(getFTString("advance_used_for_orders", R.string.advance_used_for_orders));
        unusedAdvanceHeaderText.setText(getFTString("buyer_unused_advance_amount", R.string.buyer_unused_advance_amount));
        viewAllTransactions.setText(getFTString("view_advance_transactions", R.string.view_advance_transactions));
        captureFromAdvance.setText(getFTString("capture_from_advance", R.string.capture_from_advance));
        ordersHeaderText.setText(getFTString("buyer_profile_orders", R.string.buyer_profile_orders));
        ordersThisWeekHeaderText.setText(getFTString("orders_from_this_week", R.string.orders_from_this_week));
        ordersThisMonthHeaderText.setText(getFTString("orders_from_this_month", R.string.orders_from_this_month));
        lifetimeOrdersHeaderText.setText(getFTString("buyer_lifetime_orders", R.string.buyer_lifetime_orders));
        viewAllOrders.setText(getFTString("buyer_view_all_orders", R.string.buyer_view_all_orders));
        addAdvancePayment.setText(getFTString("buyer_add_advance_payment", R.string.buyer_add_advance_payment));
        sendPayReminder.setText(getFTString("buyer_send_payment_reminder", R.string.buyer_send_payment_reminder));
        smartScanHdr.setText(getFTString("smart_scan", R.string.smart_scan));
        smartScanMsg.setText(getFTString("view_add_and_accept_your_orders", R.string.view_add_and_accept_your_orders));
        totalOrdersHeader.setText(getFTString("ftesod_total_orders", R.string.ftesod_total_orders));
        runSmartScan.setText(getFTString("run_smart_scan", R.string.run_smart_scan));
        noSSTotalOrdersHeader.setText(getFTString("ftesod_total_orders", R.string.ftesod_total_orders));
        noOrdersPendingForSSHeader.setText(getFTString("orders_left_to_enable_smart_scan", R.string.orders_left_to_enable_smart_scan));
    }


    /**
     * Each call creates a new Typeface from the asset. The alert dialog calls it for every text
     * view it styles.
     */
    private Typeface setSansProRegularTypeface() {
        return Typeface.createFromAsset(getAssets(),
                "fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSansProSemiBoldTypeface() {
        return Typeface.createFromAsset(getAssets(),
                "fonts/SourceSansPro-Semibold.ttf");
    }


    /**
     * Builds a two-button alert. "Later" cancels it, and "capture" sets the back stack flag and
     * opens the capture screen with the current advanceAmount. The styling is applied after show()
     * because the message view and the buttons are looked up from the shown dialog.
     */
    private void showAdvAmountAddedAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);

        builder.setNegativeButton(getFTString("do_it_later", R.string.do_it_later), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.setPositiveButton(getFTString("capture", R.string.capture), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                updateBackStack = true;
                // Reads advanceAmount when tapped, not when the alert was built.
                navigator.gotoFreeToolsBuyerCaptureFromAdvance("" + freeToolsBuyer.getId(), advanceAmount);
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

        // The message view may not be found, so its styling is guarded.
        TextView messageText = dialog.findViewById(android.R.id.message);
        if (messageText != null) {
            messageText.setTextSize(16);
            messageText.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            messageText.setTypeface(setSansProRegularTypeface());
        }

        // Each button gets its own size and colour; the primary colour marks the capture action.
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextSize(12);
        negativeButton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        negativeButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(getResources().getColor(R.color.primary));
        positiveButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        // Set after show(), so back and outside taps do not dismiss the alert and the user must
        // choose one of the two buttons.
        dialog.setCancelable(false);
    }

    /**
     * When the buyer has a non-empty photo URL, the circular view loads it with a default icon as
     * placeholder. Otherwise, when the buyer has a non-empty name, an initials badge is drawn.
     * With neither, neither view is changed. freeToolsBuyer must be set before this is called.
     */
    private void updateBuyerImageView() {
        if (null != freeToolsBuyer.getImageUrl() && freeToolsBuyer.getImageUrl().length() > 0) {
            CustomLog.e("Jordan >>>", "freeToolsBuyer.getImageUrl() : " + freeToolsBuyer.getImageUrl());
            buyerImg.setVisibility(View.GONE);
            buyerImgCirc.setVisibility(View.VISIBLE);
            FoodyBuddyApplication.getInstance().loadImage(buyerImgCirc, freeToolsBuyer.getImageUrl(), R.drawable.buyer_default_icon);
        } else if (null != freeToolsBuyer.getFullName() && freeToolsBuyer.getFullName().length() > 0) {
            int color;
            if (null != freeToolsBuyer.getColorCode()) {
                color = freeToolsBuyer.getColorCode();
            } else {
                // A random colour is stored on the buyer, so later redraws reuse it and it travels
                // back in the activity result.
                freeToolsBuyer.setColorCode(ColorGenerator.MATERIAL.getRandomColor());
                color = freeToolsBuyer.getColorCode();
            }

            // Converts 64dp to pixels. For example, at density 2.0 this gives 128 px and a corner
            // radius of 64.
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
            TextDrawable.IConfigBuilder builder = TextDrawable.builder().beginConfig().toUpperCase().width(Math.round(px)).height(Math.round(px));
            if (null != freeToolsBuyer.getFullName() && freeToolsBuyer.getFullName().length() > 0) {
                try {
                    // The initials are the name's first character plus the first character of the
                    // second space-separated word, uppercased by the builder config. For example,
                    // "asha rao" gives "AR" and "Asha" gives "A". "Asha  Rao" with two spaces
                    // splits into an empty second word, so it also gives just "A".
                    char firstInitial = freeToolsBuyer.getFullName().charAt(0);
                    String initials = "" + firstInitial;

                    if (null != freeToolsBuyer.getFullName().split(" ") && freeToolsBuyer.getFullName().split(" ").length > 1 &&
                            null != freeToolsBuyer.getFullName().split(" ")[1] && freeToolsBuyer.getFullName().split(" ")[1].length() > 0)
                        initials = initials + freeToolsBuyer.getFullName().split(" ")[1].charAt(0);
                    TextDrawable nameAbbreviatedDrawable = builder.endConfig().buildRoundRect(initials, color, Math.round(px / 2));
                    buyerImg.setImageDrawable(nameAbbreviatedDrawable);

                    buyerImgCirc.setVisibility(View.GONE);
                    buyerImg.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    // Any exception while building the initials falls back to a "--" badge in the
                    // same colour.
                    TextDrawable nameAbbreviatedDrawable = builder.endConfig().buildRoundRect("--", color, Math.round(px / 2));
                    buyerImg.setImageDrawable(nameAbbreviatedDrawable);

                    buyerImgCirc.setVisibility(View.GONE);
                    buyerImg.setVisibility(View.VISIBLE);
                }
            } else {
                TextDrawable nameAbbreviatedDrawable = builder.endConfig().buildRoundRect("--", color, Math.round(px / 2));
                buyerImg.setImageDrawable(nameAbbreviatedDrawable);

                buyerImgCirc.setVisibility(View.GONE);
                buyerImg.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == Constants.FREE_TOOLS_ADD_BUYER) {
                // An edit result replaces the buyer and redraws the name, address and notes.
                // Unlike findViews, this branch shows the address view again when both parts are
                // present. The balances are not reloaded here; the onResume that follows reloads
                // them.
                if (!isFinishing() && (null != data) && (data.hasExtra("freeToolsBuyer")) && (null != data.getParcelableExtra("freeToolsBuyer"))) {
                    updateBackStack = true;
                    freeToolsBuyer = data.getParcelableExtra("freeToolsBuyer");
                    CustomLog.e("Jordan >>>", "freeToolsBuyer.getNotes() : " + freeToolsBuyer.getNotes());
                    if (null != freeToolsBuyer) {
                        buyerName.setText(freeToolsBuyer.getFullName());
                        if (null != freeToolsBuyer.getAddress() && null != freeToolsBuyer.getAddress().getDoorNumber() && !freeToolsBuyer.getAddress().getDoorNumber().isEmpty()
                                && null != freeToolsBuyer.getAddress().getApartmentLocality() && !freeToolsBuyer.getAddress().getApartmentLocality().isEmpty()) {
                            buyerAddress.setText(freeToolsBuyer.getAddress().getDoorNumber() + "," + freeToolsBuyer.getAddress().getApartmentLocality());
                            buyerAddress.setVisibility(View.VISIBLE);
                        } else
                            buyerAddress.setVisibility(View.GONE);

                        if (null != freeToolsBuyer && null != freeToolsBuyer.getNotes() && freeToolsBuyer.getNotes().length() > 0) {
                            buyerNotes.setVisibility(View.VISIBLE);
                            buyerNotes.setText(String.format(getFTString("manage_buyer_notes", R.string.manage_buyer_notes), freeToolsBuyer.getNotes()));
                        } else buyerNotes.setVisibility(View.GONE);
                    }
                }
                // Clearing the image and invalidating first makes the view reload even when the
                // URI equals the one already set, because ImageView skips an identical URI.
                if (null != data && data.hasExtra("IMAGE_URI") && null != data.getStringExtra("IMAGE_URI")) {
                    Uri selectedImageUri = Uri.parse(data.getStringExtra("IMAGE_URI"));
                    buyerImgCirc.setImageURI(null);
                    buyerImgCirc.invalidate();
                    buyerImgCirc.setImageURI(selectedImageUri);
                }
            } else if (requestCode == Constants.FREE_TOOLS_ADD_ADV_AMOUNT) {
                // The flag is set whether or not the result carries an amount.
                updateBackStack = true;
                if (!isFinishing() && (null != data) && data.hasExtra("advAmount")) {
                    try {
                        // A positive amount arms the capture alert for the reload below. Zero, a
                        // negative value, a null extra or a non-numeric string disarm it. For
                        // example, "500" arms it and "abc" is caught and disarms it.
                        Integer adv = Integer.valueOf(Integer.parseInt(data.getStringExtra("advAmount")));
                        if (adv > 0)
                            showCaptureAdvAmountAlert = true;
                        else showCaptureAdvAmountAlert = false;
                    } catch (Exception e) {
                        showCaptureAdvAmountAlert = false;
                    }
                    getFTBuyerSummary();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Logs the flag at error level on every back press.
        CustomLog.e("Jordan >>>", "UpdateBackStack : " + updateBackStack);
        // The caller receives the possibly edited buyer only when something here may have changed
        // it. The buyer can still be null if it never loaded.
        if (updateBackStack) {
            Intent intent = new Intent();
            intent.putExtra("freeToolsBuyer", freeToolsBuyer);
            setResult(RESULT_OK, intent);
        } else setResult(RESULT_CANCELED);
        finish();
    }
}
