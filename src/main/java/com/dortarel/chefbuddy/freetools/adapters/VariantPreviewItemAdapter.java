/*
 * Shows menu item variants either as a preview with a select icon, veg marker and added price, or
 * as a read-only combo list with the veg icon drawn beside the name. In preview, isMultiSelect
 * picks checkbox mode, where selection follows each item's quantity, or radio mode, which has one
 * chosen row. Clicks leave through VariantClickListener: radio taps go to onItemClicked via
 * handleSelectClick, and multi-select taps go to onQuantityChanged, because binding replaces the
 * holder's select listener in that mode.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleRelativeLayout;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;

import java.util.List;

public class VariantPreviewItemAdapter extends RecyclerView.Adapter<VariantPreviewItemAdapter.ViewHolder> {

    private boolean isMultiSelect;
    private boolean isPreview;
    /**
     * -1 means no radio row is chosen yet; binding also sets it from any item whose selected flag
     * is true.
     */
    private int selectedPosition = -1;
    private List<MenuItemVariantResponseData> dataList;
    private Context context;
    private VariantClickListener variantClickListener;

    public interface VariantClickListener {
        void onItemClicked(MenuItemVariantResponseData dataItem);
        void onQuantityChanged(MenuItemVariantResponseData dataItem);
    }

    public VariantPreviewItemAdapter(List<MenuItemVariantResponseData> dataList, Context context, boolean isMultiSelect, boolean isPreview, VariantClickListener variantClickListener) {
        this.dataList = dataList;
        this.context = context;
        this.isMultiSelect = isMultiSelect;
        this.isPreview = isPreview;
        this.variantClickListener = variantClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView itemNameText, priceText;
        private ImageView selectImageView, vegNonVegIcon;

        private LinearLayout quantityLayout;
        private MaterialRippleRelativeLayout reduceQuantityInCart;
        private MaterialRippleRelativeLayout increaseQuantityInCart;
        private RobotoMediumTextView itemQuantityInCart;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            selectImageView = itemView.findViewById(R.id.select_image_view);
            vegNonVegIcon = itemView.findViewById(R.id.veg_non_veg_icon);

            itemNameText = itemView.findViewById(R.id.item_name_text);
            priceText = itemView.findViewById(R.id.price_text);

            quantityLayout = itemView.findViewById(R.id.quantity_layout);
            reduceQuantityInCart = itemView.findViewById(R.id.reduce_quantity_in_cart);
            itemQuantityInCart = itemView.findViewById(R.id.item_quantity_in_cart);
            increaseQuantityInCart = itemView.findViewById(R.id.increase_quantity_in_cart);

            // Only preview rows get this listener. In multi-select, onBindViewHolder replaces it
            // with one that reports quantity changes, so handleSelectClick runs only in radio
            // mode.
            if (isPreview) {
                selectImageView.setOnClickListener(view -> handleSelectClick(view));
            }

        }

        private void handleSelectClick (View view) {
            // NO_POSITION is reported while the row is being removed or laid out; the tap is
            // ignored then.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The previous index is kept before overwriting so both the old and new rows rebind
            // with the right radio icon.
            int previousSelected = selectedPosition;
            selectedPosition = getAdapterPosition();
            notifyItemChanged(previousSelected);
            notifyItemChanged(selectedPosition);

            // The listener receives the data object, not its index.
            variantClickListener.onItemClicked(dataList.get(getAdapterPosition()));
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /*************************
     | Click Listeners Starts
     ************************/

    private void notifyQuantityChanged(int position, View view) {
        // Forwards the item at the position captured when the row was bound; the quantity itself
        // is not changed here.
        variantClickListener.onQuantityChanged(dataList.get(position));
    }

    /*************************
     | Click Listeners Ends
     ************************/

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isPreview) {
            holder.itemNameText.setText(dataList.get(position).getName());

            if (dataList.get(position).getVeg()) {
                holder.vegNonVegIcon.setImageResource(R.drawable.veg_icon_image);
            } else {
                holder.vegNonVegIcon.setImageResource(R.drawable.non_veg_icon);
            }

            // The price is shown as an addition: for a price of 40 the text is "+", then the rupee
            // symbol string, then 40.
            holder.priceText.setText("+" + context.getResources().getString(R.string.rupee_symboll) + dataList.get(position).getPrice());

            if (isMultiSelect) {
                // Add to cart layout
                if (dataList.get(position).getQuantity() > 0) {
                    // means item is selected to add to cart.
                    dataList.get(position).setSelected(true);
                    holder.selectImageView.setImageResource(R.drawable.checked);

                    // set quantity layout data
                    holder.itemQuantityInCart.setOnClickListener(view -> {

                    });

                    // In multi-select mode the selected state follows quantity: quantity 2 sets
                    // the flag, shows the checked icon and the text "2", while quantity 0 clears
                    // the flag and shows unchecked.
                    holder.itemQuantityInCart.setText("" + dataList.get(position).getQuantity());
                } else {
                    dataList.get(position).setSelected(false);
                    holder.selectImageView.setImageResource(R.drawable.unchecked);
                }

                if (dataList.get(position).getSelected()) {
                    holder.selectImageView.setImageResource(R.drawable.checked);
                } else {
                    holder.selectImageView.setImageResource(R.drawable.unchecked);
                }

                // The position is captured at bind time, and this listener replaces the one set in
                // the ViewHolder constructor.
                holder.selectImageView.setOnClickListener(view -> {
                    notifyQuantityChanged(position, view);
                });
            } else {
                // Radio mode has no quantity controls.
                holder.quantityLayout.setVisibility(View.GONE);
                // Radio layout
                if (position == selectedPosition) {
                    holder.selectImageView.setImageResource(R.drawable.radio_button_checked);
                } else {
                    holder.selectImageView.setImageResource(R.drawable.radio_button_unchecked);
                }

                // The item's own selected flag overrides the position check and also moves
                // selectedPosition to this row, so data already marked selected shows as checked.
                if (dataList.get(position).getSelected()) {
                    holder.selectImageView.setImageResource(R.drawable.radio_button_checked);
                    selectedPosition = position;
                } else {
                    holder.selectImageView.setImageResource(R.drawable.radio_button_unchecked);
                }
            }

        } else {

            // In the combo layout the veg marker is a left compound drawable on the name instead
            // of a separate image.
            holder.itemNameText.setText(dataList.get(position).getName());

            if (dataList.get(position).getVeg()) {
                holder.itemNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veg_icon_image, 0, 0, 0);
            } else {
                holder.itemNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.non_veg_icon, 0, 0, 0);
            }


            holder.priceText.setText("+" + context.getResources().getString(R.string.rupee_symboll) + dataList.get(position).getPrice());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // The layout depends on isPreview; the ViewHolder looks up the same ids in either one.
        if (isPreview) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.variant_preview_item_layout, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.combo_item_layout, parent, false);
        }

        return new ViewHolder(view);
    }
}
