/*
 * Shows a list of buyers, one row each, with a profile image, name, hub name, a recent-order line
 * and a notify icon. The notify icon and row background show whether the buyer uses the app and
 * has already been notified. Rows come from the items list that RecyclerArrayAdapter manages.
 * onCreateViewHolder inflates one layout for every row, and onBindViewHolder casts each holder to
 * the nested ViewHolder, which keeps the views looked up by id. Taps on the notify icon and the
 * share icon go to the listener given to the constructor, along with the row's item; the
 * constructor flag can hide the share icon for every row.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.retrofit.responses.GetAllPKFoodiesData;
import com.dortarel.chefbuddy.ui.interfaces.DishShareAdapterClickListener;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class DishSharePKAllBuyersAdapter extends RecyclerArrayAdapter<GetAllPKFoodiesData, RecyclerView.ViewHolder> {

    private Context context;
    private DishShareAdapterClickListener dishShareAdapterClickListener;
    public ApartmentListData selectedApartmentData;
    /**
     * When true, binding hides the share icon and sets no click listener on it; it is set only by
     * the constructor.
     */
    private Boolean disableWhatsap = false;

    public DishSharePKAllBuyersAdapter(Context context, DishShareAdapterClickListener dishShareAdapterClickListener, Boolean disableWhatsap) {
        this.context = context;
        this.dishShareAdapterClickListener = dishShareAdapterClickListener;
        this.disableWhatsap = disableWhatsap;

    }

    @Override
    public int getItemCount() {
        // The count reads the inherited items list directly, so it always matches whatever
        // RecyclerArrayAdapter holds, and that list must not be null.
        return this.items.size();
    }

    private Spanned getSpannedText(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(text);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // A value must be longer than 4 characters to count as an image path; for example, a
        // 4-character string such as "null" fails the check and gets the placeholder.
        if (this.getItem(position).getUser_profile_thumb() != null && this.getItem(position).getUser_profile_thumb().length() > 4) {
            FoodyBuddyApplication.getInstance().loadImage(((ViewHolder) holder).profileImage, this.getItem(position).getUser_profile_thumb(),
                    R.drawable.buyer_profile_ph);
        } else {
            // The placeholder is set in this branch too, because a recycled row would otherwise
            // keep the previous buyer's image.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                ((ViewHolder) holder).profileImage.setImageDrawable(context.getResources().getDrawable(R.drawable.buyer_profile_ph, context.getTheme()));
            else
                ((ViewHolder) holder).profileImage.setImageDrawable(context.getResources().getDrawable(R.drawable.buyer_profile_ph));
        }

        // The other-dish label and the order-count line are exclusive. The order-count line is
        // hidden when the other-dish label is shown.
        if (this.getItem(position).getOther_notified()) {
            ((ViewHolder) holder).notifiedOtherDish.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).recentlyOrdered.setVisibility(View.GONE);
        } else {
            ((ViewHolder) holder).notifiedOtherDish.setVisibility(View.GONE);

            // For example, a count of 3 gives "Ordered 3 times last week"; zero or less hides the
            // line, which also clears any text left from a recycled row.
            if (this.getItem(position).getTotal_orders() > 0) {
                ((ViewHolder) holder).recentlyOrdered.setText("Ordered " + this.getItem(position).getTotal_orders() + " times last week");
                ((ViewHolder) holder).recentlyOrdered.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).recentlyOrdered.setVisibility(View.GONE);
            }
        }

        // There are three row states: not in the app shows the inactive icon, a white background
        // and no flag; in the app and notified shows the notified icon, the flag and a light green
        // background; in the app but not notified shows the notify icon, no flag and white. Each
        // branch sets all three, so no state carries over when a row is recycled.
        if (this.getItem(position).getIn_app()) {

            if (this.getItem(position).getIs_notified()) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((ViewHolder) holder).buyerNotifyStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.notified_buyer_icon, context.getApplicationContext().getTheme()));
                } else
                    ((ViewHolder) holder).buyerNotifyStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.notified_buyer_icon));

                ((ViewHolder) holder).notifiedFlag.setVisibility(View.VISIBLE);


                // From API 23, Context.getDrawable is used; below that, ContextCompat gives the
                // same drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    ((ViewHolder) holder).buyerLayout.setBackground(context.getDrawable(R.drawable.border_bottom_light_green_fill));
                else {
                    ((ViewHolder) holder).buyerLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.border_bottom_light_green_fill));
                }

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((ViewHolder) holder).buyerNotifyStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.notify_buyer_icon, context.getApplicationContext().getTheme()));
                } else
                    ((ViewHolder) holder).buyerNotifyStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.notify_buyer_icon));

                ((ViewHolder) holder).notifiedFlag.setVisibility(View.GONE);


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    ((ViewHolder) holder).buyerLayout.setBackgroundColor(context.getColor(R.color.ef_white));
                else {
                    ((ViewHolder) holder).buyerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.ef_white));
                }
            }

        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((ViewHolder) holder).buyerNotifyStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.inapp_notifications_inactive, context.getApplicationContext().getTheme()));
            } else
                ((ViewHolder) holder).buyerNotifyStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.inapp_notifications_inactive));
            ((ViewHolder) holder).notifiedFlag.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                ((ViewHolder) holder).buyerLayout.setBackgroundColor(context.getColor(R.color.ef_white));
            else {
                ((ViewHolder) holder).buyerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.ef_white));

            }
        }

        ((ViewHolder) holder).buyerName.setText(this.getItem(position).getName());

        ((ViewHolder) holder).buyerHubName.setText(this.getItem(position).getHub_name());


        // The listener is set again on each bind, so a recycled holder reports the item for the
        // position it was most recently bound to.
        if (disableWhatsap){
            ((ViewHolder) holder).buyerWhatsapShare.setVisibility(View.GONE);
        }else {
            ((ViewHolder) holder).buyerWhatsapShare.setVisibility(View.VISIBLE);

            ((ViewHolder) holder).buyerWhatsapShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position used here is the one captured when the row was bound, not
                    // looked up again at click time.
                    dishShareAdapterClickListener.whatsappShareClicked(getItem(position));
                }
            });

        }

        ((ViewHolder) holder).buyerNotifyStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the listener decides what notifying means; the adapter does not change
                // is_notified or redraw the row itself.
                dishShareAdapterClickListener.notifyBuyerClicked(getItem(position));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only so that the layout params are used.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pk_buyers_dish_share, parent, false);
        return new ViewHolder(v);
    }

    /**
     * The class is static, so it holds no reference to the adapter; each view is found once per
     * inflated row rather than on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView profileImage, buyerWhatsapShare, buyerNotifyStatus;
        public TextView buyerName,  buyerHubName,recentlyOrdered,notifiedOtherDish;
        public CardView notifiedFlag;
        public LinearLayout buyerLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.profileImage);
            buyerWhatsapShare = itemView.findViewById(R.id.buyerWhatsapShare);
            buyerNotifyStatus = itemView.findViewById(R.id.buyerNotifyStatus);
            buyerName = itemView.findViewById(R.id.buyerName);
            buyerHubName = itemView.findViewById(R.id.buyerHubName);
            notifiedFlag = itemView.findViewById(R.id.notifiedFlag);
            recentlyOrdered = itemView.findViewById(R.id.recentlyOrdered);
            notifiedOtherDish = itemView.findViewById(R.id.notifiedOtherDish);
            buyerLayout = itemView.findViewById(R.id.buyerLayout);

        }
    }
}
