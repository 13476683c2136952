/*
 * Lets the user search for an apartment or locality hub by name and pick one. Typing three or more
 * characters sends a query through ApartmentByCityMapper. The hubs of every city group in the
 * response are flattened into apartmentList and shown in the RecyclerView, with an extra help
 * entry appended. Tapping a row goes through apartmentClickListener: an apartment hub is saved to
 * Preferences and handed to the navigator, while the help entry opens a bottom sheet whose confirm
 * button reaches onClick. Intent extras read in onCreate and setData switch between apartment and
 * locality wording and carry the settings flag to the navigator.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ApartmentListAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.newmappers.ApartmentByCityMapper;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentByCity;
import com.dortarel.chefbuddy.retrofit.pojo.PlacesDataClass;
import com.dortarel.chefbuddy.retrofit.responses.ApartmentBYcityResponse;
import com.dortarel.chefbuddy.ui.views.SearchView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NewApartmentListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ApartmentBYcityResponse apartmentBYcityResponse;
    /**
     * Holds the hubs from the most recent search response; it is replaced, not appended to, on
     * each success, so going back below three characters shows the last fetched results again.
     */
    private List<ApartmentListData> apartmentList;
    private int cityId = -1;
    private ApartmentListAdapter adapter;
    private View sheetView;
    private LinearLayout atleastOneApartmentLayout, noApartmentLayout;
    private BottomSheetDialog mBottomSheetDialog;
    private TextView apartmentName, confirmButton, cityName, aptConfirmMsg, didNotFindHubTextView, getBackToYou;
    private String cityString;
    private PlacesDataClass placesDataClass;
    /**
     * fromSettings is only forwarded to the navigator; isLocality switches the labels of the help
     * entry, the toolbar and the bottom sheet texts.
     */
    private Boolean fromSettings = false, isLocality = false;
    private RecyclerView.LayoutManager mLayoutManager;
    private SearchView searchView;
    private List<ApartmentListData> searchData;
    /**
     * Stays false until the first query of three or more characters, so an empty list at start-up
     * does not show the no-apartment layout.
     */
    private Boolean userInitiatedSearch = false;
    /**
     * Only the first query shows the progress dialog; the first successful response clears this
     * flag.
     */
    private Boolean firstApiCall = true;
    /**
     * Incremented once per sent query so that only the latest query's response is applied.
     */
    private int searchRequestId = 0;

    private MaterialSearchView.OnQueryTextListener searchTextWatcher = new MaterialSearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            if (newText != null) {
                // Shorter input sends no request; the length is checked before trailing whitespace
                // is trimmed.
                if (newText.length() >= 3) {
                    // Removes trailing whitespace only, for example "Park  " becomes "Park", and
                    // "ab " passes the length check but is sent as "ab".
                    String text = newText.replaceFirst("\\s++$", "");

                    searchData.clear();

                    userInitiatedSearch = true;
                    if (firstApiCall)
                        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.please_wait_string));

                    // Captured per request; if "abc" gets id 1 and "abcd" gets id 2, a late reply
                    // for id 1 fails the check below and is dropped.
                    final int requestId = ++searchRequestId;
                    new ApartmentByCityMapper().getApartmentList(mContext, new ApartmentByCityMapper.OnGetApartmentListByCityListener() {
                        @Override
                        public void onSuccess(ApartmentBYcityResponse response) {
                            // Forwards to the shared listener only when no newer query has been
                            // sent since this one.
                            if (requestId == searchRequestId) listByCityListener.onSuccess(response);
                        }
                    }, text);
                } else {
                    // Restores the list from the last successful response instead of sending a
                    // request.
                    addData(apartmentList);
                }
            }
            return false;
        }
    };
    /**
     * Shared handler for applied search responses; it rebuilds apartmentList, refreshes the
     * adapter and resets the layout manager.
     */
    private ApartmentByCityMapper.OnGetApartmentListByCityListener listByCityListener =
            new ApartmentByCityMapper.OnGetApartmentListByCityListener() {
                @Override
                public void onSuccess(ApartmentBYcityResponse response) {
                    firstApiCall = false;
                    apartmentBYcityResponse = response;

                    apartmentList = new ArrayList<>();
                    // Each ApartmentByCity group carries its own hubs; they are concatenated in
                    // response order into one flat list.
                    for (ApartmentByCity apartmentByCity : apartmentBYcityResponse.getData().getApartmentByCity()) {
                        apartmentList.addAll(apartmentByCity.getHubs());
                    }

                    addData(apartmentList);
                    adjustTheRecyclerViewAccordingly();
                }
            };

    // This method is used to set NoApartment Layout and At Least One Apartment layout
    private void addData(List<ApartmentListData> list) {
        if (list != null && list.size() > 0) {  //If Hub Data is present
            atleastOneApartmentLayout.setVisibility(View.VISIBLE);
            noApartmentLayout.setVisibility(View.GONE);

            adapter.clear();
            adapter.addAll(list);

            adapter.add(getNotInListHub(true));    // Add help me button

            recyclerView.setAdapter(adapter);
        } else {                                        //If Hub Data is not present
            // Before any user search an empty list leaves the layouts untouched; after a search
            // only the help entry remains so the user can still ask for help.
            if (userInitiatedSearch) {
                adapter.clear();
                adapter.add(getNotInListHub(true));        //Add only help me button
                recyclerView.setAdapter(adapter);

                noApartmentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Creates a new LinearLayoutManager on each call, vertical in portrait and horizontal in
     * landscape, using the current screen orientation.
     */
    private void adjustTheRecyclerViewAccordingly() {
        int orientation;
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = LinearLayoutManager.VERTICAL;
        } else orientation = LinearLayoutManager.HORIZONTAL;
        mLayoutManager = new LinearLayoutManager(FoodyBuddyApplication.getCurrentActivityContext(), orientation, false);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    private List<ApartmentListData> filterSearch(List<ApartmentListData> apartmentList, String query) {
        searchData = new ArrayList<>();

        for (int i = 0; i < apartmentList.size(); i++) {
            if (apartmentList.get(i).getHubName().toLowerCase().contains(query.toLowerCase())) {
                searchData.add(apartmentList.get(i));
            }
        }

        return searchData;
    }

    @NonNull
    private ApartmentListData getNotInListHub(boolean isApartment) {
        ApartmentListData notInListHub = new ApartmentListData();
        // A hub id of -1 makes apartmentClickListener open the help bottom sheet instead of saving
        // a selection.
        notInListHub.setHubId(-1);

        if (isApartment) {
            if (isLocality) {
                notInListHub.setHubName("Help, I want to list my Locality");
                notInListHub.setHubType("locality");
            } else {
                notInListHub.setHubName("Help, I want to list my apartment");
                notInListHub.setHubType("apartment");
            }
        } else {
            notInListHub.setHubName("Help, I want to list my office");
            notInListHub.setHubType("office");
        }
        return notInListHub;
    }

    private ApartmentListAdapter.ApartmentClickListener apartmentClickListener =
            new ApartmentListAdapter.ApartmentClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClicked() {
                    if (adapter.selectedApartmentData != null) {
                        // A real hub fills the bottom sheet texts; the help entry takes the else
                        // branch further down.
                        if (adapter.selectedApartmentData.getHubId() != -1) {
                            if (isLocality) {
                                apartmentName.setText(getString(R.string.confirm_apartment, " " + adapter.selectedApartmentData.getHubName()));
                                aptConfirmMsg.setText(getString(R.string.your_account_locality));
                            } else {
                                apartmentName.setText(getString(R.string.confirm_apartment, " " + adapter.selectedApartmentData.getHubName()));
                                aptConfirmMsg.setText(getString(R.string.your_account));
                            }

                            // Only hubs of type "apartment" are saved and navigated to straight
                            // away; a "locality" hub only gets its name stored below.
                            if (adapter.selectedApartmentData.getHubType().equals("apartment")
                                    && adapter.selectedApartmentData.getHubId() != -1) {

                                // Both branches save the hub id and hub data, copy the hub's
                                // address fields into a PlacesDataClass and navigate; fromSettings
                                // is passed through to the navigator.
                                if (fromSettings) {
                                    new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setSelectedHubID(String.valueOf(adapter.selectedApartmentData.getHubId()));
                                    new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setApartmentData(adapter.selectedApartmentData);

                                    placesDataClass = new PlacesDataClass();
                                    placesDataClass.setPlaceName(adapter.selectedApartmentData.getHubName());
                                    placesDataClass.setPincode(adapter.selectedApartmentData.getPinCode());
                                    placesDataClass.setAddress(adapter.selectedApartmentData.getAddress1());
                                    placesDataClass.setLocality(adapter.selectedApartmentData.getLocality());
                                    placesDataClass.setCity(adapter.selectedApartmentData.getCity());
                                    placesDataClass.setState(adapter.selectedApartmentData.getState());

                                    navigator.goToSelectedHubActivity("apartment", placesDataClass, fromSettings);
                                } else {
                                    new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setSelectedHubID(String.valueOf(adapter.selectedApartmentData.getHubId()));
                                    new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setApartmentData(adapter.selectedApartmentData);

                                    placesDataClass = new PlacesDataClass();
                                    placesDataClass.setPlaceName(adapter.selectedApartmentData.getHubName());
                                    placesDataClass.setPincode(adapter.selectedApartmentData.getPinCode());
                                    placesDataClass.setAddress(adapter.selectedApartmentData.getAddress1());
                                    placesDataClass.setLocality(adapter.selectedApartmentData.getLocality());
                                    placesDataClass.setCity(adapter.selectedApartmentData.getCity());
                                    placesDataClass.setState(adapter.selectedApartmentData.getState());

                                    navigator.goToSelectedHubActivity("apartment", placesDataClass, fromSettings);
                                }

                                // Hides the confirm sheet in case it was left open from an earlier
                                // tap.
                                mBottomSheetDialog.hide();
                            }

                            // The hub name is stored for any real hub, whatever its type.
                            if (adapter.selectedApartmentData.getHubId() != -1) {
                                new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setApartmentName(adapter.selectedApartmentData.getHubName());
                            }
                        } else {        // Help Me Button Click triggers this
                            if (isLocality) {
                                apartmentName.setText(getString(R.string.cant_find_locality));
                                aptConfirmMsg.setText(getString(R.string.cant_find_locality_msg));
                                confirmButton.setText(getString(R.string.proceed));

                                mBottomSheetDialog.show();
                            } else {
                                apartmentName.setText(getString(R.string.cant_find_apt));
                                aptConfirmMsg.setText(getString(R.string.cant_find_apt_msg));
                                confirmButton.setText(getString(R.string.proceed));

                                mBottomSheetDialog.show();
                            }
                        }
                    }

                    // Runs even when nothing is selected, so a tap on the list always dismisses
                    // the keyboard opened by the search field.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                    }
                }
            };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_apartment_list_activity);

        apartmentList = new ArrayList<>();
        adapter = new ApartmentListAdapter(this);
        searchData = new ArrayList<>();

        // Missing extra leaves fromSettings at its default of false.
        if (getIntent().hasExtra("IS_FROM_SETTINGS")) {
            fromSettings = getIntent().getBooleanExtra("IS_FROM_SETTINGS", false);
        }

        cityId = new Preferences(this).getApartmentCitySelectedId();

        // initViews must run before setData, which writes into cityName, didNotFindHubTextView and
        // getBackToYou found here.
        initViews();
        setRecycleView();

        // setRecycleView has set a vertical manager; adjustTheRecyclerViewAccordingly then
        // replaces it to match the orientation.
        recyclerView.setAdapter(adapter);
        adjustTheRecyclerViewAccordingly();

        adapter.setOnApartmentClickListener(apartmentClickListener);

        // Reads the city name and locality mode from the intent after the views exist.
        setData();
    }

    private void initViews() {
        setUpToolBar();
        changeBackIcon(R.drawable.back_black);
        setToolBarTitle("Search Apartment");

        searchView = findViewById(R.id.search_apartment_edittext);
        didNotFindHubTextView = findViewById(R.id.didNotFindHubTextView);
        getBackToYou = findViewById(R.id.getBackToYou);

        searchView.setCursorDrawable(R.drawable.cursor_drawable_black);

        searchView.showSearch(false);

        searchView.setBackgroundColor(getResources().getColor(R.color.ef_white));
        searchView.setCloseIcon(getResources().getDrawable(R.drawable.ic_close_black_24dp));

        // Sets the cursor drawable through the TextView field by reflection; any failure is
        // ignored and the cursor drawable stays as before.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchView, R.drawable.cursor_white);
        } catch (Exception ignored) {
        }

        // The 200 ms delay lets the view finish taking focus before the keyboard is forced open.
        searchView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                v.postDelayed(() -> {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                    if (imm != null) imm.showSoftInput(v.findFocus(), InputMethodManager.SHOW_FORCED);
                }, 200);
            }
        });

        // Triggers the focus listener above, so the keyboard opens when the screen appears.
        searchView.requestFocus();

        if (searchView != null) {
            searchView.setOnQueryTextListener(searchTextWatcher);
        }

        // The sheet content comes from the my_snackbar layout; its confirm button is routed to
        // onClick in this class.
        mBottomSheetDialog = new BottomSheetDialog(mContext);

        sheetView = getLayoutInflater().inflate(R.layout.my_snackbar, null);
        apartmentName = sheetView.findViewById(R.id.confirm_text);
        aptConfirmMsg = sheetView.findViewById(R.id.apt_confirm_msg);
        confirmButton = sheetView.findViewById(R.id.confirm_button);
        cityName = findViewById(R.id.city_name);
        atleastOneApartmentLayout = findViewById(R.id.atleastOneApartmentLayout);
        noApartmentLayout = findViewById(R.id.noApartmentLayout);

        mBottomSheetDialog.setContentView(sheetView);
        // The sheet starts hidden and is shown only when the help entry is tapped.
        mBottomSheetDialog.hide();

        confirmButton.setOnClickListener(this);
    }

    private void setData() {
        // The city name extra is shown in the header and kept in cityString.
        if (getIntent().hasExtra("city_name")) {
            cityName.setText(getIntent().getStringExtra("city_name"));
            cityString = getIntent().getStringExtra("city_name");
        }

        if (getIntent().hasExtra("IS_FROM_SETTINGS")) {
            fromSettings = getIntent().getBooleanExtra("IS_FROM_SETTINGS", false);
        }

        // A true localities extra switches the toolbar title and the no-result texts to locality
        // wording.
        if (getIntent().hasExtra("localities")) {
            isLocality = getIntent().getBooleanExtra("localities", false);
            if (isLocality) {
                setToolBarTitle("Search Locality");
                didNotFindHubTextView.setText("Didn't find your Locality?");
                getBackToYou.setText(getResources().getString(R.string.we_will_get_back_to_you_in_days));
            }
        }
    }

    private void setRecycleView() {
        recyclerView = findViewById(R.id.apartment_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void showApartmentListDialog() {
        adapter.addAll(apartmentList);

        adapter.add(getNotInListHub(true));

        recyclerView.setAdapter(adapter);

        adjustTheRecyclerViewAccordingly();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles a location picker result only when it carries a non-null LOCATION_NAME
        // parcelable.
        if (requestCode == Constants.REQUEST_CODE_SELECT_LOCATION && data != null && data.getExtras() != null
                && data.getExtras().getParcelable("LOCATION_NAME") != null) {

            PlacesDataClass result = data.getExtras().getParcelable("LOCATION_NAME");

            if (result == null) return;
            // An empty or missing place name ends handling without saving or navigating.
            if (result.placeName == null || result.placeName.length() <= 0) return;

            placesDataClass = result;

            // Locality and pincode are stored only for names longer than one character; a
            // one-character name still reaches the navigator below.
            if (placesDataClass.placeName != null && placesDataClass.placeName.length() > 1) {
                preferences.setLocality(placesDataClass.getPlaceName());
                if ((placesDataClass.getPincode() != null) && (!placesDataClass.getPincode().equals(""))) {
                    preferences.setLocalityPin(placesDataClass.getPincode());
                }

                preferences.setLocalityPin(placesDataClass.getPincode());
            }

            // The picked place is always passed on as an "apartment" hub, with fromSettings
            // forwarded.
            navigator.goToSelectedHubActivity("apartment", placesDataClass, fromSettings);

            CustomLog.e("Alex >>>", "goToSelectedHubActivity");
        }
        // Called after the custom handling for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_button) {
            CustomLog.e("Alex >>>", "confirmed");

            // Repeats the click flow for the item selected in the adapter: an apartment hub is
            // saved, turned into a PlacesDataClass and handed to the navigator, then the sheet is
            // hidden.
            if (adapter.selectedApartmentData.getHubType().equals("apartment")
                    && adapter.selectedApartmentData.getHubId() != -1) {

                if (fromSettings) {
                    new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setSelectedHubID(String.valueOf(adapter.selectedApartmentData.getHubId()));
                    new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setApartmentData(adapter.selectedApartmentData);

                    placesDataClass = new PlacesDataClass();
                    placesDataClass.setPlaceName(adapter.selectedApartmentData.getHubName());
                    placesDataClass.setPincode(adapter.selectedApartmentData.getPinCode());
                    placesDataClass.setAddress(adapter.selectedApartmentData.getAddress1());
                    placesDataClass.setLocality(adapter.selectedApartmentData.getLocality());
                    placesDataClass.setCity(adapter.selectedApartmentData.getCity());
                    placesDataClass.setState(adapter.selectedApartmentData.getState());
                    navigator.goToSelectedHubActivity("apartment", placesDataClass, fromSettings);
                } else {
                    new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setSelectedHubID(String.valueOf(adapter.selectedApartmentData.getHubId()));
                    new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setApartmentData(adapter.selectedApartmentData);

                    placesDataClass = new PlacesDataClass();
                    placesDataClass.setPlaceName(adapter.selectedApartmentData.getHubName());
                    placesDataClass.setPincode(adapter.selectedApartmentData.getPinCode());
                    placesDataClass.setAddress(adapter.selectedApartmentData.getAddress1());
                    placesDataClass.setLocality(adapter.selectedApartmentData.getLocality());
                    placesDataClass.setCity(adapter.selectedApartmentData.getCity());
                    placesDataClass.setState(adapter.selectedApartmentData.getState());

                    navigator.goToSelectedHubActivity("apartment", placesDataClass, fromSettings);
                }

                mBottomSheetDialog.hide();
            }

            // As in the click listener, the name is stored for any real hub, whatever its type.
            if (adapter.selectedApartmentData.getHubId() != -1) {
                new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setApartmentName(adapter.selectedApartmentData.getHubName());
            }
        }
    }

    public void getInTouch(View view) {
    }
}
