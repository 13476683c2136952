/*
 * Shows a two-section dashboard fetched from a server and lets the user pick a section and page
 * between them. onCreate binds the views and starts an asynchronous request. Its callback fills
 * two fixed slots of titles, descriptions and banners, maps item lists by id for the pager
 * adapter, builds custom header tabs and restores the last choice saved in preferences. Until a
 * choice is saved, a selection panel is shown; tapping an option saves it and runs an animation
 * that hides the panel, reveals the tabs and selects the matching page.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.DashboardPagerAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTS1ApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.DashboardDatum;
import com.dortarel.chefbuddy.retrofit.pojo.DashboardItem;
import com.dortarel.chefbuddy.retrofit.pojo.DashboardResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.fragments.DashboardFragment;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectFoodyBuddyActivity extends BaseActivity implements DashboardFragment.ClickListener {

    private ImageView popUpMenuImageView1;
    private LinearLayout foodyLayout, buddyLayout, firstSelectLayout, parentLayout;
    private RelativeLayout selectFoodyBuddyLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout, headerIconTabLayout;
    private CircleImageView foodyIcon, buddyIcon;
    private TextView foodyTitleText, foodyDescText, buddyTitleText, buddyDescText;
    /**
     * Carries the tapped option from the click handlers to slideUp, whose animation start uses it
     * to pick which section to show.
     */
    private boolean isFoodyClicked;

    /**
     * Slot 0 always feeds the first (foody) views and slot 1 the second (buddy) views, so these
     * arrays hold exactly two entries.
     */
    private String[] tabTitles = new String[2];
    private String[] tabDescriptions = new String[2];
    private String[] tabImages = new String[2];
    private DashboardPagerAdapter pagerAdapter;

    /**
     * Keyed by each dashboard entry's id and handed whole to the pager adapter, which builds the
     * pages from it.
     */
    private HashMap<Integer, List<DashboardItem>> itemsMap = new HashMap<>();

    /**
     * Kept so onDestroy can cancel a request still in flight.
     */
    private Call<DashboardResponse> dashboardResponseCall;

    @Override
    protected void onDestroy() {
        // Cancelling makes Retrofit report the call through onFailure, where the isCanceled check
        // returns before any toast or logging, so a closed screen gets no late updates.
        if (dashboardResponseCall != null) {
            dashboardResponseCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_foody_buddy);
        findViews();
        // The request is asynchronous, so the tabs and pager are only filled later, inside its
        // callback.
        getDashboardData();

        headerIconTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without a custom view are skipped by selectUnSelectTabLayout, so this only
                // restyles once setCustomTabs has run.
                selectUnSelectTabLayout(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                selectUnSelectTabLayout(tab, false);
            }

            // Reselecting a tab keeps its current styling, so nothing is done here.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        foodyLayout.setOnClickListener(view -> onFoodyClicked(view));
        buddyLayout.setOnClickListener(view -> onBuddyClicked(view));
    }

    private void onFoodyClicked(View view) {
        // The saved value is what getDashboardData reads on the next launch to skip the selection
        // panel.
        isFoodyClicked = true;
        preferences.setDashboardLastSelectedItem("FOODY");
        selectLayoutAnimation();
    }

    private void onBuddyClicked(View view) {
        isFoodyClicked = false;
        preferences.setDashboardLastSelectedItem("BUDDY");
        selectLayoutAnimation();
    }

    private void findViews() {
        popUpMenuImageView1 = findViewById(R.id.popUpMenu_imageView1);
        foodyLayout = findViewById(R.id.foody_layout);
        buddyLayout = findViewById(R.id.buddy_layout);
        firstSelectLayout = findViewById(R.id.select_layout);
        selectFoodyBuddyLayout = findViewById(R.id.foody_buddy_info_layout);
        parentLayout = findViewById(R.id.linear_layout);
        viewPager = findViewById(R.id.dashboard_viewpager);
        tabLayout = findViewById(R.id.tab_layout);
        headerIconTabLayout = findViewById(R.id.foody_buddy_tab_layout);

        foodyIcon = findViewById(R.id.foody_icon);
        foodyTitleText = findViewById(R.id.foody_title_text);
        foodyDescText = findViewById(R.id.foody_desc_text);
        buddyIcon = findViewById(R.id.buddy_icon);
        buddyTitleText = findViewById(R.id.buddy_title_text);
        buddyDescText = findViewById(R.id.buddy_desc_text);
    }

    private void getDashboardData() {
        dashboardResponseCall = NodeTS1ApiClient.getClient(this)
                .create(TrendingImageService.class)
                .getDashboardData(new Preferences(mContext).getAccessToken());

        // The dialog is hidden first in both callbacks, so it is closed whether the request
        // succeeds, fails or is cancelled.
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        dashboardResponseCall.enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A failed HTTP status, a missing body, a false success flag or an empty list all
                // leave the screen as it is, with only the dialog hidden.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() &&
                        response.body().getDashboardData() != null && response.body().getDashboardData().size() > 0) {
                    List<DashboardDatum> data = response.body().getDashboardData();
                    // Reads at most two entries: with three entries returned, only indexes 0 and 1
                    // are copied and the third is ignored.
                    for (int i = 0; i < Math.min(data.size(), tabTitles.length); i++) {
                        tabTitles[i] = data.get(i).getTitle();
                        tabDescriptions[i] = data.get(i).getDescription();
                        tabImages[i] = data.get(i).getBanner();
                        itemsMap.put(data.get(i).getId(), data.get(i).getDashboardItems());
                    }

                    // The themed background color fills the icon until the banner loads.
                    Glide.with(SelectFoodyBuddyActivity.this).load(tabImages[0]).dontAnimate().placeholder(R.color.app_theme_background).into(foodyIcon);
                    Glide.with(SelectFoodyBuddyActivity.this).load(tabImages[1]).dontAnimate().placeholder(R.color.app_theme_background).into(buddyIcon);

                    foodyTitleText.setText(tabTitles[0]);
                    buddyTitleText.setText(tabTitles[1]);
                    foodyDescText.setText(tabDescriptions[0]);
                    buddyDescText.setText(tabDescriptions[1]);

                    //setting the viewpager scrolling attribute
                    viewPager.setOffscreenPageLimit(3);
                    pagerAdapter = new DashboardPagerAdapter(getSupportFragmentManager(), itemsMap, null, SelectFoodyBuddyActivity.this);
                    viewPager.setAdapter(pagerAdapter);
                    // Both tab layouts follow the same pager, so changing the page changes the
                    // selected tab in each of them.
                    tabLayout.setupWithViewPager(viewPager, true);
                    headerIconTabLayout.setupWithViewPager(viewPager, true);

                    //for making the custom layout of the tabs ie 1.Foody 2.Buddy
                    setCustomTabs();

                    // An empty saved value means no choice was ever made, so the selection panel
                    // stays up; any other value hides the panel and shows the tabs, and only FOODY
                    // or BUDDY also selects a page.
                    if (!preferences.getDashboardLastSelectedItem().equals("")) {
                        firstSelectLayout.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.VISIBLE);
                        if (preferences.getDashboardLastSelectedItem().equals("FOODY")) {
                            isFoodyClicked = true;
                            showFoodyView();
                        } else if (preferences.getDashboardLastSelectedItem().equals("BUDDY")) {
                            isFoodyClicked = false;
                            showBuddyView();
                        }
                    } else {
                        firstSelectLayout.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // A cancelled call comes only from onDestroy, so the user is not told of an error.
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(SelectFoodyBuddyActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Dashboard: ", t.toString());
            }
        });
    }

    /**
     * The context is cast to Activity, so it must be one; returns the default display height in
     * pixels.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        return height;
    }

    /**
     * Builds one header tab from the slot at position, filling its banner, title and subtitle.
     */
    private View getTabView(int position, int selectedPos) {
        View v = LayoutInflater.from(this).inflate(R.layout.foody_buddy_custom_tab_layout, null);
        ImageView icon = (ImageView) v.findViewById(R.id.foody_icon);
        TextView title = (TextView) v.findViewById(R.id.foody_title);
        TextView desc = (TextView) v.findViewById(R.id.foody_sub_title);
        ImageView iconBorder = (ImageView) v.findViewById(R.id.foody_icon_border);
        FrameLayout iconFrameLayout = (FrameLayout) v.findViewById(R.id.foody_icon_frame_layout);
        Glide.with(this).load(tabImages[position]).dontAnimate().placeholder(R.color.app_theme_background).into(icon);
        title.setText(tabTitles[position]);
        desc.setText(tabDescriptions[position]);

        return v;
    }


    /**
     * Slides the selection panel up by its own height while fading it out over 1000 ms; the reset
     * to wrap-content height and full width is applied before the animation measures the panel.
     */
    private void selectLayoutAnimation() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) firstSelectLayout.getLayoutParams();
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        firstSelectLayout.setLayoutParams(lp);
        firstSelectLayout.animate()
                .translationYBy(-firstSelectLayout.getHeight())
                .alpha(0f)
                .setDuration(1000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Starting slideUp at the panel animation's start lets the info layout
                        // rise while the panel fades, not after it.
                        slideUp(selectFoodyBuddyLayout);
                    }
                });
    }

    /**
     * Marks a header tab as chosen or not: a chosen tab gets full opacity, theme colors and its
     * icon scaled back to full size with the border shown, while an unchosen one drops to half
     * opacity, grey text and 0.8 scale with the border hidden.
     */
    private void selectUnSelectTabLayout(TabLayout.Tab tab, boolean isSelected) {
        if (tab != null && tab.getCustomView() != null) {
            TextView title = tab.getCustomView().findViewById(R.id.foody_title);
            ImageView icon = tab.getCustomView().findViewById(R.id.foody_icon);
            TextView desc = tab.getCustomView().findViewById(R.id.foody_sub_title);
            ImageView iconBorder = tab.getCustomView().findViewById(R.id.foody_icon_border);
            FrameLayout iconFrameLayout = tab.getCustomView().findViewById(R.id.foody_icon_frame_layout);
            if (isSelected) {
                title.setTextColor(getResources().getColor(R.color.primary));
                desc.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_text_color));
                title.setAlpha(1f);
                desc.setAlpha(1f);
                iconFrameLayout.animate().scaleX(1).scaleY(1).alpha(1f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The border appears as the grow animation begins, so it is visible while
                        // the icon scales up.
                        iconBorder.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                title.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                desc.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                title.setAlpha(0.5f);
                desc.setAlpha(0.5f);
                iconFrameLayout.animate().scaleX(0.8f).scaleY(0.8f).alpha(0.5f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        iconBorder.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Replaces each header tab's default look with the inflated custom view, then sizes the header
     * to 30% of the screen height; for example, a 2000 px screen gives 600 px.
     */
    private void setCustomTabs() {
        for (int i = 0; i < headerIconTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = headerIconTabLayout.getTabAt(i);
            if (tab != null)
                tab.setCustomView(getTabView(i, headerIconTabLayout.getSelectedTabPosition()));
        }
        ViewGroup.LayoutParams layoutParams = headerIconTabLayout.getLayoutParams();
        layoutParams.height = (int) (getScreenHeight(this) * 0.3);
    }

    @Override
    public void onItemClick(String key) {
        // Each known key only shows a toast with the key's own text; any other key does nothing.
        switch (key) {
            case "DISCUSS_FOOD":
                Toast.makeText(this, key, Toast.LENGTH_SHORT).show();
                break;

            case "ORDER_FOOD":
                Toast.makeText(this, key, Toast.LENGTH_SHORT).show();
                break;

            case "EXPLORE":
                Toast.makeText(this, key, Toast.LENGTH_SHORT).show();
                break;

            case "CONNECT_TO_HOME_CHEF":
                Toast.makeText(this, key, Toast.LENGTH_SHORT).show();
                break;

            case "SELL_FOOD":
                Toast.makeText(this, key, Toast.LENGTH_SHORT).show();
                break;

            case "PRODUCTIVITY_TOOL":
                Toast.makeText(this, key, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void showBuddyView() {
        // Selecting tab 1 moves the shared pager to the second page, which also moves the header
        // tabs.
        TabLayout.Tab tab = tabLayout.getTabAt(1);
        if (tab != null) {
            tab.select();
        }
        // Styling both header tabs directly covers the case where tab 1 was already selected,
        // since no select event fires then.
        selectUnSelectTabLayout(headerIconTabLayout.getTabAt(0), false);
        selectUnSelectTabLayout(headerIconTabLayout.getTabAt(1), true);
    }

    public void showFoodyView() {
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            tab.select();
        }
        // Styled directly as in showBuddyView, for the case where tab 0 was already selected.
        selectUnSelectTabLayout(headerIconTabLayout.getTabAt(0), true);
        selectUnSelectTabLayout(headerIconTabLayout.getTabAt(1), false);
    }

    public void slideUp(View view) {
        // Moves the view down the screen: it starts offset by its own height and ends offset by
        // the header tab layout's top, and fill-after keeps it at the end offset once the 1000 ms
        // run finishes.
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), headerIconTabLayout.getTop());
        animate.setDuration(1000);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        // The panel is hidden and the tabs shown as soon as the slide begins, not when it ends.
        firstSelectLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);

        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Uses the option saved by the click handler, so the page and header styling match
                // the tap.
                if (isFoodyClicked) showFoodyView();
                else
                    showBuddyView();
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
