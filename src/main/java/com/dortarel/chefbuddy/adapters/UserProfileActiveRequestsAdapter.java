/*
 * Binds Dish records into request cards and turns each card's clicks into cart changes,
 * delivery-time picks, hide or unhide requests and a move to the dish detail screen. A click
 * handler stores the row in mSelectedPosition before it opens a dialog, a date picker or a network
 * mapper. The callback that follows (dialogOptionsListener, listener, detailsListener or
 * dateListeer) reads that shared index, acts on that item and usually resets it to -1. Since a
 * single index is shared, a new click replaces the position an earlier pending callback would use.
 * In restricted mode the list shows at most two rows.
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
import com.dortarel.chefbuddy.adapters.viewholders.RequestClicks;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.BuddyDishDetailsResponse;
import com.dortarel.chefbuddy.newmappers.BuddyDishDetailsMapper;
import com.dortarel.chefbuddy.newmappers.ChangeMenuHideStatusMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.ui.dialogs.DiscardImageDialog;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class UserProfileActiveRequestsAdapter extends RecyclerArrayAdapter<Dish,RecyclerView.ViewHolder> {
    private Context mContext;
    private Navigator navigator;
    private Preferences preferences;
    private DateUtil dateUtil;
    private CartItemsChanged cartItemsChanged;
    /**
     * When true, getItemCount reports at most two rows no matter how many items are held.
     */
    private boolean isRestrictSize;
    private Fragment fragment;
    /**
     * Row whose dialog, picker or network call is pending; -1 means none, and every callback
     * checks for -1 before it calls getItem.
     */
    private int mSelectedPosition = -1;
    private OnDishStatusChanged onDishStatusChanged;

    public UserProfileActiveRequestsAdapter(@NonNull Context context,
                                            CartItemsChanged cartItemsChanged, String type,
                                            boolean isRestrictSize, Fragment fragment,
                                            OnDishStatusChanged onDishStatusChanged) {
        mContext = context;
        // Navigator, Preferences and DateUtil are built once from the given context; preferences
        // and dateUtil are passed to each Dish on every bind.
        navigator = new Navigator(context);
        preferences = new Preferences(context);
        dateUtil = new DateUtil();
        this.cartItemsChanged = cartItemsChanged;
        this.isRestrictSize = isRestrictSize;
        this.fragment = fragment;
        this.onDishStatusChanged = onDishStatusChanged;
    }

    @Override
    public void addAll(Collection<? extends Dish> items) {
        super.addAll(items);
    }

    /**
     * Checks only the first entry of permissionsNeeded, and only on API 23 or later. If it is not
     * granted, the whole array is requested through mContext cast to Activity and the method
     * returns false, so the caller must wait for the permission result. Any exception thrown here,
     * such as from an empty array or a context that is not an Activity, is caught and the method
     * ends with true.
     */
    public boolean checkPermission(String[] permissionsNeeded, int permissionRequestCode) {
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(mContext, permissionsNeeded[0]) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(((Activity) mContext),
                            permissionsNeeded,
                            permissionRequestCode);
                    return false;
                }
            }
        }catch (Exception e){

        }
        return true;
    }

    @Override
    public int getItemCount() {
        // Restricted mode returns min(size, 2), for example 5 items give 2, 1 item gives 1 and an
        // empty list gives 0; otherwise the full size is returned.
        if(isRestrictSize){
            if(!items.isEmpty()){
                if(items.size() > 0){
                    if(items.size() > 2){
                        return 2;
                    } else {
                        return items.size();
                    }
                } else {
                    return 0;
                }
            }else{
                return 0;
            }
        }else{
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Dish item = getItem(position);
        // Runs on every bind, before any field is read for display, using the adapter's date
        // utility and preferences.
        item.setDishInstancesFromCart(dateUtil,mContext,preferences);
        // The cast holds because onCreateViewHolder returns only DishHolder.
        DishHolder dishHolder = (DishHolder) holder;
        dishHolder.dishName.setText(item.getName());

        // set the veg/non veg icon
        if(item.getDishType() != null && item.getDishType().equals("non-vegetarian")){
            dishHolder.dishName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.non_veg_icon,
                    0, 0, 0);
        } else {
            dishHolder.dishName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veg_icon_image,
                    0, 0, 0);
        }

        dishHolder.dishInfo.setText(item.getDishContent());

        if (item.getBookmarksCount().equals("1"))
            dishHolder.bookMarkCountTV.setText(item.getBookmarksCount());
        else
            dishHolder.bookMarkCountTV.setText(item.getBookmarksCount());

        dishHolder.bookMarkCountTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bookmark_grey,
                0, 0, 0);
        dishHolder.bookMarkCountTV.setCompoundDrawablePadding(mContext.getResources().
                getDimensionPixelOffset(R.dimen.size_8));

        // Made visible first because a recycled holder may still be GONE from an earlier dish that
        // had no level.
        dishHolder.dishLevelIndicator.setVisibility(View.VISIBLE);

        // Only the exact uppercase values SILVER, GOLD and BRONZE pick a badge; null or any other
        // value hides the indicator.
        if (item.getDishLevel() != null && item.getDishLevel().equals("SILVER"))
            dishHolder.dishLevelIndicator.setImageResource(R.drawable.silver_badge);
        else if (item.getDishLevel() != null && item.getDishLevel().equals("GOLD"))
            dishHolder.dishLevelIndicator.setImageResource(R.drawable.gold_badge);
        else if (item.getDishLevel() != null && item.getDishLevel().equals("BRONZE"))
            dishHolder.dishLevelIndicator.setImageResource(R.drawable.bronze_badge);
        else
            dishHolder.dishLevelIndicator.setVisibility(View.GONE);

        dishHolder.priceBeforeDiscount.setText(item.getCostAfterApplyingDelivery().toString());
        dishHolder.priceBeforeDiscount.setVisibility(View.VISIBLE);

        // "both" is in both arrays, so such a dish shows both icons, while a null or unknown
        // option shows neither.
        String[] pickUpOptions = {"both","pick_up"};
        String[] homeDeliveryOptions = {"both","home_delivery"};

        if(Arrays.asList(pickUpOptions).contains(item.getAddressOption())){
            dishHolder.pickUpIcon.setVisibility(View.VISIBLE);
        }else{
            dishHolder.pickUpIcon.setVisibility(View.GONE);
        }
        if(Arrays.asList(homeDeliveryOptions).contains(item.getAddressOption())){
            dishHolder.homeDeliveyIcon.setVisibility(View.VISIBLE);
        }else{
            dishHolder.homeDeliveyIcon.setVisibility(View.GONE);
        }
        // A null thumbnail sets the placeholder directly; otherwise the application loader fetches
        // the image with the same placeholder.
        if(item.getImageThumb() !=null){
            FoodyBuddyApplication.getInstance().loadImage
                    (dishHolder.dishImageView,item.getImageThumb(),R.drawable.placeholder_dish_thumb);
        }else{
            dishHolder.dishImageView.setImageResource(R.drawable.placeholder_dish_thumb);
        }

        // A hidden dish is drawn at 31% opacity and shows the unhide layout instead of the hide
        // layout. Both branches set all three views, so a recycled holder keeps nothing from its
        // last dish.
        if(item.getIsHidden()){
            dishHolder.requestDishCardLayout.setAlpha((float) 0.31);
            dishHolder.unhideRequestDishCardLayout.setVisibility(View.VISIBLE);
            dishHolder.hideRequestLayout.setVisibility(View.GONE);
        } else {
            dishHolder.requestDishCardLayout.setAlpha(1);
            dishHolder.unhideRequestDishCardLayout.setVisibility(View.GONE);
            dishHolder.hideRequestLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user_active_requests, parent, false);
        // The holder gets the clickListener and requestClicks fields, which field initializers
        // have already set when the adapter was built.
        return new DishHolder(view, clickListener, requestClicks);
    }

    /**
     * Writes the returned hidden value into the stored row, redraws that row, clears the position
     * and then tells the owner through onDishStatusChanged.
     */
    private ChangeMenuHideStatusMapper.StatusChangeListener listener =
            new ChangeMenuHideStatusMapper.StatusChangeListener() {
        @Override
        public void onSuccess(String isHidden) {
            if(mSelectedPosition != -1){
                getItem(mSelectedPosition).setIsHidden(isHidden);
                notifyItemChanged(mSelectedPosition);
                mSelectedPosition = -1;
                if(onDishStatusChanged != null){
                    onDishStatusChanged.dishStatusChanged();
                }
            }
        }
    };

    /**
     * Cancel clears the stored position. Approve sends ChangeMenuHideStatusMapper a one-element
     * MenuDish list that carries only the selected dish id, plus the reason. The position stays
     * set until listener.onSuccess clears it.
     */
    private DiscardImageDialog.DialogOptionsListener dialogOptionsListener =
            new DiscardImageDialog.DialogOptionsListener() {
        @Override
        public void onCancel() {
            mSelectedPosition = -1;
        }

        @Override
        public void onApprove(String reason) {
            if(mSelectedPosition != -1){
                ArrayList<MenuDish> menuDishes = new ArrayList<>();
                MenuDish menuDish = new MenuDish();
                menuDish.setId(getItem(mSelectedPosition).getDishId());
                menuDishes.add(menuDish);
                new ChangeMenuHideStatusMapper(mContext).changeStatus(
                        listener,
                        menuDishes, reason
                );
            }
        }
    };

    /**
     * Hide and unhide both store the row and open the same dialog; they differ only in the third
     * constructor argument, true for hide and false for unhide.
     */
    private RequestClicks requestClicks = new RequestClicks() {
        @Override
        public void hideClick(int position) {
            mSelectedPosition = position;
            new DiscardImageDialog(
                    mContext,
                    dialogOptionsListener, true, false
            ).show();
        }

        @Override
        public void unHideClick(int position) {
            mSelectedPosition = position;
            new DiscardImageDialog(
                    mContext,
                    dialogOptionsListener, false, false
            ).show();
        }

    };

    /**
     * On success it opens the multi-apartment detail screen only when the response has dishes and
     * the device is online; when offline it shows a no-internet toast. The position is cleared on
     * every success path.
     */
    private BuddyDishDetailsMapper.BuddyDishDetailsListener detailsListener =
            new BuddyDishDetailsMapper.BuddyDishDetailsListener() {
        @Override
        public void onError() {

        }

        @Override
        public void onSuccess(BuddyDishDetailsResponse dishResponse) {
            if(mSelectedPosition != -1){
                if(dishResponse.getData().getDishes() != null){
                    if(FoodyBuddyApplication.isConnectedToInterNet()){
                        // The dish id and its MenuDish both come from the stored row.
                        new Navigator(mContext).gotoBuddyDishDetailsMultiApartmentActivity(
                                getItem(mSelectedPosition).getDishId(),
                                fragment,
                                getItem(mSelectedPosition).getMenuDish(getItem(mSelectedPosition))
                        );
                    } else {
                        Toast.makeText(
                                FoodyBuddyApplication.getCurrentActivityContext(),
                                FoodyBuddyApplication.getCurrentActivityContext()
                                        .getString(R.string.no_internet),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                }
            }
            mSelectedPosition = -1;
        }
    };

    /**
     * Card clicks do not navigate directly: cardClicked stores the row and fetches active
     * apartments, and detailsListener navigates when the reply arrives.
     */
    private DishClicks clickListener = new DishClicks() {
        @Override
        public void cardClicked(int position) {
            mSelectedPosition = position;
            new BuddyDishDetailsMapper(mContext).fetchActiveApartments(
                    detailsListener,
                    getItem(position).getDishId()
            );
        }

        @Override
        public void onIncrementClick(int position) {
            // Increment and decrement change the cart through the Dish, with cartItemsChanged
            // passed in, then redraw only that row.
            getItem(position).increaseQuantityInCart(mContext,cartItemsChanged);
            notifyItemChanged(position);
        }

        @Override
        public void onDecrementClcicked(int position) {
            getItem(position).decreaseQuantityInCart(mContext,cartItemsChanged);
            notifyItemChanged(position);
        }

        @Override
        public void onDeliveryTimeClicked(int position) {
            // The picker is opened with false, so when the time comes back dateListeer only
            // records it and does not add to the cart.
            mSelectedPosition = position;
            getItem(position).pickTimeForDelivery(mContext,dateListeer,false);
        }

        @Override
        public void onAddToCartClick(int position) {
            mSelectedPosition = position;
            // Gets the position and dateListeer, so the Dish may ask for a delivery time before it
            // adds itself; the row is redrawn right away in either case.
            getItem(position).addToCartClicked(mContext,cartItemsChanged,position,dateListeer);
            notifyItemChanged(position);
        }

        @Override
        public void onChefLayoutClicked(int position) {
            navigator.goToChefProfileScreen(getItem(position).getBuddyId());
        }

        @Override
        public void onBookMarkDish(int position) {

        }

    };

    /**
     * Writes the chosen time into the stored row and, if asked, adds that dish to the cart, then
     * redraws the row; it does not reset the stored position.
     */
    private Dish.DateListener dateListeer = new Dish.DateListener() {
        @Override
        public void onDeliverySelected(String deliveryTime, boolean shouldNavigateUserToCart) {
            if(mSelectedPosition != -1){
                getItem(mSelectedPosition).setSelectedDeliveryTime(deliveryTime);
                if(shouldNavigateUserToCart){
                    getItem(mSelectedPosition).addToCart(mContext,cartItemsChanged);
                }
                notifyItemChanged(mSelectedPosition);
            }
        }
    };

    /**
     * Finds the row by dish id, not by the position argument, and replaces the first match; with
     * no match the list is unchanged, and the whole list is redrawn either way.
     */
    public void updateItem(Dish dish, int position){
        for (int i = 0; i < items.size(); i++){
            if(items.get(i).getDishId().equals(dish.getDishId())){
                items.set(i,dish);
                break;
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Lets the owner react after a hide or unhide change succeeds on the server.
     */
    public interface OnDishStatusChanged{
        void dishStatusChanged();
    }
}
