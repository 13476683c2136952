/*
 * Feeds a RecyclerView with dish cards. When isRestrictSize is set, it shows at most five dishes
 * plus a trailing "View All" card that opens the full list. Incoming dishes pass through
 * add/addAll: "REQUEST" dishes are kept as they are, other dishes get their instances and address
 * prepared and are dropped if none remain, and consecutive entries with the same dish id are
 * merged into one row. Row clicks change cart quantity, open detail or chef screens, or start a
 * bookmark request. The clicked position is stored so the later date-picker and bookmark callbacks
 * know which row to update and redraw.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.viewholders.DishClicks;
import com.dortarel.chefbuddy.adapters.viewholders.DishHolder;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.operations.UserAddressOperations;
import com.dortarel.chefbuddy.newmappers.BookmarksMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.retrofit.responses.BookmarkResponse;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Dishes live in the inherited items list. Row count and view type are derived from items.size()
 * and isRestrictSize, never stored.
 */
public class SignatureDishesAdapter extends RecyclerArrayAdapter<Dish, RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_DISH = 0;
    /**
     * Used only for position 5, and only when the list is restricted and holds more than five
     * dishes.
     */
    private static final int VIEW_TYPE_ALL_DISHES = 1;
    /**
     * Set once in the constructor. When true, getItemCount caps the rows at six.
     */
    private boolean isRestrictSize;

    public interface SwipeListener {
        void swipe();
    }

    private Navigator navigator;

    private Preferences preferences;

    private DateUtil dateUtil;

    private CartItemsChanged cartItemsChanged;

    private UserAddressOperations addressOperations;

    /**
     * Holds the row of the last add-to-cart, delivery-time or bookmark click, with -1 meaning
     * none. The date listener updates whichever row this holds when it runs, not the row it was
     * started from.
     */
    private int mSelectedPosition = -1;

    /**
     * Holds the row of the last bookmark click, with -1 meaning none. The bookmark callback updates
     * this row.
     */
    private int mBookmarkPosition = -1;

    private Context mContext;



   /**
    * Passed to Dish.addToCartClicked by both the add-to-cart and the delivery-time clicks, so the
    * Dish can report the chosen delivery date back to the adapter.
    */
   private Dish.DateListener dateListeer = new Dish.DateListener() {
        @Override
        public void onDeliverySelected(String deliveryDate, boolean dateChanged) {

            // -1 means no row was clicked yet. getItem(-1) returns null, so the guard keeps the
            // setter from being called on null.
            if (mSelectedPosition != -1) {

                getItem(mSelectedPosition).setSelectedDeliveryTime(deliveryDate);

                // When dateChanged is false, the delivery time is still stored, but the cart is
                // not touched.
                if (dateChanged) {
                    getItem(mSelectedPosition).addToCart(mContext, cartItemsChanged);

                }

                // The redraw makes onBindViewHolder pick up the new delivery time or quantity for
                // that row.
                notifyItemChanged(mSelectedPosition);
            }

        }
    };

    /**
     * Only the success callback is handled. onBookmarkSuccess reads mBookmarkPosition when the
     * response arrives, not when the request was sent.
     */
    private BookmarksMapper.BookmarkListener bookmarksListener = new BookmarksMapper.BookmarkListener() {
        @Override
        public void onSuccess(BookmarkResponse response) {
            onBookmarkSuccess(response);
        }
    };


    /**
     * One shared instance is given to every DishHolder, so each callback relies on the position
     * argument to find its dish.
     */
    private DishClicks clickListener = new DishClicks() {
        @Override
        public void onAddToCartClick(int position) {
            // Stored before addToCartClicked because that call receives dateListeer, which reads
            // mSelectedPosition to find the row to update.
            mSelectedPosition = position;
            getItem(position).addToCartClicked(mContext, cartItemsChanged, position, dateListeer);
            // If the quantity became positive, the rebind swaps the add button for the quantity
            // controls.
            notifyItemChanged(position);

        }

        @Override
        public void onBookMarkDish(int position) {

            mSelectedPosition = position;
            mBookmarkPosition = position;
            // A dish whose buddy id equals the stored user id is not sent to the server. The user
            // sees a toast instead.
            if (!getItem(position).getBuddyId().equals(preferences.getUserID())) {

                // A new mapper is built for each click. Its result comes back through
                // bookmarksListener.
                BookmarksMapper mapper = new BookmarksMapper(mContext);
                mapper.bookmarkDish(bookmarksListener, preferences.getAccessToken(), getItem(position).getDishId(),
                        getItem(position).getBookmarkToSendToServer());
            } else {
                FoodyBuddyApplication.showToast(mContext, mContext.getString(R.string.you_can_not_bookmark_your_own_dish));
            }

        }

        @Override
        public void cardClicked(int position) {

            // getItem returns null for an out-of-range position, so such a click logs nothing and
            // does not navigate.
            if(getItem(position)!=null) {

                HashMap<String, String> params = new HashMap<>();
                params.put("User id", preferences.getUserId());
                params.put("Dish_Id", getItem(position).getDishId());
                Analytics.logEvent("Signature Dish Clicked", params);

                // Both the position and the Dish are handed to the detail screen.
                navigator.goDishDetailsScreen(position, getItem(position));
            }
        }

        @Override
        public void onChefLayoutClicked(int position) {
            Dish dish = getItem(position);
            navigator.goToChefProfileScreen(dish.getBuddyId());
        }

        @Override
        public void onDeliveryTimeClicked(int position) {

            // Same flow as the add-to-cart click, but with no redraw here. The row is redrawn only
            // when dateListeer fires.
            mSelectedPosition = position;
            getItem(position).addToCartClicked(mContext, cartItemsChanged, position, dateListeer);

        }

        @Override
        public void onIncrementClick(int position) {

            // The cart change goes through the Dish. The rebind then shows the new count, or the
            // add/request controls once the quantity drops to 0.
            getItem(position).increaseQuantityInCart(mContext, cartItemsChanged);
            notifyItemChanged(position);
        }

        @Override
        public void onDecrementClcicked(int position) {

            getItem(position).decreaseQuantityInCart(mContext, cartItemsChanged);

            notifyItemChanged(position);
        }

    };

    /**
     * Receives the whole items list, not only the five dishes shown in the restricted view.
     */
    private ViewAllClicks viewAllClicks = new ViewAllClicks() {
        @Override
        public void onViewAllClicked() {

            Analytics.logEvent("Signature All Dishes Clicked");
            navigator.goToAllSignatureDishes(items);
        }
    };

    private HashMap<String, ArrayList<Dish>> assortedSignatureDishes = new HashMap<>();

    /**
     * The context serves navigation, preferences, strings and colours, and in checkPermission it
     * is cast to an Activity.
     */
    public SignatureDishesAdapter(@NonNull Context context, CartItemsChanged cartItemsChanged,
                                  String filterCountry, SwipeListener swipeListener, boolean isRestrictSize) {
        this.mContext = context;
        navigator = new Navigator(context);
        preferences = new Preferences(context);

        dateUtil = new DateUtil();
        this.cartItemsChanged = cartItemsChanged;
        addressOperations = new UserAddressOperations(context);
        this.isRestrictSize = isRestrictSize;
    }

    /**
     * Stores the given map reference itself, replacing the previous map.
     */
    public void addAssortedSignatureDishes(HashMap<String, ArrayList<Dish>> assortedDishes) {

        assortedSignatureDishes = assortedDishes;
    }

    @Override
    public int getItemCount() {

        // Examples: with isRestrictSize and 8 dishes, 6 rows; with 3 dishes, 3 rows; unrestricted
        // with 8 dishes, 8 rows.
        if (!isRestrictSize) {

            return items.size();
        } else {

            // Five dishes plus the "View All" card
            if (items.size() > 5) {
                return 6;
            } else {
                return items.size();

            }
        }


    }


    /**
     * Example: restricted with 8 dishes, positions 0–4 are dish rows and position 5 is the View
     * All card. With exactly 5 dishes there is no View All card.
     */
    @Override
    public int getItemViewType(int position) {

        if (isRestrictSize) {
            if (items.size() > 5) {
                if (position == 5) {

                    return VIEW_TYPE_ALL_DISHES;
                } else {
                    return VIEW_TYPE_DISH;
                }
            } else {
                return VIEW_TYPE_DISH;
            }
        } else {
            return VIEW_TYPE_DISH;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, set in onCreateViewHolder, chooses the branch. Anything other than a
        // DishHolder is treated as the View All card.
        if (holder instanceof DishHolder) {
            Dish dish = getItem(position);

            // Refreshed from the cart on every bind, before quantity, selected instance or address
            // option are read below.
            dish.setDishInstancesFromCart(dateUtil, mContext, preferences);
            ((DishHolder) holder).dishName.setText(dish.getName());

            // Only the exact string "non-vegetarian" gets the non-veg icon. A null or any other
            // type shows the veg icon.
            if (dish.getDishType() != null && dish.getDishType().equals("non-vegetarian")) {

                ((DishHolder) holder).dishTypeImageView.setImageResource(R.drawable.non_veg_icon);
            } else {
                ((DishHolder) holder).dishTypeImageView.setImageResource(R.drawable.veg_icon_image);
            }

            if (dish.getBookmarksCount().equals("1")) {

                ((DishHolder) holder).bookMarkCountTV.setText(dish.getBookmarksCount());
            } else {
                ((DishHolder) holder).bookMarkCountTV.setText(dish.getBookmarksCount());
            }


            ((DishHolder) holder).dishLevelIndicator.setVisibility(View.VISIBLE);

            // The indicator is first made visible because a recycled view may have been hidden. A
            // null or unknown level then hides it again.
            if (dish.getDishLevel() != null && dish.getDishLevel().equals("SILVER")) {
                ((DishHolder) holder).dishLevelIndicator.setImageResource(R.drawable.silver_badge);
            } else if (dish.getDishLevel() != null && dish.getDishLevel().equals("GOLD")) {
                ((DishHolder) holder).dishLevelIndicator.setImageResource(R.drawable.gold_badge);
            } else if (dish.getDishLevel() != null && dish.getDishLevel().equals("BRONZE")) {
                ((DishHolder) holder).dishLevelIndicator.setImageResource(R.drawable.bronze_badge);
            } else {
                ((DishHolder) holder).dishLevelIndicator.setVisibility(View.GONE);
            }

            // Only the string "1" counts as bookmarked. A null or any other value shows the
            // unselected icon.
            if (dish.getIsBookmarked() != null && dish.getIsBookmarked().equals("1")) {

                ((DishHolder) holder).isBookMarkedImageView.setImageResource(R.drawable.bookmark_selected_signature_dish);
            } else {
                ((DishHolder) holder).isBookMarkedImageView.setImageResource(R.drawable.bookmark_not_selected_signature_dish);
            }

            ((DishHolder) holder).bookMarkCountTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bookmark_grey, 0,
                    0, 0);
            ((DishHolder) holder).bookMarkCountTV.setCompoundDrawablePadding(mContext.getResources()
                    .getDimensionPixelOffset(R.dimen.size_8));
            ((DishHolder) holder).priceBeforeDiscount.setText(dish.getCostAfterApplyingDelivery().toString());
            ((DishHolder) holder).priceBeforeDiscount.setVisibility(View.VISIBLE);
            // Example: "both" shows both icons, "pick_up" only the pick-up icon, "home_delivery"
            // only the delivery icon. A null or any other option hides both.
            String[] pickUpArray = {"both", "pick_up"};
            String[] deliveryArray = {"both", "home_delivery"};
            if (Arrays.asList(pickUpArray).contains(dish.getAddressOption())) {
                ((DishHolder) holder).pickUpIcon.setVisibility(View.VISIBLE);
            } else {
                ((DishHolder) holder).pickUpIcon.setVisibility(View.GONE);
            }

            if (Arrays.asList(deliveryArray).contains(dish.getAddressOption())) {
                ((DishHolder) holder).homeDeliveyIcon.setVisibility(View.VISIBLE);
            } else {
                ((DishHolder) holder).homeDeliveyIcon.setVisibility(View.GONE);
            }

            ((DishHolder) holder).chefNameTV.setText(mContext.getString(R.string.chef) + " " + FoodyBuddyApplication.getInstance().capitalize(dish.getBuddyName()) + "'s");
            // The chef image is loaded here without a null check and again below with one.
            FoodyBuddyApplication.getInstance().loadImage(((DishHolder) holder).chefImage, dish.getBuddyProfile(),
                    R.drawable.place_holder);
            // Time text cases: an ORDER dish with a selected instance shows "DELIVERY AT" or "PICK
            // UP AT", and a null address option falls back to delivery. An ORDER dish with no
            // selection shows the availability of its instances. Other dishes show "REQUESTED FOR"
            // when a time was picked, otherwise "AVAILABLE ON REQUEST".
            if (dish.getObjectType() != null && dish.getObjectType().equals("ORDER")) {
                if (dish.getSelectedDishInstance() != null) {
                    if (dish.getSelectedAddressOption() != null) {
                        if (dish.getSelectedAddressOption().equals("home_delivery")) {
                            ((DishHolder) holder).deliveryTimeTV.setTextColor(ContextCompat.getColor(mContext, R.color
                                    .home_delivery_text_color));
                            ((DishHolder) holder).deliveryTimeTV.setText("DELIVERY AT " + dateUtil
                                    .getDeliveryTimeString(mContext, dish.getSelectedDishInstance().getPreparationEndTime(), true));

                        } else {
                            ((DishHolder) holder).deliveryTimeTV.setTextColor(ContextCompat.getColor(mContext, R.color
                                    .pick_up_text_color));
                            ((DishHolder) holder).deliveryTimeTV.setText("PICK UP AT " + dateUtil
                                    .getDeliveryTimeString(mContext, dish.getSelectedDishInstance().getPreparationEndTime(), true));


                        }
                    } else {
                        ((DishHolder) holder).deliveryTimeTV.setTextColor(ContextCompat.getColor(mContext, R.color
                                .home_delivery_text_color));
                        ((DishHolder) holder).deliveryTimeTV.setText("DELIVERY AT " + dateUtil
                                .getDeliveryTimeString(mContext, dish.getSelectedDishInstance().getPreparationEndTime(), true));

                    }
                } else {

                    // The range text uses the preparation end times of the first and last entries
                    // of the instance list, e.g. "AVAILABLE TODAY, first - last". With one
                    // instance only that single time is shown.
                    if (dish.getInstances().size() > 1) {

                        DishInstanceData startOfDay = dish.getInstances().get(0);
                        DishInstanceData endOfDay = dish.getInstances().get(dish.getInstances().size() - 1);

                        ((DishHolder) holder).deliveryTimeTV.setText("AVAILABLE TODAY, " + dateUtil
                                .getDeliveryTimeString(mContext, startOfDay.getPreparationEndTime(), true)
                                + " - " + dateUtil.getDeliveryTimeString(mContext, endOfDay.getPreparationEndTime(), true));
                        ((DishHolder) holder).deliveryTimeTV.setTextColor(ContextCompat.getColor(mContext, R.color.home_delivery_text_color));
                    } else if (dish.getInstances().size() == 1) {

                        ((DishHolder) holder).deliveryTimeTV.setText("AVAILABLE TODAY, " + dateUtil
                                .getDeliveryTimeString(mContext, dish.getInstances().get(0).getPreparationEndTime(), true));
                        ((DishHolder) holder).deliveryTimeTV.setTextColor(ContextCompat.getColor(mContext, R.color.home_delivery_text_color));
                    }
                }
            } else if (dish.getSelectedDeliveryTime() != null) {

                ((DishHolder) holder).deliveryTimeTV.setTextColor(ContextCompat.getColor(mContext, R.color
                        .primary));
                ((DishHolder) holder).deliveryTimeTV.setText("REQUESTED FOR " + dateUtil
                        .getRequestedDeliveryTimeString(mContext, dish.getSelectedDeliveryTime()));


            } else {
                ((DishHolder) holder).deliveryTimeTV.setText("AVAILABLE ON REQUEST");
                ((DishHolder) holder).deliveryTimeTV.
                        setTextColor(ContextCompat.getColor(mContext, R.color.profile_milestones_grey));
            }


            // A positive quantity shows the quantity stepper. Otherwise an ORDER dish shows
            // add-to-cart and any other dish shows the request layout.
            if (dish.getQuantity() > 0) {

                ((DishHolder) holder).addToCartButton.setVisibility(View.GONE);
                ((DishHolder) holder).requestLayout.setVisibility(View.GONE);
                ((DishHolder) holder).quantityLayout.setVisibility(View.VISIBLE);
                ((DishHolder) holder).quantityTextView.setText(dish.getQuantity() + "");

            } else {

                if (dish.getObjectType() != null && dish.getObjectType().equals("ORDER")) {

                    ((DishHolder) holder).addToCartButton.setVisibility(View.VISIBLE);
                    ((DishHolder) holder).requestLayout.setVisibility(View.GONE);

                } else {
                    ((DishHolder) holder).addToCartButton.setVisibility(View.GONE);
                    ((DishHolder) holder).requestLayout.setVisibility(View.VISIBLE);
                }

                ((DishHolder) holder).quantityLayout.setVisibility(View.GONE);

            }

            // A null image falls back to the signature dish background.
            if (dish.getImage() != null) {
                FoodyBuddyApplication.getInstance().loadImage(((DishHolder) holder).dishImageView, dish.getImage(),
                        R.drawable.signature_dish_bg);
            } else {
                ((DishHolder) holder).dishImageView.setImageResource(R.drawable.signature_dish_bg);
            }

            // A null profile shows the placeholder directly instead of calling loadImage.
            if (dish.getBuddyProfile() != null) {
                FoodyBuddyApplication.getInstance().loadImage(((DishHolder) holder).chefImage, dish.getBuddyProfile(),
                        R.drawable.place_holder);
            } else {
                ((DishHolder) holder).chefImage.setImageResource(R.drawable.place_holder);
            }

        } else {

            ((SignatureDishesAdapter.ViewAllChefsHolder) holder).viewAllTextView.setText("View All " + items.size());
        }

    }

    /**
     * Dish rows share clickListener and get null as their third argument. The View All card gets
     * viewAllClicks and the context.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_DISH) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .list_item_signature_dish_foody_landing_page, parent, false);

            // All dish rows share the single clickListener instance.
            return new DishHolder(itemView, clickListener, null);
        } else {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .list_item_view_all_signature_dishes,
                    parent, false);

            return new SignatureDishesAdapter.ViewAllChefsHolder(itemView, viewAllClicks, mContext);
        }

    }

    /**
     * "REQUEST" dishes are added untouched. Every other dish, including a null object type, first
     * has its instances built via dateUtil and its address taken from the cart or the default for
     * the current user.
     */
    @Override
    public void add(Dish item) {

        if (item.getObjectType() != null && item.getObjectType().equals("REQUEST")) {

            super.add(item);
        } else {

            // Instances must be set up before the emptiness check below, which reads them.
            item.setUpDishInstances(dateUtil);

            item.setAddressFromCartOrDefault(mContext, preferences.getUserID());

            // Order dishes are only shown when they have available instances
            if (item.getInstances() != null && item.getInstances().size() > 0) {
                super.add(item);
            }
        }

    }

    /**
     * Each element is compared only with the current last item. Example: ids A, A, B give two rows
     * (the A's merged); ids A, B, A give three rows.
     */
    @Override
    public void addAll(Collection<? extends Dish> elements) {

        for (Dish item : elements) {
            // An empty list has nothing to merge with, so the dish goes through add and its
            // filtering.
            if (items.size() == 0) {
                add(item);
            } else {

                Dish lastDish = getItem(items.size() - 1);

                // Same dish as the last one: merge in the instances it doesn't have yet
                if (lastDish != null && item.getDishId().equals(lastDish.getDishId())) {

                    List<DishInstanceData> lastDishInstance = lastDish.getInstances();
                    List<DishInstanceData> newDishInstancesList = item.getInstances();
                    boolean hasInstance;

                    // Instance ids are matched by linear search, so each new instance is checked
                    // against every existing one.
                    for (int i = 0; i < newDishInstancesList.size(); i++) {

                        hasInstance = false;
                        DishInstanceData newDishInstance = newDishInstancesList.get(i);
                        String idOfNewInstance = newDishInstance.getId();

                        for (int j = 0; j < lastDishInstance.size(); j++) {
                            DishInstanceData dishInstanceData = lastDishInstance.get(j);
                            String instanceId = dishInstanceData.getId();

                            if (idOfNewInstance.equals(instanceId)) {
                                hasInstance = true;
                                break;
                            }
                        }

                        if (!hasInstance) {

                            // Adds what getAssortedInstanceList returns for the new instance, not
                            // the raw instance.
                            lastDish.getInstances().addAll(item.getAssortedInstanceList(new DateUtil(),
                                    newDishInstance));
                        }
                    }

                    // The merged row is redrawn in place, and no row is inserted.
                    notifyItemChanged(items.size() - 1);
                } else {
                    // A different dish goes through add, so it is prepared and filtered. A merged
                    // dish never passes through add's setup.
                    add(item);
                }

            }
        }
    }


    /**
     * Returns null for a negative position or one at or past items.size(), e.g. the -1 held by
     * mSelectedPosition before any click.
     */
    @Override
    public Dish getItem(int position) {
        return position < items.size()
                && position >= 0 ? items.get(position) : null;
    }


    /**
     * An unsuccessful response changes nothing. On success the local count is adjusted by one
     * instead of being re-read from the server.
     */
    private void onBookmarkSuccess(@NonNull BookmarkResponse response) {
        if (response.getSuccess()) {

            // The row is looked up through mBookmarkPosition, which holds the last bookmark click
            // at the time the response arrives.
            getItem(mBookmarkPosition).setIsBookmarked(response.getData().getIsBookmarked());

            Integer bookmarkCount;
            // Example: a count of "4" with the response isBookmarked "1" becomes "5", and with any
            // other value becomes "3". The stored count must parse as an integer.
            if (response.getData().getIsBookmarked().equals("1")) {
                bookmarkCount = Integer.parseInt(getItem(mBookmarkPosition).getBookmarksCount()) + 1;
            } else {

                bookmarkCount = Integer.parseInt(getItem(mBookmarkPosition).getBookmarksCount()) - 1;
            }

            getItem(mBookmarkPosition).setBookmarksCount(bookmarkCount.toString());

            // The redraw makes the bookmark icon and count text reflect the new state.
            notifyItemChanged(mBookmarkPosition);
        }
    }

    /**
     * Only permission[0] is checked, but the whole array is requested. Returning false means a
     * request was just issued, and the result reaches the Activity's permission callback, not this
     * method. mContext must be an Activity at that point. Before API 23, permissions are granted
     * at install time, so true is returned. Any exception yields false.
     */
    public boolean checkPermission(String[] permission, int code) {

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only the first permission in the array is checked against the granted state.
                if (ContextCompat.checkSelfPermission(mContext, permission[0]) != PackageManager.PERMISSION_GRANTED) {


                    ActivityCompat.requestPermissions((Activity) mContext, permission, code);
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * ViewHolder for the "View All" card at the end of the restricted list.
     */
    public static class ViewAllChefsHolder extends RecyclerView.ViewHolder {

        public TextView viewAllTextView;
        private CardView chefCardView;

        /**
         * Both views are looked up in the inflated card layout. The whole card view is made
         * clickable, not only the text.
         */
        public ViewAllChefsHolder(View itemView, final ViewAllClicks viewAllClicks, Context context) {
            super(itemView);

            viewAllTextView = (TextView) itemView.findViewById(R.id.view_all_chefs);
            chefCardView = (CardView) itemView.findViewById(R.id.carousel_card_view);
            chefCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // All View All handling stays with the adapter's listener. The holder only
                    // forwards the click.
                    viewAllClicks.onViewAllClicked();
                }
            });

        }
    }

    /**
     * Implemented by the adapter's viewAllClicks and handed to each ViewAllChefsHolder.
     */
    public interface ViewAllClicks {

        void onViewAllClicked();

    }


}
