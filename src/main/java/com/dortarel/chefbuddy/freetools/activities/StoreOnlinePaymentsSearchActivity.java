/*
 * Searches the store's online-paid orders as the user types and loads them into a list one page at
 * a time. When the text reaches three or more characters, the list and paging state are reset and
 * getAllPayments(true) fetches the first page and installs the adapter. Scrolling down near the
 * end calls getAllPayments(false), which appends further pages. Each new request cancels the one
 * before it, and callbacks from a cancelled or superseded call return early, so only the latest
 * request's callbacks change the list and flags. isLoading and isLastPage decide whether scrolling
 * may start another request.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.StorePaymentsAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderListResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreOnlinePaymentsSearchActivity extends BaseActivity {

    private ImageView closeIcon;
    private AppCompatEditText searchAll;
    private TextView cancelText;
    private RecyclerView recyclerView;

    private Integer PAGE_LIMIT = 20;
    /**
     * Page numbers start at 1. The page advances after every accepted response, including empty or
     * unsuccessful ones, and each new search resets it to 1.
     */
    private int page = 1;
    private boolean isLoading = false;
    /**
     * Set when a response brings no items. It stops scroll-triggered loads until the next search
     * resets it.
     */
    private boolean isLastPage = false;
    private String searchTerm;

    /**
     * Pages are appended to this list. The adapter is built with it on a first page that returns
     * items, and after that it is only notified of changes.
     */
    private List<FreeToolsLiveStoreOrderData> dataList = new ArrayList<>();

    private StorePaymentsAdapter adapter;

    /**
     * The latest request. Callbacks compare their own call to it by identity, so responses to an
     * older search are dropped.
     */
    private Call<FreeToolsLiveStoreOrderListResponse> currentCall;

    private void onCloseIconClick(View v) {
        onBackPressed();
    }

    private void findViews() {
        closeIcon = findViewById(R.id.close_icon);
        searchAll = findViewById(R.id.searchAll);
        cancelText = findViewById(R.id.cancel_text);
        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * isFirstLoad decides what happens to a page that returns items: a first load builds and sets
     * a new adapter, while later pages only notify the existing one.
     */
    private void getAllPayments(boolean isFirstLoad) {
        FreeToolsService apiService = NodeTSApiClient.getFreeToolsLiveStoreClient(this)
                .create(FreeToolsService.class);

        // Typing quickly starts a request on each qualifying keystroke. Cancelling the previous
        // call keeps its results from mixing into the new search.
        if (currentCall != null) currentCall.cancel();

        Call<FreeToolsLiveStoreOrderListResponse> call = apiService.getStoreOrdersPaymentStatus(
                preferences.getAccessToken(), preferences.getUserID(), PAGE_LIMIT, page, "onlinePaidOnly",
                searchTerm
        );
        currentCall = call;
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));

        // Set before enqueueing so the scroll listener cannot start a second request for the same
        // page.
        isLoading = true;

        call.enqueue(new Callback<FreeToolsLiveStoreOrderListResponse>() {
            @Override
            public void onResponse(Call<FreeToolsLiveStoreOrderListResponse> call, Response<FreeToolsLiveStoreOrderListResponse> response) {
                // The stale check comes before hiding the progress dialog, because that dialog now
                // belongs to the newer request.
                if (call.isCanceled() || call != currentCall) return;
                FoodyBuddyApplication.hideProgressDialog();

                // Runs before the success check. For example, page 1 returning 20 items makes the
                // next scroll load request page 2.
                page += 1;
                isLoading = false;
                if (response.isSuccessful() && response.body() != null &&
                        response.body().getFreeToolsLiveStoreOrderDataArrayList() != null &&
                        !response.body().getFreeToolsLiveStoreOrderDataArrayList().isEmpty()) {
                    dataList.addAll(response.body().getFreeToolsLiveStoreOrderDataArrayList());

                    if (isFirstLoad) {
                        adapter = new StorePaymentsAdapter(dataList, StoreOnlinePaymentsSearchActivity.this);
                        recyclerView.setAdapter(adapter);
                    } else if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    if (isFirstLoad && adapter != null) adapter.notifyDataSetChanged();
                    // Any unsuccessful, null or empty response counts as the end of the results.
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<FreeToolsLiveStoreOrderListResponse> call, Throwable t) {
                if (call.isCanceled() || call != currentCall) return;
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                // The page number is left unchanged here, so the next downward scroll asks for the
                // same page again.
                isLastPage = false;
                Toast.makeText(StoreOnlinePaymentsSearchActivity.this,
                        getFTString("something_went_wrong_text", R.string.something_went_wrong_text),
                        Toast.LENGTH_SHORT).show();
                CustomLog.e("Error GET Store Orders: ", t.toString());
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addOnScrollListener(scrollListener);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@androidx.annotation.NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            //check for scroll down
            if (dy > 0) {
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Loads when the last fully visible position plus two reaches the item count. For
                // example, with 20 items and position 18 fully visible, 20 <= 20 and the next page
                // is requested.
                if (mLayoutManager != null && mLayoutManager.getItemCount() <=
                        (mLayoutManager.findLastCompletelyVisibleItemPosition() + 2)) {
                    if (!isLoading && !isLastPage) {
                        getAllPayments(false);
                    }
                }
            }
        }
    };

    private void setFTStrings() {
        searchAll.setHint(getFTString("start_searching", R.string.start_searching));
        cancelText.setText(getFTString("clear", R.string.clear));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_online_payments_search);

        findViews();
        initRecyclerView();
        setFTStrings();

        searchAll.setCursorVisible(true);
        closeIcon.setOnClickListener(this::onCloseIconClick);
        // Hidden until the query is long enough to search.
        cancelText.setVisibility(View.GONE);

        searchAll.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text shorter than three characters starts no search and leaves the current
                // results on screen.
                if (editable != null && editable.toString().length() >= 3) {
                    cancelText.setVisibility(View.VISIBLE);
                    searchTerm = editable.toString();
                    // API Call made here
                    dataList.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                    // Paging state is reset before the call, so the new search starts at page 1
                    // even if the previous search had reached its last page.
                    page = 1;
                    isLoading = false;
                    isLastPage = false;
                    getAllPayments(true);

                } else {
                    cancelText.setVisibility(View.GONE);
                }

            }
        });
    }
}
