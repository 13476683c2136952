/*
 * Fills the rows of a contest leaderboard from ContestParticipant items, which the
 * RecyclerArrayAdapter base supplies through getItem. onCreateViewHolder inflates one row layout
 * and caches its views in ViewHolder. onBindViewHolder then writes the rank, store name, visit
 * count and store image into that row. It highlights the row whose store belongs to the user ID
 * stored in Preferences, and adds a medal and a prize line for ranks 1 to 3. The context passed in
 * must be a BaseActivity, because binding casts it to read localized text.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.responses.ContestParticipant;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

public class FreeToolsInAppContestRankingsAdapter extends RecyclerArrayAdapter<ContestParticipant, RecyclerView.ViewHolder> {

    /**
     * Used for Glide requests, resources, the Preferences lookup and the BaseActivity cast, so it
     * must be an activity that extends BaseActivity.
     */
    private Context context;

    public FreeToolsInAppContestRankingsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder that reaches this method was built by onCreateViewHolder, so the casts to
        // ViewHolder below hold.
        final ContestParticipant storeDetails = getItem(position);

        // When the server gives no rank, the row shows its one-based list position instead; the
        // first row, at position 0, shows 1.
        if (storeDetails.getRank() != null) {
            ((ViewHolder)holder).ranking.setText(String.valueOf(storeDetails.getRank()));
        } else {
            ((ViewHolder)holder).ranking.setText("" + (position+1));
        }

        ((ViewHolder)holder).name.setText(storeDetails.getStore() != null ? storeDetails.getStore().getName() : "");

        ((ViewHolder)holder).views.setText(String.valueOf(storeDetails.getStoreVisitsCount()));

        // A load is started only for a non-empty URL; a null store or a missing or empty URL goes
        // to the placeholder branch.
        if (storeDetails.getStore() != null && storeDetails.getStore().getImageUrl() != null && !storeDetails.getStore().getImageUrl().isEmpty()) {
            Glide.with(context).load(storeDetails.getStore().getImageUrl()).dontAnimate().placeholder(R.drawable.no_dish_image_circle).into(((ViewHolder)holder).storeImg);
        } else {
            // Clearing the recycled image view cancels any earlier Glide request for it, so a late
            // image from a previous row cannot replace the placeholder.
            Glide.clear(((ViewHolder)holder).storeImg);
            ((ViewHolder)holder).storeImg.setImageResource(R.drawable.no_dish_image_circle);
        }

        // The user's own row is found by comparing the stored user ID with the store's user ID
        // turned into text, ignoring case; a userId of 42 matches a stored "42". Both branches
        // hide the prize and reset the backgrounds, because a recycled row may still carry a medal
        // row's state.
        if (storeDetails.getStore() != null &&
                new Preferences(context).getUserID().equalsIgnoreCase(String.valueOf(storeDetails.getStore().getUserId()))) {
            ((ViewHolder)holder).prize.setVisibility(View.INVISIBLE);
            ((ViewHolder)holder).parentLayout.setBackgroundResource(R.color.yellow_top);
            ((ViewHolder) holder).name.setText(((BaseActivity)context).getFTString("you",R.string.you));
            ((ViewHolder)holder).ranking.setBackgroundResource(R.drawable.app_theme_border_white_fill_circle);
        } else {
            ((ViewHolder)holder).parentLayout.setBackgroundResource(R.drawable.bottom_rectangular_border_);
            ((ViewHolder)holder).prize.setVisibility(View.INVISIBLE);
            ((ViewHolder)holder).ranking.setBackgroundResource(R.drawable.app_theme_border_white_fill_circle);
        }

        // Only ranks 1, 2 and 3 show the prize line. Each gets its own medal icon, the
        // rupee_symboll text followed by an entry from the contest event's prize list, and a
        // matching border around the rank; other ranks keep the defaults set above.
        if (storeDetails.getRank() != null) {
            switch (storeDetails.getRank()) {
                case 1:
                    ((ViewHolder) holder).prize.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).prize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gold_medal, 0, 0, 0);
                    ((ViewHolder) holder).prize.setText(context.getResources().getString(R.string.rupee_symboll) + storeDetails.getContestEvent().getPrizes().get(2));
                    ((ViewHolder) holder).ranking.setBackgroundResource(R.drawable.gold_border_white_fill_circle);
                    break;
                case 2:
                    ((ViewHolder) holder).prize.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).prize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.silver_medal, 0, 0, 0);
                    ((ViewHolder) holder).prize.setText(context.getResources().getString(R.string.rupee_symboll) + storeDetails.getContestEvent().getPrizes().get(1));
                    ((ViewHolder) holder).ranking.setBackgroundResource(R.drawable.silver_border_white_fill_circle);
                    break;
                case 3:
                    ((ViewHolder) holder).prize.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).prize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bronze_medal, 0, 0, 0);
                    ((ViewHolder) holder).prize.setText(context.getResources().getString(R.string.rupee_symboll) + storeDetails.getContestEvent().getPrizes().get(0));
                    ((ViewHolder) holder).ranking.setBackgroundResource(R.drawable.bronze_border_white_fill_circle);
                    break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.in_app_event_rankings_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Caches the row's views once per inflated row, so binding does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout parentLayout;
        private TextView ranking, name, prize, views;
        private CircleImageView storeImg;

        public ViewHolder(View view) {
            super(view);
            parentLayout = view.findViewById(R.id.parentLayout);
            ranking = view.findViewById(R.id.ranking);
            storeImg = view.findViewById(R.id.storeImg);
            name = view.findViewById(R.id.name);
            prize = view.findViewById(R.id.prize);
            views = view.findViewById(R.id.views);
        }
    }
}
