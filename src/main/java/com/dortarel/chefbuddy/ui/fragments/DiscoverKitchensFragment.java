/*
 * Shows one set of kitchens in two views, a paged carousel and a vertical list, both filled from a
 * single fetch issued once the view is created. onViewCreated builds the mappers, adapters and two
 * bottom-sheet dialogs, then calls getKitchens, and the kitchen listener stores the response so
 * setData can push the same kitchen list into both adapters. Taps on list rows record
 * selectedPosition and either send a join request straight away or open the joined or pending
 * sheet, whose actions send leave or cancel requests for the kitchen at that position. Successful
 * responses go through handleKitchenEditSuccess, which writes the new user status into both
 * adapters at selectedPosition and then resets it to -1.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.AllKitchensAdapter;
import com.dortarel.chefbuddy.adapters.PopularKitchensPagerAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.newmappers.PrivateKitchenBuyerOperationsMapper;
import com.dortarel.chefbuddy.newmappers.PrivateKitchenMapper;
import com.dortarel.chefbuddy.retrofit.responses.JoinKitchenResponse;
import com.dortarel.chefbuddy.retrofit.responses.LeaveKitchenResponse;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchensResponse;
import com.dortarel.chefbuddy.utils.DividerItemDecoration;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class DiscoverKitchensFragment extends Fragment {

    private ViewPager popularKitchensPager;
    private RecyclerView allKitchensRecyclerView;
    private PrivateKitchenMapper privateKitchenMapper;
    private PrivateKitchenBuyerOperationsMapper buyerOperationsMapper;
    private PrivateKitchensResponse kitchensResponse;
    private PopularKitchensPagerAdapter popularKitchensPagerAdapter;
    private AllKitchensAdapter allKitchensAdapter;
    private Preferences preferences;
    private LinearLayoutManager mLayoutManager;
    private BottomSheetDialog joinedKitchensBottomSheetDialog, pendingKitchensBottomSheetDialog;
    private View joinedKitchensView, pendingKitchensView;
    private LinearLayout leaveKitchenLayout, reportKitchenLayout, cancelKitchenRequestLayout;
    /**
     * Adapter position of the kitchen whose sheet is open or whose request was sent, with -1
     * meaning none. The response listeners read it when the response arrives, not when the request
     * is sent, so it is shared state between click handlers and network callbacks.
     */
    private int selectedPosition = -1;

    public DiscoverKitchensFragment() {}

    /**
     * Called once from onViewCreated. Calling it again would stack a second divider, because
     * addItemDecoration appends to the existing decorations.
     */
    private void adjustTheRecyclerViewAccordingly() {
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        allKitchensRecyclerView.setLayoutManager(mLayoutManager);
        allKitchensRecyclerView.setHasFixedSize(true);
        allKitchensRecyclerView.setNestedScrollingEnabled(false);
        allKitchensRecyclerView.addItemDecoration(new DividerItemDecoration(allKitchensRecyclerView.getContext(), mLayoutManager.getOrientation()));
    }

    /**
     * Builds both option sheets once per view: the joined sheet offers leave and report, and the
     * pending sheet offers cancel. When the fragment is not attached, nothing is built and both
     * dialog fields stay null, which the null checks in onDestroyView allow for.
     */
    private void setBottomSheetDialogs() {
        if(isAdded()) {
            joinedKitchensBottomSheetDialog = new BottomSheetDialog(getActivity());
            joinedKitchensView = getLayoutInflater().inflate(R.layout.bottom_sheet_joined_kitchens, null);
            leaveKitchenLayout = joinedKitchensView.findViewById(R.id.leave_kitchen_layout);
            reportKitchenLayout = joinedKitchensView.findViewById(R.id.report_kitchen_layout);
            leaveKitchenLayout.setOnClickListener(leaveKitchenListener);
            reportKitchenLayout.setOnClickListener(reportKitchenListener);
            joinedKitchensBottomSheetDialog.setContentView(joinedKitchensView);

            pendingKitchensBottomSheetDialog = new BottomSheetDialog(getActivity());
            pendingKitchensView = getLayoutInflater().inflate(R.layout.bottom_sheet_pending_kitchens, null);
            cancelKitchenRequestLayout = pendingKitchensView.findViewById(R.id.cancel_request);
            cancelKitchenRequestLayout.setOnClickListener(cancelKitchenListener);
            pendingKitchensBottomSheetDialog.setContentView(pendingKitchensView);
        }
    }

    /**
     * Hides the pending sheet, then cancels the request for the kitchen at selectedPosition. The
     * reply goes to privateKitchenListener, the same listener used for joins, so the status it
     * returns is written into the row. No request is sent if the adapter, the item or its id is
     * null.
     */
    private View.OnClickListener cancelKitchenListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(isAdded()){
                pendingKitchensBottomSheetDialog.hide();
                if(allKitchensAdapter != null && allKitchensAdapter.getItem(selectedPosition) != null && allKitchensAdapter.getItem(selectedPosition).getId() != null){
                    buyerOperationsMapper.cancelKitchenRequest(privateKitchenListener, allKitchensAdapter.getItem(selectedPosition).getId());
                }
            }
        }
    };

    /**
     * Only closes the sheet; no request is made for a report.
     */
    private View.OnClickListener reportKitchenListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            joinedKitchensBottomSheetDialog.hide();
        }
    };

    /**
     * Hides the joined sheet and sends a leave request for the selected kitchen. The reply is
     * handled by leaveKitchenRequestListener, which clears that row's status to an empty string.
     */
    private View.OnClickListener leaveKitchenListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(isAdded()){
                joinedKitchensBottomSheetDialog.hide();
                if(allKitchensAdapter != null && allKitchensAdapter.getItem(selectedPosition) != null && allKitchensAdapter.getItem(selectedPosition).getId() != null){
                    buyerOperationsMapper.leaveKitchen(leaveKitchenRequestListener, allKitchensAdapter.getItem(selectedPosition).getId());
                }
            }
        }
    };

    /**
     * Runs only when the response holds a non-empty kitchen list, so an empty or missing list
     * leaves both views showing their previous content. Both adapters receive the same list, so
     * index n in the pager and index n in the list refer to the same kitchen.
     */
    private void setData(){
        if(isAdded() && kitchensResponse != null && kitchensResponse.getData() != null && kitchensResponse.getData().getKitchens() != null && !kitchensResponse.getData().getKitchens().isEmpty()){
            popularKitchensPagerAdapter.setKitchens(kitchensResponse.getData().getKitchens());
            if(allKitchensAdapter != null && allKitchensAdapter.getItems() != null){
                // The list is cleared before addAll so that a repeated fetch replaces the rows
                // instead of appending to them.
                allKitchensAdapter.clear();
            }
            allKitchensAdapter.addAll(kitchensResponse.getData().getKitchens());
        }
    }

    /**
     * Shows the app-wide loading dialog, then requests kitchens using the stored access token and
     * hub id, with "0" and "" as the last two arguments. Both callbacks of kitchenListener hide
     * the dialog again.
     */
    public void getKitchens() {
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        privateKitchenMapper.getPrivateKitchen(kitchenListener, preferences.getAccessToken(), preferences.getHubID(), "0", "");
    }

    /**
     * The progress dialog is hidden on both outcomes. On error, the earlier data stays on screen
     * and no message is shown.
     */
    private PrivateKitchenMapper.PrivateKitchenListener kitchenListener = new PrivateKitchenMapper.PrivateKitchenListener() {
        @Override
        public void onSuccess(PrivateKitchensResponse kitchensResponse) {
            FoodyBuddyApplication.hideProgressDialog();
            // The qualified this assigns the field rather than the parameter, which shadows it.
            DiscoverKitchensFragment.this.kitchensResponse = kitchensResponse;
            setData();
        }

        @Override
        public void onError(String message) {
            FoodyBuddyApplication.hideProgressDialog();
        }
    };

    /**
     * A join request is sent directly without opening a sheet. The two more-options handlers hide
     * the other sheet before showing theirs, so only one sheet is visible at a time.
     */
    private AllKitchensAdapter.OnViewClickListener viewClickListener = new AllKitchensAdapter.OnViewClickListener() {
        @Override
        public void onJoinKitchenRequest(int position) {
            if (isAdded()) {
                selectedPosition = position;
                buyerOperationsMapper.joinPrivateKitchen(privateKitchenListener, allKitchensAdapter.getItem(selectedPosition).getId());
            }
        }

        @Override
        public void onMoreOptionsJoinedKitchenRequest(int position) {
            selectedPosition = position;
            if(pendingKitchensBottomSheetDialog != null && pendingKitchensBottomSheetDialog.isShowing()){
                pendingKitchensBottomSheetDialog.hide();
            }
            joinedKitchensBottomSheetDialog.show();

        }

        @Override
        public void onMoreOptionsPendingKitchenRequest(int position) {
            selectedPosition = position;
            if(joinedKitchensBottomSheetDialog != null && joinedKitchensBottomSheetDialog.isShowing()){
                joinedKitchensBottomSheetDialog.hide();
            }
            pendingKitchensBottomSheetDialog.show();
        }
    };

    /**
     * Sets the row's user status, redraws only that row and mirrors the status into the pager at
     * the same index. selectedPosition is reset to -1 even when the update is skipped, so the
     * listeners' -1 check ignores any later reply. For example, a join on row 2 that returns
     * status 1 gives row 2 the status "1" and leaves selectedPosition at -1.
     */
    public void handleKitchenEditSuccess(String status, int position) {
        if(position != -1 && isAdded()) {
            allKitchensAdapter.getItem(position).setUserStatus(status);
            allKitchensAdapter.notifyItemChanged(position);
            popularKitchensPagerAdapter.updateItem(status, position);
        }
        selectedPosition = -1;
    }

    private PrivateKitchenBuyerOperationsMapper.PrivateKitchenListener privateKitchenListener = new PrivateKitchenBuyerOperationsMapper.PrivateKitchenListener() {
        @Override
        public void onSuccess(JoinKitchenResponse joinKitchenResponse) {
            if (isAdded()) {
                // Only a successful response with a non-null status changes the UI; failed
                // responses and onError leave the row as it was. Concatenating with "" turns the
                // status into the String that handleKitchenEditSuccess expects.
                if (joinKitchenResponse != null && joinKitchenResponse.getSuccess() && joinKitchenResponse.getData() != null && joinKitchenResponse.getData().getPrivateKitchenUser() != null && joinKitchenResponse.getData().getPrivateKitchenUser().getStatus() != null) {
                    if (selectedPosition != -1) {
                        handleKitchenEditSuccess(joinKitchenResponse.getData().getPrivateKitchenUser().getStatus() + "", selectedPosition);
                    }
                }
            }
        }

        @Override
        public void onError(String message) {

        }
    };

    /**
     * A successful leave clears the selected row's status to an empty string.
     */
    private PrivateKitchenBuyerOperationsMapper.LeaveKitchenListener leaveKitchenRequestListener = new PrivateKitchenBuyerOperationsMapper.LeaveKitchenListener() {
        @Override
        public void onSuccess(LeaveKitchenResponse joinKitchenResponse) {
            if (isAdded()) {
                if (joinKitchenResponse != null && joinKitchenResponse.getSuccess()) {
                    if (selectedPosition != -1) {
                        handleKitchenEditSuccess("", selectedPosition);
                    }
                }
            }
        }

        @Override
        public void onError(String message) {

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Both sheets are dismissed with the view because they were built for it; onViewCreated builds
     * new ones.
     */
    @Override
    public void onDestroyView() {
        if (joinedKitchensBottomSheetDialog != null) {
            joinedKitchensBottomSheetDialog.dismiss();
        }
        if (pendingKitchensBottomSheetDialog != null) {
            pendingKitchensBottomSheetDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_discover_kitchens, container, false);
    }

    /**
     * Registers the activity again as the application's current context, which getKitchens reads
     * for its loading string.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            FoodyBuddyApplication.setCurrentActvityContext(getActivity());
        }
    }

    /**
     * The order matters: the mappers, preferences and both adapters must exist before getKitchens,
     * because its callback writes into the adapters through setData. The pager padding is in
     * pixels, and with clipToPadding off the neighbouring pages show in the side padding.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (isAdded()) {
            FoodyBuddyApplication.setCurrentActvityContext(getActivity());
            privateKitchenMapper = new PrivateKitchenMapper(getActivity());
            preferences = new Preferences(getActivity());
            // An empty response makes setData find no list until the fetch returns.
            kitchensResponse = new PrivateKitchensResponse();
            buyerOperationsMapper = new PrivateKitchenBuyerOperationsMapper(getActivity());
            popularKitchensPager = view.findViewById(R.id.popular_kitchens_pager);
            allKitchensRecyclerView = view.findViewById(R.id.all_kitchens_recyclerview);
            popularKitchensPager.setClipToPadding(false);
            popularKitchensPager.setPadding(80, 40, 80, 100);
            popularKitchensPager.setPageMargin(40);

            adjustTheRecyclerViewAccordingly();
            allKitchensAdapter = new AllKitchensAdapter(getActivity(), viewClickListener, true);
            allKitchensRecyclerView.setAdapter(allKitchensAdapter);
            popularKitchensPagerAdapter = new PopularKitchensPagerAdapter(getActivity(), getChildFragmentManager());
            popularKitchensPager.setAdapter(popularKitchensPagerAdapter);
            setBottomSheetDialogs();
            getKitchens();
        }
    }
}
