/*
 * Collects the menu items of one order, entered one at a time through a form with a name, a price,
 * a veg or non-veg choice and a quantity. Each accepted entry is added to addedList, which can
 * arrive pre-filled through the intent. One adapter shows the list both inline and in a bottom
 * sheet, and deleting from either updates the same list. Confirming in the sheet passes the buyer
 * name and the list to the order-details screen. A result code of -113, whether received from a
 * later screen or set here, closes this activity.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleRelativeLayout;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.adapters.AddedMenuItemsListAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * Acts as the adapter's ItemClickListener, so row taps and delete taps from both list views come
 * back to onItemClicked and onDeleteClicked.
 */
public class FreeToolsNewUserCreateMenuItemsActivity extends BaseActivity implements AddedMenuItemsListAdapter.ItemClickListener {
    private TextView stepNumText, headerText, itemCountText;
    private RecyclerView addedItemsRecyclerView;
    private EditText nameEditText, menuItemPrice;
    private TextView nameHeader, typeHeaderText, priceHeaderText,
            quantityHeaderText, nonVeg, veg, addItemText;
    private LinearLayout vegLayout, nonVegLayout, quantityLayout, addedLayout;
    private Button save;
    private ArrayList<FreeToolsPostMenuItemRequestData> createdList = new ArrayList<>();
    /**
     * Holds "VEG", "NON-VEG" or null when no type has been picked; checkAllFields treats null as a
     * missing field, and clearAllFields resets it to null.
     */
    private String menuItemDishTypeStr = null;
    /**
     * Current quantity for the item being entered; decreaseQuantity keeps it at 1 or more and
     * clearAllFields resets it to 1.
     */
    private int quantity = 1;
    private MaterialRippleRelativeLayout reduceQuantityInCart, increaseQuantityInCart;
    private RobotoMediumTextView itemQuantityInCart;
    /**
     * Chooses which analytics event names are sent: "home_" names when true and "ftoa_" names
     * otherwise.
     */
    private Boolean isFromDashBoard = false;
    private BottomSheetDialog itemsBottomSheetDialog;
    private View itemsSheetView;
    /**
     * Replaced on every setAddedData call and bound to both addedItemsRecyclerView and
     * btsAddedItems, so the two views always show the same list.
     */
    private AddedMenuItemsListAdapter adapter;
    private RecyclerView btsAddedItems;
    /**
     * Items entered so far. It may be null straight after the intent read, and it is replaced with
     * an empty list whenever it is found empty.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> addedList;
    private String buyerName;
    private BottomSheetDialog successBottomSheetDialog;
    private View successSheetView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A later screen that finishes with -113 makes this one set the same code and close too,
        // so the chain of screens unwinds in one step.
        if (resultCode == -113) {
            setResult(-113);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order_new_item);
        // This is null when the extra is absent; the check further down replaces it with an empty
        // list.
        addedList = getIntent().getParcelableArrayListExtra("addedList");
        if (getIntent().hasExtra("buyerName")) {
            buyerName = getIntent().getStringExtra("buyerName");
        }
        if (getIntent().hasExtra("isFromDashBoard")) {
            isFromDashBoard = getIntent().getBooleanExtra("isFromDashBoard", false);
        }

        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("specify_items_ordered", R.string.specify_items_ordered));

        headerText.setText(getFTString("items_added", R.string.items_added));
        nameHeader.setText(getFTString("what_s_the_name_of_the_menu_item", R.string.what_s_the_name_of_the_menu_item));
        nameEditText.setHint(getFTString("ex_aloo_paratha", R.string.ex_aloo_paratha));
        typeHeaderText.setText(getFTString("what_type_of_dish_is_this", R.string.what_type_of_dish_is_this));
        veg.setText(getFTString("veg", R.string.veg));
        nonVeg.setText(getFTString("non_veg", R.string.non_veg));
        priceHeaderText.setText(getFTString("what_s_the_price_per_serving", R.string.what_s_the_price_per_serving));
        quantityHeaderText.setText(getFTString("in_what_quantity_was_this_dish_ordered", R.string.in_what_quantity_was_this_dish_ordered));
        addItemText.setText(getFTString("add_new_item", R.string.add_new_item));
        save.setText(getFTString("save_details", R.string.save_details));

        try {
            nameEditText.requestFocus();
            // post runs the keyboard request after the view is attached to a window, and the catch
            // drops any exception from the focus or keyboard call.
            nameEditText.post(() -> showNameKeyboard());
        } catch (Exception ignored) {
        }

        changeBackIcon(R.drawable.back_white);

        setLocalizationStrings();
        initRecyclerView();
        initMenuItemsBottomSheet();
        // The count label shows the number of the item being entered next: with 2 items passed in,
        // the format gets 3; with none, it gets 1.
        if (addedList != null && !addedList.isEmpty()) {
            setAddedData();
            itemCountText.setText(String.format(getFTString("item_count", R.string.item_count), addedList.size() + 1));
        } else {
            addedLayout.setVisibility(View.GONE);
            addedList = new ArrayList<>();
            itemCountText.setText(String.format(getFTString("item_count", R.string.item_count), 1));
        }

        // Re-checks the form on every edit of the name without showing toasts, so the buttons'
        // enabled state follows the input.
        nameEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                checkAllFields(false);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        menuItemPrice.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // checkAllFields calls Float.parseFloat on the price, which throws
                // NumberFormatException for text such as "." that is not a number; the catch
                // leaves the buttons as they were.
                try {
                    checkAllFields(false);

                } catch (Exception ignored) {
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


        vegLayout.setOnClickListener(v -> onVegSelected(v));
        nonVegLayout.setOnClickListener(v -> onNonVegSelected(v));
        setQuantityText();
        reduceQuantityInCart.setOnClickListener(v -> decreaseQuantity(v));
        increaseQuantityInCart.setOnClickListener(v -> increaseQuantity(v));
        save.setOnClickListener(v -> onSaveItemClicked(v));
        addItemText.setOnClickListener(v -> onAddAnotherItemClicked(v));
    }

    /**
     * Handler for "add new item" inside the items sheet: it closes the sheet and gives the user an
     * empty form.
     */
    private void onAddNewSheetClicked(View v) {
        if (itemsBottomSheetDialog != null) {
            itemsBottomSheetDialog.hide();
        }
        clearAllFields();
        nameEditText.requestFocus();
    }

    /**
     * Handler for the sheet's confirm action: it closes the sheet, logs the event, then opens the
     * order-details step with the buyer name, the current list and the flag.
     */
    private void onProceedToOrderDetailsClicked(View v) {
        if (itemsBottomSheetDialog != null) {
            itemsBottomSheetDialog.hide();
        }
        if (isFromDashBoard) {
            trackFreeToolsEvent("home_menu_item_proceed_confirmed", preferences.getAccessToken(), preferences.getUserID(), mContext);
        } else {
            trackFreeToolsEvent("ftoa_menu_item_proceed_confirmed", preferences.getAccessToken(), preferences.getUserID(), mContext);
        }
        navigator.gotoFreeToolsOrderAddDetailsActivity(buyerName, addedList, true, isFromDashBoard);
    }

    /**
     * Only shows the sheet; its list is already bound through the shared adapter that setAddedData
     * creates.
     */
    private void setAddedMenuItemsBottomSheetData() {
        if (itemsBottomSheetDialog != null) {
            itemsBottomSheetDialog.show();
        }
    }

    /**
     * Handler for the success sheet's action button; it ends by setting -113, the same code
     * onActivityResult passes on, and closing.
     */
    private void onSuccessOkClicked(View v) {
        if (successBottomSheetDialog != null) {
            successBottomSheetDialog.hide();
        }
        if (preferences.getMenuItemsCount() > 0) {
            Intent returnIntent = new Intent();
            returnIntent.putParcelableArrayListExtra("addedList", createdList);
            setResult(RESULT_OK, returnIntent);
        }
        setResult(-113);
        finish();
    }

    private void showNameKeyboard() {
        showKeyBoard(nameEditText);
    }

    /**
     * Records the type, restyles both choices, re-checks the form and moves the cursor to the
     * price field, which is the next field to fill.
     */
    private void onVegSelected(View v) {
        menuItemDishTypeStr = "VEG";
        setVegSelectedView();
        checkAllFields(false);
        menuItemPrice.requestFocus();
    }

    private void onNonVegSelected(View v) {
        menuItemDishTypeStr = "NON-VEG";
        setNonVegSelectedView();
        checkAllFields(false);
        menuItemPrice.requestFocus();
    }

    /**
     * Never goes below 1: for example 3 becomes 2, while both 2 and 1 become 1.
     */
    private void decreaseQuantity(View v) {
        if (quantity > 2) {
            quantity = quantity - 1;
        } else {
            quantity = 1;
        }
        setQuantityText();
    }

    private void increaseQuantity(View v) {
        quantity = quantity + 1;
        setQuantityText();
    }

    /**
     * Builds an item from the form and adds it only when the name is non-empty, the price is above
     * 0, the quantity is above 0 and a type is chosen. For example, name "Tea", price "0" and VEG
     * is not added. The items sheet opens either way, so the user can confirm the items already in
     * the list.
     */
    private void onSaveItemClicked(View v) {
        if (isFromDashBoard) {
            trackFreeToolsEvent("home_menu_item_proceed_clicked", preferences.getAccessToken(), preferences.getUserID(), mContext);
        } else {
            trackFreeToolsEvent("ftoa_menu_item_proceed_clicked", preferences.getAccessToken(), preferences.getUserID(), mContext);
        }
        FreeToolsPostMenuItemRequestData item = new FreeToolsPostMenuItemRequestData();
        item.setName(nameEditText.getText().toString());
        // If the price field is empty, setPrice is never called, so getPrice stays null and the
        // check below rejects the item.
        if (menuItemPrice.getText() != null && menuItemPrice.getText().toString().length() > 0) {
            item.setPrice(Float.parseFloat(menuItemPrice.getText().toString()));
        }
        // With no type chosen, setVeg is never called, so getVeg stays null and the item fails the
        // check below.
        if (menuItemDishTypeStr != null) {
            if (menuItemDishTypeStr.equals("VEG")) {
                item.setVeg(true);
            } else {
                item.setVeg(false);
            }
        }
        item.setQuantity(quantity);
        if (item.getName() != null && item.getName().length() > 0 && item.getPrice() != null && item.getPrice() > 0 &&
                item.getQuantity() != null && item.getQuantity() > 0 && item.getVeg() != null) {
            addedList.add(item);
            setAddedData();
            setAddedMenuItemsBottomSheetData();
            // Clears the form only after a successful add, so a rejected entry stays on screen for
            // correction.
            clearAllFields();
        }
        // The keyboard is closed before the sheet opens so that it does not cover the sheet.
        if (itemsBottomSheetDialog != null) {
            closeKeyboard();
            itemsBottomSheetDialog.show();
        }
    }

    /**
     * Unlike onSaveItemClicked, this appends the item without checking its fields; checkAllFields
     * disables addItemText whenever the form fails its checks.
     */
    private void onAddAnotherItemClicked(View v) {
        if (isFromDashBoard) {
            trackFreeToolsEvent("home_menu_item_add_another_clicked", preferences.getAccessToken(), preferences.getUserID(), mContext);
        } else {
            trackFreeToolsEvent("ftoa_menu_item_add_another_clicked", preferences.getAccessToken(), preferences.getUserID(), mContext);
        }
        FreeToolsPostMenuItemRequestData item = new FreeToolsPostMenuItemRequestData();
        item.setName(nameEditText.getText().toString());
        if (menuItemPrice.getText() != null && menuItemPrice.getText().toString().length() > 0) {
            item.setPrice(Float.parseFloat(menuItemPrice.getText().toString()));
        }
        if (menuItemDishTypeStr != null) {
            if (menuItemDishTypeStr.equals("VEG")) {
                item.setVeg(true);
            } else {
                item.setVeg(false);
            }
        }
        item.setQuantity(quantity);
        addedList.add(item);
        setAddedData();
        setAddedMenuItemsBottomSheetData();
        clearAllFields();
        // Focus returns to the name field so the next item can be typed straight away.
        nameEditText.requestFocus();
    }

    /**
     * Checks the name, then the price, then the type, and stops at the first failure; a toast for
     * that field is shown only when showToast is true. "Add item" is enabled only when the whole
     * form passes. Save also stays usable when the form is incomplete but the list already holds
     * items, so the user can still move on: for example, name "Dal" with an empty price and 2
     * items added gives a disabled add and an enabled save.
     */
    private void checkAllFields(Boolean showToast) {
        Boolean valid = true;
        if (TextUtils.isEmpty(nameEditText.getText().toString())) {
            valid = false;
            if (showToast) {
                Toast.makeText(this, getFTString("enter_menu_item_name", R.string.enter_menu_item_name), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A price that parses to 0 or less, such as "0", counts as missing, the same as empty
            // text.
            if (TextUtils.isEmpty(menuItemPrice.getText().toString()) || (menuItemPrice.getText() != null && Float.parseFloat(menuItemPrice.getText().toString()) <= 0)) {
                valid = false;
                if (showToast) {
                    Toast.makeText(this, getFTString("enter_menu_item_price", R.string.enter_menu_item_price), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (TextUtils.isEmpty(menuItemDishTypeStr)) {
                    valid = false;
                    if (showToast) {
                        Toast.makeText(this, getFTString("enter_menu_item_type", R.string.enter_menu_item_type), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        if (valid) {
            save.setAlpha(1.0f);
            save.setClickable(true);
            save.setEnabled(true);
            addItemText.setAlpha(1.0f);
            addItemText.setClickable(true);
            addItemText.setEnabled(true);
        } else {
            save.setAlpha(0.4f);
            save.setClickable(false);
            save.setEnabled(false);
            addItemText.setAlpha(0.4f);
            addItemText.setClickable(false);
            addItemText.setEnabled(false);
            // Keeps save usable with an incomplete form while at least one item is already listed.
            if (addedList != null
                    && !addedList.isEmpty()) {
                save.setAlpha(1.0f);
                save.setEnabled(true);
                save.setClickable(true);
            } else {
                save.setAlpha(0.4f);
                save.setEnabled(false);
                save.setClickable(false);
            }
        }
    }

    /**
     * Resets every field and the veg and non-veg styling, then recomputes the list section and the
     * count label. An empty list is replaced with a new one and the section is hidden.
     */
    private void clearAllFields() {
        nameEditText.setText("");
        menuItemPrice.setText("");
        quantity = 1;
        menuItemDishTypeStr = null;
        unSelectVegNonVeg();
        setQuantityText();
        if (addedList != null && !addedList.isEmpty()) {
            setAddedData();
            itemCountText.setText(String.format(getFTString("item_count", R.string.item_count), addedList.size() + 1));
        } else {
            addedLayout.setVisibility(View.GONE);
            addedList = new ArrayList<>();
            itemCountText.setText(String.format(getFTString("item_count", R.string.item_count), 1));
        }
    }

    /**
     * Hides the keyboard through the focused view's window token and does nothing when no view has
     * focus.
     */
    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

    private void findViews() {
        stepNumText = findViewById(R.id.stepNumText);
        addedLayout = findViewById(R.id.addedLayout);
        headerText = findViewById(R.id.headerText);
        addedItemsRecyclerView = findViewById(R.id.addedItemsRecyclerView);
        itemCountText = findViewById(R.id.itemCountText);
        nameHeader = findViewById(R.id.nameHeader);
        nameEditText = findViewById(R.id.nameEditText);
        typeHeaderText = findViewById(R.id.type_header_text);
        vegLayout = findViewById(R.id.veg_layout);
        veg = findViewById(R.id.veg);
        nonVegLayout = findViewById(R.id.non_veg_layout);
        nonVeg = findViewById(R.id.nonVeg);
        priceHeaderText = findViewById(R.id.price_header_text);
        menuItemPrice = findViewById(R.id.menuItemPrice);
        quantityHeaderText = findViewById(R.id.quantity_header_text);
        quantityLayout = findViewById(R.id.quantity_layout);
        reduceQuantityInCart = findViewById(R.id.reduce_quantity_in_cart);
        itemQuantityInCart = findViewById(R.id.item_quantity_in_cart);
        increaseQuantityInCart = findViewById(R.id.increase_quantity_in_cart);
        addItemText = findViewById(R.id.addItemText);
        save = findViewById(R.id.save);
    }

    /**
     * Builds the items sheet once. It cannot be dismissed by a back press or an outside tap, so it
     * is left only through its add-new or confirm actions.
     */
    private void initMenuItemsBottomSheet() {
        itemsSheetView = getLayoutInflater().inflate(R.layout.order_menu_items_bottom_sheet_layout, null);
        TextView headerTextView = itemsSheetView.findViewById(R.id.headerText);
        LinearLayout bottomSheetLayout = itemsSheetView.findViewById(R.id.bottom_sheet_layout);
        TextView addNewText = itemsSheetView.findViewById(R.id.addNewText);
        TextView proceedText = itemsSheetView.findViewById(R.id.proceed);
        btsAddedItems = itemsSheetView.findViewById(R.id.bts_added_items);
        headerTextView.setText(getFTString("menu_items_for_this_order", R.string.menu_items_for_this_order));
        addNewText.setText(getFTString("add_new_item", R.string.add_new_item));
        proceedText.setText(getFTString("confirm", R.string.confirm));
        addNewText.setOnClickListener(v -> onAddNewSheetClicked(v));
        proceedText.setOnClickListener(v -> onProceedToOrderDetailsClicked(v));

        itemsBottomSheetDialog = new BottomSheetDialog(this);
        itemsBottomSheetDialog.setContentView(itemsSheetView);
        itemsBottomSheetDialog.setCanceledOnTouchOutside(false);
        itemsBottomSheetDialog.setCancelable(false);

        // The behaviour is taken from the inner bottom_sheet_layout, and its peek height sets how
        // tall the sheet is when collapsed.
        BottomSheetBehavior<LinearLayout> mBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        mBehavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.size_300));
    }

    private void initRecyclerView() {
        addedItemsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Row taps need no action on this screen; only deletes change state.
     */
    @Override
    public void onItemClicked() {
    }

    /**
     * Builds the success sheet. A list of more than one item uses the count-formatted texts (3
     * items formats 3 into both), and one or zero items uses the single-item texts.
     */
    private void initSuccessBottomSheet() {
        successSheetView = getLayoutInflater().inflate(R.layout.details_saved_bottom_sheet_layout, null);
        TextView headerTextView = successSheetView.findViewById(R.id.headerText);
        TextView subHeaderTextView = successSheetView.findViewById(R.id.subHeaderText);
        TextView okText = successSheetView.findViewById(R.id.okText);
        if (addedList.size() > 1) {
            headerTextView.setText(String.format(getFTString("item_count_saved", R.string.item_count_saved), addedList.size()));
            subHeaderTextView.setText(String.format(getFTString("item_count_saved_desc", R.string.item_count_saved_desc), addedList.size()));
        } else {
            headerTextView.setText(getFTString("item_1_saved", R.string.item_1_saved));
            subHeaderTextView.setText(getFTString("item_1_saved_desc", R.string.item_1_saved_desc));
        }
        okText.setText(getFTString("proceed_to_next_step", R.string.proceed_to_next_step));
        okText.setOnClickListener(v -> onSuccessOkClicked(v));

        successBottomSheetDialog = new BottomSheetDialog(this);
        successBottomSheetDialog.setContentView(successSheetView);
        successBottomSheetDialog.setCanceledOnTouchOutside(false);
        successBottomSheetDialog.setCancelable(false);
    }

    /**
     * Removes the first entry that is the very object the adapter passed (==, not equals), so of
     * two equal-looking items only the tapped one goes. It then refreshes the adapter and updates
     * save, the section and the count label. When the list becomes empty, the sheet is closed as
     * well.
     */
    @Override
    public void onDeleteClicked(FreeToolsPostMenuItemRequestData item) {
        for (int i = 0; i < addedList.size(); i++) {
            if (addedList.get(i) == item) {
                addedList.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        if (addedList != null && !addedList.isEmpty()) {
            save.setAlpha(1.0f);
            save.setEnabled(true);
            save.setClickable(true);
            addedLayout.setVisibility(View.VISIBLE);
            // The count label again shows the next item number, which is the list size plus one.
            itemCountText.setText(String.format(getFTString("item_count", R.string.item_count), addedList.size() + 1));
        } else {
            if (itemsBottomSheetDialog != null) {
                itemsBottomSheetDialog.hide();
            }
            save.setAlpha(0.4f);
            save.setEnabled(false);
            save.setClickable(false);
            addedLayout.setVisibility(View.GONE);
            // A new empty list replaces the old one. The next setAddedData builds a fresh adapter
            // over it when an item is added.
            addedList = new ArrayList<>();
            itemCountText.setText(String.format(getFTString("item_count", R.string.item_count), 1));
        }
    }

    /**
     * Creates a new adapter over addedList on each call and binds it to both the inline list and
     * the sheet's list. Calling this after every change of the list reference keeps both views
     * pointed at the current list. The sheet's layout manager is set here, so
     * initMenuItemsBottomSheet must have run first.
     */
    private void setAddedData() {
        addedLayout.setVisibility(View.VISIBLE);
        adapter = new AddedMenuItemsListAdapter(addedList, this, this);
        addedItemsRecyclerView.setAdapter(adapter);
        btsAddedItems.setLayoutManager(new LinearLayoutManager(this));
        btsAddedItems.setAdapter(adapter);
    }

    private void setLocalizationStrings() {
        // This screen is step 2 of the 3 steps shown in the step label.
        stepNumText.setText(String.format(getFTString("step_num", R.string.step_num), 2, 3));
    }

    /**
     * Marks non-veg as chosen and resets the veg choice to the neutral style, so only one option
     * looks selected.
     */
    private void setNonVegSelectedView() {
        nonVegLayout.setBackgroundResource(R.drawable.red_fill_border_2_dp);
        vegLayout.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        nonVeg.setTextColor(getResources().getColor(R.color.primary));
        veg.setTextColor(getResources().getColor(R.color.profile_font));
    }

    private void setQuantityText() {
        itemQuantityInCart.setText(String.valueOf(quantity));
    }

    /**
     * Marks veg as chosen and resets the non-veg choice to the neutral style.
     */
    private void setVegSelectedView() {
        vegLayout.setBackgroundResource(R.drawable.green_fill_border_2_dp);
        nonVegLayout.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        veg.setTextColor(getResources().getColor(R.color.bright_green));
        nonVeg.setTextColor(getResources().getColor(R.color.profile_font));
    }

    /**
     * Asks for the soft keyboard with SHOW_FORCED; any exception from the request is dropped.
     */
    private void showKeyBoard(EditText editText) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns both choices to the neutral style; clearAllFields calls it along with resetting
     * menuItemDishTypeStr to null.
     */
    private void unSelectVegNonVeg() {
        vegLayout.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        veg.setTextColor(getResources().getColor(R.color.profile_font));
        nonVegLayout.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        nonVeg.setTextColor(getResources().getColor(R.color.profile_font));
    }
}
