/*
 * Fills a ViewPager with one detail page per request. Each page shows the dish name, a chef's or
 * buyer's note, the status text and colour, servings, the amounts to collect and already paid, the
 * delivery time, a home-delivery or pick-up section, and a chef summary. addAll appends requests
 * and notifies the pager. instantiateItem inflates a fresh page, binds it through Holder, and adds
 * it to the container; destroyItem removes it again. Pages are never recycled, so each one is
 * bound once, when it is created.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.pojo.Request;
import com.dortarel.chefbuddy.utils.DateUtil;

import java.util.ArrayList;

public class ViewRequestPagerAdapter extends PagerAdapter
{
    private final Context context;
    private final DateUtil dateUtils;
    /**
     * Only addAll grows this list, and nothing in this adapter clears it.
     */
    private ArrayList<Request> requestLists;

    public ViewRequestPagerAdapter(Context context)
    {
        this.context = context;
        dateUtils = new DateUtil();
        requestLists = new ArrayList<>();
    }

    /**
     * Appends to the pages already shown; a null list throws. The notify makes the ViewPager call
     * getCount again.
     */
    public void addAll(ArrayList<Request> requestList)
    {
        requestLists.addAll(requestList);

        notifyDataSetChanged();
    }

    /**
     * The object is the page view that instantiateItem returned, so it can be removed directly.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    /**
     * Returns the live list, not a copy; changes made through it reach the pager only after
     * notifyDataSetChanged.
     */
    public ArrayList<Request> getAllItems()
    {
        return requestLists;
    }

    @Override
    public int getCount()
    {
        return requestLists.size();
    }

    /**
     * Returns null when the position is outside the list.
     */
    public Request getItem(int position)
    {
        if ((requestLists == null) || (position < 0) || (position >= requestLists.size()))
        {
            return null;
        }
        else
        {
            return requestLists.get(position);
        }
    }

    /**
     * Builds and attaches the page for one request. The returned view also serves as the key
     * object checked in isViewFromObject.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is false because the page is added to the ViewPager explicitly at the end
        // of this method.
        View itemView = layoutInflater.inflate(R.layout.pager_item_foody_request_details, container, false);

        Request requestData = getItem(position);

        if (requestData != null)
        {
            Holder holder = new Holder(itemView);

            holder.dishNameText.setText(requestData.getName());

            // Only a status containing "rejected", such as "request_rejected" or "rejected", takes
            // the rejected branch and shows the chef's note. A null status throws.
            if (requestData.getRequestStatus().toLowerCase().contains("rejected"))
            {
                // A null or empty chef note hides both the heading and the text, so no empty
                // quotes are shown.
                if (requestData.getNoteFromChef() != null && !TextUtils.isEmpty(requestData.getNoteFromChef()))
                {
                    holder.dishInfoText.setText("\"" + requestData.getNoteFromChef() + "\"");
                    holder.dishInfoHeading.setText(context.getString(R.string.seller_note));
                    holder.dishInfoText.setVisibility(View.VISIBLE);
                    holder.dishInfoHeading.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.dishInfoText.setVisibility(View.GONE);
                    holder.dishInfoHeading.setVisibility(View.GONE);
                }
            }
            else
            {
                // Any status without "rejected" shows the buyer's suggestion, in quotes, under the
                // buyer-note heading, or hides both when there is no suggestion.
                if (requestData.getSuggestion() != null && !TextUtils.isEmpty(requestData.getSuggestion()))
                {
                    holder.dishInfoText.setText("\"" + requestData.getSuggestion() + "\"");
                    holder.dishInfoHeading.setText(context.getString(R.string.buyer_note));
                    holder.dishInfoText.setVisibility(View.VISIBLE);
                    holder.dishInfoHeading.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.dishInfoText.setVisibility(View.GONE);
                    holder.dishInfoHeading.setVisibility(View.GONE);
                }
            }

            // Text and colour both come from the request, so they stay in step for each status.
            holder.deliveryStatusText.setText(requestData.getRequestStatusString(context));
            holder.deliveryStatusText.setTextColor(requestData.getRequestStatusStringColor(context));

            holder.servingsCount.setText(requestData.getOrderedUnits());

            // The collect row and its divider appear only for a positive amount; 0 hides both. The
            // already-paid row is checked separately, so both rows can show together. A null
            // amount throws when it is unboxed for the comparison.
            if (requestData.getAmountToBeCollected() > 0)
            {
                holder.collectMoneyAmountLayout.setVisibility(View.VISIBLE);
                holder.collectMoneyAmount.setText(requestData.getAmountToBeCollected().toString());
                holder.alreadyCollectedAmountDivider.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.collectMoneyAmountLayout.setVisibility(View.GONE);
                holder.alreadyCollectedAmountDivider.setVisibility(View.GONE);
            }

            if (requestData.getAmountAlreadyPaid() > 0)
            {
                holder.alreadyCollectedAmountLayout.setVisibility(View.VISIBLE);
                holder.alreadyCollectedAmount.setText(requestData.getAmountAlreadyPaid().toString());
            }
            else
            {
                holder.alreadyCollectedAmountLayout.setVisibility(View.GONE);
            }

            holder.deliveryTimeText.setText(new DateUtil().getDeliveryTimeString(context, requestData.getDeliveryTime(), false));

            // Exactly "home_delivery" shows the delivery section and hides pick-up. Any other
            // value, including "pick_up", shows the pick-up section instead. A null address type
            // throws.
            if (requestData.getAddressType().equals("home_delivery"))
            {
                holder.homeDeliveryDivider.setVisibility(View.VISIBLE);
                holder.homeDeliveryLayout.setVisibility(View.VISIBLE);
                holder.pickUpDivider.setVisibility(View.GONE);
                holder.pickUpLayout.setVisibility(View.GONE);
            }
            else
            {
                holder.homeDeliveryDivider.setVisibility(View.GONE);
                holder.homeDeliveryLayout.setVisibility(View.GONE);
                holder.pickUpDivider.setVisibility(View.VISIBLE);
                holder.pickUpLayout.setVisibility(View.VISIBLE);
            }

            // The chef section is always made visible, whatever the request status.
            holder.chefDetailsLinearLayout.setVisibility(View.VISIBLE);
            holder.chefNameTV.setText(context.getString(R.string.chef) + " " + requestData.getBuddyName());

            // Shows R.drawable.place_holder until the chef's profile image loads.
            FoodyBuddyApplication.getInstance().loadImage(holder.chefImage,
                                                         requestData.getBuddyProfile(),
                                                         R.drawable.place_holder);

            // Only a count of exactly 1 gets the singular word: "1" gives "1 follower", while "0"
            // or "12" take the plural. A non-numeric count throws NumberFormatException.
            if (Integer.parseInt(requestData.getFollowersCount()) == 1)
            {
                holder.chefFollowersTV.setText(requestData.getFollowersCount() + " " + context.getString(R.string.follower));
            }
            else
            {
                holder.chefFollowersTV.setText(requestData.getFollowersCount() + " " + context.getString(R.string.followers));
            }

            // Same singular or plural rule as followers, applied to the chef's total servings
            // sold.
            if (Integer.parseInt(requestData.getBuddyTotalServings()) == 1)
            {
                holder.chefOrdersTV.setText(requestData.getBuddyTotalServings() + " " + context.getString(R.string.meal_sold));
            }
            else
            {
                holder.chefOrdersTV.setText(requestData.getBuddyTotalServings() + " " + context.getString(R.string.meals_sold));
            }

            //Flat details are always hidden
            holder.flatDetailsText.setVisibility(View.GONE);

            // Hub text appears only for exactly "pick_up". For example, block "B" and hub
            // "Central" give "Block B @Central". Any other non-home value shows the pick-up
            // section without hub text.
            if (requestData.getAddressType().equals("pick_up"))
            {
                holder.hubDetailsText.setText("Block " + requestData.getBlock() + " @" + requestData.getHubName());
                holder.hubDetailsText.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.hubDetailsText.setVisibility(View.GONE);
            }
        }
        else
        {
            // Reached only when getItem returned null, which means an out-of-range position; it
            // falls back to PagerAdapter's default.
            return super.instantiateItem(container, position);
        }

        ((ViewPager) container).addView(itemView);

        return itemView;
    }

    /**
     * Identity comparison works because instantiateItem returns the page view itself as its key.
     */
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    /**
     * Looks up a page's views by id once. It is created per page while binding and not stored
     * afterward.
     */
    public class Holder
    {
        public final TextView dishNameText;
        public final TextView dishInfoHeading;
        public final TextView dishInfoText;
        public final ImageView vegNonVegIcon;
        public final TextView deliveryStatusText;
        public final TextView deliveryTimeText;
        public final LinearLayout homeDeliveryLayout;
        public final View homeDeliveryDivider;
        public final LinearLayout pickUpLayout;
        public final View pickUpDivider;
        public final TextView servingsCount;
        public final RelativeLayout collectMoneyAmountLayout;
        public final RelativeLayout alreadyCollectedAmountLayout;
        public final TextView alreadyCollectedAmount;
        public final TextView collectMoneyAmount;
        public final View alreadyCollectedAmountDivider;
        public final TextView hubDetailsText;
        public final TextView flatDetailsText;
        public ImageView chefImage;
        public TextView chefNameTV;
        public TextView chefOrdersTV;
        public TextView chefFollowersTV;
        public LinearLayout chefDetailsLinearLayout;

        public Holder(View view)
        {
            chefImage = view.findViewById(R.id.foody_landing_chef_image);
            chefNameTV = view.findViewById(R.id.foody_landing_chef_name);
            chefOrdersTV = view.findViewById(R.id.foody_landing_chef_orders);
            chefFollowersTV = view.findViewById(R.id.foody_landing_chef_followers);
            chefDetailsLinearLayout = view.findViewById(R.id.chef_details_linear_layout);

            hubDetailsText = view.findViewById(R.id.foody_request_details_hub_details_text);
            flatDetailsText = view.findViewById(R.id.foody_request_details_flat_details_text);
            dishInfoHeading = view.findViewById(R.id.foody_request_details_info_heading);
            dishInfoText = view.findViewById(R.id.foody_request_details_dish_info);
            dishNameText = view.findViewById(R.id.foody_request_details_dish_name);
            vegNonVegIcon = view.findViewById(R.id.foody_request_details_veg_non_veg_icon);
            deliveryTimeText = view.findViewById(R.id.foody_request_details_delivery_time);
            alreadyCollectedAmount = view.findViewById(R.id.foody_request_details_already_collected_amount);
            alreadyCollectedAmountDivider = view.findViewById(R.id.foody_request_details_already_collected_divider);
            alreadyCollectedAmountLayout = view.findViewById(R.id.foody_request_details_already_collected_layout);
            collectMoneyAmount = view.findViewById(R.id.foody_request_details_collect_money_amount);
            collectMoneyAmountLayout = view.findViewById(R.id.foody_request_details_collect_money_layout);
            deliveryStatusText = view.findViewById(R.id.foody_request_details_delivery_status);
            servingsCount = view.findViewById(R.id.foody_request_details_serving_count);
            pickUpLayout = view.findViewById(R.id.foody_request_details_pickup_layout);
            pickUpDivider = view.findViewById(R.id.foody_request_details_pickup_divider);
            homeDeliveryLayout = view.findViewById(R.id.foody_request_details_home_delivery_layout);
            homeDeliveryDivider = view.findViewById(R.id.foody_request_details_home_delivery_divider);
        }
    }
}
