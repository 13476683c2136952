/*
 * Shows a paged list of goodies for one category in a vertical RecyclerView and passes cart and
 * detail clicks to the host activity. getCategoryId starts a first-page request. After that, the
 * scroll listener asks for later pages through second_page, while isLoading and isLastPage hold
 * back repeated or exhausted loads. Each non-empty response is appended to dataList, the adapter
 * is rebuilt over that list and, for later pages, the view scrolls back to where the earlier pages
 * ended. updateList and updateAdapter let the host push cart changes into the shown rows.
 * onViewCreated must run before getCategoryId, because the request reads preferences and the
 * result is set on recyclerView.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.CuratedGoodiesListAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.HubLevelApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ProductListDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProductListDatum;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CuratedGoodiesListFragment extends Fragment {

    private RecyclerView recyclerView;

    private Preferences preferences;

    private int page = 1;

    /**
     * Page number sent on every first-page request; nothing here changes it.
     */
    private int first_page = 1;

    /**
     * Page number for the next scroll-triggered request; it is reset to 2 by a first-page call and
     * advanced by one after each non-empty later page.
     */
    private int second_page = 2;

    /**
     * Set just before a request is enqueued and cleared on a non-empty success or on a failure, so
     * scrolling during a request starts no second one.
     */
    private boolean isLoading = false;

    /**
     * Set by any unsuccessful or empty response, after which scrolling starts no further loads
     * until a first-page call.
     */
    private boolean isLastPage = false;

    /**
     * Index to scroll to after a later page is added: the last item of the earlier pages, e.g. 20
     * items plus 10 new gives 30 - 10 - 1 = 19.
     */
    private int lastPagePos = 0;

    /**
     * Stays 0 if neither preferences nor apartment data hold a city id.
     */
    private int cityId;

    private int categoryId;

    private List<ProductListDatum> dataList = new ArrayList<>();

    private CuratedGoodiesListAdapter adapter;

    private OnCallbackReceived callbackReceived;

    public String tag;

    private int totalCost, totalCount;

    /**
     * Handed to every adapter built here and replaced through getCategoryId and updateList.
     */
    private List<ProductListDatum> globalCartList;


    // Loads the next page once the user scrolls down to the last fully visible item
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            // Only downward scrolls can trigger a load.
            if (dy > 0) {

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // True once the final item is fully visible, e.g. 20 items with position 19 fully
                // shown gives 20 <= 20.
                if (layoutManager.getItemCount() <= (layoutManager.findLastCompletelyVisibleItemPosition() + 1)) {

                    if (!isLoading && !isLastPage) {

                        getCategoryGoodiesData(categoryId, false);
                    }

                }

            }
        }
    };

    private void findViews(View view) {

        recyclerView = view.findViewById(R.id.recycler_view);
    }


    private void getCategoryGoodiesData(int categoryId, boolean isFirstPageCall) {

        // A first-page call starts over: old rows are dropped and paging and the end flag are
        // reset, so a new category does not append to the old one.
        if (isFirstPageCall) {
            if (dataList != null)
                dataList.clear();
            second_page = 2;
            isLastPage = false;
        }

        TrendingImageService trendingImageService = HubLevelApiClient.getClient(getActivity())
                .create(TrendingImageService.class);

        Call<ProductListDataResponse> call;

        if (isFirstPageCall) {

            call = trendingImageService.getGoodiesByCategory(preferences.getAccessToken(), cityId,
                    categoryId, first_page);

        } else {

            call = trendingImageService.getGoodiesByCategory(preferences.getAccessToken(), cityId,
                    categoryId, second_page);
        }

        // Set before enqueueing, so scroll events that arrive while the request runs are ignored.
        isLoading = true;
        CustomLog.e("Chef Buddy", call.request().url().toString());

        FoodyBuddyApplication.showProgressDialog("Please wait...");

        call.enqueue(new Callback<ProductListDataResponse>() {
            @Override
            public void onResponse(Call<ProductListDataResponse> call, Response<ProductListDataResponse> response) {

                FoodyBuddyApplication.hideProgressDialog();

                // An unsuccessful status, a null body, a false success flag, or a null or empty
                // list are all treated as the end of the data.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess() &&
                        response.body().getProductListData() != null && response.body().getProductListData().size() > 0) {

                    isLoading = false;

                    if (!isFirstPageCall) {
                        // Only later pages advance the counter, so after a first-page call the
                        // first scroll still asks for page 2.
                        second_page = second_page + 1;
                    }

                    dataList.addAll(response.body().getProductListData());

                    // Position to scroll back to after the adapter is rebuilt
                    if (isFirstPageCall) {

                        // Recorded for the first page too, but the view only scrolls back after
                        // later pages.
                        lastPagePos = dataList.size() - 1;

                    } else {

                        lastPagePos = (dataList.size() - (response.body().getProductListData().size())) - 1;
                    }


                    // A new adapter over the same dataList replaces the old one on every page,
                    // which resets the scroll position; the scrollToPosition below restores it.
                    adapter = new CuratedGoodiesListAdapter(dataList, getActivity(), globalCartList,
                            new CuratedGoodiesListAdapter.GoodyAddedCartListener() {
                                @Override
                                public void onCartUpdate(ProductListDatum productListDatum) {
                                    totalCost = 0;
                                    callbackReceived.passData(productListDatum);
                                }

                                @Override
                                public void onItemDetailsClick(ProductListDatum productListDatum) {

                                    callbackReceived.onItemDetailsClick(productListDatum, tag);
                                }
                            });


                    recyclerView.setAdapter(adapter);

                    if (!isFirstPageCall) {

                        recyclerView.scrollToPosition(lastPagePos);
                    }

                } else {

                    // isLoading also stays set on this path, so scrolling triggers nothing more
                    // until a first-page call.
                    isLastPage = true;

                    if (adapter != null) {

                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFailure(Call<ProductListDataResponse> call, Throwable t) {

                FoodyBuddyApplication.hideProgressDialog();
                // A failure clears isLoading but not isLastPage and leaves second_page unchanged,
                // so the next scroll to the end retries the same page.
                isLoading = false;
                Toast.makeText(getActivity(), "Sorry, couldn't fetch goodies", Toast.LENGTH_SHORT).show();

                if (t != null)
                    CustomLog.e("Error Goodies", t.toString());

            }
        });

    }

    private void initRecyclerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,
                false));

        recyclerView.addOnScrollListener(scrollListener);
    }


    private void setFragmentTag(String tag) {
        this.tag = tag;
    }

    public void getCategoryId(int id, List<ProductListDatum> globalCartList) {

        this.categoryId = id;
        this.globalCartList = globalCartList;

        // An id of 0 only stores the values; no request is made.
        if (id != 0)
            getCategoryGoodiesData(id, true);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.curated_goodies_list_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);

        if (getActivity() != null) {

            preferences = new Preferences(getActivity());

            // The city comes from preferences first and from apartment data second, and an empty
            // string counts as missing; Integer.valueOf throws NumberFormatException on a
            // non-numeric id.
            if (preferences.getCityId() != null && !preferences.getCityId().equals("")) {

                cityId = Integer.valueOf(preferences.getCityId());
            } else if (preferences.getApartmentData().getCityId() != null &&
                    !preferences.getApartmentData().getCityId().equals("")) {

                cityId = Integer.valueOf(preferences.getApartmentData().getCityId());
            }

            // The host activity must implement OnCallbackReceived, or this cast throws
            // ClassCastException.
            callbackReceived = (OnCallbackReceived) getActivity();
        }

        // The fragment needs an arguments bundle; without one getArguments() returns null and this
        // call throws.
        setFragmentTag(getArguments().getString("tag"));


        initRecyclerView();
    }

    public interface OnCallbackReceived {

        void passData(ProductListDatum productListDatum);

        void onItemDetailsClick(ProductListDatum productListDatum, String tag);
    }


    public void updateAdapter() {

        if (adapter != null) {

            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Replaces the first row whose item id equals newProduct's and redraws only that row, after
     * giving the adapter the new cart list. With a null newProduct, no match or an empty list,
     * nothing changes.
     */
    public void updateList(ProductListDatum newProduct, List<ProductListDatum> globalCartList) {


        if (dataList != null && dataList.size() > 0) {

            for (int i = 0; i < dataList.size(); i++) {

                if (newProduct != null && dataList.get(i).getItemId() != null &&
                        dataList.get(i).getItemId().equals(newProduct.getItemId())) {

                    dataList.set(i, newProduct);

                    if ((adapter != null)) {
                        adapter.globalCartList = globalCartList;
                        adapter.notifyItemChanged(i);
                    }

                    break;
                }
            }
        }
    }

}
