/*
 * Shows a read-only preview of a menu item passed in through the launching intent, filling its
 * name, veg or non-veg icon, description, price, image and variant row. onCreate reads the
 * parcelable item and an optional local image path, binds and labels the views, then fills them
 * from the item. Description truncation is posted to run after layout, when the line count is
 * known. Tapping the variant row builds a bottom sheet that lists the variants through
 * VariantPreviewItemAdapter, and its confirm label dismisses it. Tapping the bottom layout
 * finishes the activity, and the adapter's click and quantity callbacks do nothing.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.adapters.VariantPreviewItemAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PreviewMenuItemActivity extends BaseActivity implements VariantPreviewItemAdapter.VariantClickListener {

    /**
     * Item being previewed, taken from the "FreeToolsMenuItem" extra; when it is absent this stays
     * null and onCreate leaves every item view unfilled.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItem;
    /**
     * Local image file path; it is only decoded when the item has no image URL.
     */
    private String resultUriPath;
    private TextView headerText, closeText, viewMoreText, itemNameText, itemDescText, priceText, comboAvailableText, editItemText, viewAllText;
    private ImageView uncheckedImageView, vegNonVegIcon, dishImageView;
    private RelativeLayout comboAvailableLayout;
    private LinearLayout bottomLayout, editItemLayout;
    private View dividerView;
    /**
     * Replaced with a new dialog on each showVariantBottomSheet call, so dismissVariantBottomSheet
     * always acts on the most recently built sheet.
     */
    private BottomSheetDialog bottomSheetDialog;
    private VariantPreviewItemAdapter itemAdapter;

    /**
     * Lifts the three-line clamp set by truncateDescription and hides the view-more label, so the
     * expanded text cannot be collapsed again.
     */
    private void showFullDescription(View v) {
        itemDescText.setMaxLines(Integer.MAX_VALUE);
        itemDescText.setText(freeToolsPostMenuItem.getDescription());
        viewMoreText.setVisibility(View.GONE);
    }

    /**
     * Same effect as showFullDescription, bound to the view-more label instead of the description
     * text.
     */
    private void showFullDescriptionFromViewMore(View v) {
        itemDescText.setMaxLines(Integer.MAX_VALUE);
        itemDescText.setText(freeToolsPostMenuItem.getDescription());
        viewMoreText.setVisibility(View.GONE);
    }

    /**
     * Must run after layout, which is why onCreate posts it; before layout getLineCount returns 0
     * and the link would never appear. Example: a five-line description is clamped to three lines
     * ending in an ellipsis, and both views get expand listeners; a three-line description just
     * hides the link.
     */
    private void truncateDescription() {
        if (itemDescText.getLineCount() > 3) {
            itemDescText.setMaxLines(3);
            itemDescText.setEllipsize(TextUtils.TruncateAt.END);
            viewMoreText.setVisibility(View.VISIBLE);
            itemDescText.setOnClickListener(this::showFullDescription);
            viewMoreText.setOnClickListener(this::showFullDescriptionFromViewMore);
        } else {
            viewMoreText.setVisibility(View.GONE);
        }
    }

    private void onComboLayoutClicked(View v) {
        showVariantBottomSheet();
    }

    private void onBottomLayoutClicked(View v) {
        finish();
    }

    /**
     * The isDestroyed check exists only from API 17, so older devices check only isFinishing
     * before dismissing a showing sheet.
     */
    private void dismissVariantBottomSheet(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!PreviewMenuItemActivity.this.isFinishing() && !PreviewMenuItemActivity.this.isDestroyed() && bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
        } else {
            if (!PreviewMenuItemActivity.this.isFinishing() && bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
        }
    }

    private void findViews() {
        headerText = findViewById(R.id.header_text);
        bottomLayout = findViewById(R.id.bottom_layout);
        closeText = findViewById(R.id.close_text);
        uncheckedImageView = findViewById(R.id.unchecked_image_view);
        vegNonVegIcon = findViewById(R.id.veg_non_veg_icon);
        itemNameText = findViewById(R.id.item_name_text);
        itemDescText = findViewById(R.id.item_desc_text);
        viewMoreText = findViewById(R.id.view_more_text);
        priceText = findViewById(R.id.price_text);
        comboAvailableText = findViewById(R.id.combo_available_text);
        comboAvailableLayout = findViewById(R.id.combo_layout);
        viewAllText = findViewById(R.id.view_all_text);
        editItemLayout = findViewById(R.id.edit_item_layout);
        editItemText = findViewById(R.id.edit_item_text);
        dishImageView = findViewById(R.id.dish_image_view);
        dividerView = findViewById(R.id.divider);

        // The preview hides the view-all, edit-item and divider views that the shared layout
        // contains.
        viewAllText.setVisibility(View.GONE);
        editItemLayout.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
    }

    private void setLocalizationStaticLabels() {
        headerText.setText(getFTString("this_is_how_the_menu_item_will_appear_on_your_store",R.string.this_is_how_the_menu_item_will_appear_on_your_store));
        closeText.setText(getFTString("close_preview",R.string.close_preview));
        viewMoreText.setText(getFTString("menu_item_view_more",R.string.menu_item_view_more));
        viewAllText.setText(getFTString("view_all", R.string.view_all));
        editItemText.setText(getFTString("edit_item_caps", R.string.edit_item_caps));
    }

    /**
     * Inflates a new sheet on every call, so the adapter and dialog fields are replaced each time
     * the variant row is tapped.
     */
    private void showVariantBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.variant_preview_bottom_sheet_layout, null);
        TextView itemNamePriceText = view.findViewById(R.id.item_name_price_text);
        TextView descText = view.findViewById(R.id.desc_text);
        TextView gotItText = view.findViewById(R.id.got_it_text);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The variant name is formatted into the localized "choose" string, so that string must
        // hold one format specifier.
        descText.setText(String.format(getFTString("choose",R.string.choose),freeToolsPostMenuItem.getVariantName()));
        gotItText.setText(getFTString("got",R.string.got));

        itemNamePriceText.setText(freeToolsPostMenuItem.getName() + " - " + getResources().getString(R.string.rupee_symboll) + freeToolsPostMenuItem.getPrice());
        if (freeToolsPostMenuItem.getVeg()) {
            itemNamePriceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veg_icon_image, 0, 0, 0);
        } else {
            itemNamePriceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.non_veg_icon, 0, 0, 0);
        }

        // The adapter gets the item's variants, its multi-select flag, a true flag and this
        // activity as its listener, whose callbacks are empty.
        itemAdapter = new VariantPreviewItemAdapter(freeToolsPostMenuItem.getVariants(), PreviewMenuItemActivity.this, freeToolsPostMenuItem.isMultiSelect(), true, this);
        recyclerView.setAdapter(itemAdapter);

        gotItText.setOnClickListener(PreviewMenuItemActivity.this::dismissVariantBottomSheet);

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);

        // setContentView places the view inside the dialog's sheet container, which is the parent
        // used here; forcing STATE_EXPANDED opens the full variant list at once instead of a
        // partly visible sheet.
        BottomSheetBehavior.from((View) view.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);

        // Same API 17 split as in dismissVariantBottomSheet; the dialog is only shown while the
        // activity is alive and the sheet is not already showing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!PreviewMenuItemActivity.this.isFinishing() && !PreviewMenuItemActivity.this.isDestroyed() && !bottomSheetDialog.isShowing()) {
                bottomSheetDialog.show();
            }
        } else {
            if (!PreviewMenuItemActivity.this.isFinishing() && !bottomSheetDialog.isShowing()) {
                bottomSheetDialog.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_menu_item);

        // Both extras are optional; a missing item leaves freeToolsPostMenuItem null, and the
        // block at 176 is then skipped.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("FreeToolsMenuItem")) {
                freeToolsPostMenuItem = getIntent().getParcelableExtra("FreeToolsMenuItem");
            }
            if (getIntent().hasExtra("resultUriPath")) {
                resultUriPath = getIntent().getStringExtra("resultUriPath");
            }
        }

        findViews();
        setLocalizationStaticLabels();

        setUpToolBar();
        setToolBarTitle(getFTString("preview_menu_item",R.string.preview_menu_item));
        changeBackIcon(R.drawable.close_icon);

        if (freeToolsPostMenuItem != null) {
            itemNameText.setText(freeToolsPostMenuItem.getName());
            if (freeToolsPostMenuItem.getVeg()) {
                vegNonVegIcon.setImageResource(R.drawable.veg_icon_image);
            } else {
                vegNonVegIcon.setImageResource(R.drawable.non_veg_icon);
            }
            itemDescText.setText(freeToolsPostMenuItem.getDescription());

            itemDescText.post(() -> truncateDescription());

            // Image source order: a non-empty URL is loaded by Glide with a theme-colour
            // placeholder; otherwise a non-empty local path is decoded; otherwise a no-image
            // drawable is shown. If decoding returns null, the image view keeps its layout
            // default.
            if (freeToolsPostMenuItem.getImageUrl() != null && !freeToolsPostMenuItem.getImageUrl().isEmpty()) {
                Glide.with(this).load(freeToolsPostMenuItem.getImageUrl()).placeholder(R.color.app_theme_background).into(dishImageView);
            } else {
                if (resultUriPath != null && !resultUriPath.isEmpty()) {

                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    Bitmap bitmap = BitmapFactory.decodeFile(resultUriPath, bmOptions);
                    if (bitmap != null) {
                        dishImageView.setImageBitmap(bitmap);
                    }
                } else {
                    dishImageView.setImageResource(R.drawable.no_image_place_holder);
                }
            }

            // The price is shown as the rupee symbol resource followed by the item's price value,
            // the same form used in the bottom sheet header.
            priceText.setText(getResources().getString(R.string.rupee_symboll) + freeToolsPostMenuItem.getPrice());
            comboAvailableText.setText(freeToolsPostMenuItem.getVariantName());

            // The variant row is shown and clickable only when the item has at least one variant,
            // so the bottom sheet is never built for an item without variants.
            if (freeToolsPostMenuItem.getVariants() != null && freeToolsPostMenuItem.getVariants().size() > 0) {
                comboAvailableLayout.setVisibility(View.VISIBLE);
                comboAvailableLayout.setOnClickListener(this::onComboLayoutClicked);
            } else {
                comboAvailableLayout.setVisibility(View.GONE);
            }
        }
        // Set outside the null check, so the preview can still be closed when no item was passed.
        bottomLayout.setOnClickListener(this::onBottomLayoutClicked);
    }

    /**
     * Variant taps in the preview sheet are ignored.
     */
    @Override
    public void onItemClicked(MenuItemVariantResponseData data) {
    }

    /**
     * Quantity changes in the preview sheet are ignored.
     */
    @Override
    public void onQuantityChanged(MenuItemVariantResponseData data) {
    }
}
