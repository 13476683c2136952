/*
 * Shows the user's wallet totals and a paged list of wallet transactions, loading the next page
 * when the list is scrolled to its end. onCreate finds the views, resets the paging state, then
 * requests the first page. Each response appends transactions, advances page and updates the
 * totals. mStopLoading is shared by the response listener and the scroll listener: it blocks new
 * requests while one is running and after the last page arrives.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.WalletTransactionsAdapter;
import com.dortarel.chefbuddy.newmappers.WalletSummaryMapper;
import com.dortarel.chefbuddy.retrofit.pojo.WalletSummary;

import java.util.Objects;

public class WalletSummaryActivity extends BaseActivity {
    private TextView totalWalletAmountTextView, totalCreditAmountTextView, totalRegularAmountTextView;
    private RecyclerView recyclerView;
    private WalletTransactionsAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * True while a request is running or when no more pages remain; the scroll listener only
     * fetches while it is false.
     */
    private boolean mStopLoading = false;
    /**
     * Next page number to request; it starts at 1 and goes up by one after each successful
     * response.
     */
    private int page;
    private LinearLayout creditsLayout, regularAmountLayout;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_summary);
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.wallet_summary));
        findViews();
        // Must follow findViews, because it sets the adapter on the recycler view that findViews
        // looks up.
        initializeVariable();
        fetchWalletTransactions();
    }

    private void findViews() {
        totalWalletAmountTextView = findViewById(R.id.wallet_summary_total_wallet_amount);
        totalCreditAmountTextView = findViewById(R.id.wallet_summary_credited_wallet_amount);
        totalRegularAmountTextView = findViewById(R.id.wallet_summary_regular_wallet_amount);
        creditsLayout = findViewById(R.id.credits_layout);
        regularAmountLayout = findViewById(R.id.regaular_credits_layout);

        recyclerView = findViewById(R.id.wallet_summary_recycler_view);
        linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(recyclerScrollListener);
        recyclerView.setAdapter(adapter);
    }

    private void initializeVariable() {
        // Starts as true so scrolling cannot start a second request before the first page returns.
        mStopLoading = true;
        page = 1;
        // Reuses and clears an existing adapter or creates one, so calling this again restarts
        // paging from page 1 with an empty list.
        if (adapter != null)
            adapter.clear();
        else
            adapter = new WalletTransactionsAdapter(mContext);

        recyclerView.setAdapter(adapter);
    }

    private void fetchWalletTransactions() {
        new WalletSummaryMapper(mContext).fetchWalletSummary(listener, page);
    }

    private WalletSummaryMapper.WalletSummaryListener listener = new WalletSummaryMapper.WalletSummaryListener() {
        // Marked for API 19 because java.util.Objects is used in the promotion check below.
        @Override
        @RequiresApi(api = 19)
        public void onSuccess(WalletSummary summary) {
            // A short page means it was the last one. With 10 per page, a response of 7
            // transactions stops further loading, while 10 lets the next scroll fetch again.
            mStopLoading = summary.getWalletTransactions().size() < summary.getCountPerPage();
            page++;
            adapter.addAll(summary.getWalletTransactions());
            // The credit and regular breakdown is shown only when a promotion amount exists and
            // does not print as 0. Otherwise only the total is set and both breakdown rows are
            // hidden.
            if (summary.getPromotionAmount() != null && !Objects.equals(summary.getPromotionAmount().toString(), "0")) {
                totalCreditAmountTextView.setText(String.valueOf(summary.getPromotionAmount()));
                totalWalletAmountTextView.setText(String.valueOf(summary.getTotalWalletAmount()));
                totalRegularAmountTextView.setText(String.valueOf(summary.getWalletAmout()));
            } else {
                totalWalletAmountTextView.setText(String.valueOf(summary.getTotalWalletAmount()));
                creditsLayout.setVisibility(View.GONE);
                regularAmountLayout.setVisibility(View.GONE);
            }

            // The cached credits value is refreshed from the total of every page, not only the
            // first.
            preferences.setFoodyBuddyCredits(summary.getTotalWalletAmount().toString());
            // page equals 2 only right after the first page has loaded, so the focus request and
            // clear happen once.
            if (page == 2) {
                totalWalletAmountTextView.requestFocus();
                totalWalletAmountTextView.clearFocus();
            }
        }

        // The mapper decides whether loading stays blocked after a failure; false lets the next
        // scroll try again.
        @Override
        public void onError(boolean stopLoading) {
            mStopLoading = stopLoading;
        }
    };

    private RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The last item is on screen when the first visible position plus the number of
            // attached children reaches the item count. For example, first visible 14 with 6
            // children and 20 items gives 20 >= 20 and triggers a fetch.
            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

            if (!mStopLoading) {
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // Set before the request so further scroll events do nothing until onSuccess
                    // or onError updates the flag.
                    mStopLoading = true;
                    fetchWalletTransactions();
                }
            }

        }
    };
}
