/*
 * Shows a list of dishes in a RecyclerView, optionally preceded by one carousel row of featured
 * dishes. When carouselItems is non-empty, adapter position 0 is the carousel and every dish sits
 * one position later than its index in dishList; getItem, getItemCount and getItemViewType all
 * apply this same offset. Dish rows are bound by Dish.bindDishToView and report taps through the
 * shared clickListener, which hands cart and navigation work to Dish and Navigator and then
 * refreshes the row. Choosing a delivery time reports back later, so mSelectedPosition records the
 * row before the flow starts and dateListeer reads it when a time arrives.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.viewholders.DishClicks;
import com.dortarel.chefbuddy.adapters.viewholders.DishHolder;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;

import java.util.ArrayList;
import java.util.List;

public class PopularDishesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Navigator navigator;
    private Preferences preferences;
    private Context mContext;
    private List<Dish> dishList;
    private List<Dish> carouselItems;
    private final Fragment fragment;
    private CartItemsChanged cartChangeListener;
    private DateUtil dateUtil;
    /**
     * Adapter position of the row whose add-to-cart or delivery-time flow was last started; -1
     * means none, and dateListeer ignores callbacks while it is -1.
     */
    private int mSelectedPosition = -1;
    private static final int VIEW_TYPE_CAROUSEL = 0;
    private static final int VIEW_TYPE_DISH = 1;
    /**
     * Builds one carousel page per call; position here is an index into carouselItems, not an
     * adapter position.
     */
    public ViewListener viewListener = new ViewListener() {

        @Override
        public View setViewForPosition(final int position) {
            // Inflated without a parent, so layout params declared on the XML root are not applied
            // to this view.
            View customView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate
                    (R.layout.list_item_category_carousal, null);
            // An out-of-range page index gives null, and the method then returns null instead of a
            // view.
            final Dish carouselItem = getCarousalItem(position);
            if (carouselItem != null) {
                ImageView carouselItemCoverImage = (ImageView) customView.findViewById(R.id.carousel_cover_image_view);
                ImageView carouselItemBadge = (ImageView) customView.findViewById(R.id.category_carousal_badge_image);
                LinearLayout carousalItemChefDetailsLayout = (LinearLayout) customView.findViewById(R.id.carousel_chef_details_linear_layout);
                ImageView carouselItemChefImage = (ImageView) customView.findViewById(R.id.carousel_chef_image);
                TextView carouselItemChefName = (TextView) customView.findViewById(R.id.carousel_chef_name);
                LinearLayout carouselItemRequestLayout = (LinearLayout) customView.findViewById(R.id.category_carousal_request_layout);
                TextView carouselItemDishName = (TextView) customView.findViewById(R.id.carousel_dish_name);

                // A null image URL skips Glide and shows the placeholder thumb; a failed load
                // falls back to the corosal1 drawable.
                if (carouselItem.getImage() != null)
                    Glide.with(mContext)
                            .load(carouselItem.getImage())
                            .centerCrop()
                            .dontAnimate()
                            .error(R.drawable.corosal1)
                            .into(carouselItemCoverImage);
                else
                    carouselItemCoverImage.setImageResource(R.drawable.placeholder_dish_thumb);

                carouselItemDishName.setText(carouselItem.getName());
                // The badge is picked by exact, case-sensitive match on the level string, so a
                // non-null level is expected; any value other than the three known levels hides
                // the badge.
                if (carouselItem.getDishLevel().equals("SILVER")) {
                    carouselItemBadge.setImageResource(R.drawable.silver_badge);
                } else if (carouselItem.getDishLevel().equals("GOLD")) {
                    carouselItemBadge.setImageResource(R.drawable.gold_badge);
                } else if (carouselItem.getDishLevel().equals("BRONZE")) {
                    carouselItemBadge.setImageResource(R.drawable.bronze_badge);
                } else {
                    carouselItemBadge.setVisibility(View.GONE);
                }

                FoodyBuddyApplication.getInstance().loadImage(carouselItemChefImage, carouselItem.getBuddyProfile(), R.drawable.place_holder);

                carouselItemChefName.setText(mContext.getString(R.string.chef) + " " + carouselItem.getBuddyName());

                // The carousel page index, not the adapter position, is passed to the request
                // screen.
                carouselItemRequestLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        navigator.goToRequestDishDetails(carouselItem, position);

                    }
                });
                return customView;
            }
            return null;
        }
    };

    /**
     * Both lists start empty; content arrives through addAll and addCarouselData.
     */
    public PopularDishesAdapter(@NonNull Context mContext, CartItemsChanged cartChangeListener, Fragment fragment) {
        this.mContext = mContext;
        navigator = new Navigator(mContext);
        preferences = new Preferences(mContext);
        this.fragment = fragment;
        this.dateUtil= new DateUtil();
        this.dishList = new ArrayList<>();
        this.carouselItems = new ArrayList<>();
        this.cartChangeListener = cartChangeListener;
    }

    /**
     * Bounds-checked lookup used by the carousel page builder; a negative or too-large index
     * yields null instead of throwing.
     */
    private Dish getCarousalItem(int position) {
        if (carouselItems != null && position >= 0 && position < carouselItems.size()) {
            return carouselItems.get(position);
        }
        return null;
    }

    /**
     * Appends to the existing dishes instead of replacing them; call clear first to reload from
     * scratch.
     */
    public void addAll(List<Dish> dishes) {
        for (Dish i : dishes) {
            dishList.add(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Each carousel dish is filled with default or cart details before storing, and the new items
     * are appended to those already held.
     */
    public void addCarouselData(ArrayList<Dish> carouselItems) {
        for (Dish carousel : carouselItems) {
            carousel.setDefaultOrCartDetails(mContext, preferences);
        }
        this.carouselItems.addAll(carouselItems);
        notifyDataSetChanged();
    }

    /**
     * Empties both lists but sends no change notification; the next addAll or addCarouselData
     * sends one.
     */
    public void clear() {
        this.dishList.clear();
        this.carouselItems.clear();
    }

    /**
     * Maps an adapter position to a dish. With 2 carousel items and 5 dishes, position 0 gives
     * null (the carousel row) and position 3 gives dishList.get(2); with no carousel items,
     * position 3 gives dishList.get(3).
     */
    public Dish getItem(int position) {
        if (carouselItems != null && carouselItems.size() > 0) {
            if (position >= 1) {
                return dishList.get(position - 1);
            } else {
                return null;
            }
        } else {
            return dishList.get(position);
        }
    }

    /**
     * One extra row is counted for the carousel only when there is at least one carousel item.
     */
    @Override
    public int getItemCount() {
        if (carouselItems != null && carouselItems.size() > 0) {
            return dishList.size() + 1;
        } else {
            return dishList.size();
        }
    }

    /**
     * A non-null item always means a dish row; getItem returns null only at position 0 with
     * carousel items present, which becomes the carousel row.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position) != null) {
            return VIEW_TYPE_DISH;
        } else {
            if (carouselItems != null && carouselItems.size() > 0) {
                if (position == 0) {
                    return VIEW_TYPE_CAROUSEL;
                } else {
                    return VIEW_TYPE_DISH;
                }
            } else {
                return VIEW_TYPE_DISH;
            }
        }
    }

    /**
     * The carousel row gets its page count and page builder again on every bind, so carousel data
     * added later is picked up when this row is rebound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Dish item = getItem(position);

        if (holder instanceof DishHolder) {
            if (item != null) {
                item.bindDishToView((DishHolder) holder, mContext, 1, preferences, position, null,dateUtil);
            }
        } else if (holder instanceof CarouselHolder) {
            ((CarouselHolder) holder).carouselView.setVisibility(View.VISIBLE);
            ((CarouselHolder) holder).carouselView.setPageCount(carouselItems.size());
            ((CarouselHolder) holder).carouselView.setViewListener(viewListener);

        }
    }

    /**
     * Only the two view types produced by getItemViewType are handled; any other value yields
     * null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_CAROUSEL) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_popular_dishes_carousel, parent, false);
            return new CarouselHolder(inflate);
        } else if (viewType == VIEW_TYPE_DISH) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.popular_dishes_request_items_layout, parent, false);
            return new DishHolder(inflate, clickListener, null);
        }
        return null;
    }

    /**
     * Finds the dish by dishId in both lists and replaces only the first match in each. In the
     * carousel list the incoming dish first takes the stored image and thumbnail, so a refreshed
     * dish keeps its carousel artwork.
     */
    public void updateItem(Dish dish, int position) {
        for (int j = 0; j < carouselItems.size(); j++) {
            if (carouselItems.get(j).getDishId().equals(dish.getDishId())) {
                dish.setImage(carouselItems.get(j).getImage());
                dish.setImageThumb(carouselItems.get(j).getImageThumb());
                carouselItems.set(j, dish);
                break;
            }
        }

        for (int j = 0; j < dishList.size(); j++) {
            if (dishList.get(j).getDishId().equals(dish.getDishId())) {
                dishList.set(j, dish);
                break;
            }
        }
        notifyDataSetChanged();
    }

    private int selectedCarouselItemPosition = -1;

    /**
     * Shared by every dish row; dishPosition is an adapter position, so getItem applies the
     * carousel offset before looking up the dish.
     */
    private DishClicks clickListener = new DishClicks() {
        @Override
        public void cardClicked(int dishPosition) {
            if (getItem(dishPosition) != null) {
                navigator.goToRequestDishDetails(getItem(dishPosition), dishPosition);

            }

        }

        @Override
        public void onAddToCartClick(int dishPosition) {
            // The row is recorded before addToCartClicked so that dateListeer, passed along with
            // it, can find the same dish when a delivery time is reported.
            mSelectedPosition = dishPosition;
            getItem(dishPosition).addToCartClicked(mContext, cartChangeListener, dishPosition, dateListeer);
            notifyItemChanged(dishPosition);

        }


        @Override
        public void onDecrementClcicked(int dishPosition) {
            getItem(dishPosition).decreaseQuantityInCart(mContext, cartChangeListener);
            notifyItemChanged(dishPosition);

        }

        @Override
        public void onIncrementClick(int dishPosition) {
            getItem(dishPosition).increaseQuantityInCart(mContext, cartChangeListener);
            notifyItemChanged(dishPosition);

        }


        @Override
        public void onBookMarkDish(int position) {

        }

        @Override
        public void onChefLayoutClicked(int dishPosition) {
            // Opens the profile of the chef identified by the dish's buddy id.
            navigator.goToChefProfileScreen(getItem(dishPosition).getBuddyId());
        }

        @Override
        public void onDeliveryTimeClicked(int position) {
            // Recorded before opening the picker, because the chosen time comes back through
            // dateListeer rather than as a return value.
            mSelectedPosition = position;
            getItem(position).pickTimeForDelivery(mContext, dateListeer, false);

        }
    };

    /**
     * Stores the chosen time on the dish at mSelectedPosition; when isPreOrder is true it also
     * adds that dish to the cart, and then rebinds the row.
     */
    private Dish.DateListener dateListeer = new Dish.DateListener() {
        @Override
        public void onDeliverySelected(String deliveryTime, boolean isPreOrder) {
            if(mSelectedPosition!=-1){
                getItem(mSelectedPosition).setSelectedDeliveryTime(deliveryTime);
                if(isPreOrder)
                    getItem(mSelectedPosition).addToCart(mContext,cartChangeListener);
                notifyItemChanged(mSelectedPosition);
            }
        }
    };

    /**
     * Holds the single CarouselView of the carousel row; its pages are supplied by viewListener.
     */
    public class CarouselHolder extends RecyclerView.ViewHolder {

        public CarouselView carouselView;

        public CarouselHolder(View itemView) {
            super(itemView);
            carouselView = (CarouselView) itemView.findViewById(R.id.carouselView);
        }

    }

}
