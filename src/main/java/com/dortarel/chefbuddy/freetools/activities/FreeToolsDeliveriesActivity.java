/*
 * Shows delivery orders in three tabs (unassigned, ongoing, delivered/cancelled), each labelled
 * with its order count. getDeliveriesCount fetches the delivery wallet summary through Retrofit
 * behind a blocking progress dialog. On success it stores the three counts, creates the pager
 * adapter and page listener on the first success only, binds the tabs to the pager, restores the
 * selected page and rebuilds the custom tab views. The fetch runs on create, on every page
 * selection and on every activity result, so counts refresh whenever the user switches tabs or
 * comes back from another screen.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsDeliveriesPagerAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDeliveryHomeCounts;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDeliveryWalletSummaryResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.tabs.TabLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsDeliveriesActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView info;

    private FreeToolsDeliveriesPagerAdapter pagerAdapter;

    /**
     * Selected page index, seeded from the "position" intent extra and updated by the page
     * listener; each refresh restores the pager to it.
     */
    private int position;
    private Boolean allowUpdateFragment = false;

    /**
     * Both arrays are indexed by tab in the order unassigned, ongoing, delivered/cancelled; counts
     * stay 0 until the first successful response.
     */
    private String[] tabTitles = new String[3];
    private int[] orderCounts = new int[3];


    /**
     * Selecting a page stores its index and then refetches, which rebuilds the tab views so the
     * bold and highlighted tab follows the selection.
     */
    private ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            CustomLog.e("Alex >>>", "onPageSelected : " + position);
            FreeToolsDeliveriesActivity.this.position = position;
            getDeliveriesCount();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * The info icon is hidden in findViews, so this handler fires only if something makes the icon
     * visible again.
     */
    private void openFtueFromInfo(View view) {
        navigator.gotoFreeToolsFTUE(false, "CHEFBUDDY_ORDER_DASHBOARD");
    }

    private void findViews() {

        tabLayout = findViewById(R.id.pending_orders_tab_layout);
        viewPager = findViewById(R.id.view_pager);
        info = findViewById(R.id.info);
        info.setVisibility(View.GONE);
        info.setOnClickListener(this::openFtueFromInfo);
    }

    /**
     * The selected tab gets a bold title, full opacity and a visible indicator; the others get
     * regular type at 50% opacity. Their indicator is INVISIBLE rather than GONE, so it keeps its
     * space and the tab heights match.
     */
    private View getTabView(final int i, int tabPosition) {
        View root = LayoutInflater.from(this).inflate(R.layout.free_tools_delhivery_tabs, null);
        TextView tabTextTitle = root.findViewById(R.id.title_text);
        TextView orderCountText = root.findViewById(R.id.order_count_text);
        View tabIndicatorView = root.findViewById(R.id.tab_indicator_view);
        tabTextTitle.setText(tabTitles[i]);
        orderCountText.setText(String.valueOf(orderCounts[i]));

        if (i == tabPosition) {
            tabIndicatorView.setVisibility(View.VISIBLE);
            tabTextTitle.setTypeface(setSansProBoldTypeface());
            tabTextTitle.setAlpha(1f);
            orderCountText.setAlpha(1f);
        } else {
            tabIndicatorView.setVisibility(View.INVISIBLE);
            tabTextTitle.setTypeface(setSansProRegularTypeface());
            tabTextTitle.setAlpha(0.5f);
            orderCountText.setAlpha(0.5f);
        }


        return root;
    }

    /**
     * setupWithViewPager recreates the tabs from the adapter, so the custom views must be applied
     * again after each bind. The loop index reads tabTitles and orderCounts, which have three
     * slots, so the pager may supply at most three pages.
     */
    private void setCustomTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null)
                tab.setCustomView(getTabView(i, tabLayout.getSelectedTabPosition()));
        }
    }

    /**
     * A new Typeface is loaded from assets on each call, once per tab per rebuild.
     */
    private Typeface setSansProBoldTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Bold.ttf");
    }

    private Typeface setSansProRegularTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }

    public void getDeliveriesCount() {

        Call<FreeToolsDeliveryWalletSummaryResponse> walletSummaryCall
                = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class)
                .getDeliveryWalletSummary(getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(this).getUserID());
        CustomLog.e("Chef Buddy", walletSummaryCall.request().url().toString());

        // The dialog cannot be cancelled, so input is blocked until the call returns; both
        // callbacks dismiss it.
        final ProgressDialog progressDialog1 = new ProgressDialog(this);
        progressDialog1.setCancelable(false);
        progressDialog1.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog1.show();

        walletSummaryCall.enqueue(new Callback<FreeToolsDeliveryWalletSummaryResponse>() {
            @Override
            public void onResponse(Call<FreeToolsDeliveryWalletSummaryResponse> call, Response<FreeToolsDeliveryWalletSummaryResponse> response) {
                progressDialog1.dismiss();

                // On an HTTP error or an empty body only a toast is shown, and the counts, adapter
                // and tabs keep their previous state.
                if (null != response && response.isSuccessful() && null != response.body()) {

                    FreeToolsDeliveryHomeCounts counts = response.body().getDeliveryWalletSummary().getCounts();

                        orderCounts[0] = counts.getPending();
                        orderCounts[1] = counts.getInProgress();
                        orderCounts[2] = counts.getComplete();

                        // A limit of 4 is more than the three pages, so all of them stay in
                        // memory.
                        viewPager.setOffscreenPageLimit(4);
                        // The adapter and listener are created only once, so repeated refreshes do
                        // not stack listeners or replace the fragments.
                        if (pagerAdapter == null) {
                            pagerAdapter = new FreeToolsDeliveriesPagerAdapter((getSupportFragmentManager()));
                            viewPager.setAdapter(pagerAdapter);
                            viewPager.addOnPageChangeListener((pagerChangeListener));
                        }
                        tabLayout.setupWithViewPager(viewPager, true);

                        // Restores the saved page and asks the adapter to refresh that page's
                        // fragment with the new data.
                        viewPager.setCurrentItem(position);
                        pagerAdapter.updateFragment(position);
                        allowUpdateFragment = true;
                        setCustomTabs();
                } else
                    Toast.makeText(FreeToolsDeliveriesActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<FreeToolsDeliveryWalletSummaryResponse> call, Throwable t) {
                progressDialog1.dismiss();
                Toast.makeText(FreeToolsDeliveriesActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Orders Count", t.toString());
            }
        });

    }


    /**
     * Every result, whatever its request or result code, triggers a count refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getDeliveriesCount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freetools_deliveries_activity);

        position = getIntent().getIntExtra("position", 0);

        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("order_delivery", R.string.order_delivery));
        changeBackIcon(R.drawable.back_white);
        tabTitles[0] = getFTString("unassigned", R.string.unassigned);
        tabTitles[1] = getFTString("ongoing", R.string.ongoing);
        // Only this title is uppercased; the first two are used as the resources give them.
        tabTitles[2] = getFTString("delivered_cancelled", R.string.delivered_cancelled).toUpperCase();

        setUpToolBar();
        setToolBarTitle(getFTString("order_delivery", R.string.order_delivery));
        changeBackIcon(R.drawable.back_white);

        // The adapter and tabs do not exist until this first fetch succeeds; if it fails, the
        // pager stays empty.
        getDeliveriesCount();
    }


}
