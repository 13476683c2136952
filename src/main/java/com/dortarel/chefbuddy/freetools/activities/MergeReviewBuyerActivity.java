/*
 * Lets the user pick an existing buyer to merge a newly imported buyer into, then sends the merge
 * and returns to the caller. onCreate reads the new buyer and the import request id from the
 * intent, then asks for recommended partial matches by the new buyer's full name. Whatever that
 * returns, it chains into the paged list of all buyers, so both sections land in one shared
 * dataList as a header string followed by buyers. A buyer tapped in the list, or returned by the
 * search screen, fills and shows a bottom sheet. That sheet's merge button sends the request built
 * from the chosen buyer, newBuyer and orderImportRequestId.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.MergeContactBuyerAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.MergeContactMenuItemPostData;
import com.dortarel.chefbuddy.retrofit.pojo.NewBuyer;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuyerListResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MergeReviewBuyerActivity extends BaseActivity implements MergeContactBuyerAdapter.ItemClickListener {

    private LinearLayout noResultsLayout, matchingLayout;
    private RecyclerView recyclerView, matchRecyclerView;
    private TextView searchText, noResultsTitle, noResultsText, allBuyerHeaderText, matchingHeaderText, mergeText, nameText, phoneText;
    private MergeContactBuyerAdapter adapter, matchAdapter;
    private NewBuyer newBuyer;
    private View sheetView;
    private BottomSheetDialog bottomSheetDialog;
    private CircleImageView avatar;
    /**
     * The buyer the new one will be merged into. onItemClicked and onActivityResult set it, and
     * onMergeClicked only calls mergeContact while it is non-null.
     */
    private FreeToolsBuyer selectedContact;
    /**
     * allPage is the next page to request for the all-buyers section. It starts at 1 and only
     * advances after a page returns buyers.
     */
    private int recPage = 1, allPage = 1;
    /**
     * isLoading blocks a second page request while one is in flight, and isLastPage stops paging
     * once a page comes back empty or unsuccessful. A network failure sets neither, so scrolling
     * again retries the same page.
     */
    private boolean isLoading = false, isLastPage = false;
    private List<FreeToolsBuyer> recommendedList = new ArrayList<>(), allBuyerList  = new ArrayList<>();
    private String orderImportRequestId;
    /**
     * Mixed rows for the single adapter: String section headers followed by FreeToolsBuyer items,
     * with recommendations first and all buyers after.
     */
    private List<Object> dataList = new ArrayList<>();

    // Loads the next page of buyers when the list is scrolled near its end
    private RecyclerView.OnScrollListener scrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls can trigger a load.
                    if (dy > 0) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            // Loads when the last fully visible row is within two of the end. With
                            // 20 rows and position 18 fully visible, 20 <= 18 + 2 holds and the
                            // next page is fetched.
                            if (layoutManager.getItemCount() <= (layoutManager.findLastCompletelyVisibleItemPosition() + 2)
                                    && !isLoading && !isLastPage) {
                                getAllBuyers(false);
                            }
                        }
                    }
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_review_buyer);
        // The newBuyer extra is required, because getRecommendedBuyers and mergeContact
        // dereference it.
        newBuyer = (NewBuyer) getIntent().getSerializableExtra("newBuyer");
        orderImportRequestId = getIntent().getStringExtra("orderImportRequestId");
        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("merge_with_existing_contact", R.string.merge_with_existing_contact));
        changeBackIcon(R.drawable.back_white);
        initRecyclerView();
        setLocalizationStrings();
        // Must run before the merge listener is attached below, because mergeText is only assigned
        // from the sheet layout here.
        initBottomSheet();
        // Starts the load chain; the all-buyers request is started from this call's callback, not
        // from onCreate.
        getRecommendedBuyers();

        searchText.setOnClickListener(this::openContactSearch);
        mergeText.setOnClickListener(this::onMergeClicked);
    }

    @Override
    public void onDestroy() {
        // Dismissed rather than hidden so the dialog window does not outlive the activity.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        super.onDestroy();
    }

    private void openContactSearch(View view) {
        // The chosen buyer comes back through onActivityResult.
        navigator.gotoMergeContactSearch();
    }

    private void hideBottomSheet(View view) {
        if (bottomSheetDialog != null) {
            // Hidden, not dismissed, so onItemClicked can show the same dialog again with another
            // buyer's details.
            bottomSheetDialog.hide();
        }
    }

    private void onMergeClicked(View view) {
        if (selectedContact != null) {
            mergeContact();
        }
    }

    /**
     * Only these views are looked up here; the sheet's views are found in initBottomSheet.
     */
    private void findViews() {
        searchText = (TextView) findViewById(R.id.searchText);
        noResultsTitle = (TextView) findViewById(R.id.noResultsTitle);
        noResultsText = (TextView) findViewById(R.id.noResultsText);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void getAllBuyers(boolean isFirstLoad) {
        // Requests an unfiltered page of all buyers at allPage; every search and filter argument
        // is null.
        Call<FreeToolsBuyerListResponse> call = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class)
                .getFreeToolsBuyers(preferences.getAccessToken(), preferences.getUserID(), null, null, null, allPage, null, null);
        isLoading = true;
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsBuyerListResponse>() {
            @Override
            public void onResponse(Call<FreeToolsBuyerListResponse> call, Response<FreeToolsBuyerListResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null
                        && response.body().getData().getBuyers() != null && !response.body().getData().getBuyers().isEmpty()) {
                    // The all_buyers header is added only with the first page that returns buyers.
                    // If that page is empty, the section gets no header at all.
                    if (isFirstLoad || allPage == 1) {
                        dataList.add(getFTString("all_buyers", R.string.all_buyers));
                    }
                    dataList.addAll(response.body().getData().getBuyers());
                    allPage++;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new MergeContactBuyerAdapter(dataList, MergeReviewBuyerActivity.this, MergeReviewBuyerActivity.this);
                        recyclerView.setAdapter(adapter);
                    }
                } else {
                    // An unsuccessful or empty response ends paging for the rest of this screen.
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<FreeToolsBuyerListResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                CustomLog.e("Error GET Buyers: ", t.toString());
            }
        });
    }

    /**
     * Fetches partial matches for the new buyer's full name, then calls getAllBuyers(true) on
     * success, failure or an empty result alike. Starting the second request from this callback
     * keeps the recommendations section above the all-buyers section in dataList. It also means
     * the progress dialog is hidden here and shown again by getAllBuyers.
     */
    private void getRecommendedBuyers() {
        Call<FreeToolsBuyerListResponse> call = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class)
                .getRecommendedBuyers(preferences.getAccessToken(), preferences.getUserID(), "partialMatches",
                        newBuyer.getFullName());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsBuyerListResponse>() {
            @Override
            public void onResponse(Call<FreeToolsBuyerListResponse> call, Response<FreeToolsBuyerListResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null
                        && response.body().getData().getBuyers() != null && !response.body().getData().getBuyers().isEmpty()) {
                    dataList.add(getFTString("recommendations", R.string.recommendations));
                    dataList.addAll(response.body().getData().getBuyers());
                    // A fresh adapter is bound here; getAllBuyers later finds it non-null and only
                    // notifies it.
                    adapter = new MergeContactBuyerAdapter(dataList, MergeReviewBuyerActivity.this, MergeReviewBuyerActivity.this);
                    recyclerView.setAdapter(adapter);
                    getAllBuyers(true);
                } else {
                    getAllBuyers(true);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsBuyerListResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error GET Buyer partialMatches: ", t.toString());
                getAllBuyers(true);
            }
        });
    }

    private void initBottomSheet() {
        // Inflated once with no parent. Its name, phone, avatar and merge views are kept in fields
        // so onItemClicked can refill them for each chosen buyer.
        sheetView = LayoutInflater.from(this).inflate(R.layout.merge_contact_bottom_sheet_layout, null);
        TextView headerText = sheetView.findViewById(R.id.headerText);
        avatar = sheetView.findViewById(R.id.avatar);
        nameText = sheetView.findViewById(R.id.nameText);
        phoneText = sheetView.findViewById(R.id.phoneText);
        mergeText = sheetView.findViewById(R.id.mergeText);
        TextView cancelText = sheetView.findViewById(R.id.cancelText);

        headerText.setText(getFTString("are_you_sure_you_want_to_merge_this_contact", R.string.are_you_sure_you_want_to_merge_this_contact));
        mergeText.setText(getFTString("merge", R.string.merge));
        cancelText.setText(getFTString("cancel_caps", R.string.cancel_caps));

        cancelText.setOnClickListener(this::hideBottomSheet);

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void mergeContact() {
        // The chosen existing buyer's id travels in the body. The import request id and the new
        // buyer's id are passed as separate call arguments.
        MergeContactMenuItemPostData data = new MergeContactMenuItemPostData();
        data.setId(selectedContact.getId());
        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class).mergeContact(preferences.getAccessToken(), orderImportRequestId, newBuyer.getId(), data);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    Toast.makeText(MergeReviewBuyerActivity.this,
                            getFTString("contact_merged", R.string.contact_merged),
                            Toast.LENGTH_SHORT).show();
                    // Returns the new buyer's id under "id", so the caller knows which imported
                    // buyer was merged.
                    Intent intent = new Intent();
                    intent.putExtra("id", newBuyer.getId());
                    setResult(RESULT_OK, intent);
                    if (bottomSheetDialog != null) {
                        bottomSheetDialog.dismiss();
                    }
                    finish();
                } else {
                    // On an unsuccessful response the sheet stays open, so the user can retry or
                    // cancel.
                    Toast.makeText(MergeReviewBuyerActivity.this,
                            getFTString("contact_merge_failed", R.string.contact_merge_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(MergeReviewBuyerActivity.this,
                        getFTString("toast_something_wrong", R.string.toast_something_wrong),
                        Toast.LENGTH_SHORT).show();
                CustomLog.e("Error PATCH mergeBuyer: ", t.toString());
            }
        });
    }

    private void setLocalizationStrings() {
        searchText.setText(getFTString("ftsb_search_buyers_msg", R.string.ftsb_search_buyers_msg));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a successful result with request code 105 is handled. It carries the picked
            // buyer under "buyer", the extra MergeReviewBuyerSearchActivity sets, and opens the
            // same confirmation sheet a list tap would.
            if (requestCode == 105) {
                if (data != null) {
                    selectedContact = data.getParcelableExtra("buyer");
                    if (selectedContact != null) {
                        onItemClicked(selectedContact);
                    }
                }
            }
        }
    }

    /**
     * Called for list taps and for buyers returned from the search screen. It shows the
     * confirmation sheet, fills it with the buyer's name, phone and initials avatar, and remembers
     * the buyer for the merge.
     */
    @Override
    public void onItemClicked(FreeToolsBuyer buyer) {
        if (bottomSheetDialog != null && sheetView != null) {
            bottomSheetDialog.show();
        }
        selectedContact = buyer;

        nameText.setText(buyer.getFullName());
        phoneText.setText(buyer.getPhone());
        setAvatarInitials(this, buyer.getFullName(), avatar);
    }
}
