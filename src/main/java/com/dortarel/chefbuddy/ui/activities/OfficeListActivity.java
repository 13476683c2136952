/*
 * Shows the offices of one city, lets the user filter them by name and confirm one through a
 * bottom sheet. onCreate reads the city list from the "apartmentInstance" intent extra and the
 * city id from Preferences. setData picks that city's hubs, and addData puts them into the adapter
 * followed by a row with hub id -1. Search typing refills the shared searchData list. A row click
 * fills and shows the sheet, and its confirm button either saves the office and returns RESULT_OK
 * or opens AddNewApartmentActivity for the -1 row.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.OfficeListAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentByCity;
import com.dortarel.chefbuddy.retrofit.responses.ApartmentBYcityResponse;
import com.dortarel.chefbuddy.ui.views.SearchView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.List;

public class OfficeListActivity extends BaseActivity implements View.OnClickListener {


    private RecyclerView recyclerView;
    private TextView cityName;
    private OfficeListAdapter adapter;
    private List<ApartmentListData> apartmentList;
    private List<ApartmentListData> searchData;
    private ApartmentBYcityResponse apartmentBYcityResponse;
    /**
     * Replaced in onCreate by Preferences.getOfficeCityId(), then compared as text with each
     * city's id in getApartmentList.
     */
    private int cityId = -1;
    private RecyclerView.LayoutManager mLayoutManager; // The RecyclerView.LayoutManager instance
    private LinearLayout atleastOneApartmentLayout;
    private LinearLayout noApartmentLayout;
    private SearchView searchView;

    public BottomSheetDialog mBottomSheetDialog;
    public View sheetView;
    private TextView apartmentName;
    private TextView aptConfirmMsg;
    private TextView confirmButton;

    public int positionCIty = 0;

    /**
     * A null query does nothing. An empty query restores the full city list, and any other text
     * replaces the list with the matches.
     */
    private MaterialSearchView.OnQueryTextListener searchTextWatcher = new MaterialSearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String newText) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            if (query != null) {
                if (query.length() > 0) {
                    // filterSearch appends to searchData instead of building a new list, so
                    // without this clear typing "to" then "tow" would show both result sets.
                    searchData.clear();
                    if (apartmentList != null) {
                        List<ApartmentListData> list = filterSearch(apartmentList, query);
                        addData(list);
                    }
                } else {
                    addData(apartmentList);
                }
            }
            return false;
        }
    };

    /**
     * Runs for whatever row the adapter holds in selectedApartmentData. The sheet text is chosen
     * by hub id, then the keyboard is hidden from the search view's window before the sheet is
     * shown.
     */
    private OfficeListAdapter.ApartmentClickListener officeClickListener = new OfficeListAdapter.ApartmentClickListener() {
        @Override
        public void onClicked() {
            if (adapter.selectedApartmentData != null) {
                // The id is compared as text, so only the -1 row from getNotInListHub takes the
                // "can't find" branch.
                if (!("" + adapter.selectedApartmentData.getHubId()).equals(String.valueOf(-1))) {
                    apartmentName.setText(getString(R.string.confirm_apartment, " " + adapter.selectedApartmentData.getHubName()));
                    aptConfirmMsg.setText(getString(R.string.your_account));

                } else {
                    apartmentName.setText(getString(R.string.cant_find_office));
                    aptConfirmMsg.setText(getString(R.string.cant_find_office_msg));
                    confirmButton.setText(getString(R.string.proceed));
                }
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            }
            mBottomSheetDialog.show();
        }
    };

    /**
     * A non-empty list replaces the adapter rows and appends the "can't find my office" row, so a
     * shown list always ends with it. Null or empty shows the empty-state layout and leaves the
     * adapter rows untouched, so a search with no match also shows it.
     */
    private void addData(List<ApartmentListData> list) {
        if (list != null && list.size() > 0) {
            atleastOneApartmentLayout.setVisibility(View.VISIBLE);
            noApartmentLayout.setVisibility(View.GONE);
            adapter.clear();
            adapter.addAll(list);
            adapter.add(getNotInListHub(false));
            recyclerView.setAdapter(adapter);
        } else {
            atleastOneApartmentLayout.setVisibility(View.GONE);
            noApartmentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Portrait gives a vertical list and any other orientation a horizontal one. onCreate calls
     * this after setRecycleView, so it replaces the vertical manager set there.
     */
    private void adjustTheRecyclerViewAccordingly() {
        int orientation = mContext.getResources().getConfiguration().orientation;
        mLayoutManager = new LinearLayoutManager(FoodyBuddyApplication.getCurrentActivityContext(), orientation == Configuration.ORIENTATION_PORTRAIT ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * The match is a case-insensitive substring test: query "TOW" matches "Tech Tower" because
     * both become lower case. The returned list is the searchData field itself, so callers clear
     * it first.
     */
    private List<ApartmentListData> filterSearch(List<ApartmentListData> searchTerm, String query) {
        for (int i = 0; i < searchTerm.size(); i++) {
            if (searchTerm.get(i).getHubName().toLowerCase().contains(query.toLowerCase())) {
                searchData.add(searchTerm.get(i));
            }
        }
        return searchData;
    }

    /**
     * The city id is matched as a string, so cityId 12 matches "12". The last matching city sets
     * both the hubs and the city name. With no match, an empty list is returned and the name is
     * left unchanged.
     */
    private List<ApartmentListData> getApartmentList() {
        List<ApartmentListData> dataList = new ArrayList<>();
        for (ApartmentByCity apartmentByCity : apartmentBYcityResponse.getData().getOfficeByCity()) {
            if (apartmentByCity.getCityId().equals("" + cityId)) {
                dataList = apartmentByCity.getHubs();
                cityName.setText(apartmentByCity.getCity());
            }
        }
        return dataList;
    }

    /**
     * Builds the row the list always ends with. Hub id -1 is what the click listener and onClick
     * test for. This activity passes false, giving the office wording and type "office".
     */
    private ApartmentListData getNotInListHub(boolean isApartment) {
        ApartmentListData data = new ApartmentListData();
        data.setHubId(-1);
        if (isApartment) {
            data.setHubName("Help, I can't find my apartment");
            data.setHubType("apartment");
        } else {
            data.setHubName("Help, I can't find my office");
            data.setHubType("office");
        }
        return data;
    }

    /**
     * The bottom sheet is inflated once here and reused. Its three text views are rewritten on
     * each row click. This must run before setData, which uses searchView, cityName and both
     * layouts.
     */
    private void initViews() {
        setUpToolBar();
        changeBackIcon(R.drawable.back);
        setToolBarTitle("Select Office");
        searchView = findViewById(R.id.search_apartment_edittext);
        cityName = findViewById(R.id.city_name);
        searchView.setOnQueryTextListener(searchTextWatcher);

        mBottomSheetDialog = new BottomSheetDialog(this);
        sheetView = getLayoutInflater().inflate(R.layout.my_snackbar, null);
        apartmentName = sheetView.findViewById(R.id.confirm_text);
        aptConfirmMsg = sheetView.findViewById(R.id.apt_confirm_msg);
        confirmButton = sheetView.findViewById(R.id.confirm_button);
        mBottomSheetDialog.setContentView(sheetView);

        mBottomSheetDialog.hide();
        confirmButton.setOnClickListener(this);
        atleastOneApartmentLayout = findViewById(R.id.atleastOneApartmentLayout);
        noApartmentLayout = findViewById(R.id.noApartmentLayout);
    }

    /**
     * The "city_name" extra is set first, so a matching city found by getApartmentList overwrites
     * it. Without the response extra, apartmentList stays the empty list from onCreate and addData
     * shows the empty-state layout.
     */
    private void setData() {
        if (getIntent().hasExtra("city_name")) {
            cityName.setText(getIntent().getStringExtra("city_name"));
        }
        if (apartmentBYcityResponse != null) {
            apartmentList = getApartmentList();
            searchView.setVisibility(View.VISIBLE);
        }else{
            searchView.setVisibility(View.GONE);

        }
        addData(apartmentList);
    }

    private void setRecycleView() {
        recyclerView = findViewById(R.id.apartment_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Opens the add form in office mode and closes this screen, unlike the -1 row path in onClick,
     * which keeps it open.
     */
    public void getInTouch(View view) {
        Intent intent = new Intent(FoodyBuddyApplication.getCurrentActivityContext(), AddNewApartmentActivity.class);
        intent.putExtra("isOffice", true);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_button:
                // The row from getNotInListHub(false) also has type "office" but hub id -1, so it is
                // not saved as her office: the -1 check below only opens the add form for it.
                if (adapter.selectedApartmentData.getHubType().equals("office") && adapter.selectedApartmentData.getHubId() != -1) {
                    new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setOfficeName(adapter.selectedApartmentData.getHubName());
                    new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setSelectedOfficeId(adapter.selectedApartment);
                    new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setOfficeData(adapter.selectedApartmentData);
                    setResult(RESULT_OK, new Intent());
                    overridePendingTransition(0, R.anim.slide_right_activity);
                    finish();
                    mBottomSheetDialog.dismiss();
                } else {
                    mBottomSheetDialog.hide();
                }
                // For the -1 row the sheet was already hidden above. The add form opens without
                // finish(), so backing out of it returns here.
                if (("" + adapter.selectedApartmentData.getHubId()).equals(String.valueOf(-1))) {
                    Intent intent = new Intent(FoodyBuddyApplication.getCurrentActivityContext(), AddNewApartmentActivity.class);
                    intent.putExtra("isOffice", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.office_listing_activity);
        apartmentList = new ArrayList<>();
        adapter = new OfficeListAdapter();
        searchData = new ArrayList<>();
        apartmentBYcityResponse = new ApartmentBYcityResponse();
        // This replaces the instance made on the line before. If the extra is missing it is null,
        // which setData handles by hiding the search view.
        apartmentBYcityResponse = (ApartmentBYcityResponse) getIntent().getSerializableExtra("apartmentInstance");
        cityId = new Preferences(this).getOfficeCityId();
        initViews();
        setRecycleView();
        recyclerView.setAdapter(adapter);
        adjustTheRecyclerViewAccordingly();
        adapter.setOnApartmentClickListener(officeClickListener);
        setData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_request_dish, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Passing the search item straight to onOptionsItemSelected opens the search view as soon
        // as the menu is created, without a tap.
        onOptionsItemSelected(item);
        return true;
    }

    /**
     * Only the search item is handled here; every other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_search:
                searchView.showSearch(true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
