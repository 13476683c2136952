/*
 * Request landing tab: a two-image carousel above a two-column grid of dish types read from the
 * local database through FilterDishTypeOperations. The grid adapter starts with the hub id read
 * from the FoodyLandingPage host when the view is created. hubSelected and callService(3) later
 * fetch category counts from the server through CategoryCountMapper, and its callback adds them to
 * the adapter. The bookmark button opens the bookmark screen for the current hub.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.FoodyRequestAdapter;
import com.dortarel.chefbuddy.db.operations.FilterDishTypeOperations;
import com.dortarel.chefbuddy.newmappers.CategoryCountMapper;
import com.dortarel.chefbuddy.retrofit.pojo.CategoryCount;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.FilterDishType;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.ui.activities.FoodyLandingPage;
import com.dortarel.chefbuddy.utils.Navigator;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import java.util.ArrayList;
import java.util.List;

public class RequestFragment extends FoodyLandingFragment implements View.OnClickListener{

    private CarouselView carouselView;

    /**
     * The carousel's page count is set from this array's length, so the positions given to
     * setImageForPosition stay within 0 to length - 1.
     */
    private int[] corosalImages = {R.drawable.corosal1,R.drawable.corosal2};

    public ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {
            imageView.setImageResource(corosalImages[position]);
        }
    };

    private RecyclerView recyclerView;

    private FoodyRequestAdapter dishTypeAdapter;

    private LinearLayout viewBookmarkDishes;

    /**
     * -1 until hubId reads the host activity's selection in onCreateView.
     */
    private int selectedHubId = -1;

    private SelectedFilters selectedFilters;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_request, container, false);
        setCarosal(view);
        setRecyclerView(view);
        // hubId must run before fetchData because the adapter is built with selectedHubId as a
        // string; the cast also requires the host to be FoodyLandingPage.
        hubId();
        fetchData();
        // viewBookmarkDishes is found inside setRecyclerView, so the listener can only be attached
        // after that call.
        viewBookmarkDishes.setOnClickListener(this);
        return  view;
    }

    private void hubId()
    {
        selectedHubId = ((FoodyLandingPage)getActivity()).getSelectedHubId();
    }

    private void setCarosal(View view)
    {
        carouselView =(CarouselView)view.findViewById(R.id.carouselView);
        carouselView.setPageCount(corosalImages.length);
        carouselView.setImageListener(imageListener);
    }

    private void setRecyclerView(View view)
    {
        recyclerView = (RecyclerView)view.findViewById(R.id.request_recyclerview );
        viewBookmarkDishes = (LinearLayout)view.findViewById(R.id.view_bookmark_dishes);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void fetchData()
    {
        FilterDishTypeOperations filterDishTypeOperations =
                new FilterDishTypeOperations(getActivity());

        // The dish types come straight from local storage; their counts arrive later from the
        // count service.
        ArrayList<FilterDishType> filterDishTypeArrayList =
                filterDishTypeOperations.fetchDishTypesAvailable();

        dishTypeAdapter = new FoodyRequestAdapter(mContext,
                filterDishTypeArrayList,String.valueOf(selectedHubId));
        recyclerView.setAdapter(dishTypeAdapter);
    }

    private CategoryCountMapper.CategoryCountListener countListener =
            new CategoryCountMapper.CategoryCountListener() {
                @Override
                public void onSuccess(List<CategoryCount> countList) {
                    // Counts that arrive before fetchData has built the adapter are dropped.
                    if(dishTypeAdapter !=null)
                        dishTypeAdapter.addCategoryCountList(countList);
                }
            };

    @Override
    public void hubSelected(int hubId) {
        selectedHubId = hubId;
        // dishTypeAdapter is created in onCreateView, so this expects the view to exist; the
        // adapter gets the new hub before the counts for that hub are requested.
        dishTypeAdapter.changeHubId(String.valueOf(selectedHubId));
        callCountService();
    }

    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {

    }

    @Override
    public void dishDataChanged(Dish data, int position, boolean isBookmarked) {

    }

    @Override
    public void updateFollowersCount(String count, String dishId) {

    }

    @Override
    public void resetDataInAdapters() {

    }

    private void callCountService()
    {
        CategoryCountMapper mapper = new CategoryCountMapper(mContext);
        mapper.fetchCategoryCounts(selectedHubId,countListener);
    }

    @Override
    public void callService(int valueToLoad) {
        // Only valueToLoad 3 does anything: it rewinds the carousel to its first image and
        // refetches counts for the current hub.
        if(valueToLoad==3)
        {
            carouselView.setCurrentItem(0);
            callCountService();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.view_bookmark_dishes) {
            Navigator navigator = new Navigator(mContext);
            navigator.gotoFoodyBookmarkActivity(selectedHubId);
        }
    }
}
