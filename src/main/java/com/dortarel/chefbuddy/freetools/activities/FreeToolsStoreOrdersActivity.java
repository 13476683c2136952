/*
 * Shows a two-tab screen of store orders, pending and rejected, whose tab titles carry order
 * counts fetched from a server. onCreate flags a first load and calls getOrdersCountHeader; each
 * successful response fills orderCounts, builds the ViewPager only on that first pass, then
 * restyles the tabs and the bulk-action bar. Page changes, the fragments' calls to updateCounts or
 * resetBulkAction, and order-detail results either fetch the counts again or reload the visible
 * fragment, which is found by the pager's fragment tag. tabPosition is shared state that indexes
 * both tabTitles and orderCounts.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsStoreOrdersPagerAdapter;
import com.dortarel.chefbuddy.freetools.fragments.FreeToolsConfirmedStoreOrdersFragment;
import com.dortarel.chefbuddy.freetools.fragments.FreeToolsStoreOrdersFragment;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreOrdersCountResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsStoreOrderCountsSummary;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsStoreOrdersActivity extends BaseActivity implements View.OnClickListener {

    private FreeToolsStoreOrdersPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LinearLayout bulkCTALayout, bulkActionLayout;
    private ImageView info, bulkCTAImg;
    private TextView bulkCTAText, bulkActionText;
    /**
     * Selected tab index, 0 for pending and 1 for rejected; it indexes the two-element arrays
     * below, so it is expected to stay within 0..1.
     */
    private int tabPosition=0;
    /**
     * True from onCreate until the first successful count response, where setupViewPager clears
     * it; the adapter and page listener are therefore attached once even though counts are fetched
     * many times.
     */
    private Boolean onCreate = false;
    private String[] tabTitles = new String[2];
    /**
     * Index 0 holds the pending count and index 1 the rejected count; a null value from the server
     * is stored as 0.
     */
    private int[] orderCounts = new int[2];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_store_orders_activity);

        // Without the "position" extra the screen opens on the pending tab.
        tabPosition = getIntent().getIntExtra("position",0);

        tabTitles[0] = getFTString("pending", R.string.pending);
        tabTitles[1] = getFTString("ftso_rejected", R.string.ftso_rejected);

        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("ftl_store_orders", R.string.ftl_store_orders));
        displayBackIconOnToolBar();
        changeBackIcon(R.drawable.back_white);

        info.setVisibility(View.GONE);

        // Set before the first fetch so that its response builds the pager; if that fetch fails,
        // the flag stays true and a later successful fetch builds it instead.
        onCreate = true;

        getOrdersCountHeader();
    }

    private void startMultiSelect(View view){

        bulkActionLayout.setVisibility(View.VISIBLE);
        bulkCTALayout.setVisibility(View.GONE);

        // The bar switches to the action layout whatever the page is, but only a
        // FreeToolsStoreOrdersFragment is told to enter multi-select.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + viewPager.getCurrentItem());

        if(currentFragment instanceof FreeToolsStoreOrdersFragment){
            ((FreeToolsStoreOrdersFragment) currentFragment).enableMultiSelect();
        }
    }

    public void hideShowBulkAction(){
        // The bulk bar is offered while the open tab has orders; a multi-select under way is closed.
        bulkActionLayout.setVisibility(View.GONE);
        // Example: with counts {3, 0} and tabPosition 1, the call-to-action bar is hidden because
        // the rejected tab is empty.
        bulkCTALayout.setVisibility(orderCounts[tabPosition] > 0 ? View.VISIBLE : View.GONE);
        setBulkActionTexts();
    }

    private void setBulkActionTexts(){
        // Tab 0 offers a status update for the chosen orders; any other position offers deletion
        // of rejected orders.
        if (tabPosition == 0){
            bulkCTAText.setText(getFTString("ftso_update_order_status", R.string.ftso_update_order_status));
            bulkActionText.setText(getFTString("ftso_select_orders_to_update", R.string.ftso_select_orders_to_update));
        } else {
            bulkCTAText.setText(getFTString("ftso_delete_rejected_orders", R.string.ftso_delete_rejected_orders));
            bulkActionText.setText(getFTString("ftso_select_orders_to_delete", R.string.ftso_select_orders_to_delete));
        }
    }

    /**
     * Fetching the counts again ends in hideShowBulkAction, which closes the action bar and shows
     * the call-to-action bar only if the open tab still has orders.
     */
    public void resetBulkAction(){
        updateCounts();
    }

    /**
     * Shows the action text at full opacity once an order is picked and dims it to 0.54 while
     * nothing is selected.
     */
    public void setBulkActionTextAlpha(Boolean isItemSelected){
        if (isItemSelected){
            bulkActionText.setAlpha(1f);
        } else {
            bulkActionText.setAlpha(0.54f);
        }
    }

    private void deleteSelectedOrders(View view){

        // Deletion is delegated to the visible fragment, which holds the selected order ids; other
        // fragment types ignore the tap.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + viewPager.getCurrentItem());

        if(currentFragment instanceof FreeToolsStoreOrdersFragment){
            ((FreeToolsStoreOrdersFragment) currentFragment).deleteOrderIds();
        }
    }

    public void updateCounts(){
        getOrdersCountHeader();
    }

    private void findViews() {

        bulkCTALayout = findViewById(R.id.bulkCTALayout);
        bulkCTAImg = findViewById(R.id.bulkCTAImg);
        bulkCTAText = findViewById(R.id.bulkCTAText);

        bulkActionLayout = findViewById(R.id.bulkActionLayout);
        bulkActionText = findViewById(R.id.bulkActionText);

        // Both bars stay hidden until the first count response decides which one to show.
        bulkCTALayout.setVisibility(View.GONE);
        bulkActionLayout.setVisibility(View.GONE);

        bulkCTALayout.setOnClickListener((v) -> startMultiSelect(v));

        bulkActionLayout.setOnClickListener(view -> deleteSelectedOrders(view));

        info = findViewById(R.id.info);
        tabLayout = (TabLayout) findViewById(R.id.orders_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    /**
     * Reloads the visible page without returning anything: a pending-type fragment refreshes its
     * list, while a confirmed-type fragment calls callService(0).
     */
    private void getCurrentFragment() {
        if (viewPager != null) {
            // Pager fragments are tagged "android:switcher:<pagerId>:<position>"
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + viewPager.getCurrentItem());

            if (fragment instanceof FreeToolsStoreOrdersFragment) {
                ((FreeToolsStoreOrdersFragment) fragment).refreshList();
            }
            else if (fragment instanceof FreeToolsConfirmedStoreOrdersFragment){
                ((FreeToolsConfirmedStoreOrdersFragment) fragment).callService(0);
            }
        }
    }

    /**
     * Builds a detached tab view with the same title format and selected styling as setCustomTabs,
     * for example "Pending (3)" shown in bold with its indicator when position equals
     * tabSelectedPosition.
     */
    private View getTabView(int position, int tabSelectedPosition) {
        View view = LayoutInflater.from(this).inflate(R.layout.free_tools_orders_tab_item_layout, null);

        TextView title_text = view.findViewById(R.id.title_text);
        View tab_indicator_view = view.findViewById(R.id.tab_indicator_view);

        title_text.setText(tabTitles[position]+ " (" + orderCounts[position] + ")");

        CustomLog.e("Debug >>>","position : "+position);
        CustomLog.e("Debug >>>","selectedPosition : "+tabSelectedPosition);

        if (position == tabSelectedPosition){
            tab_indicator_view.setVisibility(View.VISIBLE);
            title_text.setTypeface(setSansProBoldTypeface());
            title_text.setAlpha(1);
        } else {
            tab_indicator_view.setVisibility(View.INVISIBLE);
            title_text.setTypeface(setSansProRegularTypeface());
            title_text.setAlpha(0.5f);

        }
        return view;
    }

    private void setCustomTabs() {
        // A tab's existing custom view is reused, so each count refresh updates the titles and the
        // highlight in place; for example, counts {3, 1} with tabPosition 0 gives a bold "Pending
        // (3)" and a half-faded "Rejected (1)".
        for (int i = 0, l = tabLayout.getTabCount(); i < l; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            if (tab != null) {
                View tabView = tab.getCustomView();

                if (tabView == null) {
                    tabView = LayoutInflater.from(this).inflate(R.layout.free_tools_orders_tab_item_layout, null);
                }

                TextView title_text = tabView.findViewById(R.id.title_text);
                View tab_indicator_view = tabView.findViewById(R.id.tab_indicator_view);

                title_text.setText(tabTitles[i]+ " (" + orderCounts[i] + ")");

                if (i == tabPosition) {
                    tab_indicator_view.setVisibility(View.VISIBLE);
                    title_text.setTypeface(setSansProBoldTypeface());
                    title_text.setAlpha(1);
                } else {
                    tab_indicator_view.setVisibility(View.INVISIBLE);
                    title_text.setTypeface(setSansProRegularTypeface());
                    title_text.setAlpha(0.5f);
                }

                tab.setCustomView(tabView);
            }

        }
    }

    /**
     * A new Typeface is loaded from the app assets on every call.
     */
    private Typeface setSansProBoldTypeface() {
        Typeface face;
        face = Typeface.createFromAsset(this.getAssets(), "fonts/SourceSansPro-Bold.ttf");
        return face;
    }

    private Typeface setSansProRegularTypeface() {
        Typeface face;
        face = Typeface.createFromAsset(this.getAssets(), "fonts/SourceSansPro-Regular.ttf");
        return face;
    }

    private void setupViewPager() {

        // Cleared first so that later count responses skip this setup.
        onCreate = false;

        pagerAdapter = new FreeToolsStoreOrdersPagerAdapter(getSupportFragmentManager(), this);

        viewPager.setAdapter(pagerAdapter);
        // Creates the tabs from the adapter's pages; setCustomTabs restyles them right after, in
        // the same response.
        tabLayout.setupWithViewPager(viewPager, true);
        viewPager.setCurrentItem(tabPosition);
        // The pager adds its fragments asynchronously after setAdapter, so the lookup by tag waits
        // 150 ms; an immediate lookup could find no fragment and skip the reload.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCurrentFragment();
            }
        }, 150);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The shared index is updated first so that the count response and
                // setBulkActionTexts highlight and label the newly shown page.
                tabPosition = position;
                CustomLog.e("Debug >>>","onPageSelected > tabPosition : "+tabPosition);
                getOrdersCountHeader();
                getCurrentFragment();
                setBulkActionTexts();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void getOrdersCountHeader() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(calendar.getTime());

        // Requests the count summary with the access token stored in Preferences.
        Call<FreeToolsLiveStoreOrdersCountResponse> call = NodeTSApiClient.getFreeToolsLiveStoreClient(FreeToolsStoreOrdersActivity.this).create(FreeToolsService.class).getStoreOrdersCount(new Preferences(mContext).getAccessToken());

        // Shown before the request is queued; both callbacks hide it.
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsLiveStoreOrdersCountResponse>() {
            @Override
            public void onResponse(Call<FreeToolsLiveStoreOrdersCountResponse> call, Response<FreeToolsLiveStoreOrdersCountResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A non-successful status, an empty body or a missing summary leaves orderCounts
                // unchanged and only shows a toast.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getOrderCountsSummary() != null) {

                    FreeToolsStoreOrderCountsSummary ordersSummary = response.body().getOrderCountsSummary();
                    if (ordersSummary.getPending() != null){
                        orderCounts[0] = ordersSummary.getPending();
                    } else{
                        orderCounts[0] = 0;
                    }
                    if (ordersSummary.getRejected() != null){
                        orderCounts[1] = ordersSummary.getRejected();
                    } else{
                        orderCounts[1] = 0;
                    }

                    // With two pages, a limit of 5 keeps both fragments alive, so switching tabs
                    // does not destroy the other page.
                    viewPager.setOffscreenPageLimit(5);

                    // The pager is built before setCustomTabs because setupWithViewPager is what
                    // creates the tabs being styled.
                    if (onCreate){
                        setupViewPager();
                    }

                    setCustomTabs();
                    hideShowBulkAction();

                } else {
                    Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsLiveStoreOrdersCountResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Orders Count", t.toString());
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result of an order-details screen opened with this request code; any other
        // result is ignored.
        if (requestCode == Constants.ORDER_DETAILS_STATUS_UPDATED) {
            if (resultCode == RESULT_OK) {
                if (viewPager != null) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + viewPager.getCurrentItem());

                    if (fragment instanceof FreeToolsStoreOrdersFragment) {
                        ((FreeToolsStoreOrdersFragment) fragment).refreshList();
                    }
                    else if (fragment instanceof FreeToolsConfirmedStoreOrdersFragment){

                        // The confirmed-type fragment reloads only when the details screen reports
                        // a change, while a pending-type fragment refreshes on every successful
                        // result.
                        if (data != null && data.getBooleanExtra("isDataChanged", false)){
                            CustomLog.e("Debug >>>","isDataChanged : "+data.getBooleanExtra("isDataChanged", false));
                            ((FreeToolsConfirmedStoreOrdersFragment) fragment).callService(0);
                        }
                    }
                }
            }
        }
    }

}
