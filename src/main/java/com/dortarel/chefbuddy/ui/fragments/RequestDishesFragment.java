/*
 * Shows the request-side list of menu dishes inside a parent MenuFragment, which pushes rows in
 * through sendListData and updateData and takes changes back through updateListAndFragments or
 * fetchMenuData. Each time data arrives, the parent's areRequestEnabled flag decides whether the
 * RecyclerView or a "requests disabled" panel is visible. Long-pressing a row opens
 * MenuOptionsDialog, whose listener starts the edit, delete, hide, unhide or cost-edit flows. Hide
 * and unhide store the dish and its position in fields so the asynchronous status callback can
 * patch that row. A bottom sheet, built in findViews and dismissed in onDestroyView, offers
 * manage-requests and bulk hide or unhide screens.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.MenuDishesAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.BuddyDishDetailsResponse;
import com.dortarel.chefbuddy.newmappers.BuddyDishDetailsMapper;
import com.dortarel.chefbuddy.newmappers.ChangeMenuHideStatusMapper;
import com.dortarel.chefbuddy.newmappers.DeleteDishMapper;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.ui.dialogs.MenuOptionsDialog;
import com.dortarel.chefbuddy.ui.dialogs.PriceChangeErrorDialog;
import com.dortarel.chefbuddy.ui.interfaces.MenuEvents;
import com.dortarel.chefbuddy.utils.DividerItemDecoration;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class RequestDishesFragment extends BaseFragment implements MenuEvents, View.OnClickListener {
    private RecyclerView recyclerView;
    private MenuDishesAdapter menuDishesAdapter;
    /**
     * Last list handed over by sendListData; the bulk hide and unhide screens receive this same
     * list, so it is empty until the parent first sends data.
     */
    private ArrayList<MenuDish> menuDishArrayList;
    private LinearLayout requestDisabledLayout, hideDishesLayout, unhideDishesLayout;
    private BottomSheetDialog mBottomSheetDialog;
    private View sheetView;
    private RelativeLayout manageRequestsLayout;
    /**
     * Dish and position of the latest hide or unhide request, read back by the status callback;
     * mPosition stays -1 until the first such request, and the callback does nothing while it is
     * -1.
     */
    private MenuDish mMenuDishData;
    private int mPosition = -1;


    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_request_dishes,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting with an empty list gives the bottom-sheet actions a non-null list even before
        // sendListData runs.
        menuDishArrayList = new ArrayList<>();
        findViews(view);
        setRecycleView(view);
    }

    private void findViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.menu_recycler_view);
        requestDisabledLayout = (LinearLayout) view.findViewById(R.id.menu_no_apartments_enabled_layout);
        // The sheet is built once per view and only hidden here; manageRequests shows it later,
        // and the sheet's rows are looked up in sheetView rather than in the fragment layout.
        mBottomSheetDialog = new BottomSheetDialog(getActivity());
        sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_manage_requests, null);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.hide();
        manageRequestsLayout = (RelativeLayout) sheetView.findViewById(R.id.manage_reqs);
        hideDishesLayout = (LinearLayout) sheetView.findViewById(R.id.hide_dishes);
        unhideDishesLayout = (LinearLayout) sheetView.findViewById(R.id.unhide_dishes);

        // The fragment's own button and the three sheet rows all go to onClick, which tells them
        // apart by view id.
        view.findViewById(R.id.menu_activate_requests).setOnClickListener(this);
        manageRequestsLayout.setOnClickListener(this);
        hideDishesLayout.setOnClickListener(this);
        unhideDishesLayout.setOnClickListener(this);
    }

    private void setRecycleView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.menu_recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        // The divider takes the layout manager's vertical orientation so the lines fall between
        // rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), mLayoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onDestroyView() {
        // Dismissing the sheet before the view goes keeps the dialog from outliving it; nulling
        // the field makes the null checks in manageRequests and onClick skip it afterward.
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
            mBottomSheetDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void sendListData(ArrayList<MenuDish> listData) {
        // setVisibilities casts the parent to MenuFragment without a check, so this call needs
        // that parent.
        setVisibilities();
        this.menuDishArrayList = listData;
        // A new adapter replaces any earlier one on every call, wired to eventsListener so row
        // gestures come back to this fragment.
        menuDishesAdapter = new MenuDishesAdapter(getActivity(), listData, eventsListener, getParentFragment(), 2);
        recyclerView.setAdapter(menuDishesAdapter);
    }

    @Override
    public void updateData(MenuDish data, int position) {
        // Updates that arrive before the first sendListData are dropped, since no adapter exists
        // yet.
        if (menuDishesAdapter != null)
            menuDishesAdapter.update(position, data);
    }

    private void setVisibilities() {
        if (((MenuFragment) getParentFragment()).areRequestEnabled()) {
            recyclerView.setVisibility(View.VISIBLE);
            requestDisabledLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            requestDisabledLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Row callbacks from the adapter; most forward to the parent only after checking it is a
     * MenuFragment.
     */
    private MenuDishesAdapter.EventsListener eventsListener = new MenuDishesAdapter.EventsListener() {

        @Override
        public void dishLongPressed(MenuDish data, int position) {
            if (getParentFragment() instanceof MenuFragment) {
                MenuOptionsDialog menuOptionsDialog = new MenuOptionsDialog(mContext, data, true, position, menuOptionsListener);
                menuOptionsDialog.show();
            }
        }

        // Asks the parent to move its view pager to page index 1.
        @Override
        public void swipe() {
            if (getParentFragment() instanceof MenuFragment) {
                ((MenuFragment) getParentFragment()).swipeViewPager(1);
            }
        }

        @Override
        public void refreshData(MenuDish data, int position) {
            if (getParentFragment() instanceof MenuFragment) {
                ((MenuFragment) getParentFragment()).updateListAndFragments(data, position);
            }
        }

        // Shows the sheet built in findViews; nothing happens once onDestroyView has nulled it.
        @Override
        public void manageRequests() {
            if (mBottomSheetDialog != null) {
                mBottomSheetDialog.show();
            }
        }

        @Override
        public void disableMultipleHubs(int position) {
        }
    };

    @Override
    public void onClick(View v) {
        // Each sheet row hides the sheet before navigating so it is not left open; hide_dishes
        // passes true and unhide_dishes passes false with the current list.
        switch (v.getId()) {
            case R.id.menu_activate_requests:
                new Navigator(mContext).goToManageApartments(getParentFragment());
                break;
            case R.id.manage_reqs:
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.hide();
                }
                new Navigator(mContext).goToManageApartments(getParentFragment());
                break;
            case R.id.hide_dishes:
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.hide();
                }
                new Navigator(mContext).gotoPortfolioCreationActivity(this.menuDishArrayList, getParentFragment(), true);
                break;
            case R.id.unhide_dishes:
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.hide();
                }
                new Navigator(mContext).gotoPortfolioCreationActivity(this.menuDishArrayList, getParentFragment(), false);
                break;
            default:
                break;
        }
    }

    private MenuOptionsDialog.Listener menuOptionsListener = new MenuOptionsDialog.Listener() {
        @Override
        public void onEditClickListener(MenuDish data, int position) {
            Navigator navigator = new Navigator(mContext);
            navigator.goToAddDishTagAndCategory(position, data.getName(), data.getId(), data.getCategoryId(), data.getTagId(), getParentFragment());
        }

        @Override
        public void onDeleteClickListener(MenuDish data, int position) {
            // On success the delete callback asks the parent to refetch the whole menu rather than
            // removing the row here.
            DeleteDishMapper deleteDishMapper = new DeleteDishMapper(mContext);
            deleteDishMapper.deleteDish(data.getId(), deleteDishListener);
        }

        @Override
        public void onHideDish(MenuDish data, int position) {
            // Only one pending request is tracked: a later hide or unhide overwrites these fields
            // before an earlier reply arrives.
            mMenuDishData = data;
            mPosition = position;
            ArrayList<MenuDish> menuDishList = new ArrayList<>();
            menuDishList.add(data);

            ChangeMenuHideStatusMapper changeMenuHideStatusMapper = new ChangeMenuHideStatusMapper(mContext);
            // The dish is sent as a one-item list with status "1"; onUnHideDish sends "0" the same
            // way, and the reply's value is what ends up in the dish.
            changeMenuHideStatusMapper.changeStatus(listener, menuDishList, "1");
        }

        @Override
        public void onUnHideDish(MenuDish data, int position) {
            mMenuDishData = data;
            mPosition = position;
            ArrayList<MenuDish> menuDishList = new ArrayList<>();
            menuDishList.add(data);

            ChangeMenuHideStatusMapper changeMenuHideStatusMapper = new ChangeMenuHideStatusMapper(mContext);
            changeMenuHideStatusMapper.changeStatus(listener, menuDishList, "0");
        }

        @Override
        public void onEditCostClickListener(MenuDish data, int position) {
            // A dish whose isEnable is "1" gets the price-change error dialog instead of the cost
            // editor.
            if (data.getIsEnable().equals("1")) {
                new PriceChangeErrorDialog(mContext).show();
            } else {
                Navigator navigator = new Navigator(mContext);
                navigator.gotoEditDishCostActivity(position, data.getName(), data.getId(), data.getCategoryId(), data.getTagId(), getParentFragment());
            }
        }
    };

    /**
     * Once details load, opens the multi-apartment details screen for the dish in mMenuDishData if
     * the device is online, otherwise shows the no-internet toast through the current activity
     * context.
     */
    private BuddyDishDetailsMapper.BuddyDishDetailsListener buddyDishDetailsListener = new BuddyDishDetailsMapper.BuddyDishDetailsListener() {
        @Override
        public void onSuccess(BuddyDishDetailsResponse response) {
            if (mMenuDishData != null) {
                if(FoodyBuddyApplication.isConnectedToInterNet())
                {
                    Navigator navigator = new Navigator(mContext);
                    navigator.gotoBuddyDishDetailsMultiApartmentActivity(mMenuDishData.getId(),getParentFragment(), mMenuDishData);
                }
                else {
                    Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError() {

        }
    };

    private ChangeMenuHideStatusMapper.StatusChangeListener listener = new ChangeMenuHideStatusMapper.StatusChangeListener() {
        @Override
        public void onSuccess(String isHidden) {
            // Both checks matter: -1 means no hide or unhide has been requested yet, and the
            // stored dish must exist before it is changed.
            if (mPosition != -1) {
                if (mMenuDishData != null) {



                    // The server's value is written into the shared MenuDish object first, so the
                    // parent passes the updated dish on to its lists and fragments.
                    mMenuDishData.setIsHidden(isHidden);

                    if (getParentFragment() instanceof MenuFragment) {
                        ((MenuFragment) getParentFragment()).updateListAndFragments(mMenuDishData, mPosition);
                    }
                }
            }

        }
    };


    private DeleteDishMapper.DeleteDishListener deleteDishListener = new DeleteDishMapper.DeleteDishListener() {
        @Override
        public void onSuccess(boolean value) {
            if (getParentFragment() instanceof MenuFragment) {
                ((MenuFragment) getParentFragment()).fetchMenuData();
            }
        }

        @Override
        public void onError(String msg) {

        }
    };

    @Override
    public void searchViewShown(boolean isShown) {
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering runs both on submit and on every text change; it is skipped before any adapter
        // exists, and returning true marks the query event as handled.
        if(menuDishesAdapter!=null) {
            menuDishesAdapter.filter(query);
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if(menuDishesAdapter!=null) {
            menuDishesAdapter.filter(newText);
        }
        return true;
    }
}
