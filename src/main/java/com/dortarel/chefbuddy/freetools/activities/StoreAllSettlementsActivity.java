/*
 * Shows a store's settlement summary (settled total, pending amount and next settlement date)
 * above a paged list of successful seller payouts. onCreate looks up the views and sets their
 * labels, then fires two independent requests. getPaymentSummary fills the summary text views, and
 * getRecentSettlements loads payout pages into dataList. The scroll listener asks for further
 * pages near the bottom, while page, isLoading and isLastPage keep it and onResume from
 * overlapping requests or paging past the end. Summary failures are only logged, while payout
 * failures also show a toast.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.StoreSettlementsAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.PaymentApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.StorePayOutListResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StorePaymentSummary;
import com.dortarel.chefbuddy.retrofit.pojo.StorePaymentSummaryResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StorePayoutData;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreAllSettlementsActivity extends BaseActivity {

    private TextView payoutSummaryHeader;
    private TextView dueDate;
    private TextView currentPayoutDueText;
    private TextView payoutDueAmount;    //Payout Due Amount
    private TextView payoutDueText;
    private TextView totalPayoutAmount;    //Total Payout Amount
    private TextView totalPayoutText;
    private RecyclerView recyclerView;
    private StoreSettlementsAdapter settlementsAdapter;

    /**
     * 1-based number of the next payout page. The payout request sends only this number, with no
     * page size.
     */
    private int page = 1;
    /**
     * True while a payout request is pending. It blocks scroll-triggered and onResume requests.
     */
    private boolean isLoading = false;
    /**
     * Set when a payout response is unsuccessful or empty, which ends paging. A network failure
     * clears it.
     */
    private boolean isLastPage = false;

    /**
     * Collects payouts across pages. It is passed to the adapter on the first load and appended to
     * afterwards.
     */
    private List<StorePayoutData> dataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_all_settlements);

        findViews();
        // setFTStrings writes into the label views, so it must follow findViews.
        setFTStrings();
        setUpToolBar();
        setToolBarTitle(getFTString("all_settlements", R.string.all_settlements));
        changeBackIcon(R.drawable.back_white);

        initRecyclerView();
        // The summary and the first payout page are requested in parallel through different
        // clients. Neither waits for the other, and a summary failure does not affect the list.
        getPaymentSummary();
        getRecentSettlements(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the first settlements page again if it has not loaded yet.
        if (settlementsAdapter == null && !isLoading && !isLastPage) {
            // Reached only when the first payout request failed, because the initial call set
            // isLoading before onResume runs and an empty first page sets isLastPage.
            getRecentSettlements(true);
        }
    }

    private void findViews() {
        totalPayoutText = findViewById(R.id.totalPayoutText);
        payoutDueText = findViewById(R.id.payoutDueText);
        currentPayoutDueText = findViewById(R.id.currentPayoutDueText);
        payoutSummaryHeader = findViewById(R.id.payoutSummaryHeader);

        dueDate = findViewById(R.id.dueDate);
        payoutDueAmount = findViewById(R.id.payoutDueAmount);
        totalPayoutAmount = findViewById(R.id.totalPayoutAmount);
        recyclerView = findViewById(R.id.recyclerView);
    }

    //* Get next settlement date and payout amounts
    private void getPaymentSummary() {
        // Passes the access token inside a header map built by getHeaderMap, together with the
        // user ID and the "nextSettlementDate" argument.
        Call<StorePaymentSummaryResponse> getResponse = NodeTSApiClient.getFreeToolsLiveStoreClient(this).create(FreeToolsService.class)
                .getStorePaymentSummary(
                        getHeaderMap(preferences.getAccessToken()),
                        preferences.getUserID(),
                        "nextSettlementDate");

        getResponse.enqueue(new Callback<StorePaymentSummaryResponse>() {
            @Override
            public void onResponse(Call<StorePaymentSummaryResponse> call, Response<StorePaymentSummaryResponse> response) {
                // A failed or empty summary response leaves the value views unchanged, with no
                // message to the user.
                if (response.isSuccessful() && response.body() != null && response.body().getStorePaymentSummary() != null) {
                    StorePaymentSummary storePaymentSummary = response.body().getStorePaymentSummary();
                    // Each amount is shown as the rupee-symbol string resource followed directly
                    // by the value's string form, with no separator or number formatting. An
                    // amount of 1500 becomes the symbol then "1500".
                    totalPayoutAmount.setText(new StringBuilder().append(getResources().getString(R.string.rupee_symboll)).append(storePaymentSummary.getSettledAmount()));
                    payoutDueAmount.setText(new StringBuilder().append(getResources().getString(R.string.rupee_symboll)).append(storePaymentSummary.getSettlementPendingAmount()));

                    if (storePaymentSummary.getNextSettlementDate() != null) {
                        // convertToLocalTime rewrites the year-month-day date as full month name,
                        // two-digit day and four-digit year. A null date blanks the field instead.
                        dueDate.setText(convertToLocalTime(
                                storePaymentSummary.getNextSettlementDate(),
                                "yyyy-MM-dd",
                                "MMMM dd, yyyy"));
                    } else {
                        dueDate.setText("");
                    }
                }
            }

            @Override
            public void onFailure(Call<StorePaymentSummaryResponse> call, Throwable t) {
                // No progress dialog was shown for this call, so failure only logs.
                CustomLog.e("Error GET Store PaymentSummary: ", t.toString());
            }
        });
    }

    // API call to get Store settlements (payouts) list
    private void getRecentSettlements(boolean isFirstLoad) {
        // Payouts come from the payment client rather than the store client, filtered by
        // "TRANSFER_SUCCESS" and "STORE_SELLER_PAYOUT" for the current page.
        Call<StorePayOutListResponse> getResponse = PaymentApiClient.getPaymentV1Client(this).create(FreeToolsService.class)
                .getStoreSettlements(
                        getHeaderMap(preferences.getAccessToken()),
                        preferences.getUserID(),
                        "TRANSFER_SUCCESS",
                        "STORE_SELLER_PAYOUT",
                        page);
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        // Set before the callback can run, so scrolling and onResume skip requests while this one
        // is pending.
        isLoading = true;

        getResponse.enqueue(new Callback<StorePayOutListResponse>() {
            @Override
            public void onResponse(Call<StorePayOutListResponse> call, Response<StorePayOutListResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Advances on every response. An empty or unsuccessful one then ends paging below.
                page++;
                isLoading = false;

                if (response.isSuccessful() && response.body() != null && response.body().getPayOuts() != null
                        && !response.body().getPayOuts().isEmpty()) {
                    dataList.addAll(response.body().getPayOuts());
                    // The first non-empty page creates the adapter over dataList; later pages
                    // append to the list and refresh.
                    if (isFirstLoad) {
                        settlementsAdapter = new StoreSettlementsAdapter(dataList, StoreAllSettlementsActivity.this, true);
                        recyclerView.setAdapter(settlementsAdapter);
                    } else {
                        if (settlementsAdapter != null) {
                            settlementsAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (isFirstLoad) {
                        if (settlementsAdapter != null) {
                            settlementsAdapter.notifyDataSetChanged();
                        }
                    }
                    // Paging stops for good once a response is unsuccessful or carries no payouts.
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<StorePayOutListResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                // Paging stays open and page is unchanged, so the next trigger retries the same
                // page.
                isLastPage = false;
                Toast.makeText(StoreAllSettlementsActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error GET Store Payouts: ", t.toString());
            }
        });
    }

    private void initRecyclerView () {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(StoreAllSettlementsActivity.this,
                        LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(scrollListener);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Only downward scrolls are considered; this list has no sticky header.
            if (dy > 0) { // check for scroll down
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager != null) {
                    int visibleItemCount = linearLayoutManager.getItemCount();
                    int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // getItemCount is the total row count. With 10 rows, a last fully visible
                    // index of 8 gives 10 <= 10 and loads the next page.
                    if (visibleItemCount <= (lastVisibleItemPosition+2)) {
                        if (!isLoading && !isLastPage) {
                            getRecentSettlements(false);
                        }
                    }
                }
            }
        }
    };

    private void setFTStrings() {
        // Labels come from getFTString, each looked up by a key paired with a string resource id.
        payoutSummaryHeader.setText(getFTString("settlements_summary", R.string.settlements_summary));
        totalPayoutText.setText(getFTString("total_settled", R.string.total_settled));
        payoutDueText.setText(getFTString("settlement_due", R.string.settlement_due));
        currentPayoutDueText.setText(getFTString("next_settlement_date", R.string.next_settlement_date));
    }
}
