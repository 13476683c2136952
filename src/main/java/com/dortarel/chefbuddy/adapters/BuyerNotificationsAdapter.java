/*
 * Shows a user's notifications in a list that mixes notification rows with date header rows, and
 * turns a tap on a notification into navigation. Binding picks one of three looks per notification
 * from which fields its data carries. A tap either opens the seller's profile directly, or asks
 * DishDetailsFromIdMapper for dish details by id. That reply comes back through the shared
 * listener into onDishDetailsMultipleDaysSuccess, which checks the stored apartment or hub and the
 * user id before opening the multi-day dish details screen.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.mappers.DishDetailsFromIdMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.DishListData;
import com.dortarel.chefbuddy.retrofit.responses.DishListResponse;
import com.dortarel.chefbuddy.retrofit.responses.UserNotifications;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.HashMap;

/**
 * The inherited items list holds both kinds of row, so every method decides what a position is by
 * testing the item's class rather than by index.
 */
public class BuyerNotificationsAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder to pick the
     * row layout.
     */
    final public static int NOTIFICATIONS_ITEM = 0;
    final public static int HEADER_ITEM = 1;

    private Context mContext;
    private Preferences preferences;

    /**
     * Both callbacks go to the same handler, which sorts out the outcome by whether the response
     * carries any dishes, so a failed lookup with no dishes ends in a toast of its message.
     */
    private DishDetailsFromIdMapper.OnGetDishDetailsMultipleDaysListener getDishDetailsMultipleDaysListener = new DishDetailsFromIdMapper.OnGetDishDetailsMultipleDaysListener() {
        @Override
        public void onFailure(DishListResponse dishListResponse) {
            onDishDetailsMultipleDaysSuccess(dishListResponse);
        }

        @Override
        public void onSuccess(DishListResponse dishListResponse) {
            onDishDetailsMultipleDaysSuccess(dishListResponse);
        }
    };


    public BuyerNotificationsAdapter(Context context) {
        super();
        this.mContext = context;
        this.preferences = new Preferences(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a UserNotifications counts as a header, and its bound text is the
        // item's string form, so a String such as "Today" appears unchanged.
        if(getItem(position) instanceof UserNotifications) {
            return NOTIFICATIONS_ITEM;
        }
        return HEADER_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == HEADER_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.buyer_notifications_header_view, parent, false);
            return new HeaderHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buyer_notifications, parent, false);
            return new NotificationsViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers are matched through getItemViewType, so anything that is not a notification is
        // cast to HeaderHolder and shown via string concatenation.
        if(getItem(position) instanceof UserNotifications) {
            onBindNotification(((NotificationsViewHolder) holder), position);
        } else if(getItemViewType(position) == HEADER_ITEM) {
            ((HeaderHolder) holder).date.setText("" + items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Sets message and time text, then picks the image and badge from the notification data:
     * seller-linked, dish-share, or neither.
     */
    private void onBindNotification (NotificationsViewHolder notificationsViewHolder, int position) {
        Object object = getItem(position);
        if (object != null) {
            if(object instanceof UserNotifications) {
                UserNotifications userNotifications = (UserNotifications) object;
                notificationsViewHolder.notificationsMessage.setText(userNotifications.getNotification_text());
                notificationsViewHolder.notificationTime.setText(userNotifications.getTime_keyword());
                // A notification whose data has both an id and a seller id is treated as
                // seller-linked: load its image with the general placeholder and show only the
                // seller badge.
                if (userNotifications.getData() != null && userNotifications.getData().getPkId() != null && userNotifications.getData().getPkSellerId() != null) {
                    FoodyBuddyApplication.getInstance().loadImage(notificationsViewHolder.chefImage, userNotifications.getImage_url(), R.drawable.place_holder);
                    notificationsViewHolder.pkNotif.setVisibility(View.VISIBLE);
                    notificationsViewHolder.dishShareNotif.setVisibility(View.GONE);
                } else if(userNotifications.getData() != null && userNotifications.getData().getDate() != null && userNotifications.getData().getDish_id() != null) {
                    // Otherwise, a date plus a dish id marks a shared dish, which uses the dish
                    // placeholder and shows only the dish-share badge.
                    FoodyBuddyApplication.getInstance().loadImage(notificationsViewHolder.chefImage, userNotifications.getImage_url(), R.drawable.notif_dish_placeholder);
                    notificationsViewHolder.pkNotif.setVisibility(View.GONE);
                    notificationsViewHolder.dishShareNotif.setVisibility(View.VISIBLE);
                } else {
                    // With neither set, any pending Glide load on this recycled ImageView is
                    // cancelled first, so an earlier row's image cannot arrive after the default
                    // profile image is set.
                    Glide.clear(notificationsViewHolder.chefImage);
                    notificationsViewHolder.chefImage.setImageResource(R.drawable.buyer_profile_ph);
                    notificationsViewHolder.pkNotif.setVisibility(View.GONE);
                    notificationsViewHolder.dishShareNotif.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Runs only when a dish lookup returns at least one dish; otherwise it toasts the response
     * message. It then uses only the first dish.
     */
    private void onDishDetailsMultipleDaysSuccess(DishListResponse dishListResponse) {
        DishListData dishListData = dishListResponse.getData();
        if (dishListData!= null && dishListData.getDishes() != null && dishListData.getDishes().size() > 0) {
            int apartmentId = 0;
            int hubId = 0;
            String userId;
            // The apartment's hub id and the standalone hub id are both read; a missing object or
            // a zero id leaves the value at 0.
            if(preferences.getApartmentData() != null && preferences.getApartmentData().getHubId() != 0){
                apartmentId = preferences.getApartmentData().getHubId();
            }
            if(preferences.getHubData() != null && preferences.getHubData().getHubId() != 0){
                hubId = preferences.getHubData().getHubId();
            }
            // When neither an apartment nor a hub id is non-zero, the method returns silently,
            // with no toast and no navigation.
            if(apartmentId != 0 || hubId != 0) {
                if(preferences.getUserID() != null) {
                    userId = preferences.getUserID();
                } else {
                    // A missing user id becomes "0", so the own-dish check below compares against
                    // "0" rather than null.
                    userId = "0";
                }
                Dish dish = dishListResponse.getData().getDishes().get(0);
                Integer.parseInt(dish.getHubId().trim());
                // Blocks ordering one's own dish: if the stored user id is "42" and the dish's
                // buddy id is "42", only a toast is shown.
                if(userId.equals(dish.getBuddyId())){
                    Toast.makeText(mContext, "You cannot order your own dish!..", Toast.LENGTH_LONG).show();
                    return;
                }
                // Every branch opens the multi-day details screen with -1. The only branch that
                // also logs and toasts is a dish with servings left (remaining servings other than
                // the string "0") and no instances.
                if (dish.getRemainingServings().equals("0")) {
                    if (dish.getInstances() != null && dish.getInstances().size() > 0) {
                        new Navigator(mContext).gotoDishDetailsMultipleDays(-1, dishListResponse);
                    } else {
                        new Navigator(mContext).gotoDishDetailsMultipleDays(-1, dishListResponse);
                    }
                } else {
                    if (dish.getInstances() != null && dish.getInstances().size() > 0) {
                        new Navigator(mContext).gotoDishDetailsMultipleDays(-1, dishListResponse);
                    } else {
                        // The analytics payload records dish, user and hub ids and tags the source
                        // as EXTERNAL_LINK before the "Dish Expired" event is sent.
                        HashMap<String, String> hashMap = new HashMap<>();
                        if (dish != null) {
                            hashMap.put("Dish_Id", dish.getDishId());
                            hashMap.put("User id", userId);
                            hashMap.put("User name", preferences.getUserName());
                            hashMap.put("Dish_Name", dish.getName());
                            hashMap.put("Dish_Hub_Id", dish.getHubId());
                            hashMap.put("Source", "EXTERNAL_LINK");
                        }
                        Analytics.logEvent("Dish Expired", hashMap);
                        new Navigator(mContext).gotoDishDetailsMultipleDays(-1, dishListResponse);
                        FoodyBuddyApplication.showToast(mContext, mContext.getString(R.string.dish_is_expired));
                    }
                }
            }
        } else {
            // No dishes in the data, or no data at all, ends here, and the response's message
            // becomes the toast text.
            Toast.makeText(mContext, dishListResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder{

        public TextView date;

        public HeaderHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.header_notifications_date);
        }

    }

    public class NotificationsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView notificationsMessage;
        public RelativeLayout buyerNotificaitionsLayout;
        public TextView notificationTime;
        public ImageView chefImage;
        public ImageView dishShareNotif;
        public ImageView pkNotif;


        public NotificationsViewHolder(View view) {
            super(view);
            notificationsMessage = (TextView) view.findViewById(R.id.notificationText);
            buyerNotificaitionsLayout = (RelativeLayout) view.findViewById(R.id.buyerNotificaitionsLayout);
            notificationTime = (TextView) view.findViewById(R.id.notificationTime);
            chefImage = (ImageView) view.findViewById(R.id.profileImageView);
            dishShareNotif = (ImageView) view.findViewById(R.id.dishShareNotif);
            pkNotif = (ImageView) view.findViewById(R.id.pkNotif);
            chefImage.setOnClickListener(this);
            buyerNotificaitionsLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Tapping the image and tapping the whole row are handled the same way; the item is
            // looked up fresh by adapter position so a shifted list still resolves the right
            // notification.
            if(view == chefImage || view == buyerNotificaitionsLayout) {
                if(getItem(getAdapterPosition()) instanceof UserNotifications) {
                    UserNotifications userNotifications = (UserNotifications) getItem(getAdapterPosition());
                    // The seller check comes first, so a notification carrying both a non-zero
                    // seller id and a dish id opens the chef profile and never fetches the dish.
                    if (userNotifications != null && userNotifications.getData() != null && userNotifications.getData().getPkSellerId() != null && userNotifications.getData().getPkSellerId() != 0) {
                        new Navigator(mContext).goToChefProfileScreen("" + userNotifications.getData().getPkSellerId());
                    } else if (userNotifications != null && userNotifications.getData() != null && userNotifications.getData().getDish_id() != null) {
                        // Starts an asynchronous dish fetch with the hub id, access token and date
                        // from the notification; the result is handled later by the shared
                        // listener field.
                        new DishDetailsFromIdMapper(mContext).getDishDetailsMultipleDays(userNotifications.getData().getDish_id(),
                                userNotifications.getData().getHub_id(), getDishDetailsMultipleDaysListener, preferences.getAccessToken(), userNotifications.getData().getDate());
                    }
                }
            }

        }
    }

}
