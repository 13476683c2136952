/*
 * Lists the offices (hubs) of the user's saved office city, filters them by name as the user
 * types, and confirms a choice in a bottom sheet. newInstance stores the city response as a
 * Serializable argument. onViewCreated reads it, picks the city whose id matches the office city
 * id in Preferences, and fills OfficeListAdapter. Every refill through addData appends a "can't
 * find my office" entry with hub id -1. Tapping an entry fills and shows the sheet, and its
 * confirm button saves the choice in Preferences, then opens registration or the add-new screen in
 * office mode.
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
import com.dortarel.chefbuddy.adapters.OfficeListAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentByCity;
import com.dortarel.chefbuddy.retrofit.responses.ApartmentBYcityResponse;
import com.dortarel.chefbuddy.ui.UserRegistrationActivity;
import com.dortarel.chefbuddy.ui.activities.AddNewApartmentActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class OfficeListFragment extends BaseFragment implements View.OnClickListener {
    public BottomSheetDialog mBottomSheetDialog;
    private EditText searchApartmentEdittext;
    private TextView apartmentName;
    private TextView aptConfirmMsg;
    private TextView confirmButton;
    private RecyclerView recyclerView;
    private OfficeListAdapter adapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Hubs of the matched city. It stays an empty list when the response is null or no city
     * matches.
     */
    private List<ApartmentListData> apartmentList;
    private ApartmentBYcityResponse apartmentBYcityResponse;
    /**
     * Reused buffer for filter results; cleared on each text change and refilled by filterSearch.
     */
    private List<ApartmentListData> searchData;
    public View sheetView;
    public   int positionCIty;
    private TextView cityName;
    /**
     * Stays -1 until onViewCreated reads the office city id from Preferences.
     */
    private int cityId = -1;

    /**
     * Keeping the response in the arguments Bundle lets the fragment find it again when the system
     * recreates it.
     */
    public static OfficeListFragment newInstance(ApartmentBYcityResponse apartmentBYcityResponsess) {

        Bundle args = new Bundle();
        OfficeListFragment fragment = new OfficeListFragment();
        args.putSerializable("apartmentInstance", apartmentBYcityResponsess);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.office_list_fragment, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apartmentList = new ArrayList<>();
        adapter = new OfficeListAdapter();
        searchData = new ArrayList<>();
        apartmentBYcityResponse = new ApartmentBYcityResponse();
        // Replaces the response built on the line above. If the argument is missing, the value is
        // null and setData hides the search box.
        apartmentBYcityResponse = (ApartmentBYcityResponse) getArguments().getSerializable("apartmentInstance");
        cityId = new Preferences(getActivity()).getOfficeCityId();
        // initViews must come before setData, because getApartmentList writes cityName and setData
        // toggles the search box. adjustTheRecyclerViewAccordingly runs after setRecycleView
        // because it needs recyclerView and replaces its layout manager.
        initViews(view);
        setRecycleView(view);
        recyclerView.setAdapter(adapter);
        adjustTheRecyclerViewAccordingly();
        adapter.setOnApartmentClickListener(officeClickListener);
        setData();


    }

    private void adjustTheRecyclerViewAccordingly() {
        int orientation;
        // Portrait gets a vertical list; any other orientation gets a horizontal one.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = RecyclerView.VERTICAL;
        } else {
            orientation = RecyclerView.HORIZONTAL;
        }
        mLayoutManager = new LinearLayoutManager(FoodyBuddyApplication.getCurrentActivityContext(),
                orientation,
                false);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (
                    searchApartmentEdittext.getTextSize() > 1) {

                // Each change rebuilds the result from the full apartmentList rather than
                // narrowing the previous result, so deleting characters widens the list again.
                searchData.clear();
                if (apartmentList != null) {
                    List<ApartmentListData> filteredList = filterSearch(apartmentList);
                    addData(filteredList);
                }


            }

        }

        public void afterTextChanged(Editable s) {



        }


    };

    /**
     * Case-insensitive substring match on hub name, so an empty query matches every hub. Example:
     * "tech" matches both "Tech Park" and "Infotech Tower".
     */
    private List<ApartmentListData> filterSearch(List<ApartmentListData> listApart) {
        for (int i = 0; i < listApart.size(); i++) {
            if (listApart.get(i).getHubName().toLowerCase().contains(searchApartmentEdittext.getText().toString().toLowerCase()))
                searchData.add(listApart.get(i));
        }

        return searchData;

    }

    /**
     * Replaces the adapter contents and puts the help entry last, so it is the final row even when
     * no hub matches. Setting the adapter again makes the list rebind.
     */
    private void addData(List<ApartmentListData> apartment) {
        adapter.clear();
        adapter.addAll(apartment);
        adapter.add(getNotInListHub(false));
        recyclerView.setAdapter(adapter);
    }

    private OfficeListAdapter.ApartmentClickListener officeClickListener = new OfficeListAdapter.ApartmentClickListener() {

        @Override
        public void onClicked() {
            // The sentinel is found by comparing the hub id as a string with "-1". Real hubs get a
            // confirmation text with their name, while the sentinel gets the can't-find texts and
            // a "proceed" button. With no selection, the sheet still opens with its previous
            // texts.
            if (adapter.selectedApartmentData != null) {
                if (!(adapter.selectedApartmentData.getHubId() + "").equals(String.valueOf(-1))) {
                    apartmentName.setText(getString(R.string.confirm_apartment, " " + adapter.selectedApartmentData.getHubName()));
                    aptConfirmMsg.setText(getString(R.string.your_account));


                } else {
                    apartmentName.setText(getString(R.string.cant_find_office));
                    aptConfirmMsg.setText(getString(R.string.cant_find_office_msg));
                    confirmButton.setText(getString(R.string.proceed));
                }

            }
            // The keyboard is hidden before the sheet opens so it does not cover the sheet.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(searchApartmentEdittext.getWindowToken(), 0);

            mBottomSheetDialog.show();


        }
    };

    private void setData() {
        // When the response is null only the help entry is shown, since apartmentList is still the
        // empty list created in onViewCreated.
        if (apartmentBYcityResponse != null) {
            apartmentList = getApartmentList();

            searchApartmentEdittext.setVisibility(View.VISIBLE);
        } else {
            searchApartmentEdittext.setVisibility(View.GONE);

        }
        addData(apartmentList);


    }

    /**
     * Scans every city and compares the city id as a string with cityId. If several cities match,
     * the last one wins. If none matches, the result is empty and the city label is left
     * unchanged.
     */
    private List<ApartmentListData> getApartmentList() {
        List<ApartmentListData> apartmentList1 = new ArrayList<>();
        for (ApartmentByCity blogCategory : apartmentBYcityResponse.getData().getOfficeByCity()) {

            if (blogCategory.getCityId().equals(cityId + "")) {
                apartmentList1 = blogCategory.getHubs();
                cityName.setText(blogCategory.getCity());

            }
        }
        return apartmentList1;
    }

    private void initViews(View view) {
        searchApartmentEdittext = view.findViewById(R.id.search_apartment_edittext);
        cityName=view.findViewById(R.id.city_name);
        searchApartmentEdittext.addTextChangedListener(searchTextWatcher);

        // initilisation of bottom sheet
        mBottomSheetDialog = new BottomSheetDialog(getActivity());
        sheetView = getActivity().getLayoutInflater().inflate(R.layout.my_snackbar, null);


        apartmentName = sheetView.findViewById(R.id.confirm_text);
                aptConfirmMsg = sheetView.findViewById(R.id.apt_confirm_msg);
        confirmButton = sheetView.findViewById(R.id.confirm_button);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.hide();
        //add listener here
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // Dismissing the dialog here keeps its window from staying attached after the fragment's
        // view is gone.
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * The help entry always has hub id -1. isApartment only chooses its name and hubType. This
     * fragment passes false, so the entry is an office one.
     */
    private ApartmentListData getNotInListHub(boolean isApartment) {
        ApartmentListData apartmentListData = new ApartmentListData();
        apartmentListData.setHubId(-1);
        if (isApartment) {
            apartmentListData.setHubName("Help, I can't find my apartment");
            apartmentListData.setHubType("apartment");
        } else {
            apartmentListData.setHubName("Help, I can't find my office");
            apartmentListData.setHubType("office");
        }


        return apartmentListData;
    }

    private void setRecycleView(View view) {
        recyclerView = view.findViewById(R.id.apartment_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext,
                RecyclerView.VERTICAL,
                false);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_button) {
            // hubType "apartment" is saved as apartment data and office data is cleared. Any other
            // type, including the office help entry, is saved as office data and apartment data is
            // cleared.
            if (adapter.selectedApartmentData.getHubType().equals("apartment")) {
                new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setApartmentData(adapter.selectedApartmentData);
                new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setOfficeData(null);
                mBottomSheetDialog.hide();
            }
            else {
                new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setApartmentData(null);
                new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setOfficeData(adapter.selectedApartmentData);
                mBottomSheetDialog.hide();
            }
            // Hub id -1 means the help entry, which opens AddNewApartmentActivity with isOffice
            // true. Any real hub opens UserRegistrationActivity. Both use the same slide
            // animation.
            if (adapter.selectedApartmentData.getHubId() !=-1) {


                FoodyBuddyApplication.getCurrentActivityContext().startActivity(new Intent(FoodyBuddyApplication.getCurrentActivityContext(), UserRegistrationActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            } else {

                getActivity().startActivity(new Intent(FoodyBuddyApplication.getCurrentActivityContext(), AddNewApartmentActivity.class).putExtra("isOffice", true));
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }

        }
    }
}
