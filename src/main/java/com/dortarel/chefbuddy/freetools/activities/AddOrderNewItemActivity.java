/*
 * Gathers the menu items for one order: the user types a name, a price, a veg or non-veg type and
 * a quantity, and each item is appended to addedList. The items are shown in a recycler and in a
 * bottom sheet. Confirming the sheet posts every item in addedList as one batch, and the server's
 * created items are collected into createdList. After a successful post, a success sheet opens.
 * Its button either returns createdList as the result, or opens the next screen and finishes with
 * -113. onActivityResult passes -113 on when that next screen sends it back, so the chain of
 * screens closes together.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleRelativeLayout;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.AddedMenuItemsListAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDishesToMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDishesToMenuItemsRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPostMenuItemsBatchResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddOrderNewItemActivity extends BaseActivity implements AddedMenuItemsListAdapter.ItemClickListener {

    private TextView stepNumText, headerText, itemCountText, nameHeader, typeHeaderText, priceHeaderText,
            quantityHeaderText, addItemText, veg, nonVeg;
    private LinearLayout addedLayout, vegLayout, nonVegLayout, quantityLayout, contentLayout;
    private RecyclerView addedItemsRecyclerView;
    private MaterialRippleRelativeLayout reduceQuantityInCart, increaseQuantityInCart;
    private RobotoMediumTextView itemQuantityInCart;
    private EditText nameEditText, menuItemPrice;
    private Button save;
    private View itemsSheetView, successSheetView;
    private BottomSheetDialog itemsBottomSheetDialog, successBottomSheetDialog;

    /**
     * Comes from the "addedList" intent extra, so it can be null until onCreate swaps in an empty
     * list; onCreate does this before any handler can add to it.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> addedList = null;
    /**
     * Filled only from successful batch-post responses and handed on from onSuccessOkClicked;
     * addAll appends, so items from every successful post build up here.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> createdList = new ArrayList<>();
    /**
     * Null until a type is chosen, then "VEG" or "NON-VEG"; checkAllFields treats null as missing,
     * and clearAllFields sets it back to null.
     */
    private String menuItemDishTypeStr = null;
    /**
     * Quantity for the item being entered; it starts at 1, and clearAllFields resets it to 1.
     */
    private int quantity = 1;
    private FreeToolsPostOrderData freeToolsPostOrderData;
    private FreeToolsBuyer freeToolsSelectedBuyer;

    private AddedMenuItemsListAdapter adapter;

    @Override
    public void onDeleteClicked(FreeToolsPostMenuItemRequestData item) {

    }

    @Override
    public void onItemClicked() {

    }

    /**
     * The -113 code ends this screen and passes the same code to its own caller, so the screens
     * close one after another back up the stack.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -113) {
            setResult(-113);
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order_new_item);
        // Items already added on an earlier visit; they decide below whether the added list is
        // shown and which item number the counter shows.
        addedList = getIntent().getParcelableArrayListExtra("addedList");
        if (getIntent().hasExtra("freeToolsPostOrderData"))
            freeToolsPostOrderData = getIntent().getParcelableExtra("freeToolsPostOrderData");
        if (getIntent().hasExtra("freeToolsBuyer"))
            freeToolsSelectedBuyer = getIntent().getParcelableExtra("freeToolsBuyer");
        // Views must be bound first, because every later setup step uses the fields set here.
        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("specify_items_ordered", R.string.specify_items_ordered));
        changeBackIcon(R.drawable.back_white);
        setLocalizationStrings();

        // The layout manager is installed before setAddedData attaches an adapter, and the sheet
        // is built before any handler shows it or fills its contentLayout.
        initRecyclerView();
        initMenuItemsBottomSheet();

        // The counter shows the number of the item being entered, one past the saved count: with
        // two saved items it shows 3, and with none it shows 1.
        if (addedList == null || addedList.isEmpty()) {
            addedLayout.setVisibility(View.GONE);
            addedList = new ArrayList<>();
            itemCountText.setText(String.format(getFTString("item_count", R.string.item_count), 1));
        } else {
            setAddedData();
            itemCountText.setText(String.format(getFTString("item_count", R.string.item_count), addedList.size() + 1));
        }

        // Each edit re-runs checkAllFields(false), which enables or greys out both save buttons
        // without showing a toast.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkAllFields(false);
            }
        });

        menuItemPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkAllFields(false);
            }
        });

        vegLayout.setOnClickListener(this::onVegSelected);
        nonVegLayout.setOnClickListener(this::onNonVegSelected);

        // Shows the starting quantity of 1 before any tap on the quantity buttons.
        setQuantityText();

        reduceQuantityInCart.setOnClickListener(this::onReduceQuantityClicked);

        increaseQuantityInCart.setOnClickListener(this::onIncreaseQuantityClicked);

        save.setOnClickListener(this::onSaveClicked);

        addItemText.setOnClickListener(this::onAddItemClicked);

    }

    /**
     * A new adapter is built on every call, so the recycler always shows the whole current
     * addedList, including the item just added.
     */
    private void setAddedData() {
        addedLayout.setVisibility(View.VISIBLE);
        adapter = new AddedMenuItemsListAdapter(addedList, this, this);
        addedItemsRecyclerView.setAdapter(adapter);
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

    private void initRecyclerView() {
        // This custom LinearLayoutManager has overridden onMeasure() to wrap its content
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
                int itemCount = state.getItemCount();
                if (itemCount > 0) {
                    int width = 0;
                    int height = 0;
                    for (int i = 0; i < itemCount; i++) {
                        View view = recycler.getViewForPosition(i);
                        if (view != null) {
                            measureChild(view, widthSpec, heightSpec);
                            int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                            int measuredHeight = view.getMeasuredHeight();
                            width = width <= measuredWidth ? measuredWidth : width;
                            height += measuredHeight;
                        }
                        // Called after each row, so the last call leaves the full total.
                        setMeasuredDimension(width, height);
                    }
                } else {
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
                }
            }
        };
        addedItemsRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Builds the sheet once and keeps it, so the add-new and confirm handlers can hide it and show
     * it again. The sheet cannot be closed by tapping outside it or by going back; the only ways
     * out are its two buttons.
     */
    private void initMenuItemsBottomSheet() {
        itemsSheetView = getLayoutInflater().inflate(R.layout.order_menu_items_bottom_sheet_layout, null);
        TextView headerText = itemsSheetView.findViewById(R.id.headerText);
        LinearLayout bottomSheetLayout = itemsSheetView.findViewById(R.id.bottom_sheet_layout);
        // Kept as a field because setAddedMenuItemsBottomSheetData refills it each time an item is
        // added.
        contentLayout = itemsSheetView.findViewById(R.id.content_layout);
        TextView addNewText = itemsSheetView.findViewById(R.id.addNewText);
        TextView proceedText = itemsSheetView.findViewById(R.id.proceed);

        headerText.setText(getFTString("menu_items_for_this_order", R.string.menu_items_for_this_order));
        addNewText.setText(getFTString("add_new_item", R.string.add_new_item));
        proceedText.setText(getFTString("confirm", R.string.confirm));

        addNewText.setOnClickListener(view -> onAddNewTextClicked(view));

        proceedText.setOnClickListener(view -> onConfirmItemsClicked(view));


        itemsBottomSheetDialog = new BottomSheetDialog(this);
        itemsBottomSheetDialog.setContentView(itemsSheetView);
        itemsBottomSheetDialog.setCanceledOnTouchOutside(false);
        itemsBottomSheetDialog.setCancelable(false);

        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        bottomSheetBehavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.size_300));
    }

    /**
     * Hides the sheet and clears the inputs for a further item, while addedList keeps what was
     * already entered. The counter moves one past the saved count.
     */
    private void onAddNewTextClicked(View view) {
        if (itemsBottomSheetDialog != null) {
            itemsBottomSheetDialog.hide();
        }
        clearAllFields();
        itemCountText.setText(String.format(getFTString("item_count", R.string.item_count), addedList.size() + 1));
    }

    /**
     * Sends every item in addedList to the server. The result shows up through the callbacks in
     * createMenuItem.
     */
    private void onConfirmItemsClicked(View view) {
        if (itemsBottomSheetDialog != null) {
            itemsBottomSheetDialog.hide();
        }
        createMenuItem();
    }

    /**
     * Shows the sheet, then rebuilds one row per item in addedList. Removing the old rows first
     * stops earlier items from showing twice.
     */
    private void setAddedMenuItemsBottomSheetData() {
        if (itemsBottomSheetDialog != null) {
            itemsBottomSheetDialog.show();
        }
        contentLayout.removeAllViews();
        for (int i = 0; i < addedList.size(); i++) {
            View view = View.inflate(this, R.layout.added_menu_items_layout, null);

            ImageView vegNonVegIcon = view.findViewById(R.id.veg_non_veg_icon);
            TextView itemNameText = view.findViewById(R.id.item_name_text);
            TextView priceHeaderText = view.findViewById(R.id.price_header_text);
            TextView priceText = view.findViewById(R.id.price_text);
            TextView quantityHeaderText = view.findViewById(R.id.quantity_header_text);
            TextView quantityText = view.findViewById(R.id.quantity_text);

            priceHeaderText.setText(getFTString("ftao_price", R.string.ftao_price));
            quantityHeaderText.setText(getFTString("ftao_quantity", R.string.ftao_quantity));

            itemNameText.setText(addedList.get(i).getName());

            if (addedList.get(i).getVeg())
                vegNonVegIcon.setImageResource(R.drawable.veg_icon_image);
            else
                vegNonVegIcon.setImageResource(R.drawable.non_veg_icon);

            // The price is turned into text with String.valueOf on the stored float, so 12.5 is
            // shown as "12.5" inside the localized price string.
            priceText.setText(String.format(getFTString("price_per_serving", R.string.price_per_serving), String.valueOf(addedList.get(i).getPrice())));

            quantityText.setText(String.valueOf(addedList.get(i).getQuantity()));

            contentLayout.addView(view);
        }
    }

    /**
     * Runs only after a successful batch post. A positive menu item count in preferences takes the
     * result path. Otherwise the quantities are copied into the created items, the count is
     * stored, the next screen opens, and the screen ends with -113 so the caller also closes.
     */
    private void onSuccessOkClicked(View view) {
        if (successBottomSheetDialog != null) {
            successBottomSheetDialog.dismiss();
        }
        if (itemsBottomSheetDialog != null) {
            itemsBottomSheetDialog.dismiss();
        }
        // A positive stored count means menu items were saved before, so this screen hands
        // createdList back to its caller rather than opening the next step.
        if (preferences.getMenuItemsCount() > 0) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("addedList", createdList);
            setResult(RESULT_OK, intent);
        } else {
            if (createdList != null && createdList.size() > 0) {
                for (int i = 0; i < createdList.size(); i++) {
                    // Items are matched by name, ignoring case, and the first match wins. A
                    // created "Paneer" takes the quantity of an added "paneer". A created item
                    // with no matching name keeps the quantity it came back with.
                    for (int j = 0; j < addedList.size(); j++) {
                        if (createdList.get(i).getName().equalsIgnoreCase(addedList.get(j).getName())) {
                            createdList.get(i).setQuantity(addedList.get(j).getQuantity());
                            break;
                        }
                    }
                }
            }
            // Saving the count here makes a later visit take the result path above.
            preferences.setMenuItemCount(addedList.size());
            navigator.gotoFreeToolsAddMenuItemsToOrderActivity(freeToolsPostOrderData, freeToolsSelectedBuyer, createdList);
            setResult(-113);
        }
        finish();
    }

    /**
     * Saves the type, highlights the chosen option, and re-checks the fields, so choosing the last
     * missing value enables the save buttons.
     */
    private void onVegSelected(View view) {
        menuItemDishTypeStr = "VEG";
        setVegSelectedView();
        checkAllFields(false);
    }

    private void onNonVegSelected(View view) {
        menuItemDishTypeStr = "NON-VEG";
        setNonVegSelectedView();
        checkAllFields(false);
    }

    /**
     * At quantity 1 a tap sets 0. If nothing has been added yet, clearAllFields then puts it back
     * to 1, so the display stays at 1. With saved items, the display shows 0.
     */
    private void onReduceQuantityClicked(View view) {
        if (quantity > 1) {
            quantity--;
        } else {
            quantity = 0;
            if (addedList == null || addedList.isEmpty()) {
                clearAllFields();
            }
        }
        setQuantityText();
    }

    /**
     * There is no upper limit here; each tap adds one and refreshes the display.
     */
    private void onIncreaseQuantityClicked(View view) {
        quantity++;
        setQuantityText();
    }

    /**
     * Builds an item from the current inputs, appends it to addedList, refreshes the recycler and
     * opens the sheet with the full list.
     */
    private void onSaveClicked(View view) {
        FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData = new FreeToolsPostMenuItemRequestData();
        freeToolsPostMenuItemRequestData.setName(nameEditText.getText().toString());
        // A price that cannot be parsed, such as empty text or "abc", shows a toast and returns
        // before anything is added. Text like "12.5" parses to 12.5.
        try {
            freeToolsPostMenuItemRequestData.setPrice(Float.parseFloat(menuItemPrice.getText().toString()));
        } catch (NumberFormatException e) {
            Toast.makeText(this, getFTString("enter_menu_item_price", R.string.enter_menu_item_price), Toast.LENGTH_SHORT).show();
            return;
        }
        // Any value other than "VEG" is stored as non-veg.
        if (menuItemDishTypeStr.equals("VEG")) {
            freeToolsPostMenuItemRequestData.setVeg(true);
        } else {
            freeToolsPostMenuItemRequestData.setVeg(false);
        }
        freeToolsPostMenuItemRequestData.setQuantity(quantity);

        addedList.add(freeToolsPostMenuItemRequestData);

        setAddedData();

        setAddedMenuItemsBottomSheetData();
    }

    /**
     * Runs the same steps as onSaveClicked, starting from the add-item text instead of the save
     * button.
     */
    private void onAddItemClicked(View view) {
        FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData = new FreeToolsPostMenuItemRequestData();
        freeToolsPostMenuItemRequestData.setName(nameEditText.getText().toString());
        try {
            freeToolsPostMenuItemRequestData.setPrice(Float.parseFloat(menuItemPrice.getText().toString()));
        } catch (NumberFormatException e) {
            Toast.makeText(this, getFTString("enter_menu_item_price", R.string.enter_menu_item_price), Toast.LENGTH_SHORT).show();
            return;
        }
        if (menuItemDishTypeStr.equals("VEG")) {
            freeToolsPostMenuItemRequestData.setVeg(true);
        } else {
            freeToolsPostMenuItemRequestData.setVeg(false);
        }
        freeToolsPostMenuItemRequestData.setQuantity(quantity);

        addedList.add(freeToolsPostMenuItemRequestData);

        setAddedData();

        setAddedMenuItemsBottomSheetData();
    }

    /**
     * Turns each item in addedList into a request item with its name, price and type. Quantity is
     * not part of the request; onSuccessOkClicked copies it back afterwards.
     */
    private FreeToolsPostDishesToMenuItemsRequestObject buildPostObject() {
        FreeToolsPostDishesToMenuItemsRequestObject freeToolsPostDishesToMenuItemsRequestObject = new FreeToolsPostDishesToMenuItemsRequestObject();
        ArrayList<FreeToolsPostDishesToMenuItem> menuItems = new ArrayList<>();
        for (int i = 0; i < addedList.size(); i++) {
            FreeToolsPostDishesToMenuItem menuItem = new FreeToolsPostDishesToMenuItem();
            menuItem.setName(addedList.get(i).getName());
            // intValue drops the fraction, so a price of 12.75 is sent as 12.
            menuItem.setPrice(addedList.get(i).getPrice().intValue());
            menuItem.setVeg(addedList.get(i).getVeg());
            menuItems.add(menuItem);
        }
        freeToolsPostDishesToMenuItemsRequestObject.setMenuItems(menuItems);
        return freeToolsPostDishesToMenuItemsRequestObject;
    }


    /**
     * The fields are checked in order (name, then price, then type), and only the first missing
     * one counts. When ignoreEmpty is true, a toast names that field. In every case, both buttons
     * end up enabled when all three are filled, and greyed out and disabled when any is missing.
     */
    private void checkAllFields(Boolean ignoreEmpty) {
        Boolean flag = false;
        if (TextUtils.isEmpty(nameEditText.getText().toString())) {
            if (ignoreEmpty) {
                Toast.makeText(this, getFTString("enter_menu_item_name", R.string.enter_menu_item_name), Toast.LENGTH_SHORT).show();
            }
        } else if (TextUtils.isEmpty(menuItemPrice.getText().toString())) {
            if (ignoreEmpty) {
                Toast.makeText(this, getFTString("enter_menu_item_price", R.string.enter_menu_item_price), Toast.LENGTH_SHORT).show();
            }
        } else if (TextUtils.isEmpty(menuItemDishTypeStr)) {
            if (ignoreEmpty) {
                Toast.makeText(this, getFTString("enter_menu_item_type", R.string.enter_menu_item_type), Toast.LENGTH_SHORT).show();
            }
        } else {
            flag = true;
        }
        if (flag) {
            save.setAlpha(1f);
            save.setClickable(true);
            save.setEnabled(true);
            addItemText.setAlpha(1f);
            addItemText.setClickable(true);
            addItemText.setEnabled(true);
        } else {
            save.setAlpha(0.4f);
            save.setClickable(false);
            save.setEnabled(false);
            addItemText.setAlpha(0.4f);
            addItemText.setClickable(false);
            addItemText.setEnabled(false);
        }
    }

    /**
     * Resets name, price, quantity, the dish type and the veg/non-veg highlight.
     */
    private void clearAllFields() {
        // Setting the text fires both TextWatchers, so the buttons are disabled again at once.
        nameEditText.setText("");
        menuItemPrice.setText("");
        quantity = 1;
        menuItemDishTypeStr = null;
        unSelectVegNonVeg();
        setQuantityText();
    }

    /**
     * The request carries the stored access token and user id along with the body built from
     * addedList. The progress dialog opens before the call is queued and is hidden in both
     * callbacks.
     */
    private void createMenuItem() {
        FreeToolsService apiService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        Call<FreeToolsPostMenuItemsBatchResponse> call = apiService.postDishesToMenuItems(preferences.getAccessToken(),
                preferences.getUserID(), buildPostObject());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));

        call.enqueue(new Callback<FreeToolsPostMenuItemsBatchResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPostMenuItemsBatchResponse> call, Response<FreeToolsPostMenuItemsBatchResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A successful response opens the success sheet even if it carries no menu items;
                // in that case createdList is left as it was.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getData() != null && response.body().getData().getMenuItems() != null && response.body().getData().getMenuItems().size() > 0) {
                        createdList.addAll(response.body().getData().getMenuItems());
                    }
                    initSuccessBottomSheet();
                    if (successBottomSheetDialog != null && successSheetView != null) {
                        successBottomSheetDialog.show();
                    }
                } else {
                    Toast.makeText(AddOrderNewItemActivity.this, getFTString("could_not_create_menu_item", R.string.could_not_create_menu_item), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostMenuItemsBatchResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error POST menuItem: ", t.toString());
                Toast.makeText(AddOrderNewItemActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * A new view and dialog are built for each successful post, so the header and item count match
     * addedList at that moment.
     */
    private void initSuccessBottomSheet() {
        successSheetView = getLayoutInflater().inflate(R.layout.details_saved_bottom_sheet_layout, null);
        TextView headerText = successSheetView.findViewById(R.id.headerText);
        TextView subHeaderText = successSheetView.findViewById(R.id.subHeaderText);
        TextView okText = successSheetView.findViewById(R.id.okText);

        // With more than one item, the count goes into the plural strings: three items produce
        // "item_count_saved" formatted with 3. A single item uses the fixed singular strings.
        if (addedList.size() > 1) {
            headerText.setText(String.format(getFTString("item_count_saved", R.string.item_count_saved), addedList.size()));
            subHeaderText.setText(String.format(getFTString("item_count_saved_desc", R.string.item_count_saved_desc), addedList.size()));
        } else {
            headerText.setText(getFTString("item_1_saved", R.string.item_1_saved));
            subHeaderText.setText(getFTString("item_1_saved_desc", R.string.item_1_saved_desc));
        }
        okText.setText(getFTString("proceed_to_next_step", R.string.proceed_to_next_step));

        okText.setOnClickListener(view -> onSuccessOkClicked(view));

        successBottomSheetDialog = new BottomSheetDialog(this);
        successBottomSheetDialog.setContentView(successSheetView);
        successBottomSheetDialog.setCanceledOnTouchOutside(false);
        successBottomSheetDialog.setCancelable(false);
    }

    /**
     * Only the chosen option gets a filled background and a colored label; the other is set back
     * to the grey outline and default color.
     */
    private void setVegSelectedView() {
        vegLayout.setBackgroundResource(R.drawable.green_fill_border_2_dp);
        nonVegLayout.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        veg.setTextColor(getResources().getColor(R.color.bright_green));
        nonVeg.setTextColor(getResources().getColor(R.color.profile_font));
    }

    private void setNonVegSelectedView() {
        nonVegLayout.setBackgroundResource(R.drawable.red_fill_border_2_dp);
        vegLayout.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        nonVeg.setTextColor(getResources().getColor(R.color.primary));
        veg.setTextColor(getResources().getColor(R.color.profile_font));
    }

    /**
     * Sets both options back to the grey outline and default text color, so neither looks chosen.
     */
    private void unSelectVegNonVeg() {
        vegLayout.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        veg.setTextColor(getResources().getColor(R.color.profile_font));

        nonVegLayout.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        nonVeg.setTextColor(getResources().getColor(R.color.profile_font));
    }

    private void setQuantityText() {
        itemQuantityInCart.setText(String.valueOf(quantity));
    }

    private void setLocalizationStrings() {
        // Fills the step label with 2 and 3, marking this screen as step two of three.
        stepNumText.setText(String.format(getFTString("step_num", R.string.step_num), 2, 3));
    }
}
