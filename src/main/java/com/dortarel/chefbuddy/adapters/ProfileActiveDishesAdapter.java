/*
 * Lists a chef's active dishes on top of RecyclerArrayAdapter. add prepares each dish's instances
 * and address and drops any dish left without instances. addAll merges an incoming dish into the
 * last row when both have the same dish id, adding only the instances it has not seen. Binding
 * first loads cart state into the dish, then fills a DishHolder. The cart callbacks in
 * clickListener act through the Dish methods and then rebind the row. When isRestrictSize is set,
 * at most two rows are shown.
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

public class ProfileActiveDishesAdapter extends RecyclerArrayAdapter<Dish, RecyclerView.ViewHolder> {
    private Context mContext;
    private Navigator navigator;
    private DateUtil dateUtil;
    /**
     * Passed into each Dish cart call so that cart changes reach the host.
     */
    private CartItemsChanged cartItemsChanged;
    /**
     * When true, getItemCount caps the visible rows at two while items keeps every dish.
     */
    private boolean isRestrictSize;

    public ProfileActiveDishesAdapter(@NonNull Context mContext, CartItemsChanged cartItemsChanged,
                                      String id, SwipeListener listener, boolean isRestrictSize) {
        this.mContext = mContext;
        this.navigator = new Navigator(mContext);
        // preferences and addressOperations are declared near the end of the class but must be set
        // here, because add and onBindViewHolder use preferences.
        this.preferences = new Preferences(mContext);
        this.dateUtil = new DateUtil();
        this.cartItemsChanged = cartItemsChanged;
        addressOperations = new UserAddressOperations(mContext);
        this.isRestrictSize = isRestrictSize;
    }

    /**
     * Only the last accepted row is compared with the incoming dish. Incoming A, A, B therefore
     * gives one A row with both sets of instances plus a B row, while A, B, A gives three rows. A
     * dish that add rejects never becomes the last row.
     */
    @Override
    public void addAll(Collection<? extends Dish> items) {

        for (Dish it : items) {
            if (getItemCount() == 0) {
                add(it);
            } else {
                Dish last = getItem(this.items.size() - 1);
                if (last != null && it.getDishId().equals(last.getDishId())) {
                    List<DishInstanceData> lastInstances = last.getInstances(), newInstances = it.getInstances();
                    boolean instanceExists;
                    // Instance ids are matched by linear search. For each id not yet in the last
                    // row, the list that getAssortedInstanceList returns for it is appended to the
                    // last row's instances.
                    for (int i = 0; i < newInstances.size(); i++) {
                        instanceExists = false;
                        String instanceId = newInstances.get(i).getId();
                        for (int j = 0; j < lastInstances.size(); j++) {
                            if (instanceId.equals(lastInstances.get(j).getId())) {
                                instanceExists = true;
                                break;
                            }
                        }
                        if (!instanceExists) {
                            last.getInstances().addAll(it.getAssortedInstanceList(new DateUtil(), newInstances.get(i)));
                        }
                    }
                    // The merged row is only refreshed when it is on screen. With 3 items and the
                    // restricted count of 2, index 2 < 2 is false, so no notify is sent.
                    if (this.items.size() - 1 < getItemCount()) {
                        notifyItemChanged(this.items.size() - 1);
                    }
                } else {
                    add(it);
                }
            }
        }
    }

    /**
     * Only the first permission in the array is checked. If it is missing on Android M or later,
     * the whole array is requested with requestCode and false is returned. If the request throws,
     * for example when the context is not an Activity, the exception is swallowed and true is
     * returned.
     */
    public boolean checkPermission(String[] permissionArray, int requestCode) {
        boolean granted = true;
        try {
            // Request the permissions if the first one has not been granted yet.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(mContext,
                    permissionArray[0]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) mContext, permissionArray, requestCode);
                granted = false;
            }
        } catch (Exception e) {
        }
        return granted;
    }

    @Override
    public int getItemCount() {
        if (isRestrictSize) {
            // For example, 5 items give 2, 1 item gives 1 and an empty list gives 0.
            return (!items.isEmpty()) ? items.size() > 2 ? 2 : items.size() : 0;
        } else {
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Dish dish = getItem(position);
        // Cart state has to be loaded into the dish first, because the quantity and selected
        // instance read below come from it.
        dish.setDishInstancesFromCart(dateUtil, mContext, preferences);
        DishHolder dishHolder = (DishHolder) holder;
        dishHolder.dishName.setText(dish.getName());

        // Only the exact value "non-vegetarian" gets the non-veg icon; null and any other value
        // get the veg icon.
        if (dish.getDishType() != null && dish.getDishType().equals("non-vegetarian")) {
            dishHolder.dishName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.non_veg_icon, 0, 0, 0);
        } else {
            // veg
            dishHolder.dishName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veg_icon_image, 0, 0, 0);
        }
        dishHolder.dishInfo.setText(dish.getDishContent());

        if (dish.getBookmarksCount().equals("1")) {
            dishHolder.bookMarkCountTV.setText(dish.getBookmarksCount());
        } else {
            dishHolder.bookMarkCountTV.setText(dish.getBookmarksCount());
        }

        dishHolder.dishLevelIndicator.setVisibility(View.VISIBLE);

        // Only SILVER, GOLD and BRONZE show a badge; null or any other level hides the indicator.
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
        dishHolder.bookMarkCountTV.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelOffset(R.dimen
                .size_8));
        dishHolder.priceBeforeDiscount.setText(dish.getCostAfterApplyingDelivery().toString());
        dishHolder.priceBeforeDiscount.setVisibility(View.VISIBLE);

        // With "both", both icons show; "pick_up" and "home_delivery" each show one; null or any
        // other value hides both.
        String[] pickUpArray = {"both", "pick_up"};
        String[] homeDeliveryArray = {"both", "home_delivery"};
        if (Arrays.asList(pickUpArray).contains(dish.getAddressOption()))
            dishHolder.pickUpIcon.setVisibility(View.VISIBLE);
        else
            dishHolder.pickUpIcon.setVisibility(View.GONE);

        if (Arrays.asList(homeDeliveryArray).contains(dish.getAddressOption()))
            dishHolder.homeDeliveyIcon.setVisibility(View.VISIBLE);
        else
            dishHolder.homeDeliveyIcon.setVisibility(View.GONE);


        // Only ORDER dishes show a delivery time. A selected instance shows its own end time.
        // Otherwise, with several instances, the text spans from the first instance's end time to
        // the last one's.
        if (dish.getObjectType() != null && dish.getObjectType().equals("ORDER")) {
            dishHolder.deliveryTimeLayout.setVisibility(View.VISIBLE);
            if (dish.getSelectedDishInstance() != null) {
                dishHolder.deliveryTimeTV.setText(dateUtil.getDeliveryTimeString(mContext, dish
                        .getSelectedDishInstance().getPreparationEndTime(), true));
            } else if (dish.getInstances().size() > 1) {
                DishInstanceData instance1 = dish.getInstances().get(0);
                DishInstanceData instance2 = dish.getInstances().get(dish.getInstances().size() - 1);
                dishHolder.deliveryTimeTV.setText(dateUtil.getDeliveryTimeString(mContext, instance1
                        .getPreparationEndTime(), true) + " - " + dateUtil.getDeliveryTimeString(mContext,
                        instance2.getPreparationEndTime(), true));
            }
            // The dropdown arrow appears only when there is more than one instance to choose from.
            if (dish.getInstances() != null && dish.getInstances().size() > 1) {
                dishHolder.deliveryTimeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                        .selectable_triangle_down, 0);
            } else {
                dishHolder.deliveryTimeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            dishHolder.deliveryTimeLayout.setVisibility(View.GONE);
        }
        // A quantity above zero shows the stepper with the count; zero or less shows the add
        // button.
        if (dish.getQuantity() > 0) {
            dishHolder.addToCartButton.setVisibility(View.GONE);
            dishHolder.quantityLayout.setVisibility(View.VISIBLE);
            dishHolder.quantityTextView.setText(dish.getQuantity() + "");
        } else {
            dishHolder.addToCartButton.setVisibility(View.VISIBLE);
            dishHolder.quantityLayout.setVisibility(View.GONE);
        }

        // When the dish has no image, the placeholder is set directly instead of starting a load.
        if (dish.getImage() != null) {
            FoodyBuddyApplication.getInstance().loadImage(dishHolder.dishImageView, dish.getImage(),
                    R.drawable.placeholder_dish_thumb);
        } else {
            dishHolder.dishImageView.setImageResource(R.drawable.placeholder_dish_thumb);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_active_dishes,
                parent, false);
        // Every holder shares the single clickListener, which resolves the dish from the position
        // it is given.
        return new DishHolder(itemView, clickListener, null);
    }

    /**
     * Instances and address are set up before the check, so a dish whose setup leaves no
     * instances, or null instances, is dropped without notice.
     */
    @Override
    public void add(Dish bucket) {
        bucket.setUpDishInstances(dateUtil);
        bucket.setAddressFromCartOrDefault(mContext, preferences.getUserID());
        if (bucket.getInstances() != null && bucket.getInstances().size() > 0) {
            super.add(bucket);
        }
    }

    /**
     * An index out of range returns null instead of throwing, and cardClicked relies on that.
     */
    @Override
    public Dish getItem(int position) {
        if (position < items.size() && position >= 0) {
            return items.get(position);
        } else {
            return null;
        }
    }

    private DishClicks clickListener = new DishClicks() {

        @Override
        public void cardClicked(int position) {
            if (getItem(position) != null) {
                navigator.goDishDetailsScreen(position, getItem(position));
            }
        }

        @Override
        public void onChefLayoutClicked(int position) {
            Dish item = getItem(position);
            navigator.goToChefProfileScreen(item.getBuddyId());
        }

        @Override
        public void onBookMarkDish(int position) {
        }


        @Override
        public void onAddToCartClick(int position) {
            // The row is rebound after the cart call so that the button or stepper shows the new
            // quantity.
            getItem(position).addToCartClicked(mContext, cartItemsChanged, position, null);
            notifyItemChanged(position);
        }

        @Override
        public void onDeliveryTimeClicked(int position) {
            // This runs the same add-to-cart flow as the add button but does not rebind the row
            // itself.
            getItem(position).addToCartClicked(mContext, cartItemsChanged, position, null);
        }

        @Override
        public void onIncrementClick(int position) {
            // Both stepper callbacks change the cart through the dish and then rebind the row so
            // the count matches.
            getItem(position).increaseQuantityInCart(mContext, cartItemsChanged);
            notifyItemChanged(position);
        }

        @Override
        public void onDecrementClcicked(int position) {
            getItem(position).decreaseQuantityInCart(mContext, cartItemsChanged);
            notifyItemChanged(position);
        }
    };

    private UserAddressOperations addressOperations;
    private Preferences preferences;

    public interface SwipeListener {
        void swipe();
    }

}
