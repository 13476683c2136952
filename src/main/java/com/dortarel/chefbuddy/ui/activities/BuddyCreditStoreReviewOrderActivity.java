/*
 * Lets the user review and edit the cart passed in from the previous screen, keeping a running
 * credit total and item count, then sends the cart onward or back. fetchIntentData reads
 * CART_ITEMS, dropping entries with a count of zero or less, and reads BUDDY_CREDITS. initViews
 * then gives cartItems to the adapter and computes the totals. The adapter reports count changes
 * through the cart listener, which updates cartItems, recomputes CART_CREDITS and the item count,
 * and passes the remaining balance back to the adapter. Proceeding sends the cart and both credit
 * values to ShipmentDetailsActivity, while back returns the current cart as a RESULT_OK result.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BuddyCreditStoreItemAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyCreditStoreItem;
import com.dortarel.chefbuddy.ui.interfaces.BuddyCreditStoreCartListener;

import java.util.ArrayList;

public class BuddyCreditStoreReviewOrderActivity extends BaseActivity {
    private RecyclerView storeListingRecyclerview;
    private ArrayList<BuddyCreditStoreItem> buddyCreditStoreItemArrayList = new ArrayList<>();
    private TextView  proceed_to_cart_items_count,proceed_to_cart_total_cost,proceed_to_cart,goToStore;
    private ImageView back;
    private LinearLayout proceed_to_cart_layout, noOrderLayout;
    /**
     * BUDDY_CREDITS is the balance read from the intent. CART_CREDITS is the sum of count times
     * required credits over cartItems, reset to 0 and recomputed after each change.
     */
    private int BUDDY_CREDITS = 0;
    private int TEMP_BUDDY_CREDITS = 0;
    private int CART_CREDITS = 0;
    /**
     * onActivityResult accepts this result code as well as RESULT_OK.
     */
    private int ITEM_DETAILS_RESULT=233;
    private BuddyCreditStoreItemAdapter buddyCreditStoreItemAdapter;
    /**
     * Replaced by the intent list in fetchIntentData and by the returned list in onActivityResult.
     * initViews passes this list object to the adapter.
     */
    private ArrayList<BuddyCreditStoreItem> cartItems = new ArrayList<>();
    private BuddyCreditStoreCartListener buddyCreditStoreCartListener = new BuddyCreditStoreCartListener() {
        @Override
        public void gotoDetailsActivity(BuddyCreditStoreItem selectedItem) {

        }

        // Called with the item whose count changed. If the count fell to zero or below and it is
        // the only cart entry, the clear-cart dialog is shown and nothing else changes. Otherwise
        // that entry is removed from the cart.
        @Override
        public void onCartUpdatedListener(BuddyCreditStoreItem selectedItem) {
            CART_CREDITS = 0;
            if(selectedItem.getCartCount()<=0){
                if(cartItems!=null&&cartItems.size()==1){
                    confirmationDialog();
                    return;
                }else{
                    cartItems.remove(selectedItem);
                }
            }

            // A newly counted item not yet in the cart is added. An item already in the cart has
            // its new count copied onto every entry whose store_id matches, ignoring case. An
            // empty cart takes the item as its first entry.
            if (cartItems != null && cartItems.size() > 0 && selectedItem.getCartCount() > 0 && !cartItems.contains(selectedItem)) {
                cartItems.add(selectedItem);
            }else if (cartItems != null && cartItems.size() > 0 && cartItems.contains(selectedItem)) {
                    for (int i=0;i<cartItems.size();i++){
                        if(cartItems.get(i).getStore_id().equalsIgnoreCase(selectedItem.getStore_id())){
                            cartItems.get(i).setCartCount(selectedItem.getCartCount());
                        }
                    }
            } else if (cartItems.size() == 0) {
                cartItems.add(selectedItem);
            }

            if (cartItems != null && cartItems.size() > 0) {
                storeListingRecyclerview.setVisibility(View.VISIBLE);
                noOrderLayout.setVisibility(View.GONE);
                proceed_to_cart_items_count.setVisibility(View.VISIBLE);
                proceed_to_cart_total_cost.setVisibility(View.VISIBLE);
                proceed_to_cart_layout.setVisibility(View.VISIBLE);
            } else {
                // Once the cart is empty, the adapter is shown the full balance, the empty-order
                // layout replaces the list, and the method stops before the totals are recomputed.
                CART_CREDITS = 0;
                if (buddyCreditStoreItemAdapter != null) {
                    buddyCreditStoreItemAdapter.updateViews(BUDDY_CREDITS - CART_CREDITS);
                    buddyCreditStoreItemAdapter.notifyDataSetChanged();
                }
                noOrderLayout.setVisibility(View.VISIBLE);
                storeListingRecyclerview.setVisibility(View.GONE);
                proceed_to_cart_layout.setVisibility(View.GONE);
                return;
            }

            // Example: entries with counts 2 and 1 that cost 50 and 100 credits give CART_CREDITS
            // 200 and "3 ITEMS SELECTED". A total count of 0 leaves the label text unchanged.
            int temp_cart_item_count = 0;
            if (cartItems.size() > 0) {
                for (BuddyCreditStoreItem item : cartItems) {
                    CART_CREDITS = CART_CREDITS + (item.getCartCount() * item.getRequired_buddy_credits());
                    temp_cart_item_count = temp_cart_item_count + item.getCartCount();
                }
            }

            if (temp_cart_item_count == 1) {
                proceed_to_cart_items_count.setText(temp_cart_item_count + " ITEM SELECTED");
            } else if (temp_cart_item_count > 1) {
                proceed_to_cart_items_count.setText(temp_cart_item_count + " ITEMS SELECTED");
            }

            if(buddyCreditStoreItemAdapter!=null){
                // The adapter receives the credits still available, e.g. 500 - 200 = 300 with the
                // example above.
                buddyCreditStoreItemAdapter.updateViews(BUDDY_CREDITS-CART_CREDITS);
                buddyCreditStoreItemAdapter.notifyDataSetChanged();
            }

            proceed_to_cart_total_cost.setText(CART_CREDITS + " BUDDY CREDITS");
        }
    };

    private void exitToStore(View v) {
        onBackPressed();
    }

    private void onBackArrowClicked(View v) {
        onBackPressed();
    }
    /**
     * Passes the cart and both credit values on. It is started without a request code, so no
     * result from it reaches onActivityResult here.
     */
    private void openShipmentDetails(View v) {
        Intent shipmentDetailsIntent = new Intent(this, ShipmentDetailsActivity.class);
        shipmentDetailsIntent.putParcelableArrayListExtra("CART_ITEMS", cartItems);
        shipmentDetailsIntent.putExtra("BUDDY_CREDITS", BUDDY_CREDITS);
        shipmentDetailsIntent.putExtra("CART_CREDITS", CART_CREDITS);
        startActivity(shipmentDetailsIntent);
    }



    private void fetchIntentData() {
        if (getIntent() != null && getIntent().hasExtra("CART_ITEMS")) {
            cartItems = getIntent().getParcelableArrayListExtra("CART_ITEMS");
            if(cartItems!=null&&cartItems.size()>0){
                // Removes entries from a copy while looping over the original, so index positions
                // in the loop never shift. remove(Object) drops the first element equal to the
                // given entry.
                ArrayList<BuddyCreditStoreItem> tempArray=new ArrayList<>(cartItems);
                // Drop items whose cart count is zero or less
                for(int i=0;i<cartItems.size();i++){
                    if(cartItems.get(i).getCartCount()<=0){
                        tempArray.remove(cartItems.get(i));
                    }
                }
                cartItems=tempArray;
            }
        } else {
            Toast.makeText(this, "Something went Wrong!", Toast.LENGTH_SHORT).show();
        }
        if (getIntent() != null && getIntent().hasExtra("BUDDY_CREDITS")) {
            BUDDY_CREDITS = getIntent().getIntExtra("BUDDY_CREDITS", 0);
        }
    }

    /**
     * -----------------------------------------------------------------------------------------------------------------
     * Handle to all Views on current activity is created and the cart totals are shown
     * -----------------------------------------------------------------------------------------------------------------
     */
    private void initViews() {
        goToStore=findViewById(R.id.goToStore);
        goToStore.setOnClickListener(v->exitToStore(v));
        back=findViewById(R.id.back);
        back.setOnClickListener(v->onBackArrowClicked(v));
        proceed_to_cart_items_count = findViewById(R.id.proceed_to_cart_items_count);
        proceed_to_cart_total_cost = findViewById(R.id.proceed_to_cart_total_cost);
        proceed_to_cart = findViewById(R.id.proceed_to_cart);
        proceed_to_cart_layout = findViewById(R.id.proceed_to_cart_layout);
        noOrderLayout=findViewById(R.id.noOrderLayout);
        storeListingRecyclerview = findViewById(R.id.storeListingRecyclerview);
        storeListingRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        proceed_to_cart.setOnClickListener(v -> openShipmentDetails(v));
        // The adapter gets the same list object as cartItems. CART_CREDITS is still 0 at this
        // point, so the adapter starts with the full BUDDY_CREDITS before the totals below are
        // computed.
        buddyCreditStoreItemArrayList = cartItems;
        buddyCreditStoreItemAdapter = new BuddyCreditStoreItemAdapter(this, BUDDY_CREDITS - CART_CREDITS, buddyCreditStoreCartListener, buddyCreditStoreItemArrayList);
        storeListingRecyclerview.setAdapter(buddyCreditStoreItemAdapter);
        CART_CREDITS = 0;
        int temp_cart_item_count = 0;
        if (cartItems != null && cartItems.size() > 0) {
            proceed_to_cart_items_count.setVisibility(View.VISIBLE);
            proceed_to_cart_total_cost.setVisibility(View.VISIBLE);
            proceed_to_cart_layout.setVisibility(View.VISIBLE);
            for (BuddyCreditStoreItem item : cartItems) {
                CART_CREDITS = CART_CREDITS + (item.getCartCount() * item.getRequired_buddy_credits());
                temp_cart_item_count = temp_cart_item_count + item.getCartCount();
            }
            if(temp_cart_item_count!=0) {
                if (temp_cart_item_count == 1) {
                    proceed_to_cart_items_count.setText(temp_cart_item_count + " ITEM SELECTED");
                } else if (temp_cart_item_count > 1) {
                    proceed_to_cart_items_count.setText(temp_cart_item_count + " ITEMS SELECTED");
                }
            }
            proceed_to_cart_total_cost.setText(CART_CREDITS + " BUDDY CREDITS");
        }
    }

    /**
     * The positive button, labelled CANCEL, only dismisses. The negative "CLEAR ALL ITEMS" button
     * empties the cart and calls onBackPressed, which returns the empty list as a RESULT_OK
     * result.
     */
    public void confirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Are you sure?");
        builder.setMessage("Do you want to clear all items from your cart?");
        builder.setCancelable(true);
        builder.setPositiveButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("CLEAR ALL ITEMS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(cartItems!=null){
                    cartItems.clear();
                }
                onBackPressed();
            }
        })
                .create();
        AlertDialog alert11 = builder.create();
        alert11.show();
        // The buttons are recoloured after show(), because AlertDialog.getButton returns them only
        // once the dialog has been shown.
        alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replaces cartItems with the returned list and recomputes the totals the same way
        // initViews does. When the list is null or empty, CART_CREDITS stays 0, so the adapter
        // gets the full balance and the proceed bar is hidden.
        if (resultCode == RESULT_OK||resultCode == ITEM_DETAILS_RESULT) {
            cartItems = data.getParcelableArrayListExtra("CART_ITEMS");
            CART_CREDITS = 0;
            int temp_cart_item_count = 0;
            if (cartItems != null && cartItems.size() > 0) {
                proceed_to_cart_items_count.setVisibility(View.VISIBLE);
                proceed_to_cart_total_cost.setVisibility(View.VISIBLE);
                proceed_to_cart_layout.setVisibility(View.VISIBLE);
                for (BuddyCreditStoreItem item : cartItems) {
                    CART_CREDITS = CART_CREDITS + (item.getCartCount() * item.getRequired_buddy_credits());
                    temp_cart_item_count = temp_cart_item_count + item.getCartCount();
                }
                if (temp_cart_item_count == 1) {
                    proceed_to_cart_items_count.setText(temp_cart_item_count + " ITEM SELECTED");
                } else if (temp_cart_item_count > 1) {
                    proceed_to_cart_items_count.setText(temp_cart_item_count + " ITEMS SELECTED");
                }
                if(buddyCreditStoreItemAdapter!=null){
                    buddyCreditStoreItemAdapter.updateViews(BUDDY_CREDITS-CART_CREDITS);
                }
                proceed_to_cart_total_cost.setText(CART_CREDITS + " BUDDY CREDITS");
            }else{
                this.buddyCreditStoreItemAdapter.updateViews(BUDDY_CREDITS-CART_CREDITS);
                proceed_to_cart_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super. It always returns the current cart as RESULT_OK and finishes. The
        // back arrow, the go-to-store button and the clear-all dialog all end here.
        Intent cartItemsIntent = new Intent();
        cartItemsIntent.putParcelableArrayListExtra("CART_ITEMS", cartItems);
        setResult(RESULT_OK, cartItemsIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // fetchIntentData must run before initViews, because the adapter and the totals are built
        // from cartItems.
        setContentView(R.layout.buddy_credit_store_review_orders_activity);
        super.onCreate(savedInstanceState);
        setUpToolBar();
        fetchIntentData();
        initViews();
    }
}
