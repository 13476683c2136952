/*
 * Builds one page of a menu card preview from its arguments. onCreate flattens items and their
 * variants into menuDishes. onViewCreated fills the header from freeToolsMenuCard, applies theme
 * colours and background, sets the page shape and lays out rows from startIndex. A one-shot global
 * layout listener then removes every row that sits too close to the bottom layout and reports the
 * range left to FreeToolsMenuPreviewActivity. The protected hooks and fields let a subclass reuse
 * this flow, and screenShot draws parentLayout into a PNG file.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsMenuPreviewActivity;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuCard;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.BaseFragment;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * First page of a menu card preview: the card's name, order-by time, delivery slot and delivery
 * option in the card's theme, followed by as many items (each followed by its variants) as fit.
 * It reports the last entry it shows to FreeToolsMenuPreviewActivity, which adds a
 * FreeToolsNonIndexPageFragment for the rest, and it can save itself as a PNG for sharing.
 */
public class FreeToolsIndexPageFragment extends BaseFragment {

    /**
     * Set in onViewCreated. screenShot draws this view, so it stays null until the view exists.
     */
    protected RelativeLayout parentLayout;
    protected LinearLayout menuDishesLayout, bottomLayout;
    /**
     * Must be in the arguments, because onViewCreated reads it without a null check.
     */
    protected FreeToolsMenuCard freeToolsMenuCard;
    /**
     * Each item followed by its variants; startIndex and count index into this list.
     */
    protected ArrayList<Object> menuDishes = new ArrayList<>();
    /**
     * Index in menuDishes of the first entry this page shows.
     */
    protected int startIndex = 0;
    /**
     * How many entries from startIndex have become rows. addLayout and addVariantsLayout read the
     * entry at startIndex + count and then advance it.
     */
    private int count = 0;

    public FreeToolsIndexPageFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // As an example of the flattening, item A with variants A1 and A2 plus item B with
            // none gives [A, A1, A2, B]. This means a page can break between an item and its
            // variants.
            ArrayList<FreeToolsPostMenuItemRequestData> menuDishesList = getArguments().getParcelableArrayList("menuDishes");
            if (menuDishesList != null) {
                for (FreeToolsPostMenuItemRequestData item : menuDishesList) {
                    menuDishes.add(item);
                    if (item.getVariants() != null && item.getVariants().size() > 0) {
                        menuDishes.addAll(item.getVariants());
                    }
                }
            }
            freeToolsMenuCard = getArguments().getParcelable("FreeToolsMenuCard");
            // With no startIndex, the page starts at the first entry.
            startIndex = getArguments().getInt("startIndex", 0);
        }
    }

    /**
     * The layout must contain every id looked up in onViewCreated, except menuDesc, which may be
     * absent.
     */
    protected int getLayoutId() {
        return R.layout.free_tools_index_menu_page_fragment;
    }

    /**
     * The page number shown at the bottom.
     */
    protected String getPageLabel() {
        // The index page's label. getActivity() must be a BaseActivity.
        return ((BaseActivity) getActivity()).getFTString("page_1", R.string.page_1);
    }

    /**
     * How many entries from startIndex are laid out before the rows that do not fit are trimmed.
     */
    protected int getRowsToAdd() {
        // Caps the rows tried at 10 before trimming. A shorter list is tried whole.
        return Math.min(menuDishes.size(), 10);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity activity = (BaseActivity) getActivity();
        // These casts assume the view types in the layout from getLayoutId. A mismatched view
        // throws ClassCastException here.
        parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
        ConstraintLayout constrainLayout = (ConstraintLayout) view.findViewById(R.id.constrainLayout);
        LinearLayout childToConstrainLayout = (LinearLayout) view.findViewById(R.id.childToConstrainLayout);
        LinearLayout menuLayout = (LinearLayout) view.findViewById(R.id.menuLayout);
        RobotoMediumTextView menuHeader = (RobotoMediumTextView) view.findViewById(R.id.menuHeader);
        RobotoRegularTextView menuDesc = (RobotoRegularTextView) view.findViewById(R.id.menuDesc);
        RobotoRegularTextView orderByHeader = (RobotoRegularTextView) view.findViewById(R.id.orderByHeader);
        RobotoMediumTextView orderByTime = (RobotoMediumTextView) view.findViewById(R.id.orderByTime);
        RobotoRegularTextView deliverySlotHeader = (RobotoRegularTextView) view.findViewById(R.id.deliverySlotHeader);
        RobotoMediumTextView deliverySlotTime = (RobotoMediumTextView) view.findViewById(R.id.deliverySlotTime);
        LinearLayout deliverySlotTimeLayout = (LinearLayout) view.findViewById(R.id.deliverySlotTimeLayout);
        RobotoRegularTextView deliveryOptionsHeader = (RobotoRegularTextView) view.findViewById(R.id.deliveryOptionsHeader);
        RobotoMediumTextView deliveryOptions = (RobotoMediumTextView) view.findViewById(R.id.deliveryOptions);
        LinearLayout pickUpLayout = (LinearLayout) view.findViewById(R.id.pickUpLayout);
        RobotoRegularTextView pickUpHeader = (RobotoRegularTextView) view.findViewById(R.id.pickUpHeader);
        RobotoMediumTextView pickUpText = (RobotoMediumTextView) view.findViewById(R.id.pickUpText);
        RobotoRegularTextView pageCount = (RobotoRegularTextView) view.findViewById(R.id.pageCount);
        menuDishesLayout = (LinearLayout) view.findViewById(R.id.menuDishesLayout);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottomLayout);

        menuHeader.setText(freeToolsMenuCard.getName());
        // Null-checked because the layout from getLayoutId may not contain this view.
        if (menuDesc != null) {
            if (freeToolsMenuCard.getDescription() != null && freeToolsMenuCard.getDescription().length() > 0) {
                menuDesc.setText(freeToolsMenuCard.getDescription());
                menuDesc.setVisibility(View.VISIBLE);
            } else {
                menuDesc.setVisibility(View.GONE);
            }
        }
        pageCount.setText(getPageLabel());
        orderByHeader.setText(activity.getFTString("order_by", R.string.order_by));
        // Empty when the card has no order end time or it cannot be parsed.
        orderByTime.setText(formatTime(freeToolsMenuCard.getOrderEndTime(), "h:mm a, dd MMM"));
        // A line with no value (no cut-off, no slot entered) is hidden with its header.
        orderByHeader.setVisibility(orderByTime.length() > 0 ? View.VISIBLE : View.GONE);
        orderByTime.setVisibility(orderByHeader.getVisibility());
        deliverySlotHeader.setText(activity.getFTString("menu_delivery_slot", R.string.menu_delivery_slot));
        // The slot's day before its times, as the design screen shows it: "17 Dec 11:30 AM - 1:00 PM".
        String slotStart = formatTime(freeToolsMenuCard.getDeliveryStartTime(), "dd MMM h:mm a");
        String slotEnd = formatTime(freeToolsMenuCard.getDeliveryEndTime(), "h:mm a");
        // With no end time, only the start is shown. With no start, the line is hidden below even
        // if an end exists.
        deliverySlotTime.setText(slotEnd.isEmpty() ? slotStart : slotStart + " - " + slotEnd);
        deliverySlotHeader.setVisibility(slotStart.isEmpty() ? View.GONE : View.VISIBLE);
        deliverySlotTime.setVisibility(deliverySlotHeader.getVisibility());
        // The slot is shown in deliverySlotTime; the separate slot row is for store collections.
        deliverySlotTimeLayout.setVisibility(View.GONE);

        // Home delivery and both show the delivery text; pick-up shows the pick-up address.
        String deliveryType = freeToolsMenuCard.getDeliveryType();
        // A null or unrecognised delivery type hides both the delivery line and the pick-up block.
        if ("home_delivery".equalsIgnoreCase(deliveryType) || "both".equalsIgnoreCase(deliveryType)) {
            deliveryOptionsHeader.setText(activity.getFTString("menu_home_delivery", R.string.menu_home_delivery));
            deliveryOptions.setText(activity.getFTString("menu_available", R.string.menu_available));
        } else {
            deliveryOptionsHeader.setVisibility(View.GONE);
            deliveryOptions.setVisibility(View.GONE);
        }
        if ("pick_up".equalsIgnoreCase(deliveryType) || "both".equalsIgnoreCase(deliveryType)) {
            pickUpLayout.setVisibility(View.VISIBLE);
            pickUpHeader.setText(activity.getFTString("menu_pick_up_only", R.string.menu_pick_up_only));
            pickUpText.setText(getPickUpAddress());
        } else {
            pickUpLayout.setVisibility(View.GONE);
        }

        // Without a theme, the layout's own colours and background stay.
        if (freeToolsMenuCard.getMenuCardTheme() != null) {
            // The theme image becomes the background of menuLayout only, not of the whole page.
            FoodyBuddyApplication.getInstance().loadImageAsBackgroundResource(menuLayout, freeToolsMenuCard.getMenuCardTheme().getImageUrl());
            int fontLightColor = getFontLightColor();
            int fontColor = getFontColor();
            menuHeader.setTextColor(fontColor);
            if (menuDesc != null) {
                menuDesc.setTextColor(fontLightColor);
            }
            orderByTime.setTextColor(fontColor);
            deliverySlotTime.setTextColor(fontColor);
            deliveryOptions.setTextColor(fontColor);
            pickUpText.setTextColor(fontColor);
            orderByHeader.setTextColor(fontLightColor);
            deliverySlotHeader.setTextColor(fontLightColor);
            deliveryOptionsHeader.setTextColor(fontLightColor);
            pickUpHeader.setTextColor(fontLightColor);
        }

        // Same page shape as the store collection pages: 4:5 on wide screens, 4:6 on tall ones.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constrainLayout);
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        float aspectRatio = (float) displayMetrics.widthPixels / displayMetrics.heightPixels;
        // 0.6666667 is 2/3. A 1080x1440 screen gives 0.75 and a 4:5 page, while 1080x1920 gives
        // 0.5625 and a 4:6 page.
        constraintSet.setDimensionRatio(childToConstrainLayout.getId(), aspectRatio > 0.6666667f ? "4:5" : "4:6");
        constraintSet.applyTo(constrainLayout);

        int rowsToAdd = getRowsToAdd();
        // Stops after rowsToAdd rows or at the end of menuDishes, whichever comes first. i and
        // count advance together because each add raises count once.
        for (int i = 0; i < rowsToAdd && startIndex + count < menuDishes.size(); i++) {
            // Items and variants share one list and are told apart by their class.
            if (menuDishes.get(startIndex + count) instanceof FreeToolsPostMenuItemRequestData) {
                addLayout();
            } else {
                addVariantsLayout();
            }
        }

        // Registered after the rows are added, so the trimming sees all of them once they are
        // measured.
        menuDishesLayout.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private String getPickUpAddress() {
        String doorNo = freeToolsMenuCard.getDoorNo() != null ? freeToolsMenuCard.getDoorNo() : "";
        String locality = freeToolsMenuCard.getLocality() != null ? freeToolsMenuCard.getLocality() : "";
        // When both parts are present they are joined with ", ". If either is empty the other
        // stands alone, and if both are empty the result is "".
        return doorNo.isEmpty() || locality.isEmpty() ? doorNo + locality : doorNo + ", " + locality;
    }

    /**
     * Menu card times arrive as "yyyy-MM-dd HH:mm:ss" in UTC and are shown in the device zone.
     * Returns "" for a missing or unreadable time.
     */
    private String formatTime(String dateTime, String pattern) {
        if (dateTime == null) {
            return "";
        }
        try {
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = utc.parse(dateTime);
            // The output format has no zone set, so it uses the device's default zone. For
            // example, 12:00:00 UTC shows as 5:30 PM in a UTC+5:30 zone.
            return new SimpleDateFormat(pattern).format(date);
        } catch (Exception e) {
            // Any parse failure, including text in another layout, yields "" instead of an
            // exception.
            return "";
        }
    }

    /**
     * Theme colours are stored without the leading '#'.
     */
    private int getFontColor() {
        // A stored "1A1A1A" becomes "#1A1A1A". Color.parseColor throws IllegalArgumentException
        // for text that is not a valid colour.
        return Color.parseColor("#" + freeToolsMenuCard.getMenuCardTheme().getFontColor());
    }

    private int getFontLightColor() {
        return Color.parseColor("#" + freeToolsMenuCard.getMenuCardTheme().getFontLightColor());
    }

    // Removes the rows that fall below the bottom layout, then reports the last entry shown
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Layout can run before the rows have height. The listener stays registered until
            // menuDishesLayout has been measured.
            if (menuDishesLayout.getHeight() > 0) {
                int[] locationBottomLayout = new int[2];
                bottomLayout.getLocationOnScreen(locationBottomLayout);
                int cutLineY = locationBottomLayout[1] - 100;
                ArrayList<View> viewsToRemove = new ArrayList<>();
                boolean found = false;
                for (int i = 0; i < menuDishesLayout.getChildCount(); i++) {
                    View child = menuDishesLayout.getChildAt(i);
                    // Positions are checked only up to the first row past the line. That row and
                    // every row after it are removed, even if a later one would fit.
                    if (!found) {
                        int[] location = new int[2];
                        child.getLocationOnScreen(location);
                        found = location[1] > cutLineY;
                    }
                    if (found) {
                        viewsToRemove.add(child);
                    }
                }
                for (View child : viewsToRemove) {
                    menuDishesLayout.removeView(child);
                }
                // Removed after the single trim, so the layout pass caused by the removals does
                // not trim again.
                menuDishesLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                CustomLog.e("MenuPreview >>>", "rows shown : " + menuDishesLayout.getChildCount());
                // For example, startIndex 10 with 8 rows left reports 10 to 17. With no row left,
                // the end is startIndex - 1. This class always passes 0 as the third argument.
                if (getActivity() instanceof FreeToolsMenuPreviewActivity) {
                    ((FreeToolsMenuPreviewActivity) getActivity()).updateFromFragment(startIndex,
                            startIndex + menuDishesLayout.getChildCount() - 1, 0);
                }
            }
        }
    };

    private void addLayout() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.free_tools_small_menu_dish_item, menuDishesLayout, false);
        ImageView dishType = (ImageView) view.findViewById(R.id.dishType);
        RobotoRegularTextView dishName = (RobotoRegularTextView) view.findViewById(R.id.dishName);
        RobotoRegularTextView dishDesc = (RobotoRegularTextView) view.findViewById(R.id.dishDesc);
        RobotoRegularTextView dishPrice = (RobotoRegularTextView) view.findViewById(R.id.dishPrice);
        RobotoRegularTextView extrasAvailable = (RobotoRegularTextView) view.findViewById(R.id.extrasAvailable);

        // The cast matches the instanceof check in onViewCreated. Calling this when the entry is a
        // variant throws ClassCastException.
        FreeToolsPostMenuItemRequestData item = (FreeToolsPostMenuItemRequestData) menuDishes.get(startIndex + count);
        extrasAvailable.setText(((BaseActivity) getActivity()).getFTString("customise_menu_item", R.string.customise_menu_item));
        // The customise hint shows only for items with variants. The variants themselves follow as
        // their own rows.
        extrasAvailable.setVisibility(item.getVariants() != null && item.getVariants().size() > 0 ? View.VISIBLE : View.GONE);
        dishName.setText(item.getName());
        if (item.getDescription() != null && item.getDescription().length() > 0) {
            dishDesc.setText(item.getDescription());
            dishDesc.setVisibility(View.VISIBLE);
        } else {
            dishDesc.setVisibility(View.GONE);
        }
        if (item.getPrice() != null) {
            // The price is rounded to a whole number. With no price, the view keeps the text from
            // the layout.
            dishPrice.setText(getResources().getString(R.string.rupee_symbol) + Math.round(item.getPrice()));
        }
        if (item.getVeg() != null) {
            dishType.setImageResource(item.getVeg() ? R.drawable.free_tools_veg_icon : R.drawable.free_tools_non_veg_icon);
        }
        if (freeToolsMenuCard.getMenuCardTheme() != null) {
            extrasAvailable.setTextColor(getFontColor());
            dishName.setTextColor(getFontColor());
            dishPrice.setTextColor(getFontColor());
            dishDesc.setTextColor(getFontLightColor());
        }
        // count must rise exactly once per row, so that the next call reads the following entry
        // and the reported range stays right.
        count++;
        menuDishesLayout.addView(view);
    }

    private void addVariantsLayout() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.free_tools_variant_item, menuDishesLayout, false);
        RobotoRegularTextView variantName = (RobotoRegularTextView) view.findViewById(R.id.variantName);
        RobotoRegularTextView variantPrice = (RobotoRegularTextView) view.findViewById(R.id.variantPrice);

        MenuItemVariantResponseData variant = (MenuItemVariantResponseData) menuDishes.get(startIndex + count);
        variantName.setText(variant.getName());
        // Variant prices are shown as stored, without rounding.
        variantPrice.setText(getResources().getString(R.string.rupee_symbol) + variant.getPrice());
        if (freeToolsMenuCard.getMenuCardTheme() != null) {
            variantName.setTextColor(getFontColor());
            variantPrice.setTextColor(getFontColor());
        }
        count++;
        menuDishesLayout.addView(view);
    }

    /**
     * Must be called after the page has been laid out, because Bitmap.createBitmap throws for a
     * zero width or height. Returns null before the view exists.
     */
    public File screenShot() {
        File imageFile = null;
        if (parentLayout != null) {
            // A full-size ARGB_8888 bitmap uses 4 bytes per pixel, so a 1080x1350 page takes about
            // 5.8 MB.
            Bitmap bitmap = Bitmap.createBitmap(parentLayout.getWidth(), parentLayout.getHeight(), Bitmap.Config.ARGB_8888);
            parentLayout.draw(new Canvas(bitmap));
            imageFile = storeImage(bitmap);
        }
        return imageFile;
    }

    private File storeImage(Bitmap imageBitmap) {
        // getExternalFilesDir returns null when shared storage is unavailable. In that case, or
        // when the folder cannot be made, the app's internal FreeTools folder is used.
        File mediaStorageDir = getActivity().getExternalFilesDir(null);
        if (mediaStorageDir == null || (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs())) {
            mediaStorageDir = new File(getActivity().getFilesDir(), "FreeTools");
            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                CustomLog.e("MenuPreview >>>", "Error creating media file");
                return null;
            }
        }
        // Each page gets its own file, so the pages of one card do not overwrite each other.
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
        // The name holds the current day and minute plus startIndex. Saving the same page twice
        // within one minute reuses the same file.
        File pictureFile = new File(mediaStorageDir, "FB_FT_" + timeStamp + "_" + startIndex + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // compress returns false when the bitmap could not be encoded. In that case no file is
            // returned.
            boolean written = imageBitmap.compress(Bitmap.CompressFormat.PNG, 40, fos);
            fos.close();
            if (!written) {
                CustomLog.e("MenuPreview >>>", "Error writing file");
                return null;
            }
        } catch (IOException e) {
            CustomLog.e("MenuPreview >>>", "Error accessing file: " + e.getMessage());
            return null;
        }
        return pictureFile;
    }
}
