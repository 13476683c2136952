package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.FreeToolsLandingPagerAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.fragments.FreeToolsViewLiveStoreFragment;
import com.dortarel.chefbuddy.freetools.fragments.SellerHomeFragment;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.dialogs.ChefBuddyFeedbackDialog;
import com.dortarel.chefbuddy.ui.views.NonSwipableViewPager;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

/**
 * The seller's landing screen that every start reaches. It hosts the five tabs of
 * FreeToolsLandingPagerAdapter (0 home, 1 store, 2 products, 3 customers, 4 insights) under a
 * bottom tab bar. The tab fragments call back into it to switch tabs, refresh the store and show
 * the add-order options.
 */
public class FreeToolsNewLandingActivity extends BaseActivity {

    private static final int HOME_TAB = 0;
    private static final int STORE_TAB = 1;

    private NonSwipableViewPager viewPager;
    private TabLayout bottomTabLayout;
    private ImageView editStoreIcon;
    private FreeToolsLandingPagerAdapter pagerAdapter;
    private BottomSheetDialog createOrderBottomSheet;
    private BottomSheetDialog createBulkOrderBottomSheet;
    private String[] tabTitles;
    private final int[] tabIcons = {R.drawable.ic_landing_tab_home, R.drawable.ic_landing_tab_store,
            R.drawable.ic_landing_tab_products, R.drawable.ic_landing_tab_customers,
            R.drawable.ic_landing_tab_insights};
    /**
     * True while the seller has no store; the edit icon then stays hidden on the store tab.
     */
    private boolean hideStoreEditIcon = true;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position == STORE_TAB) {
                preferences.setStoreTabClicked(true);
            }
            setToolBarTitle(tabTitles[position]);
            // The adapter asks every attached tab to reload for the newly selected position.
            pagerAdapter.updateFragment(position);
            setCustomTab();
            updateStoreEditIcon();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tools_new_landing);
        FoodyBuddyApplication.setCurrentActvityContext(this);
        findViews();
        setUpToolBar();
        tabTitles = new String[]{getFTString("home", R.string.home),
                getFTString("digital_kitchen", R.string.digital_kitchen),
                getFTString("products", R.string.products),
                getFTString("customers", R.string.customers),
                getFTString("analytics", R.string.analytics)};
        setUpViewPager();
        setUpTabLayout();
        initCreateOrderBottomSheet();

        int page = parseIntentData(getIntent());
        viewPager.setCurrentItem(page, false);
        setToolBarTitle(tabTitles[page]);
        setCustomTab();
        updateStoreEditIcon();

        if (getIntent().getBooleanExtra("maintenance", false)) {
            FoodyBuddyApplication.showAppMaintenanceDialog();
        }
        // A "new themes" push routed through the splash opens the menu designs.
        if ("newLimitedThemes".equalsIgnoreCase(getIntent().getStringExtra("pns_type"))) {
            navigator.gotoFreeToolsMenuThemeActivity(0);
        }
    }

    private void findViews() {
        viewPager = findViewById(R.id.free_tools_landing_view_pager);
        bottomTabLayout = findViewById(R.id.free_tools_landing_bottom_tab);
        editStoreIcon = findViewById(R.id.edit_store_icon);
        editStoreIcon.setOnClickListener(v -> navigator.gotoStoreSettings());
    }

    /**
     * Reads the launch extras and returns the tab to open. "page" arrives as an Integer from
     * Navigator (possibly null) or as an int copied by the splash screen. Right after sign-up or
     * the first-order walkthrough the landing opens on the home tab.
     */
    private int parseIntentData(Intent intent) {
        boolean isFtoa = intent.getBooleanExtra("isFtoa", false);
        boolean isFromEnterPersonalDetails = intent.getBooleanExtra("isFromEnterPersonalDetails", false);
        int page = HOME_TAB;
        if (!isFtoa && !isFromEnterPersonalDetails && intent.getExtras() != null
                && intent.getExtras().get("page") instanceof Integer) {
            page = (Integer) intent.getExtras().get("page");
        }
        if (page < 0 || page >= pagerAdapter.getCount()) {
            page = HOME_TAB;
        }
        return page;
    }

    private void setUpViewPager() {
        viewPager.setPagingEnabled(false);
        pagerAdapter = new FreeToolsLandingPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void setUpTabLayout() {
        bottomTabLayout.setupWithViewPager(viewPager);
    }

    private View getTabView(int position, int selectedPosition) {
        View view = LayoutInflater.from(this).inflate(R.layout.free_tools_landing_tab_item, null);
        ImageView icon = view.findViewById(R.id.tab_icon);
        TextView title = view.findViewById(R.id.tab_title);
        View badge = view.findViewById(R.id.tab_badge);
        icon.setImageResource(tabIcons[position]);
        title.setText(tabTitles[position]);
        int color = ContextCompat.getColor(this, position == selectedPosition
                ? R.color.text_color_accents : R.color.text_color_bottom_tab);
        icon.setColorFilter(color);
        title.setTextColor(color);
        // The store tab carries a dot until the seller has a store or has opened the tab once.
        badge.setVisibility(position == STORE_TAB && preferences.getStoreId() == null
                && !preferences.getStoreTabClicked() ? View.VISIBLE : View.GONE);
        return view;
    }

    private void updateStoreEditIcon() {
        editStoreIcon.setVisibility(!hideStoreEditIcon && viewPager.getCurrentItem() == STORE_TAB
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds every bottom tab view, so the selected tab and the store dot follow the current
     * state.
     */
    public void setCustomTab() {
        for (int i = 0; i < bottomTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = bottomTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(null);
                tab.setCustomView(getTabView(i, viewPager.getCurrentItem()));
            }
        }
    }

    public void gotoStoreTab() {
        viewPager.setCurrentItem(STORE_TAB);
    }

    /**
     * Called once the store has loaded on the store tab.
     */
    public void showStoreEditIcon() {
        hideStoreEditIcon = false;
        updateStoreEditIcon();
    }

    /**
     * hide is true when the dashboard reports no store.
     */
    public void hideUnHideStoreEditIcon(boolean hide) {
        hideStoreEditIcon = hide;
        updateStoreEditIcon();
    }

    /**
     * After one tab changed the store, the other tab showing store data reloads: the home summary
     * and the store page.
     */
    public void refreshStoreData() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getView() == null) {
                continue;
            }
            if (fragment instanceof SellerHomeFragment && viewPager.getCurrentItem() != HOME_TAB) {
                ((SellerHomeFragment) fragment).refreshStoreData();
            } else if (fragment instanceof FreeToolsViewLiveStoreFragment && viewPager.getCurrentItem() != STORE_TAB) {
                ((FreeToolsViewLiveStoreFragment) fragment).callService(STORE_TAB);
            }
        }
    }

    /**
     * The add-order choices: a single order for one buyer or a bulk order for many.
     */
    public void showBulkOrderOptionsBottomSheet() {
        if (!isFinishing() && createOrderBottomSheet != null && !createOrderBottomSheet.isShowing()) {
            createOrderBottomSheet.show();
        }
    }

    private void initCreateOrderBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_create_order_options, null);
        RobotoRegularTextView bulkOrder = view.findViewById(R.id.bulkOrder);
        RobotoRegularTextView singleOrder = view.findViewById(R.id.singleOrder);
        RobotoMediumTextView header = view.findViewById(R.id.header);
        header.setText(getFTString("ftcop_choose_an_action", R.string.ftcop_choose_an_action));
        singleOrder.setText(getFTString("ftl_single_order", R.string.ftl_single_order));
        bulkOrder.setText(getFTString("ftl_bulk_order", R.string.ftl_bulk_order));
        bulkOrder.setOnClickListener(v -> onBulkOrderClicked(v));
        singleOrder.setOnClickListener(v -> onSingleOrderClicked(v));
        createOrderBottomSheet = new BottomSheetDialog(this);
        createOrderBottomSheet.setContentView(view);
    }

    private void onSingleOrderClicked(View view) {
        createOrderBottomSheet.hide();
        if (preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            trackFreeToolsEvent("cb_add_order_single_order", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), this);
            trackFreeToolsEvent("freeToolsCreateSingleOrder", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), this);
        }
        navigator.gotoFreeToolsBuyerSearchActivity(true, false, null, null, null);
    }

    /**
     * Shows the bulk-order explanation first unless the seller turned it off.
     */
    private void onBulkOrderClicked(View view) {
        createOrderBottomSheet.hide();
        if (preferences.getShowBulkOrderInfoBottomSheet()) {
            showCreateBulkOrderInfoBottomSheet();
        } else {
            startBulkOrder();
        }
    }

    private void startBulkOrder() {
        if (preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            trackFreeToolsEvent("cb_add_order_bulk_order", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), this);
            trackFreeToolsEvent("freeToolsCreateMultiBuyerOrder", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), this);
        }
        navigator.gotoFreeToolsBulkOrderSelectDishActivity();
    }

    private void showCreateBulkOrderInfoBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.create_bulk_order_info_bottomsheet_layout, null);
        LinearLayout doNotShowAgainLayout = view.findViewById(R.id.do_not_show_again_layout);
        TextView createBulkOrderText = view.findViewById(R.id.create_bulk_order_text);
        TextView createBulkOrderHeader = view.findViewById(R.id.createBulkOrderHeader);
        TextView bulkOrderMsg = view.findViewById(R.id.bulkOrderMsg);
        TextView donotShowText = view.findViewById(R.id.donotShowText);
        CheckBox checkBox = view.findViewById(R.id.check_box);
        createBulkOrderText.setText(getFTString("ftl_create_a_bulk_order_caps", R.string.ftl_create_a_bulk_order_caps));
        createBulkOrderHeader.setText(getFTString("ftl_create_a_bulk_order", R.string.ftl_create_a_bulk_order));
        bulkOrderMsg.setText(getFTString("ftl_bulk_order_bts_msg", R.string.ftl_bulk_order_bts_msg));
        donotShowText.setText(getFTString("ftl_do_not_show_this_again", R.string.ftl_do_not_show_this_again));
        // Checking "do not show again" stores false for the show flag.
        doNotShowAgainLayout.setOnClickListener(v -> {
            preferences.setShowBulkOrderInfoBottomSheet(checkBox.isChecked());
            checkBox.setChecked(!checkBox.isChecked());
        });
        createBulkOrderText.setOnClickListener(v -> {
            createBulkOrderBottomSheet.dismiss();
            startBulkOrder();
        });
        createBulkOrderBottomSheet = new BottomSheetDialog(this);
        createBulkOrderBottomSheet.setContentView(view);
        createBulkOrderBottomSheet.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.free_tools_landing_menu, menu);
        menu.findItem(R.id.action_menus).setTitle(getFTString("ftl_your_menus", R.string.ftl_your_menus));
        menu.findItem(R.id.action_smart_scan).setTitle(getFTString("smart_scan", R.string.smart_scan));
        menu.findItem(R.id.action_website).setTitle(getFTString("website_manager", R.string.website_manager));
        menu.findItem(R.id.action_settings).setTitle(getFTString("fts_settings", R.string.fts_settings));
        menu.findItem(R.id.action_tutorials).setTitle(getFTString("ftl_tutorials", R.string.ftl_tutorials));
        menu.findItem(R.id.action_about).setTitle(getFTString("about_us", R.string.about_us));
        return true;
    }

    /**
     * The seller tools that have no tab of their own.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_menus) {
            navigator.gotoFreeToolsMergedMenuActivity(0);
        } else if (id == R.id.action_smart_scan) {
            navigator.gotoToolSmartScan(0);
        } else if (id == R.id.action_website) {
            if (preferences.getOwnProfileId() != null && preferences.getOwnProfileId().length() > 0) {
                navigator.gotoBuddyProfile(true, null);
            } else {
                navigator.gotoCreateProfileGenerateLink();
            }
        } else if (id == R.id.action_settings) {
            navigator.gotoFreeToolsSettingsActivity();
        } else if (id == R.id.action_tutorials) {
            navigator.gotoFreeToolsTutorialsActivity(preferences.getAppLang());
        } else if (id == R.id.action_about) {
            navigator.gotoAbout();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Screens started through Navigator return here; every tab fragment gets the result and checks
     * the request code itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The home tab marks the app-feedback prompt as due once the seller has orders; it is shown
     * here once. Back from a screen (Store settings, Payment details), the store tab reloads the
     * store, as FreeToolsViewLiveStoreActivity does on every resume; on the first resume the pager
     * has not made its tabs yet, and each loads itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        FoodyBuddyApplication.setCurrentActvityContext(this);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FreeToolsViewLiveStoreFragment && fragment.getView() != null && viewPager.getCurrentItem() == STORE_TAB) {
                ((FreeToolsViewLiveStoreFragment) fragment).callService(STORE_TAB);
            }
        }
        if ("SHOW_FEEDBACK_POPUP".equalsIgnoreCase(preferences.getUserFeedbackStatus())) {
            preferences.setUserFeedbackStatus("SEEN");
            new ChefBuddyFeedbackDialog(this).show();
        }
    }
}
