/*
 * Shows one of two server-fetched catalogues, cooking classes or homemade products, chosen once by
 * the "isClass" intent extra, and lets the user build a cart from it. The list is requested for
 * the stored city. Each adapter callback merges the touched item into the cart list for the
 * current mode and recomputes the item count and integer cost shown in a bottom bar. A result from
 * the product details screen replaces the cart list and pushes its counts back onto the displayed
 * rows. The bar's button hands the cart and totals to the review-order screen. Going back while
 * the bar is visible asks for confirmation, then clears the server cart and closes.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.CookingClassListAdapter;
import com.dortarel.chefbuddy.adapters.ProductListAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.HubLevelApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ClassStoreListDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ClassStoreListDatum;
import com.dortarel.chefbuddy.retrofit.pojo.ProductListDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProductListDatum;
import com.dortarel.chefbuddy.retrofit.pojo.SuccessAndStatusCodeResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassStoreListActivity extends BaseActivity {

    /**
     * Cart for product mode: every product whose count the user changed, including ones later set
     * back to zero, since entries are never removed here. It is replaced wholesale by the list
     * returned from the details screen, and its totals are what the review-order screen receives.
     */
    private List<ProductListDatum> cartItemList = new ArrayList<>();
    /**
     * Both flags are read once in onCreate from intent extras and default to false. isClass
     * selects the endpoint, adapter, cart list and toolbar title for the whole life of the screen.
     */
    private boolean isClass, isFromResult;
    /**
     * Sum of cart counts across the current cart list. It is rewritten only when the cart is
     * non-empty, so it can keep an older value after the cart empties.
     */
    private int totalCount;
    /**
     * Reset to zero and then summed on every recompute, as count times the integer part of the
     * unit price. Example: counts 2 and 1 at prices 150 and 99.5 give 2*150 + 1*99 = 399.
     */
    private int totalCost;
    private CookingClassListAdapter classListAdapter;
    private ProductListAdapter productListAdapter;

    /**
     * Holds the same list object handed to ProductListAdapter. Changing counts on its elements and
     * then calling notifyDataSetChanged is how cart changes reach the visible rows.
     */
    private List<ProductListDatum> dataList = new ArrayList<>();
    /**
     * Cart for class mode. It follows the same rules as cartItemList.
     */
    private List<ClassStoreListDatum> cartClassItemList = new ArrayList<>();
    /**
     * Holds the class list that was given to CookingClassListAdapter. It is used the same way as
     * dataList.
     */
    private List<ClassStoreListDatum> classDataList = new ArrayList<>();

    private RecyclerView recyclerView;
    /**
     * The visibility of proceedCartLayout also serves as the "cart has items" test that
     * onBackPressed reads.
     */
    private LinearLayout proceedCartLayout, noDataLayout;
    private TextView proceedCartText, itemCountCartText, totalCostCartText,
            noDataText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be looked up before initRecyclerView and before the fetch callbacks and
        // listeners touch them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooking_class_list2);
        isClass = getIntent().getBooleanExtra("isClass", false);
        isFromResult = getIntent().getBooleanExtra("isFromResult", false);
        findViews();
        initRecyclerView();

        setUpToolBar();
        if (isClass) {
            setToolBarTitle("Cooking Classes");
        } else {
            setToolBarTitle("Curated Homemade Goodies");


        }
        changeBackIcon(R.drawable.back_white);

        // The list is fetched only when a non-empty city id is stored. Any exception thrown while
        // reading preferences or starting the request is swallowed, and the screen then shows no
        // list.
        try {
            if (preferences.getCityId() != null && !preferences.getCityId().equals("")) {
                if (isClass)
                    getCookingClassList();
                else
                    getProductList();

            }
        } catch (Exception e) {
        }

        // The review-order button reads whatever cart and totals are current when it is tapped.
        proceedCartText.setOnClickListener(view -> proceedToReviewOrder(view));

    }

    /**
     * Only the cart list for the current mode is passed; the other slot is null. The boolean after
     * the lists is true for classes, and totalCount and totalCost come from the last recompute.
     */
    private void proceedToReviewOrder(View view) {
         if (isClass) {
            navigator.gotoClassStoreReviewOrder(null, cartClassItemList, true, totalCount, totalCost, false);
        } else {
             navigator.gotoClassStoreReviewOrder(cartItemList, null, false, totalCount, totalCost, false);
        }
    }

    /**
     * Asks the server to clear the stored class/store cart. Every outcome resets the local cart id
     * to 0 and finishes the screen: a 204 success, any other response, or a network failure. So
     * confirming in the dialog always leaves the screen.
     */
    private void clearCart() {
        TrendingImageService myAPI = HubLevelApiClient.getClient(this).create(TrendingImageService.class);
        Call<SuccessAndStatusCodeResponse> call = myAPI.clearCart(preferences.getAccessToken(), preferences.getClassStoreCartId());
        // Logs the full request URL before sending it.
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // This progress dialog is hidden first in both callbacks, so it never outlives the
        // request.
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<SuccessAndStatusCodeResponse>() {
            @Override
            public void onResponse(Call<SuccessAndStatusCodeResponse> call, Response<SuccessAndStatusCodeResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Both branches do the same work. Only a successful response with code 204 takes
                // the first one.
                if (response.isSuccessful() && response.code() == 204) {
                    preferences.setClassStoreCartId(0);
                    finish();

                } else {
                    preferences.setClassStoreCartId(0);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndStatusCodeResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // On failure, the screen is finished before the error is logged.
                preferences.setClassStoreCartId(0);
                finish();
                if (t.toString() != null)
                    CustomLog.e("Error clear cart", t.toString());
            }
        });
    }

    /**
     * Builds the "Go back?" confirmation from the hub-level dialog layout. Back presses and
     * outside touches are disabled, so only the two buttons close it.
     */
    private void displayDialog() {
        View dialogTest = LayoutInflater.from(this).inflate(R.layout.hub_level_custom_dialog_layout, null);
        TextView title = dialogTest.findViewById(R.id.title);
        TextView content = dialogTest.findViewById(R.id.desc);
        TextView proceedTextView = dialogTest.findViewById(R.id.cta);
        TextView cancelTextView = dialogTest.findViewById(R.id.cancel);
        title.setText("Go back?");
        content.setText("Are you sure you want to go back? Going back will clear your cart.");
        Dialog myDialog = new Dialog(this);
        myDialog.setContentView(dialogTest);
        myDialog.show();
        // The width is set on the dialog window so it spans the screen, and the height wraps the
        // content.
        myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);

        // Confirming dismisses the dialog and then starts clearCart, which finishes the activity
        // once the request completes.
        proceedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                clearCart();

            }
        });
        // Cancelling only closes the dialog and leaves the cart untouched.
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
    }

    /**
     * The toolbar home arrow goes through onBackPressed, so it gets the same cart confirmation as
     * the system back button. Any other menu item is reported as not handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    private void findViews() {
        recyclerView = findViewById(R.id.recycler_view);
        proceedCartLayout = findViewById(R.id.proceed_to_cart_layout);
        proceedCartText = findViewById(R.id.proceed_to_cart);
        itemCountCartText = findViewById(R.id.proceed_to_cart_items_count);
        totalCostCartText = findViewById(R.id.proceed_to_cart_total_cost);
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataText = findViewById(R.id.desc_text);
    }

    /**
     * Fetches the class list for the stored city with the access token. If the stored city id is
     * not an integer, -1 is sent instead. A progress dialog covers the request until either
     * callback runs.
     */
    private void getCookingClassList() {
        TrendingImageService myAPI = HubLevelApiClient.getClient(this).create(TrendingImageService.class);
        int cityId = -1;
        try {
            cityId = Integer.parseInt(preferences.getCityId());
        } catch (Exception e) {

        }
        Call<ClassStoreListDataResponse> call = myAPI.getCookingClassListData(preferences.getAccessToken(), cityId);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<ClassStoreListDataResponse>() {
            @Override
            public void onResponse(Call<ClassStoreListDataResponse> call, Response<ClassStoreListDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Rows are shown only when the HTTP call succeeded, a body exists, its success
                // flag is set and the list is non-empty. Every other case shows the "No Available
                // Classes" message instead.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    if (response.body().getClassStoreListData() != null && response.body().getClassStoreListData().size() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                        // The adapter receives this same list, so later count updates on
                        // classDataList items show up after notifyDataSetChanged.
                        classDataList = response.body().getClassStoreListData();
                        classListAdapter = new CookingClassListAdapter(classDataList, ClassStoreListActivity.this, new CookingClassListAdapter.ClassAddedCartListener() {
                            @Override
                            public void onCartUpdate(ClassStoreListDatum cookingClassListDatum) {
                                totalCost = 0;
                                if (cartClassItemList != null) {
                                    // There are three merge cases. A new class with a positive
                                    // count joins a non-empty cart. A class already in the cart
                                    // (per contains, which uses the datum's equals) has its count
                                    // copied onto every cart entry with the same item id. The
                                    // first class ever touched is added even when its count is
                                    // zero. A new class with count zero is ignored while the cart
                                    // already holds entries.
                                    if (cartClassItemList.size() > 0 && cookingClassListDatum.getCartCount() > 0 && !cartClassItemList.contains(cookingClassListDatum))
                                        cartClassItemList.add(cookingClassListDatum);
                                    else if (cartClassItemList.size() > 0 && cartClassItemList.contains(cookingClassListDatum)) {
                                        for (int i = 0; i < cartClassItemList.size(); i++) {
                                            if (cartClassItemList.get(i).getItemId().equals(cookingClassListDatum.getItemId())) {
                                                cartClassItemList.get(i).setCartCount(cookingClassListDatum.getCartCount());
                                            }
                                        }
                                    } else if (cartClassItemList.size() == 0) {
                                        cartClassItemList.add(cookingClassListDatum);
                                    }
                                    // Example: cart counts 2 and 0 at unit prices 500 and 300 give
                                    // totalItem 2 and totalCost 1000. That yields "2 ITEMS IN
                                    // CART" and "₹ 1000", using the rupee symbol string.
                                    if (cartClassItemList.size() > 0) {
                                        int totalItem = 0;
                                        for (ClassStoreListDatum datum : cartClassItemList) {
                                            totalItem += datum.getCartCount();
                                            totalCost += (datum.getCartCount() * datum.getUnitPrice().intValue());
                                        }
                                        proceedCartLayout.setVisibility(View.VISIBLE);
                                        itemCountCartText.setVisibility(View.VISIBLE);
                                        totalCostCartText.setVisibility(View.VISIBLE);
                                        // The singular label is used for exactly one item. A total
                                        // of zero hides the whole bar, even though both texts were
                                        // just made visible.
                                        if (totalItem == 1) {
                                            itemCountCartText.setText(totalItem + " ITEM IN CART");
                                        } else if (totalItem > 1) {
                                            itemCountCartText.setText(totalItem + " ITEMS IN CART");
                                        } else {
                                            //no items in cart
                                            proceedCartLayout.setVisibility(View.GONE);
                                        }
                                        // Saved so the review-order screen receives the same count
                                        // that the bar shows.
                                        totalCount = totalItem;
                                        totalCostCartText.setText(getResources().getString(R.string.rupee_symbol) + " " + totalCost);
                                    }
                                }
                            }

                            // A details tap on a class row does nothing on this screen.
                            @Override
                            public void onItemDetailsClick(ClassStoreListDatum classStoreListDatum) {
                            }
                        });
                        recyclerView.setAdapter(classListAdapter);
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataText.setText("No Available Classes");
                    }
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataText.setText("No Available Classes");
                }
            }

            // A network failure shows a toast and logs the error. The no-data layout is left as it
            // was.
            @Override
            public void onFailure(Call<ClassStoreListDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(ClassStoreListActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if (t != null)
                    CustomLog.e("Error Class List: ", t.toString());
            }
        });
    }

    /**
     * Follows getCookingClassList step for step, but uses the product endpoint,
     * ProductListAdapter, dataList and cartItemList. The -1 city fallback and the progress dialog
     * handling are the same.
     */
    private void getProductList() {
        TrendingImageService myAPI = HubLevelApiClient.getClient(this).create(TrendingImageService.class);
        int cityId = -1;
        try {
            cityId = Integer.parseInt(preferences.getCityId());
        } catch (Exception e) {

        }
        Call<ProductListDataResponse> call = myAPI.getProductListData(preferences.getAccessToken(), cityId);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<ProductListDataResponse>() {
            @Override
            public void onResponse(Call<ProductListDataResponse> call, Response<ProductListDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // The success rules match the class list: any failed, empty or unsuccessful
                // response shows "No Available Products".
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    if (response.body().getProductListData() != null && response.body().getProductListData().size() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                        dataList = response.body().getProductListData();
                        productListAdapter = new ProductListAdapter(dataList, ClassStoreListActivity.this, new ProductListAdapter.GoodyAddedCartListener() {
                            @Override
                            public void onCartUpdate(ProductListDatum goodyListDatum) {
                                totalCost = 0;
                                if (cartItemList != null) {
                                    // A product with count zero is added only when the cart is
                                    // empty. Otherwise it counts only if it is already in the
                                    // cart.
                                    if (cartItemList.size() > 0 && goodyListDatum.getCartCount() > 0 && !cartItemList.contains(goodyListDatum))
                                        cartItemList.add(goodyListDatum);
                                    else if (cartItemList.size() > 0 && cartItemList.contains(goodyListDatum)) {
                                        for (int i = 0; i < cartItemList.size(); i++) {
                                            if (cartItemList.get(i).getItemId().equals(goodyListDatum.getItemId())) {
                                                cartItemList.get(i).setCartCount(goodyListDatum.getCartCount());
                                            }
                                        }
                                    } else if (cartItemList.size() == 0) {
                                        cartItemList.add(goodyListDatum);
                                    }
                                    // Example: one product at count 1 and price 249.9 gives "1
                                    // ITEM IN CART" and a cost of 249, because intValue keeps only
                                    // the integer part.
                                    if (cartItemList.size() > 0) {
                                        int totalItem = 0;
                                        for (ProductListDatum datum : cartItemList) {
                                            totalItem += datum.getCartCount();
                                            totalCost += (datum.getCartCount() * datum.getUnitPrice().intValue());
                                        }
                                        proceedCartLayout.setVisibility(View.VISIBLE);
                                        itemCountCartText.setVisibility(View.VISIBLE);
                                        totalCostCartText.setVisibility(View.VISIBLE);
                                        if (totalItem == 1) {
                                            itemCountCartText.setText(totalItem + " ITEM IN CART");
                                        } else if (totalItem > 1) {
                                            itemCountCartText.setText(totalItem + " ITEMS IN CART");
                                        } else {
                                            //no items in cart
                                            proceedCartLayout.setVisibility(View.GONE);
                                        }
                                        totalCount = totalItem;
                                        totalCostCartText.setText(getResources().getString(R.string.rupee_symbol) + " " + totalCost);
                                    }
                                }
                            }

                            // Opens the product details screen with the item, its id, its
                            // thumbnail URL and the whole current cart. The screen's answer
                            // returns through onActivityResult under PRODUCT_DETAILS_CODE.
                            @Override
                            public void onItemDetailsClick(ProductListDatum goodyListDatum) {
                                Intent itemDetailIntent = new Intent(ClassStoreListActivity.this,
                                        StoreProductDetailsActivity.class);
                                itemDetailIntent.putExtra("StoreItem", goodyListDatum);
                                itemDetailIntent.putExtra("itemId", goodyListDatum.getItemId());
                                itemDetailIntent.putExtra("imageUrl", goodyListDatum.getThumbImage());
                                // The cart list is passed as a Serializable extra, so the details
                                // screen works on its own copy. The edited cart comes back in the
                                // result's "CART_ITEMS" extra rather than through this list.
                                itemDetailIntent.putExtra("CART_ITEMS", (Serializable) cartItemList);
                                itemDetailIntent.putExtra("isFromOrderedItems", false);
                                startActivityForResult(itemDetailIntent, Constants.PRODUCT_DETAILS_CODE);
                            }
                        });
                        recyclerView.setAdapter(productListAdapter);
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataText.setText("No Available Products");
                    }
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataText.setText("No Available Products");
                }
            }

            @Override
            public void onFailure(Call<ProductListDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(ClassStoreListActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if (t != null)
                    CustomLog.e("Error Product List: ", t.toString());
            }
        });
    }

    /**
     * Rows are stacked in a vertical, non-reversed list. The adapter is attached later, once a
     * fetch succeeds.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Handles only an OK result from the details request. The returned "CART_ITEMS" list replaces
     * the cart for the current mode, the totals are recomputed, and the cart counts are copied
     * back onto the displayed rows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.PRODUCT_DETAILS_CODE && resultCode == RESULT_OK) {
            if (isClass) {
                // The cart reference is swapped for the returned list. Later adapter callbacks
                // merge into this new list.
                cartClassItemList = (List<ClassStoreListDatum>) data.getSerializableExtra("CART_ITEMS");
                totalCost = 0;
                // A null or empty returned cart skips this branch and goes to the reset in the
                // else branch.
                if (cartClassItemList != null && cartClassItemList.size() > 0) {
                    proceedCartLayout.setVisibility(View.VISIBLE);
                    itemCountCartText.setVisibility(View.VISIBLE);
                    totalCostCartText.setVisibility(View.VISIBLE);
                    int totalItem = 0;
                    for (ClassStoreListDatum cookingClassList : cartClassItemList) {
                        totalItem = totalItem + cookingClassList.getCartCount();
                        totalCost += (cookingClassList.getCartCount() * cookingClassList.getUnitPrice().intValue());
                    }
                    // If every returned entry has count zero, the bar is hidden but the count and
                    // cost texts are still written below.
                    if (totalItem == 1)
                        itemCountCartText.setText(totalItem + " ITEM IN CART");
                    else if (totalItem > 1)
                        itemCountCartText.setText(totalItem + " ITEMS IN CART");
                    else {
                        proceedCartLayout.setVisibility(View.GONE);
                        if (classListAdapter != null)
                            classListAdapter.notifyDataSetChanged();
                    }

                    // The item edited on the details screen, passed as the optional "RETURN"
                    // extra. Its count is applied to the matching row first, and the
                    // cart-membership check that follows can then overwrite it.
                    ClassStoreListDatum itemDetails = (ClassStoreListDatum) data.getSerializableExtra("RETURN");
                    for (int i = 0; i < classDataList.size(); i++) {
                        if (itemDetails != null && classDataList.get(i).getItemId() != null && classDataList.get(i).getItemId().equals(itemDetails.getItemId())) {
                            classDataList.get(i).setCartCount(itemDetails.getCartCount());
                        }
                        // A row not found in the returned cart drops to count zero. A row found in
                        // it takes the count of every equal cart entry, so the last match wins.
                        if (!cartClassItemList.contains(classDataList.get(i))) {
                            classDataList.get(i).setCartCount(0);
                        } else {
                            for (ClassStoreListDatum items : cartClassItemList) {
                                if (items.equals(classDataList.get(i))) {
                                    classDataList.get(i).setCartCount(items.getCartCount());
                                }
                            }
                        }
                    }
                    if (productListAdapter != null)
                        productListAdapter.notifyDataSetChanged();

                    //Update the screen for cart ItemIds
                    totalCount = totalItem;
                    totalCostCartText.setText(getResources().getString(R.string.rupee_symbol) + " " + totalCost);
                    // This pass runs the same membership sync again, after the totals are written.
                    for (int i = 0; i < classDataList.size(); i++) {
                        if (!cartClassItemList.contains(classDataList.get(i))) {
                            classDataList.get(i).setCartCount(0);
                        } else {
                            for (ClassStoreListDatum items : cartClassItemList) {
                                if (items.equals(classDataList.get(i))) {
                                    classDataList.get(i).setCartCount(items.getCartCount());
                                }
                            }
                        }
                    }
                    if (classListAdapter != null)
                        classListAdapter.notifyDataSetChanged();

                } else {
                    for (int i = 0; i < classDataList.size(); i++) {
                        classDataList.get(i).setCartCount(0);
                    }
                    if (classListAdapter != null)
                        classListAdapter.notifyDataSetChanged();
                    proceedCartLayout.setVisibility(View.GONE);
                }
            } else {
                // In product mode, the returned "CART_ITEMS" list becomes cartItemList. Later
                // adapter callbacks and detail taps then work on that list.
                cartItemList = (List<ProductListDatum>) data.getSerializableExtra("CART_ITEMS");
                totalCost = 0;
                if (cartItemList != null && cartItemList.size() > 0) {
                    proceedCartLayout.setVisibility(View.VISIBLE);
                    itemCountCartText.setVisibility(View.VISIBLE);
                    totalCostCartText.setVisibility(View.VISIBLE);
                    int totalItem = 0;
                    for (ProductListDatum goodyListData : cartItemList) {
                        totalItem = totalItem + goodyListData.getCartCount();
                        totalCost += (goodyListData.getCartCount() * goodyListData.getUnitPrice().intValue());
                    }
                    // The labels follow the same rule as in onCartUpdate. A zero total hides the
                    // bar and refreshes the rows at once.
                    if (totalItem == 1)
                        itemCountCartText.setText(totalItem + " ITEM IN CART");
                    else if (totalItem > 1)
                        itemCountCartText.setText(totalItem + " ITEMS IN CART");
                    else {
                        proceedCartLayout.setVisibility(View.GONE);
                        if (productListAdapter != null)
                            productListAdapter.notifyDataSetChanged();
                    }

                    // The optional edited product from the details screen. Its count is applied to
                    // the row with the same item id before the cart-membership check runs.
                    ProductListDatum itemDetails = (ProductListDatum) data.getSerializableExtra("RETURN");
                    for (int i = 0; i < dataList.size(); i++) {
                        if (itemDetails != null && dataList.get(i).getItemId() != null && dataList.get(i).getItemId().equals(itemDetails.getItemId())) {
                            dataList.get(i).setCartCount(itemDetails.getCartCount());
                        }
                        // Rows missing from the returned cart are set to zero. Rows in the cart
                        // take the count from every equal cart entry, so the last match wins.
                        if (!cartItemList.contains(dataList.get(i))) {
                            dataList.get(i).setCartCount(0);
                        } else {
                            for (ProductListDatum items : cartItemList) {
                                if (items.equals(dataList.get(i))) {
                                    dataList.get(i).setCartCount(items.getCartCount());
                                }
                            }
                        }
                    }
                    if (productListAdapter != null)
                        productListAdapter.notifyDataSetChanged();

                    //Update the screen for cart ItemIds
                    totalCount = totalItem;
                    totalCostCartText.setText(getResources().getString(R.string.rupee_symbol) + " " + totalCost);
                    // A second identical sync pass runs after the totals and cost text are
                    // updated, followed by a refresh of the adapter.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (!cartItemList.contains(dataList.get(i))) {
                            dataList.get(i).setCartCount(0);
                        } else {
                            for (ProductListDatum items : cartItemList) {
                                if (items.equals(dataList.get(i))) {
                                    dataList.get(i).setCartCount(items.getCartCount());
                                }
                            }
                        }
                    }
                    if (productListAdapter != null)
                        productListAdapter.notifyDataSetChanged();

                } else {
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setCartCount(0);
                    }
                    if (productListAdapter != null)
                        productListAdapter.notifyDataSetChanged();
                    proceedCartLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A visible cart bar means the cart holds items, so going back first asks to clear the cart.
     * Without a visible bar, the screen simply finishes without calling the server.
     */
    @Override
    public void onBackPressed() {
        if (proceedCartLayout.getVisibility() == View.VISIBLE) {
            displayDialog();
        } else {
            finish();
        }
    }

}
