/*
 * Renders one page of a store collection's menu card as a fragment and can save that page as a PNG
 * image. onCreate flattens the menu items from the arguments into one list in which each item is
 * followed by its variants. onViewCreated fills in the header, availability, time slot and
 * delivery details, then adds a row for every flattened entry from startIndex onward. After
 * layout, a global layout listener removes the rows that reach too far down and passes the index
 * of the last row still shown to the hosting StoreCollectionMenuPreviewActivity. screenShot draws
 * the page into a bitmap and saves it through getOutputMediaFile and storeImage.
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
import android.widget.TextView;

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

/**
 * Needs the arguments "menuDishes", "storeCollection", "freeToolsPostLiveStore", "startIndex" and
 * "pageCount". The host activity must be a BaseActivity, because of the getFTString calls, and a
 * StoreCollectionMenuPreviewActivity, because of the layout callback.
 */
public class CollectionShareNonIndexPageFragment extends BaseFragment {

    private RelativeLayout parentLayout;
    private LinearLayout menuLayout,deliverySlotTimeLayout,dateTimeLayout,deliveryOptionLayout,detailsLayout;
    private LinearLayout menuDishesLayout, bottomLayout,childToConstrainLayout, pickUpLayout;
    private RobotoMediumTextView menuHeader, orderByTime, deliverySlotTime, deliveryOptions, deliverySlotTimeText,pickUpText;
    private RobotoRegularTextView orderByHeader, deliverySlotHeader, deliverySlotTimeHeader, deliveryOptionsHeader, poweredByFB, pageCount, pickUpHeader;
    /**
     * Supplies the page title, the availability and time-slot data, and the menu card theme. The
     * theme must be non-null, because onViewCreated, addLayout and addVariantsLayout read its
     * image URL and colours without checking.
     */
    private StoreCollection storeCollection;
    /**
     * Holds the parcelled menu items as received, before their variants are merged in.
     */
    private ArrayList<FreeToolsLiveStoreMenuItems> menuDishesList = new ArrayList<>();
    /**
     * Flattened list of FreeToolsLiveStoreMenuItems and FreeToolsLiveStoreItemVariants, with each
     * item directly followed by its variants. startIndex and count index into this list.
     */
    private ArrayList<Object> menuDishes = new ArrayList<>();
    private FreeToolsPostLiveStore freeToolsPostLiveStore;
    /**
     * Position in menuDishes of the first row drawn on this page.
     */
    private int startIndex;
    /**
     * pageCountTxt is put into the "page_number" format string to give the page label.
     */
    private int pageCountTxt = 1,totalCountTxt = 1;
    private ViewTreeObserver observer;
    /**
     * Reused buffer for the on-screen position of bottomLayout, refreshed for each row that is
     * checked.
     */
    private int [] locationBottomLayout = new int[2];
    private int [] locationMenuDishesLayout = new int[2];
    /**
     * Height of menuDishesLayout at the latest layout pass. While it is 0, no rows are removed and
     * the listener stays registered.
     */
    private int menuDishLayoutHeight = 0;
    private ConstraintLayout constrainLayout;
    // Removes the dish rows that would overlap the bottom layout, then reports the last shown index
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            // A height of 0 means the rows have not been measured yet. In that case the whole
            // removal step is skipped until a later pass.
            menuDishLayoutHeight = menuDishesLayout.getHeight();

            CustomLog.e("Debug >>>", "Before menuDishesLayout.getChildCount() : " + menuDishesLayout.getChildCount());
            boolean viewFound = false;
            ArrayList<View> myViewArrayList = new ArrayList<>();
            // Once one row starts more than 100 px below the top of bottomLayout's position, that
            // row and every row after it are removed. For example, with bottomLayout at y 1500 the
            // cut line is 1400, so a row at y 1420 and all later rows go, while a row at y 1380
            // stays.
            if(menuDishLayoutHeight > 0) {

                for(int i=0;i<menuDishesLayout.getChildCount();i++) {
                    View myView = menuDishesLayout.getChildAt(i);
                    if(!viewFound) {
                        int[] location = new int[2];
                        myView.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        bottomLayout.getLocationOnScreen(locationBottomLayout);

                        CustomLog.e("Debug >>>","Child Layout Y : "+y);
                        int bottomLayoutTopY = locationBottomLayout[1]-100;
                        CustomLog.e("Debug >>>","Bottom Layout Y : "+bottomLayoutTopY);

                        if(y > bottomLayoutTopY) {
                            CustomLog.e("Debug >>>","Removing View : "+i);
                            myViewArrayList.add(myView);
                            viewFound = true;
                        }
                    } else {
                        CustomLog.e("Debug >>>","Removing View : "+i);
                        myViewArrayList.add(myView);
                    }
                }
                // Rows are collected first and removed afterwards. Removing them inside the index
                // loop would shift the child indexes while they are still being read.
                if(myViewArrayList.size() > 0) {
                    for(View v : myViewArrayList) {
                        menuDishesLayout.removeView(v);
                    }
                }
                // The listener is unregistered only after a measured pass, so the trimming happens
                // once. The older removeGlobalOnLayoutListener is used below API 16, where the
                // newer name does not exist.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    menuDishesLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    menuDishesLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
            CustomLog.e("Debug >>>", "After menuDishesLayout.getChildCount() : " + menuDishesLayout.getChildCount());
            // Reports the flattened index of the last remaining row. For example, startIndex 10
            // with 6 rows left gives 15; with no rows left it gives startIndex - 1. This also runs
            // on unmeasured passes, before anything has been trimmed.
            if(getActivity() != null) {
                ((StoreCollectionMenuPreviewActivity)getActivity()).updateFromFragment(0,startIndex+(menuDishesLayout.getChildCount()-1),0);
            }
        }
    };

    /**
     * Cursor counted from startIndex. addLayout and addVariantsLayout each read the entry at
     * startIndex + count and then increase it, so the calls must follow the list order.
     */
    private int count = 0;
    /**
     * Inflates one dish row for the menu item at startIndex + count and appends it to
     * menuDishesLayout. The entry there must be a FreeToolsLiveStoreMenuItems, or the cast fails.
     */
    private void addLayout() {
        LayoutInflater inflater =  LayoutInflater.from(getActivity());
        View convertView = inflater.inflate(R.layout.free_tools_small_menu_dish_item, menuDishesLayout, false);


        ImageView dishType;
        RobotoRegularTextView dishName,dishDesc,dishPrice,extrasAvl;

        dishType = (ImageView) convertView.findViewById(R.id.dishType);
        dishName = (RobotoRegularTextView)convertView.findViewById(R.id.dishName);
        dishDesc = (RobotoRegularTextView)convertView.findViewById(R.id.dishDesc);
        dishPrice = (RobotoRegularTextView)convertView.findViewById(R.id.dishPrice);
        FreeToolsLiveStoreMenuItems item = (FreeToolsLiveStoreMenuItems)menuDishes.get(startIndex+count);
        dishName.setText(item.getItemName());

        extrasAvl = (RobotoRegularTextView)convertView.findViewById(R.id.extrasAvailable);

        // The "customise" hint is shown only when the item has at least one variant. Those
        // variants are drawn as separate rows right after this one.
        if(item.getVariants() != null && item.getVariants().size() > 0) {
            extrasAvl.setVisibility(View.VISIBLE);
        } else {
            extrasAvl.setVisibility(View.GONE);
        }
        extrasAvl.setText(((BaseActivity) getActivity()).getFTString("customise_menu_item", R.string.customise_menu_item) );

        if(item.getDescription() != null && item.getDescription().length() > 0) {
            dishDesc.setText(item.getDescription());
            dishDesc.setVisibility(View.VISIBLE);
        } else{
            dishDesc.setVisibility(View.GONE);
        }

        dishPrice.setText(getResources().getString(R.string.rupee_symbol) + item.getPrice());
        // Theme colours are stored without the leading '#', so one is added. Color.parseColor
        // throws IllegalArgumentException if the string is not a valid colour.
        int lightColor = Color.parseColor("#" + storeCollection.getMenuCardTheme().getFontLightColor());
        int mainColor = Color.parseColor("#" + storeCollection.getMenuCardTheme().getFontColor());
        extrasAvl.setTextColor(mainColor);
        dishName.setTextColor(mainColor);
        dishPrice.setTextColor(mainColor);
        dishDesc.setTextColor(lightColor);

        // Only an exact "VEG" gets the veg icon; any other non-null food type gets the non-veg
        // icon. A missing food type leaves the layout's default image.
        if(item.getItemDetails() != null) {
            if(item.getItemDetails().getFoodType() != null) {
                if(item.getItemDetails().getFoodType().equals("VEG")) {
                    dishType.setImageResource(R.drawable.free_tools_veg_icon);
                } else {
                    dishType.setImageResource(R.drawable.free_tools_non_veg_icon);
                }
            }
        }
        // Advanced before the view is added, so the next call reads the following flattened entry.
        count++;


        menuDishesLayout.addView(convertView);
        menuDishesLayout.invalidate();
        menuDishesLayout.requestFocus();
    }

    /**
     * Inflates one variant row (name and rupee price) for the FreeToolsLiveStoreItemVariants at
     * startIndex + count. It must be called only when that entry is a variant.
     */
    private void addVariantsLayout() {
        LayoutInflater inflater =  LayoutInflater.from(getActivity());
        View convertView = inflater.inflate(R.layout.free_tools_variant_item, menuDishesLayout, false);
        RobotoRegularTextView variantName,variantPrice;
        variantName = (RobotoRegularTextView)convertView.findViewById(R.id.variantName);
        variantPrice = (RobotoRegularTextView)convertView.findViewById(R.id.variantPrice);

        FreeToolsLiveStoreItemVariants item = (FreeToolsLiveStoreItemVariants)menuDishes.get(startIndex+count);
        variantName.setText(item.getItemName());
        variantPrice.setText(getResources().getString(R.string.rupee_symbol) + item.getPrice());
        int lightColor = Color.parseColor("#" + storeCollection.getMenuCardTheme().getFontLightColor());
        int mainColor = Color.parseColor("#" + storeCollection.getMenuCardTheme().getFontColor());
        variantName.setTextColor(mainColor);
        variantPrice.setTextColor(mainColor);
        count++;

        menuDishesLayout.addView(convertView);
        menuDishesLayout.invalidate();
        menuDishesLayout.requestFocus();
    }

    /**
     * Applies the theme's main colour to values and its light colour to headers. It does nothing
     * when the menu card theme is null.
     */
    private void changeTextColor() {
        if(storeCollection.getMenuCardTheme() != null) {
            int lightColor = Color.parseColor("#" + storeCollection.getMenuCardTheme().getFontLightColor());
            int mainColor = Color.parseColor("#" + storeCollection.getMenuCardTheme().getFontColor());
            menuHeader.setTextColor(mainColor);
            orderByTime.setTextColor(mainColor);
            deliverySlotTime.setTextColor(mainColor);
            deliveryOptions.setTextColor(mainColor);

            orderByHeader.setTextColor(lightColor);
            deliverySlotTimeText.setTextColor(mainColor);
            deliverySlotTimeHeader.setTextColor(lightColor);
            deliveryOptionsHeader.setTextColor(lightColor);
            deliverySlotHeader.setTextColor(lightColor);
        }
    }

    /**
     * Maps 0 to Sunday through 6 to Saturday using localised labels, and returns null for any
     * other value.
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
     * Fills the availability text and the delivery time slot. A days-of-week list takes priority
     * over date ranges, and date ranges are used only when the days list is null or empty.
     */
    private void setCollectionDetails() {
        menuHeader.setText(storeCollection.getName());
        // This "availability" label replaces the "order_by" text that onViewCreated sets just
        // before calling this method.
        orderByHeader.setText(((BaseActivity) getActivity()).getFTString("availability", R.string.availability));
        deliverySlotHeader.setText(((BaseActivity) getActivity()).getFTString("menu_delivery_slot", R.string.menu_delivery_slot));

        if(storeCollection.getStoreCollectionDate() != null) {
            if(storeCollection.getStoreCollectionDate().getCollectionDate() != null) {
                if(storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek() != null &&
                        !storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().isEmpty() ) {
                    // Lists fewer than seven days as "Every" plus the day names joined by ", ",
                    // for example "Every Mon, Wed". A list of seven or more days shows the
                    // all-days label instead.
                    if(storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().size() < 7) {
                        StringBuilder dayOfTheWeek = new StringBuilder();
                        dayOfTheWeek.append(((BaseActivity) getActivity()).getFTString("every", R.string.every)+" ");
                        for(int i=0;i<storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().size();i++) {
                            dayOfTheWeek.append(getDaysFromInt(storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().get(i)));
                            if(i != storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().size()-1) {
                                dayOfTheWeek.append(", ");
                            }
                        }
                        orderByTime.setText(dayOfTheWeek.toString());
                    } else {
                        orderByTime.setText(((BaseActivity) getActivity()).getFTString("all_days", R.string.all_days));
                    }
                } else if(storeCollection.getStoreCollectionDate().getCollectionDate().getDayRanges() != null &&
                        !storeCollection.getStoreCollectionDate().getCollectionDate().getDayRanges().isEmpty()) {
                    List<DayRange> dayRanges = storeCollection.getStoreCollectionDate().getCollectionDate().getDayRanges();
                    // Range dates are read as midnight UTC and formatted as "dd MMM yyyy" in
                    // UTC as well, so the calendar day is kept.
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                    dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    SimpleDateFormat destFormat = new SimpleDateFormat("dd MMM yyyy");
                    destFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    StringBuilder dateOfTheWeek = new StringBuilder();
                    // Each range becomes one date when the raw start and end strings are equal,
                    // and "start - end" otherwise. Ranges are joined with ", ".
                    for(int i=0;i<dayRanges.size();i++) {
                        Date startDateDate = null, endDateDate = null;

                        try {
                            // If either date fails to parse, its Date stays null. Formatting it
                            // then throws inside the second try, so that range is skipped and the
                            // others are still shown.
                            startDateDate = dateFormatter.parse(dayRanges.get(i).getStartDate());
                            endDateDate = dateFormatter.parse(dayRanges.get(i).getEndDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        try {
                            String rangeText;
                            if(dayRanges.get(i).getStartDate().equals(dayRanges.get(i).getEndDate())) {
                                rangeText = destFormat.format(startDateDate);
                            } else {
                                rangeText = destFormat.format(startDateDate) + " - " + destFormat.format(endDateDate);
                            }
                            if(dateOfTheWeek.length() > 0) {
                                dateOfTheWeek.append(", ");
                            }
                            dateOfTheWeek.append(rangeText);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if(dateOfTheWeek.toString() != null) {
                        orderByTime.setText(dateOfTheWeek.toString());
                    } else {
                        orderByTime.setText("");
                    }


                }
            }
            // The slot header and deliverySlotTime are hidden whenever date data is present. The
            // slot is shown only through deliverySlotTimeLayout.
            deliverySlotHeader.setVisibility(View.GONE);
            deliverySlotTime.setVisibility(View.GONE);
            // When collectionTime is null, deliverySlotTimeLayout keeps the visibility set in the
            // layout file.
            if(storeCollection.getStoreCollectionDate().getCollectionTime() != null) {
                CollectionTime collectionTime = storeCollection.getStoreCollectionDate().getCollectionTime();
                if(collectionTime.getTimeRange() != null) {
                    deliverySlotTimeLayout.setVisibility(View.VISIBLE);
                    deliverySlotTimeText.setText(getTimeString(collectionTime.getTimeRange().getStartTime(),collectionTime.getTimeRange().getEndTime(),"HH:mm:ss"));
                    deliverySlotTime.setText(getTimeString(collectionTime.getTimeRange().getStartTime(),collectionTime.getTimeRange().getEndTime(),"HH:mm:ss"));
                } else {
                    deliverySlotTimeLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Turns 24-hour times into 12-hour text. For example, "18:30:00" to "21:00:00" gives "06:30 PM
     * - 09:00 PM". If only one time is present, only that one is returned; null is returned when
     * both are null.
     */
    private String getTimeString(String startTime, String endTime, String format) {
        // Parsing and formatting both use the default time zone, so the clock time comes out
        // unchanged.
        SimpleDateFormat sourceFormat = new SimpleDateFormat(format);
        String startTimeString = null, endTimeString = null;
        try {
            Date date1;
            if(startTime != null) {
                date1 = sourceFormat.parse(startTime);
                SimpleDateFormat destFormat = new SimpleDateFormat("hh:mm a");
                destFormat.setTimeZone(TimeZone.getDefault());
                startTimeString = destFormat.format(date1);
            }

            if(endTime != null) {
                date1 = sourceFormat.parse(endTime);
                SimpleDateFormat destFormat = new SimpleDateFormat("hh:mm a");
                destFormat.setTimeZone(TimeZone.getDefault());
                endTimeString = destFormat.format(date1);
            }

            if(startTimeString != null && endTimeString != null) {
                return startTimeString+" - "+endTimeString;
            } else if(startTimeString == null && endTimeString != null) {
                return endTimeString;
            } else if(endTimeString == null && startTimeString != null) {
                return startTimeString;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Flattens the items and their variants. For example, items A (with variants a1 and a2)
        // and B give [A, a1, a2, B]. startIndex refers to positions in this list, not in the item
        // list.
        if(getArguments() != null) {
            menuDishes = new ArrayList<>();
            menuDishesList = getArguments().getParcelableArrayList("menuDishes");
            for(int i=0;i<menuDishesList.size();i++) {
                menuDishes.add(menuDishesList.get(i));
                if(menuDishesList.get(i).getVariants() != null && menuDishesList.get(i).getVariants().size() > 0) {
                    menuDishes.addAll(menuDishesList.get(i).getVariants());
                }
            }
        }
        if(getArguments() != null) {
            storeCollection = getArguments().getParcelable("storeCollection");
        }
        if(getArguments() != null) {
            freeToolsPostLiveStore = getArguments().getParcelable("freeToolsPostLiveStore");
        }
        if(getArguments() != null) {
            // Without arguments, startIndex stays 0 and pageCountTxt stays 1.
            startIndex = getArguments().getInt("startIndex");
        }
        if(getArguments() != null) {
            pageCountTxt = getArguments().getInt("pageCount");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.free_tools_non_index_menu_page_fragment,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        parentLayout = (RelativeLayout)view.findViewById(R.id.parentLayout);
        constrainLayout = (ConstraintLayout)view.findViewById(R.id.constrainLayout);
        menuLayout = (LinearLayout)view.findViewById(R.id.menuLayout);
        menuHeader = (RobotoMediumTextView)view.findViewById(R.id.menuHeader);
        orderByTime = (RobotoMediumTextView)view.findViewById(R.id.orderByTime);
        deliverySlotTime = (RobotoMediumTextView)view.findViewById(R.id.deliverySlotTime);
        deliveryOptionsHeader = (RobotoRegularTextView)view.findViewById(R.id.deliveryOptionsHeader);
        deliveryOptions = (RobotoMediumTextView)view.findViewById(R.id.deliveryOptions);
        deliverySlotTimeLayout = (LinearLayout)view.findViewById(R.id.deliverySlotTimeLayout);
        deliverySlotTimeText = (RobotoMediumTextView)view.findViewById(R.id.deliverySlotTimeText);
        deliverySlotTimeHeader = (RobotoRegularTextView)view.findViewById(R.id.deliverySlotTimeHeader);
        menuDishesLayout = (LinearLayout)view.findViewById(R.id.menuDishesLayout);
        bottomLayout = (LinearLayout)view.findViewById(R.id.bottomLayout);
        childToConstrainLayout = (LinearLayout)view.findViewById(R.id.childToConstrainLayout);
        pageCount = (RobotoRegularTextView)view.findViewById(R.id.pageCount);
        orderByHeader = (RobotoRegularTextView)view.findViewById(R.id.orderByHeader);
        deliverySlotHeader = (RobotoRegularTextView)view.findViewById(R.id.deliverySlotHeader);
        poweredByFB = (RobotoRegularTextView)view.findViewById(R.id.poweredByFB);
        pickUpText = (RobotoMediumTextView)view.findViewById(R.id.pickUpText);
        pickUpHeader = (RobotoRegularTextView)view.findViewById(R.id.pickUpHeader);
        pickUpLayout = (LinearLayout)view.findViewById(R.id.pickUpLayout);
        // The title is also set at the start of setCollectionDetails and again after the rows are
        // added.
        menuHeader.setText(storeCollection.getName());
        deliveryOptionLayout = (LinearLayout)view.findViewById(R.id.deliveryOptionLayout);
        detailsLayout = (LinearLayout)view.findViewById(R.id.detailsLayout);
        dateTimeLayout = (LinearLayout)view.findViewById(R.id.dateTimeLayout);
        pageCount.setText(String.format(((BaseActivity) getActivity()).getFTString("page_number",R.string.page_number), pageCountTxt));
        // Loads the theme image as the background of the menu area.
        FoodyBuddyApplication.getInstance().loadImageAsBackgroundResource(menuLayout, storeCollection.getMenuCardTheme().getImageUrl());
        orderByHeader.setText(((BaseActivity) getActivity()).getFTString("order_by", R.string.order_by));
        deliverySlotHeader.setText(((BaseActivity) getActivity()).getFTString("menu_delivery_slot", R.string.menu_delivery_slot));
        setCollectionDetails();
        // "both" and "home_delivery" show the same home-delivery text. "pick_up" hides the
        // delivery pair and shows the pick-up address in pickUpLayout. Any other or missing mode
        // leaves the layout defaults.
        if(freeToolsPostLiveStore.getDeliveryDetails() != null && freeToolsPostLiveStore.getDeliveryDetails().getMode() != null) {
            if(freeToolsPostLiveStore.getDeliveryDetails().getMode().equalsIgnoreCase("both")) {
                pickUpLayout.setVisibility(View.GONE);
                deliveryOptionsHeader.setText(((BaseActivity) getActivity()).getFTString("menu_home_delivery", R.string.menu_home_delivery));
                deliveryOptions.setText(((BaseActivity) getActivity()).getFTString("menu_available", R.string.menu_available));
            } else if(freeToolsPostLiveStore.getDeliveryDetails().getMode().equalsIgnoreCase("home_delivery")) {
                pickUpLayout.setVisibility(View.GONE);
                deliveryOptionsHeader.setText(((BaseActivity) getActivity()).getFTString("menu_home_delivery", R.string.menu_home_delivery));
                deliveryOptions.setText(((BaseActivity) getActivity()).getFTString("menu_available", R.string.menu_available));
            } else if(freeToolsPostLiveStore.getDeliveryDetails().getMode().equalsIgnoreCase("pick_up")) {
                deliveryOptionsHeader.setVisibility(View.GONE);
                deliveryOptions.setVisibility(View.GONE);
                deliveryOptionsHeader.setText(((BaseActivity) getActivity()).getFTString("menu_pick_up_only", R.string.menu_pick_up_only));
                deliveryOptions.setText(freeToolsPostLiveStore.getDeliveryDetails().getAddress());
                pickUpLayout.setVisibility(View.VISIBLE);

                pickUpHeader.setText(((BaseActivity) getActivity()).getFTString("menu_pick_up_only", R.string.menu_pick_up_only));
                pickUpText.setText(freeToolsPostLiveStore.getDeliveryDetails().getAddress());
            }
        }
        // The constraints are copied from the layout, changed, and written back with applyTo.
        // Setting the ratio without applyTo would have no effect.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constrainLayout);
        String ratio;
        DisplayMetrics display = getActivity().getResources().getDisplayMetrics();
        float xinch = (float) display.widthPixels ;
        float yinch = (float) display.heightPixels ;
        float aspectratio = xinch / yinch;
        CustomLog.e("Debug >>>", "Aspect Ratio : " + aspectratio);
        // Screens wider than 2:3 (width divided by height) give the content a 4:5 shape, and
        // taller ones 4:6. For example, 1200x1600 gives 0.75 and 4:5, while 1080x1920 gives 0.5625
        // and 4:6.
        if(aspectratio > 0.6666667f) {
            ratio = "4:5";
        } else {
            ratio = "4:6";
        }
        constraintSet.setDimensionRatio(childToConstrainLayout.getId(), ratio);
        constraintSet.applyTo(constrainLayout);
        // count must be 0 before the loop. Each iteration then renders the entry at startIndex +
        // i, and the instanceof check picks the row type.
        count = 0;
        // Every remaining entry is inflated here. The global layout listener later trims the ones
        // that do not fit on the page.
        for (int i = 0; i < menuDishes.size() - startIndex; i++) {
            if(menuDishes.get(startIndex+count) instanceof FreeToolsLiveStoreMenuItems) {
                addLayout();
            } else {
                addVariantsLayout();
            }
        }
        changeTextColor();
        menuHeader.setText(storeCollection.getName());
        // The listener runs after the rows are measured and placed, which is when their screen
        // positions become valid.
        observer = menuDishesLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Draws parentLayout at its current size into an ARGB_8888 bitmap and saves it.
     * Bitmap.createBitmap throws if the width or height is still 0, so this must be called after
     * layout. Returns the file, or null if no directory could be made.
     */
    public File screenShot() {
        Bitmap bitmap = Bitmap.createBitmap(parentLayout.getWidth(), parentLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        parentLayout.draw(canvas);
        return storeImage(bitmap);
    }

    /**
     * Uses the app's external files directory and falls back to files/FreeTools when that
     * directory is unavailable or cannot be created. Returns null if neither can be created.
     */
    private File getOutputMediaFile() {
        File externalDir = getActivity().getExternalFilesDir(null);
        File mediaStorageDir = externalDir != null ? new File(externalDir.toString()) : new File(getActivity().getFilesDir().toString(), "FreeTools");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                mediaStorageDir = new File(getActivity().getFilesDir().toString(), "FreeTools");
                if (!mediaStorageDir.exists()) {
                    if (!mediaStorageDir.mkdirs()) {
                        return null;
                    }
                }
            }
        }
        // Names the file FB_FT_ followed by the current time in milliseconds with a .png
        // extension.
        String timeStamp = new StringBuilder().append(new Date().getTime()).toString();
        String mImageName = "FB_FT_" + timeStamp + ".png";
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
        return mediaFile;
    }

    /**
     * Writes the bitmap as PNG to a new file from getOutputMediaFile. It returns null only when no
     * file could be made. On a write error the exception is just logged, and the same File is
     * still returned.
     */
    private File storeImage(Bitmap image) {
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            CustomLog.e("Debug >>>", "Error creating media file, check storage permissions: ");
            return null;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            image.compress(Bitmap.CompressFormat.PNG, 40, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            CustomLog.e("Debug >>>", "File not found: " + e.getMessage());
        } catch (IOException e) {
            CustomLog.e("Debug >>>", "Error accessing file: " + e.getMessage());
        }
        return pictureFile;
    }
}
