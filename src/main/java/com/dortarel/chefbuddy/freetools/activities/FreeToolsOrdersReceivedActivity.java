/*
 * Shows orders received in three tabs (today, tomorrow, other days), each tab showing a title and
 * an order count. getActiveOrdersCountHeader is the central step: onCreate, swipe-to-refresh and
 * onActivityResult call it with a tab index. On success it stores the three counts, builds a new
 * pager adapter from the response, links the tabs to the pager and selects the requested tab. Page
 * changes then refresh that tab's fragment and redraw all custom tab views. The add-order button
 * opens a sheet offering a single or a bulk order, and the bulk choice can first show an info
 * sheet depending on a stored preference.
 */
package com.dortarel.chefbuddy.freetools.activities;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsActiveOrdersPagerAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderCountData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderCountResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsOrdersReceivedActivity extends BaseActivity {

  private TabLayout ordersTabLayout;
  private ViewPager ordersViewPager;
  private FreeToolsActiveOrdersPagerAdapter pagerAdapter;
  private LinearLayout addOrderLayout;
  private TextView addOrderText;
  private RobotoRegularTextView bulkOrder, singleOrder;
  private ImageView info;
  private BottomSheetDialog bottomSheetDialog;
  /**
   * Both arrays are indexed by tab position (0 today, 1 tomorrow, 2 other). The titles are filled
   * in onCreate and the counts on each successful count response; getTabView reads both.
   */
  private String[] tabTitles = new String[3];
  private int[] orderCounts = new int[3];
  private BottomSheetDialog createBulkOrderBottomSheet;
  /**
   * The tab to reopen after a reload. It starts from the launching intent and is overwritten on
   * each swipe refresh.
   */
  private int position;
  private SwipeRefreshLayout swipeRefreshLayout;
  private SwipeRefreshLayout.OnRefreshListener refreshListener =
      new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
          // Remembers the visible tab so the reload in getActiveOrdersCountHeader selects it again
          // rather than jumping to the first tab.
          position = ordersViewPager.getCurrentItem();
          getActiveOrdersCountHeader(position);
        }
      };

  private ViewPager.OnPageChangeListener pageChangeListener =
      new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
          // The adapter exists by now, because pages only change after a successful count response
          // has set it. Tab views are then rebuilt so the indicator, bold font and opacity follow
          // the new selection.
          pagerAdapter.updateFragment(position);
          setCustomTabs();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
      };

  private void onInfoClicked(View view) {
    navigator.gotoFreeToolsFTUE(Boolean.FALSE, "CHEFBUDDY_ORDER_DASHBOARD");
  }

  private void onBulkOrderClicked(View view) {
    if (bottomSheetDialog != null) {
      bottomSheetDialog.hide();
    }
    // When the flag is true, the info sheet is shown and navigation waits for its confirm button.
    // Otherwise the user goes straight to bulk dish selection.
    if (preferences.getShowBulkOrderInfoBottomSheet()) {
      showCreateBulkOrderInfoBottomSheet();
    } else {
      // Tracking runs only with a non-empty stored user ID, and Integer.valueOf throws if that ID
      // is not a decimal integer. Navigation below happens whether or not tracking ran.
      if (preferences != null && preferences.getUserID() != null &&
          !preferences.getUserID().isEmpty()) {
        BaseActivity.trackFreeToolsEvent("cb_add_order_bulk_order",
            preferences.getAccessToken(),
            Integer.valueOf(preferences.getUserID()), mContext);
        BaseActivity.trackFreeToolsEvent("freeToolsCreateMultiBuyerOrder",
            preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()),
            FreeToolsOrdersReceivedActivity.this);
      }
      navigator.gotoFreeToolsBulkOrderSelectDishActivity();
    }
  }

  private void onSingleOrderClicked(View view) {
    if (bottomSheetDialog != null) {
      bottomSheetDialog.hide();

    }
    if (preferences != null && preferences.getUserID() != null &&
        !preferences.getUserID().isEmpty()) {
      BaseActivity.trackFreeToolsEvent("cb_add_order_single_order",
          preferences.getAccessToken(),
          Integer.valueOf(preferences.getUserID()), mContext);
      BaseActivity.trackFreeToolsEvent("freeToolsCreateSingleOrder",
          preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()),
          FreeToolsOrdersReceivedActivity.this);
    }
    navigator
        .gotoFreeToolsBuyerSearchActivity(Boolean.TRUE, Boolean.FALSE, null, null, null);
  }

  private void onAddOrderClicked(View view) {
    // The sheet is built in onCreate by initCreateOrderBottomSheet, so it is normally present when
    // this button is tapped.
    if (bottomSheetDialog != null) {
      bottomSheetDialog.show();
    }
  }

  private void onDoNotShowAgainToggled(CheckBox checkBox, View view) {
    // The tap lands on the surrounding layout, so the box is flipped by hand. If the box was
    // checked, the flag becomes true and the box is cleared. Otherwise the flag becomes false and
    // the box is checked.
    if (checkBox.isChecked()) {
      preferences.setShowBulkOrderInfoBottomSheet(true);
      checkBox.setChecked(false);
    } else {
      preferences.setShowBulkOrderInfoBottomSheet(false);
      checkBox.setChecked(true);
    }
  }

  private void onCreateBulkOrderConfirmed(View view) {
    // Activity.isDestroyed exists only from API 17, so older devices check only isFinishing before
    // dismissing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      if (!(isFinishing() || isDestroyed() || !createBulkOrderBottomSheet.isShowing())) {
        createBulkOrderBottomSheet.dismiss();
      }
    } else {
      if (!(isFinishing() || !createBulkOrderBottomSheet.isShowing())) {
        createBulkOrderBottomSheet.dismiss();
      }
    }
    if (preferences != null && preferences.getUserID() != null &&
        !preferences.getUserID().isEmpty()) {
      BaseActivity.trackFreeToolsEvent("cb_add_order_bulk_order",
          preferences.getAccessToken(),
          Integer.valueOf(preferences.getUserID()), mContext);
      BaseActivity.trackFreeToolsEvent("freeToolsCreateMultiBuyerOrder",
          preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()),
          FreeToolsOrdersReceivedActivity.this);
    }
    navigator.gotoFreeToolsBulkOrderSelectDishActivity();
  }

  private void findViews() {
       ordersTabLayout = (TabLayout) findViewById(R.id.orders_tab_layout);
       swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.orders_swipe_refresh_layout);
       ordersViewPager = (ViewPager) findViewById(R.id.orders_view_pager);
       addOrderLayout = (LinearLayout) findViewById(R.id.add_order_layout);
       addOrderText = (TextView) findViewById(R.id.add_order_text);
       info = (ImageView) findViewById(R.id.info);

       info.setOnClickListener(view -> onInfoClicked(view));
  }

  /**
   * Inflates a fresh tab view each call. For example, with selectedPosition 1, tab 1 gets a
   * visible indicator, the bold font and full opacity, while tabs 0 and 2 get the regular font at
   * half opacity.
   */
  private View getTabView(int position, int selectedPosition) {
    View view = LayoutInflater.from(this)
        .inflate(R.layout.order_received_tab_item_layout, null);
    TextView title = view.findViewById(R.id.title_text);
    TextView count = view.findViewById(R.id.order_count_text);
    View indicator = view.findViewById(R.id.tab_indicator_view);
    title.setText(tabTitles[position]);
    count.setText(String.valueOf(orderCounts[position]));
    if (position == selectedPosition) {
      indicator.setVisibility(View.VISIBLE);
      // Each call loads the typeface from assets again, so every setCustomTabs pass performs one
      // load per tab.
      title.setTypeface(setSansProBoldTypeface());
      title.setAlpha(1.0f);
      count.setAlpha(1.0f);
    } else {
      indicator.setVisibility(View.INVISIBLE);
      title.setTypeface(setSansProRegularTypeface());
      title.setAlpha(0.5f);
      count.setAlpha(0.5f);
    }
    return view;
  }

  /**
   * Builds the add-order sheet once. The two option handlers hide it rather than dismiss it, so
   * the same dialog is shown again on the next tap.
   */
  private void initCreateOrderBottomSheet() {
    View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_create_order_options, null);
    bulkOrder = view.findViewById(R.id.bulkOrder);
    singleOrder = view.findViewById(R.id.singleOrder);
    RobotoMediumTextView header = view.findViewById(R.id.header);

    header.setText(getFTString("ftcop_choose_an_action",
        R.string.ftcop_choose_an_action));
      singleOrder.setText(getFTString("ftl_single_order",
          R.string.ftl_single_order));
      bulkOrder.setText(getFTString("ftl_bulk_order",
          R.string.ftl_bulk_order));
    bulkOrder.setOnClickListener(v -> onBulkOrderClicked(v));
    singleOrder.setOnClickListener(v -> onSingleOrderClicked(v));
    bottomSheetDialog = new BottomSheetDialog(this);
    bottomSheetDialog.setContentView(view);
  }

  /**
   * setupWithViewPager creates the tabs from the adapter, so custom views are applied afterwards
   * and reapplied whenever the selection changes.
   */
  private void setCustomTabs() {
    for (int i = 0; i < ordersTabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = ordersTabLayout.getTabAt(i);
      if (tab != null) {
        tab.setCustomView(getTabView(i, ordersViewPager.getCurrentItem()));
      }
    }
  }

  private void setLocalizationStaticLabels() {
    addOrderText.setText(getFTString("add_new_order",
        R.string.add_new_order));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_free_tools_orders_received);
    // Without the extra, the screen opens on tab 0 (today).
    position = getIntent().getIntExtra("position", 0);
    findViews();
    // The titles must be set before the first response arrives, because setCustomTabs reads them
    // there.
    tabTitles[0] = getFTString("order_today",
        R.string.order_today);
    tabTitles[1] = getFTString("order_tomorrow",
        R.string.order_tomorrow);
      tabTitles[2] = getFTString("order_other",
          R.string.order_other);
    setLocalizationStaticLabels();
    setUpToolBar();
    setToolBarTitle(getFTString("orders_received_title",
        R.string.orders_received_title));
    changeBackIcon(R.drawable.back_white);
    initCreateOrderBottomSheet();
    // The first load; the pager and tabs stay empty until it succeeds.
    getActiveOrdersCountHeader(position);
    swipeRefreshLayout.setOnRefreshListener(refreshListener);
    ordersViewPager.addOnPageChangeListener(pageChangeListener);
    addOrderLayout.setOnClickListener(view -> onAddOrderClicked(view));
  }

  private Typeface setSansProBoldTypeface(){
    return Typeface.createFromAsset(getAssets(),"fonts/SourceSansPro-Bold.ttf");
  }

  private Typeface setSansProRegularTypeface(){
    return Typeface.createFromAsset(getAssets(),"fonts/SourceSansPro-Regular.ttf");
  }

  /**
   * Builds a new info dialog on every bulk tap while the preference flag is set, and shows it only
   * if the activity is not finishing or destroyed.
   */
  private void showCreateBulkOrderInfoBottomSheet() {
    View view =
        LayoutInflater.from(this).inflate(R.layout.create_bulk_order_info_bottomsheet_layout, null);
    LinearLayout doNotShowAgainLayout = view.findViewById(R.id.do_not_show_again_layout);
    TextView createBulkOrderTextView = view.findViewById(R.id.create_bulk_order_text);
    TextView createBulkOrderHeader = view.findViewById(R.id.createBulkOrderHeader);
    TextView bulkOrderMsg = view.findViewById(R.id.bulkOrderMsg);
    TextView donotShowText = view.findViewById(R.id.donotShowText);
      createBulkOrderTextView.setText(getFTString("ftl_create_a_bulk_order_caps",
          R.string.ftl_create_a_bulk_order_caps));
      createBulkOrderHeader.setText(getFTString("ftl_create_a_bulk_order",
          R.string.ftl_create_a_bulk_order));
      bulkOrderMsg.setText(getFTString("ftl_bulk_order_bts_msg",
          R.string.ftl_bulk_order_bts_msg));
      donotShowText.setText(getFTString("ftl_do_not_show_this_again",
          R.string.ftl_do_not_show_this_again));
    CheckBox checkBox = view.findViewById(R.id.check_box);
    doNotShowAgainLayout.setOnClickListener(v -> onDoNotShowAgainToggled(checkBox, v));
    createBulkOrderTextView.setOnClickListener(v -> onCreateBulkOrderConfirmed(v));
    createBulkOrderBottomSheet = new BottomSheetDialog(this);
    createBulkOrderBottomSheet.setContentView(view);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      if (!(isFinishing() || isDestroyed() || createBulkOrderBottomSheet.isShowing())) {
        createBulkOrderBottomSheet.show();
      }
    } else {
      if (!(isFinishing() || createBulkOrderBottomSheet.isShowing())) {
        createBulkOrderBottomSheet.show();
      }
    }
  }

  /**
   * fragmentPosition is the tab to select once the counts arrive.
   */
  public void getActiveOrdersCountHeader(int fragmentPosition) {
    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    sdf.format(cal.getTime());
    // The request is made for the stored user ID, with headers built from the access token.
    retrofit2.Call<FreeToolsActiveOrderCountResponse> call = NodeTSApiClient
        .getFreeToolsClient(
            FreeToolsOrdersReceivedActivity.this)
        .create(TrendingImageService.class)
        .getFreeToolsActiveOrderCount(BaseActivity
                .getHeaderMap(
                    new Preferences(mContext).getAccessToken()),
            new Preferences(mContext).getUserID());
    // The progress dialog is hidden in both callbacks, so every request clears it whatever the
    // outcome.
    FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait",
        R.string.dialog_please_wait));
    call.enqueue(new Callback<FreeToolsActiveOrderCountResponse>() {
      @Override
      public void onResponse(retrofit2.Call<FreeToolsActiveOrderCountResponse> call,
                             Response<FreeToolsActiveOrderCountResponse> response) {
        FoodyBuddyApplication.hideProgressDialog();
        // Stops the swipe spinner when the reload came from a pull-to-refresh; a load started from
        // onCreate or onActivityResult is not refreshing.
        if(swipeRefreshLayout.isRefreshing()){
          swipeRefreshLayout.setRefreshing(false);
        }
        // Needs an HTTP success, a body, a success flag and count data. In any other case a toast
        // appears and the previous counts and adapter stay in place.
        if (response.isSuccessful() && response.body() != null &&
            response.body().isSuccess() && response.body().getFreeToolsActiveOrderCountData() != null) {
          FreeToolsActiveOrderCountData data = response.body().getFreeToolsActiveOrderCountData();
          orderCounts[0] = data.getTodayOrderCount();
          orderCounts[1] = data.getTomorrowOrderCount();
          orderCounts[2] = data.getOtherDaysOrderCount();
          // A limit of 4 exceeds the three pages, so every page stays alive while switching tabs.
          ordersViewPager.setOffscreenPageLimit(4);
           // A new adapter is created on every successful load, so each page is built from the
           // latest response data.
           pagerAdapter = new FreeToolsActiveOrdersPagerAdapter(getSupportFragmentManager(),
              3, data);
          ordersViewPager.setAdapter(pagerAdapter);
          ordersTabLayout.setupWithViewPager(ordersViewPager, true);
          // After setAdapter the pager is already on item 0, so selecting 0 would fire no page
          // change; the fragment and tabs are updated directly. Any other index goes through
          // setCurrentItem, and onPageSelected then does the same work.
          if (fragmentPosition == 0) {
            pagerAdapter.updateFragment(fragmentPosition);
            setCustomTabs();
          } else {
            ordersViewPager.setCurrentItem(fragmentPosition);
          }
        } else {
          Toast.makeText(FreeToolsOrdersReceivedActivity.this, getFTString("toast_something_wrong",
              R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onFailure(retrofit2.Call<FreeToolsActiveOrderCountResponse> call, Throwable t) {
        FoodyBuddyApplication.hideProgressDialog();
        if(swipeRefreshLayout.isRefreshing()){
          swipeRefreshLayout.setRefreshing(false);
        }
        Toast.makeText(FreeToolsOrdersReceivedActivity.this, getFTString("toast_something_wrong",
            R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
        CustomLog.e("Error Orders Count", t.toString());
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any returning child screen triggers a reload of the counts, keeping the tab that was
    // visible.
    getActiveOrdersCountHeader(ordersViewPager.getCurrentItem());
  }
}
