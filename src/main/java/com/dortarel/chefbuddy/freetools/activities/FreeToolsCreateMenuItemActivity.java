/*
 * Lets the user create a new menu item or edit an existing one, then sends it to the free-tools
 * server through Retrofit. onCreate first reads an optional item and an isSaved flag from the
 * launching intent. findViews then wires the listeners and, for an existing item, pre-fills the
 * form, and the static labels are localized last. Each edit to name, price, category or veg choice
 * reruns checkAllFields to dim or brighten the submit button. Pressing it validates again, with
 * toasts, and either posts a new item or puts the changed one; the outcome returns to the caller
 * through setResult.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.operations.FilterDishTypeOperations;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsDishCategoryAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FilterDishType;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPostMenuItemResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.interfaces.DishTypeClickListener;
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

/**
 * Acts as the click listener for the submit button and the category row, and as the
 * DishTypeClickListener that the category bottom-sheet adapter calls back when a category is
 * tapped.
 */
public class FreeToolsCreateMenuItemActivity extends BaseActivity implements View.OnClickListener, DishTypeClickListener {
    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private RobotoRegularEditText menuItemName;
    private RobotoRegularTextView menuItemDescCharCount;
    private RobotoRegularTextView addDishDescInfoText;
    private RobotoBoldTextView headerText;
    private RobotoMediumTextView itemHeaderText;
    private RobotoMediumTextView priceHeaderText;
    private RobotoMediumTextView typeHeaderText;
    private RobotoMediumTextView describeMoreHeaderText;
    private RobotoRegularEditText menuItemPrice;
    private RobotoRegularEditText menuItemDesc;
    private LinearLayout menuItemCategoryLL;
    private RobotoRegularTextView menuItemCategory;
    private LinearLayout bottomView;
    private View buttonDivider;
    private Button addToMenu;
    private RobotoMediumTextView addMenuItemDesc;
    private RobotoMediumTextView veg;
    private RobotoMediumTextView nonVeg;
    private LinearLayout descriptionLayout;
    /**
     * Holds the item passed in through the intent, or the item returned by the server after a
     * successful post. Being non-null decides that submit sends an update and that back returns
     * the item as a result.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItem;

    /**
     * Tracks whether the description section is shown. It only drives visibility, because the
     * description text is sent in every request.
     */
    private Boolean addMenuItemDescToggle = false;
    /**
     * Sent as the veg flag in each request. It defaults to true, but a new item still fails
     * validation until veg or non-veg is tapped, because menuItemDishTypeStr starts as null.
     */
    private Boolean isVeg = true;
    /**
     * Defaults to true and is replaced by the "isSaved" intent extra when present; it is passed
     * unchanged into both the post and the put request data.
     */
    private Boolean isSaved = true;

    private BottomSheetDialog filterDishTypeBottomSheet;
    private BottomSheetDialog dishTypeBottomSheet;

    private String menuItemCategoryStr = null;
    /**
     * String id of the chosen category, parsed into the integer meal type when a request is built;
     * it stays null until a category is chosen or pre-filled.
     */
    private String menuItemCategoryId = null;
    /**
     * Set to "VEG" or "NON-VEG" only by the radio handlers or the pre-fill; checkAllFields only
     * tests that it is non-empty.
     */
    private String menuItemDishTypeStr = null;

    /**
     * Marks veg as chosen by swapping the radio drawables, then rechecks the form so the submit
     * button can brighten once the name and price are also filled.
     */
    private void selectVeg(View view) {
        menuItemDishTypeStr = "VEG";
        isVeg = true;
        nonVeg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_unchecked, 0, 0, 0);
        veg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_checked, 0, 0, 0);
        checkAllFields(false);
    }

    /**
     * Mirror of selectVeg for the non-veg choice; both handlers must keep menuItemDishTypeStr and
     * isVeg in step, because validation reads one and the request sends the other.
     */
    private void selectNonVeg(View view) {
        nonVeg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_checked, 0, 0, 0);
        veg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_unchecked, 0, 0, 0);
        menuItemDishTypeStr = "NON-VEG";
        isVeg = false;
        checkAllFields(false);
    }

    /**
     * Flips the toggle first and then sets visibility and the checkbox drawable from its new
     * value. Starting from false, the first tap shows the section and the second hides it.
     */
    private void toggleDescription(View view) {
        addMenuItemDescToggle = !addMenuItemDescToggle;
        if (addMenuItemDescToggle) {
            descriptionLayout.setVisibility(View.VISIBLE);
            addMenuItemDesc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
        } else {
            addMenuItemDesc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
            descriptionLayout.setVisibility(View.GONE);
        }
    }

    private void closeScreen(View view) {
        finish();
    }

    /**
     * Checks name, then price, then dish type, and stops at the first empty one, so with showError
     * only one toast appears. Example: name "Dal" and an empty price gives the price toast and
     * false. The category is not checked here, and since mealType falls back to 1 a request can be
     * sent without one.
     */
    private Boolean checkAllFields(Boolean showError) {
        boolean result = false;

        if (TextUtils.isEmpty(menuItemName.getText().toString())) {
            if (showError)
                Toast.makeText(this, getFTString("enter_menu_item_name", R.string.enter_menu_item_name), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(menuItemPrice.getText().toString())) {
            if (showError)
                Toast.makeText(this, getFTString("enter_menu_item_price", R.string.enter_menu_item_price), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(menuItemDishTypeStr)) {
            if (showError)
                Toast.makeText(this, getFTString("enter_menu_item_type", R.string.enter_menu_item_type), Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }

        // The button is only dimmed to 0.4 alpha, never disabled, so onClick must call this again
        // before sending.
        if (result) {
            addToMenu.setAlpha(1.0f);
        } else {
            addToMenu.setAlpha(0.4f);
        }

        return result;
    }

    /**
     * Builds a new bottom sheet on every call from the category layout, using the dish types read
     * from the local database. The adapter gets this activity as its listener, so a tap lands in
     * onDishTypeSelected, which dismisses the sheet kept in the field.
     */
    private void displayFilterDishTypeBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_food_category_selection, null);
        TextView headerTextView = view.findViewById(R.id.header_text);
        RecyclerView categoriesView = view.findViewById(R.id.categories);
        headerTextView.setText(getFTString("select_category_caps", R.string.select_category_caps));
        categoriesView.setLayoutManager(new LinearLayoutManager(FreeToolsCreateMenuItemActivity.this));
        ArrayList<FilterDishType> dishTypes = new FilterDishTypeOperations(this).fetchDishTypesAvailable();
        FreeToolsDishCategoryAdapter dishCategoryAdapter = new FreeToolsDishCategoryAdapter(dishTypes, this);
        categoriesView.setAdapter(dishCategoryAdapter);
        filterDishTypeBottomSheet = new BottomSheetDialog(this);
        filterDishTypeBottomSheet.setContentView(view);
        filterDishTypeBottomSheet.show();
    }

    /**
     * Must run after setContentView and after the intent extras are read, because it looks up the
     * views and pre-fills them from freeToolsPostMenuItem.
     */
    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        menuItemName = findViewById(R.id.menuItemName);
        menuItemPrice = findViewById(R.id.menuItemPrice);
        menuItemDesc = findViewById(R.id.menuItemDesc);
        menuItemDescCharCount = findViewById(R.id.menuItemDescCharCount);
        menuItemCategoryLL = findViewById(R.id.menuItemCategoryLL);
        menuItemCategory = findViewById(R.id.menuItemCategory);
        bottomView = findViewById(R.id.bottom_view);
        buttonDivider = findViewById(R.id.button_divider);
        addToMenu = findViewById(R.id.addToMenu);
        addMenuItemDesc = findViewById(R.id.addMenuItemDesc);
        veg = findViewById(R.id.veg);
        nonVeg = findViewById(R.id.nonVeg);
        descriptionLayout = findViewById(R.id.descriptionLayout);
        headerText = findViewById(R.id.header_text);
        itemHeaderText = findViewById(R.id.item_header_text);
        priceHeaderText = findViewById(R.id.price_header_text);
        typeHeaderText = findViewById(R.id.type_header_text);
        describeMoreHeaderText = findViewById(R.id.describe_more_header_text);
        addDishDescInfoText = findViewById(R.id.add_dish_desc_info_text);

        // Method references keep the radio, description-toggle and back handlers separate. Submit
        // and the category row share onClick and are told apart there by view identity.
        veg.setOnClickListener(FreeToolsCreateMenuItemActivity.this::selectVeg);
        nonVeg.setOnClickListener(FreeToolsCreateMenuItemActivity.this::selectNonVeg);
        addMenuItemDesc.setOnClickListener(FreeToolsCreateMenuItemActivity.this::toggleDescription);
        addToMenu.setOnClickListener(this);
        back.setOnClickListener(FreeToolsCreateMenuItemActivity.this::closeScreen);
        menuItemCategoryLL.setOnClickListener(this);

        // The name, price and category watchers all recheck the form with no toasts after each
        // edit; only afterTextChanged does any work.
        menuItemName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkAllFields(false);
            }
        });

        menuItemPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkAllFields(false);
            }
        });

        // Fires when onDishTypeSelected or the pre-fill sets the category text, although
        // checkAllFields does not read the category.
        menuItemCategory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkAllFields(false);
            }
        });

        menuItemDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the counter in step and caps the text at 200 characters. Pasting 230
                // characters shows a toast and sets the first 200. That setText fires this watcher
                // again with length 200, which writes "200/200".
                if (editable != null && editable.length() > 0) {
                    if (editable.length() <= 200) {
                        menuItemDescCharCount.setText(editable.length() + "/200");
                    } else {
                        Toast.makeText(FreeToolsCreateMenuItemActivity.this, getFTString("desc_less_than", R.string.desc_less_than), Toast.LENGTH_SHORT).show();
                        try {
                            menuItemDesc.setText(editable.toString().substring(0, 200));
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // An empty or null editable resets the counter, which also covers clearing the
                    // field.
                    menuItemDescCharCount.setText("0/200");
                }
            }
        });

        CustomLog.e("Alex >>>", "freeToolsPostMenuItem != null : " + (freeToolsPostMenuItem != null));
        // Pre-fills only for an item with a positive id, and the pre-fill runs after the watchers
        // are attached, so setting the name and price also reruns validation. onClick, however,
        // chooses the update path for any non-null item.
        if (freeToolsPostMenuItem != null && freeToolsPostMenuItem.getId() > 0) {
            menuItemName.setText(freeToolsPostMenuItem.getName());
            // Concatenating with "" turns the numeric price into text for the field.
            menuItemPrice.setText("" + freeToolsPostMenuItem.getPrice());
            if (freeToolsPostMenuItem.getDescription() != null && freeToolsPostMenuItem.getDescription().length() > 0) {
                menuItemDesc.setText(freeToolsPostMenuItem.getDescription());
            }
            // Repeats the radio state changes of selectVeg and selectNonVeg without their trailing
            // checkAllFields call; validation has already run through the name and price watchers.
            if (freeToolsPostMenuItem.getVeg()) {
                menuItemDishTypeStr = "VEG";
                isVeg = true;
                nonVeg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_unchecked, 0, 0, 0);
                veg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_checked, 0, 0, 0);
            } else {
                nonVeg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_checked, 0, 0, 0);
                veg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_unchecked, 0, 0, 0);
                menuItemDishTypeStr = "NON-VEG";
                isVeg = false;
            }
            // Looks up the stored meal type id in the local category table. A missing row, or any
            // exception, leaves the category row unchanged and the category id null.
            try {
                FilterDishType dishType = new FilterDishTypeOperations(this).fetchCategory("" + freeToolsPostMenuItem.getMealTypeId());
                if (dishType != null) {
                    menuItemCategoryStr = dishType.getCategory();
                    menuItemCategoryId = dishType.getId();
                    menuItemCategory.setText(dishType.getCategory());
                    // The themed getColor overload exists from API 23 (M); older devices use the
                    // single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        menuItemCategory.setTextColor(getResources().getColor(R.color.profile_font, null));
                    } else {
                        menuItemCategory.setTextColor(getResources().getColor(R.color.profile_font));
                    }
                }
            } catch (Exception ignored) {
            }
            // Changes the submit label for editing; setLocalizationStaticLabels runs later and
            // skips its label for such items, so this text stays.
            addToMenu.setText(getFTString("update_menu_item", R.string.update_menu_item));
        }
    }

    /**
     * Builds the request from the current form and posts it, showing a spinner until Retrofit's
     * callback runs. On a success carrying a menu item, it stores that item and leaves through
     * onBackPressed, which hands the item back to the caller.
     */
    private void postNewMenuItem() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        Float price;
        try {
            // The price field is not empty here, because validation passed, but text that does not
            // parse, such as "12.5.3", is sent as -1.
            price = Float.valueOf(menuItemPrice.getText().toString());
        } catch (Exception e) {
            price = -1f;
        }
        Integer mealType;
        try {
            // A null category id makes Integer.valueOf throw NumberFormatException, so an item
            // with no chosen category is sent with meal type 1.
            mealType = Integer.valueOf(menuItemCategoryId);
        } catch (Exception e) {
            mealType = 1;
        }
        FreeToolsPostMenuItemRequestData requestData = new FreeToolsPostMenuItemRequestData(menuItemName.getText().toString().trim(), price, menuItemDesc.getText().toString().trim(), mealType, isVeg, isSaved);
        FreeToolsPostMenuItemRequestObject requestObject = new FreeToolsPostMenuItemRequestObject(requestData);
        // The access token and user id are read from Preferences and passed in alongside the body.
        Call<FreeToolsPostMenuItemResponse> newMenuItem = freeToolsService.postNewMenuItem(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), requestObject);
        CustomLog.e("Chef Buddy", newMenuItem.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        // Being cancelable only lets the user dismiss the spinner; the call keeps running and its
        // callback still fires.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        newMenuItem.enqueue(new Callback<FreeToolsPostMenuItemResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPostMenuItemResponse> call, Response<FreeToolsPostMenuItemResponse> response) {
                progressDialog.dismiss();
                // Every link from the response down to the menu item is null-checked; an HTTP
                // error or an incomplete body takes the toast branch and keeps the screen open.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getMenuItem() != null) {
                    freeToolsPostMenuItem = response.body().getData().getMenuItem();
                    onBackPressed();
                } else {
                    Toast.makeText(FreeToolsCreateMenuItemActivity.this, getFTString("menu_add_error", R.string.menu_add_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostMenuItemResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Logs with the localized "something went wrong" text as the tag and the throwable
                // as the message.
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(FreeToolsCreateMenuItemActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets every fixed label and hint from getFTString, each with a string resource as fallback.
     * The submit text is set only when no existing item with a positive id was passed in, so the
     * update label from findViews is not overwritten.
     */
    private void setLocalizationStaticLabels() {
        toolbarTitle.setText(getFTString("create_add_new_menu_item", R.string.create_add_new_menu_item));
        headerText.setText(getFTString("basic_details", R.string.basic_details));
        itemHeaderText.setText(getFTString("what_s_the_name_of_the_menu_item", R.string.what_s_the_name_of_the_menu_item));
        menuItemName.setHint(getFTString("ex_aloo_paratha", R.string.ex_aloo_paratha));
        priceHeaderText.setText(getFTString("what_s_the_price_per_serving", R.string.what_s_the_price_per_serving));
        menuItemPrice.setHint(getFTString("ex_rs_350", R.string.ex_rs_350));
        typeHeaderText.setText(getFTString("what_type_of_dish_is_this", R.string.what_type_of_dish_is_this));
        veg.setText(getFTString("veg_caps", R.string.veg_caps));
        nonVeg.setText(getFTString("non_veg_caps", R.string.non_veg_caps));
        addMenuItemDesc.setText(getFTString("add_dish_description", R.string.add_dish_description));
        addDishDescInfoText.setText(getFTString("describe_what_is_included", R.string.describe_what_is_included));
        describeMoreHeaderText.setText(getFTString("describe_more", R.string.describe_more));
        menuItemDesc.setHint(getFTString("menu_item_desc_hint_text", R.string.menu_item_desc_hint_text));
        if (!(freeToolsPostMenuItem != null && freeToolsPostMenuItem.getId() > 0))
            addToMenu.setText(getFTString("add_to_menu_caps", R.string.add_to_menu_caps));
    }

    /**
     * Same body construction as postNewMenuItem, sent with putMenuItem using the existing item's
     * id as a string. It relies on freeToolsPostMenuItem being non-null, which onClick ensures
     * before calling it.
     */
    private void updateNewMenuItem() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        Float price;
        try {
            price = Float.valueOf(menuItemPrice.getText().toString());
        } catch (Exception e) {
            price = -1f;
        }

        Integer mealType;
        try {
            mealType = Integer.valueOf(menuItemCategoryId);
        } catch (Exception e) {
            mealType = 1;
        }

        FreeToolsPostMenuItemRequestData requestData = new FreeToolsPostMenuItemRequestData(menuItemName.getText().toString().trim(), price, menuItemDesc.getText().toString().trim(), mealType, isVeg, isSaved);
        FreeToolsPostMenuItemRequestObject requestObject = new FreeToolsPostMenuItemRequestObject(requestData);
        Call<SuccessAndMessageResponseOnly> newMenuItem = freeToolsService.putMenuItem(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), freeToolsPostMenuItem.getId() + "", requestObject);

        CustomLog.e("Chef Buddy", newMenuItem.request().url().toString());

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        newMenuItem.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                // A successful update only requires a non-null body. It finishes with RESULT_OK
                // and no intent data, unlike the post path, which returns the new item.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(FreeToolsCreateMenuItemActivity.this, "Error!!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(FreeToolsCreateMenuItemActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Used both for the system back action and after a successful post. Any held item, whether
     * passed in or returned by the server, goes back as the "FreeToolsMenuItem" extra with
     * RESULT_OK; otherwise the result is RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (freeToolsPostMenuItem != null) {
            Intent intent = new Intent();
            intent.putExtra("FreeToolsMenuItem", freeToolsPostMenuItem);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view == addToMenu) {
            // Validates with toasts shown. When the form is invalid, neither branch runs and the
            // screen stays as it is.
            boolean fieldsValid = checkAllFields(true);
            if (fieldsValid && freeToolsPostMenuItem == null) {
                // New Menu Item
                postNewMenuItem();
            } else if (fieldsValid && freeToolsPostMenuItem != null) {
                // Update New Menu Item
                updateNewMenuItem();
            }
        } else if (view == menuItemCategoryLL) {
            displayFilterDishTypeBottomSheet();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.free_tools_create_menu_item_activity);

        // Reads the extras before findViews, so the pre-fill and the label choice see the passed
        // item and flag.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("isSaved"))
                isSaved = getIntent().getBooleanExtra("isSaved", true);
            if (getIntent().hasExtra("FreeToolsMenuItem")) {
                freeToolsPostMenuItem = getIntent().getParcelableExtra("FreeToolsMenuItem");
            }
        }

        findViews();
        setLocalizationStaticLabels();
    }

    /**
     * Called by the category adapter. It dismisses the last shown sheet, stores the category name
     * and id, shows the name and switches the row to the filled text colour; setting the text also
     * triggers the category watcher.
     */
    @Override
    public void onDishTypeSelected(FilterDishType dishType) {
        if (filterDishTypeBottomSheet != null)
            filterDishTypeBottomSheet.dismiss();
        menuItemCategoryStr = dishType.getCategory();
        menuItemCategoryId = dishType.getId();
        menuItemCategory.setText(dishType.getCategory());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            menuItemCategory.setTextColor(getResources().getColor(R.color.profile_font, null));
        } else {
            menuItemCategory.setTextColor(getResources().getColor(R.color.profile_font));
        }
    }
}
