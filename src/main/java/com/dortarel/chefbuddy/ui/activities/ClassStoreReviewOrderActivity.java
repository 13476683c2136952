/*
 * Shows a review list of cart entries, either cooking classes or store products depending on an
 * intent flag, lets the user change quantities, and sends the cart to the server. The cart lists
 * arrive as serialized intent extras. Each adapter reports quantity changes to onCartUpdate, which
 * edits the list it shares with the adapter, adds up the item count and total price again, and
 * refreshes the bottom bar. Proceed builds a request from the list and from the total shown in the
 * bar. It creates a cart when no cart id is stored, or updates the stored one, and then opens the
 * order summary. Emptying a product cart or confirming the back dialog clears the server cart;
 * class mode instead returns its list as the activity result.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.CookingClassListAdapter;
import com.dortarel.chefbuddy.adapters.ProductListAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.CartAPiClient;
import com.dortarel.chefbuddy.retrofit.HubLevelApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.AddToCartResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ClassStoreListDatum;
import com.dortarel.chefbuddy.retrofit.pojo.ProductListDatum;
import com.dortarel.chefbuddy.retrofit.pojo.SuccessAndStatusCodeResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.ClassStoreCartData;
import com.dortarel.chefbuddy.utils.ClassStoreCartDetails;
import com.dortarel.chefbuddy.utils.ClassStoreCartItem;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassStoreReviewOrderActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LinearLayout proceedCartLayout;
    private TextView proceedCartText;
    private TextView itemCountCartText;
    private TextView totalCostCartText;
    private LinearLayout noOrderLayout;
    private ProductListAdapter productListAdapter;
    private CookingClassListAdapter classListAdapter;
    private List<ProductListDatum> dataList;
    private List<ClassStoreListDatum> classDataList;
    private List<ProductListDatum> cartItemProductList;
    private List<ClassStoreListDatum> cartItemClassList;

    /**
     * Chooses which list, adapter and request branch the whole screen uses; read from the
     * "isClass" extra.
     */
    private boolean isClass = false;
    private boolean isBack = false;

    /**
     * Item count and price passed in by the caller; both are -1 when the extra is missing, which
     * keeps the proceed bar hidden in onCreate.
     */
    private int totalCartItemCount;
    private int totalCartPrice;
    private int totalCount;
    private int totalCost;
    /**
     * Server cart id from the create response; it is also stored in preferences so later proceeds
     * update that cart.
     */
    private int cartId;
    /**
     * Total sent with the cart and passed to the order summary. It is parsed from the bar text in
     * prepareData, not from totalCost.
     */
    private int cartValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_store_review_order);
        // Views must be bound before initRecyclerView uses recyclerView, and the intent must be
        // parsed before the count checks below read its values.
        findViews();
        initRecyclerView();
        parseIntentData();
        setUpToolBar();
        setToolBarTitle("Review Order");
        changeBackIcon(R.drawable.back_white);
        // The proceed bar starts with the caller's count and price; onCartUpdate later overwrites
        // these texts with totals it computes itself.
        if (totalCartItemCount > 0) {
            proceedCartLayout.setVisibility(View.VISIBLE);
            if (totalCartItemCount > 1)
                itemCountCartText.setText(String.format("%s ITEMS IN CART", totalCartItemCount));
            else
                itemCountCartText.setText(String.format("%s ITEM IN CART", totalCartItemCount));
            // The text format is "<rupee symbol> <amount>"; prepareData depends on this
            // single-space layout to read the amount back.
            totalCostCartText.setText(String.format("%s %s", getResources().getString(R.string.rupee_symbol), String.valueOf(totalCartPrice)));
        }
        if (isClass) {
            if (cartItemClassList != null && cartItemClassList.size() > 0) {
                // The adapter gets the same list instance that onCartUpdate edits, so
                // notifyDataSetChanged shows edits made to cartItemClassList.
                classDataList = cartItemClassList;
                recyclerView.setVisibility(View.VISIBLE);
                noOrderLayout.setVisibility(View.GONE);
                classListAdapter = new CookingClassListAdapter(classDataList, this, new CookingClassListAdapter.ClassAddedCartListener() {
                    @Override
                    public void onCartUpdate(ClassStoreListDatum data) {
                        // Runs for each quantity change. It first removes an entry whose count
                        // reached zero or less, then adds or updates the entry, then adds up the
                        // totals again from the whole list.
                        totalCost = 0;
                        if (cartItemClassList != null) {
                            if (data.getCartCount() <= 0) {
                                // Removing the last class entry ends the screen and hands the now
                                // empty list back to the caller as CART_ITEMS.
                                if (cartItemClassList.size() == 1) {
                                    cartItemClassList.clear();
                                    Intent intent = new Intent();
                                    intent.putExtra("CART_ITEMS", (Serializable) cartItemClassList);
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                } else {
                                    // remove and contains match entries through the datum's
                                    // equals, not through getItemId.
                                    cartItemClassList.remove(data);
                                }
                            }
                            // A positive count for an entry not yet in the list adds it.
                            if (cartItemClassList.size() > 0 && !(data.getCartCount() <= 0) && !cartItemClassList.contains(data)) { // for adding items
                                cartItemClassList.add(data);
                            } else if (cartItemClassList.size() > 0 && cartItemClassList.contains(data)) { // for updating item counts
                                // For an entry already in the list, every element with the same
                                // item id takes the new count.
                                for (int i = 0; i < cartItemClassList.size(); i++) {
                                    if (cartItemClassList.get(i).getItemId().equals(data.getItemId())) {
                                        cartItemClassList.get(i).setCartCount(data.getCartCount());
                                    }
                                }
                            } else if (cartItemClassList.size() == 0) {
                                cartItemClassList.add(data);
                            }
                            if (cartItemClassList.size() > 0) {
                                // This local shadows the field; the field is assigned from it at
                                // the end of this block. Example: counts 2 at 150 and 1 at 300
                                // give 3 items and a cost of 2*150 + 1*300 = 600, shown as "3
                                // ITEMS IN CART".
                                int totalCount = 0;
                                for (ClassStoreListDatum datum : cartItemClassList) {
                                    totalCount = totalCount + datum.getCartCount();
                                    // The unit price is truncated to an int by intValue before it
                                    // is multiplied, so fractional prices are dropped.
                                    totalCost = totalCost + (datum.getCartCount() * datum.getUnitPrice().intValue());
                                }
                                proceedCartLayout.setVisibility(View.VISIBLE);
                                itemCountCartText.setVisibility(View.VISIBLE);
                                totalCostCartText.setVisibility(View.VISIBLE);
                                // A total count of zero with a non-empty list (every entry at
                                // zero) hides the bar instead of showing zero items.
                                if (totalCount == 1)
                                    itemCountCartText.setText(String.format("%s ITEM IN CART", totalCount));
                                else if (totalCount > 1)
                                    itemCountCartText.setText(String.format("%s ITEMS IN CART", totalCount));
                                else
                                    proceedCartLayout.setVisibility(View.GONE);
                                if (classListAdapter != null) {
                                    classListAdapter.notifyDataSetChanged();
                                }
                                ClassStoreReviewOrderActivity.this.totalCount = totalCount;
                                totalCostCartText.setText(String.format("%s %s", getResources().getString(R.string.rupee_symbol), String.valueOf(totalCost)));
                            } else {
                                // An empty list swaps the recycler for the empty-order layout and
                                // hides the bar.
                                recyclerView.setVisibility(View.GONE);
                                proceedCartLayout.setVisibility(View.GONE);
                                noOrderLayout.setVisibility(View.VISIBLE);
                                totalCost = 0;
                                if (classListAdapter != null) {
                                    classListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onItemDetailsClick(ClassStoreListDatum data) {
                    }
                });
                recyclerView.setAdapter(classListAdapter);
            }
        } else {
            if (cartItemProductList != null && cartItemProductList.size() > 0) {
                // Shares the list with the adapter, as in the class branch. Here entries with a
                // zero count were already filtered out in parseIntentData.
                dataList = cartItemProductList;
                recyclerView.setVisibility(View.VISIBLE);
                noOrderLayout.setVisibility(View.GONE);
                productListAdapter = new ProductListAdapter(dataList, this, new ProductListAdapter.GoodyAddedCartListener() {
                    @Override
                    public void onCartUpdate(ProductListDatum data) {
                        // Same update steps as the class listener. The difference is that removing
                        // the last product asks the server to clear the cart instead of returning
                        // a result.
                        totalCost = 0;
                        if (cartItemProductList != null) {
                            if (data.getCartCount() <= 0) {
                                if (cartItemProductList.size() == 1) {
                                    cartItemProductList.clear();
                                    // clearCart finishes the screen when its call completes. The
                                    // steps below still run on the list, which is empty at this
                                    // point.
                                    clearCart();
                                } else {
                                    cartItemProductList.remove(data);
                                }
                            }
                            if (cartItemProductList.size() > 0 && !(data.getCartCount() <= 0) && !cartItemProductList.contains(data)) { // for adding items
                                cartItemProductList.add(data);
                            } else if (cartItemProductList.size() > 0 && cartItemProductList.contains(data)) { // for updating item counts
                                for (int i = 0; i < cartItemProductList.size(); i++) {
                                    if (cartItemProductList.get(i).getItemId().equals(data.getItemId())) {
                                        cartItemProductList.get(i).setCartCount(data.getCartCount());
                                    }
                                }
                            } else if (cartItemProductList.size() == 0) {
                                cartItemProductList.add(data);
                            }
                            if (cartItemProductList.size() > 0) {
                                // Same summing as the class branch: the item count is the sum of
                                // cart counts, and the cost is the sum of count times integer unit
                                // price.
                                int totalCount = 0;
                                for (ProductListDatum datum : cartItemProductList) {
                                    totalCount = totalCount + datum.getCartCount();
                                    totalCost = totalCost + (datum.getCartCount() * datum.getUnitPrice().intValue());
                                }
                                proceedCartLayout.setVisibility(View.VISIBLE);
                                itemCountCartText.setVisibility(View.VISIBLE);
                                totalCostCartText.setVisibility(View.VISIBLE);
                                if (totalCount == 1)
                                    itemCountCartText.setText(String.format("%s ITEM IN CART", totalCount));
                                else if (totalCount > 1)
                                    itemCountCartText.setText(String.format("%s ITEMS IN CART", totalCount));
                                else
                                    proceedCartLayout.setVisibility(View.GONE);
                                if (productListAdapter != null) {
                                    productListAdapter.notifyDataSetChanged();
                                }
                                ClassStoreReviewOrderActivity.this.totalCount = totalCount;
                                totalCostCartText.setText(String.format("%s %s", getResources().getString(R.string.rupee_symbol), String.valueOf(totalCost)));
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                proceedCartLayout.setVisibility(View.GONE);
                                noOrderLayout.setVisibility(View.VISIBLE);
                                totalCost = 0;
                                if (productListAdapter != null) {
                                    productListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onItemDetailsClick(ProductListDatum data) {
                    }
                });
                recyclerView.setAdapter(productListAdapter);
            }
        }
        // Proceed only builds and sends the request; moving to the next screen happens in the API
        // callbacks.
        proceedCartText.setOnClickListener(view -> onProceedCartClick(view));
    }

    private void onProceedCartClick(View view) {
        prepareData();
    }

    /**
     * Posts a new cart with the access token. On a successful body that holds cart data, it saves
     * the returned id in preferences and opens the order summary with that id, the mode and
     * cartValue.
     */
    private void callCartCreateApi(ClassStoreCartData classStoreCartData) {
        TrendingImageService trendingImageService = CartAPiClient.getClient(this).create(TrendingImageService.class);
        Call<AddToCartResponse> call = trendingImageService.addToCart(preferences.getAccessToken(), classStoreCartData);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // The progress dialog is shown before enqueue and hidden first in both callbacks, so it is
        // dismissed whatever the outcome.
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<AddToCartResponse>() {
            @Override
            public void onResponse(Call<AddToCartResponse> call, Response<AddToCartResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Success needs an HTTP success code, a body and the body's own success flag; any
                // other case only shows a toast and the user stays on this screen.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    if (response.body().getCartAddData() != null) {
                        cartId = response.body().getCartAddData().getCartId();
                        preferences.setClassStoreCartId(cartId);
                        navigator.gotoClassStoreOrderSummary(cartId, isClass, cartValue);
                    } else {
                        Toast.makeText(ClassStoreReviewOrderActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ClassStoreReviewOrderActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddToCartResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(ClassStoreReviewOrderActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if (t.toString() != null) {
                    CustomLog.e("Error cart", t.toString());
                }
            }
        });
    }

    /**
     * Sends the cart contents to the cart id already stored in preferences. On success it opens
     * the order summary with that stored id.
     */
    private void callCartUpdateApi(ClassStoreCartData classStoreCartData) {
        TrendingImageService trendingImageService = CartAPiClient.getClient(this).create(TrendingImageService.class);
        Call<SuccessAndStatusCodeResponse> call = trendingImageService.updateCart(preferences.getAccessToken(), preferences.getClassStoreCartId(), classStoreCartData);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<SuccessAndStatusCodeResponse>() {
            @Override
            public void onResponse(Call<SuccessAndStatusCodeResponse> call, Response<SuccessAndStatusCodeResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    navigator.gotoClassStoreOrderSummary(preferences.getClassStoreCartId(), isClass, cartValue);
                } else {
                    Toast.makeText(ClassStoreReviewOrderActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndStatusCodeResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(ClassStoreReviewOrderActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if (t.toString() != null) {
                    CustomLog.e("Error cart", t.toString());
                }
            }
        });
    }

    /**
     * Deletes the stored cart through HubLevelApiClient, not CartAPiClient.
     */
    private void clearCart() {
        TrendingImageService trendingImageService = HubLevelApiClient.getClient(this).create(TrendingImageService.class);
        Call<SuccessAndStatusCodeResponse> call = trendingImageService.clearCart(preferences.getAccessToken(), preferences.getClassStoreCartId());
        CustomLog.e("Chef Buddy", call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<SuccessAndStatusCodeResponse>() {
            @Override
            public void onResponse(Call<SuccessAndStatusCodeResponse> call, Response<SuccessAndStatusCodeResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Both branches and onFailure do the same thing: reset the stored cart id to 0, so
                // the next proceed creates a new cart, then open the goodies category and finish.
                // The 204 check therefore does not change the path taken.
                if (response.isSuccessful() && response.code() == 204) {
                    preferences.setClassStoreCartId(0);
                    navigator.gotoCategoryGoodies();
                    finish();
                } else {
                    preferences.setClassStoreCartId(0);
                    navigator.gotoCategoryGoodies();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndStatusCodeResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                preferences.setClassStoreCartId(0);
                navigator.gotoCategoryGoodies();
                finish();
                if (t.toString() != null) {
                    CustomLog.e("Error clear cart", t.toString());
                }
            }
        });
    }

    private void findViews() {
        recyclerView = findViewById(R.id.recycler_view);
        proceedCartLayout = findViewById(R.id.proceed_to_cart_layout);
        proceedCartText = findViewById(R.id.proceed_to_cart);
        itemCountCartText = findViewById(R.id.proceed_to_cart_items_count);
        totalCostCartText = findViewById(R.id.proceed_to_cart_total_cost);
        noOrderLayout = findViewById(R.id.noOrderLayout);
    }

    private void initRecyclerView() {
        // Vertical list that is not reversed, so entries keep the order they have in the cart
        // list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    private void parseIntentData() {
        // Unchecked casts; either list may be null when its extra is absent, and both the
        // listeners and prepareData read whichever one isClass selects.
        cartItemProductList = (List<ProductListDatum>) getIntent().getSerializableExtra("cartProductList");
        cartItemClassList = (List<ClassStoreListDatum>) getIntent().getSerializableExtra("cartClassList");
        isClass = getIntent().getBooleanExtra("isClass", false);
        totalCartItemCount = getIntent().getIntExtra("cartItemCount", -1);
        totalCartPrice = getIntent().getIntExtra("cartTotalPrice", -1);
        isBack = getIntent().getBooleanExtra("isBack", false);
        // Copies the product list and drops entries with a count of zero or less. It loops over
        // the original while removing from the copy, so the indexes stay valid. Class lists are
        // not filtered this way.
        if (cartItemProductList != null && cartItemProductList.size() > 0) {
            ArrayList<ProductListDatum> cartArrayList = new ArrayList<>(cartItemProductList);
            for (int i = 0; i < cartItemProductList.size(); i++) {
                if (!(cartItemProductList.get(i).getCartCount() <= 0)) {
                    // do nothing
                } else {
                    cartArrayList.remove(cartItemProductList.get(i)); // Remove item with count 0
                }
            }
            // From here on the field points to the filtered copy, which is the list later given to
            // ProductListAdapter.
            cartItemProductList = cartArrayList;
        }
    }

    /**
     * Turns each cart entry into a ClassStoreCartItem (id, lookup id, type, unit price, quantity,
     * delivery times) and wraps the items in details and data objects. It then creates or updates
     * the server cart depending on whether a cart id is stored.
     */
    private void prepareData() {
        if (isClass) {
            List<ClassStoreCartItem> items = new ArrayList<>();
            for (int i = 0; i < cartItemClassList.size(); i++) {
                ClassStoreCartItem item = new ClassStoreCartItem();
                item.setItem_id(cartItemClassList.get(i).getItemId());
                item.setItem_lookup_id(cartItemClassList.get(i).getItemLookupId());
                item.setItem_type(cartItemClassList.get(i).getItemLookupType());
                item.setUnit_price(cartItemClassList.get(i).getUnitPrice());
                item.setItem_quantity(cartItemClassList.get(i).getCartCount());
                // Class entries fill both delivery fields from getActualStartTime.
                item.setDelivery_start(cartItemClassList.get(i).getActualStartTime());
                item.setDelivery_end(cartItemClassList.get(i).getActualStartTime());
                items.add(item);
            }
            ClassStoreCartDetails details = new ClassStoreCartDetails();
            details.setCart_items(items);
            // Takes the amount after the single space in the bar text; for example "<symbol> 600"
            // splits into two parts and part [1] gives 600. Any other text format makes parseInt
            // or the index fail.
            cartValue = Integer.parseInt(totalCostCartText.getText().toString().split(" ")[1].trim());
            details.setCart_value(cartValue);
            ClassStoreCartData data = new ClassStoreCartData();
            data.setCart_details(details);
            // A stored id of 0 means no server cart exists yet; clearCart also resets the id to
            // this value.
            if (preferences.getClassStoreCartId() == 0)
                callCartCreateApi(data);
            else
                callCartUpdateApi(data);
        } else {
            List<ClassStoreCartItem> items = new ArrayList<>();
            for (int i = 0; i < cartItemProductList.size(); i++) {
                ClassStoreCartItem item = new ClassStoreCartItem();
                item.setItem_id(cartItemProductList.get(i).getItemId());
                item.setItem_lookup_id(cartItemProductList.get(i).getItemLookupId());
                item.setItem_type(cartItemProductList.get(i).getItemLookupType());
                item.setUnit_price(cartItemProductList.get(i).getUnitPrice());
                item.setItem_quantity(cartItemProductList.get(i).getCartCount());
                // Product entries fill both delivery fields from getActualEndTime.
                item.setDelivery_start(cartItemProductList.get(i).getActualEndTime());
                item.setDelivery_end(cartItemProductList.get(i).getActualEndTime());
                items.add(item);
            }
            ClassStoreCartDetails details = new ClassStoreCartDetails();
            details.setCart_items(items);
            cartValue = Integer.parseInt(totalCostCartText.getText().toString().split(" ")[1].trim());
            details.setCart_value(cartValue);
            ClassStoreCartData data = new ClassStoreCartData();
            data.setCart_details(details);
            if (preferences.getClassStoreCartId() == 0)
                callCartCreateApi(data);
            else
                callCartUpdateApi(data);
        }
    }

    @Override
    public void onBackPressed() {
        // In class mode, back returns the current list as CART_ITEMS with RESULT_OK, so the caller
        // can sync its quantities.
        if (isClass) {
            Intent intent = new Intent();
            intent.putExtra("CART_ITEMS", (Serializable) cartItemClassList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // In product mode, back only asks for confirmation while the proceed bar is visible,
            // since confirming clears the cart.
            if (proceedCartLayout.getVisibility() == View.VISIBLE)
                displayDialog();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button goes through the same back handling as the system back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Builds a confirmation dialog from a custom layout. The user must choose one of its two
     * buttons, because cancel and touch-outside are turned off.
     */
    private void displayDialog() {
        LayoutInflater factory = LayoutInflater.from(this);
        final View dialogView = factory.inflate(R.layout.hub_level_custom_dialog_layout, null);
        TextView title = dialogView.findViewById(R.id.title);
        TextView desc = dialogView.findViewById(R.id.desc);
        TextView cta = dialogView.findViewById(R.id.cta);
        TextView cancel = dialogView.findViewById(R.id.cancel);
        title.setText("Go back?");
        desc.setText("Are you sure you want to go back? Going back will clear your cart.");
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogView);
        dialog.show();
        // The window is resized to full width after show(), together with wrap-content height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming dismisses the dialog and calls clearCart, which resets the stored id
                // and leaves the screen.
                clearCart();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
