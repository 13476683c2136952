/*
 * Shows the user's joined and pending private kitchens in two lists and lets them leave a joined
 * kitchen or cancel a pending request. onViewCreated builds the mappers and preferences, wires
 * both RecyclerViews and adapters, builds two bottom sheets, then fetches the kitchens behind a
 * progress dialog that userPrivateKitchenListener fills and hides. Tapping a row's more-options
 * stores selectedPosition and opens the matching sheet. A sheet action calls
 * PrivateKitchenBuyerOperationsMapper, and its success callback removes the row. selectedPosition
 * and isPendingKitchenRequest are shared between the sheet click and the asynchronous callback, so
 * they describe only the most recent selection.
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

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.JoinedKitchensAdapter;
import com.dortarel.chefbuddy.adapters.PendingKitchensAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.newmappers.PrivateKitchenBuyerOperationsMapper;
import com.dortarel.chefbuddy.newmappers.PrivateKitchenMapper;
import com.dortarel.chefbuddy.retrofit.responses.JoinKitchenResponse;
import com.dortarel.chefbuddy.retrofit.responses.LeaveKitchenResponse;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchen;
import com.dortarel.chefbuddy.retrofit.responses.UserPrivateKitchensResponse;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchensFoodyLandingPageActivity;
import com.dortarel.chefbuddy.utils.DividerItemDecoration;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class UserKitchensFragment extends Fragment {

    private RecyclerView joinedKitchensRecyclerView;
    private RecyclerView pendingKitchensRecyclerView;
    private JoinedKitchensAdapter joinedKitchensAdapter;
    private PendingKitchensAdapter pendingKitchensAdapter;
    private LinearLayoutManager mLayoutManager;
    private LinearLayoutManager mLayoutManager1;
    private View joinedKitchensView;
    private View pendingKitchensView;
    private BottomSheetDialog joinedKitchensBottomSheetDialog;
    private LinearLayout leaveKitchenLayout;
    private LinearLayout reportKitchenLayout;
    private BottomSheetDialog pendingKitchensBottomSheetDialog;
    private LinearLayout cancelKitchenRequestLayout;
    /**
     * Item index of the row whose sheet was opened; -1 means no selection. It is reset after a
     * successful edit.
     */
    private int selectedPosition = -1;
    /**
     * Tells handleKitchenEditSuccess which list to remove from: true after a cancel, false after a
     * leave.
     */
    private boolean isPendingKitchenRequest = false;
    private UserPrivateKitchensResponse kitchensResponse;
    private PrivateKitchenMapper privateKitchenMapper;
    private Preferences preferences;
    /**
     * Callbacks from the pending list. onExploreMore casts the host activity to
     * PrivateKitchensFoodyLandingPageActivity, so this fragment must be hosted by that activity or
     * the cast throws.
     */
    private PendingKitchensAdapter.OnViewClickListener viewClickListener = new PendingKitchensAdapter.OnViewClickListener() {
        @Override
        public void onExploreMore() {
            ((PrivateKitchensFoodyLandingPageActivity) getActivity()).discoverKitchens();
        }

        @Override
        public void onMoreOptions(int position) {
            // The adapter position is shifted down by one to get the item index. For example,
            // tapping position 3 stores 2, which cancelKitchenListener later reads with
            // getItem(2).
            selectedPosition = position - 1;
            // Hides the other sheet first so only one sheet is on screen.
            if (joinedKitchensBottomSheetDialog != null && joinedKitchensBottomSheetDialog.isShowing()) {
                joinedKitchensBottomSheetDialog.hide();
            }
            pendingKitchensBottomSheetDialog.show();
        }
    };
    private PrivateKitchenBuyerOperationsMapper buyerOperationsMapper;
    private JoinedKitchensAdapter.OnViewClickListener joinedMoreClickListener = new JoinedKitchensAdapter.OnViewClickListener() {
        @Override
        public void onMoreOptions(int position) {
            // Same one-off position shift as the pending list; position 1 maps to item 0 of the
            // joined adapter.
            selectedPosition = position - 1;
            if (pendingKitchensBottomSheetDialog != null && pendingKitchensBottomSheetDialog.isShowing()) {
                pendingKitchensBottomSheetDialog.hide();
            }
            joinedKitchensBottomSheetDialog.show();
        }
    };
    private PrivateKitchenMapper.UserPrivateKitchenListener userPrivateKitchenListener = new PrivateKitchenMapper.UserPrivateKitchenListener() {

        // Each part of the response is null-checked on its own, so a missing part is skipped
        // without blocking the others. The kitchen count is set before the pending items are
        // added, and the progress dialog is hidden even when the response is null.
        @Override
        public void onSuccess(UserPrivateKitchensResponse userPrivateKitchensResponse) {
            if (userPrivateKitchensResponse != null && userPrivateKitchensResponse.getUserPrivateKitchensData() != null) {
                if (userPrivateKitchensResponse.getUserPrivateKitchensData().getJoinedKitchens() != null)
                    joinedKitchensAdapter.addAll(userPrivateKitchensResponse.getUserPrivateKitchensData().getJoinedKitchens());
                if (userPrivateKitchensResponse.getUserPrivateKitchensData().getExploreData() != null && userPrivateKitchensResponse.getUserPrivateKitchensData().getExploreData().getKitchenCount() != null)
                    pendingKitchensAdapter.setKitchensCount(userPrivateKitchensResponse.getUserPrivateKitchensData().getExploreData().getKitchenCount());
                if (userPrivateKitchensResponse.getUserPrivateKitchensData().getPendingKitchens() != null)
                    pendingKitchensAdapter.addAll(userPrivateKitchensResponse.getUserPrivateKitchensData().getPendingKitchens());
            }
            FoodyBuddyApplication.hideProgressDialog();
        }

        @Override
        public void onError(String errorMessage) {

        }
    };
    /**
     * Result of a cancel-request call; the row is removed only when the response reports success
     * and a selection is still set.
     */
    private PrivateKitchenBuyerOperationsMapper.PrivateKitchenListener privateKitchenListener = new PrivateKitchenBuyerOperationsMapper.PrivateKitchenListener() {
        @Override
        public void onSuccess(JoinKitchenResponse joinKitchenResponse) {
            if (joinKitchenResponse != null) {
                if (joinKitchenResponse.getSuccess()) {
                    if (selectedPosition != -1) {
                        handleKitchenEditSuccess();
                    }
                }
            }
        }

        @Override
        public void onError(String errorMessage) {

        }
    };
    /**
     * Result of a leave call; same success and selection checks as the cancel result.
     */
    private PrivateKitchenBuyerOperationsMapper.LeaveKitchenListener leaveKitchenListener2 = new PrivateKitchenBuyerOperationsMapper.LeaveKitchenListener() {
        @Override
        public void onSuccess(LeaveKitchenResponse leaveKitchenResponse) {
            if (leaveKitchenResponse != null) {
                if (leaveKitchenResponse.getSuccess()) {
                    if (selectedPosition != -1) {
                        handleKitchenEditSuccess();
                    }
                }
            }
        }

        @Override
        public void onError(String errorMessage) {

        }
    };
    /**
     * Hides the sheet, then starts a leave call only if a row is selected and its item has an id.
     */
    private View.OnClickListener leaveKitchenListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            joinedKitchensBottomSheetDialog.hide();
            if (selectedPosition != -1) {
                if (joinedKitchensAdapter != null && joinedKitchensAdapter.getItem(selectedPosition) != null && joinedKitchensAdapter.getItem(selectedPosition).getId() != null) {
                    // Set to false before the call so the success callback removes the row from
                    // the joined list.
                    isPendingKitchenRequest = false;
                    buyerOperationsMapper.leaveKitchen(leaveKitchenListener2, joinedKitchensAdapter.getItem(selectedPosition).getId());
                }
            }
        }
    };
    /**
     * Only closes the sheet; no request is made.
     */
    private View.OnClickListener reportKitchenListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            joinedKitchensBottomSheetDialog.hide();
        }
    };
    private View.OnClickListener cancelKitchenListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pendingKitchensBottomSheetDialog.hide();
            // Only non-negative indexes proceed, and the item and its id must exist before
            // cancelKitchenRequest is called.
            if (selectedPosition >= 0) {
                if (pendingKitchensAdapter != null && pendingKitchensAdapter.getItem(selectedPosition) != null && pendingKitchensAdapter.getItem(selectedPosition).getId() != null) {
                    // Set to true so the success callback removes the row from the pending list.
                    isPendingKitchenRequest = true;
                    buyerOperationsMapper.cancelKitchenRequest(privateKitchenListener, pendingKitchensAdapter.getItem(selectedPosition).getId());
                }
            }
        }
    };

    /**
     * Gives each list its own vertical LinearLayoutManager, a fixed size, nested scrolling turned
     * off, and a divider drawn along the manager's orientation. Called once per view, from
     * setKitchensView.
     */
    private void adjustTheRecyclerViewAccordingly() {
        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        joinedKitchensRecyclerView.setLayoutManager(mLayoutManager);
        joinedKitchensRecyclerView.setHasFixedSize(true);
        joinedKitchensRecyclerView.setNestedScrollingEnabled(false);
        joinedKitchensRecyclerView.addItemDecoration(new DividerItemDecoration(joinedKitchensRecyclerView.getContext(), mLayoutManager.getOrientation()));

        mLayoutManager1 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        pendingKitchensRecyclerView.setLayoutManager(mLayoutManager1);
        pendingKitchensRecyclerView.setHasFixedSize(true);
        pendingKitchensRecyclerView.setNestedScrollingEnabled(false);
        pendingKitchensRecyclerView.addItemDecoration(new DividerItemDecoration(pendingKitchensRecyclerView.getContext(), mLayoutManager1.getOrientation()));
    }

    /**
     * The progress dialog shown here is hidden in userPrivateKitchenListener.onSuccess. The
     * request uses the stored access token and hub id.
     */
    private void getUserKitchens() {
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        privateKitchenMapper.getUserPrivateKitchen(userPrivateKitchenListener, preferences.getAccessToken(), preferences.getHubID());
    }

    /**
     * Removes the selected item from whichever list the last operation targeted, then redraws that
     * whole list. The bounds check needs count >= index + 1; with 3 items, index 2 is removed but
     * index 3 is skipped.
     */
    private void handleKitchenEditSuccess() {
        if (selectedPosition != -1) {
            if (!isPendingKitchenRequest) {
                if (joinedKitchensAdapter.getItemCount() >= (selectedPosition + 1)) {
                    // Removes by object, looked up through getItem, instead of by index.
                    joinedKitchensAdapter.getItems().remove(joinedKitchensAdapter.getItem(selectedPosition));
                    joinedKitchensAdapter.notifyDataSetChanged();
                }
            } else {
                if (pendingKitchensAdapter.getItemCount() >= (selectedPosition + 1)) {
                    pendingKitchensAdapter.getItems().remove(pendingKitchensAdapter.getItem(selectedPosition));
                    pendingKitchensAdapter.notifyDataSetChanged();
                }
            }
        }
        // Cleared whatever happened above, so a later callback does nothing until a new row is
        // chosen.
        selectedPosition = -1;
        isPendingKitchenRequest = false;
    }

    /**
     * Builds both sheets once per view. The joined sheet offers leave and report, the pending
     * sheet offers cancel. Layouts are inflated with no parent because the dialog becomes their
     * container.
     */
    private void setBottomSheetDialogs() {
        joinedKitchensBottomSheetDialog = new BottomSheetDialog(getActivity());
        joinedKitchensView = getLayoutInflater().inflate(R.layout.bottom_sheet_joined_kitchens, null);
        leaveKitchenLayout = joinedKitchensView.findViewById(R.id.leave_kitchen_layout);
        reportKitchenLayout = joinedKitchensView.findViewById(R.id.report_kitchen_layout);
        leaveKitchenLayout.setOnClickListener(leaveKitchenListener);
        reportKitchenLayout.setOnClickListener(reportKitchenListener);
        joinedKitchensBottomSheetDialog.setContentView(joinedKitchensView);
        //Bottom sheet for pending kitchens
        pendingKitchensBottomSheetDialog = new BottomSheetDialog(getActivity());
        pendingKitchensView = getLayoutInflater().inflate(R.layout.bottom_sheet_pending_kitchens, null);
        cancelKitchenRequestLayout = pendingKitchensView.findViewById(R.id.cancel_request);
        cancelKitchenRequestLayout.setOnClickListener(cancelKitchenListener);
        pendingKitchensBottomSheetDialog.setContentView(pendingKitchensView);
    }

    /**
     * Order matters: the RecyclerViews are looked up and configured before the adapters, built
     * with their more-options listeners, are attached.
     */
    private void setKitchensView(@NonNull View view) {
        pendingKitchensRecyclerView = view.findViewById(R.id.user_pending_kitchens_recyclerview);
        joinedKitchensRecyclerView = view.findViewById(R.id.user_joined_kitchens_recyclerview);
        adjustTheRecyclerViewAccordingly();
        joinedKitchensAdapter = new JoinedKitchensAdapter(getActivity(), joinedMoreClickListener);
        pendingKitchensAdapter = new PendingKitchensAdapter(getActivity(), viewClickListener);
        joinedKitchensRecyclerView.setAdapter(joinedKitchensAdapter);
        pendingKitchensRecyclerView.setAdapter(pendingKitchensAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_kitchens, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Mappers and preferences are created before getUserKitchens uses them. The adapters exist
        // before the fetch so onSuccess can fill them, and the sheets exist before any
        // more-options tap can show them.
        privateKitchenMapper = new PrivateKitchenMapper(getActivity());
        preferences = new Preferences(getActivity());
        kitchensResponse = new UserPrivateKitchensResponse();
        buyerOperationsMapper = new PrivateKitchenBuyerOperationsMapper(getActivity());
        setKitchensView(view);
        setBottomSheetDialogs();
        getUserKitchens();
    }

    @Override
    public void onDestroyView() {
        // Both sheets are dismissed before the view is torn down, so neither dialog stays open
        // after the view is gone.
        if (joinedKitchensBottomSheetDialog != null) {
            joinedKitchensBottomSheetDialog.dismiss();
        }
        if (pendingKitchensBottomSheetDialog != null) {
            pendingKitchensBottomSheetDialog.dismiss();
        }
        super.onDestroyView();
    }
}
