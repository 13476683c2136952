/*
 * Shows the signed-in user's enquiry messages as a paged list, fetched 20 at a time from the
 * profile service. onCreate sets up the toolbar and views, attaches the vertical layout manager
 * and listeners, then requests page 1. Scrolling down near the end asks for the next page, and
 * pull-to-refresh resets everything and starts again from page 1. The fields page, isLoading,
 * isLastPage and dataList are shared by the scroll listener, the refresh path and the network
 * callback. These fields keep scrolling from starting overlapping requests and stop paging after
 * an empty later page.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.EnquiryMessageListAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.EnquiryMessage;
import com.dortarel.chefbuddy.retrofit.pojo.EnquiryMessageResponse;
import com.dortarel.chefbuddy.retrofit.services.ProfileServices;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnquiryMessageListActivity extends BaseActivity {

    /**
     * Backing list handed to the adapter; each non-empty page is appended here, and a refresh
     * clears it, so the adapter must be notified after every change.
     */
    private List<EnquiryMessage> dataList = new ArrayList<>();

    private RecyclerView recyclerView;
    private EnquiryMessageListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Next page to request, starting at 1; it advances only after a page returns at least one
     * message.
     */
    private int page = 1;
    /**
     * isLoading stops the scroll listener from starting a second request while one is in flight;
     * isLastPage stops paging after a later page comes back empty, until a refresh clears it.
     */
    private boolean isLoading = false, isLastPage = false;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls (positive dy) can trigger a load.
            if (dy > 0) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager != null) {
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int curItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // Loads when the last fully visible row is within two of the end, e.g. with 20
                    // items a last visible position of 18 gives 20 <= 20, so page 2 is requested.
                    if (totalItemCount <= curItemPosition + 2 && !isLoading && !isLastPage) {
                        getMessages(false);
                    }
                }
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> reloadMessages();

    /**
     * Resets paging to page 1, empties the list and notifies the adapter first so old rows vanish
     * at once, then fetches with isFirsLoad true so a fresh adapter is attached.
     */
    private void reloadMessages() {
        page = 1;
        dataList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        isLoading = false;
        isLastPage = false;
        getMessages(true);
    }

    private void findViews() {
        recyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
    }

    /**
     * Requests the current page for the stored access token and own profile id, showing a progress
     * dialog and setting isLoading until a callback runs; isFirsLoad decides whether the result
     * attaches a new adapter or updates the existing one.
     */
    private void getMessages(boolean isFirsLoad) {
        ProfileServices services = ProfileApiClient.getClient(this).create(ProfileServices.class);
        Call<EnquiryMessageResponse> call = services.getEnquiryMessages(preferences.getAccessToken(), preferences.getOwnProfileId(), page, 20);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        isLoading = true;
        call.enqueue(new Callback<EnquiryMessageResponse>() {
            @Override
            public void onResponse(Call<EnquiryMessageResponse> call, Response<EnquiryMessageResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Stops the pull-to-refresh spinner whichever path started the request.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                isLoading = false;
                if (response.isSuccessful() && response.body() != null &&
                        response.body().getEnquiryMessage() != null &&
                        response.body().getEnquiryMessage().size() > 0) {
                    dataList.addAll(response.body().getEnquiryMessage());
                    // Advanced only here, so the next scroll asks for the following page.
                    page++;
                    if (isFirsLoad) {
                        adapter = new EnquiryMessageListAdapter(dataList, EnquiryMessageListActivity.this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    // An unsuccessful or empty reply marks the end only for later pages; after a
                    // first load isLastPage stays false.
                    if (!isFirsLoad) {
                        isLastPage = true;
                    }
                }
            }

            @Override
            public void onFailure(Call<EnquiryMessageResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                CustomLog.e("Error GET Enquiry: ", t.toString());
                isLoading = false;
                Toast.makeText(EnquiryMessageListActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initRecyclerView() {
        // Must stay a LinearLayoutManager, because the scroll listener casts to that type.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addOnScrollListener(scrollListener);

        swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_message_list);

        setUpToolBar();
        setToolBarTitle(getFTString("website_messages", R.string.website_messages));
        changeBackIcon(R.drawable.back_white);

        findViews();
        initRecyclerView();
        getMessages(true);
    }
}
