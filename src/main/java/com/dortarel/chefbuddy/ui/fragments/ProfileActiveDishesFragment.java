/*
 * Shows one tab of a buddy's active dishes: position 0 lists today's dishes, 1 lists tomorrow's,
 * and any other value lists requests. onViewCreated reads the arguments written by newInstance,
 * takes the ActiveDishes, buddy ID and name from whichever host holds them, binds the views,
 * builds an adapter chosen by position and isBuddy, then calls setActiveDishes. setActiveDishes
 * picks the list for the tab and hands it to setDishes, which shows either the list or an
 * empty-state panel. That panel offers a nudge to a visitor or an activate button to the buddy. A
 * successful nudge sets the status to "0" in the host's copy and the local one, then redraws.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ProfileActiveDishesAdapter;
import com.dortarel.chefbuddy.adapters.ProfileActiveRequestsAdapter;
import com.dortarel.chefbuddy.adapters.UserProfileActiveDishesAdapter;
import com.dortarel.chefbuddy.adapters.UserProfileActiveRequestsAdapter;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.newmappers.NudgeBuddyMapper;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveDishes;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.ui.BuddyProfileActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyLandingPage;
import com.dortarel.chefbuddy.ui.activities.ProceedCartActivity;
import com.dortarel.chefbuddy.ui.activities.UserActiveDishesActivity;
import com.dortarel.chefbuddy.ui.interfaces.FoodyLandingEvents;
import com.dortarel.chefbuddy.utils.DividerItemDecoration;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Hosts push data or force a redraw through updateRequests, updateUserInfo, callService and
 * resetDataInAdapters. The filter, hub and follower callbacks of FoodyLandingEvents are left
 * empty.
 */
public class ProfileActiveDishesFragment extends BaseFragment implements FoodyLandingEvents {

    private RecyclerView activeDishesRecyclerView;
    private LinearLayout nudgeBuddyLayout;
    private TextView nudgeBuddyTitle;
    private TextView nudgeBuddyDescription;
    private TextView nudgeBuddyNameTextView, activateDishRequestsTextView;
    /**
     * Set to an empty ActiveDishes in onViewCreated before any host data replaces it, so the
     * render methods see an object rather than null unless a caller later passes null.
     */
    private ActiveDishes activeDishes;
    private RecyclerArrayAdapter dishesAdapter;
    /**
     * fragmentPosition comes from the "position" argument and defaults to -1 when it is absent.
     * pageIndex is only written, by navigateToUserMenu.
     */
    private int fragmentPosition, pageIndex = -1;
    /**
     * Both stay empty until a host supplies them. buddyId is compared with the signed-in user's ID
     * to tell a visitor from the owner, and an empty buddyId stops the nudge request.
     */
    private String buddyId = "", buddyName = "";
    /**
     * isRestrictSize is passed to every adapter and picks which button the buddy's empty state
     * uses. isBuddy selects the owner-side adapters and the activate path instead of the nudge
     * path.
     */
    private boolean isRestrictSize, isBuddy;
    private NudgeBuddyMapper nudgeBuddyMapper;

    /**
     * Position 2 opens apartment management for the parent fragment, and other positions open the
     * dish menu. Outside UserActiveDishesActivity the host must be a BuddyLandingPage, because it
     * is cast to one without a check.
     */
    private void navigateToUserMenu() {
        if (getActivity() instanceof UserActiveDishesActivity) {
            if (fragmentPosition != -1) pageIndex = fragmentPosition;
            if (fragmentPosition == 2)
                new Navigator(mContext).goToManageApartments(getParentFragment());
            else
                new Navigator(mContext).goToBuddyDishMenu(null, false);
        } else {
            if (fragmentPosition == 2)
                new Navigator(mContext).goToManageApartments(getParentFragment());
            else
                ((BuddyLandingPage) getActivity()).moveToMenuFragment(1, 0);
        }
    }

    /**
     * onViewCreated reads "position", "isRestrictSize" and "is_buddy" back with these same keys.
     * Renaming a key on one side only makes it fall back to -1, false or false.
     */
    public static ProfileActiveDishesFragment newInstance(int fragmentPosition, boolean isRestrictSize, boolean isBuddy) {
        ProfileActiveDishesFragment profileActiveDishesFragment = new ProfileActiveDishesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", fragmentPosition);
        bundle.putBoolean("isRestrictSize", isRestrictSize);
        bundle.putBoolean("is_buddy", isBuddy);
        profileActiveDishesFragment.setArguments(bundle);
        return profileActiveDishesFragment;
    }

    /**
     * Refills the adapter with the request list whatever this tab's position, and leaves
     * visibility unchanged. Before setRecycleView runs, the adapter is null and only the stored
     * data changes.
     */
    public void updateRequests(ActiveDishes activeDishes) {
        this.activeDishes = activeDishes;
        if (dishesAdapter != null) {
            dishesAdapter.clear();
            dishesAdapter.addAll(activeDishes.getRequests());
        }
    }

    /**
     * Because setDishes adds items only to an empty adapter, a redraw here keeps rows already
     * shown and only notifies the adapter.
     */
    public void updateUserInfo(ActiveDishes activeDishes) {
        this.activeDishes = activeDishes;
        setActiveDishes();
    }

    /**
     * Fills the buddy's own empty state: the title format takes the day label, and the description
     * uses the dish text with the day or the request text. The button label goes to whichever of
     * the two buttons setDishes made visible for isRestrictSize.
     */
    private void setActivateDishLayout(int title, String day, String buttonText, boolean isDishesTab) {

        if (isDishesTab) {

            nudgeBuddyDescription.setText(getString(R.string.nothing_buddy_description_dish, day));

        } else {

            nudgeBuddyDescription.setText(getString(R.string.nothing_buddy_description_request));

        }

        nudgeBuddyTitle.setText(getString(title, day));

        if (isRestrictSize) {
            nudgeBuddyNameTextView.setText(buttonText);
        } else {
            activateDishRequestsTextView.setText(buttonText);
        }
    }

    /**
     * Example: position 1 passes the tomorrow list, "Tomorrow", the dish title and the
     * activate-dish label, with isDishesTab true. Position 2, or any value other than 0 and 1,
     * passes requests, "Request", the enable-request label and false. A null activeDishes draws
     * nothing.
     */
    private void setActiveDishes() {
        if (activeDishes != null) {
            if (fragmentPosition == 0) {
                setDishes(activeDishes.getTodayDishes(), R.string.nothing_title_dish, "Today", buddyName
                        , R.string.nothing_title_dish, getString(R.string.activate_dish), dishesAdapter, true);
            } else if (fragmentPosition == 1) {
                setDishes(activeDishes.getTomorrowDishes(), R.string.nothing_title_dish, "Tomorrow", buddyName
                        , R.string.nothing_title_dish, getString(R.string.activate_dish), dishesAdapter, true);
            } else {
                setDishes(activeDishes.getRequests(), R.string.nothing_title_request, "Request", buddyName
                        , R.string.nothing_title_request, getString(R.string.enable_req), dishesAdapter, false);
            }
        }
    }

    private void setDishes(List<Dish> dishes, int titleDishTimeSlot, String daySlot, String buddyName,
                           int titleActivate, String activateButtonText, RecyclerArrayAdapter dishesAdapter,
                           boolean isDishesTabSelected) {
        // A null or empty list shows the empty-state panel in place of the list.
        if (dishes != null && !dishes.isEmpty()) {
            activeDishesRecyclerView.setVisibility(View.VISIBLE);
            nudgeBuddyLayout.setVisibility(View.GONE);
            // The adapter is filled only while it is still empty. Once it holds items, later
            // calls attach it if needed and notify a data change, and do not add the passed list
            // again. updateRequests is the path that clears and refills.
            if (this.dishesAdapter != null && this.dishesAdapter.getItemCount() == 0) {
                activeDishesRecyclerView.setAdapter(this.dishesAdapter);
                this.dishesAdapter.addAll(dishes);
            } else {
                if (activeDishesRecyclerView.getAdapter() != this.dishesAdapter)
                    activeDishesRecyclerView.setAdapter(this.dishesAdapter);
                this.dishesAdapter.notifyDataSetChanged();
            }
        } else {
            activeDishesRecyclerView.setVisibility(View.GONE);
            nudgeBuddyLayout.setVisibility(View.VISIBLE);
            // A visitor to someone else's profile gets the nudge button. When buddyId matches the
            // signed-in user, both buttons are hidden and only the no-dishes message with the day
            // label shows.
            if (!isBuddy) {
                if (!buddyId.equals(new Preferences(getActivity()).getUserID())) {
                    nudgeBuddyNameTextView.setVisibility(View.VISIBLE);
                    activateDishRequestsTextView.setVisibility(View.GONE);
                    setNudgeBuddyLayout(titleDishTimeSlot, daySlot, FoodyBuddyApplication.getInstance().
                            capitalize(buddyName), isDishesTabSelected);
                } else {
                    nudgeBuddyNameTextView.setVisibility(View.GONE);
                    activateDishRequestsTextView.setVisibility(View.GONE);
                    nudgeBuddyDescription.setText(getActivity().getResources().getString(R.string.no_dishes_in_buyerview, daySlot));
                }
            } else {

                // The buddy viewing their own tab sees one button: the nudge-chef view when
                // isRestrictSize is set, otherwise the activate view. setActivateDishLayout then
                // writes the label into that one.
                if (isRestrictSize == true) {
                    nudgeBuddyNameTextView.setVisibility(View.VISIBLE);
                    activateDishRequestsTextView.setVisibility(View.GONE);
                } else {
                    nudgeBuddyNameTextView.setVisibility(View.GONE);
                    activateDishRequestsTextView.setVisibility(View.VISIBLE);
                }

                setActivateDishLayout(titleActivate, daySlot, activateButtonText, isDishesTabSelected);
            }
        }
    }

    /**
     * Only a nudge status of exactly "1" shows the prompt to nudge, with text for dishes or
     * requests. Null, empty or any other value, such as the "0" written after a successful nudge,
     * shows the nudged title, the server's nudge description and a disabled grey button.
     */
    private void setNudgeBuddyLayout(int titleDishTimeSlot, String daySlot,
                                     String buddyName, boolean isDishesTabSelected) {

        if (activeDishes.getNudgeStatus() == null ||
                activeDishes.getNudgeStatus().isEmpty() ||
                !activeDishes.getNudgeStatus().equals("1")) {

            nudgeBuddyTitle.setText(getString(R.string.nudged_title, buddyName));
            nudgeBuddyDescription.setText(activeDishes.getNudgeDescription());
            nudgeBuddyNameTextView.setText(getString(R.string.nudge_buddy, buddyName));
            nudgeBuddyNameTextView.setEnabled(false);
            nudgeBuddyNameTextView.setBackgroundResource(R.drawable.background_nudged_chef);
            nudgeBuddyNameTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.nudge_disabled_color));

        } else {

            if (isDishesTabSelected) {

                nudgeBuddyTitle.setText(getString(titleDishTimeSlot, daySlot));
                nudgeBuddyDescription.setText(getString(R.string.nudge_description_today_tomorrow, buddyName, daySlot));
                nudgeBuddyNameTextView.setText(getString(R.string.nudge_buddy, buddyName));

            } else {

                nudgeBuddyTitle.setText(getString(titleDishTimeSlot, daySlot));
                nudgeBuddyDescription.setText(getString(R.string.nudge_description_request, buddyName, daySlot));
                nudgeBuddyNameTextView.setText(getString(R.string.nudge_buddy, buddyName));

            }
        }
    }

    /**
     * Builds a vertical list with nested scrolling off, so it scrolls with its parent, and with
     * dividers. Positions other than 2 get a dish adapter and position 2 gets a request adapter,
     * each in a visitor or owner form. Only the owner request adapter receives
     * onDishStatusChanged. Nothing is attached here; setDishes attaches the adapter once there are
     * items.
     */
    private void setRecycleView(View contentView) {
        activeDishesRecyclerView = (RecyclerView) contentView.findViewById(R.id.active_dishes_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        activeDishesRecyclerView.setLayoutManager(linearLayoutManager);
        activeDishesRecyclerView.setNestedScrollingEnabled(false);
        activeDishesRecyclerView.addItemDecoration(new DividerItemDecoration(activeDishesRecyclerView.getContext(),
                linearLayoutManager.getOrientation()));

        if (fragmentPosition != 2) {
            if (!isBuddy) {

                dishesAdapter = new ProfileActiveDishesAdapter(mContext, cartChangeListener, "1",
                        null, isRestrictSize);

            } else {

                dishesAdapter = new UserProfileActiveDishesAdapter(mContext, cartChangeListener, "1",
                        null, isRestrictSize, getParentFragment());

            }
        } else {

            if (!isBuddy) {
                dishesAdapter = new ProfileActiveRequestsAdapter(mContext, cartChangeListener, "1", isRestrictSize);
            } else {
                dishesAdapter = new UserProfileActiveRequestsAdapter(mContext, cartChangeListener, "1"
                        , isRestrictSize, getParentFragment(), onDishStatusChanged);
            }
        }
    }

    /**
     * Given to every adapter and to Dish.addToCart. Only a ProceedCartActivity host redraws its
     * cart layout; other hosts ignore the change.
     */
    private CartItemsChanged cartChangeListener = new CartItemsChanged() {
        @Override
        public void onCartItemsChanged() {
            if (mContext instanceof ProceedCartActivity) {
                ((ProceedCartActivity) mContext).resetProceedCartLayout();
            }
        }
    };

    private NudgeBuddyMapper.NudgeBuddyMapperListener mapperListener = new NudgeBuddyMapper.NudgeBuddyMapperListener() {
        @Override
        public void onSuccess() {

            // The hosts are checked in the same order as in onViewCreated, so the copy marked here
            // is the one this fragment loaded its data from.
            if (getActivity() instanceof BuddyProfileActivity) {
                if (((BuddyProfileActivity) getActivity()).userProfileResponse.getUserProfileData().getActiveDishes() != null)
                    ((BuddyProfileActivity) getActivity()).userProfileResponse.getUserProfileData().getActiveDishes().setNudgeStatus("0");
            } else if (getParentFragment() instanceof ProfileFragmentUpdated) {
                if (((ProfileFragmentUpdated) getParentFragment()).userProfileResponse.getUserProfileData().getActiveDishes() != null)
                    ((ProfileFragmentUpdated) getParentFragment()).userProfileResponse.getUserProfileData().getActiveDishes().setNudgeStatus("0");
            } else if (getActivity() instanceof UserActiveDishesActivity) {
                if (((UserActiveDishesActivity) getActivity()).activeDishes != null)
                    ((UserActiveDishesActivity) getActivity()).activeDishes.setNudgeStatus("0");
            }

            // The owner's copy above, when present, is set to "0" too, so a fragment rebuilt in onViewCreated
            // also reads nudged. This local copy drives the immediate re-render into the disabled
            // branch.
            activeDishes.setNudgeStatus("0");
            setActiveDishes();

            // Shown after the redraw, so the button already looks disabled when the message
            // appears.
            FoodyBuddyApplication.showToast("Nudged successfully.");
        }
    };

    private View.OnClickListener nudgeBuddyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (isBuddy == false && !buddyId.equals(new Preferences(getActivity()))) {

                // Codes sent with the nudge. Position 0 sends isToday "1" and isRequest "0". Other
                // non-2 positions send isToday "0" and isRequest "0". Position 2 sends isToday
                // "-1" and isRequest "1".
                String isRequest = "0";

                String isToday = "1";

                if (fragmentPosition == 2) {
                    isRequest = "1";
                    isToday = "-1";
                } else if (fragmentPosition != 0) {
                    isToday = "0";
                }

                // With an empty buddyId, as when no host supplied one, the click sends nothing and
                // gives no feedback.
                if (!buddyId.isEmpty()) {

                    HashMap<String, String> params = new HashMap<>();
                    params.put("buddyId", "" + buddyId);
                    params.put("foodyId", "" + new Preferences(getActivity()).getUserID());
                    // The event is logged before the request is made, so it counts attempts
                    // whatever the nudge's outcome.
                    Analytics.logEvent("nudge_buddy", params);

                    nudgeBuddyMapper.nudgeBuddy(isToday, isRequest,
                            buddyId, mapperListener);
                }

            } else {
                navigateToUserMenu();
            }
        }
    };

    /**
     * Only the owner request adapter holds this. It asks a ProfileFragmentUpdated parent to reload
     * the whole profile and does nothing under any other parent.
     */
    private UserProfileActiveRequestsAdapter.OnDishStatusChanged onDishStatusChanged =
            new UserProfileActiveRequestsAdapter.OnDishStatusChanged() {
                @Override
                public void dishStatusChanged() {
                    if (getParentFragment() instanceof ProfileFragmentUpdated)
                        ((ProfileFragmentUpdated) getParentFragment()).reLoadProfile();
                }
            };

    private View.OnClickListener activateDishesListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            navigateToUserMenu();
        }
    };

    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {
        // Do nothing
    }

    @Override
    public void hubSelected(int hubId) {
        // Do nothing
    }

    @Override
    public void updateFollowersCount(String followerCount, String followingCount) {
        //Do nothing
    }

    /**
     * The tab position passed in is ignored; the fragment redraws its own tab from the data it
     * stores.
     */
    @Override
    public void callService(int selectedTabPosition) {
        setActiveDishes();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void resetDataInAdapters() {

        setActiveDishes();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_buddy_active_dishes, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read first because the host lookup and the later setup depend on it.
        fragmentPosition = getArguments().getInt("position", -1);

        activeDishes = new ActiveDishes();

        nudgeBuddyMapper = new NudgeBuddyMapper(getActivity());

        // Hosts are tried in order: BuddyProfileActivity, then a ProfileFragmentUpdated parent,
        // then UserActiveDishesActivity. Only the first two check that the profile response and
        // its data exist. The fragment keeps a reference to the host's ActiveDishes object, so
        // later changes to either are shared.
        if (getActivity() instanceof BuddyProfileActivity) {

            if (((BuddyProfileActivity) getActivity()).userProfileResponse != null &&
                    ((BuddyProfileActivity) getActivity()).userProfileResponse.getUserProfileData() != null) {

                if (((BuddyProfileActivity) getActivity()).userProfileResponse.getUserProfileData().getActiveDishes() != null) {

                    activeDishes = ((BuddyProfileActivity) getActivity()).userProfileResponse.getUserProfileData().getActiveDishes();

                }

                buddyId = ((BuddyProfileActivity) getActivity()).userProfileResponse.getUserProfileData().getId();
                buddyName = ((BuddyProfileActivity) getActivity()).userProfileResponse.getUserProfileData().getName();
            }
        } else if (getParentFragment() instanceof ProfileFragmentUpdated) {

            if (((ProfileFragmentUpdated) getParentFragment()).userProfileResponse != null &&
                    ((ProfileFragmentUpdated) getParentFragment()).userProfileResponse.getUserProfileData() != null) {

                if (((ProfileFragmentUpdated) getParentFragment()).userProfileResponse.getUserProfileData().getActiveDishes() != null)
                    activeDishes = ((ProfileFragmentUpdated) getParentFragment()).userProfileResponse.getUserProfileData().getActiveDishes();
                buddyId = ((ProfileFragmentUpdated) getParentFragment()).userProfileResponse.getUserProfileData().getId();
                buddyName = ((ProfileFragmentUpdated) getParentFragment()).userProfileResponse.getUserProfileData().getName();
            }
        } else if (getActivity() instanceof UserActiveDishesActivity) {
            if (((UserActiveDishesActivity) getActivity()).activeDishes != null) {
                activeDishes = ((UserActiveDishesActivity) getActivity()).activeDishes;
            }
            buddyId = ((UserActiveDishesActivity) getActivity()).buddyId;
            buddyName = ((UserActiveDishesActivity) getActivity()).buddyName;
        }

        // Read before setRecycleView, which needs both flags, together with position, to choose
        // the adapter.
        isRestrictSize = getArguments().getBoolean("isRestrictSize", false);
        isBuddy = getArguments().getBoolean("is_buddy", false);

        nudgeBuddyLayout = (LinearLayout) view.findViewById(R.id.nudge_buddy_layout);
        nudgeBuddyTitle = (TextView) view.findViewById(R.id.nothing_title);
        nudgeBuddyDescription = (TextView) view.findViewById(R.id.nothing_descriptio);
        nudgeBuddyNameTextView = (TextView) view.findViewById(R.id.nudge_chef);
        activateDishRequestsTextView = (TextView) view.findViewById(R.id.activate_dish_textview);

        // The activate view always navigates. The nudge-chef view goes through nudgeBuddyListener,
        // which either nudges or navigates.
        activateDishRequestsTextView.setOnClickListener(activateDishesListener);

        nudgeBuddyNameTextView.setOnClickListener(nudgeBuddyListener);
        // The adapter must exist before setActiveDishes, because setDishes fills or notifies it.
        setRecycleView(view);
        setActiveDishes();
    }

    /**
     * Replaces the row at position with the given dish. When isAddedToCart is set it also adds the
     * dish to the cart with the shared listener, so a cart host redraws. Calls arriving before the
     * adapter exists are ignored.
     */
    @Override
    public void dishDataChanged(Dish dish, int position, boolean isAddedToCart) {

        if (dishesAdapter != null) {
            dishesAdapter.update(position, dish);
            if (isAddedToCart)
                dish.addToCart(mContext, cartChangeListener);
        }

    }


}
