/*
 * Drives a two-type RecyclerView for one dish: position 0 is a details card built from the
 * MenuDish, and each later position shows one Locality with a nested list of its hubs.
 * setBuddyDishesData appends localities, stores the active and total hub counts, finds the
 * private-kitchen hub, decides whether the dish is active there alone, and then refreshes every
 * row. That private-kitchen-only flag dims the locality rows and is passed to every nested
 * BuddyDishDetailsHubAdapter. Toggling the private-kitchen switch on the card either reports the
 * hub at once or opens a DisableDishInMultiHubDialog. That dialog's listeners call
 * DisableApartmentMapper and then fix the switch and flags on success, failure or cancel. Clicks
 * and hub changes reach the host through DishDetailsClicks.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.ImageData;
import com.dortarel.chefbuddy.newmappers.ChangeDishThumbMapper;
import com.dortarel.chefbuddy.newmappers.DisableApartmentMapper;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.Locality;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.responses.AddDishThumbResponse;
import com.dortarel.chefbuddy.ui.dialogs.DisableDishInMultiHubDialog;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;

/**
 * Reads locality rows from its own localities list through the overridden getItem, shifted by one
 * so that the dish card can take position 0.
 */
public class BuddyDishDetailsLocalityAdapter extends RecyclerArrayAdapter<Locality, RecyclerView.ViewHolder> {
    /**
     * Last bounce animation loaded for the inactive indicator; each call of
     * startInactiveDishAnimation replaces it.
     */
    private Animation animation;
    private DishDetailsClicks dishDetailsClicks;
    /**
     * Active hub count from setBuddyDishesData; zero switches the card into its inactive state
     * with the bouncing indicator.
     */
    private int totalActiveHubsCount = 0;
    private Context context;
    private static final int VIEW_TYPE_LOCALITY = 0;
    private static final int VIEW_TYPE_DISH_DETAILS = 1;
    /**
     * Locality rows, offset by one: localities.get(0) is shown at adapter position 1 because
     * position 0 is the dish card.
     */
    private ArrayList<Locality> localities;
    /**
     * Gallery images for the card; setDishImages swaps this reference without a refresh, so a
     * change shows on the next bind of position 0.
     */
    private ArrayList<ImageData> dishImagesList=new ArrayList<>();
    private MenuDish menuDishes;
    private BuddyDishDetailsHubAdapter buddyDishDetailsHubAdapter;
    private DishDetailsImagesAdapter dishDetailsImagesAdapter;
    /**
     * Holder of the dish card from its latest bind. setBuddyDishesData and the dialog and mapper
     * listeners update the switch and the private-kitchen section through it, and they skip that
     * work while it is null.
     */
    private DishDetailViewHolder itemViewHolder;
    /**
     * Total hub count from setBuddyDishesData, shown as the denominator in the card's active-count
     * text.
     */
    private int totalHubsCount=0;
    /**
     * Last hub of type private_kitchen found by setBuddyDishesData; when no locality has one, the
     * private-kitchen section of the card is hidden.
     */
    private ApartmentInstanceData privateKitchenHub;
    /**
     * Locality id of that hub as a string, sent with it to onActiveHubSelected.
     */
    private String pkLocalityId;
    /**
     * True when the private-kitchen hub is enabled and no other hub is; locality rows are then
     * drawn at 0.4 alpha, and the flag goes to each hub adapter.
     */
    private Boolean isPrivateKitchenOnly=false;
    /**
     * True when any enabled hub is not the private kitchen; setBuddyDishesData recomputes it from
     * scratch on each call.
     */
    private Boolean enableRestOfPKUsersOnly=false;
    /**
     * String form of the private-kitchen-only state, "1" or "0". The switch listener compares
     * against it to tell whether a toggle ends that mode or asks to start it.
     */
    private String pkOnlyEnabled="0";
    /**
     * Number of description lines shown before the text is cut and given a View More link.
     */
    private static final int MAX_LINES=2;

    /**
     * Starts with no localities, so the list holds only the dish card until setBuddyDishesData
     * adds rows.
     */
    public BuddyDishDetailsLocalityAdapter(Context context, MenuDish menuDishes, DishDetailsClicks dishDetailsClicks) {
        this.context = context;
        this.localities = new ArrayList<>();
        this.menuDishes = menuDishes;
        this.dishDetailsClicks = dishDetailsClicks;
    }

    /**
     * Loads a fresh bounce animation on each call and starts it on the given image; clearAnimation
     * in the active branch of the card bind stops it.
     */
    private void startInactiveDishAnimation(ImageView image) {
        animation = AnimationUtils.loadAnimation(context, R.anim.bounce_animation);
        image.setAnimation(animation);
        image.startAnimation(animation);
    }


    /**
     * After clearing, getItemCount returns 1, so only the dish card remains.
     */
    public void clearList() {
        localities.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the dish card at position 0; for example, 3 localities give 4 rows.
        return localities.size()+1 ;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Locality row: position p shows localities.get(p - 1) through getItem.
        if (holder instanceof LocalityViewHolder) {
            final LocalityViewHolder viewHolder = (LocalityViewHolder) holder;
            viewHolder.apartmentName.setText(getItem(position).getLocalityName());
            // Only the first locality row, at position 1, shows the groups header and hides its
            // top border; later rows keep the border as a separator.
            if(position==1){
                viewHolder.topBorder.setVisibility(View.GONE);
                viewHolder.foodyBuddyGroups.setVisibility(View.VISIBLE);
            }
            else{
                viewHolder.topBorder.setVisibility(View.VISIBLE );
                viewHolder.foodyBuddyGroups.setVisibility(View.GONE);
            }
            // The text gets the size of the hub list, the total hub count and the locality name.
            // The name is upper-cased when present and passed unchanged when null.
            if (getItem(position).getLocalityName() != null) {
                viewHolder.activeDayCount.setText(context.getString(R.string.connected_hub_count,"" + getItem(position).getHubs().size(),
                        "" + getItem(position).getTotalHubCount(), getItem(position).getLocalityName().toUpperCase()));
            } else {

                viewHolder.activeDayCount.setText(context.getString(R.string.connected_hub_count,"" + getItem(position).getHubs().size(),
                        "" + getItem(position).getTotalHubCount(), getItem(position).getLocalityName()));
            }


            // A new hub adapter is built on every bind, so it picks up the current private-kitchen
            // flags. Its switch and selection events come back through hubHubSwitchCallback.
            buddyDishDetailsHubAdapter = new BuddyDishDetailsHubAdapter(context, menuDishes,
                    "" + getItem(position).getLocalityId(),hubHubSwitchCallback,isPrivateKitchenOnly,enableRestOfPKUsersOnly);
            viewHolder.hubRecyclerView.setAdapter(buddyDishDetailsHubAdapter);
            // The cast needs getHubs() to return an ArrayList at runtime, or it throws
            // ClassCastException.
            buddyDishDetailsHubAdapter.addAllItems((ArrayList<ApartmentInstanceData>) getItem(position).getHubs(),isPrivateKitchenOnly);
            // Dims the whole row while the dish is active only in the private kitchen.
            if(isPrivateKitchenOnly){
                viewHolder.parentLayout.setAlpha(0.4f);
            }
            else{
                viewHolder.parentLayout.setAlpha(1.0f);
            }

        } else if (holder instanceof DishDetailViewHolder) {
            // Kept so that later calls of setBuddyDishesData and the dialog listeners can change
            // this card without a rebind.
            itemViewHolder = (DishDetailViewHolder) holder;
            // The gallery label shows only when there are images; INVISIBLE keeps its space in the
            // layout.
            if(dishImagesList!=null&&!dishImagesList.isEmpty()){
                itemViewHolder.galleryImageText.setVisibility(View.VISIBLE);
            }
            else{
                itemViewHolder.galleryImageText.setVisibility(View.INVISIBLE);
            }
            // The images adapter wraps the list reference that is current at bind time.
            dishDetailsImagesAdapter = new DishDetailsImagesAdapter(context, menuDishes.getName(), dishImagesList);
            itemViewHolder.recyclerView.setAdapter(dishDetailsImagesAdapter);

            // With no main image, the first gallery thumbnail is loaded with the loader drawable.
            // The thumbnail branch below then loads into the same view again.
            if(menuDishes.getImage()==null){
                if(dishImagesList!=null&&dishImagesList.size()>0) {
                    FoodyBuddyApplication.getInstance().loadImage(itemViewHolder.dishImage,
                            dishImagesList.get(0).getImageThumb(), R.drawable.loader);
                }

            }
            if (menuDishes != null) {
                itemViewHolder.rippleBackground.startRippleAnimation();
                // A non-empty thumb URL is loaded. An empty or null thumb loads an empty URL so
                // the placeholder drawable shows, and an empty thumb also hides the gallery label.
                if (menuDishes.getImageThumb() != null) {
                    if (!menuDishes.getImageThumb().equals("")) {
                        FoodyBuddyApplication.getInstance().loadImage(itemViewHolder.dishImage,
                                menuDishes.getImageThumb(), R.drawable.placeholder_dish_thumb);
                    }
                    else{
                        itemViewHolder.galleryImageText.setVisibility(View.INVISIBLE);
                        FoodyBuddyApplication.getInstance().loadImage(itemViewHolder.dishImage,
                                "", R.drawable.placeholder_dish_thumb);
                    }

                }
                else{
                    FoodyBuddyApplication.getInstance().loadImage(itemViewHolder.dishImage,
                            "", R.drawable.placeholder_dish_thumb);
                }
                // Any dish type other than exactly "non-vegetarian" gets the veg icon.
                if (menuDishes.getDishType().equals("non-vegetarian")) {
                    itemViewHolder.vegIcon.setImageResource(R.drawable.non_veg_icon);
                } else {
                    itemViewHolder.vegIcon.setImageResource(R.drawable.veg_icon_image);
                }

                // No active hubs: show the not-active message, remove the ripple and bounce the
                // status indicator in its place.
                if(totalActiveHubsCount==0){
                    itemViewHolder.dishCount.setText(context.getResources().getString(R.string.this_dish_is_not_active_in));
                    itemViewHolder.rippleBackground.stopRippleAnimation();
                    itemViewHolder.rippleBackground.setVisibility(View.GONE);
                    itemViewHolder.dishStatusIndicator.setVisibility(View.VISIBLE);
                    startInactiveDishAnimation(itemViewHolder.dishStatusIndicator);
                }
                else{
                    // Shows active over total; for example, 2 active of 5 reads "This dish is
                    // active in 2/5 connected groups".
                    if (totalHubsCount== 1) {
                        itemViewHolder.dishCount.setText(String.format("This dish is active in %s/%s connected groups", totalActiveHubsCount, totalHubsCount));
                    } else {
                        itemViewHolder.dishCount.setText(String.format("This dish is active in %s/%s connected groups", totalActiveHubsCount, totalHubsCount));
                    }
                    // Stops any bounce left over from an earlier inactive bind before hiding the
                    // indicator.
                    itemViewHolder.dishStatusIndicator.clearAnimation();
                    itemViewHolder.dishStatusIndicator.setVisibility(View.GONE);
                    itemViewHolder.rippleBackground.setVisibility(View.VISIBLE);
                    itemViewHolder.rippleBackground.startRippleAnimation();

                }
                itemViewHolder.dishName.setText(menuDishes.getName());
                itemViewHolder.dishInfo.setText(menuDishes.getDishContent());


                // Posted so that it runs after the TextView has laid out the new text;
                // getLineCount and getLayout only give the real values then.
                itemViewHolder.dishInfo.post(new Runnable() {
                    @Override
                    public void run() {
                        int lines=itemViewHolder.dishInfo.getLineCount();
                        Log.d("LineCount",String.valueOf(lines));
                        // More than MAX_LINES lines: the text is cut to two lines and a coloured
                        // View More is added. Clicking the text lifts the line limit and restores
                        // the full trimmed description.
                        if(lines>MAX_LINES){
                            itemViewHolder.lineCountSpace1.setVisibility(View.GONE);
                            itemViewHolder.lineCountSpace2.setVisibility(View.VISIBLE);
                            final String desc=itemViewHolder.dishInfo.getText().toString().trim();
                            // Character offset where the second visible line ends; this is the
                            // budget for the cut text.
                            int end=itemViewHolder.dishInfo.getLayout().getLineVisibleEnd(MAX_LINES-1);
                            itemViewHolder.dishInfo.setMaxLines(MAX_LINES);
                            String actionDisplayText="  "+"View More";
                            // The cut leaves room for "..." (3 characters) and "  View More" (11
                            // characters). For example, end 90 keeps desc[0,76) and the text
                            // becomes 76 + 3 + 11 = 90 characters. The text is only cut when end is
                            // at least 14 and desc is longer than the cut point.
                            if(desc!=null&&!desc.equals("")&&end>=actionDisplayText.length()+3&&desc.length()>(end-actionDisplayText.length()-3)){
                                String text=desc.substring(0,end-actionDisplayText.length()-3)+"..."+actionDisplayText;
                               SpannableString ss = new SpannableString(text);
                                // Colours only the 9 characters of "View More", found from the end
                                // of the text.
                                int startIndexS = text.lastIndexOf("View More");
                                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color)), startIndexS, startIndexS+9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                itemViewHolder.dishInfo.setText(ss);
                                itemViewHolder.dishInfo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        itemViewHolder.dishInfo.setMaxLines(Integer.MAX_VALUE);
                                        itemViewHolder.dishInfo.setText(desc);
                                    }

                                });



                            }
                        }
                        else if(lines==1){
                            itemViewHolder.lineCountSpace1.setVisibility(View.VISIBLE);
                            itemViewHolder.lineCountSpace2.setVisibility(View.GONE);
                        }
                        else if(lines==2){
                            itemViewHolder.lineCountSpace1.setVisibility(View.GONE);
                            itemViewHolder.lineCountSpace2.setVisibility(View.VISIBLE);
                        }
                    }
                });
                itemViewHolder.bookMark.setText(menuDishes.getBookmarksCount());
                itemViewHolder.orders.setText(menuDishes.getMealesSold());
                // Strips a fraction made only of zeros: 120.0 becomes "120", while 120.5 stays
                // "120.5".
                itemViewHolder.price.setText(String.valueOf(menuDishes.getNetCost()).replaceFirst("\\.0+$", ""));
                itemViewHolder.pointEarnedText.setText(menuDishes.getPointsInfo());
                itemViewHolder.pointNeededText.setText(menuDishes.getPoints() + " points for this dish");
                // The change in points sets the trend labels. 0 hides all three; 2.5 shows the
                // increase label as "2.5 points"; -2.5 shows the decrease label with the same
                // absolute text; text that fails to parse hides all three.
                try {
                    Float points=Float.parseFloat(menuDishes.getChangeInPoints());
                    if(points== 0.0f){
                        itemViewHolder.increaseInPoints.setVisibility(View.GONE);
                        itemViewHolder.downInPoints.setVisibility(View.GONE);
                        itemViewHolder.lastWeekText.setVisibility(View.GONE);
                    }
                    else if(points > 0.0f){
                        itemViewHolder.increaseInPoints.setVisibility(View.VISIBLE);
                        itemViewHolder.lastWeekText.setVisibility(View.VISIBLE);
                        itemViewHolder.downInPoints.setVisibility(View.GONE);
                        itemViewHolder.increaseInPoints.setText(Math.abs(points) + " points");
                    }
                    else{
                        itemViewHolder.increaseInPoints.setVisibility(View.GONE);
                        itemViewHolder.downInPoints.setVisibility(View.VISIBLE);
                        itemViewHolder.lastWeekText.setVisibility(View.VISIBLE);
                        itemViewHolder.downInPoints.setText(Math.abs(points) + " points");
                    }

                } catch (NumberFormatException e) {
                    itemViewHolder.increaseInPoints.setVisibility(View.GONE);
                    itemViewHolder.downInPoints.setVisibility(View.GONE);
                    itemViewHolder.lastWeekText.setVisibility(View.GONE);
                }

                // Only the exact string "1" counts as enabled; the two labels swap with INVISIBLE,
                // so the layout keeps their space.
                if (menuDishes.getIsEnable().equals("1")) {
                    itemViewHolder.actiavteDish.setVisibility(View.VISIBLE);
                    itemViewHolder.deActivateDish.setVisibility(View.INVISIBLE);
                } else {
                    itemViewHolder.actiavteDish.setVisibility(View.INVISIBLE);
                    itemViewHolder.deActivateDish.setVisibility(View.VISIBLE);
                }
                // Any level other than GOLD, SILVER or BRONZE hides the badge but keeps its space.
                switch (menuDishes.getLevel()) {
                    case "GOLD":
                        itemViewHolder.badgeIndicator.setVisibility(View.VISIBLE);
                        itemViewHolder.badgeIndicator.setImageResource(R.drawable.gold_badge);
                        break;
                    case "SILVER":
                        itemViewHolder.badgeIndicator.setVisibility(View.VISIBLE);
                        itemViewHolder.badgeIndicator.setImageResource(R.drawable.silver_badge);
                        break;
                    case "BRONZE":
                        itemViewHolder.badgeIndicator.setVisibility(View.VISIBLE);
                        itemViewHolder.badgeIndicator.setImageResource(R.drawable.bronze_badge);
                        break;
                    default:
                        itemViewHolder.badgeIndicator.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType gives VIEW_TYPE_DISH_DETAILS only for position 0; any type other than
        // VIEW_TYPE_LOCALITY falls to the default and builds the dish card.
        switch (viewType) {
            case VIEW_TYPE_LOCALITY:
                View viewLocality =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_locality, parent, false);
                return new LocalityViewHolder(viewLocality);
            default:
                View viewDishDetails =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.dish_details_card, parent, false);
                return new DishDetailViewHolder(viewDishDetails,dishDetailsClicks);

        }
    }

    /**
     * Row for one locality: its name, its hub counts and a vertical nested list of its hubs.
     */
    public class LocalityViewHolder extends RecyclerView.ViewHolder {
        public TextView dishesLeft;
        public TextView activeDayCount;
        public RecyclerView hubRecyclerView;
        public TextView apartmentName;
        public CardView apartmentLinearLayout;
        public LinearLayout parentLayout;
        public TextView foodyBuddyGroups;
        public View topBorder;

        public LocalityViewHolder(View view) {
            super(view);
            parentLayout = view.findViewById(R.id.parentLocalityLayout);
            apartmentName = view.findViewById(R.id.locality_name_textview);
            topBorder = view.findViewById(R.id.topBorder);
            activeDayCount = (TextView) view.findViewById(R.id.active_hub_count_textview);
            foodyBuddyGroups = (TextView) view.findViewById(R.id.foodyBuddyGroups);
            hubRecyclerView = (RecyclerView) view.findViewById(R.id.apartment_recycler_view);
            // The vertical layout manager is set once per holder, while onBindViewHolder swaps the
            // adapter on each bind.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            hubRecyclerView.setLayoutManager(layoutManager);

        }
    }

    /**
     * Appends to the existing localities rather than replacing them; clearList resets the list.
     * The hub scan keeps the last "private_kitchen" hub found and its locality id. Any other
     * enabled hub sets enableRestOfPKUsersOnly, and that flag is recomputed on each call.
     */
    public void setBuddyDishesData(ArrayList<Locality> localities, int totalActiveHubs, int totalHubCount) {
        this.localities.addAll(localities);
        totalActiveHubsCount = totalActiveHubs;
        totalHubsCount=totalHubCount;
        // Reset before the scan; the loop sets it again if any enabled hub that is not a private
        // kitchen exists.
        enableRestOfPKUsersOnly = false;

        // The scan covers the whole accumulated list, including localities added by earlier calls.
        if (this.localities != null) {
            for (int i = 0; i < this.localities.size(); i++) {
                if (this.localities.get(i) != null && this.localities.get(i).getHubs() != null) {
                    for (ApartmentInstanceData data : this.localities.get(i).getHubs()) {
                        // getHubType and getIsEnabled are used without null checks, so each hub
                        // needs both values.
                        if (data.getHubType().equalsIgnoreCase("private_kitchen")) {
                            privateKitchenHub = data;
                            pkLocalityId=this.localities.get(i).getLocalityId()+"";
                        } else {
                            if (data.getIsEnabled().equalsIgnoreCase("1")) {
                                enableRestOfPKUsersOnly = true;
                            }
                        }
                    }
                }
            }
        }
        // isPrivateKitchenOnly, pkOnlyEnabled and the card's private-kitchen section change only
        // inside this block, so they keep their old values while no card has been bound.
        if(itemViewHolder!=null) {
            if (privateKitchenHub != null) {
                // Buyer count text is set only for a non-empty count that parses to more than
                // zero, for example "12" but not "0"; otherwise the text is left as it was.
                if(privateKitchenHub.getPkBuyerCount()!=null&&privateKitchenHub.getPkBuyerCount().length()>0&&Integer.parseInt(privateKitchenHub.getPkBuyerCount())>0) {
                    itemViewHolder.noOfUsers.setText(context.getResources().getString(R.string.buyers_count, privateKitchenHub.getPkBuyerCount()));
                }
                // Private-kitchen-only mode means the PK hub is enabled and no other hub is; the
                // section gets the activate colour and the switch is checked.
                if (privateKitchenHub.getIsEnabled().equalsIgnoreCase("1") && !enableRestOfPKUsersOnly ) {
                    isPrivateKitchenOnly = true;
                    pkOnlyEnabled = "1";
                    itemViewHolder.yourPkTextView.setVisibility(View.VISIBLE);
                    itemViewHolder.apartment_cardView_layout.setVisibility(View.VISIBLE);
                    itemViewHolder.privateKitchenDishActLayout.setVisibility(View.VISIBLE);
                    itemViewHolder.privateKitchenDishActLayout.setBackgroundColor(context.getResources().getColor(R.color.dish_pk_only_activate));
                    itemViewHolder.activateApartment.setChecked(true);
                } else {
                    isPrivateKitchenOnly = false;
                    itemViewHolder.yourPkTextView.setVisibility(View.VISIBLE);
                    itemViewHolder.apartment_cardView_layout.setVisibility(View.VISIBLE);
                    itemViewHolder.privateKitchenDishActLayout.setVisibility(View.VISIBLE);
                    itemViewHolder.privateKitchenDishActLayout.setBackgroundColor(context.getResources().getColor(R.color.profile_milestones_grey));
                    itemViewHolder.activateApartment.setChecked(false);
                    pkOnlyEnabled = "0";
                }
                // The listener is replaced on each call. Turning the switch off in PK-only mode
                // asks to disable the dish there. Turning it on outside that mode reports the hub
                // at once, or first asks to disable the other hubs when any are enabled.
                itemViewHolder.activateApartment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (pkOnlyEnabled.equalsIgnoreCase("1") && !isChecked) {
                            privateKitchenHub.setSelected(false);
                            DisableDishInMultiHubDialog disableDishInMultiHubDialog = new DisableDishInMultiHubDialog(context, dialogOptionsListener, menuDishes.getName(), 1,"Private Kitchen");
                            disableDishInMultiHubDialog.show();
                        } else if (pkOnlyEnabled.equalsIgnoreCase("0") && isChecked) {
                            privateKitchenHub.setSelected(true);
                            if (enableRestOfPKUsersOnly) {
                                DisableDishInMultiHubDialog disableDishInMultiHubDialog = new DisableDishInMultiHubDialog(context, dialogDisableAllOptionsListener, menuDishes.getName(), -1,"PK_ONLY_DISABLE_OTHERS");
                                disableDishInMultiHubDialog.show();
                            } else {
                             dishDetailsClicks.onHubSwitch(privateKitchenHub);
                            }
                        }
                    }

                });
            } else {
                // No private-kitchen hub: the whole private-kitchen section is hidden.
                itemViewHolder.yourPkTextView.setVisibility(View.GONE);
                itemViewHolder.privateKitchenDishActLayout.setVisibility(View.GONE);
                itemViewHolder.apartment_cardView_layout.setVisibility(View.GONE);
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Replaces the list reference without notifying; the card shows the new images only after
     * position 0 is bound again.
     */
    public void setDishImages (ArrayList<ImageData> images){
        dishImagesList=images;
    }

    /**
     * Rebinds every row, so the nested hub adapters are also rebuilt with the new dish.
     */
    public void updateImageThumb(MenuDish menudish) {
        this.menuDishes=menudish;
        notifyDataSetChanged();
    }

    /**
     * Rebinds only the card; locality rows keep the dish given to their hub adapters until they
     * are bound again.
     */
    public void updateMenuDishes(MenuDish menuDishes) {
       this.menuDishes=menuDishes;
        notifyItemChanged(0);
    }

    /**
     * Callbacks to the host for card clicks and for hub changes from both the card and the nested
     * hub lists.
     */
    public interface DishDetailsClicks {
        void onAddThumbnail();

        void onAddDishImage();

        void onInfo();

        void onHubSwitch(ApartmentInstanceData hub);

        void onActiveHubSelected(ApartmentInstanceData hub,String pkLocalityId);

        void disabledPrivateKitchen(Boolean disabled);

    }

    /**
     * Card at position 0; it handles its own clicks and forwards them to the DishDetailsClicks
     * given when it was created.
     */
    public class DishDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RecyclerView recyclerView;
        private TextView dishName;
        private TextView dishInfo;
        private TextView dishInfoViewMore;
        private View lineCountSpace1;
        private View lineCountSpace2;
        private TextView dishCount;
        private TextView deActivateDish;
        private TextView actiavteDish;
        private TextView bookMark;
        private ImageView dishStatusIndicator;
        private TextView orders;
        private TextView price;
        private ImageView vegIcon;
        private TextView galleryImageText;
        private TextView addImageButton;
        private ImageView dishImage;
        private ImageView badgeIndicator;
        private RippleBackground rippleBackground;
        private final DishDetailsClicks apartmentClick;
        private LinearLayout privateKitchenDishActLayout;
        private TextView downInPoints,increaseInPoints,pointNeededText,pointEarnedText,lastWeekText;
        private CardView apartment_cardView_layout;
        private TextView noOfUsers;
        private RobotoMediumTextView yourPkTextView;
        public SwitchCompat activateApartment;
        public DishDetailViewHolder(View view, DishDetailsClicks dishDetailsClicks) {
            super(view);
            price = (TextView) view.findViewById(R.id.buddy_dish_detail_dish_price);
            noOfUsers=(TextView)view.findViewById(R.id.noOfUsers);
            privateKitchenDishActLayout = view.findViewById(R.id.privateKitchenDishActLayout);
            apartment_cardView_layout=view.findViewById(R.id.apartment_cardView_layout);
            vegIcon = (ImageView) view.findViewById(R.id.buddy_dish_details_veg_non_veg_icon);
            yourPkTextView=view.findViewById(R.id.yourPkTextView);
            dishName = (TextView) view.findViewById(R.id.buddy_landing_dish_name);
            dishInfo = (TextView) view.findViewById(R.id.buddy_landing_dish_info);
            dishInfoViewMore=view.findViewById(R.id.dish_info_view_more);
            lineCountSpace1=view.findViewById(R.id.lineCount_1_space);
            lineCountSpace2=view.findViewById(R.id.lineCount_2_space);
            bookMark = (TextView) view.findViewById(R.id.buddy_landing_bookmark_count);
            dishStatusIndicator = (ImageView) view.findViewById(R.id.inactive_dish_status_indicator);
            orders = (TextView) view.findViewById(R.id.buddy_order_completed_count);
            dishCount = (TextView) view.findViewById(R.id.buddy_dish_count);
            deActivateDish = view.findViewById(R.id.deactivate_dish);
            actiavteDish = view.findViewById(R.id.active_dish);
            recyclerView = (RecyclerView) view.findViewById(R.id.images_recyclerview);
            badgeIndicator = (ImageView) view.findViewById(R.id.badge);
            dishImage = (ImageView) view.findViewById(R.id.dish_image);
            galleryImageText = (TextView) view.findViewById(R.id.gallery_images_text);
            addImageButton = (TextView) view.findViewById(R.id.add_image_button);
            pointEarnedText=(TextView)view.findViewById(R.id.point_of_dish);
            pointNeededText=(TextView)view.findViewById(R.id.point_needed);
            pointNeededText.setOnClickListener(this);
            increaseInPoints=(TextView)view.findViewById(R.id.increased_points);
            downInPoints=(TextView)view.findViewById(R.id.decreased_points);
            lastWeekText=(TextView)view.findViewById(R.id.lastWeekText);
            activateApartment=view.findViewById(R.id.switch_to_active_apartment);
            apartmentClick = dishDetailsClicks;
            addImageButton.setOnClickListener(this);
            dishImage.setOnClickListener(this);
            rippleBackground = (RippleBackground) view.findViewById(R.id.content);
            // Horizontal layout manager for the gallery strip.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            privateKitchenDishActLayout.setOnClickListener(this);
            activateApartment.setClickable(false);
            activateApartment.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A click on the dish image asks for a thumbnail only while the dish has none.
            switch (view.getId()) {
                case R.id.add_image_button:
                    apartmentClick.onAddDishImage();
                    break;
                case R.id.dish_image:
                    if (menuDishes.getImageThumb() == null) {
                        apartmentClick.onAddThumbnail();
                    }
                    break;
                case R.id.point_needed:
                    apartmentClick.onInfo();
                    break;
                // An enabled PK hub is reported as selected together with its locality id;
                // otherwise the hub goes to onHubSwitch. This section is visible only when
                // setBuddyDishesData found such a hub.
                case R.id.privateKitchenDishActLayout:
                    if(privateKitchenHub!=null&&privateKitchenHub.getIsEnabled().equalsIgnoreCase("1")) {
                        apartmentClick.onActiveHubSelected(privateKitchenHub,pkLocalityId);
                    }
                    else {
                        apartmentClick.onHubSwitch(privateKitchenHub);
                    }

                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public Locality getItem(int position) {
        // Position 0 is the dish card and has no locality, so it returns null; positions from 1
        // map to localities.get(position - 1).
        if(position>0)
          return localities.get(position - 1);
        else
            return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_DISH_DETAILS;
        }
        return VIEW_TYPE_LOCALITY;
    }

    private ChangeDishThumbMapper.OnChangeDishListener onChangeDishListener = new ChangeDishThumbMapper.OnChangeDishListener() {
        @Override
        public void onSuccess(AddDishThumbResponse addDishThumbResponse, String menuId, String thumbUrl) {

        }
    };
    /**
     * Passes hub adapter events straight to the host.
     */
    private BuddyDishDetailsHubAdapter.HubSwitchCallback hubHubSwitchCallback=new BuddyDishDetailsHubAdapter.HubSwitchCallback() {
        @Override
        public void onHubSwitched(ApartmentInstanceData hub) {
            dishDetailsClicks.onHubSwitch(hub);
        }

        @Override
        public void onActiveHubSelected(ApartmentInstanceData hub, String localityId) {
            dishDetailsClicks.onActiveHubSelected(hub,localityId);
        }
    };

    /**
     * Receives the result of disabling the dish in the private kitchen through disableBulkHubs.
     */
    private DisableApartmentMapper.DisableApartmentListener disableApartmentListener=new DisableApartmentMapper.DisableApartmentListener() {
        @Override
        public void onDisable(String message) {
            // On success the PK hub is marked disabled, PK-only mode ends, the host is told, the
            // switch is unchecked and greyed, and a full rebind draws the locality rows at full
            // opacity again.
            privateKitchenHub.setIsEnabled("0");
            pkOnlyEnabled = "0";
            isPrivateKitchenOnly=false;
            dishDetailsClicks.disabledPrivateKitchen(true);
            if(itemViewHolder!=null&&itemViewHolder.activateApartment!=null) {
                itemViewHolder.activateApartment.setChecked(false);
            }
            if(itemViewHolder!=null&&itemViewHolder.privateKitchenDishActLayout!=null) {
                itemViewHolder.privateKitchenDishActLayout.setBackgroundColor(context.getResources().getColor(R.color.profile_milestones_grey));
            }
            notifyDataSetChanged();

        }

        @Override
        public void onFailed() {
            //If the API fails.
            privateKitchenHub.setSelected(true);
            // The user unchecked the switch, so on failure it is checked again, the hub is
            // reselected and PK-only mode is restored, while pkOnlyEnabled is still "1".
            if(itemViewHolder!=null&&itemViewHolder.activateApartment!=null) {
                itemViewHolder.activateApartment.setChecked(true);
            }
            isPrivateKitchenOnly = true;
        }
    };

    /**
     * Used by the dialog that opens when the switch is turned off in PK-only mode.
     */
    private DisableDishInMultiHubDialog.DialogOptionsListener dialogOptionsListener = new DisableDishInMultiHubDialog.DialogOptionsListener() {
        @Override
        public void onCancel() {
            // Cancel undoes the user's uncheck and keeps PK-only mode.
            if(itemViewHolder!=null&&itemViewHolder.activateApartment!=null) {
                itemViewHolder.activateApartment.setChecked(true);
            }
            isPrivateKitchenOnly = true;

        }

        @Override
        public void onDisableDish() {
            // Sends a one-element list holding only the PK hub; the outcome comes back to
            // disableApartmentListener.
            ArrayList<ApartmentInstanceData> hubs = new ArrayList<>();
            hubs.add(privateKitchenHub);
            DisableApartmentMapper disableApartmentMapper= new DisableApartmentMapper(context);
            disableApartmentMapper.disableBulkHubs
                    (menuDishes.getId(), hubs, disableApartmentListener);
        }
    };

    /**
     * Receives the result of disabling the dish in all hubs before PK-only mode is entered.
     */
    private DisableApartmentMapper.DisableApartmentListener disableAllHubsListener=new DisableApartmentMapper.DisableApartmentListener() {
        @Override
        public void onDisable(String message) {
            // On success the PK hub goes to onHubSwitch, the same call the switch makes directly
            // when no other hub is enabled.
            pkOnlyEnabled = "0";
            dishDetailsClicks.onHubSwitch(privateKitchenHub);
        }

        @Override
        public void onFailed() {
            notifyDataSetChanged();
        }
    };

    /**
     * Used by the dialog that opens when the switch is turned on while other hubs are still
     * enabled.
     */
    private DisableDishInMultiHubDialog.DialogOptionsListener dialogDisableAllOptionsListener = new DisableDishInMultiHubDialog.DialogOptionsListener() {
        @Override
        public void onCancel() {
            // Cancel undoes the user's check and rebinds the rows.
            if(itemViewHolder!=null&&itemViewHolder.activateApartment!=null) {
                itemViewHolder.activateApartment.setChecked(false);
            }
            notifyDataSetChanged();
        }

        @Override
        public void onDisableDish() {
           // Passes null as the hub argument; the outcome comes back to disableAllHubsListener.
           DisableApartmentMapper disableApartmentMapper= new DisableApartmentMapper(context);
           disableApartmentMapper.disableApartment(menuDishes.getId(), null, disableAllHubsListener);
        }
    };


}
