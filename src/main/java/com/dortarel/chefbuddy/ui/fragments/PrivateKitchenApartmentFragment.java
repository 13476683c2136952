/*
 * Fetches the apartment hub groups for the stored city, lists them, and sends the user's chosen
 * apartments to the host activity. onAttach casts the host to OnDataPass and DataCommunication.
 * onCreateView binds the views, sets up both lists and starts getPKGroups. The response builds the
 * adapter, whose selection listener rebuilds selectedIdList and selectedNameList, reports them
 * through callback and wires the proceed button. When that button is clicked, the apartments are
 * joined with the host's residencies and handed to dataPasser. Picks made in the search activity
 * come back through onActivityResult, which marks the matching rows.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.dortarel.chefbuddy.adapters.PrivateKitchenApartmentAdapter;
import com.dortarel.chefbuddy.adapters.PrivateKitchenSelectedApartmentAdapter;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenApiCilent;
import com.dortarel.chefbuddy.retrofit.pojo.HubsGroup;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenGroupsData;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenSearchApartments;
import com.dortarel.chefbuddy.ui.interfaces.DataCommunication;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenApartmentFragment extends Fragment {

    private RecyclerView apartmentRecyclerView;
    private RecyclerView selectedApartmentRecyclerView;
    private LinearLayout selectedApartmentsLayout;
    private TextView searchTextView;
    private Button proceedBtn;
    /**
     * Sent with the city id as the hub type argument of the group request.
     */
    private final String HUB_TYPE_APARTMENT = "apartment";
    /**
     * Set only from the search activity's result extra.
     */
    private List<HubsGroup> selectedApartmentsFromSearchList;
    public PrivateKitchenApartmentAdapter apartmentAdapter;
    public PrivateKitchenSelectedApartmentAdapter selectedApartmentAdapter;
    /**
     * Server list shared by the adapter, the search intent and onActivityResult; stays null until
     * a response with at least one group arrives.
     */
    private List<HubsGroup> apartmentList;
    /**
     * Both host references are assigned in onAttach and used from the adapter and button
     * listeners.
     */
    public OnDataPass dataPasser;
    public DataCommunication callback;
    private List<String> allSelectedHubsIdList = new ArrayList<>();
    /**
     * Parallel to selectedNameList, so index i of each describes the same hub; both are rebuilt on
     * every selection change.
     */
    private List<String> selectedIdList = new ArrayList<>();
    private List<String> selectedNameList = new ArrayList<>();
    /**
     * onActivityResult matches this code to recognise the search activity's answer.
     */
    private final int SEARCH_REQUEST_CODE = 1;

    /**
     * Shows a spinner, then queues the call; every branch of onResponse and onFailure dismisses
     * it. Without an activity, the city id falls back to an empty string.
     */
    private void getPKGroups() {
        PrivateKitchenSetupService service = PrivateKitchenApiCilent.getClient(getActivity()).create(PrivateKitchenSetupService.class);
        String cityId = getActivity() != null ? new Preferences(getActivity()).getCityId() : "";
        Call<PrivateKitchenGroupsData> call = service.getPKGroups(cityId, HUB_TYPE_APARTMENT);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Fetching All Apartments");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<PrivateKitchenGroupsData>() {
            @Override
            public void onResponse(Call<PrivateKitchenGroupsData> call, Response<PrivateKitchenGroupsData> response) {
                // Needs both a body and a code of 200 inside that body; an HTTP success with
                // another body code takes the error branch.
                if (response.body() != null && response.body().getCode() == 200) {
                    // With zero groups, apartmentList and the adapter are left as they were and
                    // only a toast is shown.
                    if (response.body().getDataGroups().getHubsGroups().size() > 0) {
                        apartmentList = response.body().getDataGroups().getHubsGroups();
                        apartmentAdapter = new PrivateKitchenApartmentAdapter(apartmentList, getContext(), new PrivateKitchenApartmentAdapter.OnApartmentSelectedListener() {
                            @Override
                            public void onItemClick(ArrayList<Integer> selectableList, List<HubsGroup> hubsGroupList, int position) {
                                // A non-empty selectableList means at least one row is selected;
                                // the ids and names are then rebuilt from hubsGroupList.
                                if (selectableList.size() > 0) {
                                    proceedBtn.setClickable(true);
                                    proceedBtn.setEnabled(true);
                                    proceedBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                                    // Clearing before refilling keeps the lists equal to the
                                    // adapter's current selection instead of piling up. For
                                    // example, picking A and then B yields ids [A, B], not [A, A,
                                    // B].
                                    selectedIdList.clear();
                                    selectedNameList.clear();
                                    for (int i = 0; i < hubsGroupList.size(); i++) {
                                        selectedIdList.add(hubsGroupList.get(i).getId());
                                        selectedNameList.add(hubsGroupList.get(i).getName());
                                    }
                                    // The same list objects are passed on each time, which is why
                                    // the click handler copies them before appending.
                                    callback.addToApartmentList(selectedIdList, selectedNameList);
                                    // The listener is replaced on every selection and reads the
                                    // lists at click time, so it always sends the latest picks.
                                    proceedBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List<String> residencyIdList = callback.getResidencyIdList();
                                            List<String> residencyNameList = callback.getResidencyNameList();
                                            // Copies keep the residency entries out of the
                                            // selection lists. For example, apartments [a1, a2]
                                            // plus residencies [r1] pass [a1, a2, r1], with names
                                            // in the same order.
                                            List<String> passIdList = new ArrayList<>(selectedIdList);
                                            List<String> passNameList = new ArrayList<>(selectedNameList);
                                            passIdList.addAll(residencyIdList);
                                            passNameList.addAll(residencyNameList);
                                            dataPasser.onDataPass(passIdList, passNameList);
                                        }
                                    });
                                } else {
                                    // Also empties the list handed over by the adapter before the
                                    // cleared selection is reported to the host.
                                    hubsGroupList.clear();
                                    selectedIdList.clear();
                                    selectedNameList.clear();
                                    callback.addToApartmentList(selectedIdList, selectedNameList);
                                    selectedApartmentsLayout.setVisibility(View.GONE);
                                    // The listener set earlier stays attached, but a disabled
                                    // button does not fire it.
                                    proceedBtn.setClickable(false);
                                    proceedBtn.setEnabled(false);
                                    proceedBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.private_kitchen_choose_plan_btn_default));
                                }
                            }
                        });
                        apartmentRecyclerView.setAdapter(apartmentAdapter);
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), "No Apartments Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), "Unable to fetch Apartments", Toast.LENGTH_SHORT).show();
                    // Logs the body's message when a body exists, otherwise the HTTP status code.
                    Log.e("PK Apartments Not Found", response.body() != null ? String.valueOf(response.body().getMessage()) : String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<PrivateKitchenGroupsData> call, Throwable t) {
                // A network failure only dismisses the spinner and logs; no toast is shown.
                progressDialog.dismiss();
                Log.e("Error Getting Hubs: ", t.toString());
            }
        });
    }

    /**
     * For each apartment, scans the search picks for an equal id; on the first match it marks the
     * row selected, refreshes it and stops scanning the picks. The outer loop ends once every pick
     * has been found. For example, with 10 apartments and picks matching rows 1 and 3, rows 4 to 9
     * are never checked. Rows are only set to selected here, never cleared.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int i, j;
        int mFoundNumberForSelectedSearchedItems = 0;
        int mSearchedItemLoopCounter = 0;
        if (requestCode == SEARCH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            selectedApartmentsFromSearchList = (List<HubsGroup>) data.getSerializableExtra("SelectedFromSearchList");
            CustomLog.e("Alex >>>", "on ActivityResult : 1");
            // Does nothing if the list never loaded or the search returned no picks.
            if ((apartmentList != null)&&(selectedApartmentsFromSearchList != null)&&(selectedApartmentsFromSearchList.size() > 0)) {
                CustomLog.e("Alex >>>", "selectedApartmentsFromSearchList.size : " + selectedApartmentsFromSearchList.size());

                for (i = 0; i < apartmentList.size(); i++) {//Searching in all apartment list items
                    for (j = 0; j < selectedApartmentsFromSearchList.size(); j++) {
                        // Counts id comparisons; this count is only logged.
                        mSearchedItemLoopCounter++;
                        if (apartmentList.get(i).getId().equals(selectedApartmentsFromSearchList.get(j).getId())) {
                            apartmentList.get(i).setSelected(true);
                            apartmentAdapter.notifyItemChanged(i);
                            mFoundNumberForSelectedSearchedItems++;
                            break;
                        }
                    }
                    if (mFoundNumberForSelectedSearchedItems >= selectedApartmentsFromSearchList.size()) {
                        break;
                    }
                }
            }
            CustomLog.e("Alex >>>", "loopCount : " + mSearchedItemLoopCounter);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement both OnDataPass and DataCommunication, otherwise these casts
        // throw ClassCastException.
        this.dataPasser = (OnDataPass) context;
        this.callback = (DataCommunication) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.private_kitchen_groups_apartments_layout, container, false);
        selectedApartmentsLayout = (LinearLayout) v.findViewById(R.id.selected_apartments_layout);
        apartmentRecyclerView = (RecyclerView) v.findViewById(R.id.list_groups);
        selectedApartmentRecyclerView = (RecyclerView) v.findViewById(R.id.selected_apartments_list);
        searchTextView = (TextView) v.findViewById(R.id.search_text_view);
        proceedBtn = (Button) v.findViewById(R.id.private_kitchen_add_groups_btn);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        apartmentRecyclerView.setLayoutManager(layoutManager);
        apartmentRecyclerView.setHasFixedSize(true);
        apartmentRecyclerView.setNestedScrollingEnabled(false);

        final LinearLayoutManager selectedApartmentLayoutManager = new LinearLayoutManager(getContext());
        selectedApartmentRecyclerView.setLayoutManager(selectedApartmentLayoutManager);
        selectedApartmentRecyclerView.setHasFixedSize(true);

        // Called after the views are bound, because the response handler uses
        // apartmentRecyclerView and proceedBtn.
        getPKGroups();

        searchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PrivateKitchenSearchApartments.class);
                // Sends the list as loaded so far; it is null if no groups have arrived yet.
                intent.putExtra("apartmentList", (Serializable) apartmentList);
                startActivityForResult(intent, SEARCH_REQUEST_CODE);
            }
        });
        SharedPreferences preferences = getActivity().getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        preferences.contains("Selected_Residencies");
        return v;
    }

    /**
     * The id and name lists are parallel, with the selected apartments first and the host's
     * residencies after them.
     */
    public interface OnDataPass {
        public void onDataPass(List<String> idList, List<String> nameList);
    }
}
