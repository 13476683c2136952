/*
 * Lets the user pick locality hubs for their city and hands the chosen ids and names to the
 * hosting activity. On view creation it requests the hubs over Retrofit and fills a RecyclerView
 * adapter. Each selection change rebuilds the selected id and name lists, pushes them through
 * DataCommunication and enables or disables the proceed button. A search screen opened for result
 * can return more hubs, which are matched by id and marked selected in the loaded list. On
 * proceed, the selected localities are merged with the apartment lists held by the host and passed
 * through OnResidencyDataPass.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenResidenciesAdapter;
import com.dortarel.chefbuddy.adapters.PrivateKitchenSelectedResidencyAdapter;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenApiCilent;
import com.dortarel.chefbuddy.retrofit.pojo.HubsGroup;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenGroupsData;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenSearchResidency;
import com.dortarel.chefbuddy.ui.interfaces.DataCommunication;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PrivateKitchenResidenciesFragment extends Fragment {
    /**
     * Hub type sent to getPKGroups alongside the city id.
     */
    private final String HUB_TYPE_LOCALITY = "locality";
    private RecyclerView apartmentRecyclerView;
    private RecyclerView selectedApartmentRecyclerView;
    private LinearLayout selectedApartmentsLayout;
    private List<HubsGroup> apartmentList;
    public PrivateKitchenResidenciesAdapter apartmentAdapter;
    public PrivateKitchenSelectedResidencyAdapter selectedApartmentAdapter;
    private Button proceedBtn;
    /**
     * Parallel lists: index i of the id list and of the name list describe the same selected hub.
     * Both are rebuilt from scratch on every selection change.
     */
    private List<String> selectedIdList = new ArrayList<>();
    private List<String> selectedNameList = new ArrayList<>();
    /**
     * Both are set in onAttach from the host context; the selection handler and the proceed button
     * call through them.
     */
    public OnResidencyDataPass dataPasser;
    public DataCommunication callback;
    /**
     * Matched in onActivityResult to recognise results coming back from the search screen.
     */
    private final int SEARCH_REQUEST_CODE = 2;
    private TextView searchTextView;
    /**
     * Filled from the search screen's result in onActivityResult.
     */
    private List<HubsGroup> selectedApartmentsFromSearchList;
    /**
     * Set from the adapter callback; it refers to the adapter's list object, so clearing
     * selectedItems also empties it.
     */
    private List<HubsGroup> selectedApartmentFromOriginalList;
    private List<HubsGroup> totalSelectedApartmentList;
    /**
     * Replaced with a new list on every filterSearch call.
     */
    private List<HubsGroup> searchData;

    /**
     * Implemented by the host activity; receives the final id list and the matching name list, in
     * the same order.
     */
    public interface OnResidencyDataPass {
        void onResidencyDataPass(List<String> data, List<String> data1);

    }

    /**
     * Case-insensitive substring filter over hub names that keeps the input order; e.g. "Park"
     * matches both "Green park" and "PARKVIEW".
     */
    private List<HubsGroup> filterSearch(List<HubsGroup> apartmentList, String subString) {
        searchData = new ArrayList<>();
        for (int i = 0; i < apartmentList.size(); i++) {
            if (apartmentList.get(i).getName().toLowerCase().contains(subString.toLowerCase())) {
                searchData.add(apartmentList.get(i));
            }
        }
        return searchData;
    }

    /**
     * Loads the city's locality hubs and builds the selectable list. The city id falls back to ""
     * when the fragment has no activity. The progress dialog is dismissed once the response
     * arrives or the request fails.
     */
    private void getPKGroups() {
        Retrofit retrofit = PrivateKitchenApiCilent.getClient(getActivity());
        PrivateKitchenSetupService dataService = retrofit.create(PrivateKitchenSetupService.class);
        String userCityId = getActivity() != null ? new Preferences(getActivity()).getCityId() : "";
        Call<PrivateKitchenGroupsData> nearbyPrivateKitchens = dataService.getPKGroups(userCityId, HUB_TYPE_LOCALITY);
        // Logs the full request URL before the call is queued.
        CustomLog.e("Chef Buddy", nearbyPrivateKitchens.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Fetching All Localities");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        nearbyPrivateKitchens.enqueue(new Callback<PrivateKitchenGroupsData>() {
            @Override
            public void onResponse(Call<PrivateKitchenGroupsData> call, Response<PrivateKitchenGroupsData> response) {
                // A body is required and its code field must be 200; an HTTP success carrying
                // another code takes the error branch, which logs the body's message, or the HTTP
                // status message when there is no body.
                if (response.body() != null && response.body().getCode() == 200) {
                    // An empty hub list shows a toast instead of building an adapter, so
                    // apartmentList keeps its earlier value and onActivityResult can only match
                    // against that.
                    if (response.body().getDataGroups().getHubsGroups().size() > 0) {
                        apartmentList = response.body().getDataGroups().getHubsGroups();
                        // The adapter reports the whole current selection on every change;
                        // selectedArr decides whether anything is selected and selectedItems holds
                        // the chosen hubs.
                        apartmentAdapter = new PrivateKitchenResidenciesAdapter(getContext(), new PrivateKitchenResidenciesAdapter.OnApartmentSelectedListener() {
                            @Override
                            public void onItemClick(ArrayList<Integer> selectedArr, List<HubsGroup> selectedItems, int adapterPosition) {

                                // for updating resident's selected list for the time, we are on residency tab
                                selectedApartmentFromOriginalList = selectedItems;

                                // At least one hub selected: enable the proceed button, colour it
                                // as active and republish the selection.
                                if (selectedArr.size() > 0) {
                                    proceedBtn.setClickable(true);
                                    proceedBtn.setEnabled(true);
                                    proceedBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.private_kitchen_tutorial_button_color));


                                    // Cleared first so the lists mirror selectedItems exactly
                                    // instead of accumulating across taps; e.g. selecting A then B
                                    // yields [A, B], not [A, A, B].
                                    selectedIdList.clear();
                                    selectedNameList.clear();
                                    for (int i = 0; i < selectedItems.size(); i++) {
                                        selectedIdList.add(selectedItems.get(i).getId());
                                        selectedNameList.add(selectedItems.get(i).getName());
                                    }
                                    // Keeps the host's residency lists in step with the current
                                    // selection.
                                    callback.addToResidencyList(selectedIdList, selectedNameList);
                                    // A new listener replaces the previous one on each selection
                                    // change; it reads the fields at click time, so it uses the
                                    // latest selection.
                                    proceedBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            CustomLog.e("Sam >>>", "callback.getApartmentIdList() : " + callback.getApartmentIdList().toString());
                                            CustomLog.e("Sam >>>", "callback.getApartmentNameList() : " + callback.getApartmentNameList().toString());
                                            CustomLog.e("Sam >>>", "selectedIdList : " + selectedIdList.toString());
                                            CustomLog.e("Sam >>>", "selectedNameList : " + selectedNameList.toString());

                                            List<String> apartmentIdList = callback.getApartmentIdList();
                                            List<String> apartmentNameList = callback.getApartmentNameList();
                                            // Copies are built so appending the host's apartment
                                            // lists does not grow selectedIdList or
                                            // selectedNameList. The result puts localities first,
                                            // then apartments; e.g. [L1, L2] plus [A1] gives [L1,
                                            // L2, A1].
                                            List<String> passIdList = new ArrayList<>(selectedIdList);
                                            List<String> passNameList = new ArrayList<>(selectedNameList);
                                            passIdList.addAll(apartmentIdList);
                                            passNameList.addAll(apartmentNameList);

                                            dataPasser.onResidencyDataPass(passIdList, passNameList);
                                        }
                                    });
                                } else {
                                    // Nothing selected: clear every selection list, push the empty
                                    // selection to the host, hide the selected panel and disable
                                    // the button with its default colour.
                                    selectedItems.clear();
                                    selectedIdList.clear();
                                    selectedNameList.clear();
                                    callback.addToResidencyList(selectedIdList, selectedNameList);

                                    selectedApartmentsLayout.setVisibility(View.GONE);
                                    proceedBtn.setClickable(false);
                                    proceedBtn.setEnabled(false);
                                    proceedBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.private_kitchen_choose_plan_btn_default));
                                }
                            }
                        });
                        // The adapter is filled before it is attached to the list.
                        apartmentAdapter.addAll(apartmentList);
                        apartmentRecyclerView.setAdapter(apartmentAdapter);
                        progressDialog.dismiss();
                        // Closes the raw OkHttp body once the data has been read; any exception
                        // from closing is ignored.
                        try {
                            if (response.raw().body() != null) {
                                response.raw().body().close();
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        progressDialog.dismiss();
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "No Apartments Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    progressDialog.dismiss();
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Unable to fetch Apartments", Toast.LENGTH_SHORT).show();
                    }
                    Log.e("PK Apartments Not Found", response.body() != null ? response.body().getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<PrivateKitchenGroupsData> call, Throwable t) {
                // On network failure the dialog is dismissed and the error is only logged; no
                // toast is shown.
                progressDialog.dismiss();
                Log.e("Error Getting Hubs: ", t.toString());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the search screen with RESULT_OK are handled; a cancelled search
        // leaves selections unchanged.
        if (requestCode == SEARCH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            CustomLog.e("Sam >>>", "Locality result : " + SEARCH_REQUEST_CODE);
            // The search screen returns the chosen hubs as a serialized list under this key.
            selectedApartmentsFromSearchList = (List<HubsGroup>) data.getSerializableExtra("SelectedFromSearchList");
            int loopCount = 0;
            // Matching needs the loaded list; if the hubs have not arrived yet, the search result
            // is stored but not applied.
            if (apartmentList != null && selectedApartmentsFromSearchList != null && selectedApartmentsFromSearchList.size() > 0) {
                CustomLog.e("Sam >>>", "selectedLocalitiesFromSearchList.size : " + selectedApartmentsFromSearchList.size());
                int found = 0;
                // Nested scan by id: for each loaded hub the inner loop stops at the first search
                // hub with the same id, marks it selected and refreshes its row. The outer loop
                // ends once matches equal the number returned; e.g. three search hubs found at
                // rows 0, 4 and 7 end the scan after row 7. loopCount only counts comparisons for
                // the log.
                for (int i = 0; i < apartmentList.size(); i++) {
                    for (int j = 0; j < selectedApartmentsFromSearchList.size(); j++) {
                        loopCount = loopCount + 1;
                        if (apartmentList.get(i).getId().equals(selectedApartmentsFromSearchList.get(j).getId())) {
                            found = found + 1;
                            apartmentList.get(i).setSelected(true);
                            apartmentAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                    if (found >= selectedApartmentsFromSearchList.size())
                        break;
                }
            }
            CustomLog.e("Sam >>>", "loopCount : " + loopCount);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host implements OnResidencyDataPass and
        // DataCommunication.
        dataPasser = (OnResidencyDataPass) context;
        callback = (DataCommunication) context;
    }

    public PrivateKitchenResidenciesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the views, gives both lists vertical linear layouts, starts loading the hubs and
        // wires the search entry.
        View view = inflater.inflate(R.layout.private_kitchen_groups_residencies_layout, container, false);
        selectedApartmentsLayout = (LinearLayout) view.findViewById(R.id.selected_apartments_layout);
        apartmentRecyclerView = (RecyclerView) view.findViewById(R.id.list_groups);
        selectedApartmentRecyclerView = (RecyclerView) view.findViewById(R.id.selected_apartments_list);
        searchTextView = (TextView) view.findViewById(R.id.search_text_view);
        proceedBtn = (Button) view.findViewById(R.id.private_kitchen_add_groups_btn);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        apartmentRecyclerView.setLayoutManager(layoutManager);
        apartmentRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off so this list scrolls with its parent rather than on its own.
        apartmentRecyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        selectedApartmentRecyclerView.setLayoutManager(layoutManager1);
        selectedApartmentRecyclerView.setHasFixedSize(true);

        // The request starts only after the list and button fields are bound, because its
        // callbacks use them.
        getPKGroups();
        searchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), PrivateKitchenSearchResidency.class);
                // The fragment's own startActivityForResult routes the result back to this
                // fragment's onActivityResult with SEARCH_REQUEST_CODE.
                startActivityForResult(i, SEARCH_REQUEST_CODE);
            }
        });
        return view;
    }

}
