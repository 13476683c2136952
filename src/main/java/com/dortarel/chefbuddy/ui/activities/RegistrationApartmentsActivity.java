/*
 * Lets a user pick a city during registration. onCreate binds a vertical RecyclerView, creates the
 * adapter and asks ApartmentByCityMapper for the city list; the listener fills the adapter when
 * the list arrives and appends a help row with id "-1". Tapping a real city stores its id and name
 * in preferences and opens the apartment list. Tapping the help row opens AddNewApartmentActivity
 * and closes this screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.CityAdapter;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.newmappers.ApartmentByCityMapper;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentByCity;
import com.dortarel.chefbuddy.retrofit.responses.ApartmentBYcityResponse;

import java.util.List;

public class RegistrationApartmentsActivity extends BaseActivity {

    private CityAdapter adapter;

    private RecyclerView.LayoutManager mLayoutManager;
    private ApartmentBYcityResponse apartmentListResponse1;
    private List<ApartmentByCity> listOfCities;
    private RecyclerView recyclerView;


    /**
     * This listener adds to the adapter, so the adapter must already exist when a response
     * arrives. That holds because onCreate creates the adapter before calling fetchCityList.
     */
    private ApartmentByCityMapper.OnGetApartmentListByCityListener listByCityListener = new ApartmentByCityMapper.OnGetApartmentListByCityListener() {
        @Override
        public void onSuccess(ApartmentBYcityResponse response) {
            apartmentListResponse1 = response;
            listOfCities = response.getData().getCites();
            adapter.addAll(listOfCities);
            // Added after addAll, so the help row comes after every fetched city.
            adapter.add(getNotInListHub(true));
            recyclerView.setAdapter(adapter);
            // Replaces the vertical manager from setRecyclerView with one chosen by the current
            // orientation.
            adjustTheRecyclerViewAccordingly();
        }

    };

    private void adjustTheRecyclerViewAccordingly() {
        final int orientation = mContext.getResources().getConfiguration().orientation;
        // Portrait gives a vertical list; any other orientation value gives a horizontal one.
        final int gridType =
                (orientation == Configuration.ORIENTATION_PORTRAIT)
                        ? LinearLayoutManager.VERTICAL
                        : LinearLayoutManager.HORIZONTAL;
        mLayoutManager = new LinearLayoutManager(FoodyBuddyApplication.getCurrentActivityContext(), gridType, false);
        recyclerView.setLayoutManager(mLayoutManager);
        setToolBarTitle(getString(R.string.choose_your_city));
    }

    private void fetchCityList() {
        ApartmentByCityMapper apartmentByCityMapper = new ApartmentByCityMapper();
        apartmentByCityMapper.getApartmentList(mContext, listByCityListener);
    }

    /**
     * Builds the help row; its id "-1" keeps it apart from the fetched cities.
     */
    private ApartmentByCity getNotInListHub(boolean isOffice) {
        ApartmentByCity apartmentByCity = new ApartmentByCity();
        apartmentByCity.setCityId("-1");
        apartmentByCity.setCity("Help, I want to List my Apartment");
        return apartmentByCity;
    }

    private void setRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.apartment_recycler_view);
        LinearLayoutManager verticalManager =
                new LinearLayoutManager(mContext,  LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(verticalManager);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_city_activity);
        setUpToolBar();
        apartmentListResponse1 = new ApartmentBYcityResponse();

        setToolBarTitle("Choose your city");

        setRecyclerView();

        adapter = new CityAdapter();
        // The adapter is created before the fetch because the success listener adds to it. The
        // click listener is set afterwards, since it only acts on taps.
        fetchCityList();
        adapter.setOnApartmentClickListener(new CityAdapter.ApartmentClickListener() {
            @Override
            public void onClicked(ApartmentByCity apartmentByCity, String cityId, String cityName) {
                // The branch depends on the adapter's selectedCity, not on the cityId argument,
                // with "-1" sending taps to the help flow.
                if (!adapter.selectedCity.equals("-1")) {
                    Analytics.logEvent("reg_City_selected");
                    // cityId is parsed as an int here, so a fetched city's id must be numeric
                    // text.
                    new Preferences(mContext).setApartmentCityId(Integer.parseInt(cityId));
                    new Preferences(mContext).setSelectedApartmentCityName(cityName);
                    navigator.gotoApartmentList(false);
                } else {
                    Analytics.logEvent("reg_Help_selected_city_page");
                    startActivity(new Intent(mContext, AddNewApartmentActivity.class).putExtra("isOffice", false));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    // Only the help branch calls finish here.
                    finish();
                }
            }
        });
    }

}
