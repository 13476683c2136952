/*
 * Shows a list of dishes in RecyclerView rows and turns row taps into cart changes, date prompts
 * and screen navigation. onBindViewHolder fills each DishHolder from its Dish: name, content, veg
 * icon, badge, price, pickup and delivery icons, chef details, delivery time and quantity
 * controls. Every holder reports taps to the single clickListener. Cart actions are handed to Dish
 * methods along with the shared cartItemsChanged callback, and then the row is redrawn.
 * mSelectedPosition records which row opened a delivery-date choice, so that dateListeer can later
 * update that same dish. add drops non-REQUEST dishes that end up with no instances, and addAll
 * folds a run of entries with the same dish id into one row.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.viewholders.DishClicks;
import com.dortarel.chefbuddy.adapters.viewholders.DishHolder;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.operations.UserAddressOperations;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class AllSignatureDishesAdapter extends RecyclerArrayAdapter<Dish, RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * -1 means no row has been chosen yet. Only the add-to-cart and delivery-time clicks set it,
     * and dateListeer reads it afterwards.
     */
    private int mSelectedPosition = -1;
    private Navigator navigator;
    private Preferences preferences;
    private DateUtil dateUtil;
    private CartItemsChanged cartItemsChanged;
    private UserAddressOperations addressOperations;
    private boolean isRestrictSize;

    /**
     * Receives the delivery time picked after addToCartClicked. It stores the time on the dish at
     * mSelectedPosition, adds the dish to the cart when asked, and redraws that row. Calls that
     * arrive before any row was chosen are ignored.
     */
    private Dish.DateListener dateListeer = new Dish.DateListener() {
        @Override
        public void onDeliverySelected(String date, boolean addToCart) {
            if (mSelectedPosition != -1) {
                getItem(mSelectedPosition).setSelectedDeliveryTime(date);
                if (addToCart) {
                    getItem(mSelectedPosition).addToCart(mContext, cartItemsChanged);
                }
                notifyItemChanged(mSelectedPosition);
            }
        }
    };

    /**
     * One listener shared by every DishHolder this adapter creates. The positions it receives are
     * adapter positions passed in by the holder.
     */
    private DishClicks clickListener = new DishClicks() {
        @Override
        public void onAddToCartClick(int position) {
            mSelectedPosition = position;
            // Passing dateListeer lets the Dish report a chosen delivery time back through
            // onDeliverySelected, which then uses the position saved just above.
            getItem(position).addToCartClicked(mContext, cartItemsChanged, position, dateListeer);
            notifyItemChanged(position);
        }

        @Override
        public void onDeliveryTimeClicked(int position) {
            mSelectedPosition = position;
            // Same call as add-to-cart but with no immediate notifyItemChanged. The row is redrawn
            // when dateListeer fires.
            getItem(position).addToCartClicked(mContext, cartItemsChanged, position, dateListeer);
        }

        @Override
        public void onIncrementClick(int position) {
            // The quantity lives in the Dish. notifyItemChanged rebinds the row, so
            // onBindViewHolder shows either the new count or the add button again.
            getItem(position).increaseQuantityInCart(mContext, cartItemsChanged);
            notifyItemChanged(position);
        }

        @Override
        public void onBookMarkDish(int position) {

        }

        @Override
        public void onDecrementClcicked(int position) {
            getItem(position).decreaseQuantityInCart(mContext, cartItemsChanged);
            notifyItemChanged(position);
        }

        @Override
        public void onChefLayoutClicked(int position) {
            Dish dish = getItem(position);
            navigator.goToChefProfileScreen(dish.getBuddyId());
        }

        @Override
        public void cardClicked(int position) {
            // getItem returns null for a position outside the list, so a stale position opens no
            // screen.
            if (AllSignatureDishesAdapter.this.getItem(position) != null) {
                navigator.goDishDetailsScreen(position, AllSignatureDishesAdapter.this.getItem(position));
            }
        }
    };

    /**
     * isRestricteSize caps getItemCount at two rows. The context is used for navigation,
     * preferences and address lookups, and checkPermission casts it to an Activity.
     */
    public AllSignatureDishesAdapter(@NonNull Context context, CartItemsChanged cartItemsChanged, String title, SwipeListener
            swipeListener, boolean isRestricteSize) {
        mContext = context;
        navigator = new Navigator(mContext);
        preferences = new Preferences(context);
        dateUtil = new DateUtil();
        this.cartItemsChanged = cartItemsChanged;
        addressOperations = new UserAddressOperations(context);
        this.isRestrictSize = isRestricteSize;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Dish dish = getItem(position);
        // Refreshes the dish's instances from the cart before binding, so that quantity and
        // delivery time match what is already in the cart.
        dish.setDishInstancesFromCart(dateUtil, mContext, preferences);
        DishHolder dishHolder = (DishHolder) holder;
        dishHolder.dishName.setText(dish.getName());
        dishHolder.dishInfo.setText(dish.getDishContent());
        // Only the exact value "non-vegetarian" gets the non-veg icon. Null or any other value
        // shows the veg icon.
        if (dish.getDishType() != null && dish.getDishType().equals("non-vegetarian")) {
            dishHolder.dishTypeImageView.setImageResource(R.drawable.non_veg_icon);
        } else {
            dishHolder.dishTypeImageView.setImageResource(R.drawable.veg_icon_image);
        }

        if (dish.getBookmarksCount().equals("1")) {
            dishHolder.bookMarkCountTV.setText(dish.getBookmarksCount());
        } else {
            dishHolder.bookMarkCountTV.setText(dish.getBookmarksCount());
        }
        // Set back to visible first because a recycled holder may still carry GONE from an earlier
        // dish with no level. Any level other than SILVER, GOLD or BRONZE hides the badge.
        dishHolder.dishLevelIndicator.setVisibility(View.VISIBLE);
        if (dish.getDishLevel() != null && dish.getDishLevel().equals("SILVER")) {
            dishHolder.dishLevelIndicator.setImageResource(R.drawable.silver_badge_large);
        } else if (dish.getDishLevel() != null && dish.getDishLevel().equals("GOLD")) {
            dishHolder.dishLevelIndicator.setImageResource(R.drawable.gold_badge_large);
        } else if (dish.getDishLevel() != null && dish.getDishLevel().equals("BRONZE")) {
            dishHolder.dishLevelIndicator.setImageResource(R.drawable.bronze_badge_large);
        } else {
            dishHolder.dishLevelIndicator.setVisibility(View.GONE);
        }

        dishHolder.bookMarkCountTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bookmark_grey, 0, 0, 0);
        dishHolder.bookMarkCountTV.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelOffset(R.dimen.size_8));
        dishHolder.priceBeforeDiscount.setText(dish.getCostAfterApplyingDelivery().toString());
        dishHolder.priceBeforeDiscount.setVisibility(View.VISIBLE);
        // An addressOption of "both" shows both icons, "pick_up" shows only the pickup icon and
        // "home_delivery" only the delivery icon. Any other value, or null, hides both.
        String[] option1 = {"both", "pick_up"};
        String[] option2 = {"both", "home_delivery"};
        List<String> list1 = Arrays.asList(option1);
        List<String> list2 = Arrays.asList(option2);
        if (list1.contains(dish.getAddressOption())) {
            dishHolder.pickUpIcon.setVisibility(View.VISIBLE);
        } else {
            dishHolder.pickUpIcon.setVisibility(View.GONE);
        }
        if (list2.contains(dish.getAddressOption())) {
            dishHolder.homeDeliveyIcon.setVisibility(View.VISIBLE);
        } else {
            dishHolder.homeDeliveyIcon.setVisibility(View.GONE);
        }
        dishHolder.chefNameTV.setText(mContext.getString(R.string.chef)+" "+FoodyBuddyApplication.getInstance().capitalize(dish.getBuddyName()) + "'s");
        FoodyBuddyApplication.getInstance().loadImage(dishHolder.chefImage, dish.getBuddyProfile(), R.drawable.place_holder);
        // Only REQUEST dishes show the delivery-time row. It shows the formatted chosen time, or a
        // prompt until a time is picked.
        if (dish.getObjectType() != null && dish.getObjectType().equals("REQUEST")) {
            dishHolder.deliveryTimeLayout.setVisibility(View.VISIBLE);
            if (dish.getSelectedDeliveryTime() != null) {
                dishHolder.deliveryTimeTV.setText(dateUtil.getDeliveryTimeString(mContext, dish.getSelectedDeliveryTime(), false));
            } else {
                dishHolder.deliveryTimeTV.setText(mContext.getString(R.string.select_date_time));
            }
            dishHolder.deliveryTimeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            dishHolder.deliveryTimeLayout.setVisibility(View.GONE);
        }
        // A positive quantity replaces the add-to-cart button with the quantity controls. For
        // example, a quantity of 2 hides the button and shows the text "2". Zero or less brings
        // the button back.
        if (dish.getQuantity() > 0) {
            dishHolder.addToCartButton.setVisibility(View.GONE);
            dishHolder.quantityLayout.setVisibility(View.VISIBLE);
            dishHolder.quantityTextView.setText("" + dish.getQuantity());
        } else {
            dishHolder.addToCartButton.setVisibility(View.VISIBLE);
            dishHolder.quantityLayout.setVisibility(View.GONE);
        }
        if (dish.getImage() != null)
            FoodyBuddyApplication.getInstance().loadImage(dishHolder.dishImageView, dish.getImage(), R.drawable.signature_dish_bg);
        else
            dishHolder.dishImageView.setImageResource(R.drawable.signature_dish_bg);

        if (dish.getBuddyProfile() != null)
            FoodyBuddyApplication.getInstance().loadImage(dishHolder.chefImage, dish.getBuddyProfile(), R.drawable.place_holder);
        else {
            dishHolder.chefImage.setImageResource(R.drawable.place_holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemRow = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_all_signature_dishes, parent, false);
        // Each holder gets the shared clickListener, so taps in any row are handled by this
        // adapter.
        return new DishHolder(itemRow, clickListener, null);
    }

    /**
     * Each incoming dish is compared only with the item at getItemCount() - 1. If the ids differ,
     * the dish goes through add, which may still reject it. If they match, no row is added: each
     * incoming instance whose id is not already in that item is expanded through
     * getAssortedInstanceList and appended, and the row is redrawn. For example, an existing dish
     * 5 with instances a and b meets an incoming dish 5 with a and c: only c's list is appended.
     */
    @Override
    public void addAll(Collection<? extends Dish> collection) {
        for (Dish data : collection) {
            if (getItemCount() == 0) {
                add(data);
            } else {
                Dish lastItem = getItem(getItemCount() - 1);
                if (lastItem == null) {
                    add(data);
                } else if (!data.getDishId().equals(lastItem.getDishId())) {
                    add(data);
                } else {
                    List<DishInstanceData> lastItemInstances = lastItem.getInstances();
                    List<DishInstanceData> currentItemInstances = data.getInstances();
                    for (int i = 0; i < currentItemInstances.size(); i++) {
                        String currentID = currentItemInstances.get(i).getId();
                        //Check current item id in instances of lastItemInstances
                        boolean insert = false;
                        for (int j = 0; j < lastItemInstances.size(); j++) {
                            // Linear search by id, so an instance already on that item is skipped
                            // rather than added twice.
                            if (currentID.equals(lastItemInstances.get(j).getId())) {
                                insert = true;
                                break;
                            }
                        }
                        if (!insert) {
                            lastItem.getInstances().addAll(data.getAssortedInstanceList(new DateUtil(), currentItemInstances.get(i)));
                        }
                    }
                    notifyItemChanged(getItemCount() - 1);
                }
            }
        }
    }

    @Override
    public void add(Dish dish) {
        // REQUEST dishes are added as they are. Other dishes first build their instances and
        // address, and are dropped without notice if they end up with no instances.
        if (dish.getObjectType() != null && dish.getObjectType().equals("REQUEST")) {
            super.add(dish);
        } else {
            dish.setUpDishInstances(dateUtil);
            dish.setAddressFromCartOrDefault(mContext, preferences.getUserID());
            if (dish.getInstances() != null && dish.getInstances().size() > 0) {
                super.add(dish);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With the restriction on, at most the first two items are shown: 0 items gives 0, 1 gives
        // 1, and 5 gives 2. The items list still holds every dish.
        if (isRestrictSize) {
            if (!items.isEmpty()) {
                if (items.size() > 2) {
                    return 2;
                } else {
                    return items.size();
                }
            }
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Dish getItem(int position) {
        // A negative or too-large position gives null instead of an exception. cardClicked relies
        // on this.
        if (position < items.size() && position >= 0)
            return items.get(position);
        else
            return null;
    }

    /**
     * Only permissions[0] is checked, but the whole array is requested. Returns false when a
     * request was just made, or when any exception is thrown (such as mContext not being an
     * Activity). Below API 23 it returns true.
     */
    public boolean checkPermission(String[] permissions, int REQUEST_CALL) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(mContext,
                        permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) mContext, permissions, REQUEST_CALL);
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public interface SwipeListener {
        void swipe();
    }
}
