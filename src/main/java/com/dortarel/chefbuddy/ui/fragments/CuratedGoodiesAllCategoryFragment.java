/*
 * Shows goodies grouped by category in a vertical list and loads further pages as the user scrolls
 * down. The host activity supplies the first data and the cart list through getAllGoodyData, which
 * builds the adapter and attaches the scroll listener. After that, getMoreData appends each later
 * page to the same list, starting from page 2. updateList swaps a changed item into its category
 * and refreshes that row. Item clicks and cart updates from the adapter are passed to the host
 * activity, which must implement OnCallbackReceived.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.GoodiesCategoryParentAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.HubLevelApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.AllGoody;
import com.dortarel.chefbuddy.retrofit.pojo.GoodiesCategoryResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProductListDatum;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CuratedGoodiesAllCategoryFragment extends Fragment {

    private RecyclerView recyclerView;
    private Preferences preferences;
    private OnCallbackReceived callbackReceived;
    /**
     * Shared with the adapter, so addAll in getMoreData and set in updateList change what the
     * adapter shows once it is notified.
     */
    private List<AllGoody> dataList;
    private List<ProductListDatum> globalCartList;
    private GoodiesCategoryParentAdapter parentAdapter;
    /**
     * City sent with each page request; it stays 0 when neither stored city id is usable.
     */
    private int cityId;
    /**
     * Read from the "tag" argument and sent back to the host with each item-details click.
     */
    public String tag;
    private int first_page = 1;
    private int second_page = 2;
    /**
     * Set before each request and cleared on a non-empty page or a failure, so scrolling during a
     * request starts no second one.
     */
    private boolean isLoading = false;
    /**
     * Once true, no more pages are requested for the rest of this fragment's life.
     */
    private boolean isLastPage = false;
    private int lastPagePos = 0;
    /**
     * Next page to request; it is incremented only after a non-empty page arrives.
     */
    private int page = 2;

    private void findViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);

    }

    private void getMoreData() {
        Call<GoodiesCategoryResponse> call = HubLevelApiClient.getClient(getActivity()).create(TrendingImageService.class).getAllGoodiesCategory(preferences.getAccessToken(), cityId, page);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        isLoading = true;

        call.enqueue(new Callback<GoodiesCategoryResponse>() {
            @Override
            public void onResponse(Call<GoodiesCategoryResponse> call, Response<GoodiesCategoryResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();

                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getGoodiesData() != null && response.body().getGoodiesData().getAllGoodies() != null && response.body().getGoodiesData().getAllGoodies().size() > 0) {
                    // If page 2 returns items, page becomes 3 and those categories are added after
                    // the ones already shown.
                    page++;
                    isLoading = false;
                    dataList.addAll(response.body().getGoodiesData().getAllGoodies());
                    if (parentAdapter != null) {
                        parentAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An unsuccessful, empty or malformed reply is treated as the end of the data.
                    isLastPage = true;
                    if (parentAdapter != null) {
                        parentAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailure(Call<GoodiesCategoryResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // A network failure clears isLoading without setting isLastPage, so the next
                // qualifying scroll retries the same page.
                isLoading = false;
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }

    private void populateView() {
        // Adapter callbacks go to the host; detail clicks also carry this fragment's tag.
        parentAdapter = new GoodiesCategoryParentAdapter(dataList, globalCartList, getActivity(), new GoodiesCategoryParentAdapter.OnCallbackReceived() {
            @Override
            public void onItemDetailsClick(ProductListDatum datum) {
                callbackReceived.onItemDetailsClick(datum, tag);
            }

            @Override
            public void passData(ProductListDatum data) {
                callbackReceived.passData(data);
            }
        });
        recyclerView.setAdapter(parentAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Loads when the last visible position reaches the end: with 10 items and last
                    // visible position 9, 10 <= 10 holds, so the next page is fetched.
                    if (layoutManager.getItemCount() <= (layoutManager.findLastVisibleItemPosition() + 1) && !isLoading && !isLastPage) {
                        getMoreData();
                    }
                }
            }
        });
    }

    /**
     * Same load rule as the listener in populateView, but it checks the last completely visible
     * item instead.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.getItemCount() <= (layoutManager.findLastCompletelyVisibleItemPosition() + 1) && !isLoading && !isLastPage) {
                    getMoreData();
                }
            }

        }
    };

    private void setFragmentTag(String tagNew) {
        tag = tagNew;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.curated_goodies_list_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        initRecyclerView();

        if (getActivity() != null) {
            preferences = new Preferences(getActivity());
            // The stored city id is preferred, and the apartment data's city id is used only when
            // the first is null or empty.
            if (preferences.getCityId() != null && !preferences.getCityId().equals("")) {
                cityId = Integer.valueOf(preferences.getCityId());
            } else if (preferences.getApartmentData().getCityId() != null && !preferences.getApartmentData().getCityId().equals("")) {
                cityId = Integer.valueOf(preferences.getApartmentData().getCityId());
            }
            callbackReceived = (OnCallbackReceived) getActivity();
        }

        setFragmentTag(getArguments().getString("tag"));

    }

    /**
     * Call after onViewCreated, because populateView uses the RecyclerView found there; each call
     * builds a new adapter and adds another scroll listener.
     */
    public void getAllGoodyData(List<AllGoody> allGoodies, List<ProductListDatum> list) {
        dataList = allGoodies;
        globalCartList = list;
        populateView();
    }

    /**
     * Matches by item id across every category. The break ends only the inner loop, so an item
     * that appears in several categories is replaced in each one. The cart list is given to the
     * adapter before notifyItemChanged(i) rebinds that category row.
     */
    public void updateList(ProductListDatum data, List<ProductListDatum> list) {
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (data != null && dataList.get(i).getGoodies() != null) {
                    for (int j = 0; j < dataList.get(i).getGoodies().size(); j++) {
                        if (dataList.get(i).getGoodies().get(j).getItemId().equals(data.getItemId())) {
                            dataList.get(i).getGoodies().set(j, data);
                            parentAdapter.globalCartList = list;
                            parentAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host activity; receives item-detail clicks with this fragment's tag, and
     * cart item updates.
     */
    public interface OnCallbackReceived {
        public void onItemDetailsClick(ProductListDatum data, String tag);

        public void passData(ProductListDatum data);
    }
}
