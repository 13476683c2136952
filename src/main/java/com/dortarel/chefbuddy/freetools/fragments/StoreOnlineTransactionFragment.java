/*
 * Builds a store's online payment dashboard: totals collected, settled and on hold, a short list
 * of recent online-paid orders, the latest successful seller payouts, and a banner when the store
 * takes cash only. onViewCreated binds views, sets localized labels and click handlers, and
 * creates the preferences every request reads its token and IDs from. callService then starts four
 * independent requests whose callbacks fill the views in any order. The recent-payments callback
 * chains into the settlements request, so the empty-state choice sees both existence flags.
 * Enabling online payment sends a mode update and, on success, calls callService again to reload
 * everything.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.StorePaymentsAdapter;
import com.dortarel.chefbuddy.freetools.adapters.StoreSettlementsAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.PaymentApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStorePaymentDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStorePojo;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.pojo.StoreBankAccountResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StorePayOutListResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StorePaymentSummary;
import com.dortarel.chefbuddy.retrofit.pojo.StorePaymentSummaryResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderListResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreOnlineTransactionFragment extends FoodyLandingFragment {

    /**
     * Bound once in findViews; labels get localized text in setFTStrings, while amounts and dates
     * are written later by the network callbacks.
     */
    private TextView paymentSummaryHeader, paymentCollectedAmount, paymentCollectedText, paymentSettledAmount,
            paymentSettledText, paymentOnHoldAmount, paymentOnHoldText, recentPaymentsHeader, viewAllPayments,
            settlementsHeader, nextDueDate, nextDueDateText, nextSettlementAmount, nextSettlementText,
            lastSettledDate, lastSettledDateText, lastSettlementAmount, lastSettlementText, recentSettlementsHeader,
            viewAllSettlements, noDataText, setupText, settlementsDesc;
    private TextView setupOnlinePayment, receiveOnlinePayment;
    private RecyclerView recentPaymentRecyclerView, recentSettlementRecyclerView;
    private LinearLayout dataLayout, noDataLayout, settlementSummaryLayout;
    private RelativeLayout onlinePaymentOffLayout, recentPaymentLayout, recentSettlementLayout;
    private Preferences preferences;
    private StorePaymentsAdapter paymentsAdapter;
    private StoreSettlementsAdapter settlementsAdapter;
    /**
     * Page size sent with page 1 to the online-paid orders request; the full history is reached
     * through the view-all link instead.
     */
    private Integer PAGE_LIMIT = 3;
    /**
     * Written by the payments and settlements callbacks and read only in the settlements
     * onResponse. Settlements are requested only after the payments callback has set
     * paymentsExist, so that flag is current when the empty-state choice reads it.
     */
    private boolean paymentsExist = false, payoutsExist = false;
    /**
     * Created in onViewCreated only when an activity is attached; the view-all links and the
     * bank-details button use it.
     */
    private Navigator navigator;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.store_transactions_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound before the activity check; the steps inside it need the activity for
        // localized strings, preferences and navigation.
        findViews(view);

        if (getActivity() != null) {

            initRecyclerViews();

            setFTStrings();

            // Every request below reads the access token, user ID or store ID from preferences, so
            // this must be set before callService runs.
            preferences = new Preferences(getActivity());
            navigator = new Navigator(getActivity());

            viewAllPayments.setOnClickListener(view1 -> onViewAllPaymentsClicked(view1));

            viewAllSettlements.setOnClickListener(view1 -> onViewAllSettlementsClicked(view1));

            setupOnlinePayment.setOnClickListener(view1 -> onSetupOnlinePaymentClicked(view1));

            setupText.setOnClickListener(view1 -> onSetupTextClicked(view1));
        }
    }

    @Override
    public void callService(int pageNumber) {
        // Shows the blocking progress dialog, which only this request's own callbacks hide.
        getPaymentSummary();
        getRecentPayments();
        getLiveStore();
        getBankAccounts();
    }

    private void onViewAllPaymentsClicked(View view) {
        navigator.gotoStoreAllPayments();
    }

    private void onViewAllSettlementsClicked(View view) {
        navigator.gotoStoreAllSettlements();
    }

    /**
     * The Enable button and the setup text lead to the same update, which switches the store's
     * payment mode.
     */
    private void onSetupOnlinePaymentClicked(View view) {
        updateStorePayment();
    }

    private void findViews(View view) {
        paymentSummaryHeader = view.findViewById(R.id.paymentSummaryHeader);
        paymentCollectedAmount = view.findViewById(R.id.paymentCollectedAmount);
        paymentCollectedText = view.findViewById(R.id.paymentCollectedText);
        paymentSettledAmount = view.findViewById(R.id.paymentSettledAmount);
        paymentSettledText = view.findViewById(R.id.paymentSettledText);
        paymentOnHoldAmount = view.findViewById(R.id.paymentOnHoldAmount);
        paymentOnHoldText = view.findViewById(R.id.paymentOnHoldText);
        recentPaymentsHeader = view.findViewById(R.id.recentPaymentsHeader);
        viewAllPayments = view.findViewById(R.id.viewAllPayments);
        recentPaymentRecyclerView = view.findViewById(R.id.recentPaymentRecyclerView);
        settlementsHeader = view.findViewById(R.id.settlementsHeader);
        nextDueDate = view.findViewById(R.id.nextDueDate);
        nextDueDateText = view.findViewById(R.id.nextDueDateText);
        nextSettlementAmount = view.findViewById(R.id.nextSettlementAmount);
        nextSettlementText = view.findViewById(R.id.nextSettlementText);
        lastSettledDate = view.findViewById(R.id.lastSettledDate);
        lastSettledDateText = view.findViewById(R.id.lastSettledDateText);
        lastSettlementAmount = view.findViewById(R.id.lastSettlementAmount);
        lastSettlementText = view.findViewById(R.id.lastSettlementText);
        recentSettlementsHeader = view.findViewById(R.id.recentSettlementsHeader);
        viewAllSettlements = view.findViewById(R.id.viewAllSettlements);
        recentSettlementRecyclerView = view.findViewById(R.id.recentSettlementRecyclerView);
        dataLayout = view.findViewById(R.id.dataLayout);
        noDataLayout = view.findViewById(R.id.noDataLayout);

        onlinePaymentOffLayout = view.findViewById(R.id.onlinePaymentOffLayout);
        receiveOnlinePayment = view.findViewById(R.id.receiveOnlinePayment);
        setupOnlinePayment = view.findViewById(R.id.setupOnlinePayment);
        noDataText = view.findViewById(R.id.noDataText);
        setupText = view.findViewById(R.id.setupText);

        recentPaymentLayout = view.findViewById(R.id.recentPaymentLayout);
        settlementSummaryLayout = view.findViewById(R.id.settlementSummaryLayout);
        recentSettlementLayout = view.findViewById(R.id.recentSettlementLayout);
        settlementsDesc = view.findViewById(R.id.settlementsDesc);
    }

    private void onSetupTextClicked(View view) {
        updateStorePayment();
    }

    /**
     * Sets the bank-account flag in preferences when at least one account comes back; nothing here
     * sets it back to false. Only the first account in the list is checked for the invalid flag.
     * Failures are just logged.
     */
    private void getBankAccounts() {
        PaymentApiClient.getPaymentV1Client(getActivity())
                .create(FreeToolsService.class)
                .getStoreBankAccounts(BaseActivity.getHeaderMap(preferences.getAccessToken()), preferences.getUserID())
                .enqueue(new Callback<StoreBankAccountResponse>() {
                    @Override
                    public void onFailure(Call<StoreBankAccountResponse> call, Throwable t) {
                        CustomLog.e("Error GET bankAccounts: ", t.toString());
                    }

                    @Override
                    public void onResponse(Call<StoreBankAccountResponse> call, Response<StoreBankAccountResponse> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().getBankAccounts() != null && !response.body().getBankAccounts().isEmpty()) {
                            preferences.setBankAccAdded(true);

                            // isAdded is checked before the sheet is built because it inflates a
                            // layout and creates a dialog against the activity.
                            if (isAdded() && response.body().getBankAccounts().get(0).isInvalidAccount())
                                showInvalidBankAccAlert();
                        }
                    }
                });
    }

    /**
     * Drives the cash-only banner. It is shown only when the store's payment mode is exactly
     * "CASH"; any other mode, a missing mode, an unsuccessful response or a failure hides it.
     */
    private void getLiveStore() {
        NodeTSApiClient.getFreeToolsLiveStoreClient(getActivity())
                .create(FreeToolsService.class)
                .getLiveStore(preferences.getAccessToken(), preferences.getStoreId(), null)
                .enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
                    @Override
                    public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                        onlinePaymentOffLayout.setVisibility(View.GONE);
                        CustomLog.e("Error GET Store: ", t.toString());
                    }

                    @Override
                    public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().getStore() != null) {
                            FreeToolsPostLiveStore store = response.body().getStore();
                            if (store.getPaymentDetails() != null && store.getPaymentDetails().getMode() != null && !store.getPaymentDetails().getMode().isEmpty()) {
                                // The mode is saved before the comparison so the settlements
                                // callback and later loads can read it. For example "CASH" shows
                                // the banner and saves "CASH"; "BOTH" hides it and saves "BOTH".
                                preferences.setStorePaymentMode(store.getPaymentDetails().getMode());
                                if (store.getPaymentDetails().getMode().equals("CASH")) {
                                    onlinePaymentOffLayout.setVisibility(View.VISIBLE);
                                } else {
                                    onlinePaymentOffLayout.setVisibility(View.GONE);
                                }
                            } else
                                onlinePaymentOffLayout.setVisibility(View.GONE);
                        } else
                            onlinePaymentOffLayout.setVisibility(View.GONE);
                    }
                });
    }

    private void getPaymentSummary() {
        Call<StorePaymentSummaryResponse> summaryCall = NodeTSApiClient.getFreeToolsLiveStoreClient(getActivity())
                .create(FreeToolsService.class)
                .getStorePaymentSummary(BaseActivity.getHeaderMap(preferences.getAccessToken()), preferences.getUserID(), "nextSettlementDate");

        // The dialog is shown before enqueueing, and both callbacks hide it first, ahead of the
        // isAdded check, so it does not stay on screen after the fragment is detached.
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("please_wait_string", R.string.please_wait_string));
        summaryCall.enqueue(new Callback<StorePaymentSummaryResponse>() {
            @Override
            public void onFailure(Call<StorePaymentSummaryResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (!isAdded()) return;
                Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error GET Store PaymentSummary: ", t.toString());
            }

            @Override
            public void onResponse(Call<StorePaymentSummaryResponse> call, Response<StorePaymentSummaryResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null && response.body().getStorePaymentSummary() != null) {
                    StorePaymentSummary storePaymentSummary = response.body().getStorePaymentSummary();

                    // Each amount is the rupee symbol resource followed by the value's string
                    // form, with no rounding or grouping applied here.
                    paymentCollectedAmount.setText(getActivity().getResources().getString(R.string.rupee_symboll) + (storePaymentSummary.getAmount()));
                    paymentSettledAmount.setText(getActivity().getResources().getString(R.string.rupee_symboll) + (storePaymentSummary.getSettledAmount()));
                    paymentOnHoldAmount.setText(getActivity().getResources().getString(R.string.rupee_symboll) + (storePaymentSummary.getSettlementPendingAmount()));
                    // The next settlement amount shows the same pending figure as the on-hold
                    // field.
                    nextSettlementAmount.setText(getActivity().getResources().getString(R.string.rupee_symboll) + (storePaymentSummary.getSettlementPendingAmount()));

                    // The server date in "yyyy-MM-dd" form is reformatted as "MMMM dd, yyyy". A
                    // null date clears the field so text from an earlier load does not linger.
                    if (storePaymentSummary.getNextSettlementDate() != null)
                        nextDueDate.setText(BaseActivity.convertToLocalTime(storePaymentSummary.getNextSettlementDate(), "yyyy-MM-dd", "MMMM dd, yyyy"));
                    else
                        nextDueDate.setText("");
                }
            }
        });
    }

    /**
     * Requests page 1 of orders with PAGE_LIMIT entries, filtered by "onlinePaidOnly"; the final
     * argument is passed as null.
     */
    private void getRecentPayments() {
        NodeTSApiClient.getFreeToolsLiveStoreClient(getActivity())
                .create(FreeToolsService.class)
                .getStoreOrdersPaymentStatus(preferences.getAccessToken(), preferences.getUserID(), PAGE_LIMIT, 1, "onlinePaidOnly", null)
                .enqueue(new Callback<FreeToolsLiveStoreOrderListResponse>() {
                    @Override
                    public void onFailure(Call<FreeToolsLiveStoreOrderListResponse> call, Throwable t) {
                        if (!isAdded()) return;
                        // A failure still chains into settlements so the empty-state choice runs;
                        // a false flag counts as having no payments.
                        paymentsExist = false;
                        getRecentSettlements();

                        Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                        CustomLog.e("Error GET Store Orders: ", t.toString());
                    }

                    @Override
                    public void onResponse(Call<FreeToolsLiveStoreOrderListResponse> call, Response<FreeToolsLiveStoreOrderListResponse> response) {
                        if (!isAdded()) return;
                        if (response.isSuccessful() && response.body() != null && response.body().getFreeToolsLiveStoreOrderDataArrayList() != null && !response.body().getFreeToolsLiveStoreOrderDataArrayList().isEmpty()) {
                            paymentsExist = true;
                            // A new adapter is built on each load and replaces the earlier one, so
                            // a reload does not append to old rows.
                            paymentsAdapter = new StorePaymentsAdapter(response.body().getFreeToolsLiveStoreOrderDataArrayList(), getActivity());
                            recentPaymentRecyclerView.setAdapter(paymentsAdapter);
                        } else
                            paymentsExist = false;

                        // Runs in both branches, after paymentsExist is set, so the settlements
                        // callback reads the current flag.
                        getRecentSettlements();
                    }
                });
    }

    /**
     * Requests payouts filtered by "TRANSFER_SUCCESS" and "STORE_SELLER_PAYOUT" with page 1. It
     * runs only from the recent-payments callbacks, and its onResponse decides between the data
     * layout, the reduced layout and the empty layout.
     */
    private void getRecentSettlements() {
        PaymentApiClient.getPaymentV1Client(getActivity())
                .create(FreeToolsService.class)
                .getStoreSettlements(BaseActivity.getHeaderMap(preferences.getAccessToken()), preferences.getUserID(), "TRANSFER_SUCCESS", "STORE_SELLER_PAYOUT", 1)
                .enqueue(new Callback<StorePayOutListResponse>() {
                    @Override
                    public void onFailure(Call<StorePayOutListResponse> call, Throwable t) {
                        if (!isAdded()) return;
                        // On failure only the flag and a toast change; the layout choice runs in
                        // onResponse alone, so visibility stays as it was before this load.
                        payoutsExist = false;
                        Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                        CustomLog.e("Error GET Store Payouts: ", t.toString());
                    }

                    @Override
                    public void onResponse(Call<StorePayOutListResponse> call, Response<StorePayOutListResponse> response) {
                        if (!isAdded()) return;
                        if (response.isSuccessful() && response.body() != null && response.body().getPayOuts() != null && !response.body().getPayOuts().isEmpty()) {
                            payoutsExist = true;
                            // Any payouts make the data layout visible straight away, before the
                            // combined check further down.
                            noDataLayout.setVisibility(View.GONE);
                            dataLayout.setVisibility(View.VISIBLE);

                            settlementsAdapter = new StoreSettlementsAdapter(response.body().getPayOuts(), getActivity(), false);
                            recentSettlementRecyclerView.setAdapter(settlementsAdapter);

                            // The first payout is treated as the latest. Its createdAt is parsed
                            // with a pattern ending in a literal 'Z' and shown as "MMMM dd, yyyy";
                            // a null or empty value clears the field.
                            if (response.body().getPayOuts().get(0).getCreatedAt() != null && !response.body().getPayOuts().get(0).getCreatedAt().isEmpty())
                                lastSettledDate.setText(BaseActivity.convertToLocalTime(response.body().getPayOuts().get(0).getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMMM dd, yyyy"));
                            else
                                lastSettledDate.setText("");

                            lastSettlementAmount.setText(getResources().getString(R.string.rupee_symboll) + (response.body().getPayOuts().get(0).getAmount()));
                        } else
                            payoutsExist = false;

                        // The empty state is chosen only when both recent payments and recent
                        // settlements came back empty or failed. If either list has data, the
                        // data layout and its sections show again. The payment mode is read from
                        // preferences, and getLiveStore writes it in parallel with no ordering
                        // between them, so the value may come from an earlier load.
                        if (!payoutsExist && !paymentsExist) {
                            // A null mode or "CASH" falls to the plain empty layout. Any other
                            // saved mode, such as "BOTH", keeps the data layout but hides its
                            // three sections through setNoDataEnabledPaymentViews.
                            if (preferences.getStorePaymentMode() != null && !preferences.getStorePaymentMode().equals("CASH"))
                                setNoDataEnabledPaymentViews();
                            else {
                                noDataLayout.setVisibility(View.VISIBLE);
                                dataLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // The sections are shown again explicitly because an earlier load may
                            // have hidden them through setNoDataEnabledPaymentViews.
                            noDataLayout.setVisibility(View.GONE);
                            dataLayout.setVisibility(View.VISIBLE);
                            recentPaymentLayout.setVisibility(View.VISIBLE);
                            settlementSummaryLayout.setVisibility(View.VISIBLE);
                            recentSettlementLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * The sheet is dismissed only while the activity is still alive. isDestroyed exists only from
     * API 17 (JELLY_BEAN_MR1), so older versions check isFinishing alone. Navigation to the bank
     * details screen happens either way, with true and the saved store ID.
     */
    private void onUpdateBankDetailsClicked(BottomSheetDialog bottomSheetDialog, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                if (bottomSheetDialog.isShowing())
                    bottomSheetDialog.dismiss();
            }
        } else {
            if (!getActivity().isFinishing()) {
                if (bottomSheetDialog.isShowing())
                    bottomSheetDialog.dismiss();
            }
        }

        navigator.gotoStoreAddBankDetails(true, preferences.getStoreId());
    }

    /**
     * Both lists are vertical, and nested scrolling is turned off so they move with the enclosing
     * scroll container instead of scrolling on their own.
     */
    private void initRecyclerViews() {
        recentPaymentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recentSettlementRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        recentPaymentRecyclerView.setNestedScrollingEnabled(false);
        recentSettlementRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Each label comes from getFTString with a key and a fallback string resource. The cast
     * requires the host activity to be a BaseActivity; any other host throws ClassCastException.
     */
    private void setFTStrings() {
        paymentSummaryHeader.setText(((BaseActivity) getActivity()).getFTString("payments_summary", R.string.payments_summary));
        paymentCollectedText.setText(((BaseActivity) getActivity()).getFTString("payments_collected", R.string.payments_collected));
        paymentSettledText.setText(((BaseActivity) getActivity()).getFTString("settled", R.string.settled));
        paymentOnHoldText.setText(((BaseActivity) getActivity()).getFTString("on_hold", R.string.on_hold));
        receiveOnlinePayment.setText(((BaseActivity) getActivity()).getFTString("you_have_turned_off_online_payments", R.string.you_have_turned_off_online_payments));
        setupOnlinePayment.setText(((BaseActivity) getActivity()).getFTString("enable", R.string.enable));

        recentPaymentsHeader.setText(((BaseActivity) getActivity()).getFTString("recent_payments", R.string.recent_payments));
        viewAllPayments.setText(((BaseActivity) getActivity()).getFTString("view_all_payments", R.string.view_all_payments));

        settlementsHeader.setText(((BaseActivity) getActivity()).getFTString("settlements", R.string.settlements));
        nextDueDateText.setText(((BaseActivity) getActivity()).getFTString("next_due_on", R.string.next_due_on));
        nextSettlementText.setText(((BaseActivity) getActivity()).getFTString("next_settlement_amount", R.string.next_settlement_amount));
        lastSettledDateText.setText(((BaseActivity) getActivity()).getFTString("last_settled_on", R.string.last_settled_on));
        lastSettlementText.setText(((BaseActivity) getActivity()).getFTString("last_settlement_amount", R.string.last_settlement_amount));
        recentSettlementsHeader.setText(((BaseActivity) getActivity()).getFTString("recent_settlements", R.string.recent_settlements));
        viewAllSettlements.setText(((BaseActivity) getActivity()).getFTString("view_all_settlements", R.string.view_all_settlements));
        settlementsDesc.setText(((BaseActivity) getActivity()).getFTString("settlements_will_only_be_processed", R.string.settlements_will_only_be_processed));
    }

    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {
        //no implementation is needed here
    }

    @Override
    public void updateFollowersCount(String followersCountString, String followersCountNumber) {
        //no implementation is needed here
    }

    @Override
    public void dishDataChanged(Dish dish, int position, boolean isLiked) {
        //no implementation is needed here
    }

    @Override
    public void hubSelected(int magneticHubIndex) {
        //no implementation is needed here
    }

    @Override
    public void resetDataInAdapters() {
        //no implementation is needed here
    }

    /**
     * Used for stores that accept online payments but have no payments or payouts yet. The data
     * layout stays visible while its summary and both recent sections are hidden, leaving only its
     * other content on screen.
     */
    private void setNoDataEnabledPaymentViews() {
        dataLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);

        recentPaymentLayout.setVisibility(View.GONE);
        settlementSummaryLayout.setVisibility(View.GONE);
        recentSettlementLayout.setVisibility(View.GONE);
    }

    /**
     * Reuses the bank details sheet layout with the bank, UPI and two-button sections hidden, so
     * the single button is the only action. The sheet cannot be cancelled by back or by touching
     * outside, so that button is the only way to close it, and it also navigates to the bank
     * details screen.
     */
    private void showInvalidBankAccAlert() {
        // Inflated with a null parent because the dialog supplies the container through
        // setContentView.
        View bottomSheet = LayoutInflater.from(getActivity()).inflate(R.layout.bank_details_bottom_sheet_layout, null);
        TextView headerText, descText, singleCtaText;
        LinearLayout bankAccLayout, upiLayout, doubleCtaLayout;

        headerText = bottomSheet.findViewById(R.id.headerText);
        descText = bottomSheet.findViewById(R.id.descText);
        bankAccLayout = bottomSheet.findViewById(R.id.bankAccLayout);
        upiLayout = bottomSheet.findViewById(R.id.upiLayout);
        doubleCtaLayout = bottomSheet.findViewById(R.id.doubleCtaLayout);
        singleCtaText = bottomSheet.findViewById(R.id.singleCtaText);

        bankAccLayout.setVisibility(View.GONE);
        upiLayout.setVisibility(View.GONE);
        doubleCtaLayout.setVisibility(View.GONE);
        singleCtaText.setVisibility(View.VISIBLE);

        headerText.setText(((BaseActivity) getActivity()).getFTString("invalid_bank_details", R.string.invalid_bank_details));
        descText.setText(((BaseActivity) getActivity()).getFTString("we_tried_to_make_payment", R.string.we_tried_to_make_payment));
        singleCtaText.setText(((BaseActivity) getActivity()).getFTString("update_bank_details", R.string.update_bank_details));

        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(bottomSheet);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Same API level guard as in onUpdateBankDetailsClicked: isDestroyed is checked only where
        // the platform provides it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!getActivity().isFinishing() && !getActivity().isDestroyed() && !dialog.isShowing())
                dialog.show();
        } else {
            if (!getActivity().isFinishing() && !dialog.isShowing())
                dialog.show();
        }

        // Setting the listener after show still works, because clicks can only be delivered once
        // the sheet is on screen.
        singleCtaText.setOnClickListener(view -> onUpdateBankDetailsClicked(dialog, view));
    }

    /**
     * Sends a store body that carries only a payment mode of "BOTH", together with the token, user
     * ID and store ID from preferences.
     */
    private void updateStorePayment() {
        FreeToolsPostLiveStorePojo liveStorePojo = new FreeToolsPostLiveStorePojo();
        FreeToolsPostLiveStore liveStore = new FreeToolsPostLiveStore();
        FreeToolsLiveStorePaymentDetails paymentDetails = new FreeToolsLiveStorePaymentDetails();
        paymentDetails.setMode("BOTH");

        liveStore.setPaymentDetails(paymentDetails);
        liveStorePojo.setStore(liveStore);

        Call<FreeToolsPostLiveStorePojo> updateStoreCall = NodeTSApiClient.getFreeToolsLiveStoreClient(getActivity())
                .create(FreeToolsService.class)
                .updateLiveStore(preferences.getAccessToken(), preferences.getUserID(), preferences.getStoreId(), liveStorePojo);

        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("updating_store", R.string.updating_store));
        updateStoreCall.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (!isAdded()) return;
                Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error PUT Store: ", t.toString());
            }

            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                // The dialog is hidden before the isAdded check. Saving the mode needs no attached
                // view, but callService does, so only that step is guarded. An unsuccessful
                // response or a missing store leaves the screen unchanged, with no message.
                FoodyBuddyApplication.hideProgressDialog();

                if (response.isSuccessful() && response.body() != null && response.body().getStore() != null) {
                    // The mode saved is the one the server returns, not the requested "BOTH", so
                    // preferences hold whatever the server accepted.
                    if (response.body().getStore().getPaymentDetails() != null && response.body().getStore().getPaymentDetails().getMode() != null && !response.body().getStore().getPaymentDetails().getMode().isEmpty())
                        preferences.setStorePaymentMode(response.body().getStore().getPaymentDetails().getMode());

                    if (isAdded())
                        callService(0);
                }
            }
        });
    }
}
