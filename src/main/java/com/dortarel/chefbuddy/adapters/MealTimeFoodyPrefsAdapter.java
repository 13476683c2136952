/*
 * Lists buyer-preference categories, each with a buyer count, a "notify all" button and a "view
 * buyers" button. Each item's is_notified_all flag decides the notify button's background: red
 * while not yet notified, and the light primary style after. The first tap on notify sets the
 * flag, restyles the button and forwards the item to
 * BuddyNotifyAllViewBuyerListeners.notifyAllBuyers. Later taps only show a toast. "view buyers"
 * always forwards the item to viewAllBuyers.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.responses.GetFoodiesByPrefsData;
import com.dortarel.chefbuddy.ui.interfaces.BuddyNotifyAllViewBuyerListeners;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class MealTimeFoodyPrefsAdapter extends RecyclerArrayAdapter<GetFoodiesByPrefsData,RecyclerView.ViewHolder> {

    private BuddyNotifyAllViewBuyerListeners buddyNotifyAllViewBuyerListeners;
    private Context context;

    /**
     * context is needed to load drawables and show the toast. The listener receives the item for
     * both button actions.
     */
    public MealTimeFoodyPrefsAdapter(Context context, BuddyNotifyAllViewBuyerListeners buddyNotifyAllViewBuyerListeners) {
        this.buddyNotifyAllViewBuyerListeners = buddyNotifyAllViewBuyerListeners;
        this.context = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView foodyPrefCategory;
        public TextView noOfFoodies;
        public TextView notifyAll;
        public TextView viewBuyers;

        public ViewHolder(View v) {
            super(v);
            foodyPrefCategory = (TextView) v.findViewById(R.id.foodyPrefCategory);
            noOfFoodies = (TextView) v.findViewById(R.id.noOfFoodies);
            notifyAll = (TextView) v.findViewById(R.id.notifyAll);
            viewBuyers = (TextView) v.findViewById(R.id.viewBuyers);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        // There is only one row layout, so the view type i is not used.
        View view1 = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_food_pref_notify_buyers, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        ViewHolder holder = (ViewHolder) holder1;
        holder.foodyPrefCategory.setText(getItem(position).getName());
        // For example, a foody count of 4 and the name "Vegan" give "4 Buyers looking for Vegan".
        holder.noOfFoodies.setText(getItem(position).getFoody_count() + " Buyers looking for " + getItem(position).getName());
        if (!getItem(position).getIs_notified_all()) {
            // On API 21 and above, getDrawable takes a theme argument (null here). Older versions
            // use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.notifyAll.setBackground(context.getResources().getDrawable(R.drawable.btn_red_2dp_radius, null));
            } else {
                holder.notifyAll.setBackground(context.getResources().getDrawable(R.drawable.btn_red_2dp_radius));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.notifyAll.setBackground(context.getResources().getDrawable(R.drawable.primary_light_btn, null));
            } else {
                holder.notifyAll.setBackground(context.getResources().getDrawable(R.drawable.primary_light_btn));
            }
        }

        // A new listener is attached on every bind and captures the position the row was bound at.
        holder.notifyAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getItem(position).getIs_notified_all()) {
                    // The flag is set before notifyAllBuyers is called, so a repeat tap on this
                    // item takes the toast branch instead of notifying again.
                    getItem(position).setIs_notified_all(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ((ViewHolder) holder1).notifyAll.setBackground(context.getResources().getDrawable(R.drawable.primary_light_btn, null));
                    } else {
                        ((ViewHolder) holder1).notifyAll.setBackground(context.getResources().getDrawable(R.drawable.primary_light_btn));

                    }
                    buddyNotifyAllViewBuyerListeners.notifyAllBuyers(getItem(position));


                } else {
                    // The button is restyled here too, so its look matches the flag even if an
                    // earlier bind drew it otherwise.
                    Toast.makeText(context, "Buyers already Notified!", Toast.LENGTH_SHORT).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ((ViewHolder) holder1).notifyAll.setBackground(context.getResources().getDrawable(R.drawable.primary_light_btn, null));
                    } else {
                        ((ViewHolder) holder1).notifyAll.setBackground(context.getResources().getDrawable(R.drawable.primary_light_btn));

                    }
                }
            }
        });
        holder.viewBuyers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the whole item to the listener rather than an index.
                buddyNotifyAllViewBuyerListeners.viewAllBuyers(getItem(position));

            }
        });
    }
}
