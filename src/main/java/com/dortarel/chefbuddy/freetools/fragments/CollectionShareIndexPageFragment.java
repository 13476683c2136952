/*
 * Renders the first page of a shareable menu card for a store collection and can save that page as
 * a PNG. onCreate flattens the "menuDishes" argument into one list in which each item is followed
 * directly by its variants. onViewCreated binds the views and fills in the header, availability,
 * time slot and delivery or pick-up text. It then sets the card's aspect ratio from the screen
 * shape and adds up to ten rows from the flattened list. A one-time layout listener removes the
 * rows that reach too close to the bottom bar and reports how many remain to
 * StoreCollectionMenuPreviewActivity. screenShot draws parentLayout into a bitmap and writes it to
 * a time-stamped file, with colours taken from the collection's menu card theme throughout.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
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
import com.dortarel.chefbuddy.freetools.activities.StoreCollectionMenuPreviewActivity;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionTime;
import com.dortarel.chefbuddy.retrofit.pojo.DayRange;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreItemVariants;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollection;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.BaseFragment;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CollectionShareIndexPageFragment extends BaseFragment {

    private RelativeLayout parentLayout;
    private LinearLayout deliveryOptionLayout;
    private LinearLayout detailsLayout;
    private LinearLayout dateTimeLayout;
    private LinearLayout menuLayout;
    private RobotoMediumTextView menuHeader;
    private RobotoRegularTextView menuDesc;
    private RobotoMediumTextView orderByTime;
    private RobotoMediumTextView deliverySlotTime;
    private RobotoRegularTextView deliveryOptionsHeader;
    private RobotoMediumTextView deliveryOptions;
    private LinearLayout menuDishesLayout;
    private LinearLayout childToConstrainLayout;
    private LinearLayout bottomLayout;
    private LinearLayout deliverySlotTimeLayout;
    private RobotoMediumTextView deliverySlotTimeText;

    private LinearLayout pickUpLayout;
    private RobotoMediumTextView pickUpText;
    private RobotoRegularTextView pickUpHeader;


    /**
     * Reused buffer that bottomLayout.getLocationOnScreen fills on every pass of the trimming
     * loop.
     */
    private int[] locationBottomLayout = new int[2];
    private int[] locationMenuDishesLayout = new int[2];

    private ConstraintLayout constrainLayout;

    private RobotoRegularTextView pageCount;
    private RobotoRegularTextView poweredByFB;
    private RobotoRegularTextView orderByHeader;
    private RobotoRegularTextView deliverySlotHeader;
    private RobotoRegularTextView dishesInMenu;
    private ImageView deliveryTypeIcon;
    private ImageView infoIcon;
    private RobotoRegularTextView deliverySlotTimeHeader;

    private StoreCollection storeCollection;
    private ArrayList<FreeToolsLiveStoreMenuItems> menuDishesList;

    /**
     * Render order for the rows: each FreeToolsLiveStoreMenuItems entry is followed by its
     * FreeToolsLiveStoreItemVariants, and the row builders tell the two apart by runtime type.
     */
    private ArrayList<Object> menuDishes;

    private FreeToolsPostLiveStore freeToolsPostLiveStore;

    public CollectionShareIndexPageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            menuDishesList = getArguments().getParcelableArrayList("menuDishes");

            // Menu Dishes order seq
            menuDishes = new ArrayList<>();

            // Flattens items and variants into one sequence, for example item A with variants A1
            // and A2 followed by item B with none gives [A, A1, A2, B].
            for (int i = 0; i < menuDishesList.size(); i++) {

                menuDishes.add(menuDishesList.get(i));

                // Variants are appended only when the list is non-null and non-empty, so an item
                // without variants adds exactly one entry.
                if (menuDishesList.get(i).getVariants() != null && menuDishesList.get(i).getVariants().size() > 0) {
                    menuDishes.addAll(menuDishesList.get(i).getVariants());
                }

            }
        }
        // All three values come from the same argument bundle under the keys "menuDishes",
        // "storeCollection" and "freeToolsPostLiveStore".
        if (getArguments() != null) {
            storeCollection = getArguments().getParcelable("storeCollection");
        }
        if (getArguments() != null) {
            freeToolsPostLiveStore = getArguments().getParcelable("freeToolsPostLiveStore");
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.free_tools_index_menu_page_fragment, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        constrainLayout = (ConstraintLayout) view.findViewById(R.id.constrainLayout);

        parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
        deliveryOptionLayout = (LinearLayout) view.findViewById(R.id.deliveryOptionLayout);
        detailsLayout = (LinearLayout) view.findViewById(R.id.detailsLayout);

        deliverySlotTimeLayout = (LinearLayout) view.findViewById(R.id.deliverySlotTimeLayout);
        deliverySlotTimeText = (RobotoMediumTextView) view.findViewById(R.id.deliverySlotTimeText);
        deliverySlotTimeHeader = (RobotoRegularTextView) view.findViewById(R.id.deliverySlotTimeHeader);

        dateTimeLayout = (LinearLayout) view.findViewById(R.id.dateTimeLayout);
        menuLayout = (LinearLayout) view.findViewById(R.id.menuLayout);
        menuHeader = (RobotoMediumTextView) view.findViewById(R.id.menuHeader);
        menuDesc = (RobotoRegularTextView) view.findViewById(R.id.menuDesc);
        orderByTime = (RobotoMediumTextView) view.findViewById(R.id.orderByTime);
        deliverySlotTime = (RobotoMediumTextView) view.findViewById(R.id.deliverySlotTime);
        deliveryOptionsHeader = (RobotoRegularTextView) view.findViewById(R.id.deliveryOptionsHeader);
        deliveryOptions = (RobotoMediumTextView) view.findViewById(R.id.deliveryOptions);
        menuDishesLayout = (LinearLayout) view.findViewById(R.id.menuDishesLayout);
        childToConstrainLayout = (LinearLayout) view.findViewById(R.id.childToConstrainLayout);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottomLayout);
        pageCount = (RobotoRegularTextView) view.findViewById(R.id.pageCount);
        poweredByFB = (RobotoRegularTextView) view.findViewById(R.id.poweredByFB);

        orderByHeader = (RobotoRegularTextView) view.findViewById(R.id.orderByHeader);
        deliverySlotHeader = (RobotoRegularTextView) view.findViewById(R.id.deliverySlotHeader);
        dishesInMenu = (RobotoRegularTextView) view.findViewById(R.id.dishesInMenu);
        deliveryTypeIcon = (ImageView) view.findViewById(R.id.deliveryTypeIcon);

        pickUpText = (RobotoMediumTextView) view.findViewById(R.id.pickUpText);
        pickUpHeader = (RobotoRegularTextView) view.findViewById(R.id.pickUpHeader);
        pickUpLayout = (LinearLayout) view.findViewById(R.id.pickUpLayout);

        infoIcon = (ImageView) view.findViewById(R.id.infoIcon);

        menuHeader.setText(storeCollection.getName());

        // The menu card theme's image URL is loaded as the background of menuLayout, behind the
        // header and the dish rows.
        FoodyBuddyApplication.getInstance().loadImageAsBackgroundResource(menuLayout, storeCollection.getMenuCardTheme().getImageUrl());

        pageCount.setText(((BaseActivity) getActivity()).getFTString("page_1", R.string.page_1));

        menuDesc.setVisibility(View.GONE);
        // setCollectionDetails below replaces this header with the availability string and sets
        // the delivery slot header again, so these two lines are overwritten.
        orderByHeader.setText(((BaseActivity) getActivity()).getFTString("order_by", R.string.order_by));
        deliverySlotHeader.setText(((BaseActivity) getActivity()).getFTString("menu_delivery_slot", R.string.menu_delivery_slot));

        setCollectionDetails();

        // The modes "both" and "home_delivery" produce the same result: the home-delivery header
        // with the available text and the pick-up row hidden. "pick_up" hides the delivery option
        // pair and shows the pick-up row with the address. A null or any other mode leaves the
        // layout defaults.
        if (freeToolsPostLiveStore.getDeliveryDetails() != null) {
            if (freeToolsPostLiveStore.getDeliveryDetails().getMode() != null) {
                if (freeToolsPostLiveStore.getDeliveryDetails().getMode().equalsIgnoreCase("both")) {
                    deliveryOptionsHeader.setText(((BaseActivity) getActivity()).getFTString("menu_home_delivery", R.string.menu_home_delivery));
                    pickUpLayout.setVisibility(View.GONE);
                    deliveryOptions.setText(((BaseActivity) getActivity()).getFTString("menu_available", R.string.menu_available));
                } else if (freeToolsPostLiveStore.getDeliveryDetails().getMode().equalsIgnoreCase("home_delivery")) {
                    deliveryOptionsHeader.setText(((BaseActivity) getActivity()).getFTString("menu_home_delivery", R.string.menu_home_delivery));
                    pickUpLayout.setVisibility(View.GONE);
                    deliveryOptions.setText(((BaseActivity) getActivity()).getFTString("menu_available", R.string.menu_available));
                } else if (freeToolsPostLiveStore.getDeliveryDetails().getMode().equalsIgnoreCase("pick_up")) {
                    deliveryOptionsHeader.setVisibility(View.GONE);
                    deliveryOptions.setVisibility(View.GONE);
                    deliveryOptionsHeader.setText(((BaseActivity) getActivity()).getFTString("menu_pick_up_only", R.string.menu_pick_up_only));
                    deliveryOptions.setText(freeToolsPostLiveStore.getDeliveryDetails().getAddress());
                    pickUpLayout.setVisibility(View.VISIBLE);
                    pickUpHeader.setText(((BaseActivity) getActivity()).getFTString("menu_pick_up_only", R.string.menu_pick_up_only));
                    pickUpText.setText(freeToolsPostLiveStore.getDeliveryDetails().getAddress());
                }
            }
        }

        // The ratio is set by cloning the current constraints, changing one value and applying
        // them back, so every other constraint in constrainLayout is kept.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constrainLayout);

        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();

        // 0.6666667 is 2:3 width over height. A 1080x1920 screen gives 0.5625 and a "4:6" card,
        // while 1080x1440 gives 0.75 and the shorter "4:5" card.
        float aspectRatio = (float) displayMetrics.widthPixels / displayMetrics.heightPixels;
        CustomLog.e("MenuShare >>>", "Aspect Ratio : " + aspectRatio);
        String ratio = "";
        if (aspectRatio > 0.6666667f) {
            ratio = "4:5";
        } else {
            ratio = "4:6";
        }

        constraintSet.setDimensionRatio(childToConstrainLayout.getId(), ratio);
        constraintSet.applyTo(constrainLayout);

        int countTillAllow = 0;

        // Variant entries count toward the cap of ten rows, so an item with many variants uses up
        // several of the ten rows.
        if (menuDishes.size() < 10) {
            countTillAllow = menuDishes.size();
        } else {
            countTillAllow = 10;
        }

        // count must start at 0 because the row builders read menuDishes.get(count) and advance it
        // themselves, which keeps count equal to i so each row matches the entry whose type was
        // just checked.
        count = 0;
        for (int i = 0; i < countTillAllow; i++) {
            if (menuDishes.get(i) instanceof FreeToolsLiveStoreMenuItems) {
                addLayout();
            } else {
                addVariantsLayout();
            }
        }

        // Runs after the rows exist, but it styles only the header and detail views; each row
        // already received its colours when it was built.
        changeTextColor();

        // The listener is registered after the rows are added, so its first measured pass sees all
        // of them.
        observer = menuDishesLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(onGlobalLayoutListener);

    }

    private ViewTreeObserver observer;
    private int menuDishLayoutHeight = 0;

    // Removes the dish rows that fall below the bottom layout once the page is laid out
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // A height of 0 means the layout has not been measured yet; the listener then stays
            // registered and runs again on the next layout pass.
            menuDishLayoutHeight = menuDishesLayout.getHeight();
            CustomLog.e("MenuShare >>>", "Before menuDishesLayout.getChildCount() : " + menuDishesLayout.getChildCount());

            ArrayList<View> viewToRemove = new ArrayList<>();

            if (menuDishLayoutHeight > 0) {
                // Once the first child whose top lies below the cutoff is found, it and every
                // later child are removed, so the remaining rows stay a contiguous block from the
                // top.
                boolean found = false;
                for (int i = 0; i < menuDishesLayout.getChildCount(); i++) {
                    View child = menuDishesLayout.getChildAt(i);

                    if (!found) {
                        int[] location = new int[2];
                        child.getLocationOnScreen(location);
                        int childLayoutY = location[1];
                        int childLayoutX = location[0];

                        bottomLayout.getLocationOnScreen(locationBottomLayout);
                        CustomLog.e("MenuShare >>>", "Child Layout Y : " + childLayoutY);
                        // The cutoff is 100 px above the bottom bar's top on screen. With the bar
                        // at y=1500 the cutoff is 1400, so a row starting at 1420 and every row
                        // after it are removed, while a row starting at 1380 stays even if it
                        // extends past the cutoff.
                        int bottomLayoutY = locationBottomLayout[1] - 100;
                        CustomLog.e("MenuShare >>>", "Bottom Layout Y : " + bottomLayoutY);

                        if (childLayoutY > bottomLayoutY) {
                            CustomLog.e("MenuShare >>>", "Removing View : " + i);
                            viewToRemove.add(child);
                            found = true;
                        }
                    } else {
                        CustomLog.e("MenuShare >>>", "Removing View : " + i);
                        viewToRemove.add(child);
                    }

                }

                // Rows are collected first and removed afterwards, so the index loop above never
                // runs over a list that is shrinking.
                if (viewToRemove.size() > 0) {
                    for (View view : viewToRemove) {
                        menuDishesLayout.removeView(view);
                    }
                }

                // Unregistering after the first measured pass makes the trim run once; the removal
                // itself triggers another layout, which would otherwise start a second trim.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    menuDishesLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    menuDishesLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }

            CustomLog.e("MenuShare >>>", "After menuDishesLayout.getChildCount() : " + menuDishesLayout.getChildCount());

            // Runs on every pass, including unmeasured ones, and passes the number of kept rows
            // minus one, which is -1 when no rows remain.
            if (getActivity() != null) {
                ((StoreCollectionMenuPreviewActivity) getActivity()).updateFromFragment(0, menuDishesLayout.getChildCount()-1, 0);
            }
        }
    };




    /**
     * Builds one item row from menuDishes.get(count) and appends it to the end of
     * menuDishesLayout; the caller must already have checked that this entry is a
     * FreeToolsLiveStoreMenuItems.
     */
    private void addLayout() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.free_tools_small_menu_dish_item, menuDishesLayout, false);

        ImageView dishType = (ImageView) view.findViewById(R.id.dishType);
        RobotoRegularTextView dishName = (RobotoRegularTextView) view.findViewById(R.id.dishName);
        RobotoRegularTextView dishDesc = (RobotoRegularTextView) view.findViewById(R.id.dishDesc);
        RobotoRegularTextView dishPrice = (RobotoRegularTextView) view.findViewById(R.id.dishPrice);
        RobotoRegularTextView extrasAvailable = (RobotoRegularTextView) view.findViewById(R.id.extrasAvailable);

        FreeToolsLiveStoreMenuItems freeToolsLiveStoreMenuItems = (FreeToolsLiveStoreMenuItems) menuDishes.get(count);

        extrasAvailable.setText(((BaseActivity) getActivity()).getFTString("customise_menu_item", R.string.customise_menu_item));

        // The customise label appears only on items that have variants; those variants are
        // rendered as the rows that follow this one.
        if (freeToolsLiveStoreMenuItems.getVariants() != null && freeToolsLiveStoreMenuItems.getVariants().size() > 0) {
            extrasAvailable.setVisibility(View.VISIBLE);
        } else {
            extrasAvailable.setVisibility(View.GONE);
        }

        dishName.setText(freeToolsLiveStoreMenuItems.getItemName());

        if (freeToolsLiveStoreMenuItems.getDescription() != null && freeToolsLiveStoreMenuItems.getDescription().length() > 0) {
            dishDesc.setText(freeToolsLiveStoreMenuItems.getDescription());
            dishDesc.setVisibility(View.VISIBLE);
        } else {
            dishDesc.setVisibility(View.GONE);
        }

        dishPrice.setText(getResources().getString(R.string.rupee_symbol)+freeToolsLiveStoreMenuItems.getPrice());

        // Theme colours are stored without a leading '#', so "FF5722" becomes "#FF5722";
        // Color.parseColor throws IllegalArgumentException on a value it cannot read.
        int fontLightColor = Color.parseColor("#" + storeCollection.getMenuCardTheme().getFontLightColor());
        int fontColor = Color.parseColor("#" + storeCollection.getMenuCardTheme().getFontColor());

        extrasAvailable.setTextColor(fontColor);
        dishName.setTextColor(fontColor);
        dishPrice.setTextColor(fontColor);
        dishDesc.setTextColor(fontLightColor);

        // Only the exact string "VEG" gets the veg icon and any other non-null food type gets the
        // non-veg icon. When the details or the type are null, the icon from the layout is left
        // unchanged.
        if (freeToolsLiveStoreMenuItems.getItemDetails() != null) {
            if (freeToolsLiveStoreMenuItems.getItemDetails().getFoodType() != null) {
                if (freeToolsLiveStoreMenuItems.getItemDetails().getFoodType().equals("VEG")) {
                    dishType.setImageResource(R.drawable.free_tools_veg_icon);
                } else {
                    dishType.setImageResource(R.drawable.free_tools_non_veg_icon);
                }
            }
        }

        // The shared index is advanced here so the next call from the loop in onViewCreated reads
        // the following entry.
        count++;
        menuDishesLayout.addView(view);
        menuDishesLayout.invalidate();
        menuDishesLayout.requestFocus();
    }

    /**
     * Index of the next menuDishes entry to render. It is shared by both row builders and is reset
     * to 0 each time onViewCreated builds the rows.
     */
    private int count = 0;

    /**
     * Builds a row for one variant entry at menuDishes.get(count), showing only its name and price
     * in the theme's main font colour.
     */
    private void addVariantsLayout() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.free_tools_variant_item, menuDishesLayout, false);

        RobotoRegularTextView variantName = (RobotoRegularTextView) view.findViewById(R.id.variantName);
        RobotoRegularTextView variantPrice = (RobotoRegularTextView) view.findViewById(R.id.variantPrice);


        FreeToolsLiveStoreItemVariants freeToolsLiveStoreMenuItems = (FreeToolsLiveStoreItemVariants) menuDishes.get(count);
        variantName.setText(freeToolsLiveStoreMenuItems.getItemName());

        variantPrice.setText(getResources().getString(R.string.rupee_symbol)+freeToolsLiveStoreMenuItems.getPrice());

        int fontLightColor = Color.parseColor("#" + storeCollection.getMenuCardTheme().getFontLightColor());
        int fontColor = Color.parseColor("#" + storeCollection.getMenuCardTheme().getFontColor());

        variantName.setTextColor(fontColor);
        variantPrice.setTextColor(fontColor);

        count++;
        menuDishesLayout.addView(view);
        menuDishesLayout.invalidate();
        menuDishesLayout.requestFocus();
    }


    /**
     * Applies the theme to the fixed page text, using the main colour for values and the light
     * colour for headers. Without a theme the whole step is skipped and the layout colours remain.
     */
    private void changeTextColor() {
        if (storeCollection.getMenuCardTheme() != null) {
            int fontLightColor = Color.parseColor("#" + storeCollection.getMenuCardTheme().getFontLightColor());
            int fontColor = Color.parseColor("#" + storeCollection.getMenuCardTheme().getFontColor());

            menuHeader.setTextColor(fontColor);
            menuDesc.setTextColor(fontLightColor);

            orderByTime.setTextColor(fontColor);
            deliverySlotTime.setTextColor(fontColor);
            deliveryOptions.setTextColor(fontColor);

            orderByHeader.setTextColor(fontLightColor);
            deliveryOptionsHeader.setTextColor(fontLightColor);
            deliverySlotHeader.setTextColor(fontLightColor);
            deliverySlotTimeText.setTextColor(fontColor);
            deliverySlotTimeHeader.setTextColor(fontLightColor);

            dishesInMenu.setTextColor(fontLightColor);

            FoodyBuddyApplication.getInstance().loadImage(deliveryTypeIcon, storeCollection.getMenuCardTheme().getDeliveryTypeIcon());
            FoodyBuddyApplication.getInstance().loadImage(infoIcon, storeCollection.getMenuCardTheme().getInfoIcon());

            deliveryTypeIcon.setVisibility(View.GONE);
            infoIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Maps 0 to Sunday through 6 to Saturday using the localized short names; any other value
     * returns null.
     */
    private String getDaysFromInt(int day) {
        switch (day) {
            case 0:
                return ((BaseActivity) getActivity()).getFTString("sun", R.string.sun);
            case 1:
                return ((BaseActivity) getActivity()).getFTString("mon", R.string.mon);
            case 2:
                return ((BaseActivity) getActivity()).getFTString("tue", R.string.tue);
            case 3:
                return ((BaseActivity) getActivity()).getFTString("wed", R.string.wed);
            case 4:
                return ((BaseActivity) getActivity()).getFTString("thu", R.string.thu);
            case 5:
                return ((BaseActivity) getActivity()).getFTString("fri", R.string.fri);
            case 6:
                return ((BaseActivity) getActivity()).getFTString("sat", R.string.sat);
            default:
                return null;
        }
    }

    /**
     * Fills the availability text and the time slot from the collection date. When
     * getStoreCollectionDate is null, nothing past the header texts changes.
     */
    private void setCollectionDetails() {
        StringBuilder stringBuilder = null;

        menuHeader.setText(storeCollection.getName());
        orderByHeader.setText(((BaseActivity) getActivity()).getFTString("availability", R.string.availability));
        deliverySlotHeader.setText(((BaseActivity) getActivity()).getFTString("menu_delivery_slot", R.string.menu_delivery_slot));

        if (storeCollection.getStoreCollectionDate() != null) {
            if (storeCollection.getStoreCollectionDate().getCollectionDate() != null) {
                // A non-empty days-of-week list takes priority, and day ranges are used only when
                // that list is null or empty.
                if (storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek() != null && !storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().isEmpty()) {
                    // Fewer than seven days gives the "every" string followed by the days in list
                    // order, so [1, 3, 5] reads as every Mon, Wed, Fri. Seven or more days gives
                    // the all-days string instead.
                    if (storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().size() < 7) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(((BaseActivity) getActivity()).getFTString("every", R.string.every) + " ");
                        for (int i = 0; i < storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().size(); i++) {
                            stringBuilder.append(getDaysFromInt(storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().get(i)));
                            // A comma separator goes between entries but not after the last one.
                            if (i != storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().size() - 1) {
                                stringBuilder.append(", ");
                            }
                        }

                        orderByTime.setText(stringBuilder.toString());
                    } else {
                        orderByTime.setText(((BaseActivity) getActivity()).getFTString("all_days", R.string.all_days));
                    }
                } else if(storeCollection.getStoreCollectionDate().getCollectionDate().getDayRanges() != null && !storeCollection.getStoreCollectionDate().getCollectionDate().getDayRanges().isEmpty()) {
                    List<DayRange> dayRanges = storeCollection.getStoreCollectionDate().getCollectionDate().getDayRanges();

                    // Range dates arrive as yyyy-MM-dd and are read as UTC, then shown as dd MMM
                    // yyyy in UTC as well, so the calendar day is kept.
                    SimpleDateFormat from = new SimpleDateFormat("yyyy-MM-dd");
                    from.setTimeZone(TimeZone.getTimeZone("UTC"));

                    SimpleDateFormat to = new SimpleDateFormat("dd MMM yyyy");
                    to.setTimeZone(TimeZone.getTimeZone("UTC"));
                    stringBuilder = new StringBuilder();
                    // Each range renders as a single date when its start and end strings are equal
                    // and as "start - end" otherwise, with ranges joined by commas.
                    for (int i = 0; i < dayRanges.size(); i++) {
                        Date dayStartTime = null;
                        Date dayEndTime = null;
                        // A failed parse leaves that range's dates null, so the formatting below
                        // throws, and the second catch drops that range while the others still
                        // print.
                        try {
                            dayStartTime = from.parse(dayRanges.get(i).getStartDate());
                            dayEndTime = from.parse(dayRanges.get(i).getEndDate());

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            String rangeText;
                            if (dayRanges.get(i).getStartDate().equals(dayRanges.get(i).getEndDate())) {
                                rangeText = to.format(dayStartTime);
                            } else {
                                rangeText = to.format(dayStartTime) + " - " + to.format(dayEndTime);
                            }

                            // The separator is added only once the builder already holds text, so
                            // a dropped first range leaves no leading comma.
                            if (stringBuilder.length() > 0) {
                                stringBuilder.append(", ");
                            }
                            stringBuilder.append(rangeText);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if(stringBuilder.toString() != null) {
                        orderByTime.setText(stringBuilder.toString());
                    }else {
                        orderByTime.setText("");
                    }
                }
            }

            // The slot time is shown through deliverySlotTimeLayout, so the older header and time
            // pair is hidden here even though deliverySlotTime still receives text below.
            deliverySlotHeader.setVisibility(View.GONE);
            deliverySlotTime.setVisibility(View.GONE);

            // When there is no collection time, deliverySlotTimeLayout keeps its layout
            // visibility.
            if (storeCollection.getStoreCollectionDate().getCollectionTime() != null) {
                CollectionTime collectionTime = storeCollection.getStoreCollectionDate().getCollectionTime();
                if (collectionTime.getTimeRange() != null) {
                    deliverySlotTimeLayout.setVisibility(View.VISIBLE);

                    deliverySlotTimeText.setText(getTimeString(collectionTime.getTimeRange().getStartTime(), collectionTime.getTimeRange().getEndTime(), "HH:mm:ss"));
                    deliverySlotTime.setText(getTimeString(collectionTime.getTimeRange().getStartTime(), collectionTime.getTimeRange().getEndTime(), "HH:mm:ss"));
                } else {
                    deliverySlotTimeLayout.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Parses each non-null time with the given pattern and reformats it as 12-hour "hh:mm a", so
     * "18:30:00" becomes "06:30 PM" with a locale-dependent marker. Both formatters use the
     * default zone, so the clock time is kept. The result is null when both times are null or when
     * either parse fails.
     */
    private String getTimeString(String sTime, String eTime, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String mTime = null;
        try {
            String firstDateString = null;
            String secondDateString = null;

            if(sTime != null) {
                Date firstDate = sdf.parse(sTime);
                SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
                sdf1.setTimeZone(TimeZone.getDefault());
                firstDateString = sdf1.format(firstDate);
            }

            if(eTime != null) {
                Date secondDate = sdf.parse(eTime);
                SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
                sdf1.setTimeZone(TimeZone.getDefault());
                secondDateString = sdf1.format(secondDate);
            }

            // Both times give "start - end", and with only one present that one is returned alone.
            if(firstDateString != null && secondDateString != null) {
                mTime = firstDateString + " - " + secondDateString;
            }else if(firstDateString == null && secondDateString != null){
                mTime = secondDateString;
            }else if(secondDateString == null && firstDateString != null){
                mTime = firstDateString;
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }


        return mTime;
    }

    /**
     * Call only after parentLayout has been laid out, because Bitmap.createBitmap rejects a zero
     * width or height. The result is null when the view was never bound or no output file could be
     * created.
     */
    public File screenShot() {
        File imageFile = null;
        if (parentLayout != null) {
            Bitmap bitmap = Bitmap.createBitmap(parentLayout.getWidth(), parentLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            parentLayout.draw(canvas);
            imageFile = storeImage(bitmap);
        }
        return imageFile;
    }

    private File storeImage(Bitmap imageBitmap) {
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            CustomLog.e("MenuShare >>>", "Error creating media file, check storage permissions: ");
            return null;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // PNG is lossless, so the quality value of 40 is ignored by compress.
            imageBitmap.compress(Bitmap.CompressFormat.PNG, 40, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            CustomLog.e("MenuShare >>>", "File not found: " + e.getMessage());
        } catch (IOException e) {
            CustomLog.e("MenuShare >>>", "Error accessing file: " + e.getMessage());
        }

        return pictureFile;
    }

    /**
     * Picks the app's external files directory when there is one and otherwise the FreeTools
     * folder under internal files, then returns a path inside it without creating the file.
     */
    private File getOutputMediaFile() {
        File externalDir = getActivity().getExternalFilesDir(null);
        File mediaStorageDir = externalDir != null ? new File(externalDir.toString()) : new File(getActivity().getFilesDir().toString(), "FreeTools");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // Falls back to the app's internal FreeTools folder when the external files
            // directory is unavailable, or absent and cannot be created.
            if (!mediaStorageDir.mkdirs()) {
                // Try internal memory
                mediaStorageDir = new File(getActivity().getFilesDir().toString(), "FreeTools");
                if (!mediaStorageDir.exists()) {
                    if (!mediaStorageDir.mkdirs()) {
                        return null;
                    }
                }
            }
        }


        // Create a media file name
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());

        File mediaFile;
        String mImageName = "FB_FT_" + timeStamp + ".png";
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);

        return mediaFile;
    }
}
