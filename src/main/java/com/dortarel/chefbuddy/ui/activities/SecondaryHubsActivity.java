/*
 * Pages through two lists of secondary groups from the hub API, the ones the user added ("buddy")
 * and the ones an admin added, into two-column grids inside one NestedScrollView. onCreate reads
 * the slot counts and requests buddy page 1. Each buddy response appends to buddyHubList, and once
 * the buddy pages run out, the callback itself starts the admin paging. After that, the scroll
 * listener asks for more pages as the user reaches the bottom, finishing buddy pages before admin
 * ones. The loading and last-page flags are shared by the callbacks and the listener, and they
 * stop the listener from starting a request for a list that is loading or finished.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.AdminSecondaryHubViewAllAdapter;
import com.dortarel.chefbuddy.adapters.BuddySecondaryHubViewAllAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.HubLevelApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FbGroupDatum;
import com.dortarel.chefbuddy.retrofit.pojo.SecondaryFbGroupDataResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PhotoItemOffsetDecoration;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecondaryHubsActivity extends BaseActivity {

  private boolean isAddedByAdmin;
  private RecyclerView buddyHubRecyclerView, adminHubRecyclerView;
  private ViewPager viewPager;
  private TabLayout tabLayout;

  /**
   * Next page to request for each list, starting at 1. It is raised only after a non-empty page
   * arrives, so after a network failure the same page number is requested again.
   */
  private int adminPage = 1, buddyPage = 1;
  /**
   * A loading flag is set before each request and cleared when a non-empty page arrives or the
   * call fails. A last-page flag, once true, is never cleared, and it ends paging for that list.
   */
  private boolean isBuddyLoading = false, isBuddyLastPage = false, isAdminLoading = false, isAdminLastPage = false;
  /**
   * These collect every page received; each new adapter is built over the whole list, not just the
   * latest page.
   */
  private List<FbGroupDatum> buddyHubList = new ArrayList<>(), adminHubList = new ArrayList<>();
  private BuddySecondaryHubViewAllAdapter buddyAdapter;
  private AdminSecondaryHubViewAllAdapter adminAdapter;
  /**
   * Passed unchanged to the buddy adapter; they are -1 when the launching intent omits them.
   */
  private int vacantSlotCount, totalSlotCount;
  private NestedScrollView nestedScrollView;
  private LinearLayout adminHubLayout, buddyHubLayout;

  private void findViews() {
    adminHubRecyclerView = findViewById(R.id.admin_added_recycler_view);
    buddyHubRecyclerView = findViewById(R.id.buddy_added_recycler_view);
    adminHubLayout = findViewById(R.id.added_by_admin_layout);
    buddyHubLayout = findViewById(R.id.added_by_you_layout);
    nestedScrollView = findViewById(R.id.nested_scroll_view);
  }

  /**
   * Requests adminPage of the admin-added groups with the stored access token, behind a progress
   * dialog. A non-empty page is appended, shows the admin section, advances the page and binds a
   * new adapter. An empty or unsuccessful response ends admin paging. There is no total-pages
   * check here, so the end is only found by requesting one page past it.
   */
  private void getAllAdminHubs() {
    Call<SecondaryFbGroupDataResponse> getAllGroupsCall =
        HubLevelApiClient.getClient(this).create(TrendingImageService.class).getAllAdminAddedHubs(preferences.getAccessToken(), adminPage);
    CustomLog.e("Chef Buddy", getAllGroupsCall.request().url().toString());
    FoodyBuddyApplication.showProgressDialog("Please wait...");
    isAdminLoading = true;
    getAllGroupsCall.enqueue(
        new Callback<SecondaryFbGroupDataResponse>() {
          @Override
          public void onResponse(
              Call<SecondaryFbGroupDataResponse> call, Response<SecondaryFbGroupDataResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            // A page counts only if the HTTP call succeeded, the body reports success, and the
            // group list is non-null and non-empty; every level is null-checked before use.
            if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getSecondaryFbGroupData() != null && response.body().getSecondaryFbGroupData().getFbGroupData() != null && response.body().getSecondaryFbGroupData().getFbGroupData().size() > 0) {
              adminHubList.addAll(response.body().getSecondaryFbGroupData().getFbGroupData());
              adminHubLayout.setVisibility(View.VISIBLE);
              isAdminLoading = false;
              adminPage += 1;
              adminAdapter = new AdminSecondaryHubViewAllAdapter(adminHubList, SecondaryHubsActivity.this);
              adminHubRecyclerView.setAdapter(adminAdapter);
            } else {
              // An HTTP error status also lands here and marks the admin list finished, so the
              // scroll listener will not ask for it again.
              isAdminLastPage = true;
              if (adminAdapter != null) {
                adminAdapter.notifyDataSetChanged();
              }
            }
          }

          @Override
          public void onFailure(Call<SecondaryFbGroupDataResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            // Only the loading flag is cleared, so the next scroll to the bottom retries the same
            // adminPage.
            isAdminLoading = false;
            Toast.makeText(SecondaryHubsActivity.this, "Sorry, couldn't fetch groups added by Admin", Toast.LENGTH_SHORT).show();
            if(t != null) {
              Log.e("Error Admin Groups", t.toString());
            }
          }
        });
  }

  /**
   * Follows the same request flow as getAllAdminHubs, but for buddy-added groups, and the adapter
   * also gets the slot counts. The end of the list is found either from totalPages on a non-empty
   * page or from an empty or unsuccessful response. In both cases the adapter, when one exists,
   * gets its add-now card appended, and admin paging is started from here.
   */
  private void getAllBuddyHubs() {
    Call<SecondaryFbGroupDataResponse> getAllGroupsCall =
        HubLevelApiClient.getClient(this).create(TrendingImageService.class).getAllBuddyAddedHubs(preferences.getAccessToken(), buddyPage);
    CustomLog.e("Chef Buddy", getAllGroupsCall.request().url().toString());
    FoodyBuddyApplication.showProgressDialog("Please wait...");
    isBuddyLoading = true;
    getAllGroupsCall.enqueue(
        new Callback<SecondaryFbGroupDataResponse>() {
          @Override
          public void onResponse(
              Call<SecondaryFbGroupDataResponse> call, Response<SecondaryFbGroupDataResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getSecondaryFbGroupData() != null && response.body().getSecondaryFbGroupData().getFbGroupData() != null && response.body().getSecondaryFbGroupData().getFbGroupData().size() > 0) {
              buddyHubList.addAll(response.body().getSecondaryFbGroupData().getFbGroupData());
              buddyHubLayout.setVisibility(View.VISIBLE);
              isBuddyLoading = false;
              buddyPage += 1;
              buddyAdapter = new BuddySecondaryHubViewAllAdapter(buddyHubList, SecondaryHubsActivity.this, vacantSlotCount, totalSlotCount);
              buddyHubRecyclerView.setAdapter(buddyAdapter);
              // buddyPage was already advanced, so buddyPage - 1 is the page just shown. With
              // totalPages 3, loading page 3 leaves buddyPage at 4, and 4 - 1 == 3 ends the buddy
              // list.
              if(response.body().getSecondaryFbGroupData().getTotalPages() == buddyPage - 1) {
                isBuddyLastPage = true;
                if(buddyAdapter != null) {
                  buddyAdapter.appendAddNowCard();
                  buddyAdapter.notifyDataSetChanged();
                }
                getAllAdminHubs();
              }
            } else {
              // Reached when page 1 is empty or a later page comes back empty. In the first case
              // buddyAdapter is still null, so no add-now card is appended.
              isBuddyLastPage = true;
              if(buddyAdapter != null) {
                buddyAdapter.appendAddNowCard();
                buddyAdapter.notifyDataSetChanged();
              }
              // Starts the admin list straight away instead of waiting for a scroll.
              getAllAdminHubs();
            }
          }

          @Override
          public void onFailure(Call<SecondaryFbGroupDataResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            // The list is not marked as ended, so scrolling to the bottom again retries the same
            // buddyPage, and admin paging stays blocked until the buddy list ends.
            isBuddyLoading = false;
            Toast.makeText(SecondaryHubsActivity.this, "Sorry, couldn't fetch groups added by User", Toast.LENGTH_SHORT).show();
            if(t != null) {
              Log.e("Error User Groups", t.toString());
            }
          }
        });
  }

  // Loads the next page when scrolled to the bottom: buddy hubs first, then admin hubs
  private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      // The scroll view's last child is its content, and diff is how far that content can scroll.
      // For example, content 3000 px tall in a 1000 px viewport gives diff 2000, so scrollY 2000
      // while moving down counts as reaching the bottom.
      View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
      if(view != null) {
        int diff = (view.getMeasuredHeight() - (nestedScrollView.getMeasuredHeight()));

        // The scrollY > oldScrollY check limits loading to downward scrolls. The flags make
        // repeated events at the bottom do nothing while a page is in flight.
        if (scrollY >= diff && scrollY > oldScrollY) {
          if (!isBuddyLoading && !isBuddyLastPage) {
            getAllBuddyHubs();
          } else if(isBuddyLastPage && !isAdminLoading && !isAdminLastPage) {
            getAllAdminHubs();
          }
        }
      }
    }
  };

  /**
   * Both grids use two columns and share one spacing decoration. Nested scrolling is turned off so
   * the outer NestedScrollView does the scrolling, which lets its listener drive paging.
   */
  private void initRecyclerViews() {

    buddyHubRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    PhotoItemOffsetDecoration itemOffsetDecoration = new PhotoItemOffsetDecoration(this, R.dimen.ef_spacing);
    buddyHubRecyclerView.addItemDecoration(itemOffsetDecoration);
    buddyHubRecyclerView.setNestedScrollingEnabled(false);

    adminHubRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    adminHubRecyclerView.addItemDecoration(itemOffsetDecoration);
    adminHubRecyclerView.setNestedScrollingEnabled(false);

    nestedScrollView.setOnScrollChangeListener(scrollListener);
  }

  /**
   * Back, and the toolbar home button through onOptionsItemSelected, open the connected-hubs
   * screen and close this one rather than just returning to the previous screen.
   */
  @Override
  public void onBackPressed() {
    navigator.gotoConnectedHubs();
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_secondary_hubs);

    findViews();

    setUpToolBar();
    setToolBarTitle("Secondary FB Groups");
    changeBackIcon(R.drawable.back_white);

    // The extras are read before the first request because the buddy adapter built in the response
    // needs the slot counts.
    isAddedByAdmin = getIntent().getBooleanExtra("isAddedByAdmin", false);
    vacantSlotCount = getIntent().getIntExtra("vacantSlotCount", -1);
    totalSlotCount = getIntent().getIntExtra("totalSlotCount", -1);

    initRecyclerViews();

    getAllBuddyHubs();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return false;
    }
  }
}
