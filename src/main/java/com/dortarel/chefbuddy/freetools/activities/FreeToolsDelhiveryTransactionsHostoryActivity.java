/*
 * Shows a paged list of delivery wallet transactions fetched from a remote service, with six
 * filter buttons that each restart the list from page 1 with a different purpose value. onCreate
 * binds the views, wires the listeners and requests page 1 with no purpose. The scroll listener
 * asks for the next page when the end of the list nears. Every request goes through
 * getTransactions, whose callbacks merge the results into one shared list and refill the adapter.
 * The fields page, purpose, loading, loadMore and currentCall are shared between the scroll
 * listener, the filter handlers and those callbacks, so each of them reads what the others last
 * set.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsDelhiveriesTransactionsAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveriesTransactions;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveriesTransactionsResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on BaseActivity for getFTString, getHeaderMap, the preferences field and mContext, which
 * this class uses but does not declare.
 */
public class FreeToolsDelhiveryTransactionsHostoryActivity extends BaseActivity {

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoMediumTextView toolbarTitle;
    private HorizontalScrollView transactionFilters;
    /**
     * The six filter buttons. setFiltersUI highlights exactly one of them, chosen by filtersIndex,
     * and each click handler also starts a fresh page-1 request.
     */
    private TextView all, credit, debit, penalty, reimbursement, withdrawl;
    private RecyclerView transactions;
    private LinearLayout noDataLayout;
    private ImageView descIcon;
    private TextView descText;

    private FreeToolsDelhiveriesTransactionsAdapter freeToolsDelhiveriesTransactionsAdapter;
    /**
     * The 1-based page number sent to the service. onCreate and every filter reset it to 1 and the
     * scroll listener adds 1. The callbacks read it to decide between replacing the list (page 1)
     * and appending to it.
     */
    private Integer page = 1;
    /**
     * Cleared after an empty, unsuccessful or failed response, which stops the scroll listener
     * from asking for more pages. It is set again only when a later response brings at least one
     * transaction.
     */
    private boolean loadMore = true;
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 3; // The minimum amount of items to have below your current scroll position before loading more.
    /**
     * Refreshed on every scroll event from the RecyclerView and its layout manager, and compared
     * against previousTotal and visibleThreshold to decide when to load the next page.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Selected filter, from 0 to 5: all, credit, debit, penalty, reimbursement, withdrawal. Any
     * other value makes setFiltersUI leave the buttons unchanged.
     */
    private int filtersIndex = 0;

    /**
     * Holds every transaction loaded so far for the current filter, across pages. After each
     * non-empty response the adapter is cleared and refilled from this list.
     */
    private ArrayList<FreeToolsDelhiveriesTransactions> freeToolsDelhiveriesTransactionsArrayList = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    /**
     * Filter value reused by scroll-triggered page loads, so that page 2 onward keeps the filter
     * chosen for page 1. It is null for the unfiltered "all" view.
     */
    private String purpose = null;
    /**
     * The most recently started request. Callbacks from any older request compare themselves
     * against it and return early, so a slow response for a previous filter or page cannot
     * overwrite the current list.
     */
    private Call<FreeToolsDelhiveriesTransactionsResponse> currentCall;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must run before findViews, because every findViewById lookup needs the
        // inflated layout. findViews must in turn run before the back listener and the toolbar
        // label are set, since those use the fields it binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_delivery_transactions_history_activity);
        findViews();
        back.setOnClickListener(this::onBackClick);
        setLocalizationStaticLabels();
        // Starts from page 1 with no purpose, so the first load replaces the empty list with
        // unfiltered transactions.
        page = 1;
        getTransactions(null);

    }

    /**
     * Closes the screen; nothing is saved or returned to the caller.
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * Binds the views, sets the filter labels and their click handlers, and sets up the
     * RecyclerView with a vertical linear layout manager, an adapter seeded from the still-empty
     * shared list, and a scroll listener that drives paging.
     */
    private void findViews() {
        foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        back = (ImageView) findViewById(R.id.back);
        toolbarTitle = (RobotoMediumTextView) findViewById(R.id.toolbar_title);
        transactionFilters = (HorizontalScrollView) findViewById(R.id.transactionFilters);
        all = (TextView) findViewById(R.id.all);
        credit = (TextView) findViewById(R.id.credit);
        debit = (TextView) findViewById(R.id.debit);
        penalty = (TextView) findViewById(R.id.penalty);
        reimbursement = (TextView) findViewById(R.id.reimbursement);
        withdrawl = (TextView) findViewById(R.id.withdrawl);
        transactions = (RecyclerView) findViewById(R.id.transactions);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        descIcon = (ImageView) findViewById(R.id.desc_icon);
        descText = (TextView) findViewById(R.id.desc_text);

        // Each label is looked up through getFTString by a text key, with the matching string
        // resource id passed beside it.
        all.setText(getFTString("all", R.string.all));
        credit.setText(getFTString("credit", R.string.credit));
        debit.setText(getFTString("debit", R.string.debit));
        penalty.setText(getFTString("penalty", R.string.penalty));
        reimbursement.setText(getFTString("reimbursement", R.string.reimbursement));
        withdrawl.setText(getFTString("withdrawl", R.string.withdrawl));
        all.setOnClickListener(this::filterAll);
        credit.setOnClickListener(this::filterCredit);
        debit.setOnClickListener(this::filterDebit);
        penalty.setOnClickListener(this::filterPenalty);
        reimbursement.setOnClickListener(this::filterReimbursement);
        withdrawl.setOnClickListener(this::filterWithdrawal);
        transactions = (RecyclerView) findViewById(R.id.transactions);
        mLayoutManager = new LinearLayoutManager(this);
        transactions.setLayoutManager(mLayoutManager);
        freeToolsDelhiveriesTransactionsAdapter = new FreeToolsDelhiveriesTransactionsAdapter(this);
        freeToolsDelhiveriesTransactionsAdapter.addAll(freeToolsDelhiveriesTransactionsArrayList);
        transactions.setAdapter(freeToolsDelhiveriesTransactionsAdapter);
        // Worked example: after page 1 brings 10 items, the first scroll event sees totalItemCount
        // 10 > previousTotal 0. That clears loading and records 10. With 6 child views and the
        // first visible position at 1, 10 - 6 = 4 <= 1 + 3 = 4, so page 2 is requested.
        transactions.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = transactions.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                // loading only clears once the item count has grown past the last recorded total.
                // A scroll event that arrives before new rows appear therefore cannot fire a
                // second request for the same page.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // True when no more than visibleThreshold items remain below the last visible row.
                // The log line fires on every such scroll event, even when loadMore is false.
                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    CustomLog.e("Yaeye!", "end called");
                    if (loadMore) {
                        // Setting loading first keeps the many scroll events that follow from
                        // starting duplicate requests while this page is pending.
                        loading = true;
                        page = page + 1;
                        // Passes the stored purpose, so later pages keep the active filter, or
                        // none when purpose is null.
                        getTransactions(purpose);
                    }
                }
            }
        });
    }

    /**
     * Each filter handler follows the same steps: highlight its button, reset page to 1 so the
     * callback replaces the list instead of appending, store the purpose for later pages, then
     * request.
     */
    private void filterAll(View view) {
        filtersIndex = 0;
        setFiltersUI();
        page = 1;
        // The "all" view passes a null purpose both here and on every later page.
        purpose = null;
        getTransactions(null);
    }

    private void filterCredit(View view) {
        filtersIndex = 1;
        setFiltersUI();
        page = 1;
        // The credit button sends the purpose value "LOAD".
        purpose = "LOAD";
        getTransactions("LOAD");
    }

    private void filterDebit(View view) {
        filtersIndex = 2;
        setFiltersUI();
        page = 1;
        // The debit button sends the purpose value "DELIVERY".
        purpose = "DELIVERY";
        getTransactions("DELIVERY");
    }

    private void filterPenalty(View view) {
        filtersIndex = 3;
        setFiltersUI();
        page = 1;
        // The penalty button sends "PENALTY", and the next two handlers send "REIMBURSEMENT" and
        // "WITHDRAWAL" in the same way.
        purpose = "PENALTY";
        getTransactions("PENALTY");
    }

    private void filterReimbursement(View view) {
        filtersIndex = 4;
        setFiltersUI();
        page = 1;
        purpose = "REIMBURSEMENT";
        getTransactions("REIMBURSEMENT");
    }

    private void filterWithdrawal(View view) {
        filtersIndex = 5;
        setFiltersUI();
        page = 1;
        purpose = "WITHDRAWAL";
        getTransactions("WITHDRAWAL");
    }

    /**
     * The parameter shadows the purpose field; every caller passes the same value the field holds.
     * The request carries the header map built from the stored access token, the user id, the
     * current page, a fixed page size of 10 and the purpose.
     */
    private void getTransactions(String purpose) {
        Call<FreeToolsDelhiveriesTransactionsResponse> getDelhiveriesTransactionsHistory = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(
                FreeToolsService.class).getDelhiveriesTransactionsHistory(getHeaderMap(new Preferences(mContext).getAccessToken()), preferences.getUserID()
                , page, 10, purpose);
        // Recorded before enqueue, so this call's own callbacks find themselves equal to
        // currentCall unless a newer request has started in the meantime.
        currentCall = getDelhiveriesTransactionsHistory;
        CustomLog.e("Chef Buddy", getDelhiveriesTransactionsHistory.request().url().toString());
        // Each request shows its own spinner, which the callbacks capture and close. No cancel
        // listener is attached, so a user who dismisses the dialog leaves the request running.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        getDelhiveriesTransactionsHistory.enqueue(new Callback<FreeToolsDelhiveriesTransactionsResponse>() {
            @Override
            public void onResponse(Call<FreeToolsDelhiveriesTransactionsResponse> call, Response<FreeToolsDelhiveriesTransactionsResponse> response) {
                // Dismissed before the stale check, so the spinner of an outdated request also
                // closes.
                progressDialog.dismiss();
                // A newer request has replaced this one, for example after a filter tap, so this
                // response is dropped and shared state is left untouched.
                if (getDelhiveriesTransactionsHistory != currentCall) {
                    return;
                }
                // Cleared here as well as in the scroll listener, so a response that adds no rows
                // still lets a later scroll try again.
                loading = false;
                // Counts as success only with an HTTP success code, a body and a non-null
                // transaction list. Any other case falls to the else branch below.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getDeliveryWalletTransactions() != null) {
                    if (response.body().getDeliveryWalletTransactions().size() > 0) {
                        transactions.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                        // A non-empty page re-enables paging, which also resets it after an
                        // earlier empty or failed response.
                        loadMore = true;
                        // Page 1 replaces the list, which covers the first load and every filter
                        // change. Later pages append to what is already shown.
                        if (page == 1) {
                            freeToolsDelhiveriesTransactionsArrayList.clear();
                            freeToolsDelhiveriesTransactionsArrayList.addAll(response.body().getDeliveryWalletTransactions());
                        } else {
                            freeToolsDelhiveriesTransactionsArrayList.addAll(response.body().getDeliveryWalletTransactions());
                        }
                        if (freeToolsDelhiveriesTransactionsAdapter != null) {
                            // The adapter is emptied and refilled from the whole shared list
                            // rather than given only the new page. notifyDataSetChanged then
                            // redraws every row.
                            freeToolsDelhiveriesTransactionsAdapter.clear();
                        }
                        freeToolsDelhiveriesTransactionsAdapter.addAll(freeToolsDelhiveriesTransactionsArrayList);
                        freeToolsDelhiveriesTransactionsAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page ends paging. Only on page 1 is the list swapped for the
                        // no-data layout; on later pages the rows already loaded stay visible.
                        loadMore = false;
                        if (page == 1) {
                            transactions.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // An unsuccessful response or a missing body or list is treated like an empty
                    // page: paging stops, and the no-data layout appears only on page 1.
                    loadMore = false;
                    if (page == 1) {
                        transactions.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsDelhiveriesTransactionsResponse> call, Throwable t) {
                progressDialog.dismiss();
                if (getDelhiveriesTransactionsHistory != currentCall) {
                    return;
                }
                loading = false;
                CustomLog.e("Error : ", t.toString());
                if (page == 1) {
                    transactions.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                loadMore = false;
                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sets the localized toolbar title, looked up the same way as the filter labels.
     */
    private void setLocalizationStaticLabels() {
        toolbarTitle.setText(getFTString("transaction_history", R.string.transaction_history));

    }

    /**
     * Each case sets the background and text color of all six buttons: a filled red background
     * with white text for the selected one, and an outlined background with primary-colored text
     * for the rest. No earlier highlight lingers when the selection changes.
     */
    public void setFiltersUI() {
        switch (filtersIndex) {
            case 0: //All
                all.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                credit.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                debit.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                penalty.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                reimbursement.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                withdrawl.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                // getColor(int, Theme) exists from API 23 (M). Older devices use the
                // single-argument form, and a null theme resolves the plain color resource.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    all.setTextColor(getResources().getColor(R.color.ef_white, null));
                } else {
                    all.setTextColor(getResources().getColor(R.color.ef_white));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    credit.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    credit.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    debit.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    debit.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    penalty.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    penalty.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    reimbursement.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    reimbursement.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    withdrawl.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    withdrawl.setTextColor(getResources().getColor(R.color.primary));
                }
                break;

            // Credit selected: only the credit button gets the filled background and white text.
            case 1://Credit
                credit.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                all.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                debit.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                penalty.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                reimbursement.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                withdrawl.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    credit.setTextColor(getResources().getColor(R.color.ef_white, null));
                } else {
                    credit.setTextColor(getResources().getColor(R.color.ef_white));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    all.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    all.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    debit.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    debit.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    penalty.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    penalty.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    reimbursement.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    reimbursement.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    withdrawl.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    withdrawl.setTextColor(getResources().getColor(R.color.primary));
                }
                break;

            // Debit selected; the other five buttons revert to the outlined style.
            case 2://Debit
                debit.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                credit.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                all.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                penalty.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                reimbursement.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                withdrawl.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    debit.setTextColor(getResources().getColor(R.color.ef_white, null));
                } else {
                    debit.setTextColor(getResources().getColor(R.color.ef_white));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    credit.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    credit.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    all.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    all.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    penalty.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    penalty.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    reimbursement.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    reimbursement.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    withdrawl.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    withdrawl.setTextColor(getResources().getColor(R.color.primary));
                }
                break;

            // Penalty selected; the pattern matches the cases above.
            case 3://Penalty
                penalty.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                credit.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                debit.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                all.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                reimbursement.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                withdrawl.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    penalty.setTextColor(getResources().getColor(R.color.ef_white, null));
                } else {
                    penalty.setTextColor(getResources().getColor(R.color.ef_white));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    credit.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    credit.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    debit.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    debit.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    all.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    all.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    reimbursement.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    reimbursement.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    withdrawl.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    withdrawl.setTextColor(getResources().getColor(R.color.primary));
                }
                break;

            // Reimbursement selected.
            case 4://Reimbursement
                reimbursement.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                credit.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                debit.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                penalty.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                all.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                withdrawl.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    reimbursement.setTextColor(getResources().getColor(R.color.ef_white, null));
                } else {
                    reimbursement.setTextColor(getResources().getColor(R.color.ef_white));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    credit.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    credit.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    debit.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    debit.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    penalty.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    penalty.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    all.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    all.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    withdrawl.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    withdrawl.setTextColor(getResources().getColor(R.color.primary));
                }

                break;
            // Withdrawal selected; the last valid index.
            case 5://Withdrawal
                withdrawl.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                credit.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                debit.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                penalty.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                reimbursement.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                all.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    withdrawl.setTextColor(getResources().getColor(R.color.ef_white, null));
                } else {
                    withdrawl.setTextColor(getResources().getColor(R.color.ef_white));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    credit.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    credit.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    debit.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    debit.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    penalty.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    penalty.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    reimbursement.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    reimbursement.setTextColor(getResources().getColor(R.color.primary));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    all.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    all.setTextColor(getResources().getColor(R.color.primary));
                }

                break;
            // An index outside 0 to 5 changes nothing, so the buttons keep whatever highlight they
            // had before.
            default:
                break;
        }
    }
}
