/*
 * Lists the menu's active dishes in a searchable RecyclerView and sends each row action back to
 * the parent MenuFragment. The parent hands in the list through sendListData and later row changes
 * through updateData. A long press opens edit, cost and delete options. The disable-in-hubs action
 * opens a bottom sheet that either fetches the dish's localities and opens bulk activation, or
 * confirms and disables the dish everywhere before marking it "0" for the parent. selectedPosition
 * links these steps. onViewCreated must run before sendListData, and sendListData must run before
 * any search.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.MenuDishesAdapter;
import com.dortarel.chefbuddy.newmappers.DeleteDishMapper;
import com.dortarel.chefbuddy.newmappers.DisableApartmentMapper;
import com.dortarel.chefbuddy.newmappers.NewBuddyDishDetailsMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Locality;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.responses.BuddyDishDetailsResponse;
import com.dortarel.chefbuddy.ui.dialogs.DisableDishInMultiHubDialog;
import com.dortarel.chefbuddy.ui.dialogs.MenuOptionsDialog;
import com.dortarel.chefbuddy.ui.dialogs.PriceChangeErrorDialog;
import com.dortarel.chefbuddy.ui.interfaces.MenuEvents;
import com.dortarel.chefbuddy.utils.DividerItemDecoration;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class ActiveDishesFragment extends BaseFragment implements MenuEvents {

    private RecyclerView recyclerView;
    private ImageView addDishIcon;
    private TextView addDishText, chooseGroupTextView, deactivateAllTextView;
    private CardView footerView;
    private MenuDishesAdapter menuDishesAdapter;
    private BottomSheetDialog mBottomSheetDialog;
    private View sheetView;
    /**
     * Adapter position of the row whose disable sheet was opened. A value of -1 means no row is
     * selected, and both sheet click handlers do nothing while it is -1.
     */
    private int selectedPosition = -1;
    /**
     * Dish read from selectedPosition when a sheet option is tapped; the dish-details callback
     * needs it once the details request returns.
     */
    private MenuDish selectedMenuDish;

    /**
     * Delete Dish Listener
     *
     */
    private DeleteDishMapper.DeleteDishListener deleteDishListener =
            new DeleteDishMapper.DeleteDishListener() {
                @Override
                public void onSuccess(boolean isDeleted) {
                    // Only a MenuFragment parent can reload. It refetches the whole menu instead
                    // of this fragment removing the row itself.
                    if (getParentFragment() instanceof MenuFragment) {
                        ((MenuFragment) getParentFragment()).fetchMenuData();
                    }
                }

                @Override
                public void onError(String errorMessage) {

                }
            };

    /**
     * Menu Options Listener
     *
     */
    private MenuOptionsDialog.Listener menuOptionsListener = new MenuOptionsDialog.Listener() {
        @Override
        public void onEditClickListener(MenuDish menuDish, int position) {
            new Navigator(mContext).goToAddDishTagAndCategory(position, menuDish.getName(),
                    menuDish.getId(), menuDish.getCategoryId(),
                    menuDish.getTagId(), getParentFragment());
        }

        @Override
        public void onEditCostClickListener(MenuDish menuDish, int position) {
            // A dish whose enable flag is "1" cannot have its cost edited, so the error dialog is
            // shown and navigation is skipped.
            if (menuDish.getIsEnable().equals("1")) {
                new PriceChangeErrorDialog(mContext).show();
                return;
            }
            new Navigator(mContext).gotoEditDishCostActivity(position, menuDish.getName(),
                    menuDish.getId(), menuDish.getCategoryId(), menuDish.getTagId(),
                    getParentFragment());
        }

        @Override
        public void onDeleteClickListener(MenuDish menuDish, int position) {
            // The result comes back through deleteDishListener, which asks the parent to reload
            // the menu.
            new DeleteDishMapper(mContext).deleteDish(menuDish.getId(), deleteDishListener);
        }

        @Override
        public void onHideDish(MenuDish menuDish, int position) {

        }

        @Override
        public void onUnHideDish(MenuDish menuDish, int position) {

        }
    };

    /**
     * MenuDishesAdapter Event Listeners
     *
     */
    private MenuDishesAdapter.EventsListener eventsListener = new MenuDishesAdapter.EventsListener() {
        @Override
        public void manageRequests() {

        }

        @Override
        public void swipe() {
            // Moves the parent's pager to page 0; the footer tap reuses this path.
            if (getParentFragment() instanceof MenuFragment)
                ((MenuFragment) getParentFragment()).swipeViewPager(0);
        }

        @Override
        public void refreshData(MenuDish menuDish, int position) {
            // Hands the changed dish and its row position to the parent MenuFragment to apply.
            if (getParentFragment() instanceof MenuFragment) {
                ((MenuFragment) getParentFragment()).updateListAndFragments(menuDish, position);
            }
        }

        @Override
        public void dishLongPressed(MenuDish menuDish, int position) {
            if (getParentFragment() instanceof MenuFragment) {
                // The dialog reports edit, cost and delete choices to menuOptionsListener and
                // passes the same position back.
                new MenuOptionsDialog(mContext, menuDish,
                        false, position, menuOptionsListener).show();
            }
        }

        @Override
        public void disableMultipleHubs(int pos) {
            // Ignored unless hosted by MenuFragment; relies on mBottomSheetDialog having been
            // built in onViewCreated.
            if (getParentFragment() instanceof MenuFragment) {
                // Recorded before the sheet is shown so that either sheet option knows which row
                // was chosen.
                selectedPosition = pos;
                mBottomSheetDialog.show();
                // Replaced on each call. Cancelling the sheet makes the RecyclerView rebind row
                // pos from the adapter's current data.
                mBottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        menuDishesAdapter.notifyItemChanged(pos);
                    }
                });
            }
        }
    };
    /**
     * Footer Click Listener
     *
     */
    private View.OnClickListener addDishFooterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            eventsListener.swipe();
        }
    };

    /**
     *
     * Disable Apartment Listener
     *
     */
    private DisableApartmentMapper.DisableApartmentListener disableApartmentListener =
            new DisableApartmentMapper.DisableApartmentListener() {
                @Override
                public void onDisable(String message) {
                    // Reads selectedPosition, which must still point at the dish that was just
                    // disabled.
                    MenuDish menuDish = menuDishesAdapter.getItem(selectedPosition);
                    // Flag "0" is what updateData treats as removal from this active list.
                    menuDish.setIsEnable("0");
                    eventsListener.refreshData(menuDish, selectedPosition);

                }

                @Override
                public void onFailed() {
                    // Clearing the selection makes further sheet taps do nothing until a row is
                    // chosen again.
                    if (selectedPosition != -1) {
                        selectedPosition = -1;
                    }

                }
            };

    private DisableDishInMultiHubDialog.DialogOptionsListener dialogOptionsListener =
            new DisableDishInMultiHubDialog.DialogOptionsListener() {
                @Override
                public void onDisableDish() {
                    // Taken from selectedPosition, the same row that was chosen when the sheet
                    // opened.
                    MenuDish menuDish = menuDishesAdapter.getItem(selectedPosition);
                    new DisableApartmentMapper(mContext).disableApartment(menuDish.getId(),
                            null, disableApartmentListener);
                }

                @Override
                public void onCancel() {
                    // Rebinds the chosen row from adapter data, as the sheet's own cancel path
                    // does.
                    menuDishesAdapter.notifyItemChanged(selectedPosition);
                }
            };


    private View.OnClickListener disableDishListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (selectedPosition != -1) {
                // hide keeps the sheet instance for reuse; the field is null only after
                // onDestroyView.
                if (mBottomSheetDialog != null)
                    mBottomSheetDialog.hide();
                selectedMenuDish = menuDishesAdapter.getItem(selectedPosition);
                if (selectedMenuDish != null) {
                    // Confirmation dialog whose onDisableDish, in dialogOptionsListener, makes the
                    // actual disable call.
                    new DisableDishInMultiHubDialog(mContext, dialogOptionsListener,
                            selectedMenuDish.getName(), -1, "").show();
                }
            }

        }
    };


    /**
     * Dish Details Listener
     *
     */
    private NewBuddyDishDetailsMapper.BuddyDishDetailsListener dishDetailsListener =
            new NewBuddyDishDetailsMapper.BuddyDishDetailsListener() {
        @Override
        public void onSuccess(BuddyDishDetailsResponse buddyDishDetailsResponse) {
            // Navigation happens only when the response, its data and the locality list are all
            // present; otherwise nothing is shown.
            if (buddyDishDetailsResponse != null && buddyDishDetailsResponse.getData() != null
                    && buddyDishDetailsResponse.getData().getLocalities() != null) {
                // The cast requires the returned list to be an ArrayList at runtime, or a
                // ClassCastException is thrown.
                ArrayList<Locality> localities = (ArrayList<Locality>)
                        buddyDishDetailsResponse.getData().getLocalities();
                // selectedMenuDish was set by disableInMultiHubListener just before the request
                // was sent.
                new Navigator(mContext).goToBulkActivation(localities, selectedMenuDish,
                        false, getParentFragment());
            }
        }

        @Override
        public void onError() {

        }
    };

    private View.OnClickListener disableInMultiHubListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedPosition != -1) {
                if (mBottomSheetDialog != null)
                    mBottomSheetDialog.hide();
                // Stored in a field because the details callback runs later and needs this dish
                // for navigation.
                selectedMenuDish = menuDishesAdapter.getItem(selectedPosition);
                getDishDetails();
            }
        }
    };

    private void getDishDetails() {
        // Requests details with status "active". selectedMenuDish must be non-null here, and the
        // reply arrives in dishDetailsListener.
        new NewBuddyDishDetailsMapper(mContext).getBuddyDishDetails(
                dishDetailsListener, selectedMenuDish.getId(), "active");
    }


    private void setBottomSheetDialog() {
        // Built once per view. Its two options share selectedPosition, which disableMultipleHubs
        // sets when it shows the sheet.
        mBottomSheetDialog = new BottomSheetDialog(mContext);
        // Inflated without a parent because setContentView attaches it to the sheet.
        sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_disable_multi_hubs,
                null);
        chooseGroupTextView = sheetView.findViewById(R.id.choose_groups);
        deactivateAllTextView = sheetView.findViewById(R.id.deactivate_in_all);
        chooseGroupTextView.setOnClickListener(disableInMultiHubListener);
        deactivateAllTextView.setOnClickListener(disableDishListener);
        mBottomSheetDialog.setContentView(sheetView);
    }

    private void setRecycleView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.menu_recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The divider orientation is read from the layout manager, so the dividers match the
        // vertical list.
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),
                ((LinearLayoutManager) layoutManager).getOrientation()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The adapter must already exist, so sendListData has to have run first. Returning true
        // marks the text change as handled.
        menuDishesAdapter.filter(newText);
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_active_dishes, container, false);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Same filtering as text changes, so submitting leaves the list as typing already left it.
        menuDishesAdapter.filter(query);
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        footerView = (CardView) view.findViewById(R.id.add_dish_card);
        addDishIcon = (ImageView) view.findViewById(R.id.add_new_dish_to_menu_icon);
        addDishText = (TextView) view.findViewById(R.id.add_new_dish_to_menu);
        // A footer tap switches the parent pager to page 0 through the same swipe callback.
        footerView.setOnClickListener(addDishFooterClickListener);
        addDishText.setText(mContext.getString(R.string.select_dish_and_activate));
        addDishIcon.setImageResource(R.drawable.home_lightning_white);
        // The RecyclerView must be ready before sendListData attaches an adapter, and the sheet
        // must exist before disableMultipleHubs shows it.
        setRecycleView(view);
        setBottomSheetDialog();
    }

    @Override
    public void onDestroyView() {
        // Dismissing ends the sheet with the view. Nulling the field makes the click handlers'
        // null checks skip hide afterwards.
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
            mBottomSheetDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void searchViewShown(boolean isShown) {
        if (isShown) {
            // The footer is hidden while the search view is open and shown again when it closes.
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void sendListData(ArrayList<MenuDish> menuDishes) {
        // Each call builds a fresh adapter that replaces any earlier one, so that adapter's filter
        // and row state start over.
        menuDishesAdapter = new MenuDishesAdapter(getActivity(),
                menuDishes, eventsListener, getParentFragment(), 1);
        recyclerView.setAdapter(menuDishesAdapter);
    }

    @Override
    public void updateData(MenuDish updatedData, int position) {
        // Ignored before the list has arrived, and also when the position is -1.
        if (menuDishesAdapter != null) {
            if (position != -1) {
                // Example: a dish at position 3 that returns with flag "0" is removed from this
                // active list; with any other flag it replaces the row at 3.
                if(updatedData.getIsEnable().equals("0")){
                    menuDishesAdapter.remove(position, updatedData);
                }else{
                    menuDishesAdapter.update(position, updatedData);
                }
            }
        }
    }
}
