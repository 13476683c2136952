/*
 * Shows the signed-in user's menu item categories in a vertical list and lets them add a category
 * through a bottom sheet. onViewCreated binds the views, builds the sheet once, and then fetches
 * categories from the free-tools service. That response either fills the RecyclerView with a new
 * adapter or shows the empty layout. Saving a category posts it, re-fetches the list and switches
 * the sheet to its success view. The dataFound flag records whether the last outcome left
 * categories on screen, and the host activity or parent fragment is told to show or hide its own
 * add layout to match.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.activities.MenuItemListParentActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuItemListParentFragment;
import com.dortarel.chefbuddy.freetools.adapters.MenuItemCategoryListAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategories;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategoriesResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategoryCreateRequest;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every label comes from BaseActivity.getFTString with a string key and a resource fallback, so
 * the hosting activity must be a BaseActivity or the casts throw ClassCastException.
 */
public class MenuItemCategoryListFragment extends FoodyLandingFragment{
    private RecyclerView recyclerView;
    private Preferences preferences;
    private Navigator navigator;
    /**
     * Built once in initBottomSheet and reused for every opening; the fields from categoryLayout
     * to dismiss live inside its content view, not in the fragment layout.
     */
    private BottomSheetDialog dialog;
    private TextView learnMoreText;
    private TextView noDataText,addNewItemText;
    private RobotoMediumTextView header,categoryHeaderText;
    private RobotoMediumTextView saveCategory;
    private LinearLayout noDataLayout,categoryLayout;
    private LinearLayout addNewItem;
    private RobotoRegularEditText category;
    private LinearLayout successLayout;
    private RobotoMediumTextView successText,dismiss;
    /**
     * Starts true before any fetch. It becomes false when a fetch fails or returns no categories,
     * and true when categories load or when an add succeeds under a recognised host.
     */
    private boolean dataFound = true;
    /**
     * Replaced by a new adapter on every non-empty fetch rather than updated in place.
     */
    private MenuItemCategoryListAdapter categoryListAdapter;

    /**
     * The sheet closes only when validation fails, so empty input closes it and shows a toast. The typed
     * text stays until the sheet is next opened.
     */
    private void onSaveCategoryClick(View v){
        // Only length is checked, with no trim, so input of two spaces passes and is sent as the
        // category name.
        if(category.getText() != null && category.getText().length() > 0){
            addMenuItemCategories(category.getText()+"");
        }else{
            if(dialog != null){
                dialog.dismiss();
            }
            Toast.makeText(getActivity(),((BaseActivity)getActivity()).getFTString("enter_valid_category",R.string.enter_valid_category),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request wraps a single category whose selected flag is null. For example, typing
     * Desserts posts one category named Desserts for the stored user.
     */
    private void addMenuItemCategories(String categoryname) {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class);
        FreeToolsMenuItemCategoryCreateRequest request = new FreeToolsMenuItemCategoryCreateRequest();
        FreeToolsMenuItemCategories freeToolsMenuItemCategories = new FreeToolsMenuItemCategories();
        freeToolsMenuItemCategories.setCategoryName(categoryname);
        freeToolsMenuItemCategories.setSelected(null);
        request.setCategories(freeToolsMenuItemCategories);
        // Token and user ID come from preferences, which onViewCreated creates, so this must not
        // run before the view is created.
        Call<SuccessAndMessageResponseOnly> call = service.addMenuItemCategories(preferences.getAccessToken(), preferences.getUserID(), request);
        // Both callbacks hide this dialog as their first step, so it never stays on screen after
        // the call ends.
        FoodyBuddyApplication.showProgressDialog(((BaseActivity)getActivity()).getFTString("dialog_please_wait",R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // The callback can arrive after the fragment has detached, when getActivity
                // returns null; the toast is skipped then.
                if(getActivity() != null){
                    Toast.makeText(getActivity(),((BaseActivity)getActivity()).getFTString("toast_something_wrong",R.string.toast_something_wrong),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // On a non-2xx reply the sheet stays on its form with the typed text kept, so the
                // user can press save again.
                if(!response.isSuccessful()){
                    if(getActivity() != null){
                        Toast.makeText(getActivity(),((BaseActivity)getActivity()).getFTString("toast_something_wrong",R.string.toast_something_wrong),Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // The new category shows up through this fresh fetch of the server's list, not
                // through a local insert. The fetch shows its own progress dialog.
                getMenuItemCategories();
                // The host's add layout (MenuItemListParentActivity's or the parent fragment's) is
                // re-shown: the list's own add button stands in its empty state only. The failure
                // paths hide it through the parent fragment.
                if(getActivity() != null && getActivity() instanceof MenuItemListParentActivity){
                    ((MenuItemListParentActivity)getActivity()).showCategoryAddLayout();
                    dataFound = true;
                }else if(getParentFragment() instanceof MenuItemListParentFragment){
                    ((MenuItemListParentFragment)getParentFragment()).showCategoryAddLayout();
                    dataFound = true;
                }
                // The sheet stays open, now showing the success view, until its dismiss button is
                // tapped.
                successLayout.setVisibility(View.VISIBLE);
                categoryLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Bound to the success view's button. It only closes the sheet, because the list was already
     * refreshed after the save.
     */
    private void onDismissCategorySheetClick(View v){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    private void onAddNewItemClick(View v){
        showAddCategoryBottomSheet();
    }

    private void findViews(View view) {
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        noDataLayout = (LinearLayout)view.findViewById(R.id.no_data_layout);
        addNewItem = (LinearLayout)view.findViewById(R.id.addNewItem);
        addNewItemText = (TextView)view.findViewById(R.id.addNewItemText);
        learnMoreText = (TextView)view.findViewById(R.id.learn_more_text);
        noDataText = (TextView)view.findViewById(R.id.no_data_text);
        // Runs before onViewCreated checks getActivity, and it needs the activity for inflation
        // and labels.
        initBottomSheet();
    }

    private void onLearnMoreClick(View v){
        navigator.gotoFreeToolsFTUE(false,"MENU_ITEM_CATEGORY");
    }

    private void initBottomSheet() {
        // Inflated with no parent because the view becomes the dialog's content in setContentView
        // below.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_free_tools_create_menu_item_category, null);
        categoryLayout = (LinearLayout)contentView.findViewById(R.id.categoryLayout);
        header = (RobotoMediumTextView)contentView.findViewById(R.id.header);
        category = (RobotoRegularEditText)contentView.findViewById(R.id.category);
        saveCategory = (RobotoMediumTextView)contentView.findViewById(R.id.saveCategory);
        categoryHeaderText = (RobotoMediumTextView)contentView.findViewById(R.id.category_name_header_text);

        successText = (RobotoMediumTextView)contentView.findViewById(R.id.success_text);
        successLayout = (LinearLayout)contentView.findViewById(R.id.successLayout);
        dismiss = (RobotoMediumTextView)contentView.findViewById(R.id.dismiss);


        header.setText(((BaseActivity)getActivity()).getFTString("add_a_menu_category",R.string.add_a_menu_category));
        categoryHeaderText.setText(((BaseActivity)getActivity()).getFTString("enter_your_category_name",R.string.enter_your_category_name));
        category.setHint(((BaseActivity)getActivity()).getFTString("e_g_desserts",R.string.e_g_desserts));
        saveCategory.setText(((BaseActivity)getActivity()).getFTString("save_caps",R.string.save_caps));
        successText.setText(((BaseActivity)getActivity()).getFTString("category_created_successfully",R.string.category_created_successfully));
        dismiss.setText(((BaseActivity)getActivity()).getFTString("okay",R.string.okay));

        category.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The alpha change is only visual and the button stays clickable, so
                // onSaveCategoryClick does the real check. Clearing the text in
                // showAddCategoryBottomSheet fires this watcher and drops the alpha to 0.4.
                if(s != null && s.length() > 0){
                    saveCategory.setAlpha(1.0f);
                }else{
                    saveCategory.setAlpha(0.4f);
                }
            }
        });
        saveCategory.setOnClickListener(v -> onSaveCategoryClick(v));
        dismiss.setOnClickListener(v -> onDismissCategorySheetClick(v));
        // The dialog is tied to the activity context, so it belongs to the current host.
        dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(contentView);
    }
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.menu_item_category_list_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews must come first because it assigns recyclerView, which initRecyclerView then
        // configures.
        findViews(view);
        initRecyclerView();
        // preferences and navigator are created only here, and getMenuItemCategories and
        // onLearnMoreClick both depend on them.
        if(getActivity() != null){
            setLocalizationStaticLabels();
            preferences = new Preferences(getActivity());
            navigator = new Navigator(getActivity());
            getMenuItemCategories();
        }
        addNewItem.setOnClickListener(v -> onAddNewItemClick(v));
        learnMoreText.setOnClickListener(v -> onLearnMoreClick(v));
    }

    private void initRecyclerView() {
        // Vertical and not reversed, so categories appear top to bottom in the order the server
        // returns.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void setLocalizationStaticLabels() {
        noDataText.setText(((BaseActivity)getActivity()).getFTString("you_do_not_have_any_categories",R.string.you_do_not_have_any_categories));
        addNewItemText.setText(((BaseActivity)getActivity()).getFTString("add_new_category",R.string.add_new_category));
        learnMoreText.setText(((BaseActivity)getActivity()).getFTString("learn_more_about_categories",R.string.learn_more_about_categories));
    }

    /**
     * This and the other empty overrides satisfy the landing-fragment contract; only callService
     * does any work in this fragment.
     */
    @Override
    public void updateFollowersCount(String type, String hubId) {

    }

    @Override
    public void hubSelected(int position) {

    }

    @Override
    public void callService(int tabPosition) {
        // The tab position is ignored, and any call refreshes the whole category list.
        getMenuItemCategories();
    }

    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {

    }

    @Override
    public void resetDataInAdapters() {

    }

    @Override
    public void dishDataChanged(Dish dish, int pos, boolean isDeleted) {

    }

    /**
     * Needs preferences to be set by onViewCreated. Each call shows a progress dialog and replaces
     * the list or shows the empty layout.
     */
    public void getMenuItemCategories() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class);
        // The third argument is passed to the service as the fixed string it is.
        Call<FreeToolsMenuItemCategoriesResponse> call = service.getMenuItemCategoriesWithCount(preferences.getAccessToken(),preferences.getUserID(),"menuItemCount");
        FoodyBuddyApplication.showProgressDialog(((BaseActivity)getActivity()).getFTString("dialog_please_wait",R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsMenuItemCategoriesResponse>() {
            @Override
            public void onResponse(Call<FreeToolsMenuItemCategoriesResponse> call, Response<FreeToolsMenuItemCategoriesResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Every link of the chain must be non-null and the list non-empty. A 200 reply
                // with an empty category list takes the else branch like a failure, with dataFound
                // set to false, but with no toast.
                if(response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getCategories() != null && response.body().getData().getCategories().size() > 0){
                    FoodyBuddyApplication.hideProgressDialog();
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    // The adapter is built over the response's own list and the activity context.
                    categoryListAdapter = new MenuItemCategoryListAdapter(response.body().getData().getCategories(),getActivity());
                    recyclerView.setAdapter(categoryListAdapter);
                    dataFound = true;
                }else{
                    recyclerView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    dataFound = false;
                    // The cast throws when the parent is not a MenuItemListParentFragment, and
                    // calling through a null parent throws too. Both are caught, so an activity
                    // host is not told to hide its add layout here.
                    try {
                        ((MenuItemListParentFragment)getParentFragment()).hideCategoryAddLayout();
                    }catch (Exception e){

                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsMenuItemCategoriesResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                recyclerView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                dataFound = false;
                try {
                    ((MenuItemListParentFragment)getParentFragment()).hideCategoryAddLayout();
                }catch (Exception e){

                }
                // Only a transport failure shows this toast; an empty result just shows the empty
                // layout.
                if(getActivity() != null){
                    Toast.makeText(getActivity(),((BaseActivity)getActivity()).getFTString("toast_something_wrong",R.string.toast_something_wrong),Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Reflects the last fetch or add outcome, not a live count of the adapter's items.
     */
    public boolean isDataFound() {
        return dataFound;
    }

    /**
     * Any value set here is overwritten by the next fetch or successful add.
     */
    public void setDataFound(boolean dataFound) {
        this.dataFound = dataFound;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list refreshes only when both the OK result and the request code match; a cancelled
        // return leaves it unchanged.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == Constants.MENU_ITEM_LIST_IN_CATEGORY){
                getMenuItemCategories();
            }

        }
    }

    /**
     * Does nothing while dialog is null, that is before initBottomSheet has run. Each opening
     * resets the sheet to its form and clears the previous text.
     */
    public void showAddCategoryBottomSheet() {
        if(dialog != null){
            dialog.show();
            // Without this swap, a sheet last closed on its success view would reopen showing the
            // success message instead of the form.
            successLayout.setVisibility(View.GONE);
            categoryLayout.setVisibility(View.VISIBLE);
            category.setText("");
        }
    }
}
