/*
 * Shows a buddy's active dishes in a tabbed pager and hands the dishes back to the caller on exit.
 * onCreate reads the page index, dishes, buddy flag, id and name from the launching intent, and
 * finishes at once if buddyId or is_buddy is missing. Otherwise it requests the buddy's dishes. A
 * successful reply replaces the intent copy and attaches one of two pager adapters, chosen by the
 * buddy flag. Dish-detail and delivery-time results go to the fragment on the current page, other
 * listed results refetch the dishes, and back or home finishes with the current activeDishes.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ProfileActiveDishesPagerAdapter;
import com.dortarel.chefbuddy.adapters.UserProfileActiveDishesPagerAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.newmappers.BuddyProfileDishesMapper;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveDishes;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.responses.BuddyProfileDishesResponse;
import com.dortarel.chefbuddy.ui.fragments.ProfileActiveDishesFragment;
import com.dortarel.chefbuddy.utils.Constants;
import com.google.android.material.tabs.TabLayout;

public class UserActiveDishesActivity extends ProceedCartActivity implements View.OnClickListener {


    private TabLayout activeDishesTabLayout;
    private ViewPager activeDishesPager;
    /**
     * Starts empty, is replaced by the intent parcel and later by the server data; sendResultData
     * returns whichever object it holds last.
     */
    public ActiveDishes activeDishes;
    private ProfileActiveDishesPagerAdapter profileActiveDishesPagerAdapter;
    private UserProfileActiveDishesPagerAdapter userProfileActiveDishesPagerAdapter;
    public String buddyId = "";
    public String buddyName = "";
    private boolean isBuddy = false;
    private Dish dish;
    /**
     * -1 means no dish position has been received yet; pageIndex likewise stays -1 when the intent
     * carries none.
     */
    private int position = -1;
    private int pageIndex = -1;
    private BuddyProfileDishesResponse buddyProfileDishesResponse;
    private BuddyProfileDishesMapper buddyProfileDishesMapper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setActivityLayout(R.layout.activity_active_dishes);
        super.onCreate(savedInstanceState);
        FoodyBuddyApplication.setCurrentActvityContext(this);
        buddyProfileDishesMapper = new BuddyProfileDishesMapper(this);
        buddyProfileDishesResponse = new BuddyProfileDishesResponse();
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.active_dishes));
        activeDishes = new ActiveDishes();
        getDataFromIntent();
    }

    private void getBuddyProfileDishes(String buddyId) {

        // onActivityResult calls this again to reload after the apartment, search and
        // manage-apartments screens return.
        buddyProfileDishesMapper.getBuddyProfileDishes(buddyId, preferences.getHubID(), getBuddyProfileDishesListener,
                preferences.isBuddy());
    }


    /**
     * get the Buddy profile Dishes Response
     */
    private BuddyProfileDishesMapper.BuddyProfileDishesListener getBuddyProfileDishesListener = new BuddyProfileDishesMapper.BuddyProfileDishesListener() {
        @Override
        public void onSuccess(BuddyProfileDishesResponse buddyProfileDishesResponse) {
            // Unsuccessful or empty replies are ignored, leaving the current dishes and any
            // existing adapter in place.
            if (buddyProfileDishesResponse.getSuccess()) {
                if (buddyProfileDishesResponse.getData() != null) {
                    UserActiveDishesActivity.this.buddyProfileDishesResponse = buddyProfileDishesResponse;
                    // The field is rebound before setActiveDishes because that method passes
                    // activeDishes to the buddy adapter.
                    activeDishes = UserActiveDishesActivity.this.buddyProfileDishesResponse.getData().getActiveDishes();
                    setActiveDishes();
                }
            }

        }
    };


    /**
     * Finds the fragment shown on the current page of the pager.
     *
     * @return represents the Profile Active Dishes Fragment object, or null
     */
    @Nullable
    private ProfileActiveDishesFragment getCurrentFragment() {
        if (activeDishesPager != null) {
            // The tag follows the format androidx FragmentPagerAdapter gives its fragments,
            // android:switcher:<pager id>:<position>. The method returns null when there is no
            // pager yet, no fragment with that tag, or a fragment of another type.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.active_dishes_view_pager + ":" + activeDishesPager.getCurrentItem());

            if (fragment instanceof ProfileActiveDishesFragment) {
                return (ProfileActiveDishesFragment) fragment;
            }
        }
        return null;
    }

    private void getDataFromIntent() {
        if (getIntent().hasExtra("pageIndex")) {
            pageIndex = getIntent().getExtras().getInt("pageIndex");
        }
        // Both buddyId and is_buddy are required; otherwise the activity finishes without building
        // views. A missing activeDishes parcel leaves activeDishes null until the fetch succeeds.
        if (getIntent().hasExtra("buddyId") && getIntent().hasExtra("is_buddy")) {
            activeDishes = getIntent().getExtras().getParcelable("activeDishes");
            isBuddy = getIntent().getExtras().getBoolean("is_buddy");
            buddyId = getIntent().getExtras().getString("buddyId", "");
            buddyName = getIntent().getExtras().getString("buddy_name", "");
            initializeViews();
            getBuddyProfileDishes(buddyId);
        } else {
            finish();
        }

    }

    private void initializeViews() {
        activeDishesTabLayout = (TabLayout) findViewById(R.id.active_dishes_tab_layout);
        activeDishesPager = (ViewPager) findViewById(R.id.active_dishes_view_pager);
        // No adapter is attached yet at this point, so setActiveDishes sets the page again once
        // one exists.
        activeDishesPager.setCurrentItem(pageIndex);
        // Page changes rebuild the options menu so the search item follows the selected page.
        activeDishesPager.addOnPageChangeListener(changeListener);
    }

    /**
     * set Active Dishes
     */
    private void setActiveDishes() {
        activeDishesTabLayout.setupWithViewPager(activeDishesPager);

        // A non-buddy view gets an adapter built without the dishes list; a buddy view gets one
        // built from activeDishes plus the buddy id and name.
        if (!isBuddy) {
            profileActiveDishesPagerAdapter = new ProfileActiveDishesPagerAdapter(mContext, getSupportFragmentManager(), false, isBuddy);
            activeDishesPager.setAdapter(profileActiveDishesPagerAdapter);
        } else {
            userProfileActiveDishesPagerAdapter = new UserProfileActiveDishesPagerAdapter(mContext, activeDishes, getSupportFragmentManager(), false, isBuddy, buddyId, buddyName);
            activeDishesPager.setAdapter(userProfileActiveDishesPagerAdapter);
        }

        // An absent (-1) or zero index opens the first page; pageIndex 2, for example, opens the
        // third page.
        if (pageIndex > 0) {
            activeDishesPager.setCurrentItem(pageIndex);
        } else {
            activeDishesPager.setCurrentItem(0);
        }

    }

    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Makes onCreateOptionsMenu run again, where search visibility depends on the new
            // page.
            invalidateOptionsMenu();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case Constants.REQUEST_CODE_DISH_DETAILS:
                // Needs both the dishDetails and position extras. The result code is not examined,
                // so any returned data carrying these extras is applied.
                if (data != null && data.hasExtra("dishDetails") && data.hasExtra("dishDetails")
                        && data.hasExtra("position")) {
                    dish = data.getParcelableExtra("dishDetails");
                    position = data.getExtras().getInt("position");
                    // The update reaches the list only when the current page's fragment is found
                    // and the position is non-negative; addToCart defaults to false.
                    if (getCurrentFragment() != null && position >= 0) {
                        getCurrentFragment().dishDataChanged(dish, position, data.getBooleanExtra("addToCart", false));
                    }
                }
                break;
            case Constants.REQUEST_CODE_DELIVERY_TIME_ACTIVITY:
                // Handled the same way as the dish-details result.
                if (data != null && data.hasExtra("dishDetails") && data.hasExtra("dishDetails")
                        && data.hasExtra("position")) {
                    dish = data.getParcelableExtra("dishDetails");
                    position = data.getExtras().getInt("position");
                    if (getCurrentFragment() != null && position >= 0) {
                        getCurrentFragment().dishDataChanged(dish, position, data.getBooleanExtra("addToCart", false));
                    }
                }

                break;
            case Constants.REQUEST_CODE_MULTIPLE_APARTMENTS_DETAILS:
                // These three results only refetch the buddy's dishes, and a successful reply
                // rebuilds the adapter.
                getBuddyProfileDishes(buddyId);
                break;
            case Constants.REQUEST_CODE_SEARCH_REQUEST_DISH:
                getBuddyProfileDishes(buddyId);
                break;
            case Constants.REQUEST_CODE_MANAGE_APARTMENTS:
                getBuddyProfileDishes(buddyId);
                break;

            default:
                break;
        }
        // The parent class sees the result only after the cases above have been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back returns the dishes without a position extra.
        sendResultData(-1);
    }

    /**
     * Always reports RESULT_OK with the current activeDishes, adds position only when it is not
     * -1, then finishes with a slide-out animation.
     */
    public void sendResultData(int position) {
        Intent data = new Intent();
        data.putExtra("activeDishes", activeDishes);
        if (position != -1)
            data.putExtra("position", position);
        setResult(RESULT_OK, data);
        finish();
        overridePendingTransition(0, R.anim.slide_right_activity);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        resetProceedCartLayout();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.request_dish_search_only_option, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (activeDishesPager.getCurrentItem() == 2) { // search is only shown on the third page
            searchItem.setVisible(true);
        } else {
            searchItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_search:
                // The hub id is stored as a string and parsed here, so a non-numeric value throws
                // NumberFormatException.
                navigator.gotoSearchRequestDishesActivity(Integer.parseInt(preferences.getHubID()), buddyId, isBuddy);
                return true;

            case android.R.id.home:
                // The toolbar home button behaves like back.
                sendResultData(-1);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
