/*
 * Lets the user pick a menu-item category for a menu item passed in the intent, then sends that
 * item to the server under the chosen category. onCreate binds the views, sets the localized
 * labels and starts loading the user's categories. The loaded categories fill a searchable list
 * whose adapter reports each selection back through selectionToggle, which stores the choice and
 * dims or lights the proceed button. A bottom sheet, built once, creates new categories, and each
 * creation reloads the list. Proceed either opens that sheet, when no categories loaded, or sends
 * the update, which ends the activity with RESULT_OK on success.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsMenuItemCategoriesAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemSelectionChangeListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategories;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategoriesResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategoryCreateRequest;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FreeToolsAddItemToCategoryActivity extends BaseActivity implements FreeToolsMenuItemSelectionChangeListener {
    /**
     * Category currently chosen in the list. It is set and cleared only by selectionToggle;
     * updateNewMenuItem reads its id, and proceed will not send anything while it is null.
     */
    private FreeToolsMenuItemCategories freeToolsMenuItemCategories;
    private Toolbar foodyBuddyToolbar;
    private LinearLayout searchTopBarLayout;
    private ImageView closeIcon;
    private AppCompatEditText searchAll;
    private TextView cancelText;
    private LinearLayout titleBarLayout;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private LinearLayout resultsLayout;
    private LinearLayout searchLayout;
    private EditText searchEditTextView;
    private RobotoMediumTextView addManually;
    private RecyclerView itemList;
    private LinearLayout noResultsLayout;
    private ImageView sadSmiley;
    private RobotoRegularTextView didNotFindHubTextView;
    private RobotoMediumTextView addNow;
    private Button proceed;
    private FreeToolsMenuItemCategoriesAdapter freeToolsMenuItemCategoriesAdapter;
    /**
     * Bottom sheet that holds both the create-category form and its success view; the click
     * handlers switch which of the two layouts is visible.
     */
    private BottomSheetDialog dialog;
    private LinearLayout categoryLayout;
    private RobotoMediumTextView header;
    private RobotoRegularEditText category;
    private RobotoMediumTextView saveCategory;
    private RobotoMediumTextView categoryHeaderText;
    private RobotoMediumTextView successText;
    private LinearLayout successLayout;
    private RobotoMediumTextView dismiss;
    /**
     * True when the last category load failed or returned no categories; in that state the proceed
     * button opens the create-category sheet instead of sending the update.
     */
    private Boolean noResults = false;
    /**
     * Menu item read from the intent; updateNewMenuItem edits this object in place before wrapping
     * it in the request.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;
    /**
     * Server id of the menu item, cached on the first update attempt so that a retry still has it
     * after the request data's own id was cleared.
     */
    private String freeToolsMenuItemId;
    /**
     * Full, unfiltered list from the last successful load; the search watcher always filters from
     * this list, so narrowing a query never loses categories. It starts empty, so searching does
     * nothing before data arrives.
     */
    private ArrayList<FreeToolsMenuItemCategories> freeToolsMenuItemCategoriesArrayList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_add_item_to_category_activity);
        findViews();
        setLocalizationStaticLabels();
        // Loading starts before the intent is checked, so the request is queued even when the
        // activity then finishes for lack of an item.
        getMenuItemCategories();
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("FreeToolsMenuItem")) {
                freeToolsPostMenuItemRequestData = getIntent().getParcelableExtra("FreeToolsMenuItem");
            }
        }
        // Without an item to update there is nothing to save, so the screen closes at once.
        if (freeToolsPostMenuItemRequestData == null) {
            finish();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Each opening resets the sheet to its form view with an empty field, because an earlier save
     * may have left the success view showing or old text in the field.
     */
    private void onAddManuallyClick(View v) {
        if (dialog != null) {
            dialog.show();
            successLayout.setVisibility(View.GONE);
            categoryLayout.setVisibility(View.VISIBLE);
            category.setText("");
        }
    }

    /**
     * Same flow as the add-manually link, reached from the empty-state layout instead.
     */
    private void onAddNowClick(View v) {
        if (dialog != null) {
            dialog.show();
            successLayout.setVisibility(View.GONE);
            categoryLayout.setVisibility(View.VISIBLE);
            category.setText("");
        }
    }

    /**
     * With no categories loaded there is nothing to select, so proceed opens the create sheet;
     * otherwise it sends the update only once a category has been chosen.
     */
    private void onProceedClick(View v) {
        if (noResults) {
            if (dialog != null) {
                dialog.show();
                successLayout.setVisibility(View.GONE);
                categoryLayout.setVisibility(View.VISIBLE);
                category.setText("");
            }
        } else {
            if (freeToolsMenuItemCategories != null) {
                updateNewMenuItem();
            } else {
                Toast.makeText(this, getFTString("select_category", R.string.select_category), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void onSaveCategoryClick(View view) {
        if (dialog != null) {
            // The sheet closes only for an empty name, which leaves the sheet closed and only
            // shows a toast.
            if (category.getText() == null || category.getText().length() == 0) {
                dialog.dismiss();
            }
        }
        // The name is sent as typed, without trimming, so a name made only of spaces passes this
        // check; appending "" turns the Editable into a String.
        if (category.getText() != null && category.getText().length() > 0) {
            addMenuItemCategories(category.getText() + "");
        } else {
            Toast.makeText(this, getFTString("enter_valid_category", R.string.enter_valid_category), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the sheet from the OK button on its success view.
     */
    private void onDismissClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Binds the views, wires the click handlers and the search watcher, creates the adapter and
     * then builds the bottom sheet. The adapter is attached to the list only later, in
     * getMenuItemCategories, once categories arrive.
     */
    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        searchTopBarLayout = findViewById(R.id.searchTopBarLayout);
        closeIcon = findViewById(R.id.close_icon);
        searchAll = findViewById(R.id.searchAll);
        cancelText = findViewById(R.id.cancel_text);
        titleBarLayout = findViewById(R.id.titleBarLayout);
        back = findViewById(R.id.back);
        back.setOnClickListener(this::onBackClick);
        toolbarTitle = findViewById(R.id.toolbar_title);
        resultsLayout = findViewById(R.id.resultsLayout);
        searchLayout = findViewById(R.id.searchLayout);
        searchEditTextView = findViewById(R.id.searchEditTextView);
        addManually = findViewById(R.id.addManually);
        itemList = findViewById(R.id.itemList);
        noResultsLayout = findViewById(R.id.noResultsLayout);
        sadSmiley = findViewById(R.id.sadSmiley);
        didNotFindHubTextView = findViewById(R.id.didNotFindHubTextView);
        addNow = findViewById(R.id.addNow);
        proceed = findViewById(R.id.proceed);
        searchEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering does nothing until at least one category has been loaded.
                if (freeToolsMenuItemCategoriesArrayList != null && freeToolsMenuItemCategoriesArrayList.size() > 0) {
                    ArrayList<FreeToolsMenuItemCategories> searchFTArrayListNews = new ArrayList<>();
                    if (s != null && s.length() > 0) {
                        for (FreeToolsMenuItemCategories freeToolsMenuItemCategories : freeToolsMenuItemCategoriesArrayList) {
                            // Case-insensitive substring match: typing "des" keeps "Desserts" and
                            // "Iced Desserts" but drops "Mains". Each category needs a non-null
                            // name here, or toLowerCase throws.
                            if (freeToolsMenuItemCategories.getCategoryName().toLowerCase().contains(s.toString().toLowerCase())) {
                                searchFTArrayListNews.add(freeToolsMenuItemCategories);
                            }

                        }
                        if (freeToolsMenuItemCategoriesAdapter != null) {
                            freeToolsMenuItemCategoriesAdapter.clear();
                            freeToolsMenuItemCategoriesAdapter.addAll(searchFTArrayListNews);
                        }
                    } else {
                        if (freeToolsMenuItemCategoriesAdapter != null) {
                            freeToolsMenuItemCategoriesAdapter.clear();
                            freeToolsMenuItemCategoriesAdapter.addAll(freeToolsMenuItemCategoriesArrayList);
                        }
                    }
                }

            }
        });
        addManually.setOnClickListener(this::onAddManuallyClick);
        addNow.setOnClickListener(this::onAddNowClick);
        // The activity is passed twice, as the context and as the selection listener whose
        // selectionToggle the adapter calls.
        freeToolsMenuItemCategoriesAdapter = new FreeToolsMenuItemCategoriesAdapter(this, this);
        itemList.setLayoutManager(new LinearLayoutManager(this));
        proceed.setOnClickListener(this::onProceedClick);
        initBottomSheet();
    }

    /**
     * Posts one new category with the given name and no selected flag. After any server response
     * the list is reloaded, so it shows the server's current categories, including the new one.
     */
    private void addMenuItemCategories(String categoryName) {
        FreeToolsService apiService = NodeTSApiClient.getFreeToolsClient(mContext).create(FreeToolsService.class);
        FreeToolsMenuItemCategoryCreateRequest freeToolsMenuItemCategoryCreateRequest = new FreeToolsMenuItemCategoryCreateRequest();
        FreeToolsMenuItemCategories freeToolsMenuItemCategories = new FreeToolsMenuItemCategories();
        freeToolsMenuItemCategories.setCategoryName(categoryName);
        freeToolsMenuItemCategories.setSelected(null);
        freeToolsMenuItemCategoryCreateRequest.setCategories(freeToolsMenuItemCategories);
        Call<SuccessAndMessageResponseOnly> call = apiService.addMenuItemCategories(preferences.getAccessToken(), preferences.getUserID(), freeToolsMenuItemCategoryCreateRequest);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // The reload also runs on an error response, and it shows its own progress dialog
                // while it loads; it does not run when the call itself fails.
                getMenuItemCategories();
                // On success the sheet switches to its success view. dismiss closes it.
                if (response.isSuccessful()) {
                    successLayout.setVisibility(View.VISIBLE);
                    categoryLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the user's categories with the stored access token and user id, then shows either
     * the list or the empty-state layout, and sets noResults to match.
     */
    private void getMenuItemCategories() {
        FreeToolsService apiService = NodeTSApiClient.getFreeToolsClient(mContext).create(FreeToolsService.class);
        Call<FreeToolsMenuItemCategoriesResponse> call = apiService.getMenuItemCategories(preferences.getAccessToken(), preferences.getUserID());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsMenuItemCategoriesResponse>() {
            @Override
            public void onResponse(Call<FreeToolsMenuItemCategoriesResponse> call, Response<FreeToolsMenuItemCategoriesResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // An empty list is treated like a missing body: a successful response with zero
                // categories sets noResults to true and shows the empty state, so proceed will
                // open the create sheet.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getCategories() != null && response.body().getData().getCategories().size() > 0) {
                    // The field is replaced rather than filled, so the search watcher filters the
                    // newly loaded data.
                    freeToolsMenuItemCategoriesArrayList = response.body().getData().getCategories();
                    noResults = false;
                    noResultsLayout.setVisibility(View.GONE);
                    resultsLayout.setVisibility(View.VISIBLE);
                    if (freeToolsMenuItemCategoriesAdapter != null) {
                        freeToolsMenuItemCategoriesAdapter.clear();
                        freeToolsMenuItemCategoriesAdapter.addAll(freeToolsMenuItemCategoriesArrayList);
                    }
                    // Setting the adapter on every successful load is what first attaches it to
                    // the list.
                    itemList.setAdapter(freeToolsMenuItemCategoriesAdapter);
                } else {
                    noResults = true;
                    noResultsLayout.setVisibility(View.VISIBLE);
                    resultsLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsMenuItemCategoriesResponse> call, Throwable t) {
                // A failed call also switches to the empty state, so the user can still create a
                // category, and shows a toast.
                FoodyBuddyApplication.hideProgressDialog();
                noResults = true;
                noResultsLayout.setVisibility(View.VISIBLE);
                resultsLayout.setVisibility(View.GONE);
                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inflates the sheet layout once, with no parent. The fields point into this view, so the
     * click handlers can toggle its form and success layouts later.
     */
    private void initBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_create_menu_item_category, null);
        categoryLayout = view.findViewById(R.id.categoryLayout);
        header = view.findViewById(R.id.header);
        category = view.findViewById(R.id.category);
        saveCategory = view.findViewById(R.id.saveCategory);
        categoryHeaderText = view.findViewById(R.id.category_name_header_text);
        successText = view.findViewById(R.id.success_text);
        successLayout = view.findViewById(R.id.successLayout);
        dismiss = view.findViewById(R.id.dismiss);
        // The sheet's labels are localized here, separately from setLocalizationStaticLabels,
        // because these views exist only in the inflated sheet.
        header.setText(getFTString("add_a_menu_category", R.string.add_a_menu_category));
        categoryHeaderText.setText(getFTString("enter_your_category_name", R.string.enter_your_category_name));
        category.setHint(getFTString("e_g_desserts", R.string.e_g_desserts));
        saveCategory.setText(getFTString("save_caps", R.string.save_caps));
        successText.setText(getFTString("category_created_successfully", R.string.category_created_successfully));
        dismiss.setText(getFTString("okay", R.string.okay));
        category.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The save button is only dimmed to 40% when the field is empty and stays
                // clickable; onSaveCategoryClick does the actual check.
                if (s != null && s.length() > 0) {
                    saveCategory.setAlpha(1f);
                } else {
                    saveCategory.setAlpha(0.4f);
                }
            }
        });
        saveCategory.setOnClickListener(this::onSaveCategoryClick);
        dismiss.setOnClickListener(this::onDismissClick);
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
    }

    /**
     * Each label comes from getFTString with a key and a fallback resource id. It must run after
     * findViews, because it writes to the views bound there.
     */
    private void setLocalizationStaticLabels() {
        toolbarTitle.setText(getFTString("menu_categories", R.string.menu_categories));
        searchEditTextView.setHint(getFTString("search_categories", R.string.search_categories));
        addManually.setText(getFTString("add_new_category", R.string.add_new_category));
        didNotFindHubTextView.setText(getFTString("you_have_not_added_any_categories", R.string.you_have_not_added_any_categories));
        addNow.setText(getFTString("add_category_now", R.string.add_category_now));
        proceed.setText(getFTString("save_in_selected_category", R.string.save_in_selected_category));
        cancelText.setText(getFTString("clear", R.string.clear));
    }

    /**
     * Precondition: a category is selected, which onProceedClick checks before calling. Sends the
     * menu item with the chosen category's id, using the item id in the request path.
     */
    private void updateNewMenuItem() {
        Retrofit retrofitInstance = NodeTSApiClient.getFreeToolsClient(this);
        FreeToolsService service = retrofitInstance.create(FreeToolsService.class);
        // The id is read once and kept, because setId(null) below clears it. With "" + x, a
        // null id would become the text "null".
        if (freeToolsMenuItemId == null) {
            freeToolsMenuItemId = "" + freeToolsPostMenuItemRequestData.getId();
        }
        // The id, image URL and category object are cleared from the body, and only the selected
        // category's id is set; the item is identified by the cached id passed separately.
        freeToolsPostMenuItemRequestData.setId(null);
        freeToolsPostMenuItemRequestData.setImageUrl(null);
        freeToolsPostMenuItemRequestData.setCategory(null);
        freeToolsPostMenuItemRequestData.setMenuItemCategoryId(freeToolsMenuItemCategories.getId());
        FreeToolsPostMenuItemRequestObject freeToolsPostMenuItemRequestObject = new FreeToolsPostMenuItemRequestObject(freeToolsPostMenuItemRequestData);
        // The access token and user id are read from new Preferences instances rather than the
        // shared preferences field used by the other calls.
        Call<SuccessAndMessageResponseOnly> call = service.putMenuItem(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), freeToolsMenuItemId, freeToolsPostMenuItemRequestObject);
        // Logs the full request URL, which includes the menu item id.
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // A local, cancelable progress dialog is used here instead of the application-wide one
        // that the category calls use.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                // Success also needs a body: a 2xx reply with no body shows the error toast and
                // keeps the screen open.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // The caller learns of the saved change through RESULT_OK before the activity
                    // closes.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(FreeToolsAddItemToCategoryActivity.this, getFTString("menu_add_error", R.string.menu_add_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(FreeToolsAddItemToCategoryActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Adapter callback. A null or non-category argument counts as deselection, which clears the
     * choice and dims proceed to 40%; a category lights the button fully.
     */
    @Override
    public void selectionToggle(Object object) {
        if (object != null && object instanceof FreeToolsMenuItemCategories) {
            freeToolsMenuItemCategories = (FreeToolsMenuItemCategories) object;
            proceed.setAlpha(1f);
        } else {
            freeToolsMenuItemCategories = null;
            proceed.setAlpha(0.4f);
        }
    }
}
