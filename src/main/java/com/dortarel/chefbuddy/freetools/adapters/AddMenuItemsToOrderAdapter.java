/*
 * Binds a mixed list in which String entries become category header rows and
 * FreeToolsPostMenuItemRequestData entries become menu item rows with a checkbox, a quantity
 * stepper, an expandable description, an image and a nested variant list. Apart from flipping the
 * selected flag, row taps change no data here; they are passed to
 * FreeToolsMenuItemQuantityChangeListener, ItemReduceClickListener or MenuItemClickListener. The
 * Context must be a BaseActivity and either FreeToolsAddMenuItemsToOrderActivity or
 * FreeToolsAddMenuItemsSearchToOrderActivity, because binding casts it to read strings and
 * selected items. isFromViewCart switches rows between menu mode, with nested added entries, and
 * cart mode, with selected variants and a summed price.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleRelativeLayout;
import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAddMenuItemsSearchToOrderActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAddMenuItemsToOrderActivity;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemQuantityChangeListener;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are typed as Object because headers (String) and menu items share one list;
 * getItemViewType and onBindViewHolder tell them apart with instanceof checks.
 */
public class AddMenuItemsToOrderAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> {

    /**
     * These two values link getItemViewType to onCreateViewHolder, which picks the row layout from
     * them.
     */
    private final int ADD_MENU_ITEM_VIEW_TYPE = 2;
    private final int MENU_ITEM_VIEW_TYPE = 1;

    private Context context;
    private boolean isFromViewCart;

    /**
     * Decrement and deselect callbacks; reduceItemQuantity calls
     * reduceMultiVariantItemQuantityFromCart in cart mode and reduceQuantity otherwise, and
     * toggleItemSelected calls itemUnchecked.
     */
    public interface ItemReduceClickListener {
        void itemUnchecked(Integer freeToolsMenuId, List<MenuItemVariantResponseData> menuItemVariantResponseData);

        void reduceQuantity(Integer menuItemId);

        void reduceMultiVariantItemQuantityFromCart(Integer menuItemId, List<MenuItemVariantResponseData> variantResponseData);

    }

    private FreeToolsMenuItemQuantityChangeListener freeToolsMenuItemQuantityChangeListener;
    private MenuItemClickListener menuItemClickListener;
    /**
     * Never read by this adapter beyond being passed on to quantityChanged, so this class removes
     * no rows itself when a count reaches zero.
     */
    private Boolean removeOnZeroQuantity = false;
    /**
     * Written by displayQuantityBottomSheet and read by confirmQuantity, so it holds only the most
     * recently opened sheet, and confirmQuantity must run after a sheet has been shown.
     */
    private BottomSheetDialog bottomSheetDialog;
    private ItemReduceClickListener itemReduceClickListener;

    public AddMenuItemsToOrderAdapter(Context context, FreeToolsMenuItemQuantityChangeListener freeToolsMenuItemQuantityChangeListener,
                                      MenuItemClickListener menuItemClickListener, ItemReduceClickListener itemReduceClickListener,
                                      Boolean removeOnZeroQuantity, boolean isFromViewCart) {
        this.context = context;
        this.freeToolsMenuItemQuantityChangeListener = freeToolsMenuItemQuantityChangeListener;
        this.menuItemClickListener = menuItemClickListener;
        this.itemReduceClickListener = itemReduceClickListener;
        this.removeOnZeroQuantity = removeOnZeroQuantity;
        this.isFromViewCart = isFromViewCart;
    }

    @Override
    public int getItemViewType(int position) {

        // Only String entries count as headers; every other entry, null included, gets the menu
        // item type.
        if (getItem(position) instanceof String) {
            return ADD_MENU_ITEM_VIEW_TYPE;
        } else {
            return MENU_ITEM_VIEW_TYPE;
        }
    }


    /**
     * Hides the sheet, parses the typed text into the item's quantity (for example "3" sets 3),
     * reports the change and rebinds that row. The text watcher keeps the button disabled unless
     * the text parses to a positive int, which normally keeps parseInt from failing here.
     */
    private void confirmQuantity(int position, EditText quantity, View view) {
        bottomSheetDialog.hide();
        if (items.get(position) instanceof FreeToolsPostMenuItemRequestData)
            ((FreeToolsPostMenuItemRequestData) items.get(position)).setQuantity(Integer.parseInt(quantity.getText().toString()));
        freeToolsMenuItemQuantityChangeListener.quantityChanged((FreeToolsPostMenuItemRequestData) items.get(position), isFromViewCart, removeOnZeroQuantity);
        notifyItemChanged(position);
    }

    /**
     * Creates a fresh dialog and view on each call and stores the dialog in the field so
     * confirmQuantity can hide it; position is captured now and used when the button is tapped.
     */
    private void displayQuantityBottomSheet(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_enter_quantity_ordered, null);

        bottomSheetDialog = new BottomSheetDialog(context);
        TextView quantityHeaderText = view.findViewById(R.id.quantityHeader);
        EditText quantity = view.findViewById(R.id.quantity);
        TextView updateQuantity = view.findViewById(R.id.updateQuantity);
        // Focus goes to the field before the keyboard is requested, and any exception from the
        // input manager is swallowed so a keyboard failure does not stop the sheet from opening.
        quantity.requestFocus();
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(quantity, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
        }

        // Both labels are read through BaseActivity.getFTString, passing a key and a string
        // resource.
        quantityHeaderText.setText(((BaseActivity) context).getFTString("quantity", R.string.quantity));
        updateQuantity.setText(((BaseActivity) context).getFTString("update_text", R.string.update_text));
        updateQuantity.setOnClickListener(view1 -> confirmQuantity(position, quantity, view1));

        quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Enables the button only for text that parses to an int above zero: "12"
                    // enables it, while "", "0" or "-5" dim it to 0.54 alpha and disable it. Text
                    // that does not parse, such as a value beyond int range, throws and the catch
                    // applies the same disabled state.
                    if (quantity.getText() != null && quantity.getText().length() > 0 && Integer.parseInt(quantity.getText().toString()) > 0) {
                        updateQuantity.setAlpha(1.0f);
                        updateQuantity.setClickable(true);
                        updateQuantity.setEnabled(true);
                    } else {
                        updateQuantity.setClickable(false);
                        updateQuantity.setEnabled(false);
                        updateQuantity.setAlpha(0.54f);
                    }
                } catch (Exception e) {
                    updateQuantity.setClickable(false);
                    updateQuantity.setEnabled(false);
                    updateQuantity.setAlpha(0.54f);
                }

            }
        });

        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }


    /**
     * Hands the whole item to the listener's quantityPopUp.
     */
    private void showBulkQuantityPopup(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData, View view) {

        freeToolsMenuItemQuantityChangeListener.quantityPopUp(freeToolsPostMenuItemRequestData);
    }


    /**
     * The flag is flipped first so the branch sees the new state: a newly selected item goes to
     * quantityChanged, a deselected one to itemUnchecked with its id and variants.
     * onBindViewHolder then sets selected again from quantity, so what shows after
     * notifyDataSetChanged depends on the quantity the listener leaves.
     */
    private void toggleItemSelected(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData, View view) {
        freeToolsPostMenuItemRequestData.setSelected(!freeToolsPostMenuItemRequestData.getSelected());
        if (freeToolsPostMenuItemRequestData.getSelected()) {
            freeToolsMenuItemQuantityChangeListener.quantityChanged(freeToolsPostMenuItemRequestData, isFromViewCart, removeOnZeroQuantity);
        } else {
            itemReduceClickListener.itemUnchecked(freeToolsPostMenuItemRequestData.getId(), freeToolsPostMenuItemRequestData.getVariants());
        }
        notifyDataSetChanged();
    }


    /**
     * The adapter changes no count here; the item goes as is to the same quantityChanged call used
     * when selecting.
     */
    private void increaseCartQuantity(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData, View view) {
        freeToolsMenuItemQuantityChangeListener.quantityChanged(freeToolsPostMenuItemRequestData, isFromViewCart, removeOnZeroQuantity);
    }

    /**
     * Cart mode also passes the variant list so a multi-variant entry can be reduced; menu mode
     * passes only the id.
     */
    private void reduceItemQuantity(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData, View view) {
        if (isFromViewCart) {
            itemReduceClickListener.reduceMultiVariantItemQuantityFromCart(freeToolsPostMenuItemRequestData.getId(), freeToolsPostMenuItemRequestData.getVariants());
        } else {
            itemReduceClickListener.reduceQuantity(freeToolsPostMenuItemRequestData.getId());
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Holders are recycled, so the margin is set on every bind: 140 pixels below the last row
        // and 0 on all others, otherwise a holder reused from the last row would keep the gap. The
        // cast holds because RecyclerView.LayoutParams extends MarginLayoutParams.
        if (position == items.size() - 1) {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            layoutParams.bottomMargin = 140;
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            holder.itemView.setLayoutParams(layoutParams);
        }

        // Header rows skip all of this and go to the final branch, which sets only the category
        // name.
        if (items.get(position) instanceof FreeToolsPostMenuItemRequestData) {

            FreeToolsPostMenuItemRequestData item = (FreeToolsPostMenuItemRequestData) getItem(position);

            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.itemNameText.setText(item.getName());

            if (item.getVeg()) {
                viewHolder.vegNonVegIcon.setImageResource(R.drawable.veg_icon_image);
            } else {
                viewHolder.vegNonVegIcon.setImageResource(R.drawable.non_veg_icon);
            }
            // Max lines are reset to unlimited before the text is set so the posted check measures
            // the full description, not a limit left by a recycled holder.
            viewHolder.itemDescText.setMaxLines(Integer.MAX_VALUE);
            viewHolder.itemDescText.setText(item.getDescription());
            viewHolder.viewMoreText.setText(((BaseActivity) this.context).getFTString("menu_item_view_more", R.string.menu_item_view_more));
            viewHolder.viewAllText.setText(((BaseActivity) this.context).getFTString("view_all", R.string.view_all));
            // Runs after layout so getLineCount is known. More than 3 lines clamps to 3 with an
            // end ellipsis and shows the view more label, and a tap on either the text or that
            // label expands it; 3 or fewer hides the label and clears the text's click listener.
            viewHolder.itemDescText.post(() -> {
                ViewHolder viewHolder1 = (ViewHolder) holder;
                if (viewHolder1.itemDescText.getLineCount() > 3) {
                    viewHolder1.itemDescText.setMaxLines(3);
                    viewHolder1.itemDescText.setEllipsize(TextUtils.TruncateAt.END);
                    viewHolder1.viewMoreText.setVisibility(View.VISIBLE);
                    viewHolder1.itemDescText.setOnClickListener(view -> {
                        ViewHolder viewHolder2 = (ViewHolder) holder;
                        viewHolder2.itemDescText.setMaxLines(Integer.MAX_VALUE);
                        viewHolder2.itemDescText.setText(item.getDescription());
                        viewHolder2.viewMoreText.setVisibility(View.GONE);
                    });

                    viewHolder1.viewMoreText.setOnClickListener(view -> {
                        ViewHolder viewHolder2 = (ViewHolder) holder;
                        viewHolder2.itemDescText.setMaxLines(Integer.MAX_VALUE);
                        viewHolder2.itemDescText.setText(item.getDescription());
                        viewHolder2.viewMoreText.setVisibility(View.GONE);
                    });

                } else {
                    viewHolder1.viewMoreText.setVisibility(View.GONE);
                    viewHolder1.itemDescText.setOnClickListener(null);
                }
            });

            // Glide loads a non-empty URL with a theme colour placeholder; a null or empty URL
            // shows the no_image_place_holder drawable.
            if (item.getImageUrl() != null && !item.getImageUrl().isEmpty()) {
                Glide.with(this.context).load(item.getImageUrl()).placeholder(R.color.app_theme_background).into(viewHolder.dishImageView);
            } else {
                viewHolder.dishImageView.setImageResource(R.drawable.no_image_place_holder);
            }

            // The variant name strip shows only in menu mode for items that have at least one
            // variant.
            if (item.getVariants() != null && item.getVariants().size() > 0) {
                if (!isFromViewCart) {
                    viewHolder.comboAvailableLayout.setVisibility(View.VISIBLE);
                    viewHolder.comboAvailableText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_aroow_small, 0);
                    viewHolder.comboAvailableText.setText(item.getVariantName());
                } else {
                    viewHolder.comboAvailableLayout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.comboAvailableLayout.setVisibility(View.GONE);
            }

            // Quantity decides the selected flag: above zero marks the item selected, shows the
            // bulk layout and count (quantity 2 shows "2"), and zero or less clears it. The block
            // below therefore always agrees with the quantity.
            if (item.getQuantity() > 0) {
                viewHolder.bulkQuantityLayout.setVisibility(View.VISIBLE);
                viewHolder.bulkQuantityLayout.setOnClickListener(view -> showBulkQuantityPopup(item, view));
                item.setSelected(true);
                viewHolder.quantityLayout.setVisibility(View.VISIBLE);
                viewHolder.uncheckedImageView.setImageResource(R.drawable.checked);
                viewHolder.itemQuantityInCart.setText("" + item.getQuantity());
            } else {
                // INVISIBLE rather than GONE keeps the bulk area's space, so rows keep the same
                // height.
                viewHolder.bulkQuantityLayout.setVisibility(View.INVISIBLE);
                item.setSelected(false);
                viewHolder.uncheckedImageView.setImageResource(R.drawable.unchecked);
            }

            if (item.getSelected()) {
                viewHolder.uncheckedImageView.setImageResource(R.drawable.checked);
                viewHolder.quantityLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.uncheckedImageView.setImageResource(R.drawable.unchecked);
                viewHolder.quantityLayout.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind so a recycled holder acts on the item it now
            // shows.
            viewHolder.uncheckedImageView.setOnClickListener(view -> toggleItemSelected(item, view));

            viewHolder.increaseQuantityInCart.setOnClickListener(view -> increaseCartQuantity(item, view));

            viewHolder.reduceQuantityInCart.setOnClickListener(view -> reduceItemQuantity(item, view));

            List<MenuItemVariantResponseData> addedVariants = new ArrayList<>();

            List<FreeToolsPostMenuItemRequestData> addedMenuItems = new ArrayList<>();

            // Collects every entry in the host's selected items whose non-null id equals this
            // item's id. Any host that is not FreeToolsAddMenuItemsToOrderActivity is cast to
            // FreeToolsAddMenuItemsSearchToOrderActivity.
            if (context instanceof FreeToolsAddMenuItemsToOrderActivity) {

                if (((FreeToolsAddMenuItemsToOrderActivity) context).getSelectedItems().size() > 0) {

                    for (int i = 0; i < ((FreeToolsAddMenuItemsToOrderActivity) context).getSelectedItems().size(); i++) {
                        if (((FreeToolsAddMenuItemsToOrderActivity) context).getSelectedItems().get(i).getId() != null && ((FreeToolsAddMenuItemsToOrderActivity) context).getSelectedItems().get(i).getId().equals(item.getId())) {
                            addedMenuItems.add(((FreeToolsAddMenuItemsToOrderActivity) context).getSelectedItems().get(i));
                        }
                    }
                }
            } else {

                if (((FreeToolsAddMenuItemsSearchToOrderActivity) context).getSelectedItems().size() > 0) {
                    for (int i = 0; i < ((FreeToolsAddMenuItemsSearchToOrderActivity) context).getSelectedItems().size(); i++) {
                        if (((FreeToolsAddMenuItemsSearchToOrderActivity) context).getSelectedItems().get(i).getId() != null && ((FreeToolsAddMenuItemsSearchToOrderActivity) context).getSelectedItems().get(i).getId().equals(item.getId())) {
                            addedMenuItems.add(((FreeToolsAddMenuItemsSearchToOrderActivity) context).getSelectedItems().get(i));
                        }
                    }
                }
            }

            // Sums price.intValue() times quantity over selected variants, so decimals are
            // truncated: a 50.75 variant with quantity 2 adds 100 and a 30.0 variant with quantity
            // 1 adds 30, giving 130.
            int variantTotalPrice = 0;
            for (int j = 0; item.getVariants() != null && j < item.getVariants().size(); j++) {
                if (item.getVariants().get(j).getSelected()) {
                    addedVariants.add(item.getVariants().get(j));
                    variantTotalPrice = variantTotalPrice + (Math.round(item.getVariants().get(j).getPrice().intValue()) * item.getVariants().get(j).getQuantity());
                }
            }

            // Menu mode shows the base price, appended to the rupee_symboll string, and lists this
            // item's entries from the host's selection, sending delete and edit taps to the
            // menuItemClickListener's deleteClicked and optionsClicked.
            if (!isFromViewCart) {
                viewHolder.variantRecyclerView.setVisibility(View.VISIBLE);
                viewHolder.addedVariantRecyclerView.setVisibility(View.GONE);
                viewHolder.priceText.setText(context.getResources().getString(R.string.rupee_symboll) + item.getPrice());
                // A new nested adapter is built on each bind and replaces the one in the field, so
                // the field points to the row bound most recently.
                addedVariantListAdapter = new MenuItemAddedVariantListAdapter(addedMenuItems, context, isFromViewCart,
                        new MenuItemAddedVariantListAdapter.ItemEditDeleteListener() {
                            @Override
                            public void onDeleteClicked(FreeToolsPostMenuItemRequestData freeToolsMenuItem) {
                                menuItemClickListener.deleteClicked(freeToolsMenuItem);
                            }

                            @Override
                            public void onEditClicked(FreeToolsPostMenuItemRequestData freeToolsMenuItem) {
                                menuItemClickListener.optionsClicked(freeToolsMenuItem);
                            }
                        });
                viewHolder.variantRecyclerView.setAdapter(addedVariantListAdapter);
            } else {
                // Cart mode with selected variants adds the rounded base price to the variant sum:
                // 130 plus a 199.5 price (rounded to 200) shows 330.
                if (addedVariants.size() > 0) {
                    viewHolder.addedVariantRecyclerView.setVisibility(View.VISIBLE);
                    viewHolder.variantRecyclerView.setVisibility(View.GONE);
                    int totalItemPrice = variantTotalPrice + Math.round(item.getPrice().floatValue());
                    viewHolder.priceText.setText(context.getResources().getString(R.string.rupee_symboll) + totalItemPrice);
                    variantAddedAdapter = new AddItemToOrderVariantAdapter(addedVariants, context, isFromViewCart, item.getQuantity(), new AddItemToOrderVariantAdapter.ItemEditDeleteListener() {
                        @Override
                        public void onDeleteClicked(MenuItemVariantResponseData freeToolsMenuItem) {
                        }

                        @Override
                        public void onEditClicked() {
                        }
                    });

                    viewHolder.addedVariantRecyclerView.setAdapter(variantAddedAdapter);

                } else {
                    // Without selected variants, cart mode shows only the unrounded base price.
                    viewHolder.addedVariantRecyclerView.setVisibility(View.GONE);
                    viewHolder.priceText.setText(context.getResources().getString(R.string.rupee_symboll) + item.getPrice());
                }

            }

        } else {
            ((HeaderViewHolder) holder).categoryNameText.setText((String) getItem(position));
        }

    }


    /**
     * A menu row layout is inflated only when context is a non-null Activity and the type is the
     * menu item type; every other case inflates the header layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (this.context != null && this.context instanceof Activity) {
            if (viewType == MENU_ITEM_VIEW_TYPE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_with_variant_item_layout, parent, false);
                return new ViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_list_category_item_layout, parent, false);
                return new HeaderViewHolder(view);
            }
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_list_category_item_layout, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    /**
     * Header rows reuse the category layout with its add label always hidden, so they show only
     * the category name.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView categoryNameText;
        private TextView addText;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryNameText = itemView.findViewById(R.id.category_name_text);
            addText = itemView.findViewById(R.id.add_text);
            addText.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up views once per holder and sets fixed labels and default visibilities here;
     * everything that depends on the item is set in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private LinearLayout bulkQuantityLayout;
        private TextView tapHereText;
        private TextView bulkQuantityText;
        private TextView headerText;
        private LinearLayout bottomLayout;
        private TextView closeText;
        private ImageView uncheckedImageView;
        private ImageView vegNonVegIcon;
        private TextView itemNameText;
        private TextView itemDescText;
        private TextView viewMoreText;
        private TextView priceText;
        private TextView comboAvailableText;
        private RelativeLayout comboAvailableLayout;
        private TextView viewAllText;
        private LinearLayout editItemLayout;
        private TextView editItemText;
        private ImageView dishImageView;
        private View dividerView;
        private LinearLayout quantityLayout;
        private MaterialRippleRelativeLayout reduceQuantityInCart;
        private RobotoMediumTextView itemQuantityInCart;
        private MaterialRippleRelativeLayout increaseQuantityInCart;
        private LinearLayout parentLayout;
        private RecyclerView variantRecyclerView;
        private RecyclerView addedVariantRecyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            bulkQuantityLayout = (LinearLayout) itemView.findViewById(R.id.bulk_quantity_layout);
            tapHereText = (TextView) itemView.findViewById(R.id.tap_here_text);
            bulkQuantityText = (TextView) itemView.findViewById(R.id.bulk_order_text);
            headerText = (TextView) itemView.findViewById(R.id.header_text);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.bottom_layout);
            closeText = (TextView) itemView.findViewById(R.id.close_text);
            uncheckedImageView = (ImageView) itemView.findViewById(R.id.unchecked_image_view);
            vegNonVegIcon = (ImageView) itemView.findViewById(R.id.veg_non_veg_icon);
            itemNameText = (TextView) itemView.findViewById(R.id.item_name_text);
            itemDescText = (TextView) itemView.findViewById(R.id.item_desc_text);
            viewMoreText = (TextView) itemView.findViewById(R.id.view_more_text);
            priceText = (TextView) itemView.findViewById(R.id.price_text);
            comboAvailableText = (TextView) itemView.findViewById(R.id.combo_available_text);
            comboAvailableLayout = (RelativeLayout) itemView.findViewById(R.id.combo_layout);
            viewAllText = (TextView) itemView.findViewById(R.id.view_all_text);
            editItemLayout = (LinearLayout) itemView.findViewById(R.id.edit_item_layout);
            editItemText = (TextView) itemView.findViewById(R.id.edit_item_text);
            dishImageView = (ImageView) itemView.findViewById(R.id.dish_image_view);
            dividerView = itemView.findViewById(R.id.divider);
            quantityLayout = itemView.findViewById(R.id.quantity_layout);
            reduceQuantityInCart = itemView.findViewById(R.id.reduce_quantity_in_cart);
            itemQuantityInCart = itemView.findViewById(R.id.item_quantity_in_cart);
            increaseQuantityInCart = itemView.findViewById(R.id.increase_quantity_in_cart);
            parentLayout = itemView.findViewById(R.id.parentLayout);
            variantRecyclerView = itemView.findViewById(R.id.variant_recycler_view);
            addedVariantRecyclerView = itemView.findViewById(R.id.added_variant_recycler_view);

            // Each nested list gets its vertical layout manager once at creation; only its adapter
            // is swapped on each bind.
            variantRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            addedVariantRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));


            // The bulk order label gets "? " appended, and the tap here label is underlined by
            // OR-ing the underline flag into its existing paint flags.
            bulkQuantityText.setText(((BaseActivity) context).getFTString("ftl_bulk_order", R.string.ftl_bulk_order) + "? ");
            tapHereText.setText(((BaseActivity) context).getFTString("tap_here", R.string.tap_here));
            tapHereText.setPaintFlags(tapHereText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // These defaults hide the view all label, the edit area and the divider, which
            // onBindViewHolder never shows again; the bulk layout starts INVISIBLE until a bind
            // finds a positive quantity.
            viewAllText.setVisibility(View.GONE);
            bulkQuantityLayout.setVisibility((View.INVISIBLE));
            editItemLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            uncheckedImageView.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Hold the nested adapters from the latest menu-mode and cart-mode binds respectively.
     */
    private MenuItemAddedVariantListAdapter addedVariantListAdapter;
    private AddItemToOrderVariantAdapter variantAddedAdapter;

    /**
     * Refreshes only the menu-mode nested adapter built by the most recent bind; the null check
     * covers calls made before any menu-mode row has been bound.
     */
    public void updateAddedVariants() {
        if (addedVariantListAdapter != null) {
            addedVariantListAdapter.notifyDataSetChanged();
        }
    }

}
