/*
 * Shows the user's saved menu themes in a two-column grid and loads further pages as the user
 * scrolls the outer NestedScrollView to its bottom. callAPI resets the paging state and asks for
 * the first page. Each later page is appended to dataList, which the adapter holds by reference,
 * so a notify is enough to show new items. The fields page, isLoading and isLastPage are shared
 * between the scroll listener and the network callbacks and decide when another request may start.
 * When the first page comes back empty, an empty-state layout replaces the grid, and its buttons
 * lead to the tools main screen.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.MenuThemesListAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsViewMoreThemesClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.MenuThemesResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PhotoItemOffsetDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsMenuThemesCollectionActivity extends BaseActivity implements FreeToolsViewMoreThemesClickListener {

    private LinearLayout noDataLayout, addNewThemes;
    private TextView noDataText;
    private RobotoMediumTextView addThemes;
    private NestedScrollView nestedScrollView;

    private Toolbar foodyBuddyToolbar;
    private ImageView back, search;
    private RobotoBoldTextView toolbarTitle;
    private RecyclerView themesRecyclerView;
    private MenuThemesListAdapter themesListAdapter;
    /**
     * Next page number to request. callAPI resets it to 1, and it is incremented only after a page
     * arrives with at least one theme.
     */
    private int page = 1;
    /**
     * True from the moment a request is enqueued until either callback runs, which stops the
     * scroll listener from sending a second request for the same page.
     */
    private boolean isLoading = false;
    /**
     * Set once a response comes back empty or unsuccessful. After that, scrolling requests no more
     * pages until callAPI clears it.
     */
    private boolean isLastPage = false;
    /**
     * Passed to the adapter by reference, so appending to it and notifying the adapter is enough
     * to show new pages.
     */
    private List<Object> dataList = new ArrayList<>();
    private Boolean addedViewMore = false;
    private String viewMoreString = "";

    /**
     * Loads the next page when the user scrolls down to the bottom of the list
     */
    private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // The scroll view's last child holds all the scrolling content, so its height minus
            // the viewport height is the largest possible scrollY. For example, content 3000 px
            // tall in a 1000 px viewport gives diff 2000, so a downward scroll that reaches 2000
            // loads the next page.
            View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
            if (view != null) {
                int diff = (view.getMeasuredHeight() - nestedScrollView.getMeasuredHeight());
                if (scrollY >= diff) {
                    // Only downward movement counts, so settling at the bottom or scrolling back
                    // up does not start a load.
                    if (scrollY > oldScrollY) {
                        if (!isLoading && !isLastPage) {
                            getMenuThemes(false);
                        }
                    }
                }
            }
        }
    };

    private void onBackButtonClick(View v) {
        finish();
    }

    /**
     * The empty-state button and the add-new button both open the same screen with argument 1.
     */
    private void onAddNewThemesClick(View v) {
        navigator.gotoFreeToolsMainActivity(1);
    }
    private void onAddThemesClick(View v) {
        navigator.gotoFreeToolsMainActivity(1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_menu_themes_collection_activity);
        findViews();

        setToolBarTitle(getFTString("ftmtc_my_theme_collection",R.string.ftmtc_my_theme_collection));
        noDataText.setText(getFTString("ftmtc_no_themes_in_collection",R.string.ftmtc_no_themes_in_collection));
        addThemes.setText(getFTString("ftmtc_add_themes",R.string.ftmtc_add_themes));
        RobotoMediumTextView addNewText = findViewById(R.id.addNewItemText);
        addNewText.setText(getFTString("ftmtc_add_new_themes",R.string.ftmtc_add_new_themes));
        callAPI();
    }

    /**
     * Resets paging before requesting the first page. Because the current adapter holds the same
     * list, clearing dataList also empties what it shows.
     */
    private void callAPI() {
        page = 1;
        dataList.clear();
        isLastPage = false;
        getMenuThemes(true);
    }

    private void findViews() {
        foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(v -> onBackButtonClick(v));
        toolbarTitle = (RobotoBoldTextView) findViewById(R.id.toolbar_title);
        search = (ImageView) findViewById(R.id.search);
        themesRecyclerView = (RecyclerView) findViewById(R.id.themes);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        noDataText = (TextView) findViewById(R.id.desc_text);

        addNewThemes = findViewById(R.id.addNewThemes);
        addThemes = findViewById(R.id.addThemes);
        addNewThemes.setOnClickListener(v -> onAddNewThemesClick(v));
        addThemes.setOnClickListener(v -> onAddThemesClick(v));

        nestedScrollView.setOnScrollChangeListener(scrollListener);
        themesRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Turns off nested scrolling for the grid so drags and flings go to the enclosing
        // NestedScrollView, whose listener drives paging.
        themesRecyclerView.setNestedScrollingEnabled(false);
        PhotoItemOffsetDecoration trendingItemOffsetDecoration = new PhotoItemOffsetDecoration(mContext, R.dimen.ef_padding_medium);
        themesRecyclerView.addItemDecoration(trendingItemOffsetDecoration);
        themesRecyclerView.setItemAnimator(null);

    }

    /**
     * isFirstTime decides two things: whether a received page builds and attaches a new adapter or
     * only refreshes the existing one, and whether an empty result shows the empty-state layout.
     */
    private void getMenuThemes(boolean isFirstTime) {
        TrendingImageService apiService = NodeTSApiClient.getFreeToolsV2Client(mContext).create(TrendingImageService.class);
        Call<MenuThemesResponse> menuThemesCall = apiService.getMenuThemes(preferences.getAccessToken(), preferences.getUserID(), "saved", page, 10, "metadata,totalThemesCount");
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        FoodyBuddyApplication.setCancelabelProgressDialog(true);
        isLoading = true;
        menuThemesCall.enqueue(new Callback<MenuThemesResponse>() {
            @Override
            public void onResponse(Call<MenuThemesResponse> call, Response<MenuThemesResponse> response) {

                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                // A page counts as received only if the HTTP call succeeded, the body reports
                // success and the theme list is non-empty. Anything else is treated as the end of
                // the list.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getFTMenuThemeData() != null && response.body().getFTMenuThemeData().getMenuCardThemes() != null && response.body().getFTMenuThemeData().getMenuCardThemes().size() > 0) {
                    dataList.addAll(response.body().getFTMenuThemeData().getMenuCardThemes());
                    noDataLayout.setVisibility(View.GONE);
                    themesRecyclerView.setVisibility(View.VISIBLE);
                    // Advances only here, so the page number moves forward only after themes were
                    // added.
                    page++;
                    if (isFirstTime) {
                        // A fresh adapter is built on every first-page load, including reloads
                        // through callAPI, and this activity is passed as its view-more listener.
                        themesListAdapter = new MenuThemesListAdapter(dataList,
                                mContext, FreeToolsMenuThemesCollectionActivity.this,
                                true);
                        themesRecyclerView.setAdapter(themesListAdapter);
                    } else {
                        if (themesListAdapter != null)
                            themesListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Stops further scroll-triggered loads. Only a reload through callAPI clears
                    // it.
                    isLastPage = true;
                    if (isFirstTime) {
                        // When a reload comes back empty, the old adapter is notified so the items
                        // removed by dataList.clear() disappear before the grid is hidden.
                        if (themesListAdapter != null)
                            themesListAdapter.notifyDataSetChanged();
                        noDataLayout.setVisibility(View.VISIBLE);
                        themesRecyclerView.setVisibility(View.GONE);
                    } else {
                        if (dataList != null && dataList.size() > 0 && response.body() != null && response.body().getFTMenuThemeData() != null && response.body().getFTMenuThemeData().getMenuThemesMetaData() != null && response.body().getFTMenuThemeData().getTotalThemesCount() != null) {
                            int totalCount = response.body().getFTMenuThemeData().getTotalThemesCount();
                            int addedCount = response.body().getFTMenuThemeData().getMenuThemesMetaData().getTotalCount();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MenuThemesResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                // A network failure hides the grid only when no earlier pages were loaded. isLastPage
                // stays false, so a later scroll can try again.
                if (dataList.isEmpty()) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    themesRecyclerView.setVisibility(View.GONE);
                }
                Toast.makeText(mContext, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error GET Themes: ", t.toString());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 11241, whatever its resultCode, reloads the collection from
        // page one.
        if (requestCode == 11241) {
            callAPI();
        }
    }

    @Override
    public void viewMoreOnClick() {

    }
}
