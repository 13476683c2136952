/*
 * Lets the user pick menu item categories to filter by and returns the choice to the calling
 * screen as an activity result. onCreate reads the earlier selection and the uncategorised item
 * count from the launching intent, builds a comma-separated id string from them, and requests the
 * category list. When the list arrives, an extra "Others" entry with id -1 is appended, earlier
 * choices are marked selected, and the list is handed to the adapter. Apply, back and the toolbar
 * home button all return RESULT_OK with the ids under "menuItemCategoryIds" and the selection
 * under "selectedCategoryFilterList"; clear empties both first.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.MenuItemCategoryFilterAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategories;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategoriesResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuItemCategoryFilterActivity extends BaseActivity {

    private TextView headerText,clearFilterText,applyFilterText;
    private RecyclerView recyclerView;
    private MenuItemCategoryFilterAdapter filterAdapter;
    /**
     * menuItemCategoryIds is the comma-separated id string sent back to the caller; null means no
     * category filter.
     */
    private String menuItemCategoryIds = null, menuItemCategoryIdsWithZeroItem = null;
    /**
     * Starts as the list passed in by the caller and is replaced by the adapter's selection on
     * apply; clearFilter and clearAllSelected empty it in place instead of replacing it.
     */
    private ArrayList<FreeToolsMenuItemCategories> selectedCategoryFilterList;
    /**
     * Menu item count shown on the synthetic Others entry; 0 when the caller passes none.
     */
    private int otherCategoryItemsCount;

    /**
     * Does nothing until a successful category response has created the adapter. Ids are joined
     * with commas, skipping the Others entry (-1). The comma is added before later entries are
     * checked, so a skipped entry at the end leaves a trailing comma, which the regex strips. For
     * example, ids 3, 7, -1 give "3,7," and then "3,7", while only -1 selected gives an empty
     * string. With an empty selection the previous menuItemCategoryIds is returned unchanged.
     */
    private void applyFilter(View v){
        if(filterAdapter!=null){
            StringBuilder stringBuilder = new StringBuilder();
            selectedCategoryFilterList = filterAdapter.getCategorySelectedList();
            if(selectedCategoryFilterList!=null && selectedCategoryFilterList.size()>0){
                for(int i=0; i<selectedCategoryFilterList.size(); i++){
                    if(selectedCategoryFilterList.get(i).getId()!=-1) {
                        stringBuilder.append(selectedCategoryFilterList.get(i).getId());
                        if (i != selectedCategoryFilterList.size() - 1) {
                            stringBuilder.append(",");
                        }
                    }
                }
                menuItemCategoryIds = stringBuilder.toString().replaceAll(",$","");
            }
            Intent intent = new Intent();
            intent.putExtra("menuItemCategoryIds",menuItemCategoryIds);
            intent.putParcelableArrayListExtra("selectedCategoryFilterList",selectedCategoryFilterList);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * Clears the adapter's selections, dims both buttons and resets the stored filter, so a later
     * back press returns null ids and the emptied (or null) list. The screen stays open.
     */
    private void clearFilter(View v){
        if(filterAdapter!=null){
            filterAdapter.clearAllFilters();
            disableButtons();
            menuItemCategoryIds = null;
            if(selectedCategoryFilterList!=null && selectedCategoryFilterList.size()>0){
                selectedCategoryFilterList.clear();
            }
        }
    }

    /**
     * Builds the extra Others chip. Id -1 is the marker that applyFilter and onCreate use to keep
     * it out of the id string.
     */
    private FreeToolsMenuItemCategories addOthersFilter(){
        FreeToolsMenuItemCategories categories = new FreeToolsMenuItemCategories();
        categories.setCategoryName(getFTString("others", R.string.others));
        categories.setId(-1);
        categories.setMenuItemCount(otherCategoryItemsCount);
        return categories;
    }

    private void findViews(){
        headerText = findViewById(R.id.header_text);
        recyclerView = findViewById(R.id.recycler_view);
        clearFilterText = findViewById(R.id.update_text);
        applyFilterText = findViewById(R.id.got_it_text);
    }

    /**
     * A wrapping row flexbox lays the category chips out left to right and moves them onto new
     * lines when a row is full.
     */
    private void initRecyclerView(){
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.FLEX_START);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void setLocalizationStrings(){
        headerText.setText(getFTString("select_one_or_more_category", R.string.select_one_or_more_category));
        clearFilterText.setText(getFTString("clear_filter_caps", R.string.clear_filter_caps));
        applyFilterText.setText(getFTString("design_apply_filter", R.string.design_apply_filter));
    }

    /**
     * Resets the stored selection the same way clearFilter does, but leaves the adapter and the
     * buttons untouched.
     */
    public void clearAllSelected(){
        menuItemCategoryIds = null;
        if(selectedCategoryFilterList!=null && selectedCategoryFilterList.size()>0){
            selectedCategoryFilterList.clear();
        }
    }

    /**
     * Dims both buttons to half opacity and makes them unclickable together, so neither
     * applyFilter nor clearFilter can be triggered.
     */
    public void disableButtons() {
        applyFilterText.setClickable(false);
        applyFilterText.setEnabled(false);
        applyFilterText.setAlpha(0.5f);
        clearFilterText.setClickable(false);
        clearFilterText.setEnabled(false);
        clearFilterText.setAlpha(0.5f);
    }

    public void enableButtons() {
        applyFilterText.setClickable(true);
        applyFilterText.setEnabled(true);
        applyFilterText.setAlpha(1);
        clearFilterText.setClickable(true);
        clearFilterText.setEnabled(true);
        clearFilterText.setAlpha(1);
    }

    /**
     * Requests the user's categories with menu item counts and shows a progress dialog until a
     * response or failure arrives. The adapter is created only on a successful, non-empty
     * response. On an empty list, an error status or a network failure, the adapter stays null and
     * the buttons are disabled.
     */
    public void getMenuItemCategories() {
        Call<FreeToolsMenuItemCategoriesResponse> call = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class)
                .getMenuItemCategoriesWithCount(preferences.getAccessToken(),
                        preferences.getUserID(),"menuItemCount");

        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));

        call.enqueue(new Callback<FreeToolsMenuItemCategoriesResponse>() {
            @Override
            public void onResponse(Call<FreeToolsMenuItemCategoriesResponse> call, Response<FreeToolsMenuItemCategoriesResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body()!=null &&
                        response.body().getData()!=null &&
                        response.body().getData().getCategories()!=null &&
                        response.body().getData().getCategories().size()>0) {
                    FoodyBuddyApplication.hideProgressDialog();

                    // Others is appended to the server list itself, so it always appears as the
                    // last chip.
                    response.body().getData().getCategories().add(addOthersFilter());

                    // Marks each category whose id matches one in the caller's selection,
                    // including Others when it was chosen earlier, so the adapter opens with
                    // earlier choices shown.
                    if(selectedCategoryFilterList!=null && selectedCategoryFilterList.size()>0){
                        for(int i=0; i<response.body().getData().getCategories().size(); i++){
                            for(int j=0; j<selectedCategoryFilterList.size(); j++){
                                if(response.body().getData().getCategories().get(i).getId().equals(selectedCategoryFilterList.get(j).getId())){
                                    response.body().getData().getCategories().get(i).setSelected(true);
                                }
                            }
                        }
                    }

                    filterAdapter = new MenuItemCategoryFilterAdapter(response.body().getData().getCategories(), MenuItemCategoryFilterActivity.this);
                    recyclerView.setAdapter(filterAdapter);

                } else {
                    disableButtons();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsMenuItemCategoriesResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error GET menuItemCategory: ", t.toString());
                Toast.makeText(MenuItemCategoryFilterActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                disableButtons();
            }
        });
    }

    /**
     * Closing always returns RESULT_OK, never RESULT_CANCELED, with the current id string and
     * list. Leaving without applying therefore reports the state loaded in onCreate, or the state
     * left by clear.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("menuItemCategoryIds",menuItemCategoryIds);
        intent.putParcelableArrayListExtra("selectedCategoryFilterList",selectedCategoryFilterList);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_item_category_filter);
        // Either extra may be missing; the list is then null and the count 0, and the screen
        // starts with both buttons disabled.
        selectedCategoryFilterList = getIntent().getParcelableArrayListExtra("selectedCategoryFilterList");
        otherCategoryItemsCount = getIntent().getIntExtra("otherCategoryItemsCount",0);
        findViews();
        initRecyclerView();
        setLocalizationStrings();
        setUpToolBar();
        setToolBarTitle(getFTString("filter_by_categories", R.string.filter_by_categories));
        changeBackIcon(R.drawable.close_icon);
        getMenuItemCategories();

        // Prefills menuItemCategoryIds from the passed-in selection with the same join-and-strip
        // rule as applyFilter, so going back without changes hands the same ids back.
        if(selectedCategoryFilterList!=null && selectedCategoryFilterList.size()>0){
            enableButtons();

            StringBuilder stringBuilder = new StringBuilder();

            for(int i=0; i<selectedCategoryFilterList.size(); i++){
                if(selectedCategoryFilterList.get(i).getId()!=-1){
                    stringBuilder.append(selectedCategoryFilterList.get(i).getId());
                    if(i!=selectedCategoryFilterList.size()-1){
                        stringBuilder.append(",");
                    }
                }
            }

            menuItemCategoryIds = stringBuilder.toString().replaceAll(",$","");

        } else {
            disableButtons();
        }

        applyFilterText.setOnClickListener((View v) -> applyFilter(v));
        clearFilterText.setOnClickListener((View v) -> clearFilter(v));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button, shown as a close icon, goes through onBackPressed and so
        // returns the same result.
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return false;
    }
}
