/*
 * Shows a RecyclerView list that mixes two kinds of entries: String entries become date header
 * rows, and FreeToolsPostMenuItemRequestData entries become selectable menu item rows with a veg
 * icon, an image, a collapsible description, a variant picker and a price. Tapping an item row
 * calls toggleSelection, which flips that item's flag, clears the flag of the item tapped before
 * it, reports the change to the selection listener and rebinds every row. Variant taps, variant
 * edits and variant deletions go on to the MenuItemClickListener. A nested
 * BulkSelectItemAddedVariantAdapter lists an item's selected variants, and their prices are added
 * to the shown price.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleRelativeLayout;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemSelectionListener;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class FreeToolsMenuItemSelectItemAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Position of the row last selected by a tap, or -1 before any tap. It is not reset when that
     * row is unselected.
     */
    private Integer selectedPosition = -1;
    /**
     * Items whose description the user has expanded to show every line.
     */
    private final List<Object> expandedItems = new ArrayList<>();
    private FreeToolsMenuItemSelectionListener freeToolsMenuItemSelectionListener;
    private BulkSelectItemAddedVariantAdapter variantAddedAdapter;
    private MenuItemClickListener menuItemClickListener;
    /**
     * View type for menu item rows. Every list entry that is not a String gets it.
     */
    private final int MENU_ITEM_VIEW_TYPE = 1;
    /**
     * View type for String entries, which are shown as header rows.
     */
    private final int ADD_MENU_ITEM_VIEW_TYPE = 2;

    /**
     * The context supplies the price symbol string and builds the nested layout managers. The menu
     * item layout is only inflated when the context is an Activity.
     */
    public FreeToolsMenuItemSelectItemAdapter(Context context, FreeToolsMenuItemSelectionListener freeToolsMenuItemSelectionListener, MenuItemClickListener menuItemClickListener) {
        this.context = context;
        this.freeToolsMenuItemSelectionListener = freeToolsMenuItemSelectionListener;
        this.menuItemClickListener = menuItemClickListener;
    }

    /**
     * Forwards a tap on the variant picker to the click listener. The view argument is not used.
     */
    private void onVariantClick(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData, View view) {
        menuItemClickListener.variantClicked(freeToolsPostMenuItemRequestData);
    }

    /**
     * Flips the tapped item's flag. When the item becomes selected, onSelect is called and the
     * item at the old selectedPosition is unflagged without any listener call, if that position is
     * in range and different. The new position is then stored, so selecting row 2 and then row 5
     * leaves only row 5 flagged, with selectedPosition 5. When the item becomes unselected,
     * deSelect is called only if it was the row last selected.
     */
    private void toggleSelection(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData, int position, View view) {
        freeToolsPostMenuItemRequestData.setSelected(!freeToolsPostMenuItemRequestData.getSelected());
        if (freeToolsPostMenuItemRequestData.getSelected()) {
            freeToolsMenuItemSelectionListener.onSelect(freeToolsPostMenuItemRequestData);
            if (selectedPosition > -1 && selectedPosition != position && selectedPosition < getItemCount()) {
                if (getItem(selectedPosition) != null) {
                    ((FreeToolsPostMenuItemRequestData) getItem(selectedPosition)).setSelected(false);
                }
            }
            selectedPosition = position;
        } else {
            if (selectedPosition == position) {
                freeToolsMenuItemSelectionListener.deSelect(freeToolsPostMenuItemRequestData);
            }
        }
        // Rebinds every row so that both the new radio button and the cleared one are redrawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof String) {
            return ADD_MENU_ITEM_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderData, int position) {
        // Menu item entries get the full binding below. Every other entry is bound as a header
        // whose text is the String itself.
        if (getItem(position) instanceof FreeToolsPostMenuItemRequestData) {
            ViewHolder holder = (ViewHolder) holderData;
            final FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) getItem(position);
            holder.itemNameText.setText(freeToolsPostMenuItemRequestData.getName());
            if (freeToolsPostMenuItemRequestData.getVeg()) {
                holder.vegNonVegIcon.setImageResource(R.drawable.veg_icon_image);
            } else {
                holder.vegNonVegIcon.setImageResource(R.drawable.non_veg_icon);
            }
            // A recycled holder may still be clipped to three lines, so the limit is lifted before
            // the text is set. Without this, the deferred line count could never exceed three.
            holder.itemDescText.setMaxLines(Integer.MAX_VALUE);
            holder.itemDescText.setText(freeToolsPostMenuItemRequestData.getDescription());
            // The tag records which item this binding belongs to, so the deferred check below can
            // tell whether the holder was rebound in the meantime.
            holder.itemDescText.setTag(freeToolsPostMenuItemRequestData);
            // Descriptions longer than three lines are clipped to three with an ellipsis and get a
            // "view more" label. Tapping the text or the label shows every line and hides the
            // label. The line count is read once the text view has been laid out.
            holder.itemDescText.post(() -> {
                // The posted task runs after layout. If the holder has since been bound to another
                // item, applying this item's state would change the wrong row, so the task stops
                // here.
                if (holder.itemDescText.getTag() != freeToolsPostMenuItemRequestData) {
                    return;
                }
                // Items the user has already expanded stay fully shown after a rebind, because
                // expandedItems lives in the adapter and outlasts the holders.
                if(!expandedItems.contains(freeToolsPostMenuItemRequestData) && holder.itemDescText.getLineCount() > 3) {
                    holder.itemDescText.setMaxLines(3);
                    holder.itemDescText.setEllipsize(TextUtils.TruncateAt.END);
                    holder.viewMoreText.setVisibility(View.VISIBLE);

                    // The text and the label expand the item the same way: they record the item so
                    // later binds keep it open, lift the line limit, set the text again and hide
                    // the label.
                    holder.itemDescText.setOnClickListener(v -> {
                        ViewHolder viewHolder = (ViewHolder) holderData;
                        expandedItems.add(freeToolsPostMenuItemRequestData);
                        viewHolder.itemDescText.setMaxLines(Integer.MAX_VALUE);
                        viewHolder.itemDescText.setText(freeToolsPostMenuItemRequestData.getDescription());
                        viewHolder.viewMoreText.setVisibility(View.GONE);
                    });
                    holder.viewMoreText.setOnClickListener(v -> {
                        ViewHolder viewHolder = (ViewHolder) holderData;
                        expandedItems.add(freeToolsPostMenuItemRequestData);
                        viewHolder.itemDescText.setMaxLines(Integer.MAX_VALUE);
                        viewHolder.itemDescText.setText(freeToolsPostMenuItemRequestData.getDescription());
                        viewHolder.viewMoreText.setVisibility(View.GONE);
                    });
                } else {
                    // Short or already expanded descriptions get no click handler and no label.
                    // These must be cleared because the holder may still carry handlers from an
                    // earlier, clipped item.
                    holder.itemDescText.setOnClickListener(null);
                    holder.itemDescText.setClickable(false);
                    holder.viewMoreText.setVisibility(View.GONE);
                }
            });

            // Items without an image URL show the placeholder drawable instead of a loaded image.
            if (freeToolsPostMenuItemRequestData.getImageUrl() != null) {
                FoodyBuddyApplication.getInstance().loadImage(holder.dishImageView, freeToolsPostMenuItemRequestData.getImageUrl(), R.color.app_theme_background);
            } else {
                holder.dishImageView.setImageResource(R.drawable.no_image_place_holder);
            }
            // The variant picker is shown only when the item has at least one variant. Its text is
            // the item's variant name with a down arrow on the right, and a tap goes to
            // onVariantClick.
            if (freeToolsPostMenuItemRequestData.getVariants() != null && freeToolsPostMenuItemRequestData.getVariants().size() > 0) {
                holder.comboAvailableLayout.setVisibility(View.VISIBLE);
                holder.comboAvailableText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_aroow_small, 0);
                holder.comboAvailableText.setText(freeToolsPostMenuItemRequestData.getVariantName());
                holder.comboAvailableLayout.setOnClickListener(view -> onVariantClick(freeToolsPostMenuItemRequestData, view));
            } else {
                holder.comboAvailableLayout.setVisibility(View.GONE);
            }
            // Collect the selected variants and the total price they add
            int variantsTotal = 0;
            List<MenuItemVariantResponseData> selectedVariants = new ArrayList<>();
            if (freeToolsPostMenuItemRequestData.getVariants() != null) {
                for (int i = 0; i < freeToolsPostMenuItemRequestData.getVariants().size(); i++) {
                    if (freeToolsPostMenuItemRequestData.getVariants().get(i).getSelected()) {
                        selectedVariants.add(freeToolsPostMenuItemRequestData.getVariants().get(i));
                        // Each variant price is rounded to a whole number before it is multiplied
                        // by the quantity. For example, two of a variant priced 30.6 add 31 * 2 =
                        // 62.
                        variantsTotal = variantsTotal + Math.round(freeToolsPostMenuItemRequestData.getVariants().get(i).getPrice()) * freeToolsPostMenuItemRequestData.getVariants().get(i).getQuantity();
                    }
                }
            }

            if (selectedVariants.size() > 0) {
                holder.variantRecyclerView.setVisibility(View.VISIBLE);
                // The item price is rounded as well, so an item at 120.4 with those variants shows
                // as the rupee_symboll string followed by 182.
                int totalPrice = Math.round(freeToolsPostMenuItemRequestData.getPrice()) + variantsTotal;
                holder.priceText.setText(new StringBuilder().append(context.getResources().getString(R.string.rupee_symboll)).append(totalPrice));
                // A new nested adapter is built on every bind and stored in the shared field, so
                // the field holds whichever one was bound last.
                variantAddedAdapter = new BulkSelectItemAddedVariantAdapter(freeToolsPostMenuItemRequestData, context, new BulkSelectItemAddedVariantAdapter.ItemEditDeleteListener() {
                    @Override
                    public void onEditClicked() {
                        menuItemClickListener.optionsClicked(freeToolsPostMenuItemRequestData);
                    }

                    @Override
                    public void onDeleteClicked(MenuItemVariantResponseData freeToolsMultipleMenuItemsVariantResponseData) {
                        selectedVariants.remove(freeToolsMultipleMenuItemsVariantResponseData);
                        freeToolsMultipleMenuItemsVariantResponseData.setSelected(false);
                        freeToolsMultipleMenuItemsVariantResponseData.setQuantity(0);
                        notifyDataSetChanged();
                        menuItemClickListener.deleteClicked(freeToolsPostMenuItemRequestData);
                    }
                });
                holder.variantRecyclerView.setAdapter(variantAddedAdapter);
            } else {
                // Without selected variants, both nested lists are hidden and the item price is
                // shown unrounded, in its plain text form.
                holder.variantRecyclerView.setVisibility(View.GONE);
                holder.addedVariantRecyclerView.setVisibility(View.GONE);
                holder.priceText.setText(new StringBuilder().append(context.getResources().getString(R.string.rupee_symboll)).append(freeToolsPostMenuItemRequestData.getPrice()));
            }

            // The click uses the position captured at bind time, and toggleSelection stores that
            // position as selectedPosition.
            holder.parentLayout.setOnClickListener(view -> {
                toggleSelection(freeToolsPostMenuItemRequestData, position, view);
            });

            // The radio image follows the item's flag on every bind, because the holder's
            // constructor only sets the unchecked image once.
            if (freeToolsPostMenuItemRequestData.getSelected()) {
                holder.uncheckedImageView.setImageResource(R.drawable.radio_button_checked);
            } else {
                holder.uncheckedImageView.setImageResource(R.drawable.radio_button_unchecked);
            }
        } else {
            HeaderViewHolder holder = (HeaderViewHolder) holderData;
            holder.otherDaysDate.setText((String) getItem(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The menu item layout is inflated only for the menu item view type and only when the
        // context is an Activity. Every other case, including a context that is not an Activity,
        // inflates the header layout.
        if (context != null && context instanceof Activity) {
            if (viewType == MENU_ITEM_VIEW_TYPE) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.menu_item_with_variant_item_layout, parent, false);
                return new ViewHolder(v);
            }
        }
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_date_other_days_dish_list, parent, false);
        return new HeaderViewHolder(v);
    }


    /**
     * View Holder class declaration
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView uncheckedImageView;
        private TextView itemNameText, itemDescText, priceText, comboAvailableText, viewAllText, editItemText, viewMoreText;
        private RelativeLayout comboAvailableLayout;
        private RecyclerView variantRecyclerView, addedVariantRecyclerView;
        private ImageView vegNonVegIcon, dishImageView;
        private LinearLayout editItemLayout, parentLayout, quantityLayout;
        private MaterialRippleRelativeLayout reduceQuantityInCart;
        private RobotoMediumTextView itemQuantityInCart;
        private MaterialRippleRelativeLayout increaseQuantityInCart;

        private View dividerView;

        /**
         * Looks up every child view once and hides the parts this adapter never shows: the
         * view-all text, the edit area, the divider and the added-variant list. The radio starts
         * unchecked, and both nested lists get vertical layout managers built with the adapter's
         * context.
         */
        public ViewHolder(View view) {
            super(view);
            uncheckedImageView = view.findViewById(R.id.unchecked_image_view);
            vegNonVegIcon = view.findViewById(R.id.veg_non_veg_icon);
            itemNameText = view.findViewById(R.id.item_name_text);
            itemDescText = view.findViewById(R.id.item_desc_text);
            viewMoreText = view.findViewById(R.id.view_more_text);
            priceText = view.findViewById(R.id.price_text);
            comboAvailableText = view.findViewById(R.id.combo_available_text);
            comboAvailableLayout = view.findViewById(R.id.combo_layout);
            viewAllText = view.findViewById(R.id.view_all_text);
            editItemLayout = view.findViewById(R.id.edit_item_layout);
            editItemText = view.findViewById(R.id.edit_item_text);
            dishImageView = view.findViewById(R.id.dish_image_view);
            dividerView = view.findViewById(R.id.divider);
            quantityLayout = view.findViewById(R.id.quantity_layout);
            reduceQuantityInCart = view.findViewById(R.id.reduce_quantity_in_cart);
            itemQuantityInCart = view.findViewById(R.id.item_quantity_in_cart);
            increaseQuantityInCart = view.findViewById(R.id.increase_quantity_in_cart);
            parentLayout = view.findViewById(R.id.parentLayout);
            variantRecyclerView = view.findViewById(R.id.variant_recycler_view);
            addedVariantRecyclerView = view.findViewById(R.id.added_variant_recycler_view);
            variantRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            addedVariantRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            viewAllText.setVisibility(View.GONE);
            editItemLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            addedVariantRecyclerView.setVisibility(View.GONE);
            uncheckedImageView.setVisibility(View.VISIBLE);
            uncheckedImageView.setImageResource(R.drawable.radio_button_unchecked);
        }
    }

    /**
     * Holds the single text view that shows a String header entry.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private RobotoMediumTextView otherDaysDate;

        public HeaderViewHolder(View view) {
            super(view);
            otherDaysDate = view.findViewById(R.id.otherDaysDate);
        }
    }
}
