/*
 * Shows the seller's full dish list in a RecyclerView and handles the actions taken on each dish.
 * The parent pushes the list in through sendListData, which rebuilds the adapter, updates a
 * five-segment dish progress bar or the add-dish footer, and re-queries the server for menu items
 * that can still be imported. Adapter events go through the listener fields to dialogs, mappers,
 * Navigator and the parent MenuFragment. selectedPosition and selectedMenuDish are shared across
 * the bottom-sheet, confirm-dialog and disable-callback steps. onViewCreated must run before
 * sendListData, because it binds every view that sendListData touches.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.MenuDishesAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.BuddyDishDetailsResponse;
import com.dortarel.chefbuddy.newmappers.BuddyDishDetailsMapper;
import com.dortarel.chefbuddy.newmappers.DeleteDishMapper;
import com.dortarel.chefbuddy.newmappers.DisableApartmentMapper;
import com.dortarel.chefbuddy.newmappers.NewBuddyDishDetailsMapper;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Locality;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.pojo.SellerMenuFilters;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsMenuItemSyncPendingCountResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyLandingPage;
import com.dortarel.chefbuddy.ui.dialogs.DisableDishInMultiHubDialog;
import com.dortarel.chefbuddy.ui.dialogs.MenuOptionsDialog;
import com.dortarel.chefbuddy.ui.dialogs.PriceChangeErrorDialog;
import com.dortarel.chefbuddy.ui.interfaces.MenuEvents;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DividerItemDecoration;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements MenuEvents so the parent can push the list, single-row updates, search text and
 * search visibility into this fragment; actions that call back to the parent run only when
 * getParentFragment() is a MenuFragment.
 */
public class FullMenuFragment extends BaseFragment implements MenuEvents {

    private ArrayList<MenuDish> menuDishesList;
    private SellerMenuFilters sellerMenuFilters;
    private RecyclerView recyclerView;
    private MenuDishesAdapter menuDishesAdapter;
    private TextView dishProgressTextView, addDishTextView, addDishText;
    private View dish1View, dish2View, dish3View, dish4View, dish5View;
    private LinearLayout dishProgressLayout;
    /**
     * Holds the five progress segments in display order, filled in onViewCreated;
     * setDishProgressBackground colours them by index.
     */
    private View[] dishProgressViews = new View[5];
    private ImageView addDishIcon;
    private CardView footerView;
    private LinearLayout importLayout;
    private RobotoMediumTextView importNow, importLater;
    private RobotoRegularTextView noOfItems;
    private RobotoMediumTextView cancel, confirm;
    private RobotoRegularTextView alertMessage;
    /**
     * Last positive count from the sync-count response; showAlertDialog reads it to build its
     * message, so it stays 0 until a response reports items.
     */
    private Integer unSyncedCount = 0;
    private BottomSheetDialog mBottomSheetDialog;
    private View sheetView;
    private TextView chooseGroupTextView, deactivateAllTextView;
    /**
     * Adapter position of the dish whose bottom sheet was opened, with -1 meaning none; set in
     * disableMultipleHubs and read by the sheet options, the confirm dialog and the disable
     * callbacks.
     */
    private int selectedPosition = -1;
    /**
     * Dish at selectedPosition, re-read from the adapter at each step of the disable flows and
     * passed on to bulk activation.
     */
    private MenuDish selectedMenuDish;
    /**
     * Handles the fetchActiveApartments call from checkIfFromCreationAndOpen; the response body is
     * not read, and success only opens the multi-apartment details for mMenuDishData when online,
     * or shows a toast otherwise.
     */
    private BuddyDishDetailsMapper.BuddyDishDetailsListener buddyDishDetailsListener = new BuddyDishDetailsMapper.BuddyDishDetailsListener() {
        @Override
        public void onSuccess(BuddyDishDetailsResponse response) {
            if (mMenuDishData != null) {
                if (FoodyBuddyApplication.isConnectedToInterNet()) {
                    new Navigator(mContext).gotoBuddyDishDetailsMultiApartmentActivity(mMenuDishData.getId(), getParentFragment(), mMenuDishData);
                } else {
                    Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError() {

        }
    };
    /**
     * After a delete succeeds, asks the parent MenuFragment to fetch the menu again rather than
     * removing the row locally; errors are ignored.
     */
    private DeleteDishMapper.DeleteDishListener deleteDishListener = new DeleteDishMapper.DeleteDishListener() {
        @Override
        public void onSuccess(boolean success) {
            if (getParentFragment() instanceof MenuFragment) {
                ((MenuFragment) getParentFragment()).fetchMenuData();
            }
        }

        @Override
        public void onError(String error) {

        }
    };
    /**
     * Handles the options dialog opened by a long press; hide and unhide are no-ops here.
     */
    private MenuOptionsDialog.Listener menuOptionsListener = new MenuOptionsDialog.Listener() {
        @Override
        public void onEditCostClickListener(MenuDish dish, int position) {
            // Cost editing is allowed only when isEnable is not "1"; an enabled dish gets
            // PriceChangeErrorDialog instead. getIsEnable() must be non-null, because equals is
            // called on it.
            if (!dish.getIsEnable().equals("1")) {
                new Navigator(mContext).gotoEditDishCostActivity(position, dish.getName(), dish.getId(), dish.getCategoryId(), dish.getTagId(), getParentFragment());
            } else {
                new PriceChangeErrorDialog(mContext).show();
            }
        }

        @Override
        public void onUnHideDish(MenuDish dish, int position) {

        }

        @Override
        public void onHideDish(MenuDish dish, int position) {

        }

        @Override
        public void onDeleteClickListener(MenuDish dish, int position) {
            new DeleteDishMapper(mContext).deleteDish(dish.getId(), deleteDishListener);
        }

        @Override
        public void onEditClickListener(MenuDish dish, int position) {
            new Navigator(mContext).goToAddDishTagAndCategory(position, dish.getName(), dish.getId(), dish.getCategoryId(), dish.getTagId(), getParentFragment());
        }
    };
    /**
     * Receives the adapter's row events; every branch except manageRequests does nothing unless
     * the parent is a MenuFragment.
     */
    private MenuDishesAdapter.EventsListener eventsListener = new MenuDishesAdapter.EventsListener() {
        @Override
        public void disableMultipleHubs(int position) {
            if (getParentFragment() instanceof MenuFragment) {
                // Stores the position before showing the sheet, so both sheet options know which
                // dish to act on.
                selectedPosition = position;
                mBottomSheetDialog.show();
                // A new cancel listener replaces the old one on each open, so cancelling redraws
                // only the row that opened the sheet.
                mBottomSheetDialog.setOnCancelListener(dialogInterface -> menuDishesAdapter.notifyItemChanged(position));
            }
        }

        @Override
        public void dishLongPressed(MenuDish dish, int position) {
            if (getParentFragment() instanceof MenuFragment) {
                new MenuOptionsDialog(mContext, dish, false, position, menuOptionsListener).show();
            }
        }

        @Override
        public void manageRequests() {
            //Not Required
        }

        // Forwards a changed dish to the parent, which spreads it to its lists and fragments;
        // disableApartmentListener also reuses this path after a successful disable.
        @Override
        public void refreshData(MenuDish data, int position) {
            if (getParentFragment() instanceof MenuFragment) {
                ((MenuFragment) getParentFragment()).updateListAndFragments(data,position);
            }
        }

        @Override
        public void swipe() {
            if (getParentFragment() instanceof MenuFragment) {
                ((MenuFragment) getParentFragment()).swipeViewPager(1);
            }
        }
    };
    /**
     * Both this and the footer listener open dish creation with null arguments and false, so the
     * header link and the footer card behave the same.
     */
    private View.OnClickListener addDishClickListener = view -> {
        new Navigator(mContext).gotoDishCreation(null, null, false);
    };
    private View.OnClickListener addDishFooterClickListener = view -> {
        new Navigator(mContext).gotoDishCreation(null, null, false);
    };
    /**
     * Dish handed over by BuddyLandingPage after dish creation; it is set before the fetch so the
     * success callback can navigate with it.
     */
    private MenuDish mMenuDishData;
    /**
     * On success, marks the selected dish disabled locally ("0") and pushes it to the parent
     * through refreshData instead of refetching; on failure, only the selection is cleared.
     */
    private DisableApartmentMapper.DisableApartmentListener disableApartmentListener = new DisableApartmentMapper.DisableApartmentListener() {
        @Override
        public void onDisable(String message) {
            selectedMenuDish = menuDishesAdapter.getItem(selectedPosition);
            selectedMenuDish.setIsEnable("0");
            eventsListener.refreshData(selectedMenuDish, selectedPosition);
        }

        @Override
        public void onFailed() {
            if (selectedPosition != -1) {
                selectedPosition = -1;
            }
        }
    };
    /**
     * Callbacks for the deactivate-everywhere confirmation: cancel redraws the row so it shows its
     * unchanged state, and confirm sends the disable request with null as the second argument.
     */
    private DisableDishInMultiHubDialog.DialogOptionsListener dialogOptionsListener = new DisableDishInMultiHubDialog.DialogOptionsListener() {
        @Override
        public void onCancel() {
            menuDishesAdapter.notifyItemChanged(selectedPosition);
        }

        @Override
        public void onDisableDish() {
            selectedMenuDish = menuDishesAdapter.getItem(selectedPosition);
            new DisableApartmentMapper(mContext).disableApartment(selectedMenuDish.getId(), null, disableApartmentListener);
        }
    };
    /**
     * The deactivate-in-all sheet option: it hides the sheet for reuse, then asks for confirmation
     * with the dish name; nothing happens without a selected position.
     */
    private View.OnClickListener disableDishListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (selectedPosition != -1) {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.hide();
                }
                selectedMenuDish = menuDishesAdapter.getItem(selectedPosition);
                if (selectedMenuDish != null) {
                    new DisableDishInMultiHubDialog(mContext, dialogOptionsListener, selectedMenuDish.getName(), -1, "").show();
                }
            }
        }
    };
    /**
     * The choose-groups path: after the dish's active localities load, opens bulk activation with
     * them; a response with no data or no localities does nothing. The cast assumes the localities
     * list is an ArrayList.
     */
    private NewBuddyDishDetailsMapper.BuddyDishDetailsListener dishDetailsListener = new NewBuddyDishDetailsMapper.BuddyDishDetailsListener() {
        @Override
        public void onSuccess(com.dortarel.chefbuddy.retrofit.responses.BuddyDishDetailsResponse dishDetails) {
            if (dishDetails != null && dishDetails.getData() != null && dishDetails.getData().getLocalities() != null) {
                ArrayList<Locality> localityList = (ArrayList<Locality>) dishDetails.getData().getLocalities();
                new Navigator(mContext).goToBulkActivation(localityList, selectedMenuDish, false, getParentFragment());
            }
        }

        @Override
        public void onError() {

        }
    };
    /**
     * The choose-groups sheet option: it hides the sheet, takes the selected dish and starts the
     * localities fetch that dishDetailsListener completes.
     */
    private View.OnClickListener disableInMultiHubListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (selectedPosition != -1) {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.hide();
                }
                selectedMenuDish = menuDishesAdapter.getItem(selectedPosition);
                getDishDetails();
            }
        }
    };

    /**
     * Dismisses only while the owner activity exists and is not destroyed, since the network
     * callback may arrive after the screen has gone and dismissing then can throw.
     */
    private void closeDialog(ProgressDialog dialog) {
        if (dialog.getOwnerActivity() != null && !dialog.getOwnerActivity().isDestroyed()) {
            dialog.dismiss();
        }
    }

    /**
     * Hides the banner only until the next sync-count response, which runs on every new list and
     * can show it again.
     */
    private void hideImportLayout(View view) {
        importLayout.setVisibility(View.GONE);
    }

    // Closes the dialog and opens the menu item sync screen
    private void cancelDialogAndOpenSync(AlertDialog dialog, View view) {
        // Does nothing once the activity is finishing, so neither cancelling nor navigation
        // happens on a closing screen.
        if (dialog != null && getActivity() != null && !getActivity().isFinishing()) {
            dialog.cancel();
            new Navigator(getActivity()).gotoFreeToolsMenuItemToDishSyncActivity();
        }
    }

    /**
     * Runs once after each adapter rebuild; when the landing page reports a just-created dish, it
     * fetches that dish's active apartments so the success callback can open its details.
     */
    private void checkIfFromCreationAndOpen() {
        CustomLog.d("TestingFMF", "Create and Open");
        if (getActivity() instanceof BuddyLandingPage) {
            CustomLog.d("TestingFMF", "BUddyLandingInstance");
            if (((BuddyLandingPage) getActivity()).isFromDishCreation()) {
                CustomLog.d("TestingFMF", "" + ((BuddyLandingPage) getActivity()).isFromDishCreation());
                ((BuddyLandingPage) getActivity()).setFromDishCreation(false);
                // The flag was cleared on the line above, before fetching, so later sendListData
                // calls do not start the same fetch again.
                MenuDish dish = ((BuddyLandingPage) getActivity()).getMenuDishData();
                if (dish != null) {
                    CustomLog.d("TestingFMF", "not null menu data");
                    mMenuDishData = dish;
                    new BuddyDishDetailsMapper(mContext).fetchActiveApartments(buddyDishDetailsListener, dish.getId());
                } else {
                    CustomLog.d("TestingFMF", "null menu data");
                }
            }
        }
    }

    // Hides the import layout and cancels the dialog
    private void dismissImportDialog(AlertDialog dialog, View view) {

        // The two checks are separate, so the dialog is still cancelled when the banner view is
        // null.
        if (importLayout != null && getActivity() != null && !getActivity().isFinishing()) {
            importLayout.setVisibility(View.GONE);
        }

        if (dialog != null && getActivity() != null && !getActivity().isFinishing()) {
            dialog.cancel();
        }
    }


    /**
     * Needs selectedMenuDish to be set first; it asks only for the dish's "active" details.
     */
    private void getDishDetails() {
        new NewBuddyDishDetailsMapper(mContext).getBuddyDishDetails(dishDetailsListener, selectedMenuDish.getId(), "active");
    }

    /**
     * Runs from onViewCreated and from every sendListData, so a blocking spinner appears on each
     * list refresh. The host activity must be a BaseActivity for the string lookups.
     */
    private void getMenuItemNonSyncedCount() {

        // Builds the request from the access token and user id kept in Preferences.
        Call<FreeToolsMenuItemSyncPendingCountResponse> call = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class).getMenuItemSyncCount(new Preferences(getActivity()).getAccessToken(), new Preferences(getActivity()).getUserID());

        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        // The owner activity is set so closeDialog can check whether it has been destroyed.
        dialog.setOwnerActivity(getActivity());
        dialog.setCancelable(true);
        dialog.setMessage(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        call.enqueue(new Callback<FreeToolsMenuItemSyncPendingCountResponse>() {
            @Override
            public void onResponse(Call<FreeToolsMenuItemSyncPendingCountResponse> call, Response<FreeToolsMenuItemSyncPendingCountResponse> response) {
                closeDialog(dialog);
                // An unsuccessful response or a missing body or data leaves the banner as it was;
                // only a readable count changes it.
                if(response!=null && response.isSuccessful() && response.body()!=null && response.body().getData()!=null){
                    // A count of 3, for example, sets unSyncedCount to 3 and shows "You have 3
                    // menu items..."; a null count or 0 hides the banner.
                    if(response.body().getData().getMenuItemsCount()!=null && response.body().getData().getMenuItemsCount()>0){

                        if(importLayout!=null && getActivity()!=null && !getActivity().isFinishing()){
                            unSyncedCount = response.body().getData().getMenuItemsCount();
                            importLayout.setVisibility(View.VISIBLE);
                            noOfItems.setText("You have " + response.body().getData().getMenuItemsCount() + " menu items that can be added as dishes on Chef Buddy.");
                            // The click listener is replaced on each response, so only one import
                            // dialog opens per tap.
                            importNow.setOnClickListener(view -> openImportDialog(view));
                        }

                    }else{
                        if(importLayout!=null && getActivity()!=null && !getActivity().isFinishing()){
                            importLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsMenuItemSyncPendingCountResponse> call, Throwable t) {
                closeDialog(dialog);
                // On failure the banner is hidden and the toast shows the generic message with the
                // throwable's text appended.
                if(importLayout!=null && getActivity()!=null && !getActivity().isFinishing()){
                    importLayout.setVisibility(View.GONE);
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
                }

            }

            // Ignores the view and opens the import confirmation built from unSyncedCount.
            private void openImportDialog(View view) {
                showAlertDialog();
            }
        });

    }

    /**
     * Builds one bottom sheet per view lifetime with its two options wired; the listeners call
     * hide rather than dismiss so the same sheet is shown again, and onDestroyView disposes of it.
     */
    private void setBottomSheetDialog() {
        mBottomSheetDialog = new BottomSheetDialog(mContext);
        sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_disable_multi_hubs, null);
        chooseGroupTextView = sheetView.findViewById(R.id.choose_groups);
        deactivateAllTextView = sheetView.findViewById(R.id.deactivate_in_all);
        chooseGroupTextView.setOnClickListener(disableInMultiHubListener);
        deactivateAllTextView.setOnClickListener(disableDishListener);
        mBottomSheetDialog.setContentView(sheetView);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_full_menu, container, false);
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // The adapter is null until the first sendListData, so search text typed earlier is
        // dropped; returning true marks the query as handled.
        if (menuDishesAdapter != null) {
            menuDishesAdapter.filter(newText);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (menuDishesAdapter != null) {
            menuDishesAdapter.filter(query);
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        // The sheet is dismissed before the view goes so its window is not left open, and it is
        // rebuilt in the next onViewCreated.
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
            mBottomSheetDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The RecyclerView and the bottom sheet are set up first, so adapter events arriving after
        // sendListData find them ready.
        setRecycleView(view);
        setBottomSheetDialog();
        dishProgressLayout = view.findViewById(R.id.dish_progress_layout);
        addDishTextView = view.findViewById(R.id.add_new_dish);
        dishProgressTextView = view.findViewById(R.id.dish_count);
        dish1View = view.findViewById(R.id.dish_1);
        dish2View = view.findViewById(R.id.dish_2);
        dish3View = view.findViewById(R.id.dish_3);
        dish4View = view.findViewById(R.id.dish_4);
        dish5View = view.findViewById(R.id.dish_5);
        footerView = view.findViewById(R.id.add_dish_card);
        // The array order matches the on-screen segments, so index i is filled for the (i+1)th
        // dish.
        dishProgressViews[0] = dish1View;
        dishProgressViews[1] = dish2View;
        dishProgressViews[2] = dish3View;
        dishProgressViews[3] = dish4View;
        dishProgressViews[4] = dish5View;
        addDishIcon = view.findViewById(R.id.add_new_dish_to_menu_icon);
        addDishText = view.findViewById(R.id.add_new_dish_to_menu);
        addDishTextView.setOnClickListener(addDishClickListener);
        footerView.setOnClickListener(addDishFooterClickListener);
        addDishText.setText(mContext.getString(R.string.add_dish_to_menu));
        addDishIcon.setImageResource(R.drawable.add_dish_menu);
        importLayout = view.findViewById(R.id.importLayout);
        noOfItems = view.findViewById(R.id.noOfItems);
        importNow = view.findViewById(R.id.importNow);
        importLater = view.findViewById(R.id.importLater);
        // The banner starts hidden and only a positive count from the fetch below shows it.
        importLayout.setVisibility(View.GONE);

        importLater.setOnClickListener(view1 -> hideImportLayout(view1));

        getMenuItemNonSyncedCount();


    }

    @Override
    public void searchViewShown(boolean isSearchOpen) {
        // The add-dish footer is hidden while search is open and shown again when it closes,
        // whatever the dish count.
        if (isSearchOpen) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void sendListData(ArrayList<MenuDish> menuDishesList) {
        // Each new list also refreshes the import banner.
        getMenuItemNonSyncedCount();
        if (menuDishesList != null) {
            // At 5 or more dishes the progress bar gives way to the footer; with 3 dishes, for
            // example, the progress bar shows "3", segments 0 to 2 are filled and 3 to 4 are
            // faded, and the footer is hidden.
            if (menuDishesList.size() >= 5) {
                dishProgressLayout.setVisibility(View.GONE);
                footerView.setVisibility(View.VISIBLE);
            } else {
                dishProgressLayout.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.GONE);
            }

            dishProgressTextView.setText(mContext.getString(R.string.dishes_progress, "" + menuDishesList.size()));
            setDishProgressBackground(menuDishesList.size());
        } else {
            // A null list fades all five segments but leaves the count text and the visibilities
            // unchanged.
            setDishProgressBackground(0);
        }
        // The adapter is rebuilt on every push, replacing the previous one, and takes the list as
        // given, even when it is null.
        menuDishesAdapter = new MenuDishesAdapter(getActivity(), menuDishesList, eventsListener, getParentFragment(), 0);
        recyclerView.setAdapter(menuDishesAdapter);
        // Runs after the adapter is set, so a dish opened from creation is handled against the new
        // list.
        checkIfFromCreationAndOpen();
    }

    /**
     * Before the first sendListData there is no adapter and the update is dropped.
     */
    @Override
    public void updateData(MenuDish data, int position) {
        if (menuDishesAdapter != null) {
            menuDishesAdapter.update(position, data);
        }
    }

    /**
     * Segment i is filled when i < dishSize; dishSize 2 fills segments 0 and 1, and any size of 5
     * or more fills all five.
     */
    private void setDishProgressBackground(final int dishSize) {

        for (int i = 0; i < dishProgressViews.length; i++) {
            if (dishSize - 1 >= i) {
                dishProgressViews[i].setBackgroundColor(ContextCompat.getColor(mContext, R.color.primary));
            } else {
                dishProgressViews[i].setBackgroundColor(ContextCompat.getColor(mContext, R.color.primary_opacity_33));
            }
        }
    }

    private void setRecycleView(View parentView) {
        recyclerView = parentView.findViewById(R.id.menu_recycler_view);
        // The divider decoration follows the manager's vertical orientation.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                linearLayoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Builds a fresh dialog on each call; it cannot be dismissed by back or an outside tap, so one
     * of the two buttons must be used. Confirm opens the sync screen, and cancel also hides the
     * banner.
     */
    private void showAlertDialog() {
        View view = getLayoutInflater().inflate(R.layout.free_tools_custom_alert_layout, null);
        alertMessage = view.findViewById(R.id.alertMessage);
        cancel = view.findViewById(R.id.cancel);
        confirm = view.findViewById(R.id.confirm);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Import Menu items");
        builder.setView(view);
        builder.setCancelable(false);

        // The count comes from the last positive server response stored in unSyncedCount.
        alertMessage.setText("You have " + unSyncedCount + " menu items that can be added as dishes on Chef Buddy. Do you want to import them? Importing these menu items will allow you to sell those dishes on Chef Buddy groups.");
        cancel.setText("NO, I WILL IMPORT THEM LATER");
        confirm.setText("YES, VIEW MENU ITEMS & IMPORT");

        final AlertDialog alertDialog = builder.create();

        confirm.setOnClickListener(view1 -> cancelDialogAndOpenSync(alertDialog, view1));
        cancel.setOnClickListener(view1 -> dismissImportDialog(alertDialog, view1));

        alertDialog.show();
    }
}
