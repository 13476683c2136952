/*
 * Hosts the bottom-tab home screen, where a pager switches between pages and a custom tab bar is
 * redrawn to highlight the current page. Whether the user's apartment status is verified decides
 * the layout: three pages (home, menu, profile) when verified, and two (home, profile) otherwise.
 * Intent extras pick the first tab, and `internalPosition` carries a sub-page index into
 * `onPageSelected`, which hands it to the adapter and resets it. Toolbar title, tab icons and
 * options-menu items are all recomputed from the pager's current item on every page change.
 * Search, filter and activity results are forwarded to whichever landing fragment is currently
 * shown.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BuddyLandingPagerAdapter;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveDishes;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.pojo.SellerMenuFilters;
import com.dortarel.chefbuddy.retrofit.pojo.TokenOnlyRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.UserNodeServices;
import com.dortarel.chefbuddy.ui.dialogs.UserAppFeedbackDialog;
import com.dortarel.chefbuddy.ui.fragments.BuddyHomeFragment;
import com.dortarel.chefbuddy.ui.fragments.BuddyLandingFragment;
import com.dortarel.chefbuddy.ui.fragments.ProfileFragmentUpdated;
import com.dortarel.chefbuddy.ui.views.NonSwipableViewPager;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PermissionCodes;
import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuddyLandingPage extends BaseActivity {
    /**
     * Looked up again in `setUpViewPager`; paging is switched off while the search view is open.
     */
    private NonSwipableViewPager viewPager;
    private BuddyLandingPagerAdapter viewPagerAdapter;
    private TabLayout bottomTabLayout;
    private boolean isFromDishCreation;
    /**
     * Dish parceled in the launching intent under "dishDetails"; stays null when that extra is
     * absent.
     */
    private MenuDish menuDishData;
    /**
     * Filters shared with the current fragment; replaced wholesale, never mutated here, by
     * `clearFilters` and the filter activity result.
     */
    private SellerMenuFilters selectedFilters;
    /**
     * Stays false when there is no apartment data, which gives the two-tab layout.
     */
    private boolean isBuddyVerified = false;
    /**
     * Sub-page index for the next page selection; `onPageSelected` passes it to `updateFragment`
     * and then resets it to 0, so each value is used only once.
     */
    private int internalPosition = 0;
    private boolean isFromNotification = false;
    private MaterialSearchView searchView;
    private boolean isFromSignatureDishCreation = false;
    private boolean isFromBuddyAlert;
    private boolean isFromBuddyAlertMenu;
    private boolean isFromBuddyAlertRequest;
    /**
     * Boxed Boolean with a non-null default, so the unboxing in `setInitialFragment` cannot meet a
     * null.
     */
    private Boolean gotoBuddyMenu = false;

    private ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Title, adapter update, tab views and menu are all refreshed from the new position.
            // `invalidateOptionsMenu` makes `onPrepareOptionsMenu` run again for that position.
            setTitleBasedOnFragment(position);
            viewPagerAdapter.updateFragment(position, internalPosition);
            // Reset so a later ordinary tab tap opens the page's default sub-page rather than
            // reusing an old index.
            internalPosition = 0;
            setCustomTabs();
            invalidateOptionsMenu();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private MaterialSearchView.SearchViewListener searchListener = new MaterialSearchView.SearchViewListener() {
        @Override
        public void onSearchViewShown() {
            getCurrentFragment().searchViewShown();
            // Paging is frozen while searching, so the fragment receiving queries stays the
            // current one.
            viewPager.setPagingEnabled(false);
        }

        @Override
        public void onSearchViewClosed() {
            getCurrentFragment().searchViewClosed();
            viewPager.setPagingEnabled(true);
            // Hidden again because `action_search` makes the view visible only when search is
            // requested.
            searchView.setVisibility(View.GONE);
        }
    };

    private MaterialSearchView.OnQueryTextListener searchQueryListener = new MaterialSearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            getCurrentFragment().onQueryTextSubmit(query);
            // Returning false leaves the search view's own submit handling in place.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // The fragment lookup can return null, for example before the pager has attached it.
            if (getCurrentFragment() != null) {
                getCurrentFragment().onQueryTextChange(newText);
            }
            return false;
        }
    };
    private UserAppFeedbackDialog userAppFeedbackDialog;

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can inflate
        // vector drawables from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buddy_landing_page);
        FoodyBuddyApplication.setCurrentActvityContext(this);
        // Verification is read before any title or tab view is built, because both depend on it.
        ApartmentListData apartmentData = preferences.getApartmentData();
        if (apartmentData != null) {
            // Case-insensitive match, so "verified" and "Verified" also count.
            isBuddyVerified = apartmentData.getStatus().equalsIgnoreCase("VERIFIED");
        }
        // Intent flags must be parsed before `setInitialFragment` reads them.
        parseIntentData(getIntent());
        setUpToolBar();
        setTitleBasedOnFragment(0);
        postBuddyDashBoardDAU();
        setUpDrawerLayout(0, R.menu.nav_menu_buddy_landing_page);
        selectedFilters = new SellerMenuFilters();
        findViews();
        // The pager and adapter are set up before the tab layout, because `setupWithViewPager`
        // needs the adapter to create its tabs.
        setUpViewPager();
        setUpTabLayout();
        setInitialFragment();
    }

    private void findViews() {
        viewPager = (NonSwipableViewPager) findViewById(R.id.buddy_landing_view_pager);
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setCursorDrawable(R.drawable.search_view_cursor);
        searchView.setOnSearchViewListener(searchListener);
        searchView.setOnQueryTextListener(searchQueryListener);
    }

    @Nullable
    private ProfileFragmentUpdated getProfileFragment() {
        if (viewPager != null) {
            // Builds a tag of the form `android:switcher:<pager id>:<current position>` and finds
            // the fragment under it. It returns null if none is attached or the fragment is not a
            // profile page.
            String fragTag = "android:switcher:" + R.id.buddy_landing_view_pager + ":" + viewPager.getCurrentItem();
            Fragment profileFragment = getSupportFragmentManager().findFragmentByTag(fragTag);
            if (profileFragment instanceof ProfileFragmentUpdated) {
                return (ProfileFragmentUpdated) profileFragment;
            }
        }
        return null;
    }

    private void logNudgeOpenedEvent(Context context) {
        HashMap<String, String> eventParams = new HashMap<>();
        // Prepending "" turns the user id into a string for the parameter map.
        eventParams.put("buddyId", "" + new Preferences(context).getUserID());
        Analytics.logEvent("nudge_pn_opened", eventParams);
    }

    private void parseIntentData(Intent intent) {
        isFromDishCreation = intent.getBooleanExtra("fromDishCreation", false);
        menuDishData = intent.getParcelableExtra("dishDetails");
        isFromSignatureDishCreation = intent.getBooleanExtra("signature_dish", false);
        isFromBuddyAlert = intent.getBooleanExtra("isFromBuddyAlert", false);
        isFromBuddyAlertMenu = intent.getBooleanExtra("isFromBuddyAlertMenu", false);
        isFromBuddyAlertRequest = intent.getBooleanExtra("isFromBuddyAlertRequest", false);
        // `hasExtra` guards keep the defaults when a flag is absent. For "nudge_received", only
        // the key's presence matters, not its value.
        if (intent.hasExtra("fromNotification")) {
            isFromNotification = intent.getBooleanExtra("fromNotification", false);
        }
        if (intent.hasExtra("nudge_received")) {
            logNudgeOpenedEvent(this);
        }

        if (intent.hasExtra("GOTO_BUDDY_MENU")) {
            gotoBuddyMenu = intent.getBooleanExtra("GOTO_BUDDY_MENU", false);
        }
    }

    /**
     * Sends a fire-and-forget dashboard ping carrying the access token, user id, local time and an
     * app version label.
     */
    private void postBuddyDashBoardDAU() {
        UserNodeServices userNodeServices = TrendingImageApiClient.getClient(mContext).create(UserNodeServices.class);
        TokenOnlyRequestObject tokenOnlyRequestObject = new TokenOnlyRequestObject(preferences.getAccessToken());
        tokenOnlyRequestObject.setUser_id(preferences.getUserID());
        // Formatted with the device's default locale and time zone, e.g. "2024-05-01
        // 09:30:00"-style text.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        tokenOnlyRequestObject.setTime_stamp(timeStamp);
        String versionName = "1.0.7.3";
        int versionCode = 74;
        // Combines the fixed name and code into one label, "Android : V : <name> C : <code>".
        String apkVersion = "Android : V : " + versionName + " C : " + versionCode;
        tokenOnlyRequestObject.setApp_version(apkVersion);
        Call<SuccessAndMessageResponseOnly> request = userNodeServices.postBuddyDashBoardDAU(tokenOnlyRequestObject);
        CustomLog.e("Chef Buddy", request.request().url().toString());
        // The call is asynchronous and both callbacks are empty, so neither success nor failure
        // affects the screen.
        request.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {

            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {

            }
        });
    }

    /**
     * Rebuilds every tab's custom view so that only the pager's current item gets the selected
     * icon and colour. It runs after each page change.
     */
    private void setCustomTabs() {
        for (int counter = 0; counter < bottomTabLayout.getTabCount(); counter++) {
            TabLayout.Tab tab = bottomTabLayout.getTabAt(counter);
            if (tab != null) {
                View view = getTabView(counter, viewPager.getCurrentItem());
                tab.setCustomView(view);
            }
        }
    }

    private void setInitialFragment() {
        // Only the first matching flag applies, in this priority order. Each choice is posted 100
        // ms later on the main-thread handler, so it runs after `onCreate` has finished wiring the
        // pager and tabs.
        if (gotoBuddyMenu) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Opens tab 1 with sub-page 0. The alert branches below use sub-pages 1 and 2.
                    moveToMenuFragment(1, 0);
                }
            }, 100);
        } else if (isFromSignatureDishCreation) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomTabLayout.getTabAt(2).select();
                }
            }, 100);
        } else if (isFromDishCreation || isFromNotification || isFromBuddyAlertMenu) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomTabLayout.getTabAt(1).select();
                }
            }, 100);
        } else if (isFromBuddyAlert) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    moveToMenuFragment(1, 1);
                }
            }, 100);
        } else if (isFromBuddyAlertRequest) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    moveToMenuFragment(1, 2);
                }
            }, 100);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomTabLayout.getTabAt(0).select();
                }
            }, 100);
        }
    }

    private void setTitleBasedOnFragment(int position) {
        // Maps positions differently per layout. When verified, 0 is home, 1 is menu and 2 is
        // profile. When unverified, 1 is profile and anything else is home.
        if (isBuddyVerified) {
            if (position == 1) {
                setToolBarTitle(getString(R.string.tab_menu));
            } else if (position == 2) {
                setToolBarTitle(getString(R.string.tab_profile));
            } else {
                setToolBarTitle(getString(R.string.tab_home));
            }
        } else {
            if (position == 1) {
                setToolBarTitle(getString(R.string.tab_profile));
            } else {
                setToolBarTitle(getString(R.string.tab_home));
            }
        }
    }

    private void setUpTabLayout() {
        bottomTabLayout = (TabLayout) findViewById(R.id.buddy_landing_bottom_tab);
        // Linking the tabs to the pager makes a tab selection change the pager's item, which is
        // how `select()` calls elsewhere reach `onPageSelected`.
        bottomTabLayout.setupWithViewPager(viewPager);
        setCustomTabs();
    }

    private void setUpViewPager() {
        viewPager = (NonSwipableViewPager) findViewById(R.id.buddy_landing_view_pager);
        // A limit of 3 keeps all pages alive off screen, so tag lookups of non-current pages can
        // still find them.
        viewPager.setOffscreenPageLimit(3);
        viewPagerAdapter = new BuddyLandingPagerAdapter(mContext, getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(pagerChangeListener);
    }

    public void clearFilters() {
        // A fresh, empty filter object is pushed to the current fragment, if there is one.
        selectedFilters = new SellerMenuFilters();
        if (getCurrentFragment() != null) {
            getCurrentFragment().setSelectedFilters(selectedFilters);
        }
    }

    @Nullable
    public BuddyLandingFragment getCurrentFragment() {
        if (viewPager != null) {
            // Same tag scheme as `getProfileFragment`, but it accepts any landing fragment;
            // callers must handle null.
            String fragTag = "android:switcher:" + R.id.buddy_landing_view_pager + ":" + viewPager.getCurrentItem();
            Fragment profileFragment = getSupportFragmentManager().findFragmentByTag(fragTag);
            if (profileFragment instanceof BuddyLandingFragment) {
                return (BuddyLandingFragment) profileFragment;
            }
        }
        return null;
    }

    public MenuDish getMenuDishData() {
        return menuDishData;
    }

    public SellerMenuFilters getSelectedFilters() {
        return selectedFilters;
    }

    /**
     * Inflates one tab view and indexes parallel arrays by `position`: three entries when
     * verified, two otherwise. For example, when verified and `currentlySelectedPos` is 1, tab 1
     * gets `bottom_tab_menu_red` and the accent text colour, while tabs 0 and 2 get white icons.
     */
    public View getTabView(int position, int currentlySelectedPos) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_tab_buddy_bottom, null);
        TextView tabNameTV = (TextView) view.findViewById(R.id.botom_tab_text_view);
        ImageView tabIconImgView = (ImageView) view.findViewById(R.id.bottom_tab_icon);
        int[] tabNames;
        int[] tabIcons;
        int[] tabIconsSelected;
        CustomLog.e("Dev >>>", "isBuddyVerified : "+isBuddyVerified);
        if (isBuddyVerified) {
            tabNames = new int[]{R.string.tab_home, R.string.tab_menu, R.string.tab_profile};
            tabIcons = new int[]{R.drawable.bottom_tab_home_white, R.drawable.bottom_tab_menu_white, R.drawable.bottom_tab_profile_white};
            tabIconsSelected = new int[]{R.drawable.bottom_tab_home_red, R.drawable.bottom_tab_menu_red, R.drawable.bottom_tab_profile_red};
        } else {
            tabNames = new int[]{R.string.tab_home, R.string.tab_profile};
            tabIcons = new int[]{R.drawable.bottom_tab_home_white, R.drawable.bottom_tab_profile_white};
            tabIconsSelected = new int[]{R.drawable.bottom_tab_home_red, R.drawable.bottom_tab_profile_red};
        }
        tabNameTV.setText(tabNames[position]);
        if (currentlySelectedPos == position) {
            tabIconImgView.setImageResource(tabIconsSelected[position]);
            tabNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_accents));
        } else {
            tabIconImgView.setImageResource(tabIcons[position]);
            tabNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_bottom_tab));
        }
        return view;
    }

    public boolean isFromDishCreation() {
        return isFromDishCreation;
    }

    public void moveToMenuFragment(int tabIndex, int subTabIndex) {
        // tabIndex selects the bottom tab; subTabIndex is the page to show inside that tab.
        internalPosition = subTabIndex;
        // `internalPosition` is set before selecting, so `onPageSelected` can read it. For
        // example, `moveToMenuFragment(1, 2)` sets it to 2, tab 1 selects page 1, then
        // `updateFragment(1, 2)` runs and the index resets to 0.
        bottomTabLayout.getTabAt(tabIndex).select();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registers this activity as the current one again when it returns from another screen.
        FoodyBuddyApplication.setCurrentActvityContext(BuddyLandingPage.this);
        if (requestCode == Constants.REQUEST_CODE_SELLER_FILTERS && resultCode == Activity.RESULT_OK) {
            // Replaces the shared filters with the returned ones and forwards them to the visible
            // fragment.
            selectedFilters = data.getParcelableExtra("selectedFilters");
            if (getCurrentFragment() != null) {
                getCurrentFragment().setSelectedFilters(selectedFilters);
            }
        } else if (requestCode == Constants.REQUEST_CODE_ACTIVE_DISHES && resultCode == Activity.RESULT_OK) {
            if (getCurrentFragment() != null) {
                //noinspection ConstantConditions
                ActiveDishes updatedProfileResponse = data.getExtras().getParcelable("activeDishes");
                if (data.hasExtra("position")) {
                    int position = data.getExtras().getInt("position");
                    // Only sub-page 2 is kept; any other returned position falls back to sub-page
                    // 0. Moving to page 1 then consumes it through `onPageSelected`.
                    if (position == 2) {
                        internalPosition = position;
                    } else {
                        internalPosition = 0;
                    }
                    viewPager.setCurrentItem(1);
                } else {
                    getProfileFragment().setUserProfileResponse(updatedProfileResponse);
                }
            }
        } else if (requestCode == Constants.REQUEST_CODE_PRIVATE_KITCHEN_DASHBOARD) {
            if (getCurrentFragment() != null && getCurrentFragment() instanceof BuddyHomeFragment) {
                getCurrentFragment().fragmentVisible(0, 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search first. During onboarding it goes to the dashboard instead of
        // leaving normally.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            if (FoodyBuddyApplication.getInstance().isOnboardingFlow()) {
                navigator.gotoDashboard(false);
            }
            else {
                super.onBackPressed();
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.buddy_landing_page, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_filters:
                // Passes the current filters so the filter screen starts from them.
                navigator.gotoSellerMenuFilterActivity(selectedFilters);
                return true;
            case R.id.action_edit:
                BuddyLandingFragment fragment = getCurrentFragment();
                // Edit acts only when the visible page is a profile fragment; otherwise the click
                // is consumed with no effect.
                if (fragment instanceof ProfileFragmentUpdated) {
                    ProfileFragmentUpdated profileFragment = (ProfileFragmentUpdated) fragment;
                    profileFragment.editCLicked();
                }
                return true;
            case R.id.action_search:
                searchView.setVisibility(View.VISIBLE);
                searchView.showSearch(true);
                return true;
            case R.id.shareProfile:
                // Builds a profile link from the user id and the apartment's hub id, then shares
                // it as plain text through `ACTION_SEND`.
                String sellerProfileLink = "https://webapp.example/sellerprofile?id=" + preferences.getUserID() + "&hub=" + preferences.getApartmentData().getHubId();
                String msg = "Checkout my profile on Chef Buddy. Order Delicious homemade food from me on Chef Buddy. " + sellerProfileLink;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Seller Profile");
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                startActivity(sendIntent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Visibility depends on the page and the layout. Page 1 is the menu when verified, so it
        // shows search and filters; when unverified it is the profile, so it shows edit. Other
        // positions leave the menu unchanged.
        switch (viewPager.getCurrentItem()) {
            case 0:
                menu.findItem(R.id.action_edit).setVisible(false);
                menu.findItem(R.id.shareProfile).setVisible(false);
                menu.findItem(R.id.action_search).setVisible(false);
                menu.findItem(R.id.action_filters).setVisible(false);
                break;
            case 1:
                if (isBuddyVerified) {
                    menu.findItem(R.id.action_search).setVisible(true);
                    menu.findItem(R.id.action_filters).setVisible(true);
                    menu.findItem(R.id.action_edit).setVisible(false);
                    menu.findItem(R.id.shareProfile).setVisible(false);
                } else {
                    menu.findItem(R.id.action_search).setVisible(false);
                    menu.findItem(R.id.action_edit).setVisible(true);
                    menu.findItem(R.id.action_filters).setVisible(false);
                    menu.findItem(R.id.shareProfile).setVisible(false);
                }
                break;
            case 2:
                menu.findItem(R.id.action_edit).setVisible(true);
                menu.findItem(R.id.shareProfile).setVisible(false);
                menu.findItem(R.id.action_search).setVisible(false);
                menu.findItem(R.id.action_filters).setVisible(false);
                break;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PermissionCodes.REQUEST_CODE_STORAGE_SHARE: {
                // An empty result array counts as denied. A granted storage permission triggers
                // nothing here; only a denial is reported.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(mContext, "Please grant permission from settings to share image.", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case PermissionCodes.REQUEST_CODE_CALL_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FoodyBuddyApplication.setCurrentActvityContext(BuddyLandingPage.this);
        if (getCurrentFragment() != null) {
            // Tells the visible fragment it is shown again, passing 1 and any pending sub-page
            // index.
            getCurrentFragment().fragmentVisible(1, internalPosition);
        }
    }

    public void setFromDishCreation(boolean isFromDishCreation) {
        this.isFromDishCreation = isFromDishCreation;
    }
}
