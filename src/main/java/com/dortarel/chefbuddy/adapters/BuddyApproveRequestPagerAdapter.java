/*
 * Pages through pending requests in a ViewPager and follows them with three fixed pages: an
 * all-done screen, an expiry-information screen and a badge screen. Tapping approve or reject on a
 * request page opens ApproveRejectDialog. Approving sends the status change straight away.
 * Rejecting first opens NoteToFoodyDialog to collect a note and then sends the change. Both paths
 * end in callApproveRejectRequest, which records the page in mSelectedPosition and calls
 * RejectAcceptRequestMapper. When that succeeds, requestStatusListener uses the same field to
 * delete the request locally, drop it from the list, rebuild the pages and notify
 * ItemRemovedListener.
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
import com.dortarel.chefbuddy.db.operations.RequestOperations;
import com.dortarel.chefbuddy.newmappers.RejectAcceptRequestMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Request;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.dialogs.ApproveRejectDialog;
import com.dortarel.chefbuddy.ui.dialogs.NoteToFoodyDialog;
import com.dortarel.chefbuddy.utils.DateUtil;

import java.util.ArrayList;

public class BuddyApproveRequestPagerAdapter extends PagerAdapter {

    /**
     * Page kinds returned by getItemType. Only REQUEST_ITEM pages are backed by an entry in
     * requestLists; the other three always sit after the last request.
     */
    private static final int ALL_REQUESTS_COMPLETED = 1;
    private static final int EXPIRY_TIME_SCREEN = 2;
    private static final int REQUEST_ITEM = 3;
    private static final int BUDDY_CHEF_BADGE = 4;
    private final Context context;
    private final ItemRemovedListener itemRemovedListener;
    /**
     * Holds the page whose status change was sent most recently, with -1 meaning none yet. It is
     * written by callApproveRejectRequest and read later, asynchronously, by
     * requestStatusListener.onSuccess.
     */
    private int mSelectedPosition = -1;
    private ArrayList<Request> requestLists;
    /**
     * Runs after the server accepts a status change. It works on the position recorded by the
     * latest callApproveRejectRequest, not on a position passed in, so the two must stay paired.
     */
    private RejectAcceptRequestMapper.RequestStatusListener requestStatusListener = new RejectAcceptRequestMapper.RequestStatusListener() {
        @Override
        public void onSuccess() {
            if (mSelectedPosition != -1) {
                RequestOperations requestOperations = new RequestOperations(context);
                // The local delete reads the request through getItem before the list entry is
                // removed. Reversing the two lines would delete the request that shifts into this
                // index instead.
                requestOperations.delete(getItem(mSelectedPosition), "1");
                requestLists.remove(mSelectedPosition);
                // Because getItemPosition returns POSITION_NONE, this rebuilds every page. Later
                // requests move down one index, and the fixed pages move with them.
                notifyDataSetChanged();
                if (itemRemovedListener != null) {
                    itemRemovedListener.itemRemoved();
                }
            }
        }
    };
    /**
     * Receives the note typed in NoteToFoodyDialog and forwards it, together with the position and
     * the approve flag, to the status-change call.
     */
    private NoteToFoodyDialog.NoteListener noteListener = new NoteToFoodyDialog.NoteListener() {
        @Override
        public void onNoteAdded(int position, Request item, boolean approve, String note) {
            callApproveRejectRequest(position, item, approve, note);
        }
    };
    /**
     * Approval goes straight to the server with a null note. Rejection first opens the note
     * dialog, so every reject made through the dialog carries a note step.
     */
    private ApproveRejectDialog.ApproveRejectListener dialogRequest = new ApproveRejectDialog.ApproveRejectListener() {
        @Override
        public void callApproveRequest(int position, Request item, boolean approve) {
            if (approve) {
                callApproveRejectRequest(position, item, approve, null);
            } else {
                showRejectNoteDialog(position, item, approve);
            }
        }
    };

    /**
     * Starts with an empty list, so before addAll is called the pager shows only the three fixed
     * pages.
     */
    public BuddyApproveRequestPagerAdapter(Context context, ItemRemovedListener itemRemovedListener) {
        this.context = context;
        requestLists = new ArrayList<>();
        this.itemRemovedListener = itemRemovedListener;
    }

    /**
     * Wraps the single request in a list because RejectAcceptRequestMapper.changeStatus takes a
     * list. It maps approve to the "request_confirmed" status and reject to "request_rejected".
     * The position is stored first so that the success callback knows which page to remove.
     */
    private void callApproveRejectRequest(int position, Request item, boolean approve, String note) {
        mSelectedPosition = position;
        ArrayList<Request> requests = new ArrayList<>();
        requests.add(item);
        if (approve) {
            new RejectAcceptRequestMapper(context).changeStatus(requestStatusListener, requests, "request_confirmed", note);
        } else {
            new RejectAcceptRequestMapper(context).changeStatus(requestStatusListener, requests, "request_rejected", note);
        }
    }

    /**
     * Shows the confirm dialog for the request at idx, passing along whether the user chose
     * approve or reject.
     */
    private void showAcceptRejectDialog(int idx, boolean approve) {
        new ApproveRejectDialog(context, idx, getItem(idx), approve,
                dialogRequest).show();
    }

    /**
     * Reads the request again through getItem(idx) rather than using the item argument.
     */
    private void showRejectNoteDialog(int idx, Request item, boolean approve) {
        new NoteToFoodyDialog(context, idx, getItem(idx), approve, noteListener).show();
    }
    /**
     * Appends the requests without checking for duplicates, then rebuilds the pages.
     */
    public void addAll(ArrayList<Request> list) {
        requestLists.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes the page view that instantiateItem added, because that view is the page's key
     * object.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns the live list rather than a copy, so any change a caller makes alters the pages
     * shown.
     */
    public ArrayList<Request> getAllItems() {
        return requestLists;
    }

    @Override
    public int getCount() {
        // For example, 2 requests give 5 pages: the requests at positions 0 and 1, then completed
        // at 2, expiry at 3 and badge at 4.
        return requestLists.size() + 3; // completed, expiry info and badge pages follow the requests

    }

    public ArrayList<Request> getCurrentItems() {
        return requestLists;
    }

    /**
     * Returns null for any position outside the request range, which includes the three fixed
     * pages and -1.
     */
    public Request getItem(int pos) {
        if (requestLists != null && pos >= 0 && pos < requestLists.size()) {
            return requestLists.get(pos);
        } else {
            return null;
        }
    }

    /**
     * Positions are compared against the current list size. With 2 requests, position 2 is
     * ALL_REQUESTS_COMPLETED, 3 is EXPIRY_TIME_SCREEN and 4 is BUDDY_CHEF_BADGE. Anything else,
     * including every position below 2, is REQUEST_ITEM.
     */
    public int getItemType(int pos) {
        if (pos == requestLists.size()) {
            return ALL_REQUESTS_COMPLETED;
        } else if (pos == requestLists.size() + 1) {
            return EXPIRY_TIME_SCREEN;
        } else if (pos == requestLists.size() + 2) {
            return BUDDY_CHEF_BADGE;
        } else {
            return REQUEST_ITEM;
        }
    }

    /**
     * Returning POSITION_NONE makes the ViewPager destroy and re-create every page on
     * notifyDataSetChanged. This is needed because removing a request shifts the position of every
     * later page.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh page view is inflated on every call. No views are recycled, and each request
        // page gets a new Holder.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (getItemType(position) == ALL_REQUESTS_COMPLETED) {

            View view = inflater.inflate(R.layout.end_of_requests, container, false);
            // This acts as ALL REQUESTS COMPLETED Screen
            TextView yourAreDoneText = (TextView) view.findViewById(R.id.end_of_request_you_are_done);
            // With an empty list the completed page sits at position 0 and shows the all-caught-up
            // text. Otherwise it shows the you-are-done text after the last request.
            if (requestLists.size() > 0) {
                yourAreDoneText.setText(context.getString(R.string.you_are_done));
            } else {
                yourAreDoneText.setText(context.getString(R.string.all_caught_up));
            }
            ((ViewPager) container).addView(view);
            return view;
        } else if (getItemType(position) == EXPIRY_TIME_SCREEN) {

            // View Pager Item for Expiry Information
            View view = inflater.inflate(R.layout.request_intro_page, container, false);
            // Finishes the host screen only when the context is a BaseActivity. With any other
            // context, the tap does nothing.
            view.findViewById(R.id.request_intro_got_it).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).finish();
                    }
                }
            });
            ((ViewPager) container).addView(view);
            return view;
        } else if (getItemType(position) == BUDDY_CHEF_BADGE) {

            // View Pager Item for Buddy Chef Badge
            View view = inflater.inflate(R.layout.buddy_chef_badge_intro_layout, container, false);
            // Same behaviour as the expiry page: tapping got-it finishes the host only when it is
            // a BaseActivity.
            view.findViewById(R.id.got_it_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).finish();
                    }
                }
            });
            ((ViewPager) container).addView(view);
            return view;
        } else {

            final View view = inflater.inflate(R.layout.pager_item_buddy_approve_request, container, false);
            // Positions that reach this branch are below the list size, so getItem returns a
            // request unless the list was changed outside the adapter.
            final Request item = getItem(position);
            if (item != null) {
                Holder holder = new Holder(view);

                // dish name text
                holder.dishNameText.setText(item.getName());

                // add seller/buyer notes
                if (item.getRequestStatus() != null && "request_rejected".contains(item.getRequestStatus().toLowerCase())) {
                    // For a rejected request the panel shows the chef's note in quotes under the
                    // seller heading. For any other status it shows the buyer's suggestion under
                    // the buyer heading. When the chosen text is missing, the heading and text are
                    // both hidden.
                    if (item.getNoteFromChef() != null && !TextUtils.isEmpty(item.getNoteFromChef())) {
                        holder.dishInfoText.setText("\"" + item.getNoteFromChef() + "\"");
                        holder.dishInfoHeading.setText(context.getString(R.string.seller_note));
                        holder.dishInfoText.setVisibility(View.VISIBLE);
                        holder.dishInfoHeading.setVisibility(View.VISIBLE);
                    } else {
                        holder.dishInfoText.setVisibility(View.GONE);
                        holder.dishInfoHeading.setVisibility(View.GONE);
                    }
                } else {
                    if (item.getSuggestion() != null && !TextUtils.isEmpty(item.getSuggestion())) {
                        holder.dishInfoText.setText(item.getSuggestion());
                        holder.dishInfoHeading.setText(context.getString(R.string.buyer_note));
                        holder.dishInfoText.setVisibility(View.VISIBLE);
                        holder.dishInfoHeading.setVisibility(View.VISIBLE);
                    } else {
                        holder.dishInfoText.setVisibility(View.GONE);
                        holder.dishInfoHeading.setVisibility(View.GONE);
                    }
                }

                // The status wording and its colour both come from the Request itself. The text is
                // only made visible further down, for finished or expired requests.
                holder.deliveryStatusText.setText(item.getRequestStatusString(context));
                holder.deliveryStatusText.setTextColor(item.getRequestStatusStringColor(context));

                // serving count text
                holder.servingsCount.setText(item.getOrderedUnits());

                // money to be collected amount
                if (item.getAmountToBeCollected().intValue() > 0) {
                    // The amount to collect and its divider are shown only when the integer part
                    // of the amount is positive. A zero amount hides both, and so does a fraction
                    // below one.
                    holder.collectMoneyAmountLayout.setVisibility(View.VISIBLE);
                    holder.collectMoneyAmount.setText(item.getAmountToBeCollected().toString());
                    holder.alreadyCollectedAmountDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.collectMoneyAmountLayout.setVisibility(View.GONE);
                    holder.alreadyCollectedAmountDivider.setVisibility(View.GONE);
                }

                // already paid amount
                if (item.getAmountAlreadyPaid().intValue() > 0) {
                    // The already-paid row uses the same positive integer-part test, independently
                    // of the amount to collect.
                    holder.alreadyCollectedAmountLayout.setVisibility(View.VISIBLE);
                    holder.alreadyCollectedAmount.setText(item.getAmountAlreadyPaid().toString());
                } else {
                    holder.alreadyCollectedAmountLayout.setVisibility(View.GONE);
                }

                // delivery time text
                holder.deliveryTimeText.setText(new DateUtil().getDeliveryTimeString(context, item.getDeliveryTime(), false));

                // Only the exact value "home_delivery" shows the home-delivery option. Every other
                // address type shows the pick-up option. Both dividers stay hidden in either case.
                if (item.getAddressType().equals("home_delivery")) {
                    holder.homeDeliveryOptionLayout.setVisibility(View.VISIBLE);
                    holder.deliveryOptionDivider1.setVisibility(View.GONE);
                    holder.pickUpOptionLayout.setVisibility(View.GONE);
                    holder.deliveryOptionDivider2.setVisibility(View.GONE);
                } else { // pickup
                    holder.homeDeliveryOptionLayout.setVisibility(View.GONE);
                    holder.deliveryOptionDivider1.setVisibility(View.GONE);
                    holder.pickUpOptionLayout.setVisibility(View.VISIBLE);
                    holder.deliveryOptionDivider2.setVisibility(View.GONE);
                }

                // hide Approve Reject once the request is expired or already handled
                String[] showDeliveryText = {"request_confirmed",
                        "request_rejected", "request_expired", "request_cancelled"};

                // The approve and reject buttons and the status text are mutually exclusive.
                // Expired requests, and requests already confirmed, rejected, expired or
                // cancelled, show their status in place of the buttons.
                if (item.isExpired() || item.isExistsInTheList(showDeliveryText)) {
                    holder.deliveryStatusText.setVisibility(View.VISIBLE);
                    holder.approveRejectLayout.setVisibility(View.GONE);
                } else {
                    holder.deliveryStatusText.setVisibility(View.GONE);
                    holder.approveRejectLayout.setVisibility(View.VISIBLE);
                }
                // The click handlers capture this page's position. That stays correct because
                // every list change rebuilds all pages through POSITION_NONE.
                holder.approveTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View onClick) {
                        showAcceptRejectDialog(position, true);
                    }
                });
                holder.rejectTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View onClick) {
                        showAcceptRejectDialog(position, false);
                    }
                });

                // The chef-details block is always hidden on these pages.
                holder.chefDetailsLinearLayout.setVisibility(View.GONE);

                // show flat address for home delivery
                if (item.getAddressType().equals("home_delivery") && item.getAddress() != null) {
                    holder.flatDetailsText.setVisibility(View.VISIBLE);
                    holder.flatDetailsText.setText(item.getAddress());
                } else {
                    holder.flatDetailsText.setVisibility(View.GONE);
                }

                // For pick-up, only the foody name is shown. For any other type the hub is
                // appended: foody "F" and hub "H" give "F @H".
                if (item.getAddressType().equals("pick_up")) {
                    holder.hubDetailsText.setText(item.getFoodyName());
                } else {
                    holder.hubDetailsText.setText(item.getFoodyName() + " @" + item.getHubName());
                }
                holder.hubDetailsText.setVisibility(View.VISIBLE);
                ((ViewPager) container).addView(view);
                return view;
            }
            return super.instantiateItem(container, position);
        }

    }

    /**
     * A page matches its key by identity, because instantiateItem returns the page view itself as
     * the key.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Lets a caller send a rejection with a note it already has, without the adapter's dialogs. An
     * idx of -1 sends nothing.
     */
    public void setRejectNote(int idx, String noteText) {
        if (idx != -1) {
            callApproveRejectRequest(idx, getItem(idx), false, noteText);
        }
    }

    /**
     * Called after a request has been removed following a successful status change, so the host
     * can react to the shorter list.
     */
    public interface ItemRemovedListener {
        void itemRemoved();
    }

    /**
     * Holds the views of one request page, looked up once by id when the page is inflated.
     */
    public class Holder {
        public final TextView hubDetailsText;
        public final TextView flatDetailsText;
        public final TextView dishInfoHeading;
        public final TextView dishInfoText;
        public final TextView dishNameText;
        public final ImageView vegNonVegIcon;
        public final TextView deliveryTimeText;
        public final TextView alreadyCollectedAmount;
        public final View alreadyCollectedAmountDivider;
        public final RelativeLayout alreadyCollectedAmountLayout;
        public final TextView collectMoneyAmount;
        public final RelativeLayout collectMoneyAmountLayout;
        public final TextView deliveryStatusText;
        public final TextView servingsCount;
        public final LinearLayout pickUpLayout;
        public final View pickUpDivider;
        public final LinearLayout homeDeliveryLayout;
        public final View homeDeliveryDivider;
        public final LinearLayout approveRejectLayout;
        public final TextView approveTextView;
        public final TextView rejectTextView;
        public LinearLayout chefDetailsLinearLayout;
        public ImageView chefImage;
        public TextView chefNameTV;
        public TextView chefOrdersTV;
        public TextView chefFollowersTV;
        public View deliveryOptionDivider1;
        public View deliveryOptionDivider2;
        public RelativeLayout pickUpOptionLayout;
        public RelativeLayout homeDeliveryOptionLayout;

        /**
         * Each field is found by id in the inflated request layout. A missing id leaves that field
         * null.
         */
        public Holder(View view) {

            chefImage = (ImageView) view.findViewById(R.id.foody_landing_chef_image);
            chefNameTV = (TextView) view.findViewById(R.id.foody_landing_chef_name);
            chefOrdersTV = (TextView) view.findViewById(R.id.foody_landing_chef_orders);
            chefFollowersTV = (TextView) view.findViewById(R.id.foody_landing_chef_followers);
            chefDetailsLinearLayout = (LinearLayout) view.findViewById(R.id.chef_details_linear_layout);
            hubDetailsText = (TextView) view.findViewById(R.id.foody_request_details_hub_details_text);
            flatDetailsText = (TextView) view.findViewById(R.id.foody_request_details_flat_details_text);
            dishInfoHeading = (TextView) view.findViewById(R.id.foody_request_details_info_heading);
            dishInfoText = (TextView) view.findViewById(R.id.foody_request_details_dish_info);
            dishNameText = (TextView) view.findViewById(R.id.foody_request_details_dish_name);
            vegNonVegIcon = (ImageView) view.findViewById(R.id.foody_request_details_veg_non_veg_icon);
            deliveryTimeText = (TextView) view.findViewById(R.id.foody_request_details_delivery_time);
            alreadyCollectedAmount = (TextView) view.findViewById(R.id.foody_request_details_already_collected_amount);
            alreadyCollectedAmountDivider = view.findViewById(R.id.foody_request_details_already_collected_divider);
            alreadyCollectedAmountLayout = (RelativeLayout) view.findViewById(R.id.foody_request_details_already_collected_layout);
            collectMoneyAmount = (TextView) view.findViewById(R.id.foody_request_details_collect_money_amount);
            collectMoneyAmountLayout = (RelativeLayout) view.findViewById(R.id.foody_request_details_collect_money_layout);
            deliveryStatusText = (TextView) view.findViewById(R.id.foody_request_details_delivery_status);
            servingsCount = (TextView) view.findViewById(R.id.foody_request_details_serving_count);
            pickUpLayout = (LinearLayout) view.findViewById(R.id.foody_request_details_pickup_layout);
            pickUpDivider = view.findViewById(R.id.foody_request_details_pickup_divider);
            homeDeliveryLayout = (LinearLayout) view.findViewById(R.id.foody_request_details_home_delivery_layout);
            homeDeliveryDivider = view.findViewById(R.id.foody_request_details_home_delivery_divider);
            approveRejectLayout = (LinearLayout) view.findViewById(R.id.foody_request_details_approve_reject_layout);
            approveTextView = (TextView) view.findViewById(R.id.foody_request_details_approve);
            rejectTextView = (TextView) view.findViewById(R.id.foody_request_details_reject);
            deliveryOptionDivider1 = view.findViewById(R.id.delivery_option_divider_1);
            deliveryOptionDivider2 = view.findViewById(R.id.delivery_option_divider_2);
            pickUpOptionLayout = (RelativeLayout) view.findViewById(R.id.delivery_option_pick_up_layout);
            homeDeliveryOptionLayout = (RelativeLayout) view.findViewById(R.id.delivery_option_home_delivery_layout);

        }
    }
}
