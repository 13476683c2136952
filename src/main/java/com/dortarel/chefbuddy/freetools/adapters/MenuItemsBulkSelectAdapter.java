/*
 * Shows a scrollable list that mixes String header rows with FreeToolsPostMenuItemRequestData menu
 * rows, and lets the user tick menu items on or off. A checkbox tap flips the item's selected
 * flag, sets its quantity to 1 or 0 and rebinds the row. It then recounts every selected row and
 * enables or disables the proceed button on the hosting MenuItemsBulkSelectActivity. Binding is
 * what keeps the static selectedList in step with each row's flag. Selected variants are shown in
 * a nested AddItemToOrderVariantAdapter, and deleting one clears it and rebinds the whole list.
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

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.activities.MenuItemsBulkSelectActivity;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemQuantityChangeListener;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;

import java.util.ArrayList;
import java.util.List;

public class MenuItemsBulkSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so all adapter instances share it and it outlives any one adapter. Entries are added
     * or removed only while a row is bound, so an item whose row was never bound is absent even if
     * its flag is set.
     */
    public static List<FreeToolsPostMenuItemRequestData> selectedList =
            new ArrayList<>();
    /**
     * Rows whose data entry is a String get ADD_MENU_ITEM_VIEW_TYPE and are drawn with the header
     * layout. All other entries get MENU_ITEM_VIEW_TYPE.
     */
    private final int MENU_ITEM_VIEW_TYPE = 1;
    private final int ADD_MENU_ITEM_VIEW_TYPE = 2;
    /**
     * A String entry is bound as header text. Any entry that is not a
     * FreeToolsPostMenuItemRequestData takes the header branch of onBindViewHolder.
     */
    public List<Object> dataList;
    private ItemReduceClickListener itemReduceClickListener;
    private Context context;
    private FreeToolsMenuItemQuantityChangeListener freeToolsMenuItemQuantityChangeListener;
    private MenuItemClickListener menuItemClickListener;
    private Boolean removeOnZeroQuantity = false;
    /**
     * Number of items flagged selected in this instance's data, recounted on each checkbox
     * toggle. The count drives the proceed button.
     */
    private int selectedItemCount = 0;
    private AddItemToOrderVariantAdapter variantAddedAdapter;

    /**
     * The context is cast without checks to BaseActivity for string lookups and to
     * MenuItemsBulkSelectActivity when a checkbox is toggled, so it must be an activity of that
     * kind.
     */
    public MenuItemsBulkSelectAdapter(Context context, List<Object> dataList,
                                      FreeToolsMenuItemQuantityChangeListener freeToolsMenuItemQuantityChangeListener,
                                      MenuItemClickListener menuItemClickListener, ItemReduceClickListener itemReduceClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.freeToolsMenuItemQuantityChangeListener = freeToolsMenuItemQuantityChangeListener;
        this.menuItemClickListener = menuItemClickListener;
        this.itemReduceClickListener = itemReduceClickListener;
    }

    /**
     * Example: with two items ticked, unticking one gives a recount of 1 and the proceed button
     * stays enabled. Unticking the last one gives 0 and the button is disabled.
     */
    private void toggleSelection(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData, int position, View v) {
    	freeToolsPostMenuItemRequestData.setSelected(!freeToolsPostMenuItemRequestData.getSelected());
		if (freeToolsPostMenuItemRequestData.getSelected()) {
			// Selecting always restarts the quantity at 1. The listener is told only about
			// selections, not about deselections.
			freeToolsPostMenuItemRequestData.setQuantity(1);
			menuItemClickListener.selectionToggle(freeToolsPostMenuItemRequestData);
			selectedItemCount = selectedItemCount + 1;
		} else {
			selectedItemCount = selectedItemCount - 1;
			freeToolsPostMenuItemRequestData.setQuantity(0);
		}
		// The rebind redraws the checkbox image and adds the item to or removes it from
		// selectedList.
		notifyItemChanged(position);
		// The full recount over dataList replaces the running value, so the button state follows
		// the flags actually stored on the items.
		selectedItemCount = countSelectedItems();
		if (selectedItemCount <= 0) {
			((MenuItemsBulkSelectActivity) context).disableProceedBtn();
		} else {
			((MenuItemsBulkSelectActivity) context).enableProceedBtn();
		}
	}

	/**
	 * Walks every row, skipping header strings, so the cost grows with the list length on each
	 * toggle.
	 */
	private int countSelectedItems() {
		int count = 0;
		for (Object o : dataList) {
			if (o instanceof FreeToolsPostMenuItemRequestData && ((FreeToolsPostMenuItemRequestData) o).getSelected()) {
				count++;
			}
		}
		return count;
	}

	private void handleOptionsClick(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData, View v) {
		menuItemClickListener.optionsClicked(freeToolsPostMenuItemRequestData);
	}

	/**
	 * Clears the shared static list, which affects every adapter instance.
	 */
	public void clearSelectedItemList() {
		if (selectedList != null)
			selectedList.clear();
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (dataList.get(position) instanceof String) {
			return ADD_MENU_ITEM_VIEW_TYPE;
		}
		return MENU_ITEM_VIEW_TYPE;
	}

	/**
	 * Returns the shared list itself, so later binds and clears are visible to the caller.
	 */
	public List<FreeToolsPostMenuItemRequestData> getSelectedItemList() {
		return selectedList;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int p) {
		if (dataList.get(p) instanceof FreeToolsPostMenuItemRequestData) {
			FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData = ((FreeToolsPostMenuItemRequestData) dataList.get(p));

			final ViewHolder h = (ViewHolder) holder;
			// Hidden on every bind, even though a click listener is attached to it further down.
			h.editItemLayout.setVisibility(View.GONE);

			// The lambda captures the position at bind time, and toggleSelection passes that
			// position to notifyItemChanged.
			h.uncheckedImageView.setOnClickListener(v -> toggleSelection(freeToolsPostMenuItemRequestData, p, v));

			h.itemNameText.setText(freeToolsPostMenuItemRequestData.getName());
			if (freeToolsPostMenuItemRequestData.getVeg()) {
				h.vegNonVegIcon.setImageResource(R.drawable.veg_icon_image);
			} else {
				h.vegNonVegIcon.setImageResource(R.drawable.non_veg_icon);
			}

			// A recycled holder may still be capped at 3 lines from a previous item, so the limit
			// is lifted before the text is measured.
			h.itemDescText.setMaxLines(Integer.MAX_VALUE);
			h.itemDescText.setText(freeToolsPostMenuItemRequestData.getDescription());
			h.viewMoreText.setText(((BaseActivity) context).getFTString("menu_item_view_more", R.string.menu_item_view_more));
			h.viewAllText.setText(((BaseActivity) context).getFTString("view_all", R.string.view_all));

			// Posting defers the check until after layout, when getLineCount reflects the wrapped
			// text of this description.
			h.itemDescText.post(() -> {
				ViewHolder holder1 = (ViewHolder) holder;
				// Over 3 lines, the text is capped with a trailing ellipsis and "view more" is
				// shown. Tapping either the text or the link restores the full description and
				// hides the link.
				if (holder1.itemDescText.getLineCount() > 3) {
					holder1.itemDescText.setMaxLines(3);
					holder1.itemDescText.setEllipsize(TextUtils.TruncateAt.END);
					holder1.viewMoreText.setVisibility(View.VISIBLE);
					holder1.itemDescText.setOnClickListener(v -> {
						((ViewHolder) holder).itemDescText.setMaxLines(Integer.MAX_VALUE);
						((ViewHolder) holder).itemDescText.setText(freeToolsPostMenuItemRequestData.getDescription());
						((ViewHolder) holder).viewMoreText.setVisibility(View.GONE);
					});
					holder1.viewMoreText.setOnClickListener(v -> {
						((ViewHolder) holder).itemDescText.setMaxLines(Integer.MAX_VALUE);
						((ViewHolder) holder).itemDescText.setText(freeToolsPostMenuItemRequestData.getDescription());
						((ViewHolder) holder).viewMoreText.setVisibility(View.GONE);
					});
				} else {
					// Drops any expand listener left on a recycled row whose new description fits.
					holder1.itemDescText.setOnClickListener(null);
					holder1.viewMoreText.setVisibility(View.GONE);
				}
			});

			// A null or empty URL sets the fixed placeholder drawable, so a recycled row never
			// keeps the previous dish's image.
			if (freeToolsPostMenuItemRequestData.getImageUrl() != null && !freeToolsPostMenuItemRequestData.getImageUrl().isEmpty()) {
				Glide.with(context).load(freeToolsPostMenuItemRequestData.getImageUrl()).placeholder(R.color.app_theme_background).into(h.dishImageView);
			} else {
				h.dishImageView.setImageResource(R.drawable.no_image_place_holder);
			}
			// The price is shown as the rupee symbol followed by the string form of getPrice().
			h.priceText.setText(context.getResources().getString(R.string.rupee_symboll) + freeToolsPostMenuItemRequestData.getPrice());

			if (freeToolsPostMenuItemRequestData.getVariants() != null && freeToolsPostMenuItemRequestData.getVariants().size() > 0) {
				h.comboAvailableLayout.setVisibility(View.VISIBLE);
				h.comboAvailableText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_aroow_small, 0);
				h.comboAvailableText.setText(freeToolsPostMenuItemRequestData.getVariantName());
			} else {
				h.comboAvailableLayout.setVisibility(View.GONE);
			}

			// A fresh list is made on each bind and captured by the delete callback below.
			final List<MenuItemVariantResponseData> selectedVariants = new ArrayList<>();

			h.editItemLayout.setOnClickListener(v -> handleOptionsClick(freeToolsPostMenuItemRequestData, v));

			// Collects only the variants whose selected flag is set.
			if (freeToolsPostMenuItemRequestData.getVariants() != null) {
				for (int i = 0; i < freeToolsPostMenuItemRequestData.getVariants().size(); i++) {
					if (freeToolsPostMenuItemRequestData.getVariants().get(i).getSelected()) {
						selectedVariants.add(freeToolsPostMenuItemRequestData.getVariants().get(i));
						int totalPrice = Math.round(freeToolsPostMenuItemRequestData.getVariants().get(i).getPrice());
						int qty = freeToolsPostMenuItemRequestData.getVariants().get(i).getQuantity();
					}
				}
			}

			if (selectedVariants.size() > 0) {
				h.variantRecyclerView.setVisibility(View.VISIBLE);
				h.priceText.setText(context.getResources().getString(R.string.rupee_symboll) + freeToolsPostMenuItemRequestData.getPrice());
				// A new nested adapter is built on each bind and given the item's current
				// quantity.
				variantAddedAdapter = new AddItemToOrderVariantAdapter(selectedVariants, context, false,
						freeToolsPostMenuItemRequestData.getQuantity(), new AddItemToOrderVariantAdapter.ItemEditDeleteListener() {
					@Override
					public void onEditClicked() {
						menuItemClickListener.optionsClicked(freeToolsPostMenuItemRequestData);
					}

					@Override
					public void onDeleteClicked(MenuItemVariantResponseData responseData) {
						selectedVariants.remove(responseData);
						responseData.setSelected(false);
						responseData.setQuantity(0);
						notifyDataSetChanged();
						menuItemClickListener.deleteClicked(freeToolsPostMenuItemRequestData);
					}
				});
				h.variantRecyclerView.setAdapter(variantAddedAdapter);
			} else {
				h.variantRecyclerView.setVisibility(View.GONE);
				h.priceText.setText(context.getResources().getString(R.string.rupee_symboll) + freeToolsPostMenuItemRequestData.getPrice());
			}

			// contains() prevents a second copy of an item that is rebound while still selected.
			if (freeToolsPostMenuItemRequestData.getSelected()) {
				if (!selectedList.contains(freeToolsPostMenuItemRequestData)) {
					selectedList.add(freeToolsPostMenuItemRequestData);
				}
				h.uncheckedImageView.setImageResource(R.drawable.checked);
			} else {
				selectedList.remove(freeToolsPostMenuItemRequestData);
				h.uncheckedImageView.setImageResource(R.drawable.unchecked);
			}

		} else {
			HeaderViewHolder headerViewHolder = ((HeaderViewHolder) holder);
			headerViewHolder.otherDaysDate.setText((String) dataList.get(p));
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup p, int vt) {
		// The menu-item layout is used only when the context is an Activity. Otherwise every row,
		// whatever its type, gets the header layout.
		if (context != null && context instanceof Activity) {
			if (vt == MENU_ITEM_VIEW_TYPE) {
				View v = LayoutInflater.from(p.getContext()).inflate(R.layout.free_tools_select_menu_item, p, false);
				return new MenuItemsBulkSelectAdapter.ViewHolder(v);
			}
		}
		View view = LayoutInflater.from(p.getContext()).inflate(R.layout.item_date_other_days_dish_list, p, false);
		return new MenuItemsBulkSelectAdapter.HeaderViewHolder(view);
	}

	public interface ItemSelectListener {
		void select();
	}

	public interface ItemReduceClickListener {
		void itemUnchecked(Integer itemId, List<MenuItemVariantResponseData> variantResponseDataList);

		void reduceQuantity(Integer quantity);

		void reduceMultiVariantItemQuantityFromCart(Integer quantity, List<MenuItemVariantResponseData> variantResponseDataList);
	}

	public class HeaderViewHolder extends RecyclerView.ViewHolder {
		private RobotoMediumTextView otherDaysDate;

		public HeaderViewHolder(View v) {
			super(v);
			otherDaysDate = (RobotoMediumTextView) v.findViewById(R.id.otherDaysDate);
		}
	}

	/**
	 * Holds the menu-row views. The constructor hides view-all, edit and the divider and keeps the
	 * checkbox visible.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView headerText, closeText;
		private LinearLayout bottomLayout, editItemLayout, parentLayout;
		private ImageView uncheckedImageView, vegNonVegIcon, dishImageView;
		private TextView itemNameText, itemDescText, editItemText, viewMoreText, priceText, comboAvailableText, viewAllText;
		private View dividerView;
		private RelativeLayout comboAvailableLayout;
		private RecyclerView variantRecyclerView;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			headerText = itemView.findViewById(R.id.header_text);
			bottomLayout = itemView.findViewById(R.id.bottom_layout);
			closeText = itemView.findViewById(R.id.close_text);
			uncheckedImageView = itemView.findViewById(R.id.unchecked_image_view);
			vegNonVegIcon = itemView.findViewById(R.id.veg_non_veg_icon);
			itemNameText = itemView.findViewById(R.id.item_name_text);
			itemDescText = itemView.findViewById(R.id.item_desc_text);
			viewMoreText = itemView.findViewById(R.id.view_more_text);
			priceText = itemView.findViewById(R.id.price_text);
			comboAvailableText = itemView.findViewById(R.id.combo_available_text);
			comboAvailableLayout = itemView.findViewById(R.id.combo_layout);
			viewAllText = itemView.findViewById(R.id.view_all_text);
			editItemLayout = itemView.findViewById(R.id.edit_item_layout);
			parentLayout = itemView.findViewById(R.id.parentLayout);
			editItemText = itemView.findViewById(R.id.edit_item_text);
			dishImageView = itemView.findViewById(R.id.dish_image_view);
			dividerView = itemView.findViewById(R.id.divider);
			variantRecyclerView = itemView.findViewById(R.id.variant_recycler_view);
			// The layout manager is set once per holder, while the nested adapter is replaced on
			// each bind.
			variantRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
			viewAllText.setVisibility(View.GONE);
			editItemLayout.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
			uncheckedImageView.setVisibility(View.VISIBLE);
		}
	}
}
