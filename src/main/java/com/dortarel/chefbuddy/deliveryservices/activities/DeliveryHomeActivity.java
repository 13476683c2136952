/*
 * Runs the delivery home screen. It shows delivery counts and a wallet, sends the user to the
 * delivery lists, history and intro flows, and lets them reload or withdraw wallet money. Each
 * resume fetches the wallet summary, bank accounts and static info, unless callResumedAPIs is
 * false while an external payment app is open. A reload goes from amount selection to
 * paymentRequest, an app chooser and onActivityResult, then to polling in waitAndCheckStatus and
 * getPaymentStatus, and ends with a CREDIT post in paymentStatusUpdate and a summary refresh that
 * shows the result sheet. freeToolsDeliveryWalletSummary, selectedAmount, paymentSourceId and the
 * dialog fields are shared across these steps, so the summary must have loaded before the
 * withdraw, schedule-option and status-sheet paths read it.
 */
package com.dortarel.chefbuddy.deliveryservices.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDelhiveryPaymentStatusData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDelhiveryPaymentStatusRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPaymentRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPaymentRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDeliveryWalletSummary;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDeliveryWalletSummaryResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetBankAccounts;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetBankAccountsReponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetDeliveryStaticInfoResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPaymentRequestResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the views of the home layout and the state shared by several bottom sheets and network
 * callbacks. Retrofit on Android delivers enqueue callbacks on the main thread, so these fields
 * are read and written from one thread.
 */
public class DeliveryHomeActivity extends BaseActivity {

    /**
     * Reassigned every time showReloadBottomSheet inflates a sheet, and null before the first one.
     * getDeliveryWalletSummary writes the refreshed balance into whichever reload sheet was built
     * last.
     */
    public TextView walletAmountText;

    private LinearLayout helpLayout;
    private TextView helpText, titleText, descText;

    private LinearLayout deliveryHelpLayout;
    private TextView deliveryHelpText;

    /**
     * The today card shows the server's pending count under the "unassigned" label. The pending
     * card shows the in-progress count under "ongoing".
     */
    private CardView todayCardView, pendingCardView, pastCardView;
    private TextView unassignedText, unassignedCountText, assignedText, assignedCountText, pastText, pastCountText;

    private LinearLayout existingWalletLayout;
    private TextView yourWalletTitleText, yourWalletDescText, walletHelpText;
    private LinearLayout walletHelpLayout;
    private CardView balanceCardView, spentWeekCardView;
    private TextView balanceText, balanceAmountText, spentWeekText, spentWeekAmountText;
    private LinearLayout reloadWalletLayout, withdrawWalletLayout;
    private TextView reloadText, withdrawText;

    private LinearLayout noWalletLayout;
    private TextView setupWalletText, setupWalletTitleText, setupWalletDescText;
    private TextView getStartedText;

    private LinearLayout scheduleLayout;
    private TextView scheduleText;


    /**
     * Rebuilt on each schedule tap. The single and multiple handlers hide the latest instance.
     */
    private BottomSheetDialog scheduleDeliveryBottomSheet;

    /**
     * Each field is replaced by a new dialog whenever its sheet opens, so hide and dismiss calls
     * act only on the most recent instance. bottomSheetDialog serves both the add mode and the
     * success or failure mode of the reload sheet.
     */
    private BottomSheetDialog bottomSheetDialog, walletTosBottomSheet, withdrawBottomSheetDialog;
    /**
     * Null until the first successful summary response. onScheduleClicked checks for null, but the
     * withdraw sheet, the schedule options and the status mode of the reload sheet read it
     * directly.
     */
    private FreeToolsDeliveryWalletSummary freeToolsDeliveryWalletSummary;

    /**
     * -1 means no amount has been chosen yet. The retry and add handlers check for it before
     * starting a payment. The value is cleared when an add sheet opens and otherwise stays set, so
     * the success and failure texts show the last amount picked.
     */
    private int selectedAmount = -1, walletBalance = -1;

    /**
     * Request code for the payment app chooser. onActivityResult uses it to tell this result apart
     * from Constants.REQUEST_CODE_PAYMENT_STATUS.
     */
    private static final int UPI_PAYMENT = 1123;

    /**
     * Overwritten with the id from each payment request response. It is later sent as the source
     * id of the CREDIT transaction, so a second request replaces the first request's id.
     */
    private Integer paymentSourceId = -1;

    /**
     * Filled with the last account in the response whose invalid flag is false. A later response
     * with no valid account does not clear it.
     */
    private FreeToolsGetBankAccounts bankAccount = null;

    /**
     * showBottomSheetWithBalance is set after a load credit succeeds and is consumed by the next
     * summary response, which shows the success sheet. callResumedAPIs is false while the
     * chooser's app is in front, so onResume does not refetch. The result and poll handlers set it
     * back to true.
     */
    private Boolean showBottomSheetWithBalance = false, callResumedAPIs = true;

    /**
     * Reset to 0 for each payment result and raised by one per poll. With the limit of 20 and a
     * 10-second delay, a payment that stays pending is polled at most 20 times, for about 200
     * seconds plus network time, before the failure sheet appears.
     */
    private Integer statusCheckCount = 0;
    private final Integer STATUS_CHECK_LIMIT = 20;
    /**
     * String form of the payment request id. getPaymentStatus passes it to the status lookup.
     */
    private String paymentId = null;
    /**
     * Replaced on every waitAndCheckStatus call. onDestroy and the poll callbacks clear only the
     * handler created last.
     */
    private Handler handler;
    private String transactionId = "";

    /**
     * findViews must run before the listeners below are attached, because it assigns every view
     * field they use. The toolbar must be set up before its title and back icon are changed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_home);

        findViews();
        setUpToolBar();

        setToolBarTitle(getFTString("schedule_deliveries", R.string.schedule_deliveries));
        changeBackIcon(R.drawable.back_white);


        // Wallet, schedule and card taps go to the on*Clicked handlers further down, each of which
        // opens a sheet or navigates.
        reloadWalletLayout.setOnClickListener(this::onReloadClicked);
        withdrawWalletLayout.setOnClickListener(this::onWithdrawClicked);

        scheduleLayout.setOnClickListener(this::onScheduleClicked);
        todayCardView.setOnClickListener(this::onTodayClicked);
        pastCardView.setOnClickListener(this::onPastClicked);
        pendingCardView.setOnClickListener(this::onPendingClicked);
        spentWeekCardView.setOnClickListener(this::onSpentWeekClicked);
        balanceCardView.setOnClickListener(this::onBalanceClicked);
        getStartedText.setOnClickListener(this::onGetStartedClicked);
    }

    /**
     * The three requests run on every resume, including the return from the delivery lists or the
     * bank details screen. The balance, counts and TOS flags therefore reflect changes made there.
     * The payment-app round trip is skipped through callResumedAPIs.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (callResumedAPIs) {
            getDeliveryWalletSummary();
            getBankAccountDetails();
            getDeliveryStaticInfo();
        }
    }

    /**
     * Removes a pending status poll so getPaymentStatus never fires after the activity is gone.
     * The app-wide progress dialog is hidden only when a poll handler was ever created, which is
     * the only path besides the summary request that shows it.
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            FoodyBuddyApplication.hideProgressDialog();
        }
        super.onDestroy();
    }

    /**
     * Looks up every view of the layout, hides the two help layouts and sets each label from
     * getFTString with a key and a string resource. The help layout opens the delivery intro, and
     * the delivery help layout gets a listener that does nothing, which still makes the view
     * clickable so it takes taps.
     */
    private void findViews() {

        helpLayout = findViewById(R.id.help_layout);
        helpText = findViewById(R.id.help_text);
        titleText = findViewById(R.id.title_text);
        descText = findViewById(R.id.desc_text);

        deliveryHelpLayout = findViewById(R.id.delivery_help_layout);
        deliveryHelpText = findViewById(R.id.delivery_help_text);

        todayCardView = findViewById(R.id.today_card_view);
        unassignedText = findViewById(R.id.today_text);
        unassignedCountText = findViewById(R.id.today_count_text);

        pendingCardView = findViewById(R.id.pending_card_view);
        assignedText = findViewById(R.id.pending_text);
        assignedCountText = findViewById(R.id.pending_count_text);

        pastCardView = findViewById(R.id.past_card_view);
        pastText = findViewById(R.id.past_text);
        pastCountText = findViewById(R.id.past_count_text);

        existingWalletLayout = findViewById(R.id.existing_wallet_layout);
        yourWalletTitleText = findViewById(R.id.your_wallet_title_text);
        yourWalletDescText = findViewById(R.id.your_wallet_desc_text);

        walletHelpLayout = findViewById(R.id.wallet_help_layout);
        walletHelpText = findViewById(R.id.wallet_help_text);

        balanceCardView = findViewById(R.id.balance_card_view);
        balanceText = findViewById(R.id.balance_text);
        balanceAmountText = findViewById(R.id.balance_amount_text);

        spentWeekCardView = findViewById(R.id.spent_week_card_view);
        spentWeekText = findViewById(R.id.spent_week_text);
        spentWeekAmountText = findViewById(R.id.spent_week_amount_text);

        reloadWalletLayout = findViewById(R.id.reload_wallet_layout);
        reloadText = findViewById(R.id.reload_text);
        withdrawWalletLayout = findViewById(R.id.withdraw_wallet_layout);
        withdrawText = findViewById(R.id.withdraw_text);

        noWalletLayout = findViewById(R.id.no_wallet_layout);
        setupWalletText = findViewById(R.id.setup_wallet_text);
        setupWalletTitleText = findViewById(R.id.setup_wallet_title_text);
        setupWalletDescText = findViewById(R.id.setup_wallet_desc_text);
        getStartedText = findViewById(R.id.get_started_text);

        scheduleLayout = findViewById(R.id.schedule_layout);
        scheduleText = findViewById(R.id.schedule_text);

        // INVISIBLE keeps the space these layouts take in the screen, where GONE would collapse
        // it.
        walletHelpLayout.setVisibility(View.INVISIBLE);
        deliveryHelpLayout.setVisibility(View.INVISIBLE);

        helpLayout.setOnClickListener(this::onHelpClicked);
        deliveryHelpLayout.setOnClickListener(v -> {
        });


        setupWalletDescText.setText(getFTString("setup_your_wallet_msg", R.string.setup_your_wallet_msg));


        helpText.setText(getFTString("view_terms", R.string.view_terms));
        setToolBarTitle(getFTString("schedule_deliveries", R.string.schedule_deliveries));
        titleText.setText(getFTString("your_deliveries", R.string.your_deliveries));
        descText.setText(getFTString("manage_deliveries", R.string.manage_deliveries));
        unassignedText.setText(getFTString("unassigned", R.string.unassigned));
        assignedText.setText(getFTString("ongoing", R.string.ongoing));
        pastText.setText(getFTString("delivered_cancelled", R.string.delivered_cancelled));
        yourWalletTitleText.setText(getFTString("your_wallet", R.string.your_wallet));
        yourWalletDescText.setText(getFTString("manage_deliveries", R.string.manage_deliveries));
        balanceText.setText(getFTString("wallet_balance", R.string.wallet_balance));
        spentWeekText.setText(getFTString("spent_this_week", R.string.spent_this_week));
        reloadText.setText(getFTString("reload_wallet", R.string.reload_wallet));
        withdrawText.setText(getFTString("withdraw", R.string.withdraw));
        setupWalletText.setText(getFTString("setup_your_wallet", R.string.setup_your_wallet));
        setupWalletTitleText.setText(getFTString("auto_pay_for_deliveries", R.string.auto_pay_for_deliveries));
        setupWalletDescText.setText(getFTString("setup_your_wallet_msg", R.string.setup_your_wallet_msg));
        getStartedText.setText(getFTString("setup_your_wallet", R.string.setup_your_wallet));
        scheduleText.setText(getFTString("schedule_new_delivery", R.string.schedule_new_delivery));
        walletHelpText.setText(getFTString("ftl_help", R.string.ftl_help));

    }

    /**
     * Chooses what the sheet's button does. If wallet terms are not accepted, it offers wallet
     * setup. If they are accepted and the balance is null, zero or negative, it offers to add
     * money: with terms accepted and a balance of 0, the button reads "add to wallet" and opens
     * the add sheet. onScheduleClicked calls this only when one of these two cases holds, so the
     * button always gets an action from that caller.
     */
    private void showWalletTosBottomSheet(Integer walletBalance) {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_setup_wallet_delivery, null);

        TextView msg = view.findViewById(R.id.msg);
        TextView close = (TextView) view.findViewById(R.id.close);

        msg.setText(getFTString("to_schedule_deliveries_wallet_msg", R.string.to_schedule_deliveries_wallet_msg));

        if (!preferences.getWalletTOSAcceptance()) {
            close.setText(getFTString("setup_wallet_now", R.string.setup_wallet_now));
            close.setOnClickListener(this::onSetupWalletClicked);
        } else if (walletBalance == null || walletBalance <= 0) {
            close.setText(getFTString("add_to_wallet", R.string.add_to_wallet));
            close.setOnClickListener(this::onAddWalletFromTosClicked);
        }

        walletTosBottomSheet = new BottomSheetDialog(this);
        walletTosBottomSheet.setContentView(view);
        // isDestroyed exists only from API 17, so older devices check isFinishing alone. Showing a
        // dialog on a finishing activity can fail because its window is going away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && !(walletTosBottomSheet.isShowing()))
                walletTosBottomSheet.show();
        } else {
            if (!isFinishing() && !(walletTosBottomSheet.isShowing()))
                walletTosBottomSheet.show();
        }
    }

    /**
     * Opens the intro flow for deliveries. The get-started and setup-wallet taps open the same
     * flow with "WALLET".
     */
    private void onHelpClicked(View view) {
        navigator.gotoDeliveryFTUE("DELIVERY");
    }

    /**
     * Opens the reload sheet in add mode, which shows the amount chips.
     */
    private void onReloadClicked(View view) {
        boolean toAdd = true;
        boolean isSuccess = false;

        showReloadBottomSheet(toAdd, isSuccess);
    }

    /**
     * Whether bank details exist is fixed when the sheet opens, from the last bank account fetch.
     * A fetch that completes while the sheet is open does not change what the withdraw button
     * does.
     */
    private void onWithdrawClicked(View view) {
        showWithdrawBottomSheet(bankAccount != null);
    }

    /**
     * Does nothing before the summary has loaded. Scheduling needs accepted wallet terms and a
     * positive balance: with terms accepted and a balance of 250, the options sheet opens; with a
     * balance of 0 or null, the terms sheet opens instead.
     */
    private void onScheduleClicked(View view) {
        if (freeToolsDeliveryWalletSummary == null)
            return;

        if (!(preferences.getWalletTOSAcceptance() &&
                freeToolsDeliveryWalletSummary.getBalance() != null &&
                freeToolsDeliveryWalletSummary.getBalance() > 0))
            showWalletTosBottomSheet(freeToolsDeliveryWalletSummary.getBalance());
        else
            scheduleDeliveryBottomSheet();

    }

    /**
     * The tab index passed to the deliveries screen is 0 for the unassigned card, 1 for ongoing
     * and 2 for delivered or cancelled.
     */
    private void onTodayClicked(View view) {
        navigator.gotoFreeToolsDeliveriesActivity(0);
    }

    private void onPastClicked(View view) {
        navigator.gotoFreeToolsDeliveriesActivity(2);
    }

    private void onPendingClicked(View view) {
        navigator.gotoFreeToolsDeliveriesActivity(1);
    }

    /**
     * The weekly spending card and the balance card both open the same transaction history screen.
     */
    private void onSpentWeekClicked(View view) {
        navigator.gotoFreeToolsDelhiveryTransactionsHostoryActivity();
    }

    private void onBalanceClicked(View view) {
        navigator.gotoFreeToolsDelhiveryTransactionsHostoryActivity();
    }

    private void onGetStartedClicked(View view) {
        navigator.gotoDeliveryFTUE("WALLET");
    }

    /**
     * Hides the terms sheet before leaving. A new sheet is built the next time scheduling is
     * tapped.
     */
    private void onSetupWalletClicked(View view) {
        if (walletTosBottomSheet != null)
            walletTosBottomSheet.hide();
        navigator.gotoDeliveryFTUE("WALLET");
    }

    /**
     * Moves from the terms sheet to the reload sheet in add mode, so the user can fund the wallet
     * before scheduling.
     */
    private void onAddWalletFromTosClicked(View view) {
        if (walletTosBottomSheet != null)
            walletTosBottomSheet.hide();
        boolean toAdd = true;
        boolean isSuccess = false;
        showReloadBottomSheet(toAdd, isSuccess);
    }

    /**
     * Builds the sheet that offers single or multiple delivery scheduling. It is opened only from
     * onScheduleClicked after the summary null check, so both option handlers can read the
     * summary.
     */
    private void scheduleDeliveryBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.schedule_delivery_bottom_sheet, null);

        TextView titleText = view.findViewById(R.id.title_text);
        TextView addStatusTitleText = view.findViewById(R.id.add_status_title_text);

        TextView multipleDeliveries = view.findViewById(R.id.multiple_deliveries);
        TextView singleDelivery = view.findViewById(R.id.single_delivery);

        singleDelivery.setOnClickListener(this::onSingleDeliveryClicked);
        multipleDeliveries.setOnClickListener(this::onMultipleDeliveriesClicked);

        titleText.setText(getFTString("choose_delivery_options", R.string.choose_delivery_options));
        addStatusTitleText.setText(getFTString("choose_one_or_more_deliveries", R.string.choose_one_or_more_deliveries));

        multipleDeliveries.setText(getFTString("multiple_deliveries", R.string.multiple_deliveries));
        singleDelivery.setText(getFTString("single_delivery", R.string.single_delivery));

        scheduleDeliveryBottomSheet = new BottomSheetDialog(this);
        scheduleDeliveryBottomSheet.setContentView(view);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && !(scheduleDeliveryBottomSheet.isShowing()))
                scheduleDeliveryBottomSheet.show();
        } else {
            if (!isFinishing() && !(scheduleDeliveryBottomSheet.isShowing()))
                scheduleDeliveryBottomSheet.show();
        }
    }

    /**
     * Hides the sheet and passes the delivery time buffer, in minutes, from the wallet summary to
     * the order selection screen.
     */
    private void onSingleDeliveryClicked(View view) {
        scheduleDeliveryBottomSheet.hide();
        navigator.gotoDeliverySelectOrder(freeToolsDeliveryWalletSummary.getDeliveryTimeBufferMins());
    }

    /**
     * Same as the single option, but opens the multi-select order screen.
     */
    private void onMultipleDeliveriesClicked(View view) {
        scheduleDeliveryBottomSheet.hide();
        navigator.gotoMultiSelectOrderActivity(freeToolsDeliveryWalletSummary.getDeliveryTimeBufferMins());
    }

    /**
     * Builds the reload sheet in one of two modes. In add mode, toAdd true, it shows the amount
     * chips and resets selectedAmount to -1, so an earlier pick is not reused without a new tap.
     * In status mode it hides the chips and shows the current balance with a success or failure
     * message that formats selectedAmount. For example, if the user picks 1000 and the payment
     * fails, the message is formatted with 1000 and "try again" requests 1000 again. Status mode
     * reads freeToolsDeliveryWalletSummary, so the summary must be loaded.
     */
    private void showReloadBottomSheet(final boolean toAdd, final boolean isSuccess) {
        View view = LayoutInflater.from(this).inflate(R.layout.reload_wallet_bottom_sheet_layout, null);
        TextView yaTitleText = view.findViewById(R.id.title_text);

        LinearLayout chooseAmountLayout = view.findViewById(R.id.choose_amount_layout);
        TextView rupee500 = view.findViewById(R.id.rs_500_text);
        TextView rupee1000 = view.findViewById(R.id.rs_1000_text);
        TextView rupee5000 = view.findViewById(R.id.rs_5000_text);

        LinearLayout addStatusLayout = view.findViewById(R.id.add_status_layout);
        TextView addStatusTitleText = view.findViewById(R.id.add_status_title_text);
        TextView walletBalanceText = view.findViewById(R.id.wallet_balance_text);
        // Kept in the field, not a local, so a later summary refresh can update the balance on
        // this sheet.
        walletAmountText = view.findViewById(R.id.wallet_amount_text);

        TextView addCancelText = view.findViewById(R.id.add_cancel_text);
        TextView doneTryText = view.findViewById(R.id.done_try_text);

        TextView addText = view.findViewById(R.id.add_text);


        walletBalanceText.setText(getFTString("wallet_balance", R.string.wallet_balance));

        // The labels are fixed at 500, 1000 and 5000, matching the values the select methods
        // store.
        rupee500.setText(getResources().getString(R.string.rupee_symboll) + "500");
        rupee1000.setText(getResources().getString(R.string.rupee_symboll) + "1000");
        rupee5000.setText(getResources().getString(R.string.rupee_symboll) + "5000");

        // Each chip stores its amount and highlights itself while resetting the other two. The
        // chip views are passed in because they belong to this inflated sheet only.
        rupee500.setOnClickListener(v -> selectFiveHundredAmount(rupee500, rupee1000, rupee5000, v));

        rupee1000.setOnClickListener(v -> selectThousandAmount(rupee1000, rupee500, rupee5000, v));

        rupee5000.setOnClickListener(v -> selectFiveThousandAmount(rupee5000, rupee500, rupee1000, v));

        // Status mode, the else branch, is reached through testLoadFailure and testLoadSuccess.
        // Add mode is reached from the reload tap, the terms sheet and "add more".
        if (toAdd) {
            yaTitleText.setText(getFTString("add_money_to_wallet", R.string.add_money_to_wallet));
            selectedAmount = -1;

            chooseAmountLayout.setVisibility(View.VISIBLE);
            addStatusLayout.setVisibility(View.GONE);

            addText.setVisibility(View.VISIBLE);
            addText.setText(getFTString("add_to_wallet", R.string.add_to_wallet));

        } else {
            chooseAmountLayout.setVisibility(View.GONE);
            addStatusLayout.setVisibility(View.VISIBLE);

            addText.setVisibility(View.GONE);

            walletAmountText.setText(String.valueOf(freeToolsDeliveryWalletSummary.getBalance()));

            // On success, the left button opens a fresh add sheet and the right one closes and
            // refreshes. On failure, the left button cancels and the right one retries with the
            // same amount.
            if (isSuccess) {
                yaTitleText.setText(getFTString("money_added_to_wallet", R.string.money_added_to_wallet));
                addStatusTitleText.setText(String.format(getFTString("added_amount_wallet", R.string.added_amount_wallet), selectedAmount));

                addCancelText.setText(getFTString("add_more_to_wallet", R.string.add_more_to_wallet));
                addCancelText.setOnClickListener(this::onReloadSuccessDoneClicked);
                doneTryText.setText(getFTString("toast_done", R.string.toast_done));
                doneTryText.setOnClickListener(this::onDoneClicked);
            } else {
                yaTitleText.setText(getFTString("wallet_reload_failed", R.string.wallet_reload_failed));
                addStatusTitleText.setText(String.format(getFTString("failed_amount_wallet", R.string.failed_amount_wallet), selectedAmount));

                addCancelText.setText(getFTString("cancel_caps", R.string.cancel_caps));
                addCancelText.setOnClickListener(this::onCancelReloadClicked);
                doneTryText.setText(getFTString("try_again", R.string.try_again));
                doneTryText.setOnClickListener(this::onRetryReloadClicked);
            }
        }

        // Set in both modes. In status mode the add button is GONE, so only add mode can trigger
        // it.
        addText.setOnClickListener(this::onRetryReloadClicked2);

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && !(bottomSheetDialog.isShowing()))
                bottomSheetDialog.show();
        } else {
            if (!isFinishing() && !(bottomSheetDialog.isShowing()))
                bottomSheetDialog.show();
        }
    }

    /**
     * Reuses the reload layout for withdrawal. It hides the amount chips and the single add button
     * and shows the balance with cancel and withdraw buttons. A withdrawal always asks for the
     * whole current balance, so this needs a loaded summary.
     */
    private void showWithdrawBottomSheet(boolean hasBankDetails) {
        View view = LayoutInflater.from(this).inflate(R.layout.reload_wallet_bottom_sheet_layout, null);
        TextView yaTitleText = view.findViewById(R.id.title_text);

        LinearLayout chooseAmountLayout = view.findViewById(R.id.choose_amount_layout);

        LinearLayout addStatusLayout = view.findViewById(R.id.add_status_layout);
        LinearLayout twoCtaLayout = view.findViewById(R.id.two_cta_layout);
        LinearLayout walletBalanceLayout = view.findViewById(R.id.wallet_balance_layout);

        TextView addStatusTitleText = view.findViewById(R.id.add_status_title_text);
        TextView walletBalanceText = view.findViewById(R.id.wallet_balance_text);

        TextView walletAmountText = view.findViewById(R.id.wallet_amount_text);

        TextView addCancelText = view.findViewById(R.id.add_cancel_text);
        TextView doneTryText = view.findViewById(R.id.done_try_text);

        TextView addText = view.findViewById(R.id.add_text);

        yaTitleText.setText(getFTString("withdraw_wallet_balance", R.string.withdraw_wallet_balance));
        walletBalanceText.setText(getFTString("wallet_balance", R.string.wallet_balance));

        walletAmountText.setText("" + freeToolsDeliveryWalletSummary.getBalance());

        chooseAmountLayout.setVisibility(View.GONE);
        addStatusLayout.setVisibility(View.VISIBLE);

        addText.setVisibility(View.GONE);

        addStatusTitleText.setText(getFTString("withdraw_wallet_balance_desc", R.string.withdraw_wallet_balance_desc));

        addCancelText.setText(getFTString("cancel_caps", R.string.cancel_caps));
        doneTryText.setText(getFTString("withdraw_caps", R.string.withdraw_caps));

        // Withdrawal is enabled only for a positive balance. At zero, below or null, the button is
        // dimmed to 54% alpha and disabled. getBalance() is unboxed here only when not null.
        if (freeToolsDeliveryWalletSummary.getBalance() != null && freeToolsDeliveryWalletSummary.getBalance() > 0) {
            doneTryText.setAlpha(1f);
            doneTryText.setClickable(true);
            doneTryText.setEnabled(true);
        } else {
            doneTryText.setAlpha(.54f);
            doneTryText.setClickable(false);
            doneTryText.setEnabled(false);
        }

        addCancelText.setOnClickListener(this::onCancelWithdrawClicked);
        // The lambda captures the views of this sheet, so updateWithdrawState can rewrite the same
        // sheet in place when no bank account is known.
        doneTryText.setOnClickListener((View v) -> updateWithdrawState(hasBankDetails, yaTitleText, addStatusTitleText, walletBalanceLayout, twoCtaLayout, addText, v));

        withdrawBottomSheetDialog = new BottomSheetDialog(this);
        withdrawBottomSheetDialog.setContentView(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && !(withdrawBottomSheetDialog.isShowing()))
                withdrawBottomSheetDialog.show();
        } else {
            if (!isFinishing() && !(withdrawBottomSheetDialog.isShowing()))
                withdrawBottomSheetDialog.show();
        }
    }

    /**
     * Hides only the latest withdraw sheet. No request is sent.
     */
    private void onCancelWithdrawClicked(View view) {
        if (withdrawBottomSheetDialog != null)
            withdrawBottomSheetDialog.hide();
    }

    /**
     * Dismisses the withdraw sheet, if it is still showing and the activity is alive, before
     * opening the bank details screen. The account fetch in the next onResume then picks up any
     * new account.
     */
    private void onAddBankDetailsClicked(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                if (withdrawBottomSheetDialog != null && withdrawBottomSheetDialog.isShowing())
                    withdrawBottomSheetDialog.dismiss();
            }
        } else {
            if (!isFinishing()) {
                if (withdrawBottomSheetDialog != null && withdrawBottomSheetDialog.isShowing())
                    withdrawBottomSheetDialog.dismiss();
            }
        }
        navigator.gotoAddBankDetails();
    }

    /**
     * With a known bank account, it closes the sheet and posts a DEBIT of the full balance with
     * reason WITHDRAWAL. Passing a null source id is what makes paymentStatusUpdate handle the
     * reply as a withdrawal rather than a load. Without an account, it turns the open sheet into a
     * bank-details prompt: it hides the balance row and both buttons and shows one button that
     * leads to onAddBankDetailsClicked.
     */
    private void updateWithdrawState(final boolean hasBankDetails, final TextView yaTitleText, final TextView addStatusTitleText, final LinearLayout walletBalanceLayout, final LinearLayout twoCtaLayout, final TextView addText, final View v) {

        if (hasBankDetails) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!isFinishing() && !isDestroyed()) {
                    if (withdrawBottomSheetDialog != null && withdrawBottomSheetDialog.isShowing())
                        withdrawBottomSheetDialog.dismiss();
                }
            } else {
                if (!isFinishing()) {
                    if (withdrawBottomSheetDialog != null && withdrawBottomSheetDialog.isShowing())
                        withdrawBottomSheetDialog.dismiss();
                }
            }
            // The amount sent is the balance as last fetched, not a fresh value, so a change made
            // elsewhere after the last refresh is not reflected.
            paymentStatusUpdate("DEBIT", "WITHDRAWAL", null, freeToolsDeliveryWalletSummary.getBalance());
        } else {
            yaTitleText.setText(getFTString("bank_details_not_found", R.string.bank_details_not_found));
            addStatusTitleText.setText(getFTString("provide_bank_details", R.string.provide_bank_details));
            walletBalanceLayout.setVisibility(View.GONE);
            twoCtaLayout.setVisibility(View.GONE);
            addText.setVisibility(View.VISIBLE);
            addText.setText(getFTString("add_bank_details", R.string.add_bank_details));
            addText.setOnClickListener(this::onAddBankDetailsClicked);
        }
    }

    /**
     * Stores 500 as the pending reload amount and gives this chip the highlighted background,
     * while the other two get the plain border. The three select methods differ only in the amount
     * and which chip is highlighted.
     */
    private void selectFiveHundredAmount(TextView rupee500, TextView rupee1000, @NonNull TextView rupee5000, View view) {
        selectedAmount = 500;
        rupee500.setBackgroundResource(R.drawable.light_red_fill_primary_border_2dp);
        rupee1000.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        rupee5000.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
    }

    /**
     * Stores 1000 and highlights the 1000 chip, resetting the other two.
     */
    private void selectThousandAmount(TextView rupee1000, TextView rupee500, @NonNull TextView rupee5000, View view) {
        selectedAmount = 1000;
        rupee1000.setBackgroundResource(R.drawable.light_red_fill_primary_border_2dp);
        rupee500.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        rupee5000.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
    }

    /**
     * Stores 5000 and highlights the 5000 chip, resetting the other two.
     */
    private void selectFiveThousandAmount(TextView rupee5000, TextView rupee500, @NonNull TextView rupee1000, View view) {
        selectedAmount = 5000;
        rupee5000.setBackgroundResource(R.drawable.light_red_fill_primary_border_2dp);
        rupee500.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        rupee1000.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
    }

    /**
     * Closes the failure sheet without retrying. selectedAmount keeps the failed amount until the
     * next add sheet resets it.
     */
    private void onCancelReloadClicked(View view) {
        bottomSheetDialog.hide();
    }

    /**
     * "Add more" after a success: it refreshes the summary and opens a new add sheet. This resets
     * selectedAmount, so the user must pick an amount again.
     */
    private void onReloadSuccessDoneClicked(View view) {
        bottomSheetDialog.hide();
        getDeliveryWalletSummary();
        showReloadBottomSheet(true, false);
    }

    /**
     * Closes the success sheet and refetches the summary so the home cards show the new balance.
     * showBottomSheetWithBalance is already false, so the refresh does not reopen the sheet.
     */
    private void onDoneClicked(View view) {
        bottomSheetDialog.hide();
        getDeliveryWalletSummary();
    }

    /**
     * Used by the failure sheet's "try again". selectedAmount still holds the amount that failed,
     * so the retry repeats it. The -1 check shows a toast in the case where no amount was ever
     * chosen.
     */
    private void onRetryReloadClicked(View view) {
        if (selectedAmount != -1)
            paymentRequest(selectedAmount);
        else
            Toast.makeText(mContext, getFTString("select_amount_to_reload", R.string.select_amount_to_reload), Toast.LENGTH_SHORT).show();
    }

    /**
     * Used by the add button in add mode. selectedAmount is -1 until a chip is tapped in this
     * sheet, because opening the sheet resets it.
     */
    private void onRetryReloadClicked2(View view) {
        if (selectedAmount != -1)
            paymentRequest(selectedAmount);
        else
            Toast.makeText(mContext, getFTString("select_amount_to_reload", R.string.select_amount_to_reload), Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates a payment request for the amount, with the user's email, name and phone from
     * preferences, an empty list of purpose references and a fixed gateway name. On a usable reply
     * it stores the request id in two forms, one as the credit source id and one for polling, and
     * opens the returned payment link in an app chooser for a result. A failed call or an
     * unsuccessful response only dismisses the spinner, so the user sees no message.
     */
    private void paymentRequest(Integer amount) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsPaymentsClient(this).create(FreeToolsService.class);
        FreeToolsPaymentRequestObject freeToolsPaymentRequestObject = new FreeToolsPaymentRequestObject();
        FreeToolsPaymentRequestData freeToolsPaymentRequestData = new FreeToolsPaymentRequestData();

        freeToolsPaymentRequestData.setAmount(amount);
        freeToolsPaymentRequestData.setEmail(preferences.getUserEmail());
        freeToolsPaymentRequestData.setName(preferences.getUserName());
        freeToolsPaymentRequestData.setPhone(preferences.getPhoneNumber());
        freeToolsPaymentRequestData.setPurposeReferenceIds(new ArrayList<>());
        freeToolsPaymentRequestData.setGateway("INSTANT_PAY");

        freeToolsPaymentRequestObject.setPaymentRequest(freeToolsPaymentRequestData);

        Call<FreeToolsPaymentRequestResponse> call = freeToolsService.paymentRequest(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(this).getUserID(), freeToolsPaymentRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        // Each call owns a local cancelable spinner. Both callbacks close it through
        // dismissProgressDialog, which tolerates a window that is already gone.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsPaymentRequestResponse>() {

            @Override
            public void onFailure(@NonNull Call<FreeToolsPaymentRequestResponse> call, @NonNull Throwable t) {
                dismissProgressDialog(progressDialog);
                CustomLog.e("Error posting data : ", t.toString());
            }

            @Override
            public void onResponse(@NonNull Call<FreeToolsPaymentRequestResponse> call, @NonNull Response<FreeToolsPaymentRequestResponse> response) {
                dismissProgressDialog(progressDialog);

                if (response != null && response.isSuccessful() && response.body() != null) {

                    try {
                        // Any missing field or bad link in the reply throws inside this try. The
                        // catch shows the same "no app found" toast as the case where nothing can
                        // open the link.
                        paymentSourceId = response.body().getPaymentRequestResponseData().getId();

                        paymentId = "" + response.body().getPaymentRequestResponseData().getId();

                        Uri uri = Uri.parse(response.body().getPaymentRequestResponseData().getPaymentLink());

                        // Setup Intent
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uri);

                        // The chooser lets the user pick which installed app handles the link.
                        // resolveActivity returns null when no activity can take the intent, and
                        // launching then would throw.
                        Intent chooser = Intent.createChooser(intent, "Pay with");

                        if (null != chooser.resolveActivity(getPackageManager())) {
                            // Cleared before launching, so the onResume that follows the return
                            // does not refetch while the result is being processed.
                            callResumedAPIs = false;
                            startActivityForResult(chooser, UPI_PAYMENT);
                        } else {
                            Toast.makeText(mContext, getFTString("no_upi_app_found", R.string.no_upi_app_found), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(mContext, getFTString("no_upi_app_found", R.string.no_upi_app_found), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Posts one wallet transaction and sends the reply down one of two paths. The paymentSourceId
     * parameter shadows the field: non-null means a load, and null means a withdrawal. A
     * withdrawal that gets HTTP 422 shows a generic toast. A successful load sets
     * showBottomSheetWithBalance and refreshes the summary one second later, and that refresh
     * shows the success sheet. A successful withdrawal refreshes one second later and shows a
     * custom toast. Other failures show the failure sheet for loads or a generic toast for
     * withdrawals.
     */
    private void paymentStatusUpdate(final String transactionType, final String reason, final Integer paymentSourceId, final Integer amount) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);
        FreeToolsDelhiveryPaymentStatusRequestObject freeToolsDelhiveryPaymentStatusRequestObject = new FreeToolsDelhiveryPaymentStatusRequestObject();
        FreeToolsDelhiveryPaymentStatusData freeToolsDelhiveryPaymentStatusData = new FreeToolsDelhiveryPaymentStatusData();

        freeToolsDelhiveryPaymentStatusData.setAmount(amount);
        freeToolsDelhiveryPaymentStatusData.setTransactionType(transactionType);
        freeToolsDelhiveryPaymentStatusData.setPurpose(reason);
        freeToolsDelhiveryPaymentStatusData.setSourceId(paymentSourceId);

        freeToolsDelhiveryPaymentStatusRequestObject.setDeliveryWalletTransaction(freeToolsDelhiveryPaymentStatusData);

        Call<SuccessAndMessageResponseOnly> call = freeToolsService.postPaymentStatus(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(this).getUserID(), freeToolsDelhiveryPaymentStatusRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {

            @Override
            public void onFailure(@NonNull Call<SuccessAndMessageResponseOnly> call, @NonNull Throwable t) {
                dismissProgressDialog(progressDialog);
                if (paymentSourceId != null)
                    testLoadFailure();
                else
                    Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error posting data : ", t.toString());
            }

            @Override
            public void onResponse(@NonNull Call<SuccessAndMessageResponseOnly> call, @NonNull Response<SuccessAndMessageResponseOnly> response) {
                dismissProgressDialog(progressDialog);
                // The 422 check comes before the success check, so a 422 on a withdrawal never
                // reaches the generic failure branch below. A load with 422 falls through to
                // testLoadFailure.
                if (reason.equalsIgnoreCase("WITHDRAWAL") && response != null && response.code() == 422) {
                    Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                } else if (response != null && response.isSuccessful() && response.body() != null) {
                    if (paymentSourceId != null) {
                        showBottomSheetWithBalance = true;
                        if (!isFinishing()) {
                            // The refresh is posted to the main looper with a one-second delay and
                            // is skipped if the activity is already finishing.
                            // this::refreshAfterLoad refers to the method of this anonymous
                            // callback.
                            new Handler(Looper.getMainLooper()).postDelayed(this::refreshAfterLoad, 1000);
                        }
                    } else {
                        showBottomSheetWithBalance = false;

                        if (!isFinishing()) {
                            new Handler(Looper.getMainLooper()).postDelayed(this::refreshAfterWithdrawal, 1000);
                        }

                        // The toast is shown right away, before the delayed refresh updates the
                        // balance on screen.
                        showCustomToast(getFTString("withdrawal_request_placed", R.string.withdrawal_request_placed), getFTString("ftsb_okay", R.string.ftsb_okay));
                    }
                } else if (paymentSourceId != null) {
                    testLoadFailure();
                } else {
                    Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            // Loads and withdrawals both just refetch the summary. The load case differs only
            // through the flag set before the post.
            private void refreshAfterLoad() {
                getDeliveryWalletSummary();
            }

            private void refreshAfterWithdrawal() {
                getDeliveryWalletSummary();
            }
        });
    }

    /**
     * Rebuilds the reload sheet in failure mode, with the current balance and the last selected
     * amount, and shows it. It is reached from a failed poll, a poll that stays pending past the
     * limit, an empty payment result, an unexpected status or a failed credit post. It needs a
     * loaded summary.
     */
    private void testLoadFailure() {
        boolean toAdd = false;
        boolean isSuccess = false;

        showReloadBottomSheet(toAdd, isSuccess);

        if (bottomSheetDialog != null)
            bottomSheetDialog.show();
    }

    /**
     * Rebuilds the reload sheet in success mode. It is called only from the summary response after
     * a credit succeeded, so the balance shown is the refreshed one.
     */
    private void testLoadSuccess() {
        boolean toAdd = false;
        boolean isSuccess = true;

        showReloadBottomSheet(toAdd, isSuccess);

        if (bottomSheetDialog != null)
            bottomSheetDialog.show();
    }

    /**
     * Dismissing a dialog whose window is no longer attached, for example after the activity has
     * gone, throws IllegalArgumentException. It is logged here instead of crashing the callback.
     */
    private void dismissProgressDialog(ProgressDialog progressDialog) {
        try {
            progressDialog.dismiss();
        } catch (IllegalArgumentException e) {
            CustomLog.e("Error dismissing dialog : ", e.toString());
        }
    }

    /**
     * Shows a long toast built from a custom layout, with a message and a button label. The
     * button's listener cancels the toast early.
     */
    private void showCustomToast(String str1, String str2) {

        View layout = LayoutInflater.from(this).inflate(R.layout.rating_custom_toast_layout, null);

        TextView tv1 = layout.findViewById(R.id.dialog_text);
        TextView tv2 = layout.findViewById(R.id.ok_text);

        tv1.setText(str1);
        tv2.setText(str2);

        Toast myToast = new Toast(this);
        myToast.setView(layout);
        myToast.setDuration(Toast.LENGTH_LONG);

        myToast.show();

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myToast.cancel();
            }
        });
    }

    /**
     * Logs each entry and keeps only the last one, then checks whether it contains
     * "Status=SUCCESS". For an empty list, str stays null and the flag stays false.
     */
    private void upiPaymentDataOperation(@NonNull ArrayList<String> data) {
        String str = null;
        for (String da : data) {
            CustomLog.e("UPI >>>", "UPI --> " + da);
            str = da;
        }

        boolean isPaymentSuccess = false;
        if (str != null)
            isPaymentSuccess = str.contains("Status=SUCCESS");

    }

    /**
     * Handles two results. For REQUEST_CODE_PAYMENT_STATUS with RESULT_OK, it posts the CREDIT at
     * once. For the chooser's request code with RESULT_OK and a non-empty "response" extra, it
     * resets the poll count, shows the app-wide spinner and starts polling. An OK result without
     * that extra shows the failure sheet, and any other result code only restores callResumedAPIs.
     * Android delivers this before onResume, so restoring the flag here makes that resume refetch.
     * While polling, the flag stays false until a poll reply arrives.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        CustomLog.e("Debug >>>", "resultCode : " + resultCode);
        CustomLog.e("Debug >>>", "requestCode : " + requestCode);

        if (requestCode == Constants.REQUEST_CODE_PAYMENT_STATUS) {
            if (resultCode == RESULT_OK) {
                paymentStatusUpdate("CREDIT", "LOAD", paymentSourceId, selectedAmount);
            }
        } else if (requestCode == UPI_PAYMENT) {
            if (resultCode == RESULT_OK) {
                // The extra is only logged here. The outcome of the payment comes from the server
                // poll, not from this string.
                String txnId = data != null ? data.getStringExtra("response") : null;

                if (txnId != null && txnId.length() > 0) {
                    CustomLog.e("UPI >>>", "onActivityResult: " + txnId);
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add(txnId);

                    statusCheckCount = 0;

                    FoodyBuddyApplication.showProgressDialog(getFTString("fetching_payment_status", R.string.fetching_payment_status));
                    waitAndCheckStatus();
                } else {
                    callResumedAPIs = true;
                    FoodyBuddyApplication.hideProgressDialog();
                    testLoadFailure();
                }
            } else {
                callResumedAPIs = true;
            }
        }
    }

    /**
     * Schedules one status check ten seconds from now and stops if the activity is finishing or
     * destroyed, so no poll outlives the screen. new Handler() binds to the calling thread's
     * looper, which is the main thread for both callers.
     */
    private void waitAndCheckStatus() {
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()))
            return;
        handler = new Handler();
        handler.postDelayed(() -> {
            getPaymentStatus();
        }, 10000);

    }

    /**
     * Polls the server for the state of the stored payment. The count is raised before the call,
     * so the limit check below sees this poll. Both callbacks first clear any pending poll and
     * restore callResumedAPIs. "successful" posts the CREDIT with the stored source id and
     * selectedAmount. "pending" schedules another poll while the count is under the limit, and any
     * other status or a bad reply shows the failure sheet.
     */
    private void getPaymentStatus() {
        statusCheckCount++;

        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsPaymentsClient(this).create(FreeToolsService.class);
        Call<FreeToolsPaymentRequestResponse> call = freeToolsService.getPaymentStatus(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(this).getUserID(), paymentId);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        call.enqueue(new Callback<FreeToolsPaymentRequestResponse>() {


            @Override
            public void onFailure(@NonNull Call<FreeToolsPaymentRequestResponse> call, @NonNull Throwable t) {
                try {
                    // The catch covers a handler that was never created. Clearing pending
                    // callbacks keeps a stale poll from running after this reply has decided the
                    // outcome.
                    handler.removeCallbacksAndMessages(null);
                } catch (Exception e) {
                }
                callResumedAPIs = true;
                FoodyBuddyApplication.hideProgressDialog();
                testLoadFailure();
                CustomLog.e("Error posting data : ", t.toString());
            }

            @Override
            public void onResponse(@NonNull Call<FreeToolsPaymentRequestResponse> call, @NonNull Response<FreeToolsPaymentRequestResponse> response) {
                // Restored on every reply, so the next resume refetches the wallet data even while
                // polling continues.
                callResumedAPIs = true;
                try {
                    handler.removeCallbacksAndMessages(null);
                } catch (Exception e) {
                }

                if (response != null && response.isSuccessful() && response.body() != null && response.body().getPaymentRequestResponseData() != null) {

                    CustomLog.e("Debug >>>", "status : " + response.body().getPaymentRequestResponseData().getStatus());
                    CustomLog.e("Debug >>>", "statusCheckCount : " + String.valueOf(statusCheckCount));


                    if (response.body().getPaymentRequestResponseData().getStatus().equalsIgnoreCase("successful")) {

                        FoodyBuddyApplication.hideProgressDialog();
                        paymentStatusUpdate("CREDIT", "LOAD", paymentSourceId, selectedAmount);

                    } else if (response.body().getPaymentRequestResponseData().getStatus().equalsIgnoreCase("pending")) {


                        // Example: the 19th poll returns pending with a count of 19, so a 20th
                        // poll is scheduled. If that also returns pending, the count of 20 is not
                        // under the limit and the failure sheet is shown.
                        if(statusCheckCount < STATUS_CHECK_LIMIT) {
                            waitAndCheckStatus();
                        }else {
                            FoodyBuddyApplication.hideProgressDialog();
                            testLoadFailure();
                        }

                    } else {
                        FoodyBuddyApplication.hideProgressDialog();
                        testLoadFailure();
                    }
                } else {
                    FoodyBuddyApplication.hideProgressDialog();
                    testLoadFailure();
                }

            }
        });
    }

    /**
     * Fetches the user's bank accounts and keeps the last one that is not marked invalid. The
     * withdraw sheet uses it to choose between sending the request and asking for bank details. A
     * failure or an empty list leaves the previous value in place.
     */
    private void getBankAccountDetails() {

        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsPaymentsClient(this).create(FreeToolsService.class);

        Call<FreeToolsGetBankAccountsReponse> call = freeToolsService.getBankAccountDetails(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()),
                new Preferences(this).getUserID());
        CustomLog.e("Chef Buddy", call.request().url().toString());

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsGetBankAccountsReponse>() {

            @Override
            public void onFailure(@NonNull Call<FreeToolsGetBankAccountsReponse> call, @NonNull Throwable t) {
                dismissProgressDialog(progressDialog);
                CustomLog.e("Error posting data : ", t.toString());
            }

            @Override
            public void onResponse(@NonNull Call<FreeToolsGetBankAccountsReponse> call, @NonNull Response<FreeToolsGetBankAccountsReponse> response) {
                dismissProgressDialog(progressDialog);

                if (response != null && response.isSuccessful() && response.body() != null ) {
                    if(response.body().getBankAccounts() != null && response.body().getBankAccounts().size() > 0) {
                        for (FreeToolsGetBankAccounts freeToolsGetBankAccounts: response.body().getBankAccounts()) {
                            if(!freeToolsGetBankAccounts.getInvalidAccount()) {
                                bankAccount = freeToolsGetBankAccounts;
                            }
                        }
                    }
                }

            }

        });
    }

    /**
     * Fetches static delivery info and stores the customer support contact in preferences only
     * when it is present and non-empty. Otherwise the stored value is left as it was.
     */
    private void getDeliveryStaticInfo() {

        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);

        Call<FreeToolsGetDeliveryStaticInfoResponse> call = freeToolsService.getDeliveryStaticInfo(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()));
        CustomLog.e("Chef Buddy", call.request().url().toString());

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsGetDeliveryStaticInfoResponse>() {

            @Override
            public void onFailure(@NonNull Call<FreeToolsGetDeliveryStaticInfoResponse> call, @NonNull Throwable t) {
                dismissProgressDialog(progressDialog);
                CustomLog.e("Error posting data : ", t.toString());
            }

            @Override
            public void onResponse(@NonNull Call<FreeToolsGetDeliveryStaticInfoResponse> call, @NonNull Response<FreeToolsGetDeliveryStaticInfoResponse> response) {
                dismissProgressDialog(progressDialog);


                if (response != null && response.isSuccessful() && response.body() != null ) {
                    if(response.body().getDeliveryStaticInfo() != null &&
                            response.body().getDeliveryStaticInfo().getCustomerSupportContact() != null &&
                            response.body().getDeliveryStaticInfo().getCustomerSupportContact().length() > 0) {

                        preferences.putCCDelhivery(response.body().getDeliveryStaticInfo().getCustomerSupportContact());
                    }
                }

            }

        });
    }

    /**
     * Fetches the wallet summary with the app-wide spinner rather than a local one, which lets
     * onDestroy hide it. On a usable reply it stores the summary, fills the counts, balance and
     * weekly spending, shows a pending success sheet, and updates the balance on the last reload
     * sheet. It then saves three terms flags and picks the wallet or setup layout. A failed or
     * empty reply leaves the previous summary and screen as they were.
     */
    private void getDeliveryWalletSummary() {

        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);

        Call<FreeToolsDeliveryWalletSummaryResponse> call = freeToolsService.getDeliveryWalletSummary(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()),
                new Preferences(this).getUserID());
        CustomLog.e("Chef Buddy", call.request().url().toString());

        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));

        call.enqueue(new Callback<FreeToolsDeliveryWalletSummaryResponse>() {

            @Override
            public void onFailure(@NonNull Call<FreeToolsDeliveryWalletSummaryResponse> call, @NonNull Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error posting data : ", t.toString());
            }

            @Override
            public void onResponse(@NonNull Call<FreeToolsDeliveryWalletSummaryResponse> call, @NonNull Response<FreeToolsDeliveryWalletSummaryResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();


                if (response != null && response.isSuccessful() && response.body() != null && response.body().getDeliveryWalletSummary() != null) {
                    freeToolsDeliveryWalletSummary = response.body().getDeliveryWalletSummary();

                    if (response.body().getDeliveryWalletSummary().getCounts() != null) {
                        // Counts are written only when the reply contains them. Otherwise the
                        // cards keep their earlier values.
                        unassignedCountText.setText("" + response.body().getDeliveryWalletSummary().getCounts().getPending());
                        assignedCountText.setText("" + response.body().getDeliveryWalletSummary().getCounts().getInProgress());
                        pastCountText.setText("" + response.body().getDeliveryWalletSummary().getCounts().getComplete());
                    }

                    balanceAmountText.setText(getResources().getString(R.string.rupee_symboll) + freeToolsDeliveryWalletSummary.getBalance());
                    spentWeekAmountText.setText(getResources().getString(R.string.rupee_symboll) + freeToolsDeliveryWalletSummary.getFreeToolsDeliveryCurrentWeekSpending());

                    // The flag is cleared before the sheet is shown, so each successful load shows
                    // one success sheet. Later refreshes from resume or "done" do not show it
                    // again.
                    if (showBottomSheetWithBalance) {
                        showBottomSheetWithBalance = false;
                        testLoadSuccess();
                    }

                    if (walletAmountText != null)
                        walletAmountText.setText(String.valueOf(freeToolsDeliveryWalletSummary.getBalance()));


                    // Each terms flag is saved as accepted and valid together. For example,
                    // accepted but no longer valid saves false. A block missing from the reply
                    // leaves the stored flag unchanged.
                    if (freeToolsDeliveryWalletSummary.getTosAcceptances() != null && freeToolsDeliveryWalletSummary.getTosAcceptances().getCodTos() != null)
                        preferences.putCodTOSAcceptance(freeToolsDeliveryWalletSummary.getTosAcceptances().getCodTos().getAccepted() && freeToolsDeliveryWalletSummary.getTosAcceptances().getCodTos().getValid());

                    if (freeToolsDeliveryWalletSummary.getTosAcceptances() != null && freeToolsDeliveryWalletSummary.getTosAcceptances().getWalletTos() != null)
                        preferences.putWalletTOSAcceptance(freeToolsDeliveryWalletSummary.getTosAcceptances().getWalletTos().getAccepted() && freeToolsDeliveryWalletSummary.getTosAcceptances().getWalletTos().getValid());

                    if (freeToolsDeliveryWalletSummary.getTosAcceptances() != null && freeToolsDeliveryWalletSummary.getTosAcceptances().getDeliveryTos() != null)
                        preferences.putDelhiveryTOSAcceptance(freeToolsDeliveryWalletSummary.getTosAcceptances().getDeliveryTos().getAccepted() && freeToolsDeliveryWalletSummary.getTosAcceptances().getDeliveryTos().getValid());

                    CustomLog.e("Debug>>>", "preferences.getWalletTOSAcceptance() : " + preferences.getWalletTOSAcceptance());

                    // Runs after the flags are saved, so the layout follows this reply's wallet
                    // terms, or the stored value when the reply had no wallet terms block.
                    if (preferences.getWalletTOSAcceptance()) {
                        noWalletLayout.setVisibility(View.GONE);
                        existingWalletLayout.setVisibility(View.VISIBLE);
                    } else {
                        existingWalletLayout.setVisibility(View.GONE);
                        noWalletLayout.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }
}
