/*
 * Drives a landing feed as one RecyclerView whose rows are FoodyLandingPageObject items, each
 * carrying a type code and a data object whose class depends on that type. getItemViewType reads
 * the type, onCreateViewHolder inflates a matching holder, and onBindViewHolder casts the data
 * object to fill the row, so an item's type and data object must agree or the cast fails. Each
 * carousel row (active sellers, signature dishes, kitchens, trending dishes) uses one nested
 * adapter built in the constructor and refilled on every bind. Dish taps return through
 * clickListener to change the cart and redraw rows, while invite, notify and request actions go to
 * the listeners passed to the constructor or open a share dialog built here.
 */
package com.dortarel.chefbuddy.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.viewholders.DishClicks;
import com.dortarel.chefbuddy.adapters.viewholders.DishHolder;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.operations.UserAddressOperations;
import com.dortarel.chefbuddy.mappers.UserProfileMapper;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveSeller;
import com.dortarel.chefbuddy.retrofit.pojo.BuyerPrivateKitchenData;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.responses.FoodyCarouselCellsData;
import com.dortarel.chefbuddy.utils.TrendingImagesCombinedData;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyLandingPageObject;
import com.dortarel.chefbuddy.retrofit.responses.FlipperResponse;
import com.dortarel.chefbuddy.retrofit.responses.GetActiveBuddiesCountResponse;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchen;
import com.dortarel.chefbuddy.ui.interfaces.FoodyCardsOnClickListner;
import com.dortarel.chefbuddy.ui.interfaces.FoodyNotifyBuddiesClickListener;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.FBFileUtil;
import com.dortarel.chefbuddy.utils.HorizontalRecyclerItemDecoration;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoodyLandingDishesAdapter extends RecyclerArrayAdapter<FoodyLandingPageObject, RecyclerView.ViewHolder> {

    /**
     * View type codes that each item's getType must return. onCreateViewHolder maps them to
     * holders, and any code without its own branch there, such as 0 for dishes or 5 for charity
     * dishes, falls through to a DishHolder.
     */
    private final int VIEW_TYPE_FOOTER = 1;
    private final int VIEW_TYPE_DISHES = 0;
    private final int VIEW_TYPE_NO_DISHES = 3;
    private final int VIEW_TYPE_ACTIVE_SELLERS = 2;
    private final int VIEW_TYPE_SIGNATURE_DISHES = 4;
    private final int VIEW_TYPE_CHARITY_DISHES = 5;
    private final int VIEW_TYPE_PRIVATE_KITCHENS = 6;
    private final int VIEW_TYPE_TRENDING_DISHES = 7;
    private final int VIEW_TYPE_FOODY_CARDS = 8;
    private final int VIEW_TYPE_DISHES_DATE = 9;
    private final int VIEW_TYPE_REQUEST_DISHES_CARD = 10;
    private final int VIEW_TYPE_EXPLORE_FB_CARD = 11;

    private UserAddressOperations addressOperations;
    private Context mContext;
    private DateUtil dateUtil;
    private Preferences preferences;
    private UserProfileMapper mGetUserProfileMapper;
    private Navigator navigator;
    private CartItemsChanged cartItemsChanged;
    private final SwipeListener eventsListener;
    /**
     * Day selector passed in by the creator. The code reads "1" as today and "0" as tomorrow; any
     * other value counts as other days in the add-to-cart analytics, and only "1" shows the
     * go-to-tomorrow link.
     */
    private String isToday;
    public FlipperResponse flipperResponse;
    private FoodyCardsOnClickListner foodyCardsOnClickListner;
    private FoodyNotifyBuddiesClickListener foodyNotifyBuddiesClickListener;
    private List<ActiveSeller> activeSellers;
    /**
     * One nested adapter per carousel kind, shared by every holder of that kind; each bind
     * attaches it to the holder's RecyclerView and then replaces its items.
     */
    private ActiveChefsListAdapter activeChefsListAdapter;
    private SignatureDishesAdapter signatureDishesAdapter;
    private PrivateKitchensAdapter kitchensAdapter;
    private TrendingDishesAdapter trendingDishesAdapter;
    private String apartmentName;
    private String shareUrl;
    /**
     * Cache keyed by string for signature dish lists, starting empty.
     */
    private HashMap<String, ArrayList<Dish>> assortedSignatureDishes = new HashMap<>();

    /**
     * Keeps the given list reference as is, without copying it; the seller carousel itself is
     * filled from the row's data object in bindActiveSellers.
     */
    public void addSellerList(List<ActiveSeller> activeSellers) {
        this.activeSellers = activeSellers;
    }

    public interface SwipeListener {
        void swipe();
    }

    /**
     * Builds the helpers and the nested carousel adapters once, so later binds only swap their
     * contents. The signature dish adapter gets the same cart callback and day value as this
     * adapter, so cart changes made inside that carousel reach the same listener.
     */
    public FoodyLandingDishesAdapter(@NonNull Context context, CartItemsChanged cartItemsChanged, String toDayTomorrow,
                                     SwipeListener eventsListener, FoodyCardsOnClickListner foodyCardsOnClickListner, FoodyNotifyBuddiesClickListener foodyNotifyBuddiesClickListener) {
        super();

        this.mContext = context;
        navigator = new Navigator(context);
        preferences = new Preferences(context);
        dateUtil = new DateUtil();
        this.cartItemsChanged = cartItemsChanged;
        addressOperations = new UserAddressOperations(mContext);
        this.eventsListener = eventsListener;
        this.isToday = toDayTomorrow;
        activeSellers = new ArrayList<>();
        activeChefsListAdapter = new ActiveChefsListAdapter(this.mContext, false);
        signatureDishesAdapter = new SignatureDishesAdapter(this.mContext, cartItemsChanged, toDayTomorrow, null, true);
        kitchensAdapter = new PrivateKitchensAdapter(this.mContext, false);
        trendingDishesAdapter = new TrendingDishesAdapter(this.mContext);

        this.foodyCardsOnClickListner = foodyCardsOnClickListner;
        this.foodyNotifyBuddiesClickListener=foodyNotifyBuddiesClickListener;
    }

    /**
     * Chooses a holder by view type alone; the data object is not read until binding. Both the
     * trending and the explore card types inflate the same explore layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;

        if (viewType == VIEW_TYPE_FOOTER) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_foody_landing_page, parent, false);
            holder = new FooterViewHolder(itemView, footerClick);
        }else if (viewType == VIEW_TYPE_NO_DISHES) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_foody_landing_no_dishes, parent, false);
            holder = new NoDishesHolder(itemView, inviteClick);
        } else if (viewType == VIEW_TYPE_ACTIVE_SELLERS) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.foody_landing_sellers_list, parent, false);
            holder = new ActiveSellerListHolder(itemView);
        } else if (viewType == VIEW_TYPE_SIGNATURE_DISHES) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_signature_dish_foody_landing, parent, false);
            holder = new SignatureDishesHolder(itemView);
        } else if (viewType == VIEW_TYPE_PRIVATE_KITCHENS) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_private_kitchens_foody_landing, parent, false);
            holder = new PrivateKitchensHolder(itemView);
        } else if (viewType == VIEW_TYPE_TRENDING_DISHES) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_fb_layout, parent, false);
            holder = new TrendingDishesHolder(itemView);
        } else if (viewType == VIEW_TYPE_FOODY_CARDS) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.foody_cards_today_tomorrow, parent, false);
            holder = new FoodyCardsHolder(itemView);
        }else if (viewType == VIEW_TYPE_REQUEST_DISHES_CARD) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.request_dishes_card_layout, parent, false);
            holder = new RequestCardHolder(itemView);
        }else if (viewType == VIEW_TYPE_DISHES_DATE) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_other_days_dish_list, parent, false);
            holder = new OtherDaysDishDateHolder(itemView);
        }else if (viewType == VIEW_TYPE_EXPLORE_FB_CARD) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_fb_layout, parent, false);
            holder = new ExploreFbHolder(itemView);
        }else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dish_ripple_back_grounds, parent, false);
            // Dish rows route their taps into clickListener, which reads the dish back from the
            // tapped position.
            holder = new DishHolder(itemView, clickListener, null);
        }
        return holder;
    }

    /**
     * Footer binding runs in its own if, apart from the else-if chain that follows. An
     * ExploreFbHolder is bound only when its data object is non-null; with null data no later
     * branch matches, so the row keeps whatever it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FooterViewHolder) {
            bindFooterHolder((FooterViewHolder) holder, position);
        }
        if (holder instanceof ExploreFbHolder && getItem(position).getDataObject()!=null){
            bindExploreFBHolder(position,(ExploreFbHolder) holder);
        }
        else if (holder instanceof NoDishesHolder) {
            bindNoDishsHolder((NoDishesHolder) holder, position);
        } else if (holder instanceof DishHolder) {
            // Dish rows with a null data object are left unbound rather than failing the cast's
            // later use.
            Dish dish = (Dish) getItem(position).getDataObject();
            if (dish != null)
                dish.bindDishToView((DishHolder) holder, mContext, 2, preferences, position, null, dateUtil);
        } else if (holder instanceof ActiveSellerListHolder) {
            bindActiveSellers(position, (ActiveSellerListHolder) holder);
        } else if (holder instanceof SignatureDishesHolder) {
            bindSignatureDishes(position, (SignatureDishesHolder) holder);
        } else if (holder instanceof PrivateKitchensHolder) {
            bindKitchens(position, (PrivateKitchensHolder) holder);
        } else if (holder instanceof TrendingDishesHolder) {
            bindTrendingDishes(position, (TrendingDishesHolder) holder);
        } else if(holder instanceof OtherDaysDishDateHolder){
            bindOtherDaysDishDate(position,(OtherDaysDishDateHolder)holder);
        } else if(holder instanceof FoodyCardsHolder){
            // The three card buttons get fresh listeners on every bind and forward straight to the
            // card listener given to the constructor, with no position passed.
            FoodyCardsHolder foodyCardsHolder = (FoodyCardsHolder) holder;
            foodyCardsHolder.inviteFoodies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    foodyCardsOnClickListner.inviteFoodyClicked();
                }
            });
            foodyCardsHolder.inviteBuddies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    foodyCardsOnClickListner.inviteBuddyClicked();
                }
            });
            foodyCardsHolder.requestDishes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    foodyCardsOnClickListner.requestDishesClicked();
                }
            });
        }
        else if(holder instanceof RequestCardHolder){
            ((RequestCardHolder) holder).knowMoreText.setOnClickListener(new View.OnClickListener() {
                // Opens the request dishes screen and then finishes the hosting activity, which
                // needs mContext to be an Activity or the cast throws.
                @Override
                public void onClick(View view) {
                    navigator.gotoRequestDishesFTUE();
                    ((Activity)mContext).finish();
                }
            });
        }
    }

    /**
     * The data object for a date row is the label string itself.
     */
    private void bindOtherDaysDishDate(int position, OtherDaysDishDateHolder holder) {
        holder.otherDaysDate.setText((String) getItem(position).getDataObject());
    }

    /**
     * Run from the go-to-tomorrow link; does nothing when no swipe listener was given.
     */
    private void onGotoTomorrowClicked(View view) {
        if (eventsListener != null)
            eventsListener.swipe();
    }

    /**
     * The footer text comes from a string resource and does not depend on the item at this
     * position.
     */
    public void bindFooterHolder(final FooterViewHolder holder, int position){
        holder.exploreRequest.setText(mContext.getString(R.string.view_all_request_dishes));
    }

    /**
     * Shows either a notify-chefs prompt or an invite-neighbours prompt, depending on the active
     * chef count in the response. Nothing is changed when the response or its data is null, so a
     * recycled holder keeps its previous state.
     */
    public void bindNoDishsHolder(final NoDishesHolder holder, int position) {
        GetActiveBuddiesCountResponse getActiveBuddiesCountResponse = (GetActiveBuddiesCountResponse) getItem(position).getDataObject();

        if (getActiveBuddiesCountResponse != null && getActiveBuddiesCountResponse.getData() != null) {

            // The notified flag picks which of the two buttons shows first; the count check below
            // may hide notify again.
            if(getActiveBuddiesCountResponse.getData()!=null && getActiveBuddiesCountResponse.getData().getIs_notified_buddies()) {
                holder.alreadyNotified.setVisibility(View.VISIBLE);
                holder.notifyBuddies.setVisibility(View.GONE);
            }else{
                holder.alreadyNotified.setVisibility(View.GONE);
                holder.notifyBuddies.setVisibility(View.VISIBLE);
            }
            // The count arrives as a string. For "5" the header goes back to the layout default
            // and the message reads "Notify all 5 Active Chefs ..."; "0" or a negative number goes
            // to the else branch, and null or non-numeric text makes parseInt throw, which the
            // catch turns into the same no-chefs view.
            try {
                if (Integer.parseInt(getActiveBuddiesCountResponse.getData().getTotal_active_buddies()) > 0) {
                    // Restores the header text saved when the holder was created, since a recycled
                    // holder may still carry the no-chefs header.
                    holder.notifyBuddiesHeader.setText(holder.defaultHeaderText);
                    holder.noChefsAroundMsg.setText("Notify all "+getActiveBuddiesCountResponse.getData().getTotal_active_buddies()+" Active Chefs in your neighbourhood about what kind of food you are looking for.");
                    holder.inviteBuddies.setVisibility(View.GONE);

                    if(getActiveBuddiesCountResponse.getData()!=null && !getActiveBuddiesCountResponse.getData().getIs_notified_buddies()) {
                        holder.notifyBuddies.setVisibility(View.VISIBLE);
                    }

                    // Only the today list offers a link to tomorrow's dishes; equalsIgnoreCase
                    // with a null check keeps a null day value from throwing here.
                    if (this.isToday != null && this.isToday.equalsIgnoreCase("1")) {
                        holder.gotoTomorrowLayout.setVisibility(View.VISIBLE);
                        holder.gotoTomorrow.setOnClickListener((view) -> onGotoTomorrowClicked(view));
                    } else {
                        holder.gotoTomorrowLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.notifyBuddiesHeader.setText("No Active Chefs Around!");
                    holder.noChefsAroundMsg.setText("Seems like there are no active chefs around. Invite your neighbours to start selling on Chef Buddy.");
                    holder.inviteBuddies.setVisibility(View.VISIBLE);
                    holder.gotoTomorrowLayout.setVisibility(View.GONE);
                    holder.notifyBuddies.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.notifyBuddiesHeader.setText("No Active Chefs Around!");
                holder.noChefsAroundMsg.setText("Seems like there are no active chefs around. Invite your neighbours to start selling on Chef Buddy.");
                holder.inviteBuddies.setVisibility(View.VISIBLE);
                holder.gotoTomorrowLayout.setVisibility(View.GONE);
                holder.notifyBuddies.setVisibility(View.GONE);
            }

            // Listeners are set after the visibility choice so they match the response bound now;
            // notify captures this response so the click reports the data that was on screen.
            holder.inviteBuddies.setOnClickListener((view)->onInviteBuddyClicked(view));
            holder.notifyBuddies.setOnClickListener((view)->onNotifyBuddiesClicked(getActiveBuddiesCountResponse,view));

        }
    }

    /**
     * Hands the response's data object to the notify listener given to the constructor.
     */
    private void onNotifyBuddiesClicked(GetActiveBuddiesCountResponse getActiveBuddiesCountResponse, View view) {
        foodyNotifyBuddiesClickListener.notifyBuddiesClicked(getActiveBuddiesCountResponse.getData());
    }

    /**
     * Attaches the shared seller adapter to this holder, then replaces its items with the row's
     * list; the data object must be a List of ActiveSeller.
     */
    private void bindActiveSellers(int position, final ActiveSellerListHolder holder) {

        holder.activeSellerRecyclerView.setAdapter(activeChefsListAdapter);

        List<ActiveSeller> sellerData = (List<ActiveSeller>) getItem(position).getDataObject();
        if (activeChefsListAdapter != null) {
            activeChefsListAdapter.clear();
            activeChefsListAdapter.addAll(sellerData);
        }
    }

    /**
     * On API 23 and later, checks only the first permission in the array; if it is not granted it
     * asks for all of them under the given request code and returns false, so the caller must wait
     * for the grant. Below API 23, or when anything throws (for example if mContext is not an
     * Activity), it returns true.
     */
    public  boolean checkPermission(String[] permission, int requestCode){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(mContext, permission[0])
                        != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions((Activity) mContext, permission,
                            requestCode);
                    return false;
                }
            }
        }catch (Exception e){ }
        return  true;
    }



    /**
     * Same refill pattern as the seller row; a data object of the wrong type is caught as a
     * ClassCastException and only logged, leaving the shared adapter's old items.
     */
    private void bindSignatureDishes(final int position, final SignatureDishesHolder holder) {
        holder.activeSellerRecyclerView.setAdapter(signatureDishesAdapter);
        try {
            // The data object is the list of signature dishes DishListFragment puts in.
            List<Dish> sellerData = (List<Dish>) getItem(position).getDataObject();
            if (signatureDishesAdapter != null) {
                signatureDishesAdapter.clear();
                signatureDishesAdapter.addAll(sellerData);
            }
        }catch (ClassCastException e){
            e.printStackTrace();
        }
    }

    /**
     * With null data nothing is changed. Title and description are set only when present, so a
     * null field leaves the holder's previous text in place.
     */
    private void bindKitchens(int position, final PrivateKitchensHolder holder) {
        BuyerPrivateKitchenData data = (BuyerPrivateKitchenData) getItem(position).getDataObject();

        if (data != null) {
            holder.kitchensRecyclerView.setAdapter(kitchensAdapter);

            if (data.getTitle() != null)
                holder.titleTextView.setText(data.getTitle());
            if (data.getDescription() != null)
                holder.descriptionTextView.setText(data.getDescription());

            try{
            if (!(data == null || data.getKitchens() == null)) {
                List<PrivateKitchen> sellerData = data.getKitchens();
                if (kitchensAdapter != null) {
                    // The total count is handed over before the items are replaced, so the adapter
                    // has it when the new list is added; it comes from the response and can differ
                    // from the list size.
                    kitchensAdapter.setTotalKitchensCount(data.getTotalCount());
                    kitchensAdapter.clear();
                    kitchensAdapter.addAll(sellerData);
                }
            }}catch (ClassCastException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The total passed on is the list's own size, set before the items are replaced.
     */
    private void bindTrendingDishes(int position, final TrendingDishesHolder holder) {

        holder.dishesRecyclerView.setAdapter(trendingDishesAdapter);

        {
            // The data object must be a non-null list of trending images here, because its size is
            // read before the adapter is refilled.
            List<TrendingImagesCombinedData> sellerData = (List<TrendingImagesCombinedData>) getItem(position).getDataObject();
            if (trendingDishesAdapter != null) {
                trendingDishesAdapter.setTotalDishesCount(sellerData.size());
                trendingDishesAdapter.clear();
                trendingDishesAdapter.addAll(sellerData);
            }
        }
    }

    /**
     * Builds a new horizontal layout manager and a new adapter on every bind. Because
     * onBindViewHolder calls this only with a non-null data object, the hide branch in practice
     * handles an empty list.
     */
    private void bindExploreFBHolder(int position, final ExploreFbHolder holder) {
        List<FoodyCarouselCellsData> info = (List<FoodyCarouselCellsData>) getItem(position).getDataObject();
        if (info!=null&&info.size()>0) {
            CustomLog.e("Sam >>>>>","Parent Layout visible");
            holder.parentLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager Manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            holder.exploreFbCards.setLayoutManager(Manager);
            FoodyHomeExploreFBAdapter myExplorePostAdapter = new FoodyHomeExploreFBAdapter(info, mContext);
            holder.exploreFbCards.setAdapter(myExplorePostAdapter);
        }else{
            CustomLog.e("Sam >>>>>","Parent Layout gone");
            holder.parentLayout.setVisibility(View.GONE);
        }


    }


    /**
     * Counts every item in the base adapter's list, including header, card and footer rows, not
     * only dishes.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Assumes the position is in range; getItem returns null outside it.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    private void onInviteBuddyClicked(View view) {
        if (foodyCardsOnClickListner != null) {
            foodyCardsOnClickListner.inviteBuddyClicked();
        }
    }

    /**
     * Inner class so each holder sits within this adapter; all binding for this row happens in
     * bindNoDishsHolder.
     */
    public class NoDishesHolder extends RecyclerView.ViewHolder {

        private TextView inviteBuddies,notifyBuddies,gotoTomorrow,noChefsAroundMsg,alreadyNotified,notifyBuddiesHeader;
        private CharSequence defaultHeaderText;
        private LinearLayout gotoTomorrowLayout;

        public NoDishesHolder(View itemView,InviteClick inviteClick) {
            super(itemView);

            notifyBuddiesHeader=(TextView)itemView.findViewById(R.id.notifyBuddiesHeader);
            // Read right after lookup, before any bind changes it, so it keeps the header text
            // from the layout.
            defaultHeaderText=notifyBuddiesHeader.getText();
            notifyBuddies=(TextView)itemView.findViewById(R.id.notifyBuddies);
            gotoTomorrow=(TextView)itemView.findViewById(R.id.gotoTomorrow);
            gotoTomorrowLayout=(LinearLayout)itemView.findViewById(R.id.gotoTomorrowLayout);
            inviteBuddies=(TextView) itemView.findViewById(R.id.inviteBuddies);
            alreadyNotified=(TextView)itemView.findViewById(R.id.alreadyNotified);
            noChefsAroundMsg=(TextView)itemView.findViewById(R.id.noChefsAroundMsg);
        }
    }

    /**
     * Inner (non-static) class so it can use the adapter's mContext to give its RecyclerView a
     * horizontal layout manager once, when the holder is created; binding only swaps the adapter.
     */
    public class ActiveSellerListHolder extends RecyclerView.ViewHolder {

        public RecyclerView activeSellerRecyclerView;
        public LinearLayoutManager linearLayoutManager;

        public ActiveSellerListHolder(View itemView) {
            super(itemView);

            activeSellerRecyclerView = (RecyclerView) itemView.findViewById(R.id.active_sellers_recyclerview);
            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            activeSellerRecyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Same setup as the seller holder, reusing the same view id for the signature dish carousel.
     */
    public class SignatureDishesHolder extends RecyclerView.ViewHolder {

        public RecyclerView activeSellerRecyclerView;
        public LinearLayoutManager linearLayoutManager;

        public SignatureDishesHolder(View itemView) {
            super(itemView);

            activeSellerRecyclerView = (RecyclerView) itemView.findViewById(R.id.active_sellers_recyclerview);
            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            activeSellerRecyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Holds the kitchens carousel with its heading texts; the horizontal layout manager is set
     * once here.
     */
    public class PrivateKitchensHolder extends RecyclerView.ViewHolder {

        public RecyclerView kitchensRecyclerView;
        public LinearLayoutManager linearLayoutManager;
        public TextView titleTextView;
        public TextView descriptionTextView;

        public PrivateKitchensHolder(View itemView) {
            super(itemView);

            kitchensRecyclerView = (RecyclerView) itemView.findViewById(R.id.kitchens_recyclerview);
            titleTextView = (TextView) itemView.findViewById(R.id.title);
            descriptionTextView = (TextView) itemView.findViewById(R.id.description);

            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            kitchensRecyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Adds the spacing decoration once in the constructor; adding it in a bind would stack another
     * decoration on each rebind.
     */
    public class TrendingDishesHolder extends RecyclerView.ViewHolder {

        private RecyclerView dishesRecyclerView;
        private TextView title;
        private TextView desc;
        private LinearLayoutManager linearLayoutManager;

        public TrendingDishesHolder(View itemView) {
            super(itemView);

            dishesRecyclerView = (RecyclerView) itemView.findViewById(R.id.trending_dishes_recyclerview);
            title=(TextView) itemView.findViewById(R.id.title);
            desc=(TextView) itemView.findViewById(R.id.description);
            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            dishesRecyclerView.setLayoutManager(linearLayoutManager);
            dishesRecyclerView.addItemDecoration(new HorizontalRecyclerItemDecoration(mContext, R.dimen.ef_spacing));
        }
    }

    /**
     * Holds the three action buttons; their click listeners are set in onBindViewHolder.
     */
    public class FoodyCardsHolder extends RecyclerView.ViewHolder {

        private TextView inviteFoodies,inviteBuddies, requestDishes;
        private LinearLayoutManager linearLayoutManager;

        public FoodyCardsHolder(View itemView) {
            super(itemView);

            requestDishes=(TextView) itemView.findViewById(R.id.request_dishes);
            inviteBuddies=(TextView) itemView.findViewById(R.id.invite_buddies);
            inviteFoodies=(TextView) itemView.findViewById(R.id.invite_foodies);
        }
    }

    /**
     * The card list gets its layout manager and adapter in bindExploreFBHolder, not here.
     */
    public class ExploreFbHolder extends RecyclerView.ViewHolder {

        private RecyclerView exploreFbCards;
        private LinearLayout parentLayout;

        public ExploreFbHolder(View itemView) {
            super(itemView);
            parentLayout=(LinearLayout)itemView.findViewById(R.id.parentLayout);
            exploreFbCards = (RecyclerView) itemView.findViewById(R.id.exploreFbCards);
        }
    }

    /**
     * Builds and shows a share dialog with two direct app targets and a system chooser. The window
     * is stretched to full width and wrapped in height by copying its current attributes and
     * overriding only those two sizes.
     */
    public void inviteShareDialog(){
        final Dialog dimDialog = new Dialog(mContext);
        dimDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        /*Inflate the layout to the Dialog*/
        dimDialog.setContentView(R.layout.dialog_share_app_in_your_apartment);
        /*Change parent layout background properties*/
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        Window window = dimDialog.getWindow();
        lpWindow.copyFrom(window.getAttributes());
        lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lpWindow);
        TextView whatsapp = (TextView) dimDialog.findViewById(R.id.whatsapp_textview);
        TextView otherOptions = (TextView) dimDialog.findViewById(R.id.other_sharing_option);
        TextView telegram = (TextView) dimDialog.findViewById(R.id.telegram_textview);

        // Apartment name and share URL go into fields only when preferences hold them; otherwise
        // the fields keep what they held before, which is what the share texts below use.
        if(preferences.getApartmentData()!=null) {
            apartmentName = preferences.getApartmentData().getHubName().toString();
            TextView apartmentNameTextView = (TextView) dimDialog.findViewById(R.id.invite_your_neighbours_textview);
            apartmentNameTextView.setText("Invite your neighbours to join the Chef Buddy community in " + apartmentName);
        }
        if(preferences.getShareUrl()!=null)
            shareUrl = preferences.getShareUrl();

        // Generates an image file from the splash drawable, then sends it with the invite text to
        // one messaging app chosen by package. The read grant flag lets the receiving app open the
        // image URI.
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Uri uri = Uri.parse(FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), BitmapFactory.decodeResource(mContext.getResources(), R.drawable.chefbuddy_splash), null, null));
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "You can now order and sell home cooked food within " + apartmentName + ".\n\nDownload the app to join the Chef Buddy community for " + apartmentName + "\n" + shareUrl);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    sendIntent.setType("image/jpeg");
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mContext.startActivity(sendIntent);
                }catch(ActivityNotFoundException activityNotFoundException){
                    Toast.makeText(mContext,"WhatsApp not installed",Toast.LENGTH_SHORT).show();
                }
                catch(Exception e){
                    Toast.makeText(mContext,"Some problem occured. Please try again later.",Toast.LENGTH_SHORT).show();
                }
                // Sits after the try/catch, so the dialog closes whether or not the share started.
                dimDialog.cancel();

            }
        });

        // Same flow as the first share button, aimed at a different app package with its own
        // not-installed message.
        telegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse(FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), BitmapFactory.decodeResource(mContext.getResources(), R.drawable.chefbuddy_splash), null, null));
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setPackage("org.telegram.messenger");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "You can now order and sell home cooked food within " + apartmentName + ".\n\nDownload the app to join the Chef Buddy community for " + apartmentName + "\n" + shareUrl);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    sendIntent.setType("image/jpeg");
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mContext.startActivity(sendIntent);
                }catch(ActivityNotFoundException activityNotFoundException){
                    Toast.makeText(mContext,"Telegram not installed",Toast.LENGTH_SHORT).show();
                }
                catch(Exception e){
                    Toast.makeText(mContext,"Some problem occured. Please try again later.",Toast.LENGTH_SHORT).show();
                }
                dimDialog.cancel();
            }
        });

        // Plain text only, with no image, offered through the system chooser; the sms_body extra
        // carries the same text for SMS apps that read it. Failures are only logged.
        otherOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "You can now order and sell home cooked food within " + apartmentName + ".\n\nDownload the app to join the Chef Buddy community for " + apartmentName + "\n" + shareUrl);
                    sendIntent.putExtra("sms_body", "You can now order and sell home cooked food within " + apartmentName + ".\n\nDownload the app to join the Chef Buddy community for " + apartmentName + "\n" + shareUrl);
                    mContext.startActivity(Intent.createChooser(sendIntent, "Share via"));
                } catch (Exception e) {
                    Log.e("dishDetailsActivity", "" + e.getMessage());
                }
                dimDialog.cancel();
            }
        });
        dimDialog.show();
    }

    /**
     * Bounds-checked: any position outside 0 to size minus one returns null instead of throwing.
     */
    @Override
    public FoodyLandingPageObject getItem(int position) {
        if (position < items.size() && position >= 0)
            return items.get(position);
        return null;
    }

    /**
     * Stores the response, but redraws the list only when it has no items.
     */
    public void setFlipperCout(FlipperResponse flipperResponse) {
        this.flipperResponse = flipperResponse;
        if (items.isEmpty())
            this.notifyDataSetChanged();
    }

    /**
     * Walks every item, and every Dish whose buddy id equals buddyID gets the new count, so all of
     * one chef's dishes change together. The full refresh redraws them all, since their positions
     * are not tracked.
     */
    public void updateFollowerCount(String buddyID, String count) {
        for (FoodyLandingPageObject item : items) {
            if (item.getDataObject() instanceof Dish) {
                if (((Dish) item.getDataObject()).getBuddyId().equals(buddyID))
                    ((Dish) item.getDataObject()).setFollowersCount(count);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Listens to its own explore text and passes the current adapter position to the FooterClick
     * given to it.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView exploreRequest;
        private FooterClick listener;

        public FooterViewHolder(View itemView, FooterClick listener) {
            super(itemView);
            exploreRequest = (TextView) itemView.findViewById(R.id.bookmark_explore_dishes);
            exploreRequest.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                // Only the explore text is registered, so this is the only id the switch handles.
                case R.id.bookmark_explore_dishes:
                    listener.onFooterClicked(getAdapterPosition());
                    break;

            }
        }
    }

    /**
     * Shows a date label row between dish groups.
     */
    public class OtherDaysDishDateHolder extends RecyclerView.ViewHolder {

        private TextView otherDaysDate;

        public OtherDaysDishDateHolder(View itemView) {
            super(itemView);
            otherDaysDate = (TextView) itemView.findViewById(R.id.otherDaysDate);
        }
    }

    /**
     * Holds the know-more text of the request card; its click is wired in onBindViewHolder.
     */
    public class RequestCardHolder extends RecyclerView.ViewHolder{

        private TextView knowMoreText;
        public RequestCardHolder(View itemView) {
            super(itemView);

            knowMoreText = (TextView) itemView.findViewById(R.id.know_more_text);
        }
    }

    public interface FooterClick {
        void onFooterClicked(int position);
    }

    public interface InviteClick {
        void onInviteClicked(int position);
    }

    /**
     * Callbacks from DishHolder, each given the adapter position of the tapped dish row. Every
     * handler except cardClicked casts the item's data object to Dish without a null check, so it
     * relies on the position pointing at a dish item.
     */
    private DishClicks clickListener = new DishClicks() {
        @Override
        public void cardClicked(int position) {
            if (getItem(position) != null) {
                navigator.goDishDetailsScreen(position, (Dish) getItem(position).getDataObject());
            }
        }

        // Logs one of three analytics events from the day value ("1" today, "0" tomorrow, else
        // other days), then adds the dish to the cart and redraws only that row.
        @Override
        public void onAddToCartClick(int position) {
            // Uses equals, not equalsIgnoreCase, so a null day value throws here, unlike the
            // null-checked test in bindNoDishsHolder.
            if (isToday.equals("1")) {
                Analytics.logEvent("Add to cart today");
            } else if (isToday.equalsIgnoreCase("0")) {
                Analytics.logEvent("Add to cart tomorrow");
            }else{
                Analytics.logEvent("Add to cart other days");
            }
            ((Dish) getItem(position).getDataObject()).addToCartClicked(mContext, cartItemsChanged, position, null);
            notifyItemChanged(position);
        }

        @Override
        public void onBookMarkDish(int pos) {

        }

        // Opens the profile of the chef who made the tapped dish, found by its buddy id.
        @Override
        public void onChefLayoutClicked(int position) {
            Dish dish = (Dish) getItem(position).getDataObject();
            navigator.goToChefProfileScreen(dish.getBuddyId());
        }

        // After changing the quantity and redrawing this row, redraws the whole signature carousel
        // too when it has items, so that carousel shows the cart change as well.
        @Override
        public void onDecrementClcicked(int position) {
            ((Dish) getItem(position).getDataObject()).decreaseQuantityInCart(mContext, cartItemsChanged);
            notifyItemChanged(position);
            if (signatureDishesAdapter != null && !signatureDishesAdapter.getItems().isEmpty()) {
                signatureDishesAdapter.notifyDataSetChanged();
            }
        }

        // Runs the same add-to-cart path as the add button, without the analytics event.
        @Override
        public void onDeliveryTimeClicked(int position) {
            ((Dish) getItem(position).getDataObject()).addToCartClicked(mContext, cartItemsChanged, position, null);
            notifyItemChanged(position);
        }

        // Mirror of the decrement handler, increasing the quantity and then redrawing this row and
        // the non-empty signature carousel.
        @Override
        public void onIncrementClick(int position) {
            ((Dish) getItem(position).getDataObject()).increaseQuantityInCart(mContext, cartItemsChanged);
            notifyItemChanged(position);
            if (signatureDishesAdapter != null && !signatureDishesAdapter.getItems().isEmpty()) {
                signatureDishesAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Every footer tap leads to the request dishes action; the position is not used.
     */
    private FooterClick footerClick = new FooterClick() {
        @Override
        public void onFooterClicked(int position) {
            foodyCardsOnClickListner.requestDishesClicked();
        }
    };

    private InviteClick inviteClick = new InviteClick() {
        @Override
        public void onInviteClicked(int position) {
            // Opens the share dialog only when storage write access is already there, or on API
            // levels below 23; otherwise checkPermission asks for it and this tap shows nothing.
            if(checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 16)){
                inviteShareDialog();
            }
        }
    };
}
