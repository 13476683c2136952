/*
 * Lists the apartments of a chosen city, lets the user pick one, confirm it in a bottom sheet and
 * move on to registration. The city data arrives serialized in the arguments through newInstance;
 * onViewCreated reads it together with the selected city id from Preferences, builds the views and
 * list, and setData extracts that city's hubs. Every list shown, full or filtered by the search
 * box, ends with a placeholder entry whose hub id is -1. Tapping an entry fills and shows the
 * sheet, whose confirm button saves the choice to Preferences and opens the registration screen,
 * or the add-apartment screen for the placeholder.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ApartmentListAdapter;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentByCity;
import com.dortarel.chefbuddy.retrofit.responses.ApartmentBYcityResponse;
import com.dortarel.chefbuddy.ui.UserRegistrationActivity;
import com.dortarel.chefbuddy.ui.activities.AddNewApartmentActivity;
import com.dortarel.chefbuddy.ui.activities.SelectApartmentActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class ApartmentsListFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Hubs of the selected city, the full set the search filters; it stays empty when the
     * arguments carry no response.
     */
    private List<ApartmentListData> apartmentList;
    private ApartmentListAdapter adapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private ApartmentBYcityResponse apartmentBYcityResponse;
    /**
     * Result of the last filter pass; filterSearch replaces it with a new list each time.
     */
    private List<ApartmentListData> searchData;
    private EditText searchApartmentEdittext;
    private BottomSheetDialog mBottomSheetDialog;
    private TextView apartmentName, aptConfirmMsg, confirmButton, cityName;
    private View sheetView;
    /**
     * -1 until onViewCreated reads the stored selection; it is compared as a string against each
     * city id in the response.
     */
    private int cityId = -1;

    /**
     * Replaces the adapter content with the given list and appends the placeholder, so the "not in
     * list" option is always the last row.
     */
    private void addData(List<ApartmentListData> apartmentList) {
        adapter.clear();
        adapter.addAll(apartmentList);
        adapter.add(getNotInListHub(true));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Portrait gives a vertical list and landscape a horizontal one; because onViewCreated calls
     * this after setRecycleView, this choice replaces the vertical manager set there.
     */
    private void adjustTheRecyclerViewAccordingly() {

        boolean isPortrait = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {

            mLayoutManager = new LinearLayoutManager(FoodyBuddyApplication.getCurrentActivityContext(), LinearLayoutManager.VERTICAL, false);
        } else {
            mLayoutManager = new LinearLayoutManager(FoodyBuddyApplication.getCurrentActivityContext(), LinearLayoutManager.HORIZONTAL, false);
        }
        recyclerView.setLayoutManager(mLayoutManager);
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (searchApartmentEdittext.getTextSize() > 1) {
                Analytics.logEvent("reg_Apartment_search_text_entered");
                // Each change filters the full apartmentList again rather than the previous
                // result, so deleting characters widens the matches again.
                searchData.clear();
                if (apartmentList != null) {
                    List<ApartmentListData> filterAptList = filterSearch(apartmentList);
                    addData(filterAptList);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Keeps hubs whose name contains the current search text, ignoring case: typing "green" keeps
     * "Green Meadows" and "Evergreen Towers".
     */
    private List<ApartmentListData> filterSearch(List<ApartmentListData> apartmentList) {
        searchData = new ArrayList<>();
        for (int i = 0; i < apartmentList.size(); i++) {
            if (apartmentList.get(i).getHubName().toLowerCase().contains(searchApartmentEdittext.getText().toString().toLowerCase()))
                searchData.add(apartmentList.get(i));
        }
        return searchData;
    }

    /**
     * The bottom sheet is built once here and only shown, hidden or dismissed afterwards.
     */
    private void initViews(View view) {
        searchApartmentEdittext = (EditText) view.findViewById(R.id.search_apartment_edittext);
        searchApartmentEdittext.addTextChangedListener(searchTextWatcher);
        mBottomSheetDialog = new BottomSheetDialog(getActivity());
        sheetView = getActivity().getLayoutInflater().inflate(R.layout.my_snackbar, null);
        apartmentName = (TextView) sheetView.findViewById(R.id.confirm_text);
        aptConfirmMsg = (TextView) sheetView.findViewById(R.id.apt_confirm_msg);
        confirmButton = (TextView) sheetView.findViewById(R.id.confirm_button);
        cityName = view.findViewById(R.id.city_name);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.hide();
        confirmButton.setOnClickListener(this);
    }

    /**
     * Stores the response as a Serializable under "apartmentInstance", the key onViewCreated reads
     * it back from.
     */
    public static ApartmentsListFragment newInstance(ApartmentBYcityResponse apartmentBYcityResponse) {
        ApartmentsListFragment apartmentsListFragment = new ApartmentsListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("apartmentInstance", apartmentBYcityResponse);
        apartmentsListFragment.setArguments(bundle);
        return apartmentsListFragment;
    }

    private void setData() {
        // Casts the host activity, so this fragment can only be hosted by SelectApartmentActivity.
        cityName.setText(((SelectApartmentActivity) getActivity()).cityName);
        if (apartmentBYcityResponse != null) {
            apartmentList = getApartmentList();
            searchApartmentEdittext.setVisibility(View.VISIBLE);
        } else
            searchApartmentEdittext.setVisibility(View.GONE);
        // Runs even without a response, so the list then holds only the placeholder row.
        addData(apartmentList);
    }

    /**
     * Matches ids as strings, so a stored city id of 12 selects the entry whose id is "12". With
     * no match the result is an empty list; with several matches the last one wins.
     */
    private List<ApartmentListData> getApartmentList() {
        List<ApartmentListData> apartmentList = new ArrayList<>();
        List<ApartmentByCity> byCityList = apartmentBYcityResponse.getData().getApartmentByCity();

        for (ApartmentByCity byCity : byCityList) {
            String cityId = byCity.getCityId();
            if (cityId.equals("" + this.cityId)) {
                apartmentList = byCity.getHubs();
            }
        }

        return apartmentList;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.apartment_list_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apartmentList = new ArrayList<>();
        adapter = new ApartmentListAdapter(getActivity());
        searchData = new ArrayList<>();
        apartmentBYcityResponse = new ApartmentBYcityResponse();
        // The object created on the previous line is replaced at once; getArguments is
        // dereferenced directly, so the fragment relies on having been created with arguments, as
        // newInstance does.
        apartmentBYcityResponse = (ApartmentBYcityResponse) getArguments().getSerializable("apartmentInstance");
        cityId = new Preferences(getActivity()).getApartmentCitySelectedId();
        initViews(view);
        setRecycleView(view);
        recyclerView.setAdapter(adapter);
        adjustTheRecyclerViewAccordingly();
        adapter.setOnApartmentClickListener(apartmentClickListener);
        setData();
    }

    private void setRecycleView(View view) {
        recyclerView = view.findViewById(R.id.apartment_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Unlike addData, this appends the list and placeholder without clearing the adapter first, so
     * they add to whatever rows it already holds.
     */
    private void showApartmentListDialog() {
        adapter.addAll(apartmentList);
        adapter.add(getNotInListHub(true));
        recyclerView.setAdapter(adapter);
        adjustTheRecyclerViewAccordingly();
    }

    /**
     * Reads the selection the adapter recorded before calling back. A real hub gets a confirm
     * message with its name, while the placeholder gets the can't-find texts and a proceed label
     * on the button.
     */
    private ApartmentListAdapter.ApartmentClickListener apartmentClickListener = new ApartmentListAdapter.ApartmentClickListener() {
        @Override
        public void onClicked() {
            Analytics.logEvent("reg_Apartment_selected");
            if (adapter.selectedApartmentData != null) {
                if (adapter.selectedApartmentData.getHubId() != -1) {
                    apartmentName.setText(getString(R.string.confirm_apartment, " " + adapter.selectedApartmentData.getHubName()));
                    aptConfirmMsg.setText(getString(R.string.your_account));
                } else {
                    apartmentName.setText(getString(R.string.cant_find_apt));
                    aptConfirmMsg.setText(getString(R.string.cant_find_apt_msg));
                    confirmButton.setText(getString(R.string.proceed));
                }
            }

            // The keyboard is hidden before the sheet opens so it does not cover the confirm
            // button.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(searchApartmentEdittext.getWindowToken(), 0);
            mBottomSheetDialog.show();
        }
    };

    /**
     * Builds the synthetic last row; hub id -1 is the marker the click listener and onClick test
     * for, and the flag only switches the label and hub type between apartment and office.
     */
    private ApartmentListData getNotInListHub(boolean isApartment) {
        ApartmentListData hubListData = new ApartmentListData();
        hubListData.setHubId(-1);
        if (isApartment) {
            hubListData.setHubName("Help, I want to list my apartment");
            hubListData.setHubType("apartment");
        } else {
            hubListData.setHubName("Help, I want to list my office");
            hubListData.setHubType("office");
        }
        return hubListData;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_button:
                Analytics.logEvent("reg_Apartment_confirmed");
                // Hub type decides where the choice is stored; the placeholder built by addData
                // has type "apartment", so it is saved as apartment data too before the add screen
                // opens.
                if (adapter.selectedApartmentData.getHubType().equals("apartment")) {
                    new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setApartmentData(adapter.selectedApartmentData);
                    new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setApartmentName(adapter.selectedApartmentData.getHubName());
                    mBottomSheetDialog.dismiss();
                } else {
                    new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setOfficeData(adapter.selectedApartmentData);
                    mBottomSheetDialog.dismiss();
                }
                // Hub id decides the next screen: a real hub opens user registration, the
                // placeholder opens the add-apartment screen with isOffice set to false.
                if (adapter.selectedApartmentData.getHubId() != -1) {
                    FoodyBuddyApplication.getCurrentActivityContext().startActivity(new Intent(FoodyBuddyApplication.getCurrentActivityContext(), UserRegistrationActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    getActivity().startActivity(new Intent(FoodyBuddyApplication.getCurrentActivityContext(), AddNewApartmentActivity.class).putExtra("isOffice", false));
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                break;
        }
    }
}
