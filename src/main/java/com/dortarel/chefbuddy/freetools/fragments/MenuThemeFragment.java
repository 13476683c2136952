/*
 * Shows a two-column grid of menu card themes loaded page by page from a server, with filter
 * chips, a search box and a "view more" text. Search input, chip callbacks from
 * MenuThemeFiltersAdapter, results from the filter, payment and select screens, and view-more
 * clicks each set the shared query fields (nonCategoryFilterSelected, menuThemeCategoryIds,
 * searchTerm, priceFilter), then restart loading through callAPI or refreshList. Those both reset
 * paging and call getMenuThemes(true), while scrolling to the bottom calls getMenuThemes(false) to
 * append the next page to the same dataList. onViewCreated must run first, because it finds the
 * views and creates the Preferences used by every request. No load starts until refreshList or
 * another trigger is called.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.MenuThemeFiltersAdapter;
import com.dortarel.chefbuddy.freetools.adapters.MenuThemesListAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsViewMoreThemesClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.MenuCardTheme;
import com.dortarel.chefbuddy.retrofit.pojo.MenuThemeCategory;
import com.dortarel.chefbuddy.retrofit.pojo.MenuThemesResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PhotoItemOffsetDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as both the chip adapter's remove/select listener and the theme adapter's view-more
 * listener, so the adapters it creates call back into it with `this`.
 */
public class MenuThemeFragment extends Fragment implements MenuThemeFiltersAdapter.RemoveFilterListener, FreeToolsViewMoreThemesClickListener {

    private RecyclerView filterRecyclerView, themesRecyclerView;
    private MenuThemeFiltersAdapter filtersAdapter;
    private MenuThemesListAdapter themesListAdapter;
    /**
     * A value of 0 or -1 means no preset category. Any other value makes refreshList preselect
     * that category as a chip and as the query id.
     */
    private int categoryId;
    private String categoryName;

    /**
     * One-based page number sent with each request. It only advances after a successful page that
     * holds at least one theme.
     */
    private int page = 1;
    /**
     * Aggregate filter key sent to the server. The values used here are "all", "saved",
     * "recommended" and "new", and it falls back to "all".
     */
    private String nonCategoryFilterSelected = "all";

    /**
     * Scroll-triggered paging runs only while isLoading is false and isLastPage is false, which
     * keeps requests from overlapping or going past the end.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private Preferences preferences;

    /**
     * Chips currently shown in filter mode. It can hold a non-category chip at index 0 in front of
     * the category chips.
     */
    private List<MenuThemeCategory> selectedCategoryFilterList;
    private LinearLayout noDataLayout;
    private TextView noDataText, addDesignInfoText;
    private NestedScrollView nestedScrollView;

    /**
     * Comma-joined category ids, for example ids 4 and 9 give "4,9". It is null when no category
     * applies, and the "view more" count only appears when it is non-empty.
     */
    private String menuThemeCategoryIds;
    /**
     * Null means no search. The watcher only stores terms of three or more characters.
     */
    private String searchTerm;
    /**
     * Sent with every request. The shown code only ever sets it to null.
     */
    private String priceFilter;
    private EditText searchEditText;
    private RobotoRegularTextView viewMore;
    /**
     * Backing list shared with the adapter built on a first load. It holds MenuCardTheme items and
     * may end with an Integer that gives the count of themes outside the category filter.
     */
    private List<Object> dataList = new ArrayList<>();
    /**
     * Set when the partial-page branch appends the count entry. The empty-page branch appends only
     * while it is false, so the count is not added again there.
     */
    private Boolean addedViewMore = false;
    /**
     * Selected category names joined with " & ", for example "Italian & Vegan". It fills the first
     * slot of the showing_themes_for format.
     */
    private String viewMoreString = "";

    /**
     * Hides the view-more text, clears the search without triggering the watcher, then restores
     * the default chips. setDefaultFilterView reloads from page 1.
     */
    private void resetFilters(View view) {
        viewMore.setVisibility(View.GONE);
        clearSearchEditText();
        setDefaultFilterView();
    }

    /**
     * Only afterTextChanged does any work, so each edit is judged on the full text after the
     * change.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Terms of one or two characters are ignored. At exactly three characters the server
            // is searched afresh, and longer terms only filter what is already loaded. For
            // example, typing "pas" queries the server, then "past" keeps loaded themes whose name
            // contains "past", ignoring case and surrounding spaces.
            if (s != null && s.toString().length() >= 3) {
                searchTerm = s.toString();
                //search from scratch
                if (searchTerm.length() == 3) {
                    callAPI();
                }
                //local search
                else {
                    // Filters into a separate list so dataList keeps the full results. Only
                    // MenuCardTheme entries are kept, so any trailing count entry is dropped from
                    // the filtered view.
                    List<Object> localFilteredList = new ArrayList<>();
                    // When nothing is loaded, the grid is left as it was.
                    if (dataList != null && dataList.size() > 0) {
                        for (Object object : dataList) {
                            if (object instanceof MenuCardTheme) {
                                MenuCardTheme menuCardTheme = (MenuCardTheme) object;
                                if (menuCardTheme.getName().toLowerCase().trim().contains(searchTerm.trim().toLowerCase())) {
                                    localFilteredList.add(menuCardTheme);
                                }
                            }
                        }
                        themesListAdapter = new MenuThemesListAdapter(localFilteredList, getActivity(), MenuThemeFragment.this);
                        themesRecyclerView.setAdapter(themesListAdapter);
                    }
                }
            } else if (s != null && s.toString().length() == 0) {
                searchTerm = null;
                callAPI();
            }
        }
    };

    /**
     * Starts a fresh first load with the current query fields. dataList is cleared before the
     * request so the adapter built on success holds only the new results.
     */
    private void callAPI() {
        page = 1;
        dataList.clear();
        isLastPage = false;
        getMenuThemes(true);
    }

    /**
     * Must run before any other method touches a view field.
     */
    private void findViews(View rootView) {
        filterRecyclerView = rootView.findViewById(R.id.themes_tag_recycler_view);
        themesRecyclerView = rootView.findViewById(R.id.themes_recycler_view);
        searchEditText = rootView.findViewById(R.id.search_edit_text);
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        noDataText = rootView.findViewById(R.id.desc_text);
        nestedScrollView = rootView.findViewById(R.id.nested_scroll_view);
        viewMore = rootView.findViewById(R.id.viewMore);
        addDesignInfoText = rootView.findViewById(R.id.add_design_info_text);
        // Tapping the view-more text drops every filter and search and reloads the default list.
        viewMore.setOnClickListener(view -> {
            resetFilters(view);
        });
    }

    /**
     * Requests the current page, ten themes at a time, along with metadata and the total theme
     * count. The count fields drive the view-more logic. isFirstLoad decides whether a new adapter
     * is bound or the existing one is notified. The host activity must be a BaseActivity, and
     * preferences must already be set.
     */
    private void getMenuThemes(@NonNull final boolean isFirstLoad) {

        Call<MenuThemesResponse> call = NodeTSApiClient.getFreeToolsV2Client(getActivity())
                .create(TrendingImageService.class)
                .getMenuThemes(preferences.getAccessToken(), preferences.getUserID(), nonCategoryFilterSelected, page, 10, menuThemeCategoryIds, searchTerm, priceFilter, "metadata,totalThemesCount");
        // The progress dialog is cancelable, so the user can dismiss it while the callback still
        // arrives later.
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        FoodyBuddyApplication.setCancelabelProgressDialog(true);
        // Set before enqueueing so the scroll listener cannot start a second request for the same
        // page.
        isLoading = true;
        call.enqueue(new Callback<MenuThemesResponse>() {
            @Override
            public void onResponse(Call<MenuThemesResponse> call, Response<MenuThemesResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                // A successful response with an empty theme list takes the else branch and counts
                // as the end of the data.
                if (response.isSuccessful() && response.body() != null
                        && response.body().isSuccess()
                        && response.body().getFTMenuThemeData() != null
                        && response.body().getFTMenuThemeData().getMenuCardThemes() != null
                        && response.body().getFTMenuThemeData().getMenuCardThemes().size() > 0) {
                    dataList.addAll(response.body().getFTMenuThemeData().getMenuCardThemes());
                    noDataLayout.setVisibility(View.GONE);
                    themesRecyclerView.setVisibility(View.VISIBLE);
                    // Advances only here, so a failed or empty page is requested again with the
                    // same number.
                    page++;
                    // On a first load the adapter is built over dataList itself. Later pages then
                    // only need notifyDataSetChanged, because they append to the same list.
                    if (isFirstLoad) {
                        themesListAdapter = new MenuThemesListAdapter(dataList, getActivity(), MenuThemeFragment.this);
                        themesRecyclerView.setAdapter(themesListAdapter);
                    } else {
                        if (themesListAdapter != null) {
                            themesListAdapter.notifyDataSetChanged();
                        }
                    }


                    CustomLog.e("Alex >>>", "getMenuThemes > menuThemeCategoryIds : " + menuThemeCategoryIds);
                    // totalThemesCount minus the metadata totalCount gives the themes outside the
                    // selected categories. For example, 120 total and 30 in the category gives 90,
                    // shown after the category names. Only the text is set here, because
                    // visibility was already set when the filter was chosen.
                    if (menuThemeCategoryIds != null && menuThemeCategoryIds.length() > 0 &&
                            response.body().getFTMenuThemeData().getTotalThemesCount().intValue() -
                                    response.body().getFTMenuThemeData().getMenuThemesMetaData().getTotalCount().intValue() > 0)
                    {
                        viewMore.setText(Html.fromHtml(String.format(((BaseActivity) getActivity()).getFTString("showing_themes_for", R.string.showing_themes_for),
                                viewMoreString, (response.body().getFTMenuThemeData().getTotalThemesCount().intValue() -
                                        response.body().getFTMenuThemeData().getMenuThemesMetaData().getTotalCount().intValue()) + "")));
                    }
                    else
                    {
                        viewMore.setVisibility(View.GONE);
                    }


                    // Fewer than ten items means this is the last page of category results. When
                    // themes lie outside the filter, their count is appended to dataList as an
                    // Integer so the adapter can end the grid with a view-more entry. For example,
                    // 7 items and a difference of 90 leave dataList ending in 90.
                    if (response.body().getFTMenuThemeData().getMenuCardThemes().size() < 10 &&
                            response.body().getFTMenuThemeData().getTotalThemesCount().intValue() -
                                    response.body().getFTMenuThemeData().getMenuThemesMetaData().getTotalCount().intValue() > 0 &&
                            menuThemeCategoryIds != null && menuThemeCategoryIds.length() > 0) {
                        if (response != null
                                && response.body() != null
                                && response.body().getFTMenuThemeData() != null
                                && response.body().getFTMenuThemeData().getMenuThemesMetaData() != null
                                && response.body().getFTMenuThemeData().getTotalThemesCount()!= null) {
                            // Exceptions while appending the count are swallowed, and the loaded
                            // themes stay displayed.
                            try {
                                addedViewMore = true;
                                dataList.add(response.body().getFTMenuThemeData().getTotalThemesCount().intValue() - response.body().getFTMenuThemeData().getMenuThemesMetaData().getTotalCount().intValue());
                                if (themesListAdapter != null) {
                                    themesListAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {

                            }
                        }


                    }
                } else {
                    // Any failed, unsuccessful or empty response ends scroll paging until callAPI
                    // or refreshList resets the flag.
                    isLastPage = true;
                    // An empty first load shows the no-data layout. Its message depends on whether
                    // the "new" aggregate was requested.
                    if (isFirstLoad) {
                        if (themesListAdapter != null) {
                            themesListAdapter.notifyDataSetChanged();
                        }
                        noDataLayout.setVisibility(View.VISIBLE);
                        themesRecyclerView.setVisibility(View.GONE);

                        if (nonCategoryFilterSelected != null && nonCategoryFilterSelected.equals("new")) {
                            try {
                                noDataText.setText(((BaseActivity) getActivity()).getFTString("no_new_design", R.string.no_new_design));
                            } catch (Exception e) {
                            }
                        } else {
                            try {
                                noDataText.setText(((BaseActivity) getActivity()).getFTString("no_design_found", R.string.no_design_found));
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        //pagination added item
                        if (dataList != null &&
                                dataList.size() > 0 &&
                                menuThemeCategoryIds != null && menuThemeCategoryIds.length() > 0) {
                            // Handles a later page coming back empty while a category filter is
                            // active. This happens when the previous page held exactly ten items.
                            // For example, 20 category themes give two full pages, and page 3 is
                            // empty, so the count is appended here unless it was already added.
                            if (response != null
                                    && response.body() != null
                                    && response.body().getFTMenuThemeData() != null
                                    && response.body().getFTMenuThemeData().getMenuThemesMetaData() != null
                                    && response.body().getFTMenuThemeData().getTotalThemesCount()!= null &&
                                    response.body().getFTMenuThemeData().getTotalThemesCount().intValue() -
                                            response.body().getFTMenuThemeData().getMenuThemesMetaData().getTotalCount().intValue() > 0) {
                                try {
                                    if (!addedViewMore) {
                                        dataList.add(response.body().getFTMenuThemeData().getTotalThemesCount().intValue() - response.body().getFTMenuThemeData().getMenuThemesMetaData().getTotalCount().intValue());
                                        if (themesListAdapter != null) {
                                            themesListAdapter.notifyDataSetChanged();
                                        }
                                        viewMore.setText(Html.fromHtml(String.format(((BaseActivity) getActivity()).getFTString("showing_themes_for", R.string.showing_themes_for),
                                                viewMoreString, (response.body().getFTMenuThemeData().getTotalThemesCount().intValue() -
                                                        response.body().getFTMenuThemeData().getMenuThemesMetaData().getTotalCount().intValue()) + "")));

                                    }
                                } catch (Exception e) {

                                }
                            } else {
                                // With no themes outside the filter, there is nothing to offer, so
                                // the text is hidden.
                                viewMore.setVisibility(View.GONE);
                            }
                        }

                    }
                }
            }

            // On failure the view-more text is hidden, and on a first load the no-data layout is
            // shown. isLastPage is left unchanged, so scrolling can retry.
            @Override
            public void onFailure(Call<MenuThemesResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                viewMore.setVisibility(View.GONE);
                if (isFirstLoad) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    themesRecyclerView.setVisibility(View.GONE);
                }
                // The callback can arrive after the fragment has left its activity, so the toast
                // is shown only while an activity is attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
                CustomLog.e("Error GET Themes: ", t.toString());
            }
        });
    }

    /**
     * Loads the next page when the user scrolls down to the bottom. diff is the content height
     * minus the viewport height, which is the largest possible scrollY. For example, 3000 px of
     * content in an 1800 px view gives diff 1200, and reaching 1200 while moving down triggers a
     * load.
     */
    private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
            if (view != null) {
                int diff = (view.getMeasuredHeight() - nestedScrollView.getMeasuredHeight());
                // The scrollY > oldScrollY check means only downward movement can trigger a load,
                // not settling or scrolling up at the bottom.
                if (scrollY >= diff && scrollY > oldScrollY) {
                    if (!isLoading && !isLastPage) {
                        getMenuThemes(false);
                    }
                }
            }
        }
    };

    /**
     * Maps a localized chip label back to the server aggregate key by comparing it with the same
     * getFTString strings used to build those chips. Category names and any other labels return
     * null.
     */
    private String getNonCategoryFilterAggregate(String filterName) {
        if (filterName.equals(((BaseActivity) getActivity()).getFTString("my_designs_filter", R.string.my_designs_filter))) {
            return "saved";
        } else if (filterName.equals(((BaseActivity) getActivity()).getFTString("recommended_designs_filter", R.string.recommended_designs_filter))) {
            return "recommended";
        } else if (filterName.equals(((BaseActivity) getActivity()).getFTString("new_designs_filter", R.string.new_designs_filter))) {
            return "new";
        }
        return null;
    }

    /**
     * Sets up horizontal chips and a two-column theme grid. Nested scrolling is turned off on both
     * lists so the outer NestedScrollView does the scrolling and its listener sees every move.
     */
    private void initRecyclerViews() {
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        themesRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        filterRecyclerView.setItemAnimator(null);
        filterRecyclerView.setNestedScrollingEnabled(false);
        themesRecyclerView.setNestedScrollingEnabled(false);
        RecyclerView.ItemDecoration itemDecoration = new PhotoItemOffsetDecoration(getActivity(), R.dimen.ef_padding_medium);
        themesRecyclerView.addItemDecoration(itemDecoration);
        themesRecyclerView.setItemAnimator(null);

        // With no preset category, the three default chips are built once here. A preset category
        // gets its chip from refreshList instead.
        if (categoryId == 0 || categoryId == -1) {
            //non category filters one time loading
            filtersAdapter = new MenuThemeFiltersAdapter(populateNonCategoryFilters(), getActivity(), false, this, categoryId, this);
            filterRecyclerView.setAdapter(filtersAdapter);
        }
        nestedScrollView.setOnScrollChangeListener(scrollListener);
    }

    /**
     * Builds the all, new and recommended chips, all unselected, in that order, with localized
     * names and no ids.
     */
    private List<MenuThemeCategory> populateNonCategoryFilters() {
        List<MenuThemeCategory> menuThemeCategoryList = new ArrayList<>();
        MenuThemeCategory menuThemeCategory = new MenuThemeCategory();
        menuThemeCategory.setName(((BaseActivity) getActivity()).getFTString("all_designs", R.string.all_designs));
        menuThemeCategory.setSelected(false);

        MenuThemeCategory menuThemeCategory2 = new MenuThemeCategory();
        menuThemeCategory2.setName(((BaseActivity) getActivity()).getFTString("new_designs", R.string.new_designs));
        menuThemeCategory2.setSelected(false);

        MenuThemeCategory menuThemeCategory3 = new MenuThemeCategory();
        menuThemeCategory3.setName(((BaseActivity) getActivity()).getFTString("recommended_designs", R.string.recommended_designs));
        menuThemeCategory3.setSelected(false);

        menuThemeCategoryList.add(menuThemeCategory);
        menuThemeCategoryList.add(menuThemeCategory2);
        menuThemeCategoryList.add(menuThemeCategory3);
        return menuThemeCategoryList;
    }

    /**
     * Any failure while setting the labels, such as a host that is not a BaseActivity, is
     * swallowed, and the layout's own texts stay.
     */
    private void setLocalizationStaticLabels() {
        try {
            addDesignInfoText.setText(((BaseActivity) getActivity()).getFTString("add_new_designs_to_your_collection", R.string.add_new_designs_to_your_collection));
            searchEditText.setHint(((BaseActivity) getActivity()).getFTString("menu_design_search", R.string.menu_design_search));
        } catch (Exception e) {
        }
    }

    /**
     * The watcher is removed around setText("") so that clearing the box does not fire the
     * empty-text branch and start an extra load. Callers start their own reload.
     */
    public void clearSearchEditText() {
        searchEditText.removeTextChangedListener(textWatcher);
        searchEditText.setText("");
        searchEditText.addTextChangedListener(textWatcher);
    }

    /**
     * Called by the chip adapter when a default chip is picked. It stores the key and reloads from
     * page 1.
     */
    @Override
    public void nonCategoryFilterSelected(String nonCategoryFilterSelected) {
        this.nonCategoryFilterSelected = nonCategoryFilterSelected;
        callAPI();
    }

    /**
     * Handles three request codes: filter selection, payment and theme selection. Unknown codes
     * are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.FREE_TOOLS_MENU_THEME_FILTER:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (data != null) {
                    // The filter screen returns the chosen categories and an aggregate key as
                    // extras.
                    selectedCategoryFilterList = (List<MenuThemeCategory>) data.getSerializableExtra("selectedCategoryFilterList");
                    nonCategoryFilterSelected = data.getStringExtra("nonCategoryFilterSelected");
                    // The view-more text is shown only when categories were chosen, and it is
                    // hidden otherwise.
                    viewMore.setVisibility(View.GONE);
                    if (selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0) {
                        viewMore.setVisibility(View.VISIBLE);
                        StringBuilder stringBuilder = new StringBuilder();
                        viewMoreString = "";
                        // Builds the id list and the display names in one pass, with separators
                        // between items only. For example, {4, "Italian"} and {9, "Vegan"} give
                        // "4,9" and "Italian & Vegan".
                        for (int i = 0; i < selectedCategoryFilterList.size(); i++) {
                            stringBuilder.append(selectedCategoryFilterList.get(i).getId());
                            viewMoreString += selectedCategoryFilterList.get(i).getName();
                            if (i != selectedCategoryFilterList.size() - 1) {
                                stringBuilder.append(",");
                                viewMoreString += " & ";
                            }
                        }
                        menuThemeCategoryIds = stringBuilder.toString();
                    }
                    // A "saved", "recommended" or "new" key becomes a selected chip at index 0.
                    // Its label is the same localized string that getNonCategoryFilterAggregate
                    // later maps back to the key. A null or empty key becomes "all".
                    if (nonCategoryFilterSelected != null && !nonCategoryFilterSelected.isEmpty()) {
                        if (nonCategoryFilterSelected.equals("saved")) {
                            MenuThemeCategory menuThemeCategory = new MenuThemeCategory();
                            menuThemeCategory.setName(((BaseActivity) getActivity()).getFTString("my_designs_filter", R.string.my_designs_filter));
                            menuThemeCategory.setSelected(true);
                            if (selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0) {
                                selectedCategoryFilterList.add(0, menuThemeCategory);
                            } else {
                                selectedCategoryFilterList = new ArrayList<>();
                                selectedCategoryFilterList.add(menuThemeCategory);
                            }
                        } else if (nonCategoryFilterSelected.equals("recommended")) {
                            MenuThemeCategory menuThemeCategory = new MenuThemeCategory();
                            menuThemeCategory.setName(((BaseActivity) getActivity()).getFTString("recommended_designs_filter", R.string.recommended_designs_filter));
                            menuThemeCategory.setSelected(true);
                            if (selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0) {
                                selectedCategoryFilterList.add(0, menuThemeCategory);
                            } else {
                                selectedCategoryFilterList = new ArrayList<>();
                                selectedCategoryFilterList.add(menuThemeCategory);
                            }
                        } else if (nonCategoryFilterSelected.equals("new")) {
                            MenuThemeCategory menuThemeCategory = new MenuThemeCategory();
                            menuThemeCategory.setName(((BaseActivity) getActivity()).getFTString("new_designs_filter", R.string.new_designs_filter));
                            menuThemeCategory.setSelected(true);
                            if (selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0) {
                                selectedCategoryFilterList.add(0, menuThemeCategory);
                            } else {
                                selectedCategoryFilterList = new ArrayList<>();
                                selectedCategoryFilterList.add(menuThemeCategory);
                            }
                        }
                    } else {
                        nonCategoryFilterSelected = "all";
                    }
                    CustomLog.e("onActivityResult >>>", "viewMoreString : " + viewMoreString);
                    // Rebuilds the chips in filter mode, passing true and category id 0, then
                    // reloads with the new query.
                    filtersAdapter = new MenuThemeFiltersAdapter(selectedCategoryFilterList, getActivity(), true, this, 0, this);
                    filterRecyclerView.setAdapter(filtersAdapter);
                    callAPI();
                }
                break;
            // The list reloads whatever the payment result is. Only a successful purchase shows
            // the confirmation toast.
            case Constants.FREE_TOOLS_MENU_THEME_SELECT_PAYMENT:
                if (resultCode == Activity.RESULT_OK) {
                    //product purchased
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("design_purchased", R.string.design_purchased), Toast.LENGTH_SHORT).show();
                    callAPI();
                }
                else {
                    callAPI();
                }
                break;
            // Reloads only when the selection screen reports success.
            case Constants.FREE_TOOLS_MENU_THEME_SELECT:
                if (resultCode == Activity.RESULT_OK) {
                    callAPI();
                }
                break;
        }
    }

    /**
     * Only inflates the layout. All view setup happens in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.menu_themes_layout, container, false);
    }

    /**
     * Called by the chip adapter with the list that remains after a removal. An empty or null list
     * only hides the view-more text and does not reload. A single chip named "Clear" resets
     * everything to the default view.
     */
    @Override
    public void onRemoveFilter(List<MenuThemeCategory> updatedFilterList) {
        viewMore.setVisibility(View.GONE);
        if (updatedFilterList != null && updatedFilterList.size() > 0) {
            viewMore.setVisibility(View.VISIBLE);
            selectedCategoryFilterList = updatedFilterList;
            if (selectedCategoryFilterList.size() > 0) {
                if (selectedCategoryFilterList.size() == 1 && selectedCategoryFilterList.get(0).getName().equals("Clear")) {
                    clearSearchEditText();
                    setDefaultFilterView();
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < selectedCategoryFilterList.size(); i++) {
                        // Chips without an id, such as aggregate chips, are skipped, which can
                        // leave a trailing comma. The regex then trims it. For example, chips with
                        // ids 4, 9 and then no id give "4,9," and then "4,9". If no chip has an
                        // id, the result is an empty string, and the count text stays off.
                        if (selectedCategoryFilterList.get(i).getId() != null) {
                            stringBuilder.append(selectedCategoryFilterList.get(i).getId());
                            if (i != selectedCategoryFilterList.size() - 1) {
                                stringBuilder.append(",");
                            }
                        }
                    }
                    menuThemeCategoryIds = stringBuilder.toString().replaceAll(",$", "");
                    // The first chip whose label maps to an aggregate key wins. If none maps, the
                    // key stays "all".
                    for (int i = 0; i < selectedCategoryFilterList.size(); i++) {
                        if (getNonCategoryFilterAggregate(selectedCategoryFilterList.get(i).getName()) != null) {
                            nonCategoryFilterSelected = getNonCategoryFilterAggregate(selectedCategoryFilterList.get(i).getName());
                            break;
                        } else {
                            nonCategoryFilterSelected = "all";
                        }
                    }
                    if (nonCategoryFilterSelected == null) {
                        nonCategoryFilterSelected = "all";
                    }
                    callAPI();
                }
            }
        }
    }

    /**
     * Arguments are read before findViews. Setup that needs the activity runs only while it is
     * attached. No request is started here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getInt("categoryId", 0);
            categoryName = getArguments().getString("categoryName", null);
        }
        findViews(view);
        if (getActivity() != null) {
            setLocalizationStaticLabels();
            initRecyclerViews();
            preferences = new Preferences(getActivity());
            searchEditText.addTextChangedListener(textWatcher);
        }
        viewMoreString = "";
        viewMore.setVisibility(View.GONE);
    }

    /**
     * Resets all query state to the fragment's own category and performs a first load. A preset
     * category becomes a single selected chip, the query id and the view-more name. Otherwise,
     * category, search and view-more are all cleared.
     */
    public void refreshList() {
        page = 1;
        dataList.clear();
        nonCategoryFilterSelected = "all";
        if (categoryId != -1 && categoryId != 0) {
            menuThemeCategoryIds = categoryId + "";
            selectedCategoryFilterList = new ArrayList<>();
            MenuThemeCategory menuThemeCategory = new MenuThemeCategory();
            menuThemeCategory.setName(categoryName);
            menuThemeCategory.setId(categoryId);
            menuThemeCategory.setSelected(true);
            selectedCategoryFilterList.add(menuThemeCategory);
            filtersAdapter = new MenuThemeFiltersAdapter(selectedCategoryFilterList, getActivity(), true, this, categoryId, this);
            filterRecyclerView.setAdapter(filtersAdapter);
            viewMoreString = "";
            viewMoreString = categoryName;
            viewMore.setVisibility(View.VISIBLE);
        } else {
            viewMoreString = "";
            menuThemeCategoryIds = null;
            viewMore.setVisibility(View.GONE);
        }
        searchTerm = null;
        priceFilter = null;
        isLastPage = false;
        getMenuThemes(true);
    }

    /**
     * Setting categoryId to 0 makes this and every later refreshList drop the preset category. The
     * default chips are shown before the reload.
     */
    public void setDefaultFilterView() {
        categoryId = 0;
        filtersAdapter = new MenuThemeFiltersAdapter(populateNonCategoryFilters(), getActivity(), false, this, categoryId, this);
        filterRecyclerView.setAdapter(filtersAdapter);
        refreshList();
    }

    /**
     * Called from the view-more entry in the grid. It applies the same reset as tapping the text,
     * then scrolls back to the top, where the reloaded first page appears.
     */
    @Override
    public void viewMoreOnClick() {
        viewMoreString = "";
        viewMore.setVisibility(View.GONE);
        clearSearchEditText();
        setDefaultFilterView();
        isLastPage = false;
        nestedScrollView.scrollTo(0,0);
    }
}
