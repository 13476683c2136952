/*
 * Shows a selectable list of buyers for one order item, where each row has a check toggle, plus
 * and minus controls and a price line. Clicks change the buyer's quantity directly on the item
 * object, report it to the FreeToolsBuyerOrderedQuantityChangeListener, then call
 * notifyDataSetChanged so every row is rebound. Binding treats quantity as the source of truth: a
 * quantity above zero marks the buyer selected, and zero or less marks it unselected, overwriting
 * the item's selected flag to match. The row price is the quantity times the fixed unit price
 * given to the constructor.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleRelativeLayout;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsBuyerOrderedQuantityChangeListener;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class FreeToolsMultiSelectBuyersForOrderItemAdapter extends RecyclerArrayAdapter<FreeToolsBuyer, RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Receives each quantity report from toggle, increase and decrease, and each popup request; it
     * is called without a null check, so it must be set before any row is clicked.
     */
    private FreeToolsBuyerOrderedQuantityChangeListener FreeToolsBuyerOrderedQuantityChangeListener;

    /**
     * Passed on unchanged with every quantity report; when true, the row background is left as the
     * layout sets it instead of switching between highlight and white.
     */
    private Boolean removeOnZeroQuantity = false;
    /**
     * Unit price multiplied by the quantity for the price text; it is unboxed there, so it must be
     * non-null whenever a row has a quantity above zero.
     */
    private Integer price;

    public FreeToolsMultiSelectBuyersForOrderItemAdapter(Context context, FreeToolsBuyerOrderedQuantityChangeListener
            FreeToolsBuyerOrderedQuantityChangeListener, Boolean removeOnZeroQuantity, Integer price) {
        this.context = context;
        this.FreeToolsBuyerOrderedQuantityChangeListener = FreeToolsBuyerOrderedQuantityChangeListener;
        this.removeOnZeroQuantity = removeOnZeroQuantity;
        this.price = price;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.free_tools_multi_select_buyers_for_order_item, parent, false));
    }

    /**
     * Only forwards the buyer to the listener's quantityPopUp; the quantity is not changed here.
     */
    private void showQuantityPopUp(FreeToolsBuyer activeOrderMenuItem, View view) {
        FreeToolsBuyerOrderedQuantityChangeListener.quantityPopUp(activeOrderMenuItem);
    }

    /**
     * Checking sets quantity to 1 and unchecking sets it to 0, so a buyer raised to 4 and then
     * unticked drops straight to 0; the second listener argument is false on check and true on
     * uncheck.
     */
    private void toggleSelection(FreeToolsBuyer item, View view) {
        item.setSelected(!item.getSelected());
        if (item.getSelected()) {
            item.setQuantity(1);
            FreeToolsBuyerOrderedQuantityChangeListener.qunatityChanged(item, false, removeOnZeroQuantity);
        } else {
            item.setQuantity(0);
            FreeToolsBuyerOrderedQuantityChangeListener.qunatityChanged(item, true, removeOnZeroQuantity);
        }
        // Rebinding is what updates the row, because onBindViewHolder re-derives the check state
        // and visibility from the new quantity.
        notifyDataSetChanged();
    }

    private void increaseQuantity(FreeToolsBuyer item, View view) {
        // Results that would not end above zero are clamped to 0, so a stored quantity of -3
        // becomes 0 rather than -2.
        int quantityToSet = item.getQuantity() + 1;
        if (quantityToSet > 0) {
            item.setQuantity(quantityToSet);
        } else {
            item.setQuantity(0);
        }
        FreeToolsBuyerOrderedQuantityChangeListener.qunatityChanged(item, false, removeOnZeroQuantity);
        notifyDataSetChanged();
    }

    private void decreaseQuantity(FreeToolsBuyer item, View view) {
        // Stops at 0: from 1 the next value is 0, and a further tap leaves it at 0 while still
        // notifying the listener, here always with false as the second argument, unlike an
        // uncheck.
        int quantityToSet = item.getQuantity() - 1;
        if (quantityToSet > 0) {
            item.setQuantity(quantityToSet);
        } else {
            item.setQuantity(0);
        }
        FreeToolsBuyerOrderedQuantityChangeListener.qunatityChanged(item, false, removeOnZeroQuantity);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FreeToolsBuyer item = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.buyerName.setText(item.getFullName());
        viewHolder.buyerPhoneNumber.setText(item.getPhone());
        // Selection is derived here, not read: the item's selected flag is overwritten from its
        // quantity on every bind.
        if (item.getQuantity() > 0) {
            item.setSelected(true);
            viewHolder.quantityLayout.setVisibility(View.VISIBLE);
            viewHolder.itemSelect.setImageResource(R.drawable.checked);
            viewHolder.itemQuantityInCart.setOnClickListener((v -> {
                showQuantityPopUp(item, v);
            }));
            // Concatenation turns the int into text, since an int passed to setText would be read
            // as a string resource id.
            viewHolder.itemQuantityInCart.setText("" + item.getQuantity());
            viewHolder.orderPrice.setVisibility(View.VISIBLE);
            // For a quantity of 3 and a price of 50 the text is the rupee_symbol string followed
            // by 150.
            viewHolder.orderPrice.setText(context.getResources().getString(R.string.rupee_symbol) + item.getQuantity() * price);
        } else {
            item.setSelected(false);
            viewHolder.orderPrice.setVisibility(View.GONE);
            viewHolder.itemSelect.setImageResource(R.drawable.unchecked);
        }

        // Because the selected flag was just set from the quantity, this branch matches the one
        // above; it adds the background colour and sets the icon and quantity-row visibility,
        // hiding the quantity row for unselected buyers.
        if (item.getSelected()) {
            if (!removeOnZeroQuantity) {
                // The getColor overload taking a theme exists from API 23; older devices use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    viewHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.light_red_background_color, null));
                } else {
                    viewHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.light_red_background_color));
                }
            }
            viewHolder.itemSelect.setImageResource(R.drawable.checked);
            viewHolder.quantityLayout.setVisibility(View.VISIBLE);
        } else {
            if (!removeOnZeroQuantity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    viewHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.ef_white, null));
                } else {
                    viewHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.ef_white));
                }
            }
            viewHolder.itemSelect.setImageResource(R.drawable.unchecked);
            viewHolder.quantityLayout.setVisibility(View.GONE);
        }

        // The listeners capture the bound item, so they are reattached on every bind to keep
        // recycled rows pointing at the current buyer.
        viewHolder.itemSelect.setOnClickListener((v -> {
            toggleSelection(item, v);
        }));
        viewHolder.increaseQuantityInCart.setOnClickListener((v -> {
            increaseQuantity(item, v);
        }));
        viewHolder.reduceQuantityInCart.setOnClickListener((v -> {
            decreaseQuantity(item, v);
        }));
    }

    /**
     * Looks up the row's views once from free_tools_multi_select_buyers_for_order_item so binding
     * does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout parentLayout;

        private ImageView itemSelect;

        private RobotoRegularTextView buyerName;
        private RobotoRegularTextView buyerPhoneNumber;
        private RobotoRegularTextView orderPrice;

        private LinearLayout quantityLayout;
        private RobotoMediumTextView itemQuantityInCart;
        private MaterialRippleRelativeLayout increaseQuantityInCart;
        private MaterialRippleRelativeLayout reduceQuantityInCart;

        public ViewHolder(View v) {
            super(v);

            parentLayout = (LinearLayout) v.findViewById(R.id.parentLayout);
            itemSelect = (ImageView) v.findViewById(R.id.itemSelect);

            buyerName = (RobotoRegularTextView) v.findViewById(R.id.buyerName);
            buyerPhoneNumber = (RobotoRegularTextView) v.findViewById(R.id.buyerPhoneNumber);
            orderPrice = (RobotoRegularTextView) v.findViewById(R.id.orderPrice);

            quantityLayout = (LinearLayout) v.findViewById(R.id.quantity_layout);
            reduceQuantityInCart = (MaterialRippleRelativeLayout) v.findViewById(R.id.reduce_quantity_in_cart);
            itemQuantityInCart = (RobotoMediumTextView) v.findViewById(R.id.item_quantity_in_cart);
            increaseQuantityInCart = (MaterialRippleRelativeLayout) v.findViewById(R.id.increase_quantity_in_cart);
        }
    }

}
