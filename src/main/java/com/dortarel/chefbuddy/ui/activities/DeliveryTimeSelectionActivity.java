/*
 * Lets the user pick a delivery or pick-up time for one dish, possibly among several dishes shown
 * as date tabs, and returns the chosen slot to the launching screen. onCreate binds views, reads
 * the dish or dish list from the intent, then calls setData, which rebuilds the tabs, hint texts,
 * header and the two slot grids for the current dish. Selecting a date tab swaps the current dish
 * and runs setData again. The exact-slot and flexible-window adapters report clicks back here, and
 * each click clears the other grid's selection. Confirming writes the chosen instance into the
 * dish and its cart entry and finishes with RESULT_OK.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.DeliveryNonExactTimeSelectAdapter;
import com.dortarel.chefbuddy.adapters.DeliveryTimeSelectAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartUtil;
import com.dortarel.chefbuddy.cart.ItemNotAddedException;
import com.dortarel.chefbuddy.customviews.GridSpacingItemDecoration;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.ui.interfaces.ExactTimeClickListner;
import com.dortarel.chefbuddy.ui.interfaces.NonExactTimeClickListner;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.SpacesItemDecoration;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on the confirm text view and receives callbacks from both slot adapters, which
 * are built with this activity as their listener.
 */
public class DeliveryTimeSelectionActivity extends BaseActivity implements View.OnClickListener, ExactTimeClickListner, NonExactTimeClickListner {

    /**
     * Adapter for exact time slots; null whenever the current dish has no exact instances.
     */
    private DeliveryTimeSelectAdapter adapter;
    /**
     * Adapter for flexible time windows; null whenever the current dish has no flexible instances.
     */
    private DeliveryNonExactTimeSelectAdapter deliveryNonExactTimeSelectAdapter;
    private RelativeLayout selectTimeSlotLayout;
    private LinearLayout exactTimeSlotLayout;
    private LinearLayout flexibleTimeSlotLayout;
    private RecyclerView recyclerView;
    private RecyclerView non_exaact_delivery_time_recycler_view;
    private TextView selectTimeSlotTextView, exactSlotdeliveryOptionTextHeader, exactSlotdeliveryOptionTextInfo, rangeSlotdeliveryOptionTextHeader, rangeSlotdeliveryOptionTextInfo,
            dishByChefNameTextView, dateTextView, titleTextView;
    private DateUtil dateUtil;
    private TabLayout datesTabLayout;
    private LinearLayout deliveryDatesLayout;
    /**
     * One tab is built per dish in this list; it starts empty and is replaced when the intent
     * carries "dishesData".
     */
    private ArrayList<Dish> dishes;
    /**
     * Dish whose slots are on screen; the tab listener changes it.
     */
    private Dish dishData;
    private Typeface regularTypeface, semiBoldTypeface;
    private int sdk = Build.VERSION.SDK_INT;
    /**
     * Index of the current dish, -1 when the intent gave none; it is sent back with the result.
     */
    private int dishPosition;

    static {
        // Runs once when the class loads, before any layout is inflated, so AppCompat can load
        // vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * setData removes this listener while it rebuilds the tabs and adds it back afterwards, so tab
     * changes made during a rebuild do not call setData again.
     */
    private TabLayout.OnTabSelectedListener dateTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Only reacts when the tab index maps to a non-null dish.
            if (null != dishes && !dishes.isEmpty() && null != dishes.get(tab.getPosition())) {
                dishPosition = tab.getPosition();
                dishData = dishes.get(tab.getPosition());
                setData();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Must run before parseIntent and setData, because both of them use these views and dateUtil.
     */
    private void findViewsAndSetListeners() {
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
        semiBoldTypeface = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");
        exactTimeSlotLayout = findViewById(R.id.exactTimeSlotLayout);
        flexibleTimeSlotLayout = findViewById(R.id.flexibleTimeSlotLayout);
        exactSlotdeliveryOptionTextHeader = findViewById(R.id.exactSlotdeliveryOptionTextHeader);
        exactSlotdeliveryOptionTextInfo = findViewById(R.id.exactSlotdeliveryOptionTextInfo);
        rangeSlotdeliveryOptionTextHeader = findViewById(R.id.rangeSlotdeliveryOptionTextHeader);
        rangeSlotdeliveryOptionTextInfo = findViewById(R.id.rangeSlotdeliveryOptionTextInfo);
        dateTextView = findViewById(R.id.delivery_time_date_text_view);
        recyclerView = findViewById(R.id.delivery_time_recycler_view);
        non_exaact_delivery_time_recycler_view = findViewById(R.id.non_exaact_delivery_time_recycler_view);
        deliveryDatesLayout = findViewById(R.id.dates_layout);
        datesTabLayout = findViewById(R.id.dates_tablayout);
        dishByChefNameTextView = findViewById(R.id.dish_by_chef);
        selectTimeSlotLayout = findViewById(R.id.select_time_slot_layout);
        selectTimeSlotTextView = findViewById(R.id.delivery_time_select_time_text_view);
        titleTextView = findViewById(R.id.title_text_view);
        non_exaact_delivery_time_recycler_view.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        // Each grid gets one spacing decoration here, so its decoration count starts at 1;
        // setFlixbleExactLayout relies on that count.
        non_exaact_delivery_time_recycler_view.addItemDecoration(new GridSpacingItemDecoration(2, 40, false));
        selectTimeSlotTextView.setOnClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 40, false));
        dishes = new ArrayList<>();
        dateUtil = new DateUtil();
        titleTextView.setText(getString(R.string.delivery_time));
    }

    /**
     * dishPosition is reset to -1 first, so a missing "position" extra means no position was
     * given.
     */
    private void parseIntent(Intent intent) {
        dishPosition = -1;
        if (null != intent) {
            if (intent.hasExtra("position")) {
                dishPosition = getIntent().getIntExtra("position", -1);
            }
            if (intent.hasExtra("dishDetails") || intent.hasExtra("dishDetails")) {
                dishData = getIntent().getParcelableExtra("dishDetails");
            }
            if (intent.hasExtra("dishesData")) {
                // When a dish list is present, its first dish replaces any dish read from
                // "dishDetails".
                dishes = getIntent().getParcelableArrayListExtra("dishesData");
                if (null != dishes && !dishes.isEmpty()) {
                    dishData = dishes.get(0);
                }
            }
        }
    }

    /**
     * Order matters: the layout must be set before views are found, and the intent must be parsed
     * before setData can show anything.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_time);
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.toolbar_title_delivery_time));
        findViewsAndSetListeners();
        parseIntent(getIntent());
        setData();
    }

    /**
     * The exact adapter is checked first. Because each click clears the other grid, normally only
     * one branch can apply.
     */
    private void performSaveAndGo() {
        if (null != adapter && adapter.isAnyInstanceSelected()) {
            // The selection is stored on both the local dish and the cart item with the same cart
            // key. If the dish is not in the cart, the exception is only printed and the result is
            // still returned.
            dishData.setSelectedDishInstance(adapter.getSelectedInstance());
            try {
                CartUtil.getCart().getItemInCart(dishData.getCartKey()).setSelectedDishInstance(adapter.getSelectedInstance());
            } catch (ItemNotAddedException e) {
                e.printStackTrace();
            }
            // The launching intent is reused as the result, and its "dishDetails" and "position"
            // extras are overwritten with the updated dish and index.
            Intent intent = getIntent();
            intent.putExtra("dishDetails", dishData);
            intent.putExtra("position", dishPosition);
            setResult(RESULT_OK, intent);
            finish();
        } else if (null != deliveryNonExactTimeSelectAdapter && deliveryNonExactTimeSelectAdapter.isAnyInstanceSelected()) {
            // The flexible branch also stores the window's delivery time as text in the
            // "yyyy-MM-dd HH:mm:ss" pattern.
            dishData.setSelectedDeliveryTime(deliveryNonExactTimeSelectAdapter.getSelectedInstance().getDeliveryTimeString("yyyy-MM-dd HH:mm:ss"));
            dishData.setSelectedDishInstance(deliveryNonExactTimeSelectAdapter.getSelectedInstance());
            try {
                CartUtil.getCart().getItemInCart(dishData.getCartKey()).setSelectedDishInstance(deliveryNonExactTimeSelectAdapter.getSelectedInstance());
            } catch (ItemNotAddedException e) {
                e.printStackTrace();
            }
            Intent intent = getIntent();
            intent.putExtra("dishDetails", dishData);
            intent.putExtra("position", dishPosition);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            FoodyBuddyApplication.showToast(mContext, getString(R.string.please_select_delivery_time_to_proceed));
        }
    }

    private void setCustomTabs() {
        // The date strip appears only for two or more dishes; with one dish or none it is hidden.
        if (null != dishes && !dishes.isEmpty() && dishes.size() > 1) {
            deliveryDatesLayout.setVisibility(View.VISIBLE);
            int tabPosition;
            // The selected index is read before removeAllTabs, because removing the tabs clears
            // the selection; with no selection it falls back to 0.
            if (datesTabLayout.getSelectedTabPosition() != -1) {
                tabPosition = datesTabLayout.getSelectedTabPosition();
            } else {
                tabPosition = 0;
            }
            int tabCount = datesTabLayout.getTabCount();
            datesTabLayout.removeAllTabs();
            for (int i = 0; i < dishes.size(); i++) {
                TabLayout.Tab t1 = datesTabLayout.newTab();
                // The remembered index decides which custom tab view gets the selected style.
                t1.setCustomView(getTabView(i, tabPosition));
                datesTabLayout.addTab(t1);
            }
            if (datesTabLayout.getTabAt(tabPosition) != null) {
                datesTabLayout.getTabAt(tabPosition).select();
            }
        } else {
            deliveryDatesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Example with three dishes and position 2. The first pass builds three tabs with tab 0
     * selected, adds the listener, then selects tab 2. The listener sets dishData to dishes[2] and
     * calls setData again. That pass rebuilds the tabs with tab 2 styled as selected while the
     * listener is detached, so it does not recurse.
     */
    private void setData() {
        datesTabLayout.removeOnTabSelectedListener(dateTabSelectedListener);
        setCustomTabs();
        setDeliveryTypeHints();
        if (null != dishData) {
            if (dishData.getInstances().size() > 0) {
                // The header date comes from the preparation end time of the first instance.
                dateTextView.setText(getString(R.string.pick_a_slot_for, new DateUtil().getDeliveryDateString(mContext, dishData.getInstances().get(0).getPreparationEndTime())));
            }

            if (null != dishData && null != dishData.getName() && !dishData.getName().isEmpty() && null != dishData.getBuddyName() && !dishData.getBuddyName().isEmpty()) {
                String textToSet = getString(R.string.dish_by_chef, FoodyBuddyApplication.getInstance().capitalize(dishData.getName()), FoodyBuddyApplication.getInstance().capitalize(dishData.getBuddyName()));
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                SpannableString s1 = new SpannableString(textToSet);
                // Bolds as many leading characters of the formatted text as the raw dish name has.
                s1.setSpan(new StyleSpan(Typeface.BOLD), 0, dishData.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(s1);
                dishByChefNameTextView.setText(ssb, TextView.BufferType.SPANNABLE);
            }
            setFlixbleExactLayout();
        }
        datesTabLayout.addOnTabSelectedListener(dateTabSelectedListener);
        // This runs after the listener is added back, so selecting a tab that is not already
        // selected switches dishData through onTabSelected.
        if (dishPosition != -1 && datesTabLayout.getTabCount() > 0 && dishPosition < datesTabLayout.getTabCount() && datesTabLayout.getTabAt(dishPosition) != null) {
            datesTabLayout.getTabAt(dishPosition).select();
        }
        // The adapters may have just been recreated, so the confirm button state is refreshed
        // last.
        setSelectTimeSlotView();
    }


    /**
     * A selected address option is checked before the dish's offered option. "both" is handled
     * only when nothing is selected, and it uses the delivery wording. Any other value leaves the
     * texts as they were.
     */
    private void setDeliveryTypeHints() {
        if (dishData != null) {
            if ((dishData.getSelectedAddressOption() != null && dishData.getSelectedAddressOption().equalsIgnoreCase("pick_up")) ||
                    (dishData.getSelectedAddressOption() == null && dishData.getAddressOption().equalsIgnoreCase("pick_up"))) {
                exactSlotdeliveryOptionTextHeader.setText("Pick a Time Slot");
                exactSlotdeliveryOptionTextInfo.setText("Select a time slot to collect your meal. You can pick-up your meal at the selected time slot");
                rangeSlotdeliveryOptionTextHeader.setText("Pick a Time Window");
                rangeSlotdeliveryOptionTextInfo.setText("Select a time window to collect your meal. Your can pick-up your meal within the selected time range");
            } else if ((dishData.getSelectedAddressOption() != null && dishData.getSelectedAddressOption().equalsIgnoreCase("home_delivery")) ||
                    (dishData.getSelectedAddressOption() == null && dishData.getAddressOption().equalsIgnoreCase("home_delivery"))) {
                exactSlotdeliveryOptionTextHeader.setText("Pick a Delivery Time Slot");
                exactSlotdeliveryOptionTextInfo.setText("Select a time slot to receive your meal. Your meal will be delivered at the selected time slot");
                rangeSlotdeliveryOptionTextHeader.setText("Pick a Delivery Time Window");
                rangeSlotdeliveryOptionTextInfo.setText("Select a time window to receive your meal. Your meal will be delivered within the selected time range");
            } else if ((dishData.getSelectedAddressOption() == null && dishData.getAddressOption().equalsIgnoreCase("both"))) {
                exactSlotdeliveryOptionTextHeader.setText("Pick a Delivery Time Slot");
                exactSlotdeliveryOptionTextInfo.setText("Select a time slot to receive your meal. Your meal will be delivered at the selected time slot");
                rangeSlotdeliveryOptionTextHeader.setText("Pick a Delivery Time Window");
                rangeSlotdeliveryOptionTextInfo.setText("Select a time window to receive your meal. Your meal will be delivered within the selected time range");
            }
        }
    }

    private void setFlixbleExactLayout() {
        if (dishData != null) {
            List<DishInstanceData> dishInstances = new ArrayList<>();
            if (dishData.getInstances() != null && dishData.getInstances().size() > 0) {
                for (DishInstanceData dishInstanceData : dishData.getInstances()) {
                    // An instance counts as exact when its flag is "1" or null; the second loop
                    // takes only "0". Any other flag value lands in neither grid.
                    if ((dishInstanceData.getIsExactDeliverySlot() != null && dishInstanceData.getIsExactDeliverySlot().equalsIgnoreCase("1")) || dishInstanceData.getIsExactDeliverySlot() == null) {
                        dishInstances.add(dishInstanceData);
                    }
                }
            }
            if (dishInstances.size() > 0) {
                exactTimeSlotLayout.setVisibility(View.VISIBLE);
                // The filtered lists only decide whether each section is shown; each adapter is
                // given the whole dish.
                adapter = new DeliveryTimeSelectAdapter(this, dishData, this);
                recyclerView.setAdapter(adapter);
                // The grid already holds the one spacing decoration from findViewsAndSetListeners,
                // so this adds SpacesItemDecoration only the first time, not on every rebuild.
                if (recyclerView.getItemDecorationCount() < 2) {
                    recyclerView.addItemDecoration(new SpacesItemDecoration(2));
                }
                // Emptied so the same list can collect the flexible instances below.
                dishInstances.clear();
            } else {
                exactTimeSlotLayout.setVisibility(View.GONE);
                // Cleared so that confirming and the button state ignore a stale adapter from the
                // previous dish.
                adapter = null;
            }

            if (dishData.getInstances() != null && dishData.getInstances().size() > 0) {
                for (DishInstanceData dishInstanceData : dishData.getInstances()) {
                    if (dishInstanceData.getIsExactDeliverySlot() != null && dishInstanceData.getIsExactDeliverySlot().equalsIgnoreCase("0")) {
                        dishInstances.add(dishInstanceData);
                    }
                }
            }

            if (dishInstances.size() > 0) {
                flexibleTimeSlotLayout.setVisibility(View.VISIBLE);
                deliveryNonExactTimeSelectAdapter = new DeliveryNonExactTimeSelectAdapter(this, dishData, this);
                non_exaact_delivery_time_recycler_view.setAdapter(deliveryNonExactTimeSelectAdapter);
                if (non_exaact_delivery_time_recycler_view.getItemDecorationCount() < 2) {
                    non_exaact_delivery_time_recycler_view.addItemDecoration(new SpacesItemDecoration(2));
                }
            } else {
                flexibleTimeSlotLayout.setVisibility(View.GONE);
                deliveryNonExactTimeSelectAdapter = null;
            }

        }
    }


    private void setSelectTimeSlotView() {
        // Confirm is enabled when either grid has a selection; otherwise it is dimmed to 0.8 alpha
        // and made unclickable.
        if ((null != adapter && adapter.isAnyInstanceSelected()) || (deliveryNonExactTimeSelectAdapter != null && deliveryNonExactTimeSelectAdapter.isAnyInstanceSelected())) {
            selectTimeSlotLayout.setAlpha(1f);
            selectTimeSlotTextView.setClickable(true);
        } else {
            selectTimeSlotLayout.setAlpha(0.8f);
            selectTimeSlotTextView.setClickable(false);
        }
    }


    /**
     * When the position has no dish, the tab's text is hidden but the view is still returned, so a
     * tab is still created.
     */
    public View getTabView(int position, int selectedPosition) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.custom_tab_delivery_date, null);
        TextView tv = v.findViewById(R.id.date_textview);
        if (null != dishes && dishes.size() > position) {
            tv.setText(dateUtil.getDeliveryDate(this, dishes.get(position).getDate()));
            if (position == selectedPosition) {
                // setBackground exists only from API 16 (Jelly Bean), so older devices use the
                // deprecated setBackgroundDrawable.
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    tv.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.delivery_time_selected));
                } else {
                    tv.setBackground(ContextCompat.getDrawable(this, R.drawable.delivery_time_selected));
                }
                // The selected tab gets the selected background, the primary colour and the
                // semibold font; other tabs get the normal background and the regular font.
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
                tv.setTypeface(semiBoldTypeface);
            } else {
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    tv.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.delivery_time_normal));
                } else {
                    tv.setBackground(ContextCompat.getDrawable(this, R.drawable.delivery_time_normal));
                }
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.profile_font));
                tv.setTypeface(regularTypeface);
            }
        } else {
            tv.setVisibility(View.INVISIBLE);
        }
        return v;
    }

    /**
     * Picking an exact slot clears any flexible selection, so at most one selection exists across
     * the two grids.
     */
    @Override
    public void exactTimeOptionClicked() {
        if (deliveryNonExactTimeSelectAdapter != null) {
            deliveryNonExactTimeSelectAdapter.deselctSelectedInstance();
        }
        setSelectTimeSlotView();
    }

    /**
     * The reverse case: picking a flexible window clears the exact selection.
     */
    @Override
    public void nonExactTimeOptionClicked() {
        if (adapter != null) {
            adapter.deselctSelectedInstance();
        }
        setSelectTimeSlotView();
    }

    /**
     * Only the confirm text view registers this activity as its click listener, so it is the only
     * case handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delivery_time_select_time_text_view:
                performSaveAndGo();
                break;
        }
    }
}
