/*
 * Lists a user's active dishes as cards. Dishes with no instances are dropped, and an incoming
 * dish is merged into the last stored one when their ids match. Each stored dish first goes
 * through add, which prepares its instances and address before deciding whether to keep it. With
 * the size restriction on, at most two rows are shown, though all dishes stay stored. Cart buttons
 * call Dish methods and rebind the row. A card tap records its position and fetches dish details,
 * and the success callback opens the details screen, reading and then clearing that position.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.viewholders.DishClicks;
import com.dortarel.chefbuddy.adapters.viewholders.DishHolder;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.BuddyDishDetailsResponse;
import com.dortarel.chefbuddy.newmappers.BuddyDishDetailsMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class UserProfileActiveDishesAdapter extends RecyclerArrayAdapter<Dish, RecyclerView.ViewHolder> {

    private Context mContext;
    private Preferences preferences;
    private CartItemsChanged cartItemsChanged;
    private DateUtil dateUtil;
    private boolean isRestrictSize;
    private Fragment fragment;
    private Navigator navigator;
    /**
     * Position of the card whose details request is in flight, or -1 when none; cardClicked sets
     * it and the details callback reads it.
     */
    private int selectedPosition = -1;

    public UserProfileActiveDishesAdapter(@NonNull Context context, CartItemsChanged cartItemsChanged, String headLine, SwipeListener swipeListener, boolean isRestrictSize, Fragment fragment) {
        mContext = context;
        this.navigator = new Navigator(mContext);
        preferences = new Preferences(context);
        this.dateUtil = new DateUtil();
        this.cartItemsChanged = cartItemsChanged;
        this.isRestrictSize = isRestrictSize;
        this.fragment = fragment;
    }

    @Override
    public void addAll(Collection<? extends Dish> items) {
        for (Dish item : items) {
            if (getItemCount() == 0) {
                add(item);
            } else {
                // Only the most recently stored dish is compared, so matching ids merge only when
                // adjacent: incoming ids A, A, B, A give rows A, B, A, with the first A holding
                // both earlier A entries' instances.
                Dish dish = getItem(this.items.size() - 1);
                //  Merge if same dish Id
                if (dish != null && item.getDishId().equals(dish.getDishId())) {
                    //  Merge Instances
                    List<DishInstanceData> circleDishInstances = dish.getInstances();
                    List<DishInstanceData> refDishInstances = item.getInstances();
                    // Each incoming instance is looked up by id among the stored dish's instances.
                    // Only unmatched ones are appended, expanded through getAssortedInstanceList,
                    // so an id already present is skipped.
                    for (int i = 0; i < refDishInstances.size(); i++) {
                        String id = refDishInstances.get(i).getId();
                        boolean hasId = false;
                        for (int j = 0; j < circleDishInstances.size(); j++) {
                            if (id.equals(circleDishInstances.get(j).getId())) {
                                hasId = true;
                                break;
                            }
                        }
                        if (!hasId) {
                            //  DishInstanceData does not exist, add it
                            dish.getInstances().addAll(item.getAssortedInstanceList(new DateUtil(), refDishInstances.get(i)));
                        }
                    }
                    // A shown row is refreshed in place instead of inserted.
                    if (this.items.size() - 1 < getItemCount()) {
                        // With the two-row cap and five stored dishes, the last index 4 is not
                        // below the count 2, so a merge into a hidden row sends no change notice.
                        notifyItemChanged(this.items.size() - 1);
                    }
                } else {
                    // A different id goes through add, which may still discard the dish.
                    add(item);
                }
            }
        }
    }

    /**
     * On Android 6.0 and later, only the first permission of the array is checked. If it is not
     * granted, the whole array is requested through the context cast to an Activity and false is
     * returned, with the outcome delivered to that Activity's permission callback. Earlier
     * versions, a granted permission, or an exception, such as from an empty array, return true.
     */
    public boolean checkPermission(String[] permissionArray, int requestCode) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(mContext, permissionArray[0]) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(((Activity) mContext), permissionArray, requestCode);
                    return false;
                }
            }
        } catch (Exception ex) {
        }
        return true;
    }

    public interface SwipeListener {
        public void swipe();
    }

    @Override
    public int getItemCount() {
        // With the cap on, the count is the smaller of the size and two: 5 dishes show 2, 1 shows
        // 1 and none shows 0. Without the cap, every stored dish is shown.
        return isRestrictSize ? (!items.isEmpty() ? (items.size() > 2 ? 2 : items.size()) : 0) : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_user_active_dishes, viewGroup, false);
        // The row's buttons report adapter positions to clickListener below; the third holder
        // argument is passed as null.
        return new DishHolder(view, clickListener, null);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Dish dish = getItem(position);
        // Instances are reloaded from cart data on every bind, before any field is drawn.
        dish.setDishInstancesFromCart(dateUtil, mContext, preferences);
        final DishHolder dishHolder = (DishHolder) holder;
        dishHolder.dishName.setText(dish.getName());
        // Only the exact type "non-vegetarian" gets the non-veg icon; null or any other type gets
        // the veg icon.
        if (dish.getDishType() != null && dish.getDishType().equals("non-vegetarian")) {
            dishHolder.dishName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.non_veg_icon, 0, 0, 0);
        } else {
            dishHolder.dishName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veg_icon_image, 0, 0, 0);
        }
        dishHolder.dishInfo.setText(dish.getDishContent());
        if (dish.getBookmarksCount().equals("1")) {
            dishHolder.bookMarkCountTV.setText(dish.getBookmarksCount());
        } else {
            dishHolder.bookMarkCountTV.setText(dish.getBookmarksCount());
        }
        dishHolder.dishLevelIndicator.setVisibility(View.VISIBLE);
        // SILVER, GOLD and BRONZE each pick a badge, and null or any other level hides the
        // indicator. The indicator is made visible first because a recycled row may have hidden
        // it.
        if (dish.getDishLevel() != null && dish.getDishLevel().equals("SILVER")) {
            dishHolder.dishLevelIndicator.setImageResource(R.drawable.silver_badge);
        } else if (dish.getDishLevel() != null && dish.getDishLevel().equals("GOLD")) {
            dishHolder.dishLevelIndicator.setImageResource(R.drawable.gold_badge);
        } else if (dish.getDishLevel() != null && dish.getDishLevel().equals("BRONZE")) {
            dishHolder.dishLevelIndicator.setImageResource(R.drawable.bronze_badge);
        } else {
            dishHolder.dishLevelIndicator.setVisibility(View.GONE);
        }

        dishHolder.bookMarkCountTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bookmark_grey, 0, 0, 0);
        dishHolder.bookMarkCountTV.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelOffset(R.dimen.size_8));
        // The shown price is the cost after delivery, rendered with toString.
        dishHolder.priceBeforeDiscount.setText(dish.getCostAfterApplyingDelivery().toString());
        dishHolder.priceBeforeDiscount.setVisibility(View.VISIBLE);

        // Address option "both" shows both icons, "pick_up" only the pickup icon and
        // "home_delivery" only the delivery icon; null or any other value hides both.
        String[] pickupStrArray = {"both", "pick_up"};
        String[] deliveryArray = {"both", "home_delivery"};
        if (Arrays.asList(pickupStrArray).contains(dish.getAddressOption())) {
            dishHolder.pickUpIcon.setVisibility(View.VISIBLE);
        } else {
            dishHolder.pickUpIcon.setVisibility(View.GONE);
        }

        if (Arrays.asList(deliveryArray).contains(dish.getAddressOption())) {
            dishHolder.homeDeliveyIcon.setVisibility(View.VISIBLE);
        } else {
            dishHolder.homeDeliveyIcon.setVisibility(View.GONE);
        }

        // Without an image the placeholder is set directly, so a recycled row cannot keep the
        // previous dish's picture.
        if (dish.getImage() != null) {
            FoodyBuddyApplication.getInstance().loadImage(dishHolder.dishImageView, dish.getImage(), R.drawable.placeholder_dish_thumb);
        } else {
            dishHolder.dishImageView.setImageResource(R.drawable.placeholder_dish_thumb);
        }

    }

    /**
     * Every dish reaches this method, whether added singly or through addAll. Instance and address
     * setup run before the keep check, so a dish left with null or empty instances is skipped and
     * never counted or notified.
     */
    @Override
    public void add(Dish item) {
        //  Set instances
        item.setUpDishInstances(dateUtil);
        //  Set Address
        item.setAddressFromCartOrDefault(mContext, preferences.getUserID());
        //  Only keep dishes that have instances
        if (item.getInstances() != null && item.getInstances().size() > 0) {
            super.add(item);
        }
    }

    private DishClicks clickListener = new DishClicks() {

        @Override
        public void onBookMarkDish(int adapterPosition) {

        }

        @Override
        public void onDeliveryTimeClicked(int adapterPosition) {
            // Runs the same cart action as the add button, but does not rebind the row.
            getItem(adapterPosition).addToCartClicked(mContext, cartItemsChanged, adapterPosition, null);
        }

        @Override
        public void onAddToCartClick(int adapterPosition) {
            getItem(adapterPosition).addToCartClicked(mContext, cartItemsChanged, adapterPosition, null);
            // The rebind lets onBindViewHolder reload this row's cart state.
            notifyItemChanged(adapterPosition);
        }

        @Override
        public void onChefLayoutClicked(int adapterPosition) {
            Dish dishItem = getItem(adapterPosition);
            navigator.goToChefProfileScreen(dishItem.getBuddyId());
        }

        @Override
        public void onIncrementClick(int adapterPosition) {
            getItem(adapterPosition).increaseQuantityInCart(mContext, cartItemsChanged);
            notifyItemChanged(adapterPosition);
        }

        @Override
        public void onDecrementClcicked(int adapterPosition) {
            getItem(adapterPosition).decreaseQuantityInCart(mContext, cartItemsChanged);
            notifyItemChanged(adapterPosition);
        }

        @Override
        public void cardClicked(int adapterPosition) {
            selectedPosition = adapterPosition;
            // The details lookup is asynchronous and the callback uses the stored position, so a
            // second tap before the reply replaces it.
            new BuddyDishDetailsMapper(mContext).fetchActiveApartments(detailsListener, getItem(adapterPosition).getDishId());
        }
    };

    private BuddyDishDetailsMapper.BuddyDishDetailsListener detailsListener = new BuddyDishDetailsMapper.BuddyDishDetailsListener() {
        @Override
        public void onSuccess(BuddyDishDetailsResponse dishDetailsResponse) {
            // Navigation needs a pending tap, a reply with a dish list, and a network connection;
            // when offline, a no-internet toast is shown instead.
            if (selectedPosition != -1) {
                if (dishDetailsResponse.getData().getDishes() != null) {
                    if (FoodyBuddyApplication.isConnectedToInterNet()) {
                        navigator.gotoBuddyDishDetailsMultiApartmentActivity(getItem(selectedPosition).getDishId(), fragment, getItem(selectedPosition).getMenuDish(getItem(selectedPosition)));
                    } else {
                        Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Cleared after every success, whether or not navigation happened.
            selectedPosition = -1;
        }

        @Override
        public void onError() {

        }
    };

    @Override
    public Dish getItem(int position) {
        // Checks bounds against all stored dishes, not the capped count, and returns null instead
        // of throwing for out-of-range positions; addAll checks for this null before merging.
        if (position < items.size() && position >= 0) {
            return items.get(position);
        }
        return null;
    }


}
