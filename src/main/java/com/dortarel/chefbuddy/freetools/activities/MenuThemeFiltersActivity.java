/*
 * Shows a screen where the user picks design filters and hands them back to the calling activity.
 * There are three fixed options (saved, recommended, new), and the activity styles them itself. At
 * most one of them is held at a time. The category chips come from a server call and live in
 * MenuThemeAllFiltersAdapter, which reports a chosen category back through categoryFilterSelected.
 * Choosing a fixed option tells the adapter to reset its categories, and Clear resets both kinds.
 * Apply reads the adapter's selected categories and the fixed option into the result intent and
 * finishes with RESULT_OK.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.MenuThemeAllFiltersAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.MenuThemeCategoriesResponse;
import com.dortarel.chefbuddy.retrofit.pojo.MenuThemeCategory;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's FilterSelectListener, and this activity is passed to the adapter built
 * in getFilterCategories, so category taps call back into it.
 */
public class MenuThemeFiltersActivity extends BaseActivity implements MenuThemeAllFiltersAdapter.FilterSelectListener {

    private RecyclerView recyclerView;
    private MenuThemeAllFiltersAdapter adapter;
    /**
     * Assigned only in applyFilters from the adapter. If the categories never loaded it stays
     * null, and that null is what goes into the result extra.
     */
    private List<MenuThemeCategory> selectedCategoryFilterList;
    /**
     * Holds the chosen fixed option: null, "saved", "recommended" or "new". Only one value fits at
     * a time, and it is sent unchanged as the nonCategoryFilterSelected result extra.
     */
    public String nonCategoryFilterSelected;
    private TextView clearFilterText, myThemesFilterText, recommendedThemesFilterText, newThemesFilterText, applyFilterText, selectHeaderText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_theme_filters);

        setUpToolBar();
        setToolBarTitle(getFTString( "filter_designs", R.string.filter_designs));
        changeBackIcon(R.drawable.ic_close_black_24dp);

        // findViews must run before the other setup calls, which all use the view fields.
        // initRecyclerView sets the layout manager before the asynchronous category request can
        // attach an adapter.
        findViews();
        setLocalizationStaticLabels();
        initRecyclerView();
        getFilterCategories();

        myThemesFilterText.setOnClickListener(view -> {
            toggleSavedFilter(view);
        });

        recommendedThemesFilterText.setOnClickListener(view -> {
            toggleRecommendedFilter(view);
        });

        newThemesFilterText.setOnClickListener(view -> {
            toggleNewFilter(view);
        });

        clearFilterText.setOnClickListener(view -> {
            clearFilters(view);
        });

        applyFilterText.setOnClickListener(view -> {
            applyFilters(view);
        });
    }

    private void findViews() {
        recyclerView = findViewById(R.id.filter_recycler_view);
        clearFilterText = findViewById(R.id.clear_text);
        applyFilterText = findViewById(R.id.apply_filter_text);
        myThemesFilterText = findViewById(R.id.my_themes_text);
        recommendedThemesFilterText = findViewById(R.id.recommended_themes_text);
        newThemesFilterText = findViewById(R.id.new_themes_text);
        selectHeaderText = findViewById(R.id.select_text);
    }

    /**
     * Requests the category list with the stored access token while a progress dialog is up. Both
     * callbacks hide the dialog, so it does not stay up after the call ends.
     */
    private void getFilterCategories() {

        // call get filters
        TrendingImageService apiService = NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class);
        Call<MenuThemeCategoriesResponse> menuThemeCategories = apiService.getMenuThemeCategories(preferences.getAccessToken());

        FoodyBuddyApplication.showProgressDialog(getFTString( "dialog_please_wait", R.string.dialog_please_wait));

        menuThemeCategories.enqueue(new Callback<MenuThemeCategoriesResponse>() {
            @Override
            public void onResponse(Call<MenuThemeCategoriesResponse> call, Response<MenuThemeCategoriesResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // The adapter is built only for a successful response with at least one category.
                // An unsuccessful response shows an error message; in both cases the adapter
                // stays null.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() &&
                        response.body().getMenuThemeData() != null && response.body().getMenuThemeData().getMenuThemeCategories() != null
                && response.body().getMenuThemeData().getMenuThemeCategories().size() > 0) {

                    adapter = new MenuThemeAllFiltersAdapter(response.body().getMenuThemeData().getMenuThemeCategories(),
                            MenuThemeFiltersActivity.this, false, MenuThemeFiltersActivity.this);
                    recyclerView.setAdapter(adapter);

                } else if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {
                    Toast.makeText(MenuThemeFiltersActivity.this, getFTString( "toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MenuThemeCategoriesResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(MenuThemeFiltersActivity.this, getFTString( "toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Menu Theme Categories: ", t.toString());
            }
        });

    }

    /**
     * Lays the category chips out left to right in rows that wrap onto new lines, with items
     * aligned to the top of each row, instead of a single column.
     */
    private void initRecyclerView() {

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);

        recyclerView.setLayoutManager(flexboxLayoutManager);

    }

    /**
     * Argument order matters: the first view gets the highlighted style (primary colour, semibold
     * font, red-border background) and the other two get the plain grey style, so any option
     * highlighted before is reset. Example: toggleRecommendedFilter passes the recommended view
     * first, so tapping Recommended after Saved greys out Saved. Clear is then shown and Apply
     * enabled, since a selection now exists.
     */
    private void selectNonCategoryFilters(TextView selectedNonCategoryFilterTextView, TextView secondNonCategoryFilterTextView, TextView thirdNonCategoryFilterTextView) {

        selectedNonCategoryFilterTextView.setTextColor(getResources().getColor(R.color.primary));
        selectedNonCategoryFilterTextView.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/SourceSansPro-Semibold.ttf"));
        selectedNonCategoryFilterTextView.setBackgroundResource(R.drawable.rectangle_border_red_12_dp);

        secondNonCategoryFilterTextView.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_text_color));
        secondNonCategoryFilterTextView.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/SourceSansPro-Regular.ttf"));
        secondNonCategoryFilterTextView.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);

        thirdNonCategoryFilterTextView.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_text_color));
        thirdNonCategoryFilterTextView.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/SourceSansPro-Regular.ttf"));
        thirdNonCategoryFilterTextView.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);

        showClearText();
        enableApplyText();
    }

    /**
     * Only restores the plain style of all three options. It does not touch
     * nonCategoryFilterSelected or the Clear and Apply buttons, so clearFilters resets those
     * itself.
     */
    public void unSelectAllNonCategoryFilters() {

        myThemesFilterText.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_text_color));
        myThemesFilterText.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/SourceSansPro-Regular.ttf"));
        myThemesFilterText.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);

        recommendedThemesFilterText.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_text_color));
        recommendedThemesFilterText.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/SourceSansPro-Regular.ttf"));
        recommendedThemesFilterText.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);

        newThemesFilterText.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_text_color));
        newThemesFilterText.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/SourceSansPro-Regular.ttf"));
        newThemesFilterText.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);

    }

    /**
     * Tapping the active option turns it off. Tapping it while another option or none is active
     * selects it, and through selectNonCategoryFilters that replaces the other one.
     */
    private void toggleSavedFilter(View v) {

        if (nonCategoryFilterSelected != null && nonCategoryFilterSelected.equals("saved")) {

            // unselect
            nonCategoryFilterSelected = null;

            myThemesFilterText.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_text_color));
            myThemesFilterText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf"));
            myThemesFilterText.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);

            disableApplyText();
            hideClearText();

        } else {
            // select saved filter
            nonCategoryFilterSelected = "saved";
            this.selectNonCategoryFilters(myThemesFilterText, recommendedThemesFilterText, newThemesFilterText);

            // The adapter is null until the category request succeeds, so before then only the
            // fixed option changes. Once it exists, picking a fixed option also tells the adapter
            // to zero its category count and clear its filters.
            if (adapter != null) {
                adapter.setSelectedCategoryFilterCount(0); // reset category filter count
                adapter.clearAllFilters();
            }
        }

    }

    /**
     * Same toggle as toggleSavedFilter for the "recommended" value, with the recommended view
     * passed first so it is the one highlighted.
     */
    private void toggleRecommendedFilter(View v) {

        if (nonCategoryFilterSelected != null && nonCategoryFilterSelected.equals("recommended")) {

            // unselect
            nonCategoryFilterSelected = null;
            recommendedThemesFilterText.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_text_color));
            recommendedThemesFilterText.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/SourceSansPro-Regular.ttf"));
            recommendedThemesFilterText.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);

            disableApplyText();
            hideClearText();

        } else {
            // select recommended filter
            nonCategoryFilterSelected = "recommended";
            this.selectNonCategoryFilters(recommendedThemesFilterText, myThemesFilterText, newThemesFilterText);

            if (adapter != null) {
                adapter.setSelectedCategoryFilterCount(0); // reset category filter count
                adapter.clearAllFilters();
            }
        }

    }

    /**
     * Same toggle as toggleSavedFilter for the "new" value, with the new view passed first.
     */
    private void toggleNewFilter(View v) {

        if (nonCategoryFilterSelected != null && nonCategoryFilterSelected.equals("new")) {

            // unselect
            nonCategoryFilterSelected = null;
            newThemesFilterText.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_text_color));
            newThemesFilterText.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/SourceSansPro-Regular.ttf"));
            newThemesFilterText.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);

            disableApplyText();
            hideClearText();

        } else {
            nonCategoryFilterSelected = "new";
            this.selectNonCategoryFilters(newThemesFilterText, myThemesFilterText, recommendedThemesFilterText);

            if (adapter != null) {
                adapter.setSelectedCategoryFilterCount(0); // reset category filter count
                adapter.clearAllFilters();
            }
        }

    }

    private void clearFilters(View v) {
        // Only the category reset depends on the adapter. Before the categories load, Clear still
        // resets the fixed options and the button states.
        if (adapter != null) {
            adapter.clearAllFilters();
        }
        nonCategoryFilterSelected = null;
        unSelectAllNonCategoryFilters();
        disableApplyText();
        clearFilterText.setVisibility(View.GONE);
    }

    /**
     * The adapter's selection is read at the moment Apply is tapped. Without a loaded adapter the
     * category list stays null. Example: tapping Recommended and then Apply returns "recommended"
     * plus whatever list the adapter gives back after it was told to clear its filters.
     */
    private void applyFilters(View v) {

        if (adapter != null) {
            selectedCategoryFilterList = adapter.getCategorySelectedList();
        }

        // summary of the selected filters
        StringBuilder logCategories = new StringBuilder();
        if (nonCategoryFilterSelected != null) {
            logCategories.append(nonCategoryFilterSelected);
            logCategories.append(", ");
        }
        if (selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0) {
            for (int i=0; i<selectedCategoryFilterList.size(); i++) {
                logCategories.append(selectedCategoryFilterList.get(i).getName());
                logCategories.append(", ");
            }
        }

        Intent resultIntent = new Intent();
        // The cast selects the Serializable putExtra overload. A null list passes the cast and is
        // stored as a null extra.
        resultIntent.putExtra("selectedCategoryFilterList", (Serializable) selectedCategoryFilterList);

        resultIntent.putExtra("nonCategoryFilterSelected", nonCategoryFilterSelected);

        // The caller receives RESULT_OK with both extras, and either of them may be null.
        setResult(Activity.RESULT_OK, resultIntent);
        finish();

    }

    public void showClearText() {
        clearFilterText.setVisibility(View.VISIBLE);
    }

    public void hideClearText() {
        clearFilterText.setVisibility(View.GONE);
    }

    /**
     * Apply is made clickable and enabled at full opacity. disableApplyText reverses all three,
     * and its half opacity shows that nothing is selected.
     */
    public void enableApplyText() {
        applyFilterText.setClickable(true);
        applyFilterText.setEnabled(true);
        applyFilterText.setAlpha(1f);
    }

    public void disableApplyText() {
        applyFilterText.setClickable(false);
        applyFilterText.setEnabled(false);
        applyFilterText.setAlpha(.5f);
    }

    /**
     * The fixed options are driven by this activity's own click listeners, so this callback does
     * nothing here.
     */
    @Override
    public void nonCategoryFilterSelected(String name) {

    }

    /**
     * Adapter callback for a chosen category. It leaves nonCategoryFilterSelected as it is, so a
     * fixed option picked earlier and newly chosen categories can both reach the result.
     */
    @Override
    public void categoryFilterSelected() {
        showClearText();
        enableApplyText();

    }

    /**
     * Label texts come from getFTString with a string key and a resource id. It runs once in
     * onCreate, after findViews has set the fields.
     */
    private void setLocalizationStaticLabels() {
        selectHeaderText.setText(getFTString( "select_a_filter", R.string.select_a_filter));
        clearFilterText.setText(getFTString( "clear_design_filter", R.string.clear_design_filter));
        applyFilterText.setText(getFTString( "design_apply_filter", R.string.design_apply_filter));
        myThemesFilterText.setText(getFTString( "my_designs_filter", R.string.my_designs_filter));
        newThemesFilterText.setText(getFTString( "new_designs_filter", R.string.new_designs_filter));
        recommendedThemesFilterText.setText(getFTString( "recommended_designs_filter", R.string.recommended_designs_filter));

    }
}
