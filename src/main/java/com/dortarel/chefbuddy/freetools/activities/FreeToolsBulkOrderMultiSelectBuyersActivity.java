/*
 * Loads the seller's buyers from FreeToolsService through showBuyers, which fills the adapter and
 * copies any quantity already picked onto each row. The adapter reports each change through
 * qunatityChanged, which keeps selectedBuyers at one entry per buyer id whose quantity is above
 * zero and refreshes the count and the proceed button. The hooks getLayoutId, isPaged,
 * removeOnZeroQuantity, findViews, loadBuyers and onProceedClicked let the search screen reuse
 * this flow. A result from the search replaces selectedBuyers and updates the quantities of the
 * rows already loaded.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsMultiSelectBuyersForOrderItemAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsBuyerOrderedQuantityChangeListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuyerListResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Constants;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Step two of a bulk order: the seller ticks the buyers who get the chosen item and sets how many
 * each one gets. Buyers load page by page; search opens FreeToolsBulkOrderSearchBuyersActivity
 * with the picks so far. Proceed goes on to the delivery details. Result -113 closes the flow.
 */
public class FreeToolsBulkOrderMultiSelectBuyersActivity extends BaseActivity implements FreeToolsBuyerOrderedQuantityChangeListener {

    /**
     * The number of buyers requested per call; the scroll listener asks for the next page once the
     * last row is visible.
     */
    private static final int PAGE_SIZE = 50;

    protected FreeToolsPostMenuItemRequestData selectedItem;
    protected FreeToolsMultiSelectBuyersForOrderItemAdapter adapter;
    /**
     * Every buyer given a quantity, also those not in the current list (picked in a search).
     */
    protected ArrayList<FreeToolsBuyer> selectedBuyers = new ArrayList<>();
    protected RecyclerView buyersRecyclerView;
    protected LinearLayout noDataLayout;
    protected TextView noDataText, selectedCountText, proceed;
    /**
     * page starts at 1, and page 1 is treated as the first page, which clears the list before
     * adding. isLoading blocks a second request while one is in flight. isLastPage is set once a
     * page comes back empty, and after that scrolling asks for nothing more.
     */
    private int page = 1;
    private boolean isLoading = false, isLastPage = false;

    protected int getLayoutId() {
        return R.layout.activity_free_tools_bulk_order_multi_select_buyers;
    }

    /**
     * The full buyer list loads more pages on scrolling; search results come in one page.
     */
    protected boolean isPaged() {
        return true;
    }

    /**
     * Rows keep no tint in the search list, where picks are shown by the check box only.
     */
    protected boolean removeOnZeroQuantity() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        selectedItem = getIntent().getParcelableExtra("selectedItem");
        // The search screen runs this same onCreate and receives the current picks through this
        // extra. They seed the count before any buyer has loaded.
        ArrayList<FreeToolsBuyer> buyers = getIntent().getParcelableArrayListExtra("SELECTED_BUYERS");
        if (buyers != null) {
            selectedBuyers.addAll(buyers);
        }
        setUpToolBar();
        setToolBarTitle(getFTString("ftl_create_a_bulk_order", R.string.ftl_create_a_bulk_order));
        displayBackIconOnToolBar();
        findViews();
        // A missing item or price gives 0; otherwise the price is rounded to the nearest whole
        // number, for example 12.5 becomes 13.
        int price = selectedItem != null && selectedItem.getPrice() != null ? Math.round(selectedItem.getPrice()) : 0;
        // The adapter is created after findViews, because it needs buyersRecyclerView, and before
        // loadBuyers, whose callback fills it.
        adapter = new FreeToolsMultiSelectBuyersForOrderItemAdapter(this, this, removeOnZeroQuantity(), price);
        buyersRecyclerView.setAdapter(adapter);
        updateSelectedCount();
        loadBuyers();
    }

    protected void findViews() {
        buyersRecyclerView = findViewById(R.id.buyers_recycler_view);
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataText = findViewById(R.id.no_data_text);
        selectedCountText = findViewById(R.id.selected_count_text);
        proceed = findViewById(R.id.proceed);
        LinearLayout searchLayout = findViewById(R.id.search_layout);
        TextView searchText = findViewById(R.id.search_text);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        buyersRecyclerView.setLayoutManager(layoutManager);
        buyersRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // More rows load only when all of these hold: the user scrolls down, the screen is
                // paged, no request is pending, and more pages may exist. For example, with 50
                // rows loaded, row 49 coming into view requests page 2.
                if (dy > 0 && isPaged() && !isLoading && !isLastPage
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    // page is raised before the request. If the request fails, showBuyers lowers
                    // it again, so the next scroll asks for the same page.
                    page++;
                    loadBuyers();
                }
            }
        });
        noDataText.setText(getFTString("you_do_not_have_any_buyers", R.string.you_do_not_have_any_buyers));
        proceed.setText(getFTString("ftoad_proceed", R.string.ftoad_proceed));
        proceed.setOnClickListener(v -> onProceedClicked(v));
        // A layout that has no search_layout simply has no search entry.
        if (searchLayout != null) {
            searchText.setText(getFTString("search_buyers", R.string.search_buyers));
            // The current picks go along, so the search screen starts from the same selection; its
            // picks come back through onActivityResult.
            searchLayout.setOnClickListener(v -> navigator.gotoFreeToolsBulkOrderSearchBuyersActivity(selectedItem, selectedBuyers));
        }
    }

    /**
     * Loads the next page of the seller's buyers.
     */
    protected void loadBuyers() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        // page == 1 tells showBuyers to replace the list rather than append to it.
        showBuyers(service.getFreeToolsBuyers(preferences.getAccessToken(), preferences.getUserID(), page, PAGE_SIZE), page == 1);
    }

    protected void showBuyers(Call<FreeToolsBuyerListResponse> call, boolean isFirstPage) {
        // Set before the call goes out and cleared in both callbacks, so the scroll listener
        // cannot start an overlapping request.
        isLoading = true;
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsBuyerListResponse>() {
            @Override
            public void onResponse(@NonNull Call<FreeToolsBuyerListResponse> call, @NonNull Response<FreeToolsBuyerListResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                // The dialog and the loading flag are reset first; the views are then left alone
                // once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                if (!response.isSuccessful()) {
                    // Only a later page is rolled back, so page never drops below 1.
                    if (!isFirstPage) {
                        page--;
                    }
                    Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The list is cleared only after a successful response, so a failed reload keeps
                // the rows already shown.
                if (isFirstPage) {
                    adapter.clear();
                }
                List<FreeToolsBuyer> buyers = null;
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    buyers = response.body().getData().getBuyers();
                }
                // A missing or empty list ends paging. On the first page, it leaves the adapter
                // empty, and the no-data view is shown.
                if (buyers == null || buyers.isEmpty()) {
                    isLastPage = true;
                } else {
                    // A buyer already picked keeps the quantity given to it.
                    for (FreeToolsBuyer buyer : buyers) {
                        FreeToolsBuyer picked = findSelected(buyer.getId());
                        // Buyers who are not picked get 0, so every row shows the quantity held in
                        // selectedBuyers.
                        buyer.setQuantity(picked != null ? picked.getQuantity() : 0);
                    }
                    adapter.addAll(buyers);
                    adapter.notifyDataSetChanged();
                }
                // Visibility follows the total number of rows, not the size of this page.
                noDataLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                buyersRecyclerView.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<FreeToolsBuyerListResponse> call, @NonNull Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                // The failure path rolls back a later page in the same way as an unsuccessful
                // response.
                if (!isFirstPage) {
                    page--;
                }
                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Linear search by id that returns the first match. A buyer with a null id never matches, and
     * neither does a null buyerId.
     */
    private FreeToolsBuyer findSelected(Integer buyerId) {
        for (FreeToolsBuyer buyer : selectedBuyers) {
            if (buyer.getId() != null && buyer.getId().equals(buyerId)) {
                return buyer;
            }
        }
        return null;
    }

    private void updateSelectedCount() {
        // The singular text is used for exactly one pick. Any other count, zero included, goes
        // into the format string, for example 3.
        selectedCountText.setText(selectedBuyers.size() == 1
                ? getFTString("ft_single_buyer_selected", R.string.ft_single_buyer_selected)
                : String.format(getFTString("ft_multi_buyers_selected", R.string.ft_multi_buyers_selected), selectedBuyers.size()));
        // The button is only dimmed to 0.4 when nothing is picked and still takes clicks;
        // onProceedClicked then shows a toast.
        proceed.setAlpha(selectedBuyers.isEmpty() ? 0.4f : 1f);
    }

    @Override
    public void qunatityChanged(FreeToolsBuyer buyer, Boolean increased, Boolean reachedLimit) {
        // The old entry is removed first, and the row's object is added back only if its quantity
        // is above zero. This keeps one entry per id and drops buyers set to 0. For example, buyer
        // 7 going from 2 to 0 is removed, and the count falls by one. increased and reachedLimit
        // are not read here.
        FreeToolsBuyer picked = findSelected(buyer.getId());
        if (picked != null) {
            selectedBuyers.remove(picked);
        }
        if (buyer.getQuantity() > 0) {
            selectedBuyers.add(buyer);
        }
        updateSelectedCount();
    }

    /**
     * Lets the seller type the quantity for one buyer.
     */
    @Override
    public void quantityPopUp(FreeToolsBuyer buyer) {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_enter_quantity_ordered, null);
        BottomSheetDialog quantityBottomSheet = new BottomSheetDialog(this);
        TextView quantityHeader = view.findViewById(R.id.quantityHeader);
        EditText quantity = view.findViewById(R.id.quantity);
        TextView updateQuantity = view.findViewById(R.id.updateQuantity);
        quantityHeader.setText(getFTString("quantity", R.string.quantity));
        updateQuantity.setText(getFTString("update_text", R.string.update_text));
        // The field opens with the row's current quantity.
        quantity.setText(String.valueOf(buyer.getQuantity()));
        updateQuantity.setOnClickListener(v -> {
            try {
                // A negative entry is clamped to 0, for example -3 becomes 0. Empty, non-numeric
                // or out-of-range text throws and returns early, leaving the sheet open and the
                // quantity unchanged.
                buyer.setQuantity(Math.max(0, Integer.parseInt(quantity.getText().toString())));
            } catch (NumberFormatException e) {
                return;
            }
            quantityBottomSheet.dismiss();
            // This goes through the same path as a change made in the adapter, so selectedBuyers
            // and the count stay in step; notifyDataSetChanged then redraws the row.
            qunatityChanged(buyer, false, removeOnZeroQuantity());
            adapter.notifyDataSetChanged();
        });
        quantityBottomSheet.setContentView(view);
        quantityBottomSheet.show();
    }

    protected void onProceedClicked(View view) {
        if (selectedBuyers.isEmpty()) {
            Toast.makeText(mContext, getFTString("select_buyer_to_proceed", R.string.select_buyer_to_proceed), Toast.LENGTH_SHORT).show();
            return;
        }
        navigator.gotoFreeToolsBulkOrderAddDetailsActivity(selectedItem, selectedBuyers);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -113 is checked before the request code, so it closes this screen from any child.
        // Passing it on with setResult closes the screen before this one too.
        if (resultCode == -113) {
            setResult(-113);
            finish();
        } else if (requestCode == Constants.FREE_TOOLS_CREATE_ORDER && resultCode == RESULT_OK && data != null) {
            // The search returns every pick; the list shows the new quantities.
            ArrayList<FreeToolsBuyer> buyers = data.getParcelableArrayListExtra("SELECTED_BUYERS");
            // The returned list replaces the picks entirely; a missing extra clears them.
            selectedBuyers = buyers != null ? buyers : new ArrayList<>();
            // Only rows already loaded are updated here. Buyers on pages not yet loaded take their
            // quantity from selectedBuyers when showBuyers adds them.
            for (FreeToolsBuyer buyer : adapter.getItems()) {
                FreeToolsBuyer picked = findSelected(buyer.getId());
                buyer.setQuantity(picked != null ? picked.getQuantity() : 0);
            }
            adapter.notifyDataSetChanged();
            updateSelectedCount();
        }
    }
}
