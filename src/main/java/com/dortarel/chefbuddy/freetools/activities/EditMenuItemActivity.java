/*
 * Runs a tabbed editor that either creates a new menu item or updates an existing one, chosen by
 * whether the parcelable passed in has a positive id. The details and variant fragments live in
 * the view pager. On save, the activity finds them through the fragment manager, copies their
 * fields into a request object and validates it. If a new image was picked, that image is uploaded
 * first so the returned key can go into the request. The create or update call then runs
 * asynchronously, and on success the activity returns RESULT_OK with extras to its caller and
 * finishes; preview builds the same data without sending it.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.MenuItemEditPagerAdapter;
import com.dortarel.chefbuddy.freetools.fragments.MenuItemEditDetailsFragment;
import com.dortarel.chefbuddy.freetools.fragments.MenuItemEditVariantFragment;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemImageResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuItemVariantData;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuItemVariantWrapperData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPostMenuItemResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditMenuItemActivity extends BaseActivity {

    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private MenuItemEditPagerAdapter pagerAdapter;
    /**
     * Save and preview actions, bound in findViews; onCreate attaches their click handlers after
     * the labels are set.
     */
    public TextView saveText, previewText;
    /**
     * Item received through the "FreeToolsMenuItem" extra. A positive id switches the screen into
     * edit mode, supplies the id for the update call and is what edit-mode preview shows. After a
     * successful create it is replaced by the server's item and returned to the caller.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItem;
    /**
     * Created anew on every showSaveChangeAlert call. The discard and save handlers dereference
     * it, so they must only run after that method has built it.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * isItemEdit is decided once in onCreate and later routes both the save click and the upload
     * callback to update or create.
     */
    private boolean showSaveAlert = false, isItemEdit = false;
    /**
     * Server-side key of the item's image. It is seeded from the existing item in edit mode,
     * replaced by a successful upload and cleared when an edit removes the image. buildPostObject
     * sends "" whenever it is null or empty.
     */
    private String menuImageKey = null;
    /**
     * Starts from the "tabPosition" extra (default 0) and is kept in step with the visible page by
     * pageChangeListener.
     */
    private int tabPosition = 0;
    /**
     * Boxed so that a missing extra stays null; buildPostObject only sends it when it is non-null
     * and positive.
     */
    private Integer menuItemCategoryId;

    /**
     * Opaque value carried from the launching intent back into the result intent unchanged.
     */
    private String menuItemCategoryIds;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to each attached fragment, so fragments get results for activities
        // started through this activity.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_menu_item);
        // Each extra is read only when present, so the field defaults above survive a launch that
        // omits some of them.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("FreeToolsMenuItem")) {
                freeToolsPostMenuItem = getIntent().getParcelableExtra("FreeToolsMenuItem");
            }
            if (getIntent().hasExtra("tabPosition")) {
                tabPosition = getIntent().getIntExtra("tabPosition", 0);
            }
            if (getIntent().hasExtra("menuItemCategoryId")) {
                // Because hasExtra was checked, the -1 default only appears if the stored value is
                // not an int. buildPostObject ignores non-positive ids, so such a value never
                // reaches the request.
                menuItemCategoryId = getIntent().getIntExtra("menuItemCategoryId", -1);
            }
            if (getIntent().hasExtra("menuItemCategoryIds")) {
                menuItemCategoryIds = getIntent().getStringExtra("menuItemCategoryIds");
            }
        }

        // An existing image key is kept so that saving without touching the image preserves it on
        // update.
        if (freeToolsPostMenuItem != null && freeToolsPostMenuItem.getId() > 0) {
            isItemEdit = true;
            if (freeToolsPostMenuItem.getImageKey() != null && !freeToolsPostMenuItem.getImageKey().isEmpty())
                menuImageKey = freeToolsPostMenuItem.getImageKey();
        } else {
            isItemEdit = false;
        }

        // Views must be looked up before labels, toolbar title and click listeners touch them.
        findViews();
        setLocalizationStaticLabels();
        setUpToolBar();
        if (freeToolsPostMenuItem != null && freeToolsPostMenuItem.getId() > 0) {
            setToolBarTitle(getFTString("edit_menu_item", R.string.edit_menu_item));
        } else {
            setToolBarTitle(getFTString("create_menu_item", R.string.create_menu_item));
        }
        changeBackIcon(R.drawable.back_white);

        // The adapter gets the received item, possibly null for a new one, so the pages can start
        // from it.
        pagerAdapter = new MenuItemEditPagerAdapter(getSupportFragmentManager(), this, freeToolsPostMenuItem);
        // A limit of 3 keeps off-screen pages attached. The save, preview and builder methods
        // depend on this, because they search getFragments for the details and variant fragments
        // and silently do nothing for a fragment that is missing.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // The adapter is set before the tab strip is bound, so the strip has pages to build tabs
        // from.
        setupTabLayout();
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The listener is registered first, so any page change caused here is recorded in
        // tabPosition.
        viewPager.setCurrentItem(tabPosition);

        saveText.setOnClickListener(this::onSaveClick);
        previewText.setOnClickListener(this::onPreviewClick);

    }

    private void onSaveClick(View view) {
        if (isItemEdit) {
            checkAndUpdate();
        } else {
            checkAndCreate();
        }
    }

    /**
     * In create mode the preview object comes from the live fragment fields and passes through the
     * same validation as save. The details fragment's local image path goes along because no
     * server key exists yet. In edit mode the item as originally received is previewed, not the
     * current edits.
     */
    private void onPreviewClick(View view) {

        if (!isItemEdit) {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof MenuItemEditDetailsFragment) {
                    MenuItemEditDetailsFragment detailsFragment = (MenuItemEditDetailsFragment) fragment;
                    String resultUri = detailsFragment.getResultUriPath();
                    // When validation passes, the builder runs twice and the preview gets the
                    // second result. When it fails, only the first call runs, so the validation
                    // toast appears once.
                    if (buildCreateItemPreviewObject() != null)
                        navigator.gotoPreviewMenuItem(buildCreateItemPreviewObject(), resultUri);
                    break;
                }
            }
        } else {
            navigator.gotoPreviewMenuItem(freeToolsPostMenuItem, null);
        }


    }

    /**
     * Flips the pager between pages 0 and 1, then closes the confirmation sheet.
     */
    private void onDiscardChangesClick(View view) {
        if (viewPager.getCurrentItem() == 0) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check
        // isFinishing alone before dismissing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!EditMenuItemActivity.this.isFinishing() && !EditMenuItemActivity.this.isDestroyed() && bottomSheetDialog.isShowing())
                bottomSheetDialog.dismiss();
        } else {
            if (!EditMenuItemActivity.this.isFinishing() && bottomSheetDialog.isShowing())
                bottomSheetDialog.dismiss();
        }
    }

    /**
     * Only closes the confirmation sheet; it sends nothing to the server.
     */
    private void onSaveChangesClick(View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!EditMenuItemActivity.this.isFinishing() && !EditMenuItemActivity.this.isDestroyed() && bottomSheetDialog.isShowing())
                bottomSheetDialog.dismiss();
        } else {
            if (!EditMenuItemActivity.this.isFinishing() && bottomSheetDialog.isShowing())
                bottomSheetDialog.dismiss();
        }
    }

    /**
     * Reads the first details fragment and the first variant fragment found. Any field whose
     * fragment is absent stays null, and validation then rejects it, starting with the name.
     * Returns the filled object only when checkFieldsForEmptyValues passes, and null otherwise.
     */
    private FreeToolsPostMenuItemRequestData buildCreateItemPreviewObject() {

        String menuItemName = null, menuItemDesc = null;
        Float menuItemPrice = null;
        Boolean menuItemType = null;
        String menuVariantName = null;
        Boolean isMultiSelect = null;
        List<MenuItemVariantResponseData> variantPostDataList = null;
        FreeToolsPostMenuItemRequestData freeToolsPostMenuItem = new FreeToolsPostMenuItemRequestData();
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof MenuItemEditDetailsFragment) {
                MenuItemEditDetailsFragment detailsFragment = (MenuItemEditDetailsFragment) fragment;
                //Menu Item data
                menuItemName = detailsFragment.getMenuItemName().getText().toString();
                menuItemDesc = detailsFragment.getMenuItemDesc().getText().toString();
                // Price handling: "12.5" parses to 12.5f; "0" parses but is later rejected as not
                // above 0; empty text leaves the price null.
                if (detailsFragment.getMenuItemPrice().getText() != null && !detailsFragment.getMenuItemPrice().getText().toString().isEmpty()) {
                    // Text that Float.parseFloat cannot read leaves the price null, so validation asks for it.
                    try {
                        menuItemPrice = Float.parseFloat(detailsFragment.getMenuItemPrice().getText().toString());
                    } catch (NumberFormatException e) {
                        menuItemPrice = null;
                    }
                }
                // Dish type "VEG" maps to true and any other non-empty value to false. A null or
                // empty value stays null, so validation asks the user to pick a type.
                if (detailsFragment.getMenuItemDishTypeStr() != null && !detailsFragment.getMenuItemDishTypeStr().isEmpty()) {
                    if (detailsFragment.getMenuItemDishTypeStr().equals("VEG")) {
                        menuItemType = true;
                    } else {
                        menuItemType = false;
                    }
                }
                break;
            }
        }
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof MenuItemEditVariantFragment) {
                MenuItemEditVariantFragment detailsFragment = (MenuItemEditVariantFragment) fragment;
                //Menu item variants
                menuVariantName = detailsFragment.getVariantTypeEditText().getText().toString();
                isMultiSelect = detailsFragment.isMultiSelect();
                variantPostDataList = detailsFragment.getVariantPostDataList();
                break;
            }
        }
        freeToolsPostMenuItem.setName(menuItemName);
        freeToolsPostMenuItem.setDescription(menuItemDesc);
        freeToolsPostMenuItem.setPrice(menuItemPrice);
        freeToolsPostMenuItem.setVeg(menuItemType);
        freeToolsPostMenuItem.setVariantName(menuVariantName);
        freeToolsPostMenuItem.setMultiSelect(isMultiSelect);
        freeToolsPostMenuItem.setVariants(variantPostDataList);
        if (checkFieldsForEmptyValues(menuItemName, menuItemPrice, menuItemType, menuVariantName, isMultiSelect, variantPostDataList))
            return freeToolsPostMenuItem;
        else
            return null;
    }

    /**
     * Gathers the same fields as the preview builder but packs them into the wrapper used for
     * create and update requests. Null Booleans become false in the request, while validation
     * still receives the original nulls. Callers run it once to validate and then call it again
     * inside createMenuItem or updateMenuItem to build the body, so the fragments are read twice
     * per save.
     */
    private PostMenuItemVariantWrapperData buildPostObject() {
        String menuItemName = null, menuItemDesc = null;
        Float menuItemPrice = null;
        // Boxed types keep "not entered" as null, as in the preview builder, so validation can
        // ask for a dish type or multi-select choice that was never made.
        Boolean menuItemType = null;
        String menuVariantName = null;
        Boolean isMultiSelect = null;
        List<MenuItemVariantResponseData> variantPostDataList = null;
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof MenuItemEditDetailsFragment) {
                MenuItemEditDetailsFragment detailsFragment = (MenuItemEditDetailsFragment) fragment;
                //Menu Item data
                menuItemName = detailsFragment.getMenuItemName().getText().toString();
                menuItemDesc = detailsFragment.getMenuItemDesc().getText().toString();
                if (detailsFragment.getMenuItemPrice().getText() != null && !detailsFragment.getMenuItemPrice().getText().toString().isEmpty()) {
                    try {
                        menuItemPrice = Float.parseFloat(detailsFragment.getMenuItemPrice().getText().toString());
                    } catch (NumberFormatException e) {
                        menuItemPrice = null;
                    }
                }
                if (detailsFragment.getMenuItemDishTypeStr() != null && !detailsFragment.getMenuItemDishTypeStr().isEmpty()) {
                    if (detailsFragment.getMenuItemDishTypeStr().equals("VEG")) {
                        menuItemType = true;
                    } else {
                        menuItemType = false;
                    }
                }
                break;
            }
        }
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof MenuItemEditVariantFragment) {
                MenuItemEditVariantFragment detailsFragment = (MenuItemEditVariantFragment) fragment;
                //Menu item variants
                menuVariantName = detailsFragment.getVariantTypeEditText().getText().toString();
                isMultiSelect = detailsFragment.isMultiSelect();
                variantPostDataList = detailsFragment.getVariantPostDataList();
                break;
            }
        }

        PostMenuItemVariantData menuItem = new PostMenuItemVariantData();
        menuItem.setName(menuItemName);
        menuItem.setPrice(menuItemPrice);
        menuItem.setDescription(menuItemDesc);
        // Without an image key the request carries an empty string rather than omitting the field.
        if (menuImageKey != null && !menuImageKey.isEmpty()) {
            menuItem.setImageKey(menuImageKey);
        } else {
            menuItem.setImageKey("");
        }
        // The category id is only attached when it was supplied and is positive.
        if(menuItemCategoryId != null && menuItemCategoryId > 0){
            menuItem.setMenuItemCategoryId(menuItemCategoryId);
        }

        menuItem.setVariantName(menuVariantName);
        // A null here means the user never chose; the request still needs a plain boolean, so null
        // is sent as false.
        menuItem.setMultiSelect(isMultiSelect != null && isMultiSelect);
        menuItem.setVeg(menuItemType != null && menuItemType);
        menuItem.setVariants(variantPostDataList);

        PostMenuItemVariantWrapperData postWrapper = new PostMenuItemVariantWrapperData();
        postWrapper.setMenuItem(menuItem);

        if (checkFieldsForEmptyValues(menuItemName, menuItemPrice, menuItemType, menuVariantName, isMultiSelect, variantPostDataList))
            return postWrapper;
        else
            return null;
    }

    /**
     * Create path. A changed image with a path is uploaded first, and the upload callback
     * continues with validation and creation. If the image changed but has no path, or did not
     * change, the item is validated and created with whatever key menuImageKey holds.
     */
    private void checkAndCreate() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof MenuItemEditDetailsFragment) {
                MenuItemEditDetailsFragment detailsFragment = (MenuItemEditDetailsFragment) fragment;
                if (detailsFragment.isImageChanged()) {
                    if (detailsFragment.getMenuImagePath() != null) {
                        uploadImage(detailsFragment.getMenuImagePath());
                    } else if (buildPostObject() != null)
                        createMenuItem();
                } else if (buildPostObject() != null)
                    createMenuItem();

                break;
            }
        }

    }

    /**
     * Update path. It matches checkAndCreate except that a changed image with no path means the
     * image was removed. The key is then cleared, so buildPostObject sends "" and the update drops
     * the image.
     */
    private void checkAndUpdate() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof MenuItemEditDetailsFragment) {
                MenuItemEditDetailsFragment detailsFragment = (MenuItemEditDetailsFragment) fragment;
                if (detailsFragment.isImageChanged()) {
                    if (detailsFragment.getMenuImagePath() != null) {
                        uploadImage(detailsFragment.getMenuImagePath());
                    } else {
                        menuImageKey = null;
                        if (buildPostObject() != null)
                            updateMenuItem();
                    }

                } else if (buildPostObject() != null)
                    updateMenuItem();

                break;
            }
        }
    }

    /**
     * Checks the fields in a fixed order and shows a toast for only the first failure. The rules
     * are: name non-empty, price above 0, dish type chosen, variant name and variant list both
     * present or both absent, and a multi-select choice whenever a variant name is given. After
     * that, every variant needs a name and a veg flag.
     */
    private boolean checkFieldsForEmptyValues(String menuItemName, Float
            menuItemPrice, Boolean menuItemType, String menuVariantName, Boolean isMultiSelect, List<MenuItemVariantResponseData> variantPostDataList) {
        boolean isValid = false;
        if (menuItemName == null || menuItemName.isEmpty()) {
            Toast.makeText(this, getFTString("enter_menu_item_name", R.string.enter_menu_item_name), Toast.LENGTH_SHORT).show();
        } else if (menuItemPrice == null || menuItemPrice <= 0) {
            Toast.makeText(this, getFTString("enter_menu_item_price", R.string.enter_menu_item_price), Toast.LENGTH_SHORT).show();
        } else if (menuItemType == null) {
            Toast.makeText(this, getFTString("enter_menu_item_type", R.string.enter_menu_item_type), Toast.LENGTH_SHORT).show();
        } else if (menuVariantName != null && !menuVariantName.isEmpty() && (variantPostDataList == null || variantPostDataList.size() <= 0)) {
            Toast.makeText(this, getFTString("enter_variant", R.string.enter_variant), Toast.LENGTH_SHORT).show();
        } else if (variantPostDataList != null && variantPostDataList.size() > 0 && (menuVariantName == null || menuVariantName.isEmpty())) {
            Toast.makeText(this, getFTString("enter_variant_name", R.string.enter_variant_name), Toast.LENGTH_SHORT).show();
        } else if (menuVariantName != null && !menuVariantName.isEmpty() && isMultiSelect == null) {
            Toast.makeText(this, getFTString("please_select_how_buyer_can_select_variants", R.string.please_select_how_buyer_can_select_variants), Toast.LENGTH_SHORT).show();
        } else {
            //validate variants
            if (variantPostDataList != null && variantPostDataList.size() > 0) {
                int validVariantCount = 0;
                for (int i = 0; i < variantPostDataList.size(); i++) {
                    if (variantPostDataList.get(i).getName() != null && variantPostDataList.get(i).getVeg() != null) {
                        validVariantCount++;
                        // A missing variant price defaults to 0. This changes the list entries in
                        // place, even when the count check below then fails.
                        if (variantPostDataList.get(i).getPrice() == null) {
                            variantPostDataList.get(i).setPrice(0);
                        }
                    }
                }
                if (validVariantCount < variantPostDataList.size()) {
                    Toast.makeText(this, getFTString("enter_variant_details", R.string.enter_variant_details), Toast.LENGTH_SHORT).show();
                    return isValid;
                }
            }
            isValid = true;
        }
        return isValid;
    }

    /**
     * Sends the validated request built from the current fields, reading the fragments again. The
     * progress dialog is shown before enqueueing, and both callbacks hide it.
     */
    private void createMenuItem() {
        Call<FreeToolsPostMenuItemResponse> postMenuItemResponseCall = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class)
                .createNewMenuItem(preferences.getAccessToken(), preferences.getUserID(), buildPostObject());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        postMenuItemResponseCall.enqueue(new Callback<FreeToolsPostMenuItemResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPostMenuItemResponse> call, Response<FreeToolsPostMenuItemResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Success requires an HTTP success, a body, a success flag and a returned item.
                // Anything else only shows a toast and keeps the screen open for another try.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getData() != null && response.body().getData().getMenuItem() != null) {
                    Toast.makeText(EditMenuItemActivity.this, getFTString("menu_item_created", R.string.menu_item_created), Toast.LENGTH_SHORT).show();
                    Intent i = new Intent();
                    // The server's copy of the new item replaces the field and is returned in the
                    // result intent.
                    freeToolsPostMenuItem = response.body().getData().getMenuItem();
                    i.putExtra("FreeToolsMenuItem", freeToolsPostMenuItem);
                    // Create returns menuItemCategoryIds whenever it is non-null, even if it is
                    // empty; update below requires it to be non-empty.
                    if(menuItemCategoryIds != null){
                        i.putExtra("menuItemCategoryIds", menuItemCategoryIds);
                    }
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    Toast.makeText(EditMenuItemActivity.this, getFTString("could_not_create_menu_item", R.string.could_not_create_menu_item), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostMenuItemResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error POST menuItem: ", t.toString());
                Toast.makeText(EditMenuItemActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void findViews() {
        // The ids come from activity_edit_menu_item, which onCreate sets just before this runs.
        tabLayout = findViewById(R.id.viewpagerTab);
        viewPager = findViewById(R.id.viewpager);
        saveText = findViewById(R.id.save_text);
        previewText = findViewById(R.id.preview_text);
    }

    private void setLocalizationStaticLabels() {
        // Labels are set in code through getFTString, each with a resource id alongside its key.
        saveText.setText(getFTString("edit_menu_item_save", R.string.edit_menu_item_save));
        previewText.setText(getFTString("edit_menu_item_preview", R.string.edit_menu_item_preview));
    }

    private void setupTabLayout() {
        // Binding gives the strip its tabs from the pager's adapter. The strip is then marked
        // non-clickable and disabled, and the pager's own page changes drive it.
        tabLayout.setViewPager(viewPager);
        tabLayout.setClickable(false);
        tabLayout.setEnabled(false);

    }

    /**
     * Builds a fresh non-cancelable bottom sheet asking the user to keep or discard changes before
     * moving to another section. Each call replaces bottomSheetDialog, and the sheet is only shown
     * while the activity is neither finishing nor, on API 17+, destroyed.
     */
    private void showSaveChangeAlert() {

        View bottomSheet = LayoutInflater.from(this).inflate(R.layout.confirm_change_bottom_sheet_layout, null);
        TextView headerText = bottomSheet.findViewById(R.id.header_text);
        TextView descText = bottomSheet.findViewById(R.id.desc_text);
        TextView discardText = bottomSheet.findViewById(R.id.discard_text);
        TextView saveTextTmp = bottomSheet.findViewById(R.id.save_text);
        headerText.setText(getFTString("confirm_changes", R.string.confirm_changes));
        descText.setText(getFTString("you_are_moving_to_a_different_section", R.string.you_are_moving_to_a_different_section));
        discardText.setText(getFTString("discard_changes", R.string.discard_changes));
        saveTextTmp.setText(getFTString("save_changes", R.string.save_changes));
        discardText.setOnClickListener(this::onDiscardChangesClick);
        saveTextTmp.setOnClickListener(this::onSaveChangesClick);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(bottomSheet);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!EditMenuItemActivity.this.isFinishing() && !EditMenuItemActivity.this.isDestroyed() && !bottomSheetDialog.isShowing())
                bottomSheetDialog.show();
        } else {
            if (!EditMenuItemActivity.this.isFinishing() && !bottomSheetDialog.isShowing())
                bottomSheetDialog.show();
        }

        // Cancel flags are applied after show; the sheet can then only be closed through its
        // discard or save action.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);

    }

    /**
     * The item id goes in as a string from the received item, so this path needs edit mode, where
     * that item exists with a positive id. Success is judged only by the response's success flag,
     * and no item comes back.
     */
    private void updateMenuItem() {
        Call<SuccessAndMessageResponseOnly> postMenuItemResponseCall = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class)
                .updateMenuItem(preferences.getAccessToken(), preferences.getUserID(), String.valueOf(freeToolsPostMenuItem.getId()), buildPostObject());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        postMenuItemResponseCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // On success the category ids travel back only when non-empty; otherwise a bare
                // RESULT_OK is set. Either way the activity finishes.
                if (!response.isSuccessful() || response.body() == null || !response.body().getSuccess()) {
                    Toast.makeText(EditMenuItemActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                } else if(menuItemCategoryIds != null &&!menuItemCategoryIds.isEmpty()){
                    Intent i  = new Intent();
                    i.putExtra("menuItemCategoryIds",menuItemCategoryIds);
                    setResult(RESULT_OK,i);
                    finish();
                }else {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error PUT menuItem: ", t.toString());
                Toast.makeText(EditMenuItemActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uploads the picked file as a multipart part named "file" through the base client, and always
     * labels it image/png. On success the returned key is stored and the save continues into
     * update or create for the current mode.
     */
    private void uploadImage(String imagePath) {
        Call<FreeToolsPostMenuItemImageResponse> postResponse;
        RequestBody menuImage = null;
        MultipartBody.Part imageRequest = null;
        FreeToolsService apiService =
                NodeTSApiClient.getFreeToolsBaseClient(this).create(FreeToolsService.class);
        // If the path were null the part would stay null; both callers only pass a non-null path.
        if (imagePath != null) {
            File file = new File(imagePath);
            String mimeType = "image/png";
            menuImage = RequestBody.create(MediaType.parse(mimeType), file);
            imageRequest = MultipartBody.Part.createFormData("file", file.getName(), menuImage);
        }
        postResponse = apiService.uploadMenuItemImage(preferences.getAccessToken(), imageRequest);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        postResponse.enqueue(new Callback<FreeToolsPostMenuItemImageResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPostMenuItemImageResponse> call, Response<FreeToolsPostMenuItemImageResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getFile() != null && response.body().getFile().getKey() != null) {
                    // The upload happens before the form is validated. If validation then fails,
                    // the new key stays in menuImageKey until the next save attempt.
                    menuImageKey = response.body().getFile().getKey();
                    if (isItemEdit) {
                        if (buildPostObject() != null)
                            updateMenuItem();
                    } else {
                        if (buildPostObject() != null)
                            createMenuItem();
                    }
                } else {
                    Toast.makeText(EditMenuItemActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostMenuItemImageResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(EditMenuItemActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only page selection matters here; it keeps tabPosition equal to the page the user is on.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            tabPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
