/*
 * Shows a list of menu items in a RecyclerView, with an optional trailing row that opens bulk
 * adding of more items. Each item row shows a veg or non-veg icon, name, description and rupee
 * price, plus a combos strip when the item has variants; tapping that strip builds a bottom sheet
 * that lists the variants through VariantPreviewItemAdapter. Delete and options taps go to the
 * FreeToolsItemDeleteListener given at construction, and a delete also drops the item from the
 * adapter's own list. The context must be a BaseActivity for its localized strings, and binding
 * the add row also casts it to FreeToolsCreateMenuAddMenuItemActivity.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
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

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsCreateMenuAddMenuItemActivity;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsItemDeleteListener;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class FreeToolsMenuItemsAdapter extends RecyclerArrayAdapter<FreeToolsPostMenuItemRequestData, RecyclerView.ViewHolder>  implements
        VariantPreviewItemAdapter.VariantClickListener {

    /**
     * View type ids returned by getItemViewType: the trailing add row uses 2 and every real item
     * uses 1.
     */
    private final int ADD_MENU_ITEM_VIEW_TYPE = 2;
    private final int MENU_ITEM_VIEW_TYPE = 1;
    /**
     * A new dialog is assigned here each time the variant sheet opens, and the field is null until
     * the first opening; the dismiss paths are reached only from that sheet's own labels, so it is
     * set by the time they run.
     */
    private BottomSheetDialog variantBottomSheetDialog;
    private Context context;
    private VariantPreviewItemAdapter itemAdapter;
    private int height = 0;
    /**
     * When true the list gets one extra trailing add row and every item shows its delete label;
     * showOptions turns on the options icon and the row tap that reports it.
     */
    private Boolean showAddItem = true;
    private Boolean showOptions = false;
    /**
     * Copied from the host activity each time the add row is bound, then read by openBulkAdd when
     * that row is tapped.
     */
    private boolean isEditMenu;

    private FreeToolsItemDeleteListener freeToolsItemDeleteListener;


    /**
     * Lets the caller choose whether the add row and delete labels appear and whether rows expose
     * options.
     */
    public FreeToolsMenuItemsAdapter(Context context, Boolean showAddItem, Boolean showOptions,
                                     FreeToolsItemDeleteListener freeToolsItemDeleteListener) {
        this.context = context;
        this.showAddItem = showAddItem;
        this.freeToolsItemDeleteListener = freeToolsItemDeleteListener;
        this.showOptions = showOptions;
    }

    /**
     * Keeps the field defaults: add row and delete labels shown, options hidden.
     */
    public FreeToolsMenuItemsAdapter(Context context, FreeToolsItemDeleteListener freeToolsItemDeleteListener) {
        this.context = context;
        this.freeToolsItemDeleteListener = freeToolsItemDeleteListener;
    }

    /**
     * Closes the variant sheet only if it is currently on screen.
     */
    private void dismissVariantBottomSheet(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (variantBottomSheetDialog.isShowing())
                variantBottomSheetDialog.dismiss();
        } else {
            if (variantBottomSheetDialog.isShowing())
                variantBottomSheetDialog.dismiss();
        }
    }

    /**
     * Navigates to the item editor with this item and the value 1, then closes the variant sheet
     * if it is still showing.
     */
    private void openMenuItemEditor(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData,
                                    View v) {
        new Navigator(context).gotoFreeToolsCreateMenuItemActivity(freeToolsPostMenuItemRequestData,
                1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (variantBottomSheetDialog.isShowing())
                variantBottomSheetDialog.dismiss();
        } else {
            if (variantBottomSheetDialog.isShowing())
                variantBottomSheetDialog.dismiss();
        }
    }

    /**
     * Builds a fresh sheet on every call: it inflates the combo layout, fills its labels with
     * localized strings and the item's name, and lists data.getVariants() vertically through an
     * adapter that gets the item's multi-select flag and sends its callbacks back to this adapter.
     */
    private void displayVariantBottomSheet(FreeToolsPostMenuItemRequestData data) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.combo_bottom_sheet_layout, null);
        TextView titleText = (TextView) dialogView.findViewById(R.id.title_text);
        TextView gotText = (TextView) dialogView.findViewById(R.id.got_it_text);
        TextView updateText = (TextView) dialogView.findViewById(R.id.update_text);
        RecyclerView variantRecyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_view);
        variantRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // These casts need the context to be a BaseActivity; any other context makes the cast
        // throw ClassCastException.
        gotText.setText(((BaseActivity) context).getFTString("got", R.string.got));
        // The update label is hidden here, though it still gets a click listener below that opens
        // the item editor.
        updateText.setVisibility(View.GONE);
        updateText.setText(((BaseActivity) context).getFTString("update_combos", R.string.update_combos));
        // The combos_for text is used as a format pattern with the item name as its one argument.
        titleText.setText(String.format(((BaseActivity) context).getFTString("combos_for", R.string.combos_for), data.getName()));
        itemAdapter = new VariantPreviewItemAdapter(data.getVariants(), context,
                data.isMultiSelect(), false,
                FreeToolsMenuItemsAdapter.this);
        variantRecyclerView.setAdapter(itemAdapter);
        gotText.setOnClickListener(v -> {
            dismissVariantBottomSheet(v);
        });
        updateText.setOnClickListener(v -> {
            openMenuItemEditor(data, v);
        });
        // setContentView has to run before BottomSheetBehavior.from, since the dialog view only
        // gets the parent container that carries the behavior once it is placed in the dialog.
        variantBottomSheetDialog = new BottomSheetDialog(context);
        variantBottomSheetDialog.setContentView(dialogView);
        BottomSheetBehavior mBottomSheetDialog = BottomSheetBehavior.from((View) dialogView.getParent());
        // The expanded state opens the sheet at full height, not at the default peek height.
        mBottomSheetDialog.setState(BottomSheetBehavior.STATE_EXPANDED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!variantBottomSheetDialog.isShowing())
                variantBottomSheetDialog.show();
        } else {
            if (!variantBottomSheetDialog.isShowing())
                variantBottomSheetDialog.show();
        }
    }


    /**
     * Taps on a variant inside the preview sheet have no effect in this adapter.
     */
    @Override
    public void onItemClicked(MenuItemVariantResponseData item) {

    }

    @Override
    public void onQuantityChanged(MenuItemVariantResponseData item) {

    }

    /**
     * Opens bulk adding and passes the isEditMenu value captured when the add row was last bound.
     */
    private void openBulkAdd(View v) {
        new Navigator(this.context).gotoMenuItemsBulkAdd(this.isEditMenu);
    }

    private void onVariantLayoutClicked(FreeToolsPostMenuItemRequestData items, View v) {
        displayVariantBottomSheet(items);
    }

    /**
     * The listener is told first; then the item is removed from items and notifyDataSetChanged
     * rebinds every row, so the items after it and the add row move up one position.
     */
    private void removeMenuItem(FreeToolsPostMenuItemRequestData item, View v) {
        freeToolsItemDeleteListener.deleteClicked(item);
        items.remove(item);
        notifyDataSetChanged();
    }

    private void onOptionsClicked(FreeToolsPostMenuItemRequestData item, View v) {
        freeToolsItemDeleteListener.optionsClicked(item);
    }

    /**
     * With showAddItem the count is one more than the number of items, for the add row; for
     * example, three items give a count of 4.
     */
    @Override
    public int getItemCount() {
        if (showAddItem) {
            return items.size() + 1;
        }
        return items.size();
    }

    /**
     * Only the position just past the last item is the add row, and only while showAddItem is on;
     * with three items, position 3 gives type 2 and positions 0 to 2 give type 1.
     */
    @Override
    public int getItemViewType(int position) {


        if (position == items.size() && showAddItem) {
            return ADD_MENU_ITEM_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof AddMenuItemViewHolder) {
            // Casts the context to the create-menu activity to read its edit flag, so binding the
            // add row needs that activity as host.
            isEditMenu = ((FreeToolsCreateMenuAddMenuItemActivity) context).getEditMenu();
            ((AddMenuItemViewHolder) viewHolder).addAnotherItem.setOnClickListener(v -> {
                openBulkAdd(v);
            });

        } else {
            // This local named items shadows the adapter's items list inside this branch, and the
            // lambdas below capture this single entry.
            FreeToolsPostMenuItemRequestData items = getItem(position);

            // A null or empty variant list counts as no combos.
            if ((items.getVariants() != null && items.getVariants().size() > 0)) {
                ViewHolder rowViewHolder =
                        (ViewHolder) viewHolder;

                rowViewHolder.comboLayout.setVisibility(View.VISIBLE);
                // Puts the small down-arrow drawable at the right end of the combo label.
                rowViewHolder.comboAvailableText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_aroow_small, 0);

                // The item's own variant name is used as the label when present; otherwise the
                // localized extras-available text is used.
                if (items.getVariantName() != null) {
                    rowViewHolder.comboAvailableText.setText(items.getVariantName());
                } else
                    rowViewHolder.comboAvailableText.setText(((BaseActivity) context)
                            .getFTString("ftm_extras_available", R.string.ftm_extras_available));
                rowViewHolder.comboLayout.setOnClickListener(v -> {
                    onVariantLayoutClicked(items, v);
                });
            } else {

                ViewHolder rowViewHolder =
                        (ViewHolder) viewHolder;
                // INVISIBLE rather than GONE keeps the strip's space in the row.
                rowViewHolder.comboLayout.setVisibility(View.INVISIBLE);

            }
            // A null veg flag shows the non-veg icon.
            if (items.getVeg() != null && items.getVeg()) {
                ((ViewHolder) viewHolder).dishType.setImageResource(R.drawable.veg_icon_image);
            } else {
                ((ViewHolder) viewHolder).dishType.setImageResource(R.drawable.non_veg_icon);
            }

            // Delete is tied to showAddItem, so one flag controls both the add row and deleting
            // single items.
            if (showAddItem) {
                ((ViewHolder) viewHolder).delete.setVisibility(View.VISIBLE);
                ((ViewHolder) viewHolder).delete.setOnClickListener(v -> {
                    removeMenuItem(items, v);
                });
            } else {
                ((ViewHolder) viewHolder).delete.setVisibility(View.GONE);
            }

            // With options on, a tap anywhere on the row reports the item to the listener's
            // optionsClicked.
            if (showOptions) {
                ((ViewHolder) viewHolder).options.setVisibility(View.VISIBLE);
                ((ViewHolder) viewHolder).parentLayout.setOnClickListener(v -> {
                    onOptionsClicked(items, v);
                });
            } else {
                ((ViewHolder) viewHolder).options.setVisibility(View.GONE);
            }

            ((ViewHolder) viewHolder).dishName.setText(items.getName());
            ((ViewHolder) viewHolder).dishDesc.setText(items.getDescription());
            ((ViewHolder) viewHolder).dishPrice.setText(context.getResources().getString(R.string.rupee_symbol) + items.getPrice());
        }

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only the item type with an Activity context gets the item layout; every other case,
        // including a non-Activity context, gets the add-row layout and holder.
        if (context != null && context instanceof Activity && viewType == MENU_ITEM_VIEW_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_menu_item, parent, false);
            return new ViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_add_another_item, parent, false);
            return new AddMenuItemViewHolder(view);
        }
    }

    /**
     * Holds one item row's views; the delete label is localized once when the holder is created,
     * not on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout comboLayout;
        private TextView comboAvailableText;
        private ImageView dishType;
        private ImageView options;
        private LinearLayout parentLayout;
        private RobotoRegularTextView dishName;
        private RobotoRegularTextView dishDesc;
        private RobotoRegularTextView dishPrice;
        private RobotoMediumTextView delete;

        public ViewHolder(View v) {
            super(v);
            comboLayout = (RelativeLayout) v.findViewById(R.id.combo_layout);
            comboAvailableText = (TextView) v.findViewById(R.id.combo_available_text);
            dishType = (ImageView) v.findViewById(R.id.dishType);
            options = (ImageView) v.findViewById(R.id.options);
            parentLayout = (LinearLayout) v.findViewById(R.id.parentLayout);
            dishName = (RobotoRegularTextView) v.findViewById(R.id.dishName);
            dishDesc = (RobotoRegularTextView) v.findViewById(R.id.dishDesc);
            dishPrice = (RobotoRegularTextView) v.findViewById(R.id.dishPrice);
            delete = (RobotoMediumTextView) v.findViewById(R.id.delete);
            // Like the other getFTString calls, this needs the adapter's context to be a
            // BaseActivity.
            delete.setText(((BaseActivity) context).getFTString("delete", R.string.delete));

        }
    }


    /**
     * Holds the trailing add row's single label, whose text is set once when the holder is
     * created.
     */
    public class AddMenuItemViewHolder extends RecyclerView.ViewHolder {
        private RobotoMediumTextView addAnotherItem;

        public AddMenuItemViewHolder(View v) {
            super(v);
            addAnotherItem = (RobotoMediumTextView) v.findViewById(R.id.addAnotherItem);
            addAnotherItem.setText(((BaseActivity) context).getFTString("add_item", R.string.add_item));

        }
    }

}
