/*
 * Shows a seller's signature dishes and lets the seller hide or unhide each dish. Binding dims the
 * image and shows an unhide or activate-requests card depending on isRequestsEnabled and the
 * dish's hidden flag. A hide or unhide tap stores the row in mSelectedPosition and opens a
 * DiscardImageDialog; approval sends the dish id through ChangeMenuHideStatusMapper, and its
 * success callback writes the new status back, redraws the row, clears the selection and asks a
 * ProfileFragmentUpdated host to reload. add drops non-REQUEST dishes that end with no instances,
 * and addAll folds an entry whose dish id matches the last row into that row's instance list.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.viewholders.DishClicks;
import com.dortarel.chefbuddy.adapters.viewholders.DishHolder;
import com.dortarel.chefbuddy.adapters.viewholders.RequestClicks;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.operations.UserAddressOperations;
import com.dortarel.chefbuddy.newmappers.ChangeMenuHideStatusMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.ui.dialogs.DiscardImageDialog;
import com.dortarel.chefbuddy.ui.fragments.ProfileFragmentUpdated;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SignatureDishesSellerProfileAdapter extends RecyclerArrayAdapter<Dish, RecyclerView.ViewHolder> {

    private Context mContext;
    private Navigator navigator;
    private Preferences preferences;
    private DateUtil dateUtil;
    private CartItemsChanged cartItemsChanged;
    private UserAddressOperations addressOperations;
    /**
     * When false, every card is dimmed and shows the activate-requests prompt whatever its hidden
     * flag, and unHideClick navigates instead of opening the dialog.
     */
    private boolean isRequestsEnabled = false;
    /**
     * Row awaiting a hide or unhide decision, or -1 for none; set by requestClicks, cleared by
     * onCancel or after a successful status change.
     */
    private int mSelectedPosition = -1;
    /**
     * Host fragment, used as the origin for manage-apartments navigation and, when it is a
     * ProfileFragmentUpdated, reloaded after a status change.
     */
    private Fragment fragment;

    public interface SwipeListener {
        void swipe();
    }

    public SignatureDishesSellerProfileAdapter(@NonNull Context context, boolean isRequestsEnabled, Fragment fragment) {
        mContext = context;
        navigator = new Navigator(context);
        preferences = new Preferences(context);
        dateUtil = new DateUtil();
        addressOperations = new UserAddressOperations(context);
        this.isRequestsEnabled = isRequestsEnabled;
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Dish item = getItem(position);
        // Runs on every bind, before any field is read, so the reads below see whatever this call
        // sets on the Dish.
        item.setDishInstancesFromCart(dateUtil, mContext, preferences);
        if (item.getDishType() != null && item.getDishType().equals("non-vegetarian")) {
            ((DishHolder) holder).vegIcon.setImageResource(R.drawable.non_veg_icon);
        } else {
            ((DishHolder) holder).vegIcon.setImageResource(R.drawable.veg_icon_image);
        }
        DishHolder myHolder = (DishHolder) holder;
        myHolder.dishName.setText(FoodyBuddyApplication.getInstance().capitalize(item.getName()));
        myHolder.dishInfo.setText(item.getDishContent());
        if (item.getBookmarksCount().equals("1")) {
            myHolder.bookMarkCountTV.setText(item.getBookmarksCount());
        } else {
            myHolder.bookMarkCountTV.setText(item.getBookmarksCount());
        }
        myHolder.priceBeforeDiscount.setText(item.getCostAfterApplyingDelivery().toString());
        myHolder.priceBeforeDiscount.setVisibility(View.VISIBLE);
        if (item.getImage() != null) {
            FoodyBuddyApplication.getInstance().loadImage(myHolder.dishImageView, item.getImage(),
                    R.drawable.signature_dish_bg);
        } else {
            myHolder.dishImageView.setImageResource(R.drawable.signature_dish_bg);
        }
        // Three states: requests on and dish hidden gives 0.27 alpha with the unhide text;
        // requests on and dish shown gives full alpha with the overlay gone; requests off gives
        // 0.27 alpha with the activate-requests text. Alpha and visibility are set in every branch
        // because holders are recycled.
        if (isRequestsEnabled) {
            if (item.getIsHidden()) {
                myHolder.dishImageView.setAlpha(0.27f);
                myHolder.unhideRequestDishCardLayout.setVisibility(View.VISIBLE);
                myHolder.unhideSignatureDishTextView.setText(mContext.getString(R.string.unhide));
                myHolder.unhideSignatureDishhintTextView.setText(mContext.getString(R.string.profile_signature_dish_hidden_hint));
            } else {
                myHolder.dishImageView.setAlpha(1f);
                myHolder.unhideRequestDishCardLayout.setVisibility(View.GONE);
            }
        } else {
            myHolder.dishImageView.setAlpha(0.27f);
            myHolder.unhideRequestDishCardLayout.setVisibility(View.VISIBLE);
            myHolder.unhideSignatureDishTextView.setText(mContext.getString(R.string.activate_requests));
            myHolder.unhideSignatureDishhintTextView.setText(mContext.getString(R.string.profile_signature_dish_reqs_disabled_hint));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_signature_dish_seller, parent, false);
        // Seller cards get both listeners; requestClicks handles the hide and unhide overlay.
        return new DishHolder(v, clickListener, requestClicks);
    }

    private DishClicks clickListener = new DishClicks() {
        @Override
        public void cardClicked(int position) {
            if (getItem(position) != null) {
                navigator.goDishDetailsScreen(position, getItem(position));
            }
        }

        @Override
        public void onAddToCartClick(int position) {
            getItem(position).addToCartClicked(mContext, cartItemsChanged, position, null);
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
        public void onIncrementClick(int position) {
            getItem(position).increaseQuantityInCart(mContext, cartItemsChanged);
            notifyItemChanged(position);
        }

        @Override
        public void onDeliveryTimeClicked(int position) {
            getItem(position).addToCartClicked(mContext, cartItemsChanged, position, null);
        }

        @Override
        public void onChefLayoutClicked(int position) {
            Dish item = getItem(position);
            String chefId = item.getBuddyId();
            navigator.goToChefProfileScreen(chefId);
        }
    };

    private RequestClicks requestClicks = new RequestClicks() {
        @Override
        public void hideClick(int position) {
            // hideClick opens the dialog with the flags (true, false), while unHideClick uses
            // (false, true); both lead to the same dialogOptionsListener.
            mSelectedPosition = position;
            DiscardImageDialog dialog = new DiscardImageDialog(mContext, dialogOptionsListener, true, false);
            dialog.show();
        }

        @Override
        public void unHideClick(int position) {
            // The dialog opens only when requests are on and the dish is hidden; in every other
            // case, such as requests being off, the manage-apartments screen opens from the host
            // fragment.
            if (isRequestsEnabled && getItem(position).getIsHidden()) {
                mSelectedPosition = position;
                DiscardImageDialog dialog = new DiscardImageDialog(mContext, dialogOptionsListener, false, true);
                dialog.show();
            } else {
                new Navigator(mContext).goToManageApartments(fragment);
            }
        }
    };

    private DiscardImageDialog.DialogOptionsListener dialogOptionsListener = new DiscardImageDialog.DialogOptionsListener() {
        @Override
        public void onApprove(String message) {
            // Builds a one-element MenuDish list holding only the selected dish id and passes the
            // dialog's message along. mSelectedPosition stays set until onSuccess, which needs it
            // to find the row.
            if (mSelectedPosition != -1) {
                ArrayList<MenuDish> menuDishes = new ArrayList<>();
                MenuDish menuDish = new MenuDish();
                menuDish.setId(getItem(mSelectedPosition).getDishId());
                menuDishes.add(menuDish);
                new ChangeMenuHideStatusMapper(mContext)
                        .changeStatus(listener, menuDishes, message);
            }
        }

        @Override
        public void onCancel() {
            // Clearing the selection means a later onSuccess, which checks for -1, updates
            // nothing.
            mSelectedPosition = -1;
        }
    };

    private ChangeMenuHideStatusMapper.StatusChangeListener listener = new ChangeMenuHideStatusMapper.StatusChangeListener() {
        @Override
        public void onSuccess(String hideStatus) {
            // The returned hideStatus string goes straight onto the dish, and the row is redrawn
            // before the selection is cleared, since notifyItemChanged reads mSelectedPosition.
            if (mSelectedPosition != -1) {
                Dish dish = getItem(mSelectedPosition);
                dish.setIsHidden(hideStatus);
                notifyItemChanged(mSelectedPosition);
                mSelectedPosition = -1;
                if (fragment instanceof ProfileFragmentUpdated) {
                    ((ProfileFragmentUpdated) fragment).reLoadProfile();
                }
            }
        }
    };

    @Override
    public Dish getItem(int position) {
        // Out-of-range positions, including -1, return null instead of throwing.
        if (position < items.size() && position >= 0) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public void addAll(Collection<? extends Dish> collection) {
        // Each entry is compared only with the current last row, so duplicates merge only when
        // they arrive next to each other. Example: ids A, A, B give two rows (A with the second
        // A's new instances, then B), while A, B, A give three rows.
        for (Dish dish : collection) {
            if (getItemCount() == 0) {
                add(dish);
            } else {
                Dish previousDish = getItem(getItemCount() - 1);
                if (previousDish != null) {
                    if (dish.getDishId().equals(previousDish.getDishId())) {
                        List<DishInstanceData> instances = previousDish.getInstances();
                        List<DishInstanceData> newInstances = dish.getInstances();
                        // Each incoming instance is matched by id against the existing list; only
                        // ids not yet present are expanded through getAssortedInstanceList and
                        // appended, so a repeated id adds nothing.
                        for (int i = 0; i < newInstances.size(); i++) {
                            String id = newInstances.get(i).getId();
                            boolean isInstanceExists = false;
                            for (int j = 0; j < instances.size(); j++) {
                                if (id.equals(instances.get(j).getId())) {
                                    isInstanceExists = true;
                                    break;
                                }
                            }
                            if (!isInstanceExists) {
                                previousDish.getInstances()
                                        .addAll(dish.getAssortedInstanceList(new DateUtil(), newInstances.get(i)));
                            }
                        }
                        // The last row changed in place, so it is redrawn rather than inserted.
                        notifyItemChanged(getItemCount() - 1);
                    } else {
                        add(dish);
                    }
                } else {
                    add(dish);
                }
            }
        }
    }

    @Override
    public void add(Dish item) {
        // REQUEST dishes are added unchanged. Any other dish first builds its instances and
        // address, and if that leaves the instance list null or empty it is dropped without
        // notice.
        if (item.getObjectType() != null && item.getObjectType().equals("REQUEST")) {
            super.add(item);
        } else {
            item.setUpDishInstances(dateUtil);
            item.setAddressFromCartOrDefault(mContext, preferences.getUserID());
            if (item.getInstances() != null && item.getInstances().size() > 0) {
                super.add(item);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the buyer adapter, there is no size cap.
        return items.size();
    }

    /**
     * Same rule as the buyer adapter: only the first permission is checked, a missing one triggers
     * a request for the whole array and returns false, exceptions give false, and API levels below
     * 23 give true.
     */
    public boolean checkPermission(String[] permissions, int request_code) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int result = ContextCompat.checkSelfPermission(mContext, permissions[0]);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) mContext, permissions, request_code);
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Exception ignored) {
            return false;
        }
        return true;
    }
}
