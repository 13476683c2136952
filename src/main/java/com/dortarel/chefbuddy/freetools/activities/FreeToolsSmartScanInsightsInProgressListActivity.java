/*
 * Shows a paged, endlessly scrolling list of either buyers or menu items near a smart scan
 * milestone, picked once from an intent extra. onResume resets the paging state and fetches page
 * 1. After that, a scroll listener fetches further pages as the user nears the end of the list.
 * Both fetch methods share page, loadMore and the list fields: a page-1 response replaces the list
 * and the adapter, and later pages append and notify. The loading and previousTotal fields hold
 * back repeat requests until the item count grows.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsSmartScanInsightsItemAdapter;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsSmartScanInsightsProductsAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.BuyersNearSmartScanMilestone;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsCustomersNearSSMSResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsProductsNearSSMSResponse;
import com.dortarel.chefbuddy.retrofit.responses.MenuItemsNearSmartScanMilestone;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsSmartScanInsightsInProgressListActivity extends BaseActivity {
    private ImageView back;
    private RecyclerView insightsInProgress;
    private FreeToolsSmartScanInsightsItemAdapter buyerAdapter;
    private FreeToolsSmartScanInsightsProductsAdapter menuItemsAdapter;
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    /**
     * True selects the buyers endpoint and adapter, false selects menu items. It stays true when
     * the intent carries no extra.
     */
    private Boolean isCustomerList = true;
    /**
     * Number of rows left before the end at which the next page is requested.
     */
    private int visibleThreshold = 3;
    /**
     * Item count when the last page was requested. A new page counts as arrived only once the
     * adapter's count is higher than this.
     */
    private int previousTotal = 0;
    /**
     * Cleared by any failed or unusable response, so scrolling stops requesting. It is set again
     * on success and in onResume.
     */
    private boolean loadMore = true;
    /**
     * True from a scroll-triggered request until the item count grows past previousTotal.
     */
    private boolean loading = true;
    /**
     * Page number to request next, starting at 1. It advances only after a successful response.
     */
    private Integer page = 1;
    /**
     * Page size sent with every request.
     */
    private Integer LIMIT = 20;
    public ArrayList<BuyersNearSmartScanMilestone> buyersNearSmartScanMilestone = new ArrayList<>();
    public ArrayList<MenuItemsNearSmartScanMilestone> menuItemsNearSmartScanMilestone = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_ss_insights_in_progress_list_activity);
        if (getIntent().hasExtra("isCustomerList")) {
            isCustomerList = getIntent().getBooleanExtra("isCustomerList", true);
        }
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this::onBackClick);
        insightsInProgress = (RecyclerView) findViewById(R.id.insightsInProgress);
        // Kept local but captured by the scroll listener, which reads the item count and first
        // visible position from it.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        insightsInProgress.setLayoutManager(mLayoutManager);
        setToolBarTitle(getFTString("smart_scan_progress", R.string.smart_scan_progress));
        // calls end of list function when the
		// end of the list is reached
        insightsInProgress.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = insightsInProgress.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                // Once the list has grown past the count recorded at the last request, the page
                // has arrived and another may be requested. If a page adds no rows, the count
                // never grows, so loading stays true and scrolling requests nothing more.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // Example: with 20 items, 8 children laid out and first visible position 9, 20 - 8
                // = 12 <= 9 + 3 = 12, so the next page is fetched.
                if (!loading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {
                    // End has been reached
                    CustomLog.e("Yaeye!", "end called");
                    if (loadMore) {
                        // Set before the request so the many scroll events that follow don't fire
                        // duplicate requests while this page is in flight.
                        loading = true;
                        previousTotal = totalItemCount;
                        if (isCustomerList) {
                            getBuyersNearSmartScanMilestone();
                        } else {
                            getMenuItemsNearSmartScanMilestone();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground restarts from page 1, and the page-1 branch of the
        // callbacks rebuilds the list and adapter from scratch.
        previousTotal = 0;
        loading = false;
        loadMore = true;
        page = 1;
        if (isCustomerList) {
            getBuyersNearSmartScanMilestone();
        } else {
            getMenuItemsNearSmartScanMilestone();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Requests the current page of buyers. A cancelable spinner dialog is shown per call and
     * dismissed in both callbacks.
     */
    private void getBuyersNearSmartScanMilestone() {
        // Sends the current page and LIMIT for the stored user, with headers built from the stored
        // access token.
        Call<FreeToolsCustomersNearSSMSResponse> call = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class)
                .getBuyersNearSmartScanMilestone(getHeaderMap(preferences.getAccessToken()), preferences.getUserID(), page, LIMIT, null, false);
        CustomLog.e("Chef Buddy", call.request().url().toString());
		 ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Retrofit runs the call in the background and delivers these callbacks on the Android
        // main thread, so views and fields can be touched here.
        call.enqueue(new Callback<FreeToolsCustomersNearSSMSResponse>() {
            @Override
            public void onResponse(Call<FreeToolsCustomersNearSSMSResponse> call, Response<FreeToolsCustomersNearSSMSResponse> response) {
				 progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    // Page 1 swaps in the server's list and a new adapter. Later pages append and
                    // notify the adapter made for page 1, so they depend on page 1 having
                    // succeeded first.
                    if (page == 1) {
                        buyersNearSmartScanMilestone = response.body().getData().getBuyersNearSmartScanMilestone();
                        buyerAdapter = new FreeToolsSmartScanInsightsItemAdapter(buyersNearSmartScanMilestone, FreeToolsSmartScanInsightsInProgressListActivity.this);
                        insightsInProgress.setAdapter(buyerAdapter);
                    } else {
                        buyersNearSmartScanMilestone.addAll(response.body().getData().getBuyersNearSmartScanMilestone());
                        buyerAdapter.notifyDataSetChanged();
                    }
                    // Advancing only here means a failed page keeps its number and is not skipped.
                    page = page + 1;
                    loadMore = true;
                } else {
                    // A non-2xx status, a missing body or missing data all end paging until the
                    // next onResume.
                    loadMore = false;
					 //Error then display the error message
                    Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsCustomersNearSSMSResponse> call, Throwable t) {
				progressDialog.dismiss();
                // A network or conversion failure also ends paging until the next onResume. The
                // toast appends the throwable's text to the generic message.
                loadMore = false;
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
				//Log the error message and showing them on the toast message
                Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Menu-item counterpart of the buyer fetch, with the same dialog, paging and error handling,
     * using the products endpoint and adapter.
     */
    private void getMenuItemsNearSmartScanMilestone() {
        Call<FreeToolsProductsNearSSMSResponse> call = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class)
                .getMenuItemsNearSmartScanMilestone(getHeaderMap(preferences.getAccessToken()), preferences.getUserID(), page, LIMIT, null, false);
        CustomLog.e("Chef Buddy", call.request().url().toString());
		 ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsProductsNearSSMSResponse>() {
            @Override
            public void onResponse(Call<FreeToolsProductsNearSSMSResponse> call, Response<FreeToolsProductsNearSSMSResponse> response) {
                progressDialog.dismiss();
				 if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    // As with buyers, page 1 replaces the list and adapter, and later pages append
                    // to the list and notify its adapter.
                    if (page == 1) {
                        menuItemsNearSmartScanMilestone = response.body().getData().getMenuItemsNearSmartScanMilestone();
                        menuItemsAdapter = new FreeToolsSmartScanInsightsProductsAdapter(menuItemsNearSmartScanMilestone, FreeToolsSmartScanInsightsInProgressListActivity.this);
                        insightsInProgress.setAdapter(menuItemsAdapter);
                    } else {
                        menuItemsNearSmartScanMilestone.addAll(response.body().getData().getMenuItemsNearSmartScanMilestone());
                        menuItemsAdapter.notifyDataSetChanged();
                    }
                    // Advancing only on success means a failed page is requested again under the
                    // same number.
                    page = page + 1;
                    loadMore = true;
                } else {
                    // Stops scroll-driven loading after an unusable response.
                    loadMore = false;
					 //Error then display the error message
                    Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsProductsNearSSMSResponse> call, Throwable t) {
				 progressDialog.dismiss();
                // Stops scroll-driven loading after a transport failure.
                loadMore = false;
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
				//Log the error message and showing them on the toast message
                Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
