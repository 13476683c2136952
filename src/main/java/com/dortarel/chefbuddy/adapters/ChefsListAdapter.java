/*
 * Shows chefs in a RecyclerView list and lets the user toggle each one in or out of a selection
 * kept in a map keyed by buddy id. Each row's ViewHolder passes a click on its layout to
 * ClicksImpl, which adds or removes that chef and rebinds the row. onBindViewHolder then picks the
 * selected or not-selected background from that map. Callers read the selection through
 * getSelectedChefs, seed it with setSelectedChefs and reset it with clearSelectedChefs.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.pojo.Chef;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.HashMap;

public class ChefsListAdapter extends RecyclerArrayAdapter<Chef, RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Selected chefs keyed by getBuddyId(). A second click on a chef with the same id removes the
     * entry rather than adding it again.
     */
    private HashMap<String, Chef> selectedChefsMap;

    /**
     * One click handler is shared by every ViewHolder, so taps on any row update this adapter's
     * map.
     */
    private ChefsListAdapter.Clicks clicks = new ClicksImpl();

    public ChefsListAdapter(Context context) {
        this.context = context;
        selectedChefsMap = new HashMap<>();
    }

    /**
     * Swaps in a new empty map instead of clearing the old one, so a map returned earlier by
     * getSelectedChefs keeps its entries. Every row is then rebound, which gives each the
     * not-selected background.
     */
    public void clearSelectedChefs() {
        selectedChefsMap = new HashMap<>();
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, not a copy, so later toggles show up in it until clearSelectedChefs
     * replaces it.
     */
    public HashMap<String, Chef> getSelectedChefs() {
        if(selectedChefsMap == null)
            selectedChefsMap = new HashMap<>();

        return selectedChefsMap;
    }

    /**
     * Before API 16 (JELLY_BEAN) View.setBackground does not exist, so the older
     * setBackgroundDrawable is used. Both branches set the background_not_selected_filter drawable
     * on the row.
     */
    private void setSelectedChefLayout(ChefsListAdapter.ViewHolder holder) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
            holder.chefLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.background_not_selected_filter));
        else
            holder.chefLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.background_not_selected_filter));
    }

    /**
     * Same version split as above, with the background_not_selected_chef drawable.
     */
    private void setNotSelectedChefLayout(ViewHolder holder) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
            holder.chefLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.background_not_selected_chef));
        else
            holder.chefLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.background_not_selected_chef));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Chef chef = getItem(position);
        ChefsListAdapter.ViewHolder vh = (ChefsListAdapter.ViewHolder) holder;

        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        vh.chefNameTextView.setText(chef.getBuddyName() + "");

        // load profile in holder
        FoodyBuddyApplication.getInstance().loadImage(vh.chefImageview, chef.getProfile(), R.drawable.place_holder);

        // Both counts must be integer strings, since Integer.parseInt throws NumberFormatException
        // otherwise. Exactly "1" picks the singular resource (R.string.follower,
        // R.string.meal_sold), while "0" or "12" use the plural one.
        if (Integer.parseInt(chef.getFollowersCount()) == 1) {
            vh.followersTextView.setText(chef.getFollowersCount() + " " + context.getString(R.string.follower));
        } else {
            vh.followersTextView.setText(chef.getFollowersCount() + " " + context.getString(R.string.followers));
        }

        if (Integer.parseInt(chef.getBuddyTotalServings()) == 1) {
            vh.mealsSoldTextView.setText(chef.getBuddyTotalServings() + " " + context.getString(R.string.meal_sold));
        } else {
            vh.mealsSoldTextView.setText(chef.getBuddyTotalServings() + " " + context.getString(R.string.meals_sold));
        }

        // The background is set on every bind because a recycled holder keeps the previous row's
        // drawable. With a null or empty map no row is highlighted.
        if (selectedChefsMap != null && !selectedChefsMap.isEmpty()) {
            if (selectedChefsMap.containsKey(chef.getBuddyId())) {
                setSelectedChefLayout(vh);
            } else {
                setNotSelectedChefLayout(vh);

            }
        } else {
            setNotSelectedChefLayout(vh);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_chef_filter, parent, false);
        return new ViewHolder(itemView, clicks);
    }

    /**
     * Adopts the caller's map itself as the selection, so later clicks change the caller's map
     * too. Rows are not redrawn with the new map until the adapter is notified.
     */
    public void setSelectedChefs(HashMap<String, Chef> selectedChefs) {
        if(this.selectedChefsMap == null)
            this.selectedChefsMap = new HashMap<>();

        this.selectedChefsMap = selectedChefs;
    }

    public interface Clicks {
        void onChefSelected(int position);
    }

    private class ClicksImpl implements ChefsListAdapter.Clicks {

        @Override
        public void onChefSelected(int position) {
            // Toggle by buddy id: an absent chef is put, a present one is removed.
            if (!selectedChefsMap.containsKey(getItem(position).getBuddyId())) {
                selectedChefsMap.put(getItem(position).getBuddyId(), getItem(position));
            } else {
                selectedChefsMap.remove(getItem(position).getBuddyId());
            }

            // Rebinds only the tapped row so its background follows the map.
            notifyItemChanged(position);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public LinearLayout chefLayout;
        public TextView chefNameTextView, mealsSoldTextView, followersTextView;
        public ImageView chefImageview;

        private ChefsListAdapter.Clicks clicks;

        public ViewHolder(View itemView, Clicks clicks) {
            super(itemView);

            chefNameTextView = (TextView) itemView.findViewById(R.id.chef_name_textview);
            mealsSoldTextView = (TextView) itemView.findViewById(R.id.meals_sold_count_textview);
            followersTextView = (TextView) itemView.findViewById(R.id.followers_textview);
            chefImageview = (ImageView) itemView.findViewById(R.id.chef_imageview);

            chefLayout = (LinearLayout) itemView.findViewById(R.id.chef_layout);
            this.clicks = clicks;

            // attach click listener
            chefLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is NO_POSITION (-1) while the item is being removed or a layout
            // is pending, so such clicks are dropped rather than passed to getItem.
            if (v == chefLayout && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clicks.onChefSelected(getAdapterPosition());
            }
        }
    }
}
