/*
 * Shows store items bought with credits and lets the user add an item to the cart, raise its count
 * or lower it, row by row. Each cart change writes the new count into the item object in the list,
 * updates the row's views directly and reports the item to the cart listener. Binding reads each
 * item's cart count, expiry, ordered flag and others' order count to choose which views show. The
 * credit balance lives in the adapter and changes only through updateViews, and every cart check
 * compares it with the cost of a single unit.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyCreditStoreItem;
import com.dortarel.chefbuddy.ui.interfaces.BuddyCreditStoreCartListener;

import java.util.ArrayList;

public class BuddyCreditStoreItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<BuddyCreditStoreItem> buddyCreditStoreItemArrayList;
    private BuddyCreditStoreCartListener buddyCreditStoreCartListener;
    /**
     * Held as a plain balance: the adapter never subtracts from it when units go into the cart, so
     * it stays the same until the caller passes a new value to updateViews.
     */
    private int REMAINING_CREDITS = 0;

    /**
     * The list reference is stored as given, so cart counts changed by this adapter land in the
     * caller's own item objects.
     */
    public BuddyCreditStoreItemAdapter(Context mContext, int REMAINING_CREDITS, BuddyCreditStoreCartListener buddyCreditStoreCartListener, ArrayList<BuddyCreditStoreItem> buddyCreditStoreItemArrayList) {
        this.mContext = mContext;
        this.REMAINING_CREDITS = REMAINING_CREDITS;
        this.buddyCreditStoreCartListener = buddyCreditStoreCartListener;
        this.buddyCreditStoreItemArrayList = buddyCreditStoreItemArrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buddy_credit_store_item, parent, false);
        return new BuddyCreditStoreItemViewHolder(v1);
    }

    /**
     * Row taps and image taps both open details for the item at the position captured when the row
     * was bound.
     */
    private void onItemLayoutClick(int position, View view) {
        buddyCreditStoreCartListener.gotoDetailsActivity(getItem(position));
    }

    private void onItemImageClick(int position, View view) {
        buddyCreditStoreCartListener.gotoDetailsActivity(getItem(position));
    }

    /**
     * Refuses when the balance is below the price of one unit. For example, 40 credits against an
     * item needing 50 shows the toast and leaves the count alone. Otherwise a count of 0 becomes
     * 1, the add button gives way to the quantity controls and the listener gets the updated item.
     */
    private void addItemToCart(int position, final BuddyCreditStoreItemViewHolder buddyCreditStoreItemViewOne, final View view) {
        if (REMAINING_CREDITS < getItem(position).getRequired_buddy_credits()) {
            Toast.makeText(mContext, "You don't have enough credits to buy it", Toast.LENGTH_SHORT).show();
            return;
        }

        int cartCount = getItem(position).getCartCount();
        getItem(position).setCartCount(cartCount + 1);
        buddyCreditStoreItemViewOne.add_to_cart_button.setVisibility(View.GONE);
        buddyCreditStoreItemViewOne.quantity_layout.setVisibility(View.VISIBLE);
        buddyCreditStoreItemViewOne.item_quantity_in_cart.setText(getItem(position).getCartCount() + "");

        buddyCreditStoreCartListener.onCartUpdatedListener(getItem(position));
    }

    /**
     * Uses the same one-unit check and the same steps as addItemToCart; only the toast text
     * differs. The check ignores units already in the cart, so it compares the balance held here
     * with one unit's cost.
     */
    private void increaseCartQuantity(int position, final BuddyCreditStoreItemViewHolder buddyCreditStoreItemViewOne, final View view) {

        if (REMAINING_CREDITS < getItem(position).getRequired_buddy_credits()) {
            Toast.makeText(mContext, "You don't have enough credits to add more", Toast.LENGTH_SHORT).show();
            return;
        }

        int cartCount = getItem(position).getCartCount();
        getItem(position).setCartCount(cartCount + 1);
        buddyCreditStoreItemViewOne.add_to_cart_button.setVisibility(View.GONE);
        buddyCreditStoreItemViewOne.quantity_layout.setVisibility(View.VISIBLE);
        buddyCreditStoreItemViewOne.item_quantity_in_cart.setText(getItem(position).getCartCount() + "");

        buddyCreditStoreCartListener.onCartUpdatedListener(getItem(position));
    }

    /**
     * At a count above 1 it lowers the count and keeps the quantity controls, so 3 becomes 2 with
     * the label showing 2. At any other count it lowers once more, tells the listener, then swaps
     * the controls back to the add button, so 1 becomes 0.
     */
    private void reduceCartQuantity(int position, final BuddyCreditStoreItemViewHolder buddyCreditStoreItemViewOne, final View view) {

        if (getItem(position).getCartCount() > 1) {
            int cartCount = getItem(position).getCartCount();
            getItem(position).setCartCount(cartCount - 1);
            buddyCreditStoreItemViewOne.add_to_cart_button.setVisibility(View.GONE);
            buddyCreditStoreItemViewOne.quantity_layout.setVisibility(View.VISIBLE);
            buddyCreditStoreItemViewOne.item_quantity_in_cart.setText(getItem(position).getCartCount() + "");

            buddyCreditStoreCartListener.onCartUpdatedListener(getItem(position));
        } else {
            int cartCount = getItem(position).getCartCount();
            getItem(position).setCartCount(cartCount - 1);

            buddyCreditStoreCartListener.onCartUpdatedListener(getItem(position));

            buddyCreditStoreItemViewOne.add_to_cart_button.setVisibility(View.VISIBLE);
            buddyCreditStoreItemViewOne.quantity_layout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof BuddyCreditStoreItemViewHolder) {
            final BuddyCreditStoreItemViewHolder buddyCreditStoreItemViewOne = (BuddyCreditStoreItemViewHolder) viewHolder;

            final BuddyCreditStoreItem buddyCreditStoreItem = getItem(position);

            FoodyBuddyApplication.getInstance().loadImage(buddyCreditStoreItemViewOne.store_item_image, buddyCreditStoreItem.getThumb_image(), R.drawable.dish_placeholder);

            if (buddyCreditStoreItem != null) {
                buddyCreditStoreItemViewOne.store_item_name.setText(buddyCreditStoreItem.getName());
                buddyCreditStoreItemViewOne.store_item_info.setText(buddyCreditStoreItem.getDescription());
                buddyCreditStoreItemViewOne.actual_price.setText("Rs. " + buddyCreditStoreItem.getPrice());
                // OR-ing the strike-through flag onto the existing flags leaves other paint flags
                // in place, and setting it again on a recycled row changes nothing.
                buddyCreditStoreItemViewOne.actual_price.setPaintFlags(buddyCreditStoreItemViewOne.actual_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                buddyCreditStoreItemViewOne.buddy_credits.setText(buddyCreditStoreItem.getRequired_buddy_credits() + " Credits");

                // Both expiry views are shown first so a row hidden by an earlier item comes back,
                // and the final else hides them again.
                buddyCreditStoreItemViewOne.offerExpiry.setVisibility(View.VISIBLE);
                buddyCreditStoreItemViewOne.expiryInfo.setVisibility(View.VISIBLE);
                // An expiry of 3 gives "Offer Expires in 3 Days", and 1 or 0 gives "Offer Expires
                // Today". A null or negative value hides the text, leaving its space, and removes
                // the info icon.
                if (buddyCreditStoreItem.getExpires_at() !=null && buddyCreditStoreItem.getExpires_at() > 1) {
                    buddyCreditStoreItemViewOne.offerExpiry.setText(String.format("Offer Expires in %d Days",buddyCreditStoreItem.getExpires_at()));
                } else if (buddyCreditStoreItem.getExpires_at() !=null && (buddyCreditStoreItem.getExpires_at() == 1 ||  buddyCreditStoreItem.getExpires_at() == 0)) {
                    buddyCreditStoreItemViewOne.offerExpiry.setText("Offer Expires Today");
                } else {
                    buddyCreditStoreItemViewOne.offerExpiry.setVisibility(View.INVISIBLE);
                    buddyCreditStoreItemViewOne.expiryInfo.setVisibility(View.GONE);
                }

                // A positive cart count restores the quantity controls with that count, so counts
                // changed earlier survive scrolling.
                if (buddyCreditStoreItem.getCartCount() > 0) {
                    buddyCreditStoreItemViewOne.add_to_cart_button.setVisibility(View.GONE);
                    buddyCreditStoreItemViewOne.quantity_layout.setVisibility(View.VISIBLE);
                    buddyCreditStoreItemViewOne.item_quantity_in_cart.setText(buddyCreditStoreItem.getCartCount() + "");
                } else {
                    buddyCreditStoreItemViewOne.add_to_cart_button.setVisibility(View.VISIBLE);
                    buddyCreditStoreItemViewOne.quantity_layout.setVisibility(View.GONE);
                }

                // Stays false when the ordered flag is null, which lets the others' count below
                // still appear.
                Boolean isOrdered = false;

                if (buddyCreditStoreItem.getIs_ordered() != null) {
                    isOrdered = buddyCreditStoreItem.getIs_ordered();
                    if (isOrdered) {
                        buddyCreditStoreItemViewOne.selfOrdered.setVisibility(View.VISIBLE);
                        buddyCreditStoreItemViewOne.selfOrdered.setText("YOU HAVE ALREADY ORDERED THIS");
                    } else {
                        buddyCreditStoreItemViewOne.selfOrdered.setVisibility(View.GONE);
                    }

                } else {
                    // A null flag hides selfOrdered.
                    buddyCreditStoreItemViewOne.selfOrdered.setVisibility(View.GONE);

                }

                // The others' count arrives as a string and is parsed here. Text that isn't a
                // number throws, and the catch hides the view. For example, "5" gives "5 BUDDIES
                // HAVE BOUGHT THIS", "1" gives the singular line and "0" hides it. The block is
                // skipped when this user already ordered the item.
                try {
                    if (buddyCreditStoreItem.getTotal_orders_by_others() !=null && !isOrdered) {

                        int othersCount = Integer.parseInt(buddyCreditStoreItem.getTotal_orders_by_others());
                        if (othersCount >1) {
                            buddyCreditStoreItemViewOne.otherBuddies.setVisibility(View.VISIBLE);
                            buddyCreditStoreItemViewOne.otherBuddies.setText(othersCount + " BUDDIES HAVE BOUGHT THIS");
                        } else if (othersCount == 1) {
                            buddyCreditStoreItemViewOne.otherBuddies.setVisibility(View.VISIBLE);
                            buddyCreditStoreItemViewOne.otherBuddies.setText(othersCount + " BUDDY HAS BOUGHT THIS");
                        } else {
                            buddyCreditStoreItemViewOne.otherBuddies.setVisibility(View.GONE);
                        }

                    } else {
                        buddyCreditStoreItemViewOne.otherBuddies.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    buddyCreditStoreItemViewOne.otherBuddies.setVisibility(View.GONE);
                }

                // The button is only dimmed when one unit is unaffordable and nothing is in the
                // cart. It still takes clicks, and addItemToCart shows the toast. Alpha is reset
                // to 1.0 in the other case because rows are recycled.
                if (REMAINING_CREDITS < buddyCreditStoreItem.getRequired_buddy_credits() && buddyCreditStoreItem.getCartCount() <= 0) {
                    buddyCreditStoreItemViewOne.add_to_cart_button.setAlpha(0.5f);
                } else {
                    buddyCreditStoreItemViewOne.add_to_cart_button.setAlpha(1.0f);
                }

                // These lambdas capture this bind's position and holder, and each rebind replaces
                // them.
                buddyCreditStoreItemViewOne.itemLayout.setOnClickListener(view -> onItemLayoutClick(position, view));
                buddyCreditStoreItemViewOne.store_item_image.setOnClickListener(view -> onItemImageClick(position, view));
                buddyCreditStoreItemViewOne.add_to_cart_button.setOnClickListener(view -> addItemToCart(position, buddyCreditStoreItemViewOne, view));
                buddyCreditStoreItemViewOne.increase_quantity_in_cart.setOnClickListener(view -> increaseCartQuantity(position, buddyCreditStoreItemViewOne, view));
                buddyCreditStoreItemViewOne.reduce_quantity_in_cart.setOnClickListener(view -> reduceCartQuantity(position, buddyCreditStoreItemViewOne, view));

            }
        }
    }

    @Override
    public int getItemCount() {
        return buddyCreditStoreItemArrayList.size();
    }

    public BuddyCreditStoreItem getItem(int position) {
        return buddyCreditStoreItemArrayList.get(position);
    }

    /**
     * Stores the new balance but does not notify the adapter, so click checks use it at once while
     * the dimmed state at bind updates only when rows are bound again.
     */
    public void updateViews(int REMAINING_CREDITS)
    {
        this.REMAINING_CREDITS = REMAINING_CREDITS;
    }

    /**
     * Looks up all child views once when the row is inflated so binding can reuse them.
     */
    public class BuddyCreditStoreItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private ImageView store_item_image;
        private TextView store_item_name, item_quantity_in_cart, store_item_info, actual_price, buddy_credits,selfOrdered,otherBuddies,offerExpiry;
        private LinearLayout add_to_cart_button, quantity_layout, add_to_cart_ripple;
        private RelativeLayout increase_quantity_in_cart, reduce_quantity_in_cart;
        private ImageView expiryInfo;

        private BuddyCreditStoreItemViewHolder(View itemView) {
            super(itemView);
            store_item_image = itemView.findViewById(R.id.store_item_image);
            expiryInfo = itemView.findViewById(R.id.expiryInfo);
            selfOrdered = itemView.findViewById(R.id.selfOrdered);
            otherBuddies = itemView.findViewById(R.id.otherBuddies);
            offerExpiry = itemView.findViewById(R.id.offerExpiry);

            buddy_credits = itemView.findViewById(R.id.buddy_credits);
            actual_price = itemView.findViewById(R.id.actual_price);
            store_item_info = itemView.findViewById(R.id.store_item_info);
            store_item_name = itemView.findViewById(R.id.store_item_name);
            item_quantity_in_cart = itemView.findViewById(R.id.item_quantity_in_cart);

            increase_quantity_in_cart = itemView.findViewById(R.id.increase_quantity_in_cart);
            reduce_quantity_in_cart = itemView.findViewById(R.id.reduce_quantity_in_cart);

            add_to_cart_button = itemView.findViewById(R.id.add_to_cart_button);
            quantity_layout = itemView.findViewById(R.id.quantity_layout);
            add_to_cart_ripple = itemView.findViewById(R.id.add_to_cart_ripple);
            itemLayout = itemView.findViewById(R.id.itemLayout);

        }
    }
}
