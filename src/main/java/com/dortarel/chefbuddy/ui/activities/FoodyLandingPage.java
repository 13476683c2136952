/*
 * Runs the buyer's landing screen: a toolbar spinner of registered hubs, a tabbed ViewPager of
 * FoodyLandingFragment pages, a dish filter bar, a feed filter bar, and a horizontal carousel of
 * event cards. onCreate finds the views and builds the spinner. The spinner's first selection
 * callback, seen while selectedHubId is still -1, builds the pager and tabs; later selections
 * clear the cart or first ask through CartClearDialog. Filter state lives in one SelectedFilters
 * object that filter screens return through onActivityResult and that is pushed to the current
 * fragment with filtersChanged. A successful carousel request schedules the home-data request,
 * which can chain a rewards screen, a curated goodies screen and a quest bottom sheet through
 * activity results.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ClassStoreAdapter;
import com.dortarel.chefbuddy.adapters.FoodyLandingPagerAdapter;
import com.dortarel.chefbuddy.adapters.FoodyLandingSpinnerAdapter;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartUtil;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.fcm.PnsUtil;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.gson.BasicInfoResponse;
import com.dortarel.chefbuddy.mappers.BasicInfoMapper;
import com.dortarel.chefbuddy.mappers.ShareCountMapper;
import com.dortarel.chefbuddy.newmappers.PromotionPopMapper;
import com.dortarel.chefbuddy.retrofit.HubLevelApiClient;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ClassStoreDatum;
import com.dortarel.chefbuddy.retrofit.pojo.Counts;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyEventsCarouselData;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyHomeResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProductListDatum;
import com.dortarel.chefbuddy.retrofit.pojo.SchedulerDay;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.pojo.UpdateQuestSeenData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.responses.UserPromotionsRequestsResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.dialogs.CartClearDialog;
import com.dortarel.chefbuddy.ui.dialogs.FoodyRequestsCountDialog;
import com.dortarel.chefbuddy.ui.dialogs.PromotionsDialog;
import com.dortarel.chefbuddy.ui.dialogs.SpinCountsDialog;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.ui.interfaces.CustomViewPager;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.FBFileUtil;
import com.dortarel.chefbuddy.utils.HorizontalRecyclerItemDecoration;
import com.dortarel.chefbuddy.utils.PermissionCodes;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Landing activity, built on ProceedCartActivity's cart bar. It listens for its own filter clicks,
 * for the dismissal of the requests-count dialog, and for app bar offset changes, which it only
 * registers between onResume and onPause.
 */
public class FoodyLandingPage extends ProceedCartActivity implements View.OnClickListener, FoodyRequestsCountDialog.FoodyRequestDialogListener,
        AppBarLayout.OnOffsetChangedListener {

    /**
     * Callback for a weekly dialog. The weeklyDialog field implements it by jumping the pager to
     * page 4.
     */
    public interface WeeklyDialog {
        void onWeeklyDialogClicked();
    }

    private static final String TAG = "FoodyLandingPage";
    private CardView cardView;
    private BottomSheetDialog dialog;
    private TabLayout tabLayout;
    /**
     * Public list that the weekly planner result replaces in onActivityResult; it starts empty in
     * onCreate.
     */
    public List<SchedulerDay> schedulerDataList;
    private RelativeLayout mTabRelativeLayout;
    private ImageView filterIcon,feedFilterIcon;
    private TextView noOfSelectedFilters;
    private TextView feed_noOfFiltersSelected;
    private TextView noOfUnreadNotifCount;
    private int cardLocationX;
    private int cardLocationY;
    private int dialogLocationX;
    private int dialogLocationY;
    private LinearLayout dishesFilterLayout;
    private LinearLayout feedFilterLayout;
    private LinearLayout classStoreLayout;
    private ImageView noNotificationPending;
    private TextView selectedFiltersText;
    private TextView chefFilterTextView;
    private TextView otherFilterTextView;
    private TextView feedOtherFilterTextView;
    private TextView imagesFeedFilterTextView;
    private ImageView chefArrowFiltersImageView;
    private ImageView otherFiltersArrowImageView;
    private LinearLayout filterClearLayout;
    private TextView resetFilter;
    private TextView feed_reset_filter;
    private RecyclerView classStoreRecyclerView;
    private AppBarLayout appBarLayout;
    private CustomViewPager viewPager;
    private Spinner hubSpinner;
    /**
     * Set to true as soon as the promotion summary callback runs, even when the response carries
     * no data, so readers can tell that the fetch has completed.
     */
    public boolean isPromotionsRequestsResponseFetched = false;
    private FloatingActionButton fab;
    private FoodyLandingPagerAdapter viewPagerAdapter;
    private NestedScrollView nestedScrollView;
    /**
     * Mirrors the pager's current page. getTabView reads it to bold the active tab, and the filter
     * methods read it to choose the feed bar (page 5) or the dish bar (other pages).
     */
    private int tabPosition = 0;
    private ArrayList<ApartmentListData> registeredHubList;
    /**
     * Kept together with previousSpinnerPosition so that stayInHub can put the spinner back when
     * the user keeps a non-empty cart.
     */
    private int selectedSpinnerPosition;
    private int previousSpinnerPosition;
    /**
     * -1 means no hub has been applied yet. setUpSpinner resets it to -1, so the next selection
     * callback rebuilds the pager and tabs instead of asking about the cart.
     */
    private int selectedHubId;
    private BasicInfoResponse basicInfo;
    private SelectedFilters selectedFilters;
    private boolean isFromFTUE;
    private String wishId;
    private boolean isChefFiltersSelected = false;
    private boolean isOtherFiltersSelected = false;
    private List<ClassStoreDatum> foodyEventsList = new ArrayList<>();
    /**
     * Both quest strings start empty. The bottom-sheet checks treat an empty string as "no quest",
     * so the sheet stays closed until home data fills them.
     */
    private String questTitle = "";
    private String questDesc = "";
    /**
     * Goodies shown by CuratedGoodiesDialog. It is set only when the home data reports no dishes
     * but available goodies, and it stays null otherwise.
     */
    private List<ProductListDatum> productList;
    /**
     * Main page listener. It resets or keeps the filters per page, toggles the two filter bars,
     * refreshes the selected fragment and rebuilds the tab views.
     */
    private ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Stored first because setSelectedFiltersLayout and getTabView below both read
            // tabPosition.
            tabPosition = i;
            // On page 4, a fresh SelectedFilters drops any dish or feed filters. With empty
            // filters and tabPosition 4, setSelectedFiltersLayout takes its branch that hides both
            // bars.
            if (i == 4){
                selectedFilters = new SelectedFilters();
                dishesFilterLayout.setVisibility(View.GONE);
                selectedFiltersText.setText("");
                filterClearLayout.setVisibility(View.GONE);

                feedFilterLayout.setVisibility(View.GONE);
                setSelectedFiltersLayout();
                setSelectFiltersLayout(i);
            }else if (i == 3){
                selectedFilters = new SelectedFilters();
                dishesFilterLayout.setVisibility(View.GONE);
                selectedFiltersText.setText("");
                filterClearLayout.setVisibility(View.GONE);

                feedFilterLayout.setVisibility(View.GONE);
            }else if (i == 5) {
                setSelectedFiltersLayout();
                setSelectFiltersLayout(i);
                dishesFilterLayout.setVisibility(View.GONE);
                feedFilterLayout.setVisibility(View.VISIBLE);
            }
            // Runs for every page: the fragment at i is told to refresh, and the tabs are rebuilt
            // so the bold text and indicator move to the new page.
            viewPagerAdapter.updateFragment(i);
            setCustomTabs();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
    private boolean isFromWish = false;
    private ViewPager.OnPageChangeListener requestTabPageChangeListener;
    /**
     * Used by the spin-count popup. "Spin now" opens the spinner screen and "later" does nothing.
     */
    private SpinCountsDialog.SpinDialogListener spinDialogListener = new SpinCountsDialog.SpinDialogListener() {
        @Override
        public void onSpinNow() {
            navigator.gotoSpinnerActivity();
        }

        @Override
        public void onLater() {

        }
    };
    /**
     * Result of the basic-info fetch started by checkIfFromNotification. It logs the
     * notification-click event with the user's name, id and email.
     */
    private BasicInfoMapper.BasicInfoListener basicInfoListener = new BasicInfoMapper.BasicInfoListener() {
        @Override
        public void onSuccess(BasicInfoResponse response) {
            if (response.getSuccess()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("User name", response.getData().getName());
                map.put("User id", new Preferences(mContext).getUserID());
                map.put("User email", response.getData().getEmailId());
                Analytics.logEvent("Engaged Foody Notif Click", map);
                // Preferences are updated only when spins remain. With zero spins the earlier
                // live, spin and donation flags stay as they were.
                if (response.getData().getRemainingSpins() > 0) {
                    basicInfo = response;
                    // Enabled gives "live" plus the spin count. Disabled gives "not_live" with 0
                    // spins, which keeps the spin popup in promotionRequestSummaryListener from
                    // showing.
                    if (response.getData().isIplEnabled() == 1) {
                        preferences.setIplLive("live");
                        preferences.setRemainingSpins(response.getData().getRemainingSpins());
                    } else {
                        preferences.setIplLive("not_live");
                        preferences.setRemainingSpins(0);
                    }
                    if(response != null && response.getData() != null && response.getData().isDonationEnabled() == 1){
                        preferences.setCharityStatsLive(true);
                    }else {
                        preferences.setCharityStatsLive(false);
                    }
                }
            }
        }
    };
    /**
     * Reacts to hub picks in the toolbar spinner. It either applies the hub at once, asks before
     * clearing a non-empty cart, or sends an entry without an id to settings.
     */
    private AdapterView.OnItemSelectedListener hubSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // The old position is saved before it is overwritten so that stayInHub can restore the
            // spinner if the user keeps the cart.
            previousSpinnerPosition = selectedSpinnerPosition;
            selectedSpinnerPosition = i;
            // This is the first callback after setUpSpinner, which set the id to -1. The cart is
            // cleared and the pager and tabs are built here, so this is where the screen gets its
            // pages.
            if (selectedHubId == -1) {
                CartUtil.getCart().clear();
                resetProceedCartLayout();
                selectedHubId = registeredHubList.get(i).getHubId();
                preferences.setHubID(String.valueOf(selectedHubId));
                setUpViewPager();
                setUpTabLayout();
            }  else if (CartUtil.getCart().getTotalQuantity(false) > 0) {
                CartClearDialog dialog = new CartClearDialog(mContext, listener);
                dialog.show();
            }  else {
                // An entry with a null id is not applied; the user is sent to the settings screen
                // instead.
                if (registeredHubList.get(i).getId() != null) {
                    CartUtil.getCart().clear();
                    resetProceedCartLayout();
                    selectedHubId = registeredHubList.get(i).getHubId();
                    preferences.setHubID(String.valueOf(selectedHubId));
                    setUpViewPager();
                    setUpTabLayout();
                } else {
                    navigator.gotoNewSettingsActivity();
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Outcome of CartClearDialog. changeHub applies the already-stored selectedSpinnerPosition,
     * and stayInHub reverts the spinner.
     */
    public CartClearDialog.HubChangeListener listener = new CartClearDialog.HubChangeListener() {
        @Override
        public void changeHub() {
            CartUtil.getCart().clear();
            resetProceedCartLayout();
            // The bounds check and the -1 hub id guard protect against a position with no usable
            // hub. Unlike the first selection, the pager is not rebuilt; the current fragment is
            // told about the new hub through hubSelected.
            if (selectedSpinnerPosition < registeredHubList.size() && registeredHubList.get(selectedSpinnerPosition).getHubId() != -1) {
                selectedHubId = registeredHubList.get(selectedSpinnerPosition).getHubId();
                preferences.setHubID(String.valueOf(selectedHubId));
                Log.d(TAG, "changeHub: Selected Hubid: " + selectedHubId);
                if (getCurrentFragment() != null) {
                    getCurrentFragment().hubSelected(selectedHubId);
                }
            } else {
                // When the position has no usable hub, the user goes to settings only if a user
                // token exists; otherwise nothing changes.
                if (FoodyBuddyApplication.isUserTokenAvailable()) {
                    navigator.gotoNewSettingsActivity();
                } else {
                    return;
                }
            }
        }

        @Override
        public void stayInHub() {
            // The listener is detached while the spinner is restored. Otherwise setSelection would
            // fire onItemSelected again, see the non-empty cart and reopen the dialog. Passing
            // false skips the animation.
            hubSpinner.setOnItemSelectedListener(null);
            hubSpinner.setSelection(previousSpinnerPosition, false);
            hubSpinner.setOnItemSelectedListener(hubSelectionListener);
        }
    };
    private WeeklyDialog weeklyDialog = new WeeklyDialog() {
        @Override
        public void onWeeklyDialogClicked() {
            swipeViewPager(4);
        }
    };
    /**
     * Handles the user's promotion and request summary. It persists request counts and then shows
     * at most one popup, in this priority: an unseen promotion, then the requests popup, then the
     * spin popup.
     */
    private PromotionPopMapper.UserPromotionRequestSummaryListener promotionRequestSummaryListener = new PromotionPopMapper.UserPromotionRequestSummaryListener() {
        @SuppressLint("NewApi")
        @Override
        public void onSuccess(UserPromotionsRequestsResponse response) {
            isPromotionsRequestsResponseFetched = true;
            if (response != null && response.getData() != null) {
                    // The counts are stored as JSON with their update time. onActivityResult shows
                    // the requests popup from these two keys only when both are non-empty.
                    if (response.getData().getCounts().getRequestConfirmed() > 0 || response.getData().getCounts().getRequestRejected() > 0) {
                        Gson gson = new GsonBuilder().create();
                        String json = gson.toJson(response.getData().getCounts());
                        preferences.setPreferenceStringValue("foodyRequestsCountResponse", json);
                        if (response.getData().getLastUpdatedAt() != null && !response.getData().getLastUpdatedAt().isEmpty()) {
                            preferences.setPreferenceStringValue("foodyRequestsCountResponseLastupdatedAt", response.getData().getLastUpdatedAt());

                        }
                    }

                    if (response.getData() != null) {
                        // hasSeen equal to "0" marks a promotion the user has not seen, and it
                        // takes priority over the other popups.
                        if (response.getData().getPromotions() != null && response.getData().getPromotions().getHasSeen().equals("0")) {
                                PromotionsDialog promotionDialog = new PromotionsDialog(mContext, response.getData().getPromotions());
                                promotionDialog.show();
                        } else if (response.getData().getCounts().getRequestConfirmed() > 0 || response.getData().getCounts().getRequestRejected() > 0) {

                                showRequestsPopup(response.getData().getCounts());
                        } else if (preferences.getWeeklyPopup() >= (System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000)) {
                            // Each time the spin popup is shown, the display counter goes up. Once
                            // the counter reaches 3, this branch no longer shows the popup.
                            if (preferences.isIplLive().equals("live") && preferences.getRemainingSpins() > 0 && preferences.getIplPopUpDisplayCount() < 3) {
                                    SpinCountsDialog dialog = new SpinCountsDialog(FoodyLandingPage.this, preferences.getRemainingSpins(), spinDialogListener);
                                    dialog.show();
                                preferences.increaseIplPopUpDisplayCount();
                            }
                        }
                }
            }
        }
    };

    static {
        // Lets AppCompat inflate vector drawables from resources. It is set once for the process
        // when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Acts only when the launching intent has "fromNotification". With a token it fetches basic
     * info, and basicInfoListener logs the event. Without a token it logs the same event with
     * placeholder user values.
     */
    private void checkIfFromNotification() {
        if (getIntent().hasExtra("fromNotification")) {
            if (FoodyBuddyApplication.isUserTokenAvailable()) {
                BasicInfoMapper basicInfoMapper = new BasicInfoMapper();
                basicInfoMapper.getBasicInfo(mContext, basicInfoListener);
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("User name", "Not registered yet");
                map.put("User id", "Not registered yet");
                map.put("User email", "Not registered yet");
                Analytics.logEvent("Engaged Foody Notif Click", map);
            }
        }
    }
    /**
     * Clears only the filter group of the active bar: the three feed flags on page 5, and
     * otherwise the dish flags plus the time slot, category and chef selections. The object is
     * changed in place.
     */
    private void clearFilters() {
        if(tabPosition == 5){
            selectedFilters.setShowOnlyWishes(false);
            selectedFilters.setShowOnlyImages(false);
            selectedFilters.setShowOnlyMyHubFeed(false);
        }else {
            selectedFilters.setShowOnlyNonVegDishes(false);
            selectedFilters.setShowOnlyVegDishes(false);
            selectedFilters.setShowHomeDeliveryDishes(false);
            selectedFilters.removeAllSelectedTimeSlots();
            selectedFilters.removeAllSelectedDishCategories();
            selectedFilters.removeAllSelectedChefs();
        }
    }

    /**
     * Returns a BitmapDrawable's own bitmap unchanged. Any other drawable is rendered into a new
     * ARGB_8888 bitmap of its intrinsic size. Bitmap.createBitmap throws for a width or height of
     * 0 or less, which drawables without an intrinsic size report; useDefaultImage catches that as
     * a generic failure.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();

        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        // Bounds must be set before draw. A drawable with empty bounds would leave the bitmap
        // blank.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

        drawable.draw(canvas);

        return bitmap;

    }

    /**
     * Must run after the layout is in place, that is, after setActivityLayout and super.onCreate
     * in onCreate. It caches the filter bar views, wires their clicks to onClick, and sets the
     * notification bell from the stored unread count.
     */
    private void findViewsAndSetStates() {
        dishesFilterLayout = findViewById(R.id.foody_landing_new_filter_layout);
        feedFilterLayout = findViewById(R.id.foody_landing_filter_layout);
        feedOtherFilterTextView = findViewById(R.id.other_feed_filter_text_view);
        imagesFeedFilterTextView = findViewById(R.id.images_filter_text_view);
        noNotificationPending = findViewById(R.id.noNotificationPending);
        filterIcon = findViewById(R.id.filter);
        feedFilterIcon = findViewById(R.id.feed_filter);
        noOfSelectedFilters = findViewById(R.id.noOfFiltersSelected);
        feed_noOfFiltersSelected = findViewById(R.id.feed_noOfFiltersSelected);
        findViewById(R.id.other_filter_text_view).setOnClickListener(this);
        findViewById(R.id.chef_filter_text_view).setOnClickListener(this);
        findViewById(R.id.other_feed_filter_text_view).setOnClickListener(this);
        findViewById(R.id.images_filter_text_view).setOnClickListener(this);
        feedOtherFilterTextView.setOnClickListener(this);
        filterClearLayout = findViewById(R.id.foody_landing_filter_clear_layout);
        resetFilter = findViewById(R.id.reset_filter);
        feed_reset_filter = findViewById(R.id.feed_reset_filter);
        resetFilter.setOnClickListener(this);
        feed_reset_filter.setOnClickListener(this);
        selectedFiltersText = findViewById(R.id.foody_landing_selected_filters_text_view);
        chefFilterTextView = findViewById(R.id.chef_filter_text_view);
        otherFilterTextView = findViewById(R.id.other_filter_text_view);
        noOfUnreadNotifCount = findViewById(R.id.noOfUnreadNotifCount);
        classStoreRecyclerView = findViewById(R.id.class_store_recycler_view);
        classStoreLayout = findViewById(R.id.class_store_layout);
        appBarLayout = findViewById(R.id.foody_landing_app_bar);

        // The null check comes before the comparison because the stored unread count can be
        // absent. The same logic repeats in onResume to refresh the bell when the user returns.
        if ((preferences.getUnreadNotifCount() != null) && (preferences.getUnreadNotifCount() > 0)) {
            noNotificationPending.setBackgroundResource(R.drawable.buyer_notifications_active);
            noOfUnreadNotifCount.setVisibility(View.VISIBLE);
            noOfUnreadNotifCount.setText(String.format("%d", preferences.getUnreadNotifCount()));
        } else {
            noNotificationPending.setBackgroundResource(R.drawable.notifications_none);
            noOfUnreadNotifCount.setVisibility(View.GONE);
        }

        noNotificationPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // notification clicks
                Intent intentNotif = new Intent(FoodyLandingPage.this, BuyerNotificationsActivity.class);
                startActivity(intentNotif);
            }
        });
    }


    /**
     * Loads the event carousel for the user's city. The stored city id is tried first, then the
     * apartment's city id. A parse failure or missing apartment data is swallowed and leaves -1,
     * which is still sent.
     */
    private void getClassStoreCarouselData() {
        TrendingImageService carouselService = HubLevelApiClient.getClient(this).create(TrendingImageService.class);

        int cityId = -1;
        try {
            if (preferences.getCityId() != null && !preferences.getCityId().equals("")) {
                cityId = Integer.parseInt(preferences.getCityId());
            } else {
                if (preferences.getApartmentData().getCityId() != null && !preferences.getApartmentData().getCityId().equals("")) {
                    cityId = Integer.parseInt(preferences.getApartmentData().getCityId());
                }
            }

        } catch (Exception e) {
        }

        // A progress dialog is shown before the call and hidden in both callbacks, so every
        // outcome dismisses it.
        final Call<FoodyEventsCarouselData> carouselCall = carouselService.getFoodyEventsBannerData(this.preferences.getAccessToken(), cityId);
        CustomLog.e("Chef Buddy", carouselCall.request().url().toString());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        carouselCall.enqueue(new Callback<FoodyEventsCarouselData>() {
            @Override
            public void onFailure(Call<FoodyEventsCarouselData> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                classStoreLayout.setVisibility(View.GONE);
                if (t != null)
                    CustomLog.e("Error ClassStore", t.toString());
            }

            @Override
            public void onResponse(Call<FoodyEventsCarouselData> call,
                                   Response<FoodyEventsCarouselData> response) {

                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getFoodyEventsData() != null) {
                        classStoreLayout.setVisibility(View.VISIBLE);

                        // Up to four cards are appended in a fixed order: goodies, quest, cooking
                        // class, foodypedia. Null sections are skipped. The list is a field that
                        // is appended to, which is safe because onCreate makes this call once.
                        if (response.body().getFoodyEventsData().getGoodies() != null)
                            foodyEventsList.add(response.body().getFoodyEventsData().getGoodies());

                        if (response.body().getFoodyEventsData().getQuest() != null)
                            foodyEventsList.add(response.body().getFoodyEventsData().getQuest());

                        if (response.body().getFoodyEventsData().getCookingClass() != null)
                            foodyEventsList.add(response.body().getFoodyEventsData().getCookingClass());

                        if (response.body().getFoodyEventsData().getFoodyPedia() != null)
                            foodyEventsList.add(response.body().getFoodyEventsData().getFoodyPedia());

                        classStoreRecyclerView.setAdapter(new ClassStoreAdapter(foodyEventsList, mContext));
                        // The home-data request starts one second after the carousel loads, so its
                        // popups come after the carousel appears. Any exception from it, such as a
                        // non-numeric hub or city id, is swallowed. It is never started when the
                        // carousel call fails.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    getFoodyHomeData();
                                } catch (Exception e) {
                                }
                            }
                        }, 1000);
                    } else {
                        classStoreLayout.setVisibility(View.GONE);
                    }
                } else {
                    classStoreLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Finds the visible page by the tag FragmentPagerAdapter gives its fragments,
     * "android:switcher:<pager id>:<position>". Returns null before the pager exists, when no
     * fragment carries that tag, or when the fragment is of another type; callers check for null.
     */
    @Nullable
    private FoodyLandingFragment getCurrentFragment() {
        if (viewPager != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.foody_landing_view_pager + ":"
                    + viewPager.getCurrentItem());
            if (fragment instanceof FoodyLandingFragment) {
                return (FoodyLandingFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Fetches home data for the stored hub and city ids, parsed with Integer.parseInt, which
     * throws on a non-numeric value. It then opens at most one follow-up: the rewards screen, the
     * curated goodies screen, or the quest sheet.
     */
    private void getFoodyHomeData() {
        TrendingImageService mSpinnerApiCient = TrendingImageApiClient.getClient(mContext).create(TrendingImageService.class);
        Call<FoodyHomeResponse> call = mSpinnerApiCient.getFoodyHomeData(preferences.getAccessToken(),Integer.parseInt(preferences.getHubID()),
                Integer.parseInt(preferences.getCityId()));
        call.enqueue(new Callback<FoodyHomeResponse>() {
            @Override
            public void onFailure(Call<FoodyHomeResponse> call, Throwable t) {
                if (t != null)
                    CustomLog.e("Error foody home", t.toString());
            }

            @Override
            public void onResponse(Call<FoodyHomeResponse> call, Response<FoodyHomeResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getFoodyHomeData() != null) {
                        // The quest title and description are stored only when both are present.
                        // Quest ids are copied only when the list is non-empty, so questIdArr can
                        // stay null.
                        if (response.body().getFoodyHomeData().getNewFoodyQuestData() != null &&
                                response.body().getFoodyHomeData().getNewFoodyQuestData().getTitle() != null
                                && response.body().getFoodyHomeData().getNewFoodyQuestData().getDescription() != null) {
                            questTitle = response.body().getFoodyHomeData().getNewFoodyQuestData().getTitle();
                            questDesc = response.body().getFoodyHomeData().getNewFoodyQuestData().getDescription();
                            if(response.body().getFoodyHomeData().getNewFoodyQuestData().getQuestIds() != null &&
                            response.body().getFoodyHomeData().getNewFoodyQuestData().getQuestIds().size() > 0){
                                // The List<Integer> is unboxed into an int array for
                                // UpdateQuestSeenData. For example, ids [12, 15] become an array
                                // of length 2.
                                questIdArr = new int[response.body().getFoodyHomeData().getNewFoodyQuestData().getQuestIds().size()];
                                for (int i = 0; i < questIdArr.length; i++) {
                                    questIdArr[i] = response.body().getFoodyHomeData().getNewFoodyQuestData().getQuestIds().get(i);
                                }
                            }
                        }

                        if (!response.body().getFoodyHomeData().isIsDishAvailable()
                                && response.body().getFoodyHomeData().isIsGoodiesAvailable() &&
                                response.body().getFoodyHomeData().getProductListData() != null
                                && response.body().getFoodyHomeData().getProductListData().size() > 0) {
                            productList = response.body().getFoodyHomeData().getProductListData();
                        }
                        // Unseen rewards with a level take priority. The rewards screen's OK
                        // result, handled under FOODY_REWARD_CODE, then opens curated goodies if
                        // productList is set.
                        if(response.body().getFoodyHomeData().getFoodyUnseenQuestRewards() != null && response.body().getFoodyHomeData().getFoodyUnseenQuestRewards().size() >0
                                && response.body().getFoodyHomeData().getLevel() != null){
                            navigator.gotoFoodyRewardsWon(response.body().getFoodyHomeData().getFoodyUnseenQuestRewards(),
                                    response.body().getFoodyHomeData().getLevel());
                        }else {
                            if(productList != null && productList.size() > 0){
                            Intent intentcuratedgoodies = new Intent(mContext, CuratedGoodiesDialog.class);
                            intentcuratedgoodies.putExtra("productList", (Serializable) productList);
                            // Started for a result. An OK result under CURATED_GOODY_CODE opens
                            // the quest sheet, which keeps the goodies-then-quest order.
                            startActivityForResult(intentcuratedgoodies, Constants.CURATED_GOODY_CODE);
                            }else {
                            if (questTitle != null && questDesc != null && !questTitle.equals("") && !questDesc.equals(""))
                                openLiveChallengeBottomSheet();}
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the carousel horizontal with spacing between items. The decoration is added on each
     * call, so this runs once in onCreate, before any adapter is set.
     */
    private void initRecyclerView() {
        classStoreRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        HorizontalRecyclerItemDecoration itemDecoration = new HorizontalRecyclerItemDecoration(mContext, R.dimen.ef_spacing);
        classStoreRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Shows the quest announcement as a bottom sheet with fixed button texts. "Check Later" only
     * closes the sheet, and "View Challenge" opens the quest screen and then closes it.
     */
    private void openLiveChallengeBottomSheet(){
        View view = LayoutInflater.from(this).inflate(R.layout.slot_unlocked_bottom_sheet_layout, null);
        TextView okTextView = view.findViewById(R.id.ok_text);
        TextView addGroupTextView = view.findViewById(R.id.add_group_text);
        TextView titleTextView = view.findViewById(R.id.title);
        TextView subTitleTextView = view.findViewById(R.id.sub_title);
        TextView descryTextView = view.findViewById(R.id.desc_text);
        ImageView imageView = view.findViewById(R.id.image_view);

        titleTextView.setText(questTitle);
        subTitleTextView.setVisibility(View.VISIBLE);
        subTitleTextView.setText("VALID ONLY ON ONLINE ORDERS");
        descryTextView.setText(questDesc);
        okTextView.setText("Check Later");
        addGroupTextView.setText("View Challenge");
        imageView.setImageResource(R.drawable.foody_challenge_popup_image);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialog is the shared field, so the buttons close whichever sheet was created
                // last. They skip the dismiss when the activity is finishing.
                if(!isFinishing() && dialog != null)
                    dialog.dismiss();
            }
        });
        addGroupTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigator.gotoFoodyQuest();
                if(!isFinishing() && dialog != null)
                    dialog.dismiss();
            }
        });
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // The parent exists only after setContentView, which places the view inside the sheet
        // container. Peek height is 80% of the screen height; for example, 2000 px gives 1600.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(((View) view.getParent()));
        int peekHeight = (int) (height * .8);
        bottomSheetBehavior.setPeekHeight(peekHeight);
        if (dialog != null) {
            // isDestroyed exists only from API 17. Older versions check isFinishing alone, so a
            // sheet is never shown on a closing activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!isFinishing() && !isDestroyed()) {
                    dialog.show();
                }
            } else {
                if (!isFinishing()) {
                    dialog.show();
                }
            }
            // Back and outside taps are disabled, so the sheet closes only through its two
            // buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        // The quest ids are reported as seen as soon as the sheet is prepared, whichever button is
        // pressed later and even when show was skipped.
        updateQuestSeen();

    }

    /**
     * A "wish_id" extra sets wishId and isFromWish; without it wishId becomes null, while
     * isFromWish keeps its value. isFromFTUE depends only on whether the extra is present, not on
     * its value.
     */
    private void parseIntentData(Intent intent) {
        if (intent.hasExtra("wish_id")) {
            wishId = intent.getStringExtra("wish_id");
            isFromWish = true;

        } else {
            wishId = null;
        }
        if (intent.hasExtra("isFromFTUE")) {
            isFromFTUE = true;
        } else {
            isFromFTUE = false;
        }
    }

    /**
     * Styles two filter chips in one call: the first view gets background and textColor, the
     * second backgroundFeed and textColorFeeed. setBackgroundDrawable is used below API 16, where
     * setBackground does not exist.
     */
    private void setBackground(TextView textView, TextView feedOtherFilterTextView, int background, int backgroundFeed, int textColor, int textColorFeeed) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            textView.setBackgroundDrawable(ContextCompat.getDrawable(this, background));
            feedOtherFilterTextView.setBackgroundDrawable(ContextCompat.getDrawable(this, backgroundFeed));
        } else {
            textView.setBackground(ContextCompat.getDrawable(this, background));
            feedOtherFilterTextView.setBackground(ContextCompat.getDrawable(this, backgroundFeed));
        }
        textView.setTextColor(textColor);
        feedOtherFilterTextView.setTextColor(textColorFeeed);
    }

    /**
     * Rebuilds every tab view so the highlight follows tabPosition. The second loop reaches the
     * tab strip as TabLayout's first child and sets each tab to weight 0 and WRAP_CONTENT, so tabs
     * size to their text instead of sharing the width equally.
     */
    private void setCustomTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            ViewGroup tab = (ViewGroup) tabLayout.getChildAt(0);
            LinearLayout tab1 = (LinearLayout) tab.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab1.getLayoutParams();
            lp.weight = 0;
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            tab1.setLayoutParams(lp);
        }
    }

    /**
     * Rebuilds the hub list from the apartment data and then the hub data, skipping entries
     * without a hub name, so it holds at most two entries. The listener is attached before the
     * adapter so the selection that follows reaches hubSelectionListener with selectedHubId at -1.
     */
    private void setUpSpinner() {
        selectedHubId = -1;
        registeredHubList = new ArrayList<>();

        if (preferences.getApartmentData() != null && preferences.getApartmentData().getHubName() != null) {
            registeredHubList.add(preferences.getApartmentData());
        }

        if (preferences.getHubData() != null && preferences.getHubData().getHubName() != null) {
            registeredHubList.add(preferences.getHubData());
        }
        hubSpinner = findViewById(R.id.foody_landing_toolbar_spinner);
        hubSpinner.setOnItemSelectedListener(hubSelectionListener);

        FoodyLandingSpinnerAdapter adapter = new FoodyLandingSpinnerAdapter(registeredHubList);
        hubSpinner.setAdapter(adapter);
    }

    /**
     * Creates the tabs from the pager adapter. The FTUE flow opens page 3 through setCurrentItem,
     * which fires the page listeners and so refreshes the tabs. Otherwise no page event fires, so
     * page 0 and the tab views are refreshed by hand here.
     */
    private void setUpTabLayout() {
        tabLayout = (TabLayout) findViewById(R.id.foody_landing_tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        if (isFromFTUE) {
            viewPager.setCurrentItem(3);
        } else {
            viewPagerAdapter.updateFragment(0);
            setCustomTabs();
        }
        tabLayout.setClickable(false);
        tabLayout.setEnabled(false);
    }

    /**
     * Creates a new adapter each time a hub is first applied. With an offscreen limit of 5, up to
     * five pages on each side of the current page stay alive.
     */
    private void setUpViewPager() {
        viewPager = (CustomViewPager) findViewById(R.id.foody_landing_view_pager);
        viewPager.setOffscreenPageLimit(5);
        viewPagerAdapter = new FoodyLandingPagerAdapter(mContext, getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // Removing before adding stops repeated calls from registering the same listener twice.
        // The request-tab listener is likewise replaced rather than stacked.
        viewPager.removeOnPageChangeListener(pagerChangeListener);
        viewPager.addOnPageChangeListener(pagerChangeListener);
        if (requestTabPageChangeListener != null) {
            viewPager.removeOnPageChangeListener(requestTabPageChangeListener);
        }
        // Runs after pagerChangeListener, since it is registered later. On page 3 the tab views
        // are rebuilt before the visit count goes up, so the badge reflects the count from before
        // this visit.
        requestTabPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pages 0 and 1 show the dish bar with the "other" chip. Page 2 hides only that
                // chip and leaves the bar as it is. Page 4 hides both bars.
                if (position == 0 || position == 1) {
                    dishesFilterLayout.setVisibility(View.VISIBLE);
                    feedFilterLayout.setVisibility(View.GONE);

                    otherFilterTextView.setVisibility(View.VISIBLE);
                } else if (position == 2) {

                    otherFilterTextView.setVisibility(View.GONE);
                } else if (position == 4){
                    dishesFilterLayout.setVisibility(View.GONE);
                    feedFilterLayout.setVisibility(View.GONE);
                }else if (position == 3){
                    // Counts visits to page 3, capped at 3. For example, the count goes 0, 1, 2, 3
                    // and then stays at 3; getTabView drops the page-3 badge once it is 3.
                    if (preferences.getRequestTabViewCount() >= 3) {
                        preferences.saveRequestTabViewCount(3);
                    } else {
                        int i = preferences.getRequestTabViewCount();
                        i++;
                        preferences.saveRequestTabViewCount(i);
                    }
                }
            }

        };
        viewPager.addOnPageChangeListener(requestTabPageChangeListener);
    }


    /**
     * Passes this activity as the dialog listener, so dismissing the popup reaches
     * onFoodyRequestDialogDismiss.
     */
    private void showRequestsPopup(Counts obj) {
        FoodyRequestsCountDialog dialog = new FoodyRequestsCountDialog(mContext, obj, this);
        dialog.show();
    }

    /**
     * Moves the feed filter icon to the bottom left and shows a count badge when filters are
     * active. The count is the number of comma-separated parts of getSelectedFilterText; for
     * example, "Veg,Images" gives 2.
     */
    private void updateFeedFilterIconLayout(Boolean selected) {
        if (selected) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) feedFilterIcon.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            feedFilterIcon.setLayoutParams(params);
            feedFilterIcon.setImageDrawable(getResources().getDrawable(R.drawable.selected_filter));

            if (selectedFilters != null && selectedFilters.getSelectedFilterText(this) != null) {
                feed_noOfFiltersSelected.setVisibility(View.VISIBLE);
                Log.e("FeedFilter >>> ","selectedFilters.getSelectedFilterText(this): " + selectedFilters.getSelectedFilterText(this));
                Log.e("FeedFilter >>> ","selectedFilters.getSelectedFilterText(this): " + Arrays.toString(selectedFilters.getSelectedFilterText(this).split(",")));
                Log.e("FeedFilter >>> ","selectedFilters.getSelectedFilterText(this): " + selectedFilters.getSelectedFilterText(this).length());
                feed_noOfFiltersSelected.setText(String.format("%d", selectedFilters.getSelectedFilterText(this).split(",").length));
            }
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) feedFilterIcon.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            feedFilterIcon.setLayoutParams(params);
            feedFilterIcon.setImageDrawable(getResources().getDrawable(R.drawable.foddy_landing_filter));
            feed_noOfFiltersSelected.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the chip styles from two flags. The images chip reflects show-only-images, and the
     * other feed chip reflects the remaining feed filters. The reset link and icon badge appear
     * when either flag is set.
     */
    private void updateFeedFiltersUI() {
        if (selectedFilters.isShowOnlyImages() && selectedFilters.areFeedFiltersSelected()) {
            setBackground(imagesFeedFilterTextView, feedOtherFilterTextView, R.drawable.background_selected_filter, R.drawable.background_selected_filter,
                    getResources().getColor(android.R.color.white), getResources().getColor(android.R.color.white));
            feed_reset_filter.setVisibility(View.VISIBLE);
            updateFeedFilterIconLayout(true);
        } else if (!selectedFilters.isShowOnlyImages() && selectedFilters.areFeedFiltersSelected()) {
            setBackground(imagesFeedFilterTextView, feedOtherFilterTextView, R.drawable.background_not_selected_filter, R.drawable.background_selected_filter,
                    getResources().getColor(R.color.filter_unselected), getResources().getColor(android.R.color.white));
            feed_reset_filter.setVisibility(View.VISIBLE);
            updateFeedFilterIconLayout(true);
        } else if (selectedFilters.isShowOnlyImages() && !selectedFilters.areFeedFiltersSelected()) {
            setBackground(imagesFeedFilterTextView, feedOtherFilterTextView, R.drawable.background_selected_filter, R.drawable.background_not_selected_filter,
                    getResources().getColor(android.R.color.white), getResources().getColor(R.color.filter_unselected));
            feed_reset_filter.setVisibility(View.VISIBLE);
            updateFeedFilterIconLayout(true);
        } else {
            setBackground(imagesFeedFilterTextView, feedOtherFilterTextView, R.drawable.background_not_selected_filter, R.drawable.background_not_selected_filter,
                    getResources().getColor(R.color.filter_unselected), getResources().getColor(R.color.filter_unselected));
            feed_reset_filter.setVisibility(View.GONE);
            updateFeedFilterIconLayout(false);
        }
    }

    /**
     * Dish-bar counterpart of updateFeedFilterIconLayout. The badge counts the comma-separated
     * parts of the selected filter text.
     */
    private void updateFilterIconLayout(Boolean selected) {
        if (selected) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) filterIcon.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            filterIcon.setLayoutParams(params);
            filterIcon.setImageDrawable(getResources().getDrawable(R.drawable.selected_filter));

            if (selectedFilters != null && selectedFilters.getSelectedFilterText(this) != null) {
                noOfSelectedFilters.setVisibility(View.VISIBLE);
                noOfSelectedFilters.setText(String.format("%d", selectedFilters.getSelectedFilterText(this).split(",").length));
            }
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) filterIcon.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            filterIcon.setLayoutParams(params);
            filterIcon.setImageDrawable(getResources().getDrawable(R.drawable.foddy_landing_filter));
            noOfSelectedFilters.setVisibility(View.GONE);
        }
    }

    /**
     * A chip is highlighted only when its flag was set by clicking it and the filters really
     * contain a value of that kind. The chef chip also needs a non-empty chef list. Both chips are
     * checked first, then "other" alone, then chef alone.
     */
    private void updateFiltersUI() {
        if (isChefFiltersSelected && isOtherFiltersSelected && selectedFilters.areFilterSelected() && !selectedFilters.getSelectedChefs().isEmpty()) {
            setBackground(chefFilterTextView, otherFilterTextView, R.drawable.background_selected_filter, R.drawable.background_selected_filter,
                    getResources().getColor(android.R.color.white), getResources().getColor(android.R.color.white));
            resetFilter.setVisibility(View.VISIBLE);
            updateFilterIconLayout(true);
        } else if (isOtherFiltersSelected && selectedFilters.areFilterSelected()) {
            setBackground(chefFilterTextView, otherFilterTextView, R.drawable.background_not_selected_filter, R.drawable.background_selected_filter,
                    getResources().getColor(R.color.filter_unselected), getResources().getColor(android.R.color.white));
            updateFilterIconLayout(true);
            resetFilter.setVisibility(View.VISIBLE);
        } else if (isChefFiltersSelected && !selectedFilters.getSelectedChefs().isEmpty()) {
            setBackground(chefFilterTextView, otherFilterTextView, R.drawable.background_selected_filter, R.drawable.background_not_selected_filter,
                    getResources().getColor(android.R.color.white), getResources().getColor(R.color.filter_unselected));
            resetFilter.setVisibility(View.VISIBLE);
            updateFilterIconLayout(true);
        } else {
            setBackground(chefFilterTextView, otherFilterTextView, R.drawable.background_not_selected_filter, R.drawable.background_not_selected_filter,
                    getResources().getColor(R.color.filter_unselected), getResources().getColor(R.color.filter_unselected));
            resetFilter.setVisibility(View.GONE);
            updateFilterIconLayout(false);
        }
    }

    /**
     * Quest ids from the home data that updateQuestSeen reports. It is null until a response
     * carries at least one id.
     */
    private int questIdArr[];

    /**
     * Sends the quest-seen update only when there are ids. A progress dialog covers the call and
     * is hidden in both callbacks. The response changes no state.
     */
    private void updateQuestSeen(){
        UpdateQuestSeenData data = new UpdateQuestSeenData();
        data.setToken(preferences.getAccessToken());
        data.setQuest_ids(questIdArr);
        if(questIdArr != null && questIdArr.length > 0){
            TrendingImageService questService = TrendingImageApiClient.getClient(mContext).create(TrendingImageService.class);
            final Call<SuccessAndMessageResponseOnly> questViewCall = questService.updateFoodyQuestView(data);
            CustomLog.e("Chef Buddy", questViewCall.request().url().toString());
            FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
            questViewCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
                @Override
                public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                    FoodyBuddyApplication.hideProgressDialog();
                    if (t != null)
                        CustomLog.e("Error Update Quest Seen", t.toString());
                }

                @Override
                public void onResponse(Call<SuccessAndMessageResponseOnly> call,
                                       Response<SuccessAndMessageResponseOnly> response) {
                    FoodyBuddyApplication.hideProgressDialog();
                    if (response.isSuccessful() && response.body() != null) {
                        response.body().getSuccess();
                    }
                }
            });
        }
    }

    /**
     * Turns the bundled share image into a stored file through FBFileUtil and sends it with the
     * wish text and id to the one app package named in setPackage. If that app is missing,
     * ActivityNotFoundException gives its own toast; any other failure shows a generic toast with
     * the exception text.
     */
    private void useDefaultImage(String wishTitle, String id) {
        try {
            Drawable myDrawable = getResources().getDrawable(R.drawable.wish_share);
            Bitmap bitmap = drawableToBitmap(myDrawable);

            String path = FBFileUtil.genImageFromBitmap(mContext, this.mContext.getContentResolver(), bitmap, null, null);

            Uri imageUri = Uri.parse(path);
            Intent waIntent = new Intent();
            waIntent.setAction(Intent.ACTION_SEND);
            waIntent.setPackage("com.whatsapp");
            waIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            waIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.i_just_wished_for) + " " + wishTitle + " " + getString(R.string.wish_share_text) + "\nhttp://app.mealshare.example/wish/?id=" + id);
            waIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            waIntent.setType("image/*");
            waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(waIntent);

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this.mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();

        } catch (Exception ex) {
            Toast.makeText(this.mContext, "Some problem occurred. Please try again later." + ex, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the promotion and request summary since the stored fetch date.
     * promotionRequestSummaryListener handles the result.
     */
    public void checkForGrantsCredits() {
        PromotionPopMapper mapper = new PromotionPopMapper(this);
        mapper.getUserPromotionsRequestsSumamry(preferences.getAccessToken(), promotionRequestSummaryListener, preferences.getFoodyRequestFetchDate());
    }


    //Getters
    public SelectedFilters getSelectedFilters() {
        return selectedFilters;
    }

    /**
     * Returns -1 until a hub has been applied from the spinner.
     */
    public int getSelectedHubId() {
        Log.d(TAG, "Selected Hubid: " + selectedHubId);
        return selectedHubId;
    }


    /**
     * Builds one tab view. The badge shows only on tab 3 while the request tab has been visited
     * fewer than three times. Bold primary text and the indicator mark the tab that equals
     * tabPosition.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_foody_landing_page_tab_layout, null);

        TextView mTextView = (TextView) view.findViewById(R.id.tab_text_view);

        ImageView mImageView = (ImageView) view.findViewById(R.id.tab_indicator);
        if (position == 3) {
            if (preferences.getRequestTabViewCount() < 3) {
                TextView mBadge = view.findViewById(R.id.tab_badge);
                mBadge.setVisibility(View.VISIBLE);
            } else {
                TextView mBadge = view.findViewById(R.id.tab_badge);
                mBadge.setVisibility(View.GONE);
            }
        } else {
            TextView mBadge = view.findViewById(R.id.tab_badge);
            mBadge.setVisibility(View.GONE);
        }

        if (position == tabPosition) {
            mImageView.setVisibility(View.VISIBLE);
            mTextView.setTypeface(null, Typeface.BOLD);
            mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
        } else {
            mImageView.setVisibility(View.GONE);
            mTextView.setTypeface(null, Typeface.NORMAL);
            mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.profile_milestones_grey));
        }

        // Tab titles by position: today, tomorrow, other days, requests
        int[] mTitleArray = {R.string.tab_today, R.string.tab_tomorrow, R.string.tab_other_days, R.string.tab_request};
        mTextView.setText(mTitleArray[position]);
        return view;
    }

    /**
     * Selecting a tab moves the pager because setUpTabLayout linked the two. It needs tabLayout to
     * exist, and a position with no tab is ignored.
     */
    public void gotoPage(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Each request code is checked on its own rather than with else-if. The requests-popup check
     * near the end runs for every returning result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FoodyBuddyApplication.setCurrentActvityContext(this);
        // Both OK and canceled results rebuild the spinner. That resets selectedHubId to -1, so
        // the following selection rebuilds the pager for the possibly changed hubs.
        if (requestCode == Constants.REQUEST_CODE_SETTINGS) {
            if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                setUpSpinner();
            }
        }
        if (requestCode == 1009) {
            if (resultCode == RESULT_OK) {
                if (getCurrentFragment() != null) {

                    getCurrentFragment().resetDataInAdapters();
                }
            }
        }
        // The returned filters replace the current object. Both bars and the summary are refreshed
        // before the fragment is told, so the UI and the fragment see the same filters.
        if (requestCode == Constants.REQUEST_CODE_ADD_FILTERS) {
            if (resultCode == RESULT_OK) {
                if (data.hasExtra("selectedFilters")) {
                    selectedFilters = data.getParcelableExtra("selectedFilters");
                    setSelectedFiltersLayout();

                    updateFiltersUI();
                    updateFeedFiltersUI();
                    if (getCurrentFragment() != null) {
                        getCurrentFragment().filtersChanged(selectedFilters);
                    }
                }
            }
        }
        // The updated dish goes back to its list position; a negative position is skipped. The
        // delivery-time result below does the same and also passes the "addToCart" flag, which
        // defaults to false.
        if(requestCode == Constants.REQUEST_CODE_DISH_DETAILS){
            if (resultCode == RESULT_OK) {
                if(data.hasExtra("dishDetails") && data.hasExtra("dishDetails") && data.hasExtra("position")){
                    Dish dish = data.getParcelableExtra("dishDetails");
                    int position = data.getExtras().getInt("position");

                    if (getCurrentFragment() != null && position >= 0) {
                        getCurrentFragment().dishDataChanged(dish, position,false);
                    }
                }
            }
        }
        if(requestCode == Constants.REQUEST_CODE_DELIVERY_TIME_ACTIVITY){
            if (resultCode == RESULT_OK) {
                if(data.hasExtra("dishDetails") && data.hasExtra("dishDetails") && data.hasExtra("position")){
                    Dish dish = data.getParcelableExtra("dishDetails");
                    int position = data.getExtras().getInt("position");

                    if (getCurrentFragment() != null && position >= 0) {
                        getCurrentFragment().dishDataChanged(dish, position, data.getBooleanExtra("addToCart",false));
                    }
                }
            }
        }
        // Runs whatever the result code, so the current page reloads after any return from order
        // review.
        if (requestCode == Constants.REQUEST_CODE_REVIEW_ORDERS) {

            if (getCurrentFragment() != null) {
                getCurrentFragment().resetDataInAdapters();
            }
        }
        if (requestCode == Constants.REQUEST_CODE_SEARCH_DISH) {
            if (resultCode == RESULT_OK) {
                showDishShareDialog(data.getStringExtra("sharingDishId"), data.getStringExtra("sharingDishName"), data.getStringExtra("sharingDishAppartment"));
                if (getCurrentFragment() != null) {
                    getCurrentFragment().resetDataInAdapters();
                }
            }
        }
        if (requestCode == Constants.REQUEST_CODE_WEEKLY_PLANNER) {
            if (resultCode == RESULT_OK && data.hasExtra("schedularDataList")) {

                schedulerDataList = data.getExtras().getParcelableArrayList("schedularDataList");
            }
        }

        // Refreshes the current page and rebuilds the tabs on any return from the kitchens screen.
        if (requestCode == Constants.REQUEST_CODE_KITCHENS) {
            viewPagerAdapter.updateFragment(viewPager.getCurrentItem());
            setCustomTabs();
        }
        // Shows the stored request counts only when both keys are non-empty. onCreate blanks the
        // timestamp, so this fires only after a summary in this session has stored a new one.
        if (!preferences.getPreferenceStringValue("foodyRequestsCountResponse").isEmpty() && !preferences.getPreferenceStringValue("foodyRequestsCountResponseLastupdatedAt").isEmpty()) {
            Gson gson = new Gson();
            String json = preferences.getPreferenceStringValue("foodyRequestsCountResponse");
            Counts obj = gson.fromJson(json, Counts.class);
            showRequestsPopup(obj);
        }
        // After the rewards screen, curated goodies open only when the home data supplied
        // products. The goodies screen's OK result then opens the quest sheet when both quest
        // strings are non-empty.
        if(requestCode == Constants.FOODY_REWARD_CODE){
            if (resultCode == RESULT_OK) {
                if(productList != null && productList.size() > 0){
                    Intent intent = new Intent(mContext, CuratedGoodiesDialog.class);
                    intent.putExtra("productList",(Serializable) productList);
                    startActivityForResult(intent, Constants.CURATED_GOODY_CODE);
                }
            }
        }

        if(requestCode == Constants.CURATED_GOODY_CODE){
            if (resultCode == RESULT_OK) {
                if(questTitle != null && questDesc != null && !questTitle.equals("") && !questDesc.equals(""))
                    openLiveChallengeBottomSheet();
            }
        }
    }

    /**
     * Reset clears only the active bar's filter group, drops both chip flags, redraws, and passes
     * the same filters object to the current fragment.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_filter:
            case R.id.feed_reset_filter:
                clearFilters();
                isChefFiltersSelected = false;
                isOtherFiltersSelected = false;
                setSelectedFiltersLayout();
                if (getCurrentFragment() != null) {
                    getCurrentFragment().filtersChanged(selectedFilters);
                }
                break;
            case R.id.chef_filter_text_view:
                // The chef filter opens only on pages 0 to 2, with different arguments per page.
                // The flag is set before navigating so that updateFiltersUI can highlight the chip
                // once filters come back.
                if (viewPager.getCurrentItem() == 0) {
                    isChefFiltersSelected = true;
                    navigator.gotoChefFiltersActivity(selectedFilters, "1");
                } else if(viewPager.getCurrentItem() == 1){
                    isChefFiltersSelected = true;
                    navigator.gotoChefFiltersActivity(selectedFilters, "0");
                }else if (viewPager.getCurrentItem() == 2){
                    isChefFiltersSelected = true;
                    navigator.gotoChefFiltersActivity(selectedFilters, "0", "1");
                }
                break;
            case R.id.other_filter_text_view:
                isOtherFiltersSelected = true;
                navigator.gotoFiltersActivity(selectedFilters);
                break;
            case R.id.images_filter_text_view:
                // Only on the feed page. Both branches flip show-only-images; turning it on also
                // clears show-only-wishes, so this chip never leaves both set. The result applies
                // at once, without a separate filter screen.
                if(tabPosition == 5) {
                    if (selectedFilters.isShowOnlyImages()) {
                        selectedFilters.setShowOnlyImages(!selectedFilters.isShowOnlyImages());
                    } else {
                        selectedFilters.setShowOnlyImages(!selectedFilters.isShowOnlyImages());
                        selectedFilters.setShowOnlyWishes(false);
                    }
                    setSelectedFiltersLayout();
                    updateFeedFiltersUI();
                    if (getCurrentFragment() != null)
                        getCurrentFragment().filtersChanged(selectedFilters);
                }
                break;
            case R.id.other_feed_filter_text_view:
                if(tabPosition == 5) {
                    navigator.gotoFeedFiltersActivity(selectedFilters);
                }
                break;
            // Clicks on any other view go to ProceedCartActivity.
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The layout is set before super.onCreate, and every findViewById call comes after it.
        // Filters and the scheduler list are created before any view code reads them.
        setActivityLayout(R.layout.new_activity_foody_landing_page);

        super.onCreate(savedInstanceState);
        selectedFilters = new SelectedFilters();
        schedulerDataList = new ArrayList<>();

        parseIntentData(getIntent());
        setUpToolBar();

        setUpDrawerLayout(0, R.menu.nav_menu_foody_landing_page);
        findViewsAndSetStates();
        setUpSpinner();
        checkIfFromNotification();
        // Blanks the stored timestamp so request counts stored in an earlier session cannot
        // trigger the popup until a new summary arrives.
        preferences.setPreferenceStringValue("foodyRequestsCountResponseLastupdatedAt","");
        new PnsUtil().clearDishPostedNotifications(mContext);

        updateFiltersUI();
        initRecyclerView();
        // The carousel, and through it the home-data chain, starts only when a city id is stored.
        // Any exception while starting it hides the carousel.
        try {
            if (this.preferences.getCityId() != null && !this.preferences.getCityId().equals("")) {
                getClassStoreCarouselData();
            }
        } catch (Exception e) {
            classStoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the requests popup closes. It resets the application's preferences.
     */
    @Override
    public void onFoodyRequestDialogDismiss() {
        FoodyBuddyApplication.getInstance().resetPreferences();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the add in onResume, so the activity receives offset changes only while it is
        // resumed.
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    /**
     * Camera results toast either way. The storage-share result shows a toast only when permission
     * is denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PermissionCodes.REQUEST_CODE_CALL_CAMERA: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case PermissionCodes.REQUEST_CODE_STORAGE_SHARE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(mContext, "Please grant permission from settings to share image.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    }


    @Override
    public void onResume() {
        // The bell refresh repeats the check from findViewsAndSetStates, so counts that changed on
        // other screens are shown on return.
        super.onResume();
        appBarLayout.addOnOffsetChangedListener(this);
        FoodyBuddyApplication.setCurrentActvityContext(this);
        if ((preferences.getUnreadNotifCount() != null) && (preferences.getUnreadNotifCount() > 0)) {
            noNotificationPending.setBackgroundResource(R.drawable.buyer_notifications_active);
            noOfUnreadNotifCount.setVisibility(View.VISIBLE);
            noOfUnreadNotifCount.setText(String.format("%d", preferences.getUnreadNotifCount()));
        } else {
            noNotificationPending.setBackgroundResource(R.drawable.notifications_none);
            noOfUnreadNotifCount.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the filters and hides the dish bar and summary for pages 0 and 1; any other page is
     * left unchanged.
     */
    public void removeFilteLayout(int currentItem) {
        if (currentItem == 0) {
            selectedFilters = new SelectedFilters();
            dishesFilterLayout.setVisibility(View.GONE);
            selectedFiltersText.setText("");
            filterClearLayout.setVisibility(View.GONE);
        } else if (currentItem == 1) {
            selectedFilters = new SelectedFilters();
            dishesFilterLayout.setVisibility(View.GONE);
            selectedFiltersText.setText("");
            filterClearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets bar visibility by page. Pages 3 and 4 also discard filters and hide both bars, page 5
     * shows the feed bar, and every other page shows the dish bar.
     */
    public void setSelectFiltersLayout(int i) {
        if (i == 3) {
            selectedFilters = new SelectedFilters();
            dishesFilterLayout.setVisibility(View.GONE);

            feedFilterLayout.setVisibility(View.GONE);
        } else if (i == 4) {
            selectedFilters = new SelectedFilters();
            dishesFilterLayout.setVisibility(View.GONE);

            feedFilterLayout.setVisibility(View.GONE);
        }else if (i == 5){
            dishesFilterLayout.setVisibility(View.GONE);
            feedFilterLayout.setVisibility(View.VISIBLE);
        } else {
            dishesFilterLayout.setVisibility(View.VISIBLE);

            feedFilterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the summary line and the matching bar when the active group has filters: feed filters
     * on page 5, dish or chef filters elsewhere. Otherwise it clears the summary; page 4 also
     * hides both bars, and pages other than 3 and 4 reset both sets of chips.
     */
    public void setSelectedFiltersLayout() {
        if (tabPosition == 5 && (selectedFilters.isShowOnlyImages() || selectedFilters.areFeedFiltersSelected())) {
            filterClearLayout.setVisibility(View.VISIBLE);
            selectedFiltersText.setText(selectedFilters.getSelectedFeedFilterText(mContext));
            dishesFilterLayout.setVisibility(View.GONE);
            feedFilterLayout.setVisibility(View.VISIBLE);
        }else if (tabPosition != 5 && (selectedFilters.areFilterSelected() || !selectedFilters.getSelectedChefs().isEmpty())) {
            filterClearLayout.setVisibility(View.VISIBLE);
            selectedFiltersText.setText(selectedFilters.getSelectedFilterText(mContext));
            dishesFilterLayout.setVisibility(View.VISIBLE);

            feedFilterLayout.setVisibility(View.GONE);
            updateFiltersUI();
        } else {
            if (tabPosition == 3) {
                selectedFiltersText.setText("");
                filterClearLayout.setVisibility(View.GONE);
            } else if (tabPosition == 4) {
                selectedFiltersText.setText("");
                filterClearLayout.setVisibility(View.GONE);

                dishesFilterLayout.setVisibility(View.GONE);
                feedFilterLayout.setVisibility(View.GONE);
            }else {
                selectedFiltersText.setText("");
                filterClearLayout.setVisibility(View.GONE);
                updateFiltersUI();
                updateFeedFiltersUI();
            }
        }
    }

    /**
     * Full-width dialog with two share routes for a wish. The window attributes are copied first
     * so that only the width and height change.
     */
    public void showDishShareDialog(final String shareWishId, final String shareWishName, final String shareAppartment) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_wish_share);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        final Window window = dialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        TextView txtViewWhatsApp = dialog.findViewById(R.id.whatsapp_dish_share_textview);
        TextView txtViewAll = dialog.findViewById(R.id.all_dish_share_textview);
        ShareCountMapper sharecounter = new ShareCountMapper();

        // The app-specific route closes the dialog before sharing, so the dialog is gone even when
        // the app is missing and a toast appears.
        txtViewWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                useDefaultImage(shareWishName, shareWishId);
            }
        });

        txtViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The "sms:" URI with ACTION_VIEW opens a messaging app prefilled with the
                    // wish text. A failure to start it is only logged, and the dialog closes
                    // either way.
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
                    sendIntent.putExtra("sms_body", getString(R.string.i_just_wished_for) + " " + shareWishName + " " + getString(R.string.wish_share_text) + "\nhttp://app.mealshare.example/wish/?id=" + shareWishId);
                    startActivity(sendIntent);
                } catch (Exception e) {
                    Log.e("wishsharing", "" + e.getMessage());
                }
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Needs the pager to exist. A page change fires both page listeners, just as a swipe does.
     */
    public void swipeViewPager(int i) {
        viewPager.setCurrentItem(i);
    }

    public void hideOtherFilters() {

    }
}
