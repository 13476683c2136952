/*
 * Shows the signed-in user's menu items in a list, offers a banner for importing unsynced dishes,
 * and lets the user edit or delete an item from a bottom sheet. Once the view exists, two
 * independent requests start: one fills the list and one asks how many dishes are unsynced, which
 * decides whether the banner appears. Each request shows its own spinner, closed through
 * dismissProgressDialog. Tapping an item's options stores that item in a field that the edit and
 * delete handlers then read. Before leaving for search, edit or import, the first fully visible
 * row is saved so the next list load can scroll back to it.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsMenuItemsAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsItemDeleteListener;
import com.dortarel.chefbuddy.retrofit.NodeTS1ApiClient;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsDishesUnsyncedCountResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.retrofit.services.NodeTS1Service;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.BaseFragment;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsMenuItemListFragment extends BaseFragment implements FreeToolsItemDeleteListener {

    private LinearLayout atleastOneResultLayout, searchLayout;
    private TextView searchTextView;
    private RecyclerView itemList;
    private FreeToolsMenuItemsAdapter freeToolsMenuItemsAdapter;
    /**
     * Replaced by every successful list load and null until the first one; the delete handler
     * searches and removes from it.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList;

    private LinearLayout importLayout;
    private RobotoRegularTextView noOfItems;
    private RobotoMediumTextView importNow, importLater;
    /**
     * Written only when the count response is positive, and read by showAlertDialog to build its
     * message.
     */
    private Integer unSyncedCount = 0;

    /**
     * Saved before each navigation away; getMenuItems scrolls back to it only when it is above
     * zero and inside the new list.
     */
    private int lastFirstVisiblePosition = 0;

    private RobotoRegularTextView editMenuItemDetails, deleteMenuItem;
    /**
     * The item whose options sheet was opened last; set by optionsClicked and read by the edit and
     * delete handlers.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;
    /**
     * Kept so the sheet's edit and delete handlers can dismiss the sheet they were tapped in.
     */
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Looked up again each time showAlertDialog inflates a new layout.
     */
    private RobotoRegularTextView alertMessage;
    private RobotoMediumTextView cancel, confirm;


    public FreeToolsMenuItemListFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.free_tools_menu_items_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        atleastOneResultLayout = (LinearLayout) view.findViewById(R.id.atleastOneResultLayout);
        searchLayout = (LinearLayout) view.findViewById(R.id.searchLayout);
        searchTextView = (TextView) view.findViewById(R.id.searchTextView);
        searchTextView.setText("Search Menu Items");
        itemList = (RecyclerView) view.findViewById(R.id.itemList);
        itemList.setLayoutManager(new LinearLayoutManager(getActivity()));

        importLayout = (LinearLayout) view.findViewById(R.id.importLayout);
        noOfItems = (RobotoRegularTextView) view.findViewById(R.id.noOfItems);
        importNow = (RobotoMediumTextView) view.findViewById(R.id.importNow);
        importLater = (RobotoMediumTextView) view.findViewById(R.id.importLater);

        searchLayout.setOnClickListener(view1 -> onSearchLayoutClicked(view1));

        // The banner stays hidden unless the count response reports at least one unsynced dish.
        importLayout.setVisibility(View.GONE);
        importLater.setOnClickListener(view1 -> onImportLaterClicked(view1));

        // Both requests run at the same time, so two spinners can be on screen together.
        getMenuItems();
        getMenuItemNonSyncedCount();
    }

    private void onImportLaterClicked(View v) {
        importLayout.setVisibility(View.GONE);
    }

    /**
     * Records the scroll position first so that a later list load can return to the same row.
     */
    private void onSearchLayoutClicked(View v) {

        if (getActivity() != null) {

            if (itemList.getLayoutManager() != null) {
                lastFirstVisiblePosition = ((LinearLayoutManager) itemList.getLayoutManager())
                        .findFirstCompletelyVisibleItemPosition();
            }

            new Navigator(getActivity()).gotoFreeToolsSearchMenuItemActivity(null);
        }
    }


    /**
     * Asks for the number of dishes not yet added as menu items and shows or hides the import
     * banner from the answer.
     */
    private void getMenuItemNonSyncedCount() {

        CustomLog.e("Robin >>>", "getMenuItemNonSyncedCount");

        NodeTS1Service nodeTS1Service =
                NodeTS1ApiClient.getClient(getActivity()).create(NodeTS1Service.class);


        Call<FreeToolsDishesUnsyncedCountResponse> call = nodeTS1Service.getDishItemSyncCount(new Preferences(getActivity()).getAccessToken());

        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // A cancelable spinner only closes the dialog on back; the request keeps running and its
        // callback still updates the views.
        progressDialog.setCancelable(true);

        progressDialog.setMessage(((BaseActivity) getActivity()).getFTString("dialog_please_wait",
                R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();


        call.enqueue(new Callback<FreeToolsDishesUnsyncedCountResponse>() {
            @Override
            public void onFailure(Call<FreeToolsDishesUnsyncedCountResponse> call, Throwable t) {
                dismissProgressDialog(progressDialog);

                // A failed count request hides the banner, so no import is offered without a
                // count.
                if (importLayout != null && getActivity() != null
                        && !getActivity().isFinishing())
                    importLayout.setVisibility(View.GONE);

                if (getActivity() != null)
                Toast.makeText(getActivity(),
                        ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong",
                                R.string.ft_toast_something_went_wrong) +
                                t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsDishesUnsyncedCountResponse> call,
                                   Response<FreeToolsDishesUnsyncedCountResponse> response) {

                dismissProgressDialog(progressDialog);
                // An unsuccessful response, an empty body or missing data changes nothing, so the
                // banner keeps whatever visibility it already had.
                if (response != null && response.isSuccessful() && response.body() != null) {

                    if (response.body().getData() != null) {
                        if (response.body().getData().getUsynced_dish_count() != null &&
                                response.body().getData().getUsynced_dish_count() > 0) {

                            if (importLayout != null && getActivity() != null &&
                                    !getActivity().isFinishing()) {

                                // For a count of 3, unSyncedCount becomes 3 and the banner reads
                                // "You have 3 Dishes that can be added as Menu items on Chef
                                // Buddy."
                                unSyncedCount = response.body().getData().getUsynced_dish_count();
                                importLayout.setVisibility(View.VISIBLE);

                                noOfItems.setText("You have "+response.body().getData().getUsynced_dish_count()+
                                        " Dishes that can be added as Menu items on Chef Buddy.");
                                // The import button gets its listener only here, so it does
                                // nothing until a positive count has arrived.
                                importNow.setOnClickListener(view -> onImportNowClicked(view));

                            }

                        } else {
                            // A null or zero count hides the banner.
                            if (importLayout != null && getActivity() != null &&
                                    !getActivity().isFinishing())
                            importLayout.setVisibility(View.GONE);

                        }
                    }
                }
            }

            private void onImportNowClicked(View view) {
                showAlertDialog();
            }
        });
    }

    /**
     * Loads the user's menu items, passing an empty string as the last argument, and rebuilds the
     * list from them.
     */
    private void getMenuItems() {

        FreeToolsService freeToolsService =
                NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class);


        Call<FreeToolsGetMenuItemsResponse> call = freeToolsService.getMenuItems(
                new Preferences(getActivity()).getAccessToken(),
                new Preferences(getActivity()).getUserID(), "");

        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(true);

        progressDialog.setMessage(((BaseActivity) getActivity()).getFTString("dialog_please_wait",
                R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();


        call.enqueue(new Callback<FreeToolsGetMenuItemsResponse>() {
            @Override
            public void onFailure(Call<FreeToolsGetMenuItemsResponse> call, Throwable t) {

                dismissProgressDialog(progressDialog);

                if (getActivity() != null)
                Toast.makeText(getActivity(),
                        "Error fetching menu item list : " + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsGetMenuItemsResponse> call,
                                   Response<FreeToolsGetMenuItemsResponse> response) {

                dismissProgressDialog(progressDialog);
                if (response != null && response.isSuccessful() && response.body() != null) {

                    FreeToolsGetMenuItemsResponse freeToolsGetMenuItemsResponse = response.body();

                    if (freeToolsGetMenuItemsResponse.getData() != null) {
                        // Takes the server's list as the fragment's own list, so it replaces any
                        // local removals made by the delete handler.
                        freeToolsPostMenuItemRequestDataArrayList =
                                response.body().getData().getMenuItems();

                        // Each load makes a new adapter instead of updating the old one, so the
                        // rows always match the latest response.
                        freeToolsMenuItemsAdapter = new FreeToolsMenuItemsAdapter(getActivity(), false,
                                true, FreeToolsMenuItemListFragment.this);
                        itemList.setAdapter(freeToolsMenuItemsAdapter);
                        freeToolsMenuItemsAdapter.addAll(freeToolsPostMenuItemRequestDataArrayList);

                        // Example: a saved position of 4 with 10 items scrolls to row 4, while 0
                        // is skipped because the list already starts at the top. A saved -1, which
                        // the layout manager returns when no row is fully visible, is also
                        // skipped, as is a position past the end of a list that has shrunk.
                        if (itemList.getLayoutManager() != null
                                && freeToolsPostMenuItemRequestDataArrayList != null
                                && lastFirstVisiblePosition > 0
                                && lastFirstVisiblePosition <
                                freeToolsPostMenuItemRequestDataArrayList.size()) {

                            itemList.getLayoutManager().scrollToPosition(lastFirstVisiblePosition);
                        }
                    }
                }
            }
        });
    }

    /**
     * Adapter callback for an item's options button; the cast needs the adapter to pass the same
     * item type it was filled with.
     */
    @Override
    public void optionsClicked(Object item) {
        freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData)item;
        displayMenuItemOptionsBottomSheet();
    }

    @Override
    public void deleteClicked(Object item) {

    }

    // Dismisses only while the fragment's activity still holds the dialog's window.
    private void dismissProgressDialog(Dialog dialog) {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            dialog.dismiss();
        }
    }


    /**
     * Builds a new bottom sheet on every tap and keeps it in a field so the chosen action can dismiss
     * it.
     */
    private void displayMenuItemOptionsBottomSheet() {
        // Inflated without a parent because the bottom sheet dialog supplies its own container.
        View bottomSheetLayout = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_free_tools_menu_item_options, null);

        editMenuItemDetails = (RobotoRegularTextView) bottomSheetLayout.findViewById(R.id.editMenuItemDetails);
        deleteMenuItem = (RobotoRegularTextView) bottomSheetLayout.findViewById(R.id.deleteMenuItem);

        editMenuItemDetails.setOnClickListener(view ->onEditMenuItemClicked(view));

        deleteMenuItem.setOnClickListener(view -> onDeleteMenuItemClicked(view));

        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(bottomSheetLayout);

        bottomSheetDialog.show();
    }

    /**
     * Closes the sheet, removes the selected item from the local list, then asks the server to
     * delete it by id.
     */
    private void onDeleteMenuItemClicked(View view) {
        if (getActivity() != null && !getActivity().isFinishing() && bottomSheetDialog != null) {

            bottomSheetDialog.dismiss();
        }

        FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData = null;

        // Matches by id rather than by reference, because the stored item may be a different
        // object from the list entry; if ids repeat, the last match is the one removed.
        for(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestDataOne : freeToolsPostMenuItemRequestDataArrayList) {

            if (freeToolsPostMenuItemRequestDataOne.getId().equals(this.freeToolsPostMenuItemRequestData.getId())) {
                freeToolsPostMenuItemRequestData = freeToolsPostMenuItemRequestDataOne;
            }
        }

        // No adapter notification happens here; the displayed rows are rebuilt when the refetch
        // after a successful delete creates a new adapter.
        if (freeToolsPostMenuItemRequestData != null) {
            freeToolsPostMenuItemRequestDataArrayList.remove(freeToolsPostMenuItemRequestData);
        }

        // The id is turned into text by concatenation, for example 42 becomes "42", and it is sent
        // even when no local entry matched.
        deleteMenuItem(""+ this.freeToolsPostMenuItemRequestData.getId());
    }

    /**
     * Sends the delete request and, only on a confirmed success, reloads the list from the server.
     */
    private void deleteMenuItem(String id) {

        FreeToolsService freeToolsService =
                NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class);


        Call<SuccessAndMessageResponseOnly> call = freeToolsService.deleteMenuItem(
                new Preferences(getActivity()).getAccessToken(),
                new Preferences(getActivity()).getUserID(), id);

        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(true);

        progressDialog.setMessage(((BaseActivity) getActivity()).getFTString("dialog_please_wait",
                R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();


        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {

                dismissProgressDialog(progressDialog);

                if (getActivity() != null)
                Toast.makeText(getActivity(),
                        ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong",
                                R.string.ft_toast_something_went_wrong) +
                                t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call,
                                   Response<SuccessAndMessageResponseOnly> response) {

                dismissProgressDialog(progressDialog);
                // A 2xx status alone is not enough: the body must also report success before the
                // list is reloaded, and that reload also restores the saved scroll position.
                if (response != null && response.isSuccessful() && response.body() != null
                        && response.body().getSuccess()) {

                    // refresh list
                    getMenuItems();

                } else {

                    // Reached on a non-2xx status, an empty body or success false; the item stays
                    // out of the local list until the next load brings the server's list back.
                    Toast.makeText(getActivity(), "Error deleting menu item", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Saves the scroll position and opens the create-item screen with the selected item so it can
     * be edited.
     */
    private void onEditMenuItemClicked(View view) {
        if (getActivity() != null && !getActivity().isFinishing() && bottomSheetDialog != null) {

            bottomSheetDialog.dismiss();
        }

        // Captured before navigating so that the reload after editing can return to this row.
        if (itemList.getLayoutManager() != null) {
            lastFirstVisiblePosition = ((LinearLayoutManager) itemList.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
        }

        if (getActivity() != null && !getActivity().isFinishing()) {

            new Navigator(getActivity()).gotoFreeToolsCreateMenuItemActivity(freeToolsPostMenuItemRequestData);
        }
    }

    /**
     * Entry point for the host to reload the list, for example after an edit; the saved scroll
     * position is applied again.
     */
    public void refreshList() {
        getMenuItems();
    }

    /**
     * Hides the banner, closes the dialog, saves the position, then opens the screen that turns
     * dishes into menu items.
     */
    private void onImportConfirmClicked(AlertDialog alertDialog, View view) {

        if (importLayout != null && getActivity() != null &&
                !getActivity().isFinishing())
            importLayout.setVisibility(View.GONE);

        if (alertDialog != null && getActivity() != null &&
                !getActivity().isFinishing())
            alertDialog.cancel();

        if (getActivity() != null) {

            if (itemList.getLayoutManager() != null) {
                lastFirstVisiblePosition = ((LinearLayoutManager) itemList.getLayoutManager())
                        .findFirstCompletelyVisibleItemPosition();
            }

            new Navigator(getActivity()).gotoFreeToolsMenuItemsToDishSyncActivity();
        }
    }

    /**
     * Hides the banner only for the current view; a new view queries the count again and may show
     * it once more.
     */
    private void onImportCancelClicked(AlertDialog alertDialog, View view) {
        if (importLayout != null && getActivity() != null &&
                !getActivity().isFinishing())
            importLayout.setVisibility(View.GONE);

        if (alertDialog != null && getActivity() != null &&
                !getActivity().isFinishing())
            alertDialog.cancel();

    }

    /**
     * Builds the import prompt each time the banner's button is tapped; it is not cancelable, so
     * only its two buttons close it.
     */
    private void showAlertDialog() {
        // Inflate layout
        View view = getLayoutInflater().inflate(R.layout.free_tools_custom_alert_layout, null);
        alertMessage = (RobotoRegularTextView)view.findViewById(R.id.alertMessage);
        cancel = (RobotoMediumTextView) view.findViewById(R.id.cancel);
        confirm = (RobotoMediumTextView) view.findViewById(R.id.confirm);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // Set title
        alertDialogBuilder.setTitle("Import Dishes");

        // Set view
        alertDialogBuilder.setView(view);

        // Set other dialog properties
        alertDialogBuilder.setCancelable(false);

        // With unSyncedCount at 5 the text starts "You have 5 dishes."; it shows 0 only if the
        // count was never set.
        alertMessage.setText("You have "+unSyncedCount+
                " dishes. Do you want to import all of them to your menu list as well? Importing these dishes will help you create menus faster");

        cancel.setText("NO, I WILL IMPORT THEM LATER");
        confirm.setText("YES, VIEW DISHES & IMPORT");

        // Create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // Listeners are attached after create() because both handlers need the dialog to cancel
        // it.
        confirm.setOnClickListener(view1 -> onImportConfirmClicked(alertDialog, view1));

        cancel.setOnClickListener(view1 -> onImportCancelClicked(alertDialog, view1));


        // Show alert dialog
        alertDialog.show();
    }
}
