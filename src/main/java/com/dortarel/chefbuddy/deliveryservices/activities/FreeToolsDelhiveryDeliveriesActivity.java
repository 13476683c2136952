/*
 * Shows a three-tab delivery order screen whose tab labels carry order counts fetched from a
 * wallet summary endpoint. onCreate sets the tab titles and toolbar, builds the create-order sheet
 * and calls getDeliveriesCount. On a successful response that method fills orderCounts, attaches a
 * new pager adapter, links the TabLayout and redraws the custom tab views. The page-change
 * listener keeps the adapter and the tab highlight in step with the pager, and a result from any
 * started activity fetches the counts again. The order options lead to single or bulk order
 * screens, with a bulk-order info sheet in between while a stored preference asks for it.
 */
package com.dortarel.chefbuddy.deliveryservices.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.deliveryservices.adapters.FreeToolsDelhiveryPagerAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDeliveryHomeCounts;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDeliveryWalletSummaryResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsDelhiveryDeliveriesActivity extends BaseActivity {

    private TabLayout ordersTabLayout;
    private ViewPager ordersViewPager;
    /**
     * Indexed like orderCounts and the pager pages: 0 unassigned, 1 ongoing, 2
     * delivered/cancelled; filled in onCreate before the first fetch.
     */
    private String[] tabTitles = new String[3];
    /**
     * Pending, in-progress and complete counts in tab order; they stay zero until a fetch
     * succeeds, and a failed fetch leaves the last values.
     */
    private int[] orderCounts = new int[3];
    private FreeToolsDelhiveryPagerAdapter pagerAdapter;
    private LinearLayout addOrderLayout;
    private TextView addOrderText;
    private BottomSheetDialog bottomSheetDialog, createBulkOrderBottomSheet;
    private RobotoRegularTextView bulkOrder, singleOrder;
    private ImageView info;
    /**
     * Tab to open first, read from the "position" intent extra, with 0 if absent.
     */
    private int position;

    /**
     * Registered in onCreate, but pages, and so selection events, exist only once
     * getDeliveriesCount has attached pagerAdapter.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // The adapter learns the newly shown page first, then every tab view is rebuilt so the
            // highlight follows the swipe.
            pagerAdapter.updateFragment(i);
            setCustomTabs();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * The options sheet is hidden first. While the preference asks for the info sheet, event
     * tracking and navigation wait for onBulkOrderConfirmed; otherwise they happen here at once.
     */
    private void onBulkOrderOptionClicked(View view) {

        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }

        if (preferences.getShowBulkOrderInfoBottomSheet()) {
            showCreateBulkOrderInfoBottomSheet();
        } else {
            // Events are sent only when a non-empty user id is stored; Integer.valueOf parses it
            // as a decimal int.
            if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
                BaseActivity.trackFreeToolsEvent("cb_add_order_bulk_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                BaseActivity.trackFreeToolsEvent("freeToolsCreateMultiBuyerOrder", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), this);
            }

            navigator.gotoFreeToolsBulkOrderSelectDishActivity();
        }
    }

    /**
     * Same pattern as the bulk path but with no info sheet: hide options, send two events, open
     * buyer search.
     */
    private void onSingleOrderOptionClicked(View view) {

        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }

        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            BaseActivity.trackFreeToolsEvent("cb_add_order_single_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
            BaseActivity.trackFreeToolsEvent("freeToolsCreateSingleOrder", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), this);
        }

        navigator.gotoFreeToolsBuyerSearchActivity(true, false, null, null, null);
    }

    /**
     * Flips the check box from the row click and stores the inverse of the new state. Example: an
     * unchecked box becomes checked and the preference is stored false, so the next bulk order
     * skips the info sheet; clicking again stores true.
     */
    private void toggleBulkOrderInfoPreference(CheckBox checkBox, View view) {

        if (checkBox.isChecked()) {
            preferences.setShowBulkOrderInfoBottomSheet(true);
            checkBox.setChecked(false);
        } else {
            preferences.setShowBulkOrderInfoBottomSheet(false);
            checkBox.setChecked(true);
        }
    }

    /**
     * The info sheet is dismissed only while the activity is alive. isDestroyed exists from API 17
     * (JELLY_BEAN_MR1), so older devices check isFinishing alone. Then it sends the same two
     * events and navigates as the direct bulk path does.
     */
    private void onBulkOrderConfirmed(View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && createBulkOrderBottomSheet.isShowing()) {
                createBulkOrderBottomSheet.dismiss();
            }
        } else {
            if (!isFinishing() && createBulkOrderBottomSheet.isShowing()) {
                createBulkOrderBottomSheet.dismiss();
            }
        }

        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            BaseActivity.trackFreeToolsEvent("cb_add_order_bulk_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
            BaseActivity.trackFreeToolsEvent("freeToolsCreateMultiBuyerOrder", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), this);
        }

        navigator.gotoFreeToolsBulkOrderSelectDishActivity();
    }

    private void findViews() {
        ordersTabLayout = findViewById(R.id.orders_tab_layout);
        ordersViewPager = findViewById(R.id.orders_view_pager);
        addOrderLayout = findViewById(R.id.add_order_layout);
        addOrderText = findViewById(R.id.add_order_text);
        info = findViewById(R.id.info);
        // The info icon starts hidden, yet keeps its click handler in case it is shown.
        info.setVisibility(View.GONE);
        info.setOnClickListener(view -> openFreeToolsFtue(view));
    }

    private void openFreeToolsFtue(View view) {

        navigator.gotoFreeToolsFTUE(false, "CHEFBUDDY_ORDER_DASHBOARD");
    }

    /**
     * Issues the wallet summary request with the access token headers and user id, behind a
     * cancelable spinner. Each success builds a new adapter from the returned counts, so a refetch
     * rebuilds all three tabs; position picks the page shown afterwards.
     */
    private void getDeliveriesCount(int position) {

        FreeToolsService service = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);
        String accessToken = new Preferences(mContext).getAccessToken();
        Call<FreeToolsDeliveryWalletSummaryResponse> call = service.getDeliveryWalletSummary(getHeaderMap(accessToken), new Preferences(this).getUserID());

        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsDeliveryWalletSummaryResponse>() {
            @Override
            public void onResponse(Call<FreeToolsDeliveryWalletSummaryResponse> call, Response<FreeToolsDeliveryWalletSummaryResponse> response) {
                progressDialog.dismiss();
                // A null body or non-2xx status takes the same toast path as a network failure,
                // and the current tabs stay as they are.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    FreeToolsDeliveryHomeCounts counts = response.body().getDeliveryWalletSummary().getCounts();
                    orderCounts[0] = counts.getPending();
                    orderCounts[1] = counts.getInProgress();
                    orderCounts[2] = counts.getComplete();
                    // With three pages, a limit of 3 keeps every page's fragment alive while
                    // swiping between them.
                    ordersViewPager.setOffscreenPageLimit(3);
                    pagerAdapter = new FreeToolsDelhiveryPagerAdapter(getSupportFragmentManager(), 3, counts);
                    ordersViewPager.setAdapter(pagerAdapter);
                    // setupWithViewPager recreates the tabs from the adapter, and the new tabs
                    // have no custom view, so setCustomTabs must follow it.
                    ordersTabLayout.setupWithViewPager(ordersViewPager, true);
                    setCustomTabs();
                    // Setting a new adapter leaves the pager on page 0, whose highlight
                    // setCustomTabs has just drawn. Example: for position 2, this call fires
                    // onPageSelected(2), which updates the adapter and moves the highlight.
                    ordersViewPager.setCurrentItem(position);
                } else {
                    Toast.makeText(FreeToolsDelhiveryDeliveriesActivity.this,
                            getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsDeliveryWalletSummaryResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(FreeToolsDelhiveryDeliveriesActivity.this,
                        getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Orders Count", t.toString());
            }
        });
    }

    /**
     * Returns a fresh view each call. Title and count come from the arrays at index position, and
     * only the tab equal to selectedPosition gets the visible indicator, the bold font and full
     * opacity.
     */
    private View getTabView(int position, int selectedPosition) {
        View view = LayoutInflater.from(this).inflate(R.layout.free_tools_delhivery_tabs, null);

        TextView titleText = view.findViewById(R.id.title_text);
        TextView orderCountText = view.findViewById(R.id.order_count_text);
        View tabIndicatorView = view.findViewById(R.id.tab_indicator_view);
        titleText.setText(tabTitles[position]);
        orderCountText.setText(String.valueOf(orderCounts[position]));

        if (position == selectedPosition) {
            tabIndicatorView.setVisibility(View.VISIBLE);
            titleText.setTypeface(setSansProBoldTypeface());
            titleText.setAlpha(1);
            orderCountText.setAlpha(1);
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so selected and unselected
            // tabs keep the same height.
            tabIndicatorView.setVisibility(View.INVISIBLE);
            titleText.setTypeface(setSansProRegularTypeface());
            titleText.setAlpha((float) 0.5);
            orderCountText.setAlpha((float) 0.5);
        }
        return view;
    }

    /**
     * Built once in onCreate with localized labels; its two options route to the single and bulk
     * handlers.
     */
    private void initCreateOrderBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_create_order_options, null);
        bulkOrder = view.findViewById(R.id.bulkOrder);
        singleOrder = view.findViewById(R.id.singleOrder);
        RobotoMediumTextView header = view.findViewById(R.id.header);
        header.setText(getFTString("ftcop_choose_an_action", R.string.ftcop_choose_an_action));
        singleOrder.setText(getFTString("ftl_single_order", R.string.ftl_single_order));
        bulkOrder.setText(getFTString("ftl_bulk_order", R.string.ftl_bulk_order));
        bulkOrder.setOnClickListener(view1 -> onBulkOrderOptionClicked(view1));
        singleOrder.setOnClickListener(view12 -> onSingleOrderOptionClicked(view12));
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
    }

    private void setCustomTabs() {
        // Every tab is rebuilt, not only the old and new selection, because each view's look
        // depends on the current item.
        for (int i = 0; i < ordersTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = ordersTabLayout.getTabAt(i);
            if (tab != null) {
                // The selected position is read on every pass so exactly one tab is highlighted: the pager's, since this
                // listener runs before the TabLayout's own moves its selection. The old view is cleared first (the
                // material TabView this app builds with keeps a replaced custom view under the new one).
                tab.setCustomView(null);
                tab.setCustomView(getTabView(i, ordersViewPager.getCurrentItem()));
            }
        }
    }

    /**
     * Static label for the add-order row, which onCreate hides.
     */
    private void setLocalizationStaticLabels() {
        addOrderText.setText(getFTString("add_new_order", R.string.add_new_order));
    }

    /**
     * findViews must run before any view access, and tabTitles must be set before the fetch, whose
     * response draws tabs from them. The listener is added after the request is only queued, which
     * is before its response arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_delhivery_deliveries_activity);
        position = getIntent().getIntExtra("position", 0);
        findViews();
        addOrderLayout.setVisibility(View.GONE);
        tabTitles[0] = getFTString("unassigned", R.string.unassigned);
        tabTitles[1] = getFTString("ongoing", R.string.ongoing);
        // Only the third title is upper-cased; the other two are used as returned.
        tabTitles[2] = getFTString("delivered_cancelled", R.string.delivered_cancelled).toUpperCase();
        setLocalizationStaticLabels();
        setUpToolBar();
        setToolBarTitle(getFTString("order_delivery", R.string.order_delivery));
        changeBackIcon(R.drawable.back_white);
        initCreateOrderBottomSheet();
        getDeliveriesCount(position);
        ordersViewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Despite the name, this sets nothing: it loads a new Typeface from assets on every call, once
     * per tab per redraw.
     */
    private Typeface setSansProBoldTypeface() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Bold.ttf");
        return typeface;
    }

    private Typeface setSansProRegularTypeface() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
        return typeface;
    }

    /**
     * Inflates a new info sheet and dialog on each call and replaces createBulkOrderBottomSheet,
     * which onBulkOrderConfirmed later dismisses.
     */
    private void showCreateBulkOrderInfoBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.create_bulk_order_info_bottomsheet_layout, null);
        LinearLayout linearLayout = view.findViewById(R.id.do_not_show_again_layout);

        TextView appCompatButton = view.findViewById(R.id.create_bulk_order_text);
        TextView createBulkOrderHeader = view.findViewById(R.id.createBulkOrderHeader);
        TextView bulkOrderMsg = view.findViewById(R.id.bulkOrderMsg);
        TextView donotShowText = view.findViewById(R.id.donotShowText);

        appCompatButton.setText(getFTString("ftl_create_a_bulk_order_caps", R.string.ftl_create_a_bulk_order_caps));
        createBulkOrderHeader.setText(getFTString("ftl_create_a_bulk_order", R.string.ftl_create_a_bulk_order));
        bulkOrderMsg.setText(getFTString("ftl_bulk_order_bts_msg", R.string.ftl_bulk_order_bts_msg));
        donotShowText.setText(getFTString("ftl_do_not_show_this_again", R.string.ftl_do_not_show_this_again));

        CheckBox doNotShowAgainCheckBox = view.findViewById(R.id.check_box);

        // The whole row flips the check box and the stored preference together; the button goes on
        // to the bulk order flow.
        linearLayout.setOnClickListener(view1 -> toggleBulkOrderInfoPreference(doNotShowAgainCheckBox, view1));
        appCompatButton.setOnClickListener(view1 -> onBulkOrderConfirmed(view1));

        createBulkOrderBottomSheet = new BottomSheetDialog(this);
        createBulkOrderBottomSheet.setContentView(view);

        // Shown only while the activity is alive, with the same API 17 split as the dismissal in
        // onBulkOrderConfirmed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                if (!createBulkOrderBottomSheet.isShowing()) {
                    createBulkOrderBottomSheet.show();
                }
            }
        } else {
            if (!isFinishing()) {
                if (!createBulkOrderBottomSheet.isShowing()) {
                    createBulkOrderBottomSheet.show();
                }
            }
        }
    }

    /**
     * Any returned result, whatever its request or result code, triggers a refetch that stays on
     * the tab now shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getDeliveriesCount(ordersViewPager.getCurrentItem());
    }
}
