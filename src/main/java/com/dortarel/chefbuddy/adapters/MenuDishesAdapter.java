/*
 * Shows menu dishes in a RecyclerView whose behaviour depends on pagerPosition: tab 1 keeps only
 * enabled dishes, tab 2 sorts visible dishes before hidden ones and adds a header row at position
 * 0, and any other value sorts by active hub count. The constructor builds the full list
 * menuDishArrayList and the filtered list searchedDishList. getItem and getItemCount read only the
 * filtered list, while filter, update and remove rebuild it from the full list and then redraw
 * every row. Each view holder forwards taps to one shared DishClick, which navigates, shows toasts
 * or calls the host's EventsListener. selectedPosition remembers the last tapped row for the
 * disable callbacks.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.newmappers.DisableApartmentMapper;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.ui.interfaces.DisableSIngleAPartment;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * getItem and getItemCount are overridden, so rows always come from searchedDishList, offset by
 * one on tab 2.
 */
public class MenuDishesAdapter extends RecyclerArrayAdapter<MenuDish, RecyclerView.ViewHolder> {

    /**
     * View types are mapped to layouts in onCreateViewHolder; getItemViewType returns the non-item
     * type only for position 0 on tab 2.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private final Comparator<? super MenuDish> hideComparator;
    private final Comparator<? super MenuDish> activeDishComparator;
    private static final int VIEW_TYPE_FOOTER = 1;
    private static final int VIEW_TYPE_REQUEST_DISH_FOOTER = 2;
    /**
     * Last query passed to filter; update and remove reapply it, so editing a dish keeps the
     * user's current search.
     */
    private String currentSearchedString = "";
    /**
     * Adapter position of the last row opened through onDishCardClick; -1 means none, and the
     * cancel and failure callbacks redraw that row and reset it to -1.
     */
    private int selectedPosition = -1;
    /**
     * Tab index: 1 and 2 have their own list rules, and the footer click and binding treat 0
     * separately from all others.
     */
    private final int pagerPosition;
    private ArrayList<MenuDish> menuDishArrayList;
    private ArrayList<MenuDish> searchedDishList;
    private Context mContext;
    private final EventsListener eventsListener;
    private DishClick dishClick;
    private Fragment fragment;

    public MenuDishesAdapter(Context applicationContext, ArrayList<MenuDish>
            menuDishArrayList, EventsListener eventsListener, Fragment mFragment, int pagerPosition) {
        // Boolean.compareTo orders false before true, so dishes that are not hidden sort first; a
        // null isHidden would throw a NullPointerException during sorting.
        this.hideComparator = new Comparator<MenuDish>() {
            @Override
            public int compare(MenuDish o1, MenuDish o2) {
                return o1.getIsHidden().compareTo(o2.getIsHidden());
            }
        };
        // Arguments are compared in reverse, giving descending order: hub counts 5, 2, 8 sort to
        // 8, 5, 2.
        this.activeDishComparator = new Comparator<MenuDish>() {
            @Override
            public int compare(MenuDish o1, MenuDish o2) {
                return o2.getActiveHubCount().compareTo(o1.getActiveHubCount());
            }
        };
        this.mContext = applicationContext;
        this.eventsListener = eventsListener;
        this.fragment = mFragment;
        this.pagerPosition = pagerPosition;
        this.menuDishArrayList = new ArrayList<>();
        this.searchedDishList = new ArrayList<>();
        // Tab 1 copies only dishes whose isEnable is exactly the string "1" into the new list, in
        // the caller's order, so the caller's list is not changed.
        if (pagerPosition == 1) {
            for (MenuDish dish : menuDishArrayList) {
                if (dish.getIsEnable().equals("1")) {
                    this.menuDishArrayList.add(dish);
                }
            }
        } else if (pagerPosition == 2) {
            // Here the caller's list object itself is kept and sorted in place, so the caller sees
            // the new order and any later removals this adapter makes.
            this.menuDishArrayList = menuDishArrayList;
            Collections.sort(menuDishArrayList, hideComparator);
        } else {
            this.menuDishArrayList = menuDishArrayList;
            Collections.sort(menuDishArrayList, activeDishComparator);

        }
        // Both fields point at the same list until the first filter, update or remove replaces
        // searchedDishList with a new one.
        this.searchedDishList = this.menuDishArrayList;
        // One DishClick instance is shared by every holder, so all taps come back here with an
        // adapter position.
        this.dishClick = new DishClick() {
            @Override
            public void onFooterClick(int position) {
                // Tab 0 opens empty dish creation; the other tabs ask the host to swipe to another
                // page.
                if (pagerPosition == 0) {
                    new Navigator(mContext).gotoDishCreation(null,
                            null, false);
                } else {
                    eventsListener.swipe();
                }
            }

            @Override
            public void onDishCardClick(int position) {
                // Stored before navigating so the disable callbacks know which row to change or
                // redraw.
                selectedPosition = position;
                // Without a connection the detail screen is not opened; the toast uses the current
                // activity context rather than mContext.
                if (FoodyBuddyApplication.isConnectedToInterNet()) {
                    new Navigator(mContext).gotoNewBuddyDishDetailsMultiApartmentActivity(getItem
                            (position).getId(), fragment, getItem(position));

                } else {
                    Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(),
                            FoodyBuddyApplication.getCurrentActivityContext().getString(
                                    R.string
                                    .no_internet), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onSwitchClick(int position) {
                // Only a row that resolves to a dish is reported, and the host receives the
                // position, not the dish.
                if (getItem(position) != null) {
                    eventsListener.disableMultipleHubs(position);
                }

            }

            @Override
            public void onOptionsClicked(View v, int position) {

                // The popup is anchored to the tapped view and built from the request_dish_menu
                // resource.
                PopupMenu popup = new PopupMenu(mContext, v);
                popup.getMenuInflater().inflate(R.menu.request_dish_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()){
                            case R.id.action_enable_requests:
                                new Navigator(mContext).goToManageApartments(fragment);
                                break;
                            case R.id.action_hide_dishes:
                                // The full menuDishArrayList is passed, not the search results, so
                                // hiding or unhiding works on every dish whatever the current
                                // query; the boolean selects hide (true) or unhide (false).
                                new Navigator(mContext).gotoPortfolioCreationActivity(menuDishArrayList,
                                        fragment, true);
                                break;
                            case R.id.action_unhide_dishes:
                                new Navigator(mContext).gotoPortfolioCreationActivity(menuDishArrayList,
                                        fragment, false);
                                break;
                        }

                        // The click is always reported as handled, including for ids that match no
                        // case.
                        return true;
                    }
                });

                popup.show();

            }


            @Override
            public void onPointInfoCLicked(int position) {
                // The toast appears only when the dish has points info, with a fixed sentence
                // appended.
                if (getItem(position) != null && getItem(position).getPointsInfo() != null) {
                    FoodyBuddyApplication.showToast(mContext, getItem(position).getPointsInfo()
                            + ". Points are updated every Sunday");
                }
            }


            @Override
            public void onDishLongClick(int position) {
                eventsListener.dishLongPressed(getItem(position), position);
            }
        };

    }

    /**
     * Tab 0 shows the add-dish text and icon; every other tab shows the select-and-activate
     * prompt.
     */
    private void bindFooterHolder(FooterViewHolder myViewHolder) {
        if (pagerPosition == 0) {
            myViewHolder.addDishText.setText(mContext.getString(R.string
                    .add_dish_to_menu));
            myViewHolder.addDishIcon.setImageResource(R.drawable.add_to_menu_dark);
        } else {
            myViewHolder.addDishText.setText(mContext.getString(R.string
                    .select_dish_and_activate));
            myViewHolder.addDishIcon.setImageResource(R.drawable.home_lightning);
        }
    }

    private void bindMenuItemHolder(MenuItemHolder myViewHolder, int position) {

        // Exact, case-sensitive match: only "non-vegetarian" shows the non-veg icon, and any other
        // value shows the veg icon.
        if (getItem(position).getDishType().equals("non-vegetarian")) {
            myViewHolder.vegIcon.setImageResource(R.drawable.non_veg_icon);
        } else {
            myViewHolder.vegIcon.setImageResource(R.drawable.veg_icon_image);
        }
        // The switch is hidden on tab 2; elsewhere it mirrors isEnable, and because rows are
        // recycled both branches must set its state.
        if (pagerPosition != 2) {
            myViewHolder.activateDishButton.setVisibility(View.VISIBLE);
            if (getItem(position).getIsEnable().equals("1")) {
                myViewHolder.activateDishButton.toggle();
                myViewHolder.activateDishButton.setChecked(true);

            } else {
                myViewHolder.activateDishButton.setChecked(false);
            }
        } else {
            myViewHolder.activateDishButton.setVisibility(View.GONE);
        }
        // The info icon is shown only when points info exists, which also controls whether tapping
        // it does anything.
        if (getItem(position).getPointsInfo() != null) {
            myViewHolder.pointsInfoIcon.setVisibility(View.VISIBLE);
            myViewHolder.pointsInfoIcon.setImageResource(R.drawable.info_icon_blue);
        } else {
            myViewHolder.pointsInfoIcon.setVisibility(View.GONE);
        }
        //setting points if positive or negative
        Float points = Float.parseFloat(getItem(position).getChangeInPoints());
        // Zero hides the whole points area; otherwise the sign picks the arrow and colour and the
        // text shows the magnitude, so -2.5 is drawn as "2.5 points" with a down arrow in the
        // primary colour.
        if (points == 0.0f) {
            myViewHolder.rating_points.setVisibility(View.GONE);
            myViewHolder.up_down_arrow.setVisibility(View.GONE);
            myViewHolder.dishPointsLayout.setVisibility(View.GONE);
        } else if (points > 0f) {
            myViewHolder.dishPointsLayout.setVisibility(View.VISIBLE);
            myViewHolder.rating_points.setVisibility(View.VISIBLE);
            myViewHolder.up_down_arrow.setVisibility(View.VISIBLE);
            myViewHolder.up_down_arrow.setImageResource(R.drawable.increased_points);
            myViewHolder.rating_points.setText(Math.abs(points) + " points");
            myViewHolder.rating_points.setTextColor(ContextCompat.getColor(mContext, R.color.green));
        } else {
            myViewHolder.dishPointsLayout.setVisibility(View.VISIBLE);
            myViewHolder.rating_points.setVisibility(View.VISIBLE);
            myViewHolder.up_down_arrow.setVisibility(View.VISIBLE);
            myViewHolder.up_down_arrow.setImageResource(R.drawable.down_arrow_points);
            myViewHolder.rating_points.setText(Math.abs(points) + " points");
            myViewHolder.rating_points.setTextColor(ContextCompat.getColor(mContext, R.color
                    .primary));
        }
        //setting level ,gold, silver bronze
        if (getItem(position).getLevel().equals("GOLD")) {
            myViewHolder.dishLevelIndicator.setVisibility(View.VISIBLE);
            myViewHolder.dishLevelIndicator.setImageResource(R.drawable.gold_badge);
        } else if (getItem(position).getLevel().equals("SILVER")) {
            myViewHolder.dishLevelIndicator.setVisibility(View.VISIBLE);
            myViewHolder.dishLevelIndicator.setImageResource(R.drawable.silver_badge);
        } else if (getItem(position).getLevel().equals("BRONZE")) {
            myViewHolder.dishLevelIndicator.setVisibility(View.VISIBLE);
            myViewHolder.dishLevelIndicator.setImageResource(R.drawable.bronze_badge);
        } else {
            myViewHolder.dishLevelIndicator.setVisibility(View.GONE);
        }
        //setting dish name
        myViewHolder.dishName.setText(getItem(position).getName());
        //setting dish info
        myViewHolder.dishInfo.setText(getItem(position).getDishContent());
        //setting bookmaks count
        myViewHolder.bookMarkCountTV.setText(getItem(position).getBookmarksCount());
        // The regex removes a trailing dot and zeros only: "120.00" becomes "120", while "120.50"
        // stays unchanged.
        myViewHolder.price.setText(getItem(position).getNetCost().replaceFirst("\\.0+$", ""));

        // The dimming overlay is used only on tab 2 and only for hidden dishes; the else branch
        // clears it on recycled rows.
        if (pagerPosition == 2 && getItem(position)
                .getIsHidden
                        ()) {
            myViewHolder.transparentLayout.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.transparentLayout.setVisibility(View.GONE);
        }
        // Without a thumbnail URL the placeholder is set directly, so a recycled row does not keep
        // the previous dish's image.
        if (getItem(position).getImageThumb() != null) {
            FoodyBuddyApplication.getInstance().
                    loadImage(myViewHolder.dishImageView, getItem
                            (position).getImageThumb(), R
                            .drawable.placeholder_dish_thumb);
        } else {
            myViewHolder.dishImageView.setImageResource(R.drawable.placeholder_dish_thumb);
        }
    }


    /**
     * Builds a new list rather than clearing the old one, because searchedDishList may still be
     * the same object as menuDishArrayList.
     */
    private void updateSearchedList(String searchString) {
        searchedDishList = new ArrayList<>();
        for (MenuDish item : menuDishArrayList) {
            // Case-insensitive substring match on the name only: "pan" matches "Paneer Tikka" but
            // not a dish whose content alone mentions paneer.
            if (item.getName().toLowerCase().contains(searchString.toLowerCase())) {
                searchedDishList.add(item);
            }
        }
    }


    /**
     * Remembers the query so update and remove can reapply it, then redraws everything, since no
     * per-item changes are computed.
     */
    public void filter(String searchedString) {
        this.currentSearchedString = searchedString;
        updateSearchedList(searchedString);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // the dish requests screen has an extra header row
        if (pagerPosition == 2) {
            // With three matching dishes, tab 2 reports four rows: the header at 0 and the dishes
            // at 1 to 3.
            return searchedDishList.size() + 1;
        }
        return searchedDishList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_ITEM;

        if (position == 0 && pagerPosition == 2) {
            viewType = VIEW_TYPE_REQUEST_DISH_FOOTER;
        }
        return viewType;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, matching the holder chosen in onCreateViewHolder for each
        // view type.
        if (holder instanceof MenuItemHolder) {
            bindMenuItemHolder((MenuItemHolder) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            bindFooterHolder((FooterViewHolder) holder);
        } else if (holder instanceof RequestDishHeaderHolder) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout, and every holder receives the shared dishClick.
        if (viewType == VIEW_TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .footer_card_menu, parent, false);
            return new FooterViewHolder(view, dishClick);
        } else if (viewType == VIEW_TYPE_REQUEST_DISH_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .footer_request_dishes, parent, false);
            return new RequestDishHeaderHolder(view, dishClick);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .list_row_menu_dishes, parent, false);
            return new MenuItemHolder(view, dishClick);
        }
    }


    /**
     * Matches by dish id rather than by the position argument, so the right dish is removed even
     * while the list is filtered; only the first match is removed.
     */
    public void remove(int position, MenuDish dishDetailsObject) {
        for (int i = 0; i < menuDishArrayList.size(); i++) {
            if (menuDishArrayList.get(i).getId().equals(dishDetailsObject.getId())) {
                menuDishArrayList.remove(i);
                break;
            }
        }
        updateSearchedList(currentSearchedString);
        notifyDataSetChanged();
    }

    /**
     * On tab 2 the position is shifted past the header: position 3 reads searchedDishList index 2,
     * and position 0 would ask for index -1 and throw.
     */
    @Override
    public MenuDish getItem(int position) {
        if (pagerPosition == 2) {
            return searchedDishList.get(position - 1);
        } else {
            return searchedDishList.get(position);
        }
    }

    /**
     * Replaces the first dish with the same id in the full list, then rebuilds the filtered list
     * so the new values show under the current query.
     */
    @Override
    public void update(int position, MenuDish item) {
        for (int i = 0; i < menuDishArrayList.size(); i++) {
            if (menuDishArrayList.get(i).getId().equals(item.getId())) {
                menuDishArrayList.set(i, item);
                break;
            }
        }
        updateSearchedList(currentSearchedString);
        notifyDataSetChanged();
    }

    /**
     * Ids follow positions, not dishes, so a row's id changes whenever the list is filtered or
     * reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Callbacks from DisableApartmentMapper: success marks the selected dish disabled and hands it
     * to the host, and failure redraws the row so the switch returns to its bound state.
     */
    private DisableApartmentMapper.DisableApartmentListener disableApartmentListener = new
            DisableApartmentMapper
                    .DisableApartmentListener() {
                @Override
                public void onDisable(String message) {
                    // Relies on selectedPosition still pointing at the dish that was opened; with
                    // -1 on tab 0 or 1, getItem would throw.
                    MenuDish dish = getItem(selectedPosition);
                    dish.setIsEnable("0");
                    eventsListener.refreshData(dish, selectedPosition);
                }

                @Override
                public void onFailed() {
                    // The check skips the redraw when no row is selected, and resetting to -1
                    // stops a later callback from reusing a stale position.
                    if (selectedPosition != -1) {
                        notifyItemChanged(selectedPosition);
                        selectedPosition = -1;
                    }
                }
            };
    /**
     * Cancelling redraws the selected row so its switch returns to the dish's isEnable state;
     * confirming sends the dish id to DisableApartmentMapper with disableApartmentListener as its
     * callback.
     */
    private DisableSIngleAPartment dishDisableListener = new DisableSIngleAPartment() {
        @Override
        public void cancel() {
            if (selectedPosition != -1) {
                notifyItemChanged(selectedPosition);
                selectedPosition = -1;
            }
        }

        @Override
        public void onDisableDish(MenuDish candidate) {
            new DisableApartmentMapper(mContext).disableApartment(candidate.getId(), null,
                    disableApartmentListener);
        }
    };

    /**
     * Callbacks the hosting screen implements; the adapter calls these instead of changing data
     * itself, except for the local isEnable change in onDisable.
     */
    public interface EventsListener {
        void refreshData(MenuDish item, int position);

        void manageRequests();

        void swipe();

        void disableMultipleHubs(int position);

        void dishLongPressed(MenuDish item, int position);
    }


    /**
     * Row and header taps reported by the view holders, always with an adapter position.
     */
    public interface DishClick {

        void onDishCardClick(int position);

        void onFooterClick(int position);

        void onOptionsClicked(View v, int position);

        void onSwitchClick(int position);

        void onPointInfoCLicked(int position);

        void onDishLongClick(int position);

    }

    /**
     * Holds one dish row; clicks on the whole card and the info icon go through onClick, and a
     * long press on the card goes through onLongClick.
     */
    public class MenuItemHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        public ImageView vegIcon;
        public TextView dishName;
        public ImageView dishLevelIndicator;
        public SwitchCompat activateDishButton;
        public TextView dishInfo;
        public TextView price;
        public ImageView pointsInfoIcon;
        public ImageView up_down_arrow;
        public TextView rating_points;
        public LinearLayout totalLayout;
        public TextView bookMarkCountTV;
        public LinearLayout transparentLayout;
        private final DishClick dishClick;
        public ImageView dishImageView;
        public LinearLayout dishPointsLayout;

        public MenuItemHolder(View view, DishClick dishClick) {
            super(view);
            totalLayout = (LinearLayout) view.findViewById(R.id
                    .menu_dishes_ripple_layout);
            totalLayout.setOnClickListener(this);

            vegIcon = view.findViewById(R.id.buddy_landing_veg_non_veg_icon);
            dishName = view.findViewById(R.id.buddy_landing_dish_name);
            dishLevelIndicator = view.findViewById(R.id.buddy_landing_dish_level_indicator);
            up_down_arrow = view.findViewById(R.id.buddy_landing_dish_level_indicator_arrow);
            pointsInfoIcon = (ImageView) view.findViewById(R.id
                    .buddy_landing_dish_level_info_icon);
            rating_points = (TextView) view.findViewById(R.id.rating_textview);
            dishInfo = view.findViewById(R.id.buddy_landing_dish_info);
            bookMarkCountTV = (TextView) view.findViewById(R.id.buddy_landing_bookmark_count);
            activateDishButton = (SwitchCompat) view.findViewById(R.id
                    .activate_dish_button);
            price = (TextView) view.findViewById(R.id.dish_price);
            transparentLayout = (LinearLayout) view.findViewById(R.id
                    .menu_dishes_transparent_layout);
            dishImageView = (ImageView) view.findViewById(R.id
                    .dish_image);
            dishPointsLayout = (LinearLayout) view.findViewById(R.id.dish_points_layout);
            this.dishClick = dishClick;
            totalLayout.setOnClickListener(this);

            pointsInfoIcon.setOnClickListener(this);
            // only user presses on the switch are handled, not programmatic changes
            activateDishButton.setOnCheckedChangeListener(new CompoundButton
                    .OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // A row that is being removed or rebound has no position, and getItem would
                    // fail.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Turning off an enabled dish goes to onSwitchClick so the host can disable
                    // it; turning on a disabled dish opens the detail screen instead of enabling
                    // it directly.
                    if (getMenuDishesAdapter().getItem(getAdapterPosition()).getIsEnable().equals
                            ("1") && !b && compoundButton.isPressed()) {
                        dishClick.onSwitchClick(getAdapterPosition());

                    } else if (getMenuDishesAdapter().getItem(getAdapterPosition()).getIsEnable()
                            .equals("0") && b && compoundButton.isPressed()) {
                        dishClick.onDishCardClick(getAdapterPosition());

                    }


                }
            });
            // Long presses are handled only on the ripple layout, the same view that takes normal
            // clicks.
            view.findViewById(R.id.menu_dishes_ripple_layout).setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Ignores taps on rows that have no adapter position, such as one being removed.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            switch (view.getId()) {
                case R.id.menu_dishes_ripple_layout:
                    dishClick.onDishCardClick(getAdapterPosition());
                    break;
                case R.id.buddy_landing_dish_level_info_icon:
                    // Also checks visibility, so a tap is ignored when the dish has no points
                    // info.
                    if (pointsInfoIcon.getVisibility() == View.VISIBLE) {
                        dishClick.onPointInfoCLicked(getAdapterPosition());
                    }
                    break;
            }
        }


        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.menu_dishes_ripple_layout:
                    // The long press is consumed even when the row has no position, so no normal
                    // click follows it.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        dishClick.onDishLongClick(getAdapterPosition());
                    }
                    return true;
            }
            return false;
        }


        /**
         * Gives the switch listener access to the outer adapter, so it reads the dish through the
         * same offset-aware getItem.
         */
        final MenuDishesAdapter getMenuDishesAdapter() {
            return MenuDishesAdapter.this;
        }
    }

    /**
     * Add-dish card whose text and icon depend on the tab; a tap reports its position to
     * onFooterClick.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextView addDishText;
        public ImageView addDishIcon;
        private DishClick dishClick;

        public FooterViewHolder(View view, DishClick dishClick) {
            super(view);
            view.findViewById(R.id.add_dish_card).setOnClickListener(this);
            addDishIcon = (ImageView) view.findViewById(R.id.add_new_dish_to_menu_icon);

            addDishText = (TextView) view.findViewById(R.id.add_new_dish_to_menu);
            this.dishClick = dishClick;
        }


        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.add_dish_card:
                    dishClick.onFooterClick(getAdapterPosition());
                    break;

            }
        }
    }

    /**
     * Header shown at position 0 on tab 2, with an options control.
     */
    public class RequestDishHeaderHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private TextView optionView;
        private final DishClick dishClick;

        public RequestDishHeaderHolder(View view, DishClick dishClick) {
            super(view);
            optionView = (TextView) view.findViewById(R.id.request_dish_options_menu);
            optionView.setOnClickListener(this);
            this.dishClick = dishClick;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.request_dish_options_menu:
                    // Goes straight to the host's EventsListener through the outer adapter rather
                    // than through dishClick.
                    eventsListener.manageRequests();
                    break;
            }
        }
    }
}
