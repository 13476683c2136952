/*
 * Shows cart items as rows followed by one footer row that holds the cash-only orders total, and
 * turns row button taps into cart changes. Each row holder forwards increment, decrement and
 * remove taps, with its adapter position, to the shared itemClicks callback. That callback edits
 * the cart through CartItem or CartUtil and then tells cartItemsChanged. The footer reads its
 * figure from orderTypeDetails, which setOrderTypeDetails replaces.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.cart.CartItem;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.cart.CartUtil;
import com.dortarel.chefbuddy.retrofit.pojo.OrderTypeDetails;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class CashOnlyOrdersAdapter extends RecyclerArrayAdapter<CartItem, RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; any type
     * other than CART_ITEM inflates the footer layout.
     */
    public static final int FOOTER_ITEM = 1;
    public static final int CART_ITEM = 0;
    private Context context;
    private final Navigator navigator;
    private CartItemsChanged cartItemsChanged;

    private OrderTypeDetails orderTypeDetails;


    public CashOnlyOrdersAdapter(Context context, CartItemsChanged cartItemsChanged) {

        this.context = context;
        navigator = new Navigator(context);
        this.cartItemsChanged = cartItemsChanged;
        // Starts with an empty details object so the footer can be bound before
        // setOrderTypeDetails is called.
        orderTypeDetails = new OrderTypeDetails();

    }

    /**
     * Row holder for one cart item; it handles taps on the three quantity controls itself and
     * passes the tapped row's position on, leaving the cart edits to the Clicks callback.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView chefName;
        public TextView dishNameTextView;
        public TextView totalPriceTextView;
        public LinearLayout addToCartButton;
        public ImageView vegNonVegIcon;
        public TextView quantityTextView;
        public LinearLayout quantityLayout;
        public RelativeLayout increaseQuantityButton;
        public RelativeLayout decreaseQuantityButton;
        private TextView removeTextView;

        private Clicks listener;


        public ViewHolder(View itemView, Clicks listener) {
            super(itemView);

            chefName = (TextView) itemView.findViewById(R.id.chef_name_textview);
            dishNameTextView = (TextView) itemView.findViewById(R.id.dish_item_dish_name);
            totalPriceTextView = (TextView) itemView.findViewById(R.id.dish_item_dish_price_before_discount);
            addToCartButton = (LinearLayout) itemView.findViewById(R.id.add_to_cart_button);
            vegNonVegIcon = (ImageView)itemView.findViewById(R.id.dish_type);

            quantityTextView = (TextView) itemView.findViewById(R.id.item_quantity_in_cart);
            quantityLayout = (LinearLayout) itemView.findViewById(R.id.quantity_layout);
            increaseQuantityButton = (RelativeLayout) itemView.findViewById(R.id.increase_quantity_in_cart);
            decreaseQuantityButton = (RelativeLayout) itemView.findViewById(R.id.reduce_quantity_in_cart);
            removeTextView = (TextView) itemView.findViewById(R.id.remove);

            increaseQuantityButton.setOnClickListener(this);
            decreaseQuantityButton.setOnClickListener(this);
            removeTextView.setOnClickListener(this);

            this.listener = listener;

        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.increase_quantity_in_cart: {
                    listener.onIncrementClick(getAdapterPosition());
                    break;
                }
                case R.id.reduce_quantity_in_cart: {
                    listener.onDecrementClick(getAdapterPosition());
                    break;
                }
                case R.id.remove: {
                    listener.onRemoveClick(getAdapterPosition());
                    break;
                }

            }

        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder {

        public TextView totalPriceTextView;


        public FooterHolder(View itemView) {
            super(itemView);

            totalPriceTextView = (TextView) itemView.findViewById(R.id.total_price);

        }
    }

    /**
     * Fills a cart row. Any dish type other than exactly non-vegetarian, including a differently
     * cased one, gets the veg icon.
     */
    private void onBindCartItem(ViewHolder holder, CartItem cartItem) {

        holder.chefName.setText(context.getString(R.string.from_chef_,""+cartItem.getBuddyName()));
        holder.dishNameTextView.setText(cartItem.getName());
        if(cartItem.getDishType().equals("non-vegetarian")){
            holder.vegNonVegIcon.setImageResource(R.drawable.non_veg_icon);
        }else{
            holder.vegNonVegIcon.setImageResource(R.drawable.veg_icon_image);
        }


        // intValue drops any fraction, so a cost of 149.75 shows as 149.
        holder.totalPriceTextView.setText(""+cartItem.getCostAfterApplyingDelivery().intValue());

        int quantity;
        // A quantity found in the cart shows the quantity controls; if the lookup throws, the row
        // falls back to the add-to-cart button and hides the controls.
        try {
            quantity = CartUtil.getCart().getQuantity(cartItem);
            holder.addToCartButton.setVisibility(View.GONE);
            holder.quantityLayout.setVisibility(View.VISIBLE);
            holder.quantityTextView.setText("" + quantity);
        } catch (Exception e) {
            holder.addToCartButton.setVisibility(View.VISIBLE);
            holder.quantityLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {

        // One extra row for the footer, but only when there are items: three items give four rows
        // with the footer at position 3, and an empty list gives no rows, not a lone footer.
        return (items.size() > 0 ? items.size() + 1 : 0);

    }

    @Override
    public int getItemViewType(int position) {

        return (position == items.size() ? FOOTER_ITEM : CART_ITEM);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // A non-null item means a cart row; otherwise the holder is cast to FooterHolder, so this
        // branch must agree with getItemViewType.
        if (getItem(position) != null) {
            onBindCartItem(((ViewHolder) holder), getItem(position));

        } else {
            ((FooterHolder) holder).totalPriceTextView.setText(""+orderTypeDetails.getCashOnlyOrdersPrice());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == CART_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cash_only_orders, parent, false);
            return new ViewHolder(v, itemClicks);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_cash_only_orders, parent, false);
            return new FooterHolder(v);
        }
    }

    /**
     * Shared by every row holder; field initialisers run during construction, so it is set before
     * onCreateViewHolder can pass it on.
     */
    private Clicks itemClicks = new Clicks() {
        @Override
        public void onRemoveClick(int position) {


            if (getItem(position) != null) {


                try {

                    // Deletes the entry by its cart key from the cart's item collection; a failure
                    // is only printed, and cartItemsChanged is still called below.
                    CartUtil.getCart().getAllItems().remove(getItem(position).getCartKey());


                }catch(Exception e){
                    e.printStackTrace();
                }

            }
            cartItemsChanged.onCartItemsChanged();

        }

        @Override
        public void onDecrementClick(int position) {

            if (getItem(position) != null) {
                // The item is read again after the decrease; at zero or below the row leaves the
                // adapter list, otherwise it is only redrawn. For example, quantity 1 becomes 0
                // and the row is removed.
                getItem(position).decreaseQuantityInCart(context, cartItemsChanged);



                if (getItem(position) != null && getItem(position).getQuantity() <= 0) {
                    remove(getItem(position));
                } else {
                    notifyItemChanged(position);

                }

            }

            cartItemsChanged.onCartItemsChanged();


        }

        @Override
        public void onIncrementClick(int position) {

            if (getItem(position) != null) {

                // The cart change itself is done by the item, which receives cartItemsChanged;
                // this callback only redraws the row.
                getItem(position).increaseQuantityInCart(context, cartItemsChanged);
                notifyItemChanged(position);
            }
        }
    };

    /**
     * Does not notify the adapter, so the footer total changes only when the footer is next bound.
     */
    public void setOrderTypeDetails(OrderTypeDetails orderTypeDetails) {
        this.orderTypeDetails = orderTypeDetails;
    }

    /**
     * Click callbacks for the cart item rows.
     */
    public interface Clicks {
        void onIncrementClick(int position);

        void onDecrementClick(int position);

        void onRemoveClick(int position);
    }


}
