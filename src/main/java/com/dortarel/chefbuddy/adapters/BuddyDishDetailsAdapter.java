/*
 * Shows one dish's detail card followed by one row per apartment instance, all in a single
 * RecyclerView. Position 0 is always the dish card, and each later position maps to
 * apartmentInstanceList at index position-1; getItemViewType, getItem and getItemCount keep this
 * one-slot offset. Callers supply data through setBuddyDishesData, setDishImages, updateImageThumb
 * and updateMenuDishes, and binding the card reads the shared menuDishes, dishImagesList and
 * activeishCount fields. A switch change on an apartment row goes through the apartmentClick
 * field, which either forwards to the SwitchListener or opens the enable-dish screen. Taps on the
 * card's image, add-image button and points text go straight to the SwitchListener.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ImageData;
import com.dortarel.chefbuddy.newmappers.ChangeDishThumbMapper;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.responses.AddDishThumbResponse;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;

public class BuddyDishDetailsAdapter extends RecyclerArrayAdapter<ApartmentInstanceData, RecyclerView.ViewHolder> {
    /**
     * View type for apartment rows, used for every position after 0.
     */
    private static final int VIEW_TYPE_APARTMENTS_LISTS = 0;
    /**
     * View type for the dish card, used only at position 0.
     */
    private static final int VIEW_TYPE_DISH_DETAILS = 1;
    private ArrayList<ApartmentInstanceData> apartmentInstanceList;
    private SwitchListener switchListener;
    /**
     * Holds the most recently bound card holder and is overwritten on each bind of position 0.
     */
    private DishDetailViewHolder itemViewHolder;
    /**
     * Starts as an empty list so the size checks in the card bind work before setDishImages is
     * called; setDishImages may replace it with null, which is why bind checks for null.
     */
    private ArrayList<ImageData> dishImagesList = new ArrayList<>();
    /**
     * Number of apartments where the dish is active, set by setBuddyDishesData. The card bind
     * calls toString on it and compares against "0" and "1", so it must not be null when the card
     * is bound.
     */
    private Integer activeishCount = 0;
    private Animation animation;
    /**
     * Decides what a switch change on an apartment row does. The row's own listener only calls it
     * when the new switch state differs from the row's enabled flag.
     */
    private ApartmentClick apartmentClick = new ApartmentClick() {
        @Override
        public void onSwitchClick(int position) {
            // getItem returns null for position 0, which is the card, so this guard keeps a card
            // position from being treated as an apartment.
            if(getItem(position)!=null) {
                // An enabled apartment ("1") is handed to the SwitchListener. Any other flag opens
                // the enable-dish screen with the dish, the instance and the adapter position.
                if(getItem(position).getIsEnabled().equals("1")) {
                    switchListener.onSwitchClicked(getItem(position));
                }
                else {
                    Navigator navigator = new Navigator(context);
                    navigator.gotoEnableDishActivity(menuDishes,getItem(position),position,null);
                }
            }

        }

        @Override
        public void onApartmentClick(int position) {
        }
    };
    private ChangeDishThumbMapper.OnChangeDishListener onChangeDishListener = new ChangeDishThumbMapper.OnChangeDishListener() {
        @Override
        public void onSuccess(AddDishThumbResponse addDishThumbResponse, String imageThumb, String dishId) {

        }
    };

    private DishDetailsImagesAdapter dishDetailsImagesAdapter;
    private Context context;
    private MenuDish menuDishes;
    private Preferences preference;

    /**
     * The list starts empty, so getItemCount is 1 and only the card shows until setBuddyDishesData
     * adds rows.
     */
    public BuddyDishDetailsAdapter(Context context, MenuDish menuDishes, SwitchListener switchListener) {
        this.context = context;
        apartmentInstanceList = new ArrayList<>();
        this.menuDishes = menuDishes;
        this.switchListener = switchListener;
        this.preference = new Preferences(context);
    }

    /**
     * Loads the bounce animation anew on each call and keeps it in the animation field. The
     * active-count branches in the card bind call clearAnimation on the same indicator to stop it.
     */
    private void startInactiveDishAnimation(ImageView dishStatusIndicator) {
        animation = AnimationUtils.loadAnimation(context,R.anim.bounce_animation);
        dishStatusIndicator.setAnimation(animation);
        dishStatusIndicator.startAnimation(animation);
    }

    /**
     * Only the apartment rows are removed. menuDishes and activeishCount keep their values, so the
     * card still shows with a count of 1.
     */
    public void clearList() {
        apartmentInstanceList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the card. For example, 3 apartment instances give 4 items: the card at
        // 0 and rows at 1 to 3.
        return apartmentInstanceList.size()+1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ApartmentViewHolder) {
            ApartmentViewHolder apartmentViewHolder = (ApartmentViewHolder) holder;
            apartmentViewHolder.apartmentName.setText(getItem(position).getHubName());
            // A row is active when its flag is "1". Among active rows, a servings value of "0"
            // shows the sold-out text and hides the servings label.
            if(getItem(position).getIsEnabled().equals("1")) {
                if(getItem(position).getServingsLeft().equals("0")) {
                    apartmentViewHolder.activeDayCount.setText(context.getString(R.string.sold_out));
                    apartmentViewHolder.dishesLeft.setVisibility(View.GONE);
                }
                else {
                    // For example, 5 active days and 2 servings show "5 days" and "2 left,".
                    apartmentViewHolder.activeDayCount.setText(getItem(position).getActiveDaysCount() + " days");
                    apartmentViewHolder.dishesLeft.setText(getItem(position).getServingsLeft() + " left,");
                    apartmentViewHolder.dishesLeft.setVisibility(View.VISIBLE);
                }
                apartmentViewHolder.activeDayCount.setVisibility(View.VISIBLE);
            }
            else {
                // Disabled rows hide both labels, which frees their layout space.
                apartmentViewHolder.activeDayCount.setVisibility(View.GONE);
                apartmentViewHolder.dishesLeft.setVisibility(View.GONE);
            }
            apartmentViewHolder.activeDayCount.setTextColor(context.getResources().getColor(R.color.primary));
            // Setting the checked state fires the row's OnCheckedChangeListener. Because the value
            // here always matches the enabled flag, that listener makes no call during binding.
            apartmentViewHolder.activateApartment.setChecked(getItem(position).getIsEnabled().equals("1")?true:false);
            apartmentViewHolder.dishesLeft.setTextColor(context.getResources().getColor(R.color.primary));
        }
        else if(holder instanceof DishDetailViewHolder) {
            itemViewHolder = (DishDetailViewHolder) holder;

            // The gallery caption shows only when there is at least one gallery image. INVISIBLE
            // keeps its space in the layout.
            if(dishImagesList!=null&&!dishImagesList.isEmpty()) {
                itemViewHolder.galleryImageText.setVisibility(View.VISIBLE);

            }
            else {
                itemViewHolder.galleryImageText.setVisibility(View.INVISIBLE);
            }
            // A new gallery adapter is built on each card bind, so the strip always shows the
            // current dishImagesList.
            dishDetailsImagesAdapter = new DishDetailsImagesAdapter(context,menuDishes.getName(),dishImagesList);
            itemViewHolder.recyclerView.setAdapter(dishDetailsImagesAdapter);
            // With no main image, the first gallery thumbnail is shown. The placeholder loads below
            // are skipped in that case.
            boolean galleryFallback = menuDishes.getImage()==null&&dishImagesList!=null&&dishImagesList.size()>0;
            if(galleryFallback) {
                FoodyBuddyApplication.getInstance().loadImage(itemViewHolder.dishImage,dishImagesList.get(0).getImageThumb(),R.drawable.loader);
            }

            // The ripple is started here, and the active-count branch below stops and hides it
            // when the count is 0.
            if(menuDishes!=null) {
                itemViewHolder.rippleBackground.startRippleAnimation();
                // A non-empty thumbnail is loaded. An empty thumbnail hides the gallery caption,
                // and a null or empty thumbnail loads the placeholder with an empty URL, unless
                // the gallery fallback above already set the image.
                if (menuDishes.getImageThumb() != null) {
                    if (!menuDishes.getImageThumb().equals("")) {
                        FoodyBuddyApplication.getInstance().loadImage(itemViewHolder.dishImage, menuDishes.getImageThumb(), R.drawable.placeholder_dish_thumb);
                    } else {
                        itemViewHolder.galleryImageText.setVisibility(View.INVISIBLE);
                        if (!galleryFallback) {
                            FoodyBuddyApplication.getInstance().loadImage(itemViewHolder.dishImage, "", R.drawable.placeholder_dish_thumb);
                        }
                    }
                } else if (!galleryFallback) {
                    FoodyBuddyApplication.getInstance().loadImage(itemViewHolder.dishImage, "", R.drawable.placeholder_dish_thumb);
                }


                // Only the exact string "non-vegetarian" gets the non-veg icon; any other dish
                // type gets the veg icon.
                if (menuDishes.getDishType().equals("non-vegetarian")) {
                    itemViewHolder.vegIcon.setImageResource(R.drawable.non_veg_icon);
                } else {
                    itemViewHolder.vegIcon.setImageResource(R.drawable.veg_icon_image);
                }
                // Three cases: a count of "0" shows the not-active text, stops and hides the
                // ripple, and bounces the status indicator. "1" uses the singular "apartment", and
                // any other count uses the plural. For example, a count of 2 with 3 listed
                // instances shows "This dish is active in 2/3 apartments".
                if (activeishCount.toString().equals("0")) {
                    itemViewHolder.dishCount.setText(context.getResources().getString(R.string.this_dish_is_not_active_in));
                    itemViewHolder.rippleBackground.stopRippleAnimation();
                    itemViewHolder.rippleBackground.setVisibility(View.GONE);
                    itemViewHolder.dishStatusIndicator.setVisibility(View.VISIBLE);
                    startInactiveDishAnimation(itemViewHolder.dishStatusIndicator);
                } else if (activeishCount.toString().equals("1")) {
                    itemViewHolder.dishCount.setText(String.format("This dish is active in %s/%s apartment", activeishCount.toString(), apartmentInstanceList.size()));
                    itemViewHolder.dishStatusIndicator.clearAnimation();
                    itemViewHolder.dishStatusIndicator.setVisibility(View.GONE);
                    itemViewHolder.rippleBackground.setVisibility(View.VISIBLE);
                    itemViewHolder.rippleBackground.startRippleAnimation();
                } else {
                    itemViewHolder.dishCount.setText(String.format("This dish is active in %s/%s apartments", activeishCount.toString(), apartmentInstanceList.size()));
                    itemViewHolder.dishStatusIndicator.clearAnimation();
                    itemViewHolder.dishStatusIndicator.setVisibility(View.GONE);
                    itemViewHolder.rippleBackground.setVisibility(View.VISIBLE);
                    itemViewHolder.rippleBackground.startRippleAnimation();
                }
                itemViewHolder.dishName.setText(menuDishes.getName());
                itemViewHolder.dishInfo.setText(menuDishes.getDishContent());
                itemViewHolder.bookMark.setText(menuDishes.getBookmarksCount());
                itemViewHolder.orders.setText(menuDishes.getMealesSold());
                // Strips a trailing run of zeros after the point from the price text, so "120.0"
                // becomes "120" while "99.5" is left as it is.
                itemViewHolder.price.setText(String.valueOf(menuDishes.getNetCost()).replaceFirst("\\.0+$", ""));
                itemViewHolder.pointEarnedText.setText(menuDishes.getPointsInfo());
                // For example, points of 50 show "50 points for this dish".
                itemViewHolder.pointNeededText.setText(menuDishes.getPoints()+" points for this dish");

                // The weekly change arrives as a string. Zero hides both arrows and the last-week
                // label. A positive value shows the increase label, and a negative value shows the
                // decrease label with the absolute value, so "-3" is shown as "3.0 points" because
                // a Float is concatenated.
                try {
                    Float changeInPoints = Float.parseFloat(menuDishes.getChangeInPoints());
                    if (changeInPoints == 0) {
                        itemViewHolder.increaseInPoints.setVisibility(View.GONE);
                        itemViewHolder.downInPoints.setVisibility(View.GONE);
                        itemViewHolder.lastWeekText.setVisibility(View.GONE);
                    } else if (changeInPoints > 0) {
                        itemViewHolder.increaseInPoints.setVisibility(View.VISIBLE);
                        itemViewHolder.lastWeekText.setVisibility(View.VISIBLE);
                        itemViewHolder.downInPoints.setVisibility(View.GONE);
                        itemViewHolder.increaseInPoints.setText("" + Math.abs(changeInPoints) + " points");
                    } else {
                        itemViewHolder.increaseInPoints.setVisibility(View.GONE);
                        itemViewHolder.downInPoints.setVisibility(View.VISIBLE);
                        itemViewHolder.lastWeekText.setVisibility(View.VISIBLE);
                        itemViewHolder.downInPoints.setText("" + Math.abs(changeInPoints) + " points");
                    }
                } catch (NumberFormatException e) {
                    itemViewHolder.increaseInPoints.setVisibility(View.GONE);
                    itemViewHolder.downInPoints.setVisibility(View.GONE);
                    itemViewHolder.lastWeekText.setVisibility(View.GONE);
                }


                // The dish-level enable flag picks which of the two status labels is visible.
                // INVISIBLE keeps both labels' space reserved so the layout does not shift.
                if (menuDishes.getIsEnable().equals("1")) {
                    itemViewHolder.actiavteDish.setVisibility(View.VISIBLE);
                    itemViewHolder.deActivateDish.setVisibility(View.INVISIBLE);
                } else {
                    itemViewHolder.actiavteDish.setVisibility(View.INVISIBLE);
                    itemViewHolder.deActivateDish.setVisibility(View.VISIBLE);
                }

                // GOLD, SILVER and BRONZE each pick a badge drawable. Any other level hides the
                // badge but keeps its space.
                if (menuDishes.getLevel().equals("GOLD")) {
                    itemViewHolder.badgeIndicator.setVisibility(View.VISIBLE);
                    itemViewHolder.badgeIndicator.setImageResource(R.drawable.gold_badge);
                } else if (menuDishes.getLevel().equals("SILVER")) {
                    itemViewHolder.badgeIndicator.setVisibility(View.VISIBLE);
                    itemViewHolder.badgeIndicator.setImageResource(R.drawable.silver_badge);
                } else if (menuDishes.getLevel().equals("BRONZE")) {
                    itemViewHolder.badgeIndicator.setVisibility(View.VISIBLE);
                    itemViewHolder.badgeIndicator.setImageResource(R.drawable.bronze_badge);
                } else {
                    itemViewHolder.badgeIndicator.setVisibility(View.INVISIBLE);
                }
                // When the thumbnail is non-empty, the icon, count text, text fields, status
                // labels and badge are set again with the same values as above. The points display
                // is not touched in this pass.
                if (menuDishes.getImageThumb() != null && !menuDishes.getImageThumb().equals("")) {
                    if(menuDishes.getImage()!=null) {
                        if(!menuDishes.getImage().equals("")) {
                            // With a non-empty main image, the thumbnail is requested again, this
                            // time with the loader drawable as placeholder. An empty main image
                            // hides the gallery caption instead.
                            FoodyBuddyApplication.getInstance().loadImage(itemViewHolder.dishImage, menuDishes.getImageThumb(), R.drawable.loader);
                        }
                        else {
                            itemViewHolder.galleryImageText.setVisibility(View.INVISIBLE);
                        }

                    }
                    if (menuDishes.getDishType().equals("non-vegetarian")) {
                        itemViewHolder.vegIcon.setImageResource(R.drawable.non_veg_icon);
                    } else {
                        itemViewHolder.vegIcon.setImageResource(R.drawable.veg_icon_image);
                    }

                    if (activeishCount.toString().equals("0")) {
                        itemViewHolder.dishCount.setText(context.getResources().getString(R.string.this_dish_is_not_active_in));
                        itemViewHolder.rippleBackground.stopRippleAnimation();
                        itemViewHolder.rippleBackground.setVisibility(View.GONE);
                        itemViewHolder.dishStatusIndicator.setVisibility(View.VISIBLE);
                        startInactiveDishAnimation(itemViewHolder.dishStatusIndicator);
                    } else if (activeishCount.toString().equals("1")) {
                        itemViewHolder.dishCount.setText(String.format("This dish is active in %s/%s apartment", activeishCount.toString(), apartmentInstanceList.size()));
                        itemViewHolder.dishStatusIndicator.clearAnimation();

                        itemViewHolder.dishStatusIndicator.setVisibility(View.GONE);
                        itemViewHolder.rippleBackground.setVisibility(View.VISIBLE);
                        itemViewHolder.rippleBackground.startRippleAnimation();
                    } else {
                        itemViewHolder.dishCount.setText(String.format("This dish is active in %s/%s apartments", activeishCount.toString(), apartmentInstanceList.size()));
                        itemViewHolder.dishStatusIndicator.clearAnimation();

                        itemViewHolder.dishStatusIndicator.setVisibility(View.GONE);
                        itemViewHolder.rippleBackground.setVisibility(View.VISIBLE);
                        itemViewHolder.rippleBackground.startRippleAnimation();
                    }

                    itemViewHolder.dishName.setText(menuDishes.getName());
                    itemViewHolder.dishInfo.setText(menuDishes.getDishContent());
                    itemViewHolder.bookMark.setText(menuDishes.getBookmarksCount());
                    itemViewHolder.orders.setText(menuDishes.getMealesSold());
                    itemViewHolder.price.setText(String.valueOf(menuDishes.getNetCost()).replaceFirst("\\.0+$", ""));
                    if (menuDishes.getIsEnable().equals("1")) {
                        itemViewHolder.actiavteDish.setVisibility(View.VISIBLE);
                        itemViewHolder.deActivateDish.setVisibility(View.INVISIBLE);
                    } else {
                        itemViewHolder.actiavteDish.setVisibility(View.INVISIBLE);
                        itemViewHolder.deActivateDish.setVisibility(View.VISIBLE);
                    }

                    if (menuDishes.getLevel().equals("GOLD")) {
                        itemViewHolder.badgeIndicator.setVisibility(View.VISIBLE);
                        itemViewHolder.badgeIndicator.setImageResource(R.drawable.gold_badge);
                    } else if (menuDishes.getLevel().equals("SILVER")) {
                        itemViewHolder.badgeIndicator.setVisibility(View.VISIBLE);
                        itemViewHolder.badgeIndicator.setImageResource(R.drawable.silver_badge);
                    } else if (menuDishes.getLevel().equals("BRONZE")) {
                        itemViewHolder.badgeIndicator.setVisibility(View.VISIBLE);
                        itemViewHolder.badgeIndicator.setImageResource(R.drawable.bronze_badge);
                    } else {
                        itemViewHolder.badgeIndicator.setVisibility(View.INVISIBLE);
                    }

                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Apartment rows share the adapter's single apartmentClick instance. Any other view type
        // inflates the card and receives the SwitchListener.
        if(viewType==VIEW_TYPE_APARTMENTS_LISTS) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_of_apartments,
                            parent, false);
            return new ApartmentViewHolder(itemView,apartmentClick);
        }
        else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dish_details_card,
                            parent, false);
            return new DishDetailViewHolder(itemView, switchListener);
        }


    }

    /**
     * Appends to the existing rows rather than replacing them, so call clearList first to replace
     * the data. The active count is replaced, and the full refresh rebinds the card with the new
     * count.
     */
    public void setBuddyDishesData(ArrayList<ApartmentInstanceData> response, Integer activeishCount) {
        apartmentInstanceList.addAll(response);
        this.activeishCount = activeishCount;
        notifyDataSetChanged();
    }

    /**
     * Stores the list without notifying. The new images show at the next bind of the card, for
     * example after updateImageThumb or setBuddyDishesData.
     */
    public void setDishImages(ArrayList<ImageData> dishImages) {
            dishImagesList = dishImages;
    }

    /**
     * Refreshes every item, including all apartment rows.
     */
    public void updateImageThumb(MenuDish menuDishes) {
        this.menuDishes = menuDishes;
        notifyDataSetChanged();
    }


    /**
     * Refreshes only position 0, the card; apartment rows keep their bound state.
     */
    public void updateMenuDishes(MenuDish menuDishes1) {
        this.menuDishes = menuDishes1;
        notifyItemChanged(0);
    }

    /**
     * onSwitchClicked receives enabled apartments whose switch was turned off. The other three
     * methods are called from taps on the card.
     */
    public interface SwitchListener {
        void onSwitchClicked(ApartmentInstanceData apartmentInstance);
        void addImageToDishClicker();
        void addThumbNailClicker();
        void onInfoClicked();
    }
    public class ApartmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView apartmentName;
        public SwitchCompat activateApartment;
        public TextView activeDayCount;
        public TextView dishesLeft;
        public CardView apartmentLinearLayout;
        private final ApartmentClick apartmentClick;

        public ApartmentViewHolder(View view, ApartmentClick apartmentClick) {
            super(view);
            apartmentName = (TextView) view.findViewById(R.id.apartment_name);
            activateApartment = (SwitchCompat) view.findViewById(R.id.switch_to_active_apartment);
            activeDayCount = (TextView) view.findViewById(R.id.days_left);
            dishesLeft = (TextView) view.findViewById(R.id.dish_left);
            apartmentLinearLayout = (CardView) view.findViewById(R.id.apartment_liear_layout);
            activateApartment.setClickable(false);
            this.apartmentClick = apartmentClick;
            apartmentLinearLayout.setOnClickListener(this);
            activateApartment.setOnClickListener(this);
            // Reacts only when the new checked state differs from the row's flag: an enabled "1"
            // row being unchecked, or a "0" row being checked. Flags other than "0" and "1" never
            // trigger a call.
            activateApartment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // NO_POSITION means the holder is not currently bound to an adapter position,
                    // so there is no item to look up.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if(getItem(getAdapterPosition()).getIsEnabled().equals("1")&&!b) {
                        apartmentClick.onSwitchClick(getAdapterPosition());
                    }
                    else if(getItem(getAdapterPosition()).getIsEnabled().equals("0")&&b) {
                            apartmentClick.onSwitchClick(getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Only the card container forwards a click here. Switch clicks reach this method too,
            // but their id does not match.
            if(view.getId()==R.id.apartment_liear_layout) {
                apartmentClick.onApartmentClick(getAdapterPosition());
            }
        }
    }


    @Override
    public ApartmentInstanceData getItem(int position) {
        // Shifts by one for the card slot, so position 2 returns list index 1. Position 0, and any
        // negative position, returns null.
        if(position>0) {
            return apartmentInstanceList.get(position-1);
        }
        return null;
    }

    public interface ApartmentClick {
        public  void onSwitchClick(int position);
        public void onApartmentClick(int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the card; every other position is an apartment row.
        if(position==0) {
            return VIEW_TYPE_DISH_DETAILS;
        }
        else {
            return VIEW_TYPE_APARTMENTS_LISTS;
        }
    }

    public class DishDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Despite the name, this holds the adapter's SwitchListener that the constructor received.
         */
        private final SwitchListener apartmentClick;
        private TextView dishName;
        private TextView dishInfo;
        private TextView bookMark;
        private TextView orders;
        private TextView dishCount;
        private TextView price;
        private TextView deActivateDish;
        private TextView actiavteDish;
        private ImageView vegIcon;
        public RecyclerView recyclerView;
        private ImageView badgeIndicator;
        private ImageView dishImage;
        private TextView galleryImageText;
        private TextView addImageButton;
        private ImageView dishStatusIndicator;
        private TextView pointEarnedText;
        private TextView pointNeededText;
        private TextView increaseInPoints;
        private TextView downInPoints;
        private TextView lastWeekText;
        private RippleBackground rippleBackground;

        public DishDetailViewHolder(View inflate, SwitchListener switchListener) {
            super(inflate);
            price = (TextView) inflate.findViewById(R.id.buddy_dish_detail_dish_price);
            vegIcon = (ImageView) inflate.findViewById(R.id.buddy_dish_details_veg_non_veg_icon);
            dishName = (TextView) inflate.findViewById(R.id.buddy_landing_dish_name);
            dishInfo = (TextView) inflate.findViewById(R.id.buddy_landing_dish_info);
            bookMark = (TextView) inflate.findViewById(R.id.buddy_landing_bookmark_count);
            dishStatusIndicator = (ImageView) inflate.findViewById(R.id.inactive_dish_status_indicator);
            orders = (TextView) inflate.findViewById(R.id.buddy_order_completed_count);
            dishCount = (TextView) inflate.findViewById(R.id.buddy_dish_count);
            deActivateDish = (TextView) inflate.findViewById(R.id.deactivate_dish);
            actiavteDish = (TextView) inflate.findViewById(R.id.active_dish);
            recyclerView = (RecyclerView) inflate.findViewById(R.id.images_recyclerview);
            badgeIndicator = (ImageView) inflate.findViewById(R.id.badge);
            dishImage = (ImageView) inflate.findViewById(R.id.dish_image);
            galleryImageText = (TextView) inflate.findViewById(R.id.gallery_images_text);
            addImageButton = (TextView) inflate.findViewById(R.id.add_image_button);
            pointEarnedText = (TextView) inflate.findViewById(R.id.point_of_dish);
            pointNeededText = (TextView) inflate.findViewById(R.id.point_needed);
            pointNeededText.setOnClickListener(this);
            increaseInPoints = (TextView) inflate.findViewById(R.id.increased_points);
            downInPoints = (TextView) inflate.findViewById(R.id.decreased_points);
            lastWeekText = (TextView) inflate.findViewById(R.id.lastWeekText);
            this.apartmentClick = switchListener;
            addImageButton.setOnClickListener(this);
            dishImage.setOnClickListener(this);
            rippleBackground = (RippleBackground) inflate.findViewById(R.id.content);
            // The gallery strip scrolls horizontally and uses the adapter's context rather than
            // the view's.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
            recyclerView.setLayoutManager(linearLayoutManager);
        }

        @Override
        public void onClick(View view) {
            // Routes the three clickable card views to the SwitchListener by view id.
            switch(view.getId()) {
                case R.id.add_image_button:
                    this.apartmentClick.addImageToDishClicker();
                    break;
                case R.id.dish_image:
                    // Reads the adapter's current menuDishes at click time. Only a null thumbnail
                    // asks for a new one; an empty string does not.
                    if(menuDishes.getImageThumb()==null) {
                        this.apartmentClick.addThumbNailClicker();
                    }
                    break;
                case R.id.point_needed:
                    this.apartmentClick.onInfoClicked();
                    break;
            }
        }
    }
}
