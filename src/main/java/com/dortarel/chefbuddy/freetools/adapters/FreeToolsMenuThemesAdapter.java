/*
 * Shows menu card themes as selectable cards, each with its name, an optional label, a background
 * image, and a lock and rounded price when the theme is not purchased. Items come from the base
 * array adapter and are read by position in onBindViewHolder. Tapping a card stores its position
 * in selectedPosition and rebinds every row, so only that card carries the highlight colour. The
 * tapped theme is then passed to the click listener.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuThemesClickListener;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsGetMenuCardTheme;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class FreeToolsMenuThemesAdapter extends RecyclerArrayAdapter<FreeToolsGetMenuCardTheme, RecyclerView.ViewHolder> {

    private Context                                                 context;
    /**
     * Starts at -1, which matches no row, so no card is highlighted until the first tap.
     */
    private int                                                     selectedPosition                 = -1;
    private FreeToolsMenuThemesClickListener                        freeToolsMenuThemesClickListener ;

    public FreeToolsMenuThemesAdapter (Context context, FreeToolsMenuThemesClickListener freeToolsMenuThemesClickListener) {
        this.context                            = context;
        this.freeToolsMenuThemesClickListener   = freeToolsMenuThemesClickListener;
    }


    @Override
    public int getItemCount() {
        // Counts only the list held by the base adapter; no extra rows are added.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        FreeToolsGetMenuCardTheme freeToolsGetMenuCardTheme = getItem(position);

        // Each bind sets one of the two colours, so a recycled holder never keeps the highlight
        // from a row it showed before.
        if(selectedPosition == position) {
            ((ViewHolder)holder).selectionLayout.setBackgroundColor(context.getResources().getColor(R.color.primary_light));
        } else {
            ((ViewHolder)holder).selectionLayout.setBackgroundColor(context.getResources().getColor(R.color.ef_white));
        }

        ((ViewHolder)holder).themeName.setText(freeToolsGetMenuCardTheme.getName());

        // With a null or empty label, placeholder text is set but the view is INVISIBLE rather
        // than GONE, so it still takes its space and the cards stay aligned.
        if(freeToolsGetMenuCardTheme.getLabel() != null && freeToolsGetMenuCardTheme.getLabel().length() > 0) {
            ((ViewHolder)holder).themeTypeLabel.setVisibility(View.VISIBLE);
            ((ViewHolder)holder).themeTypeLabel.setText(freeToolsGetMenuCardTheme.getLabel());
        } else {
            ((ViewHolder)holder).themeTypeLabel.setText("FT");
            ((ViewHolder)holder).themeTypeLabel.setVisibility(View.INVISIBLE);
        }

        // The theme image is loaded through the application instance as the background of the
        // card's layout, not into an ImageView.
        FoodyBuddyApplication.getInstance().loadImageAsBackgroundResource(((ViewHolder)holder).backGroundLayout ,freeToolsGetMenuCardTheme.getImageUrl());

        // A null purchased flag counts as not purchased, so the lock is shown.
        if(freeToolsGetMenuCardTheme.getPurchased() != null && freeToolsGetMenuCardTheme.getPurchased()) {

            ((ViewHolder)holder).themeLock.setVisibility(View.GONE);
            ((ViewHolder)holder).themePrice.setVisibility(View.GONE);

        } else {

            ((ViewHolder)holder).themeLock.setVisibility(View.VISIBLE);
            ((ViewHolder)holder).themeLock.setImageResource(R.drawable.free_tools_theme_locked);

            ((ViewHolder)holder).themePrice.setVisibility(View.VISIBLE);

            // A null or zero price hides the price but leaves the lock visible. The price is
            // rounded to a whole number, e.g. 4.6 shows as "5" and 4.4 as "4".
            if(freeToolsGetMenuCardTheme.getPrice() != null && freeToolsGetMenuCardTheme.getPrice() > 0.0f) {
                ((ViewHolder)holder).themePrice.setText(""+ Math.round(freeToolsGetMenuCardTheme.getPrice()));
            } else {
                ((ViewHolder)holder).themePrice.setVisibility(View.GONE);
            }
        }

        ((ViewHolder) holder).parentLayout.setOnClickListener(v -> {
            // The position captured at bind time becomes the selection. notifyDataSetChanged then
            // rebinds all rows, which clears the old highlight before the listener receives the
            // chosen theme.
            selectedPosition = position;
            notifyDataSetChanged();
            freeToolsMenuThemesClickListener.themeClicked(freeToolsGetMenuCardTheme);
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_menu_theme_item, parent, false);
        return new FreeToolsMenuThemesAdapter.ViewHolder(view);
    }

    /**
     * Holds the views of one free_tools_menu_theme_item row, looked up once so that binding does
     * not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout selectionLayout;
        private LinearLayout parentLayout;
        private RobotoMediumTextView themeTypeLabel;
        private RelativeLayout backGroundLayout;
        private ImageView themeLock;
        private RobotoMediumTextView themePrice;
        private RobotoMediumTextView themeName;

        public ViewHolder(View v) {
            super(v);

            parentLayout = (LinearLayout)v.findViewById(R.id.parentLayout);
            selectionLayout = (LinearLayout)v.findViewById(R.id.selectionLayout);
            themeTypeLabel = (RobotoMediumTextView)v.findViewById(R.id.themeTypeLabel);
            backGroundLayout =  (RelativeLayout)v.findViewById(R.id.backGroundLayout);
            themeLock =  (ImageView)v.findViewById(R.id.themeLock);
            themePrice =  (RobotoMediumTextView)v.findViewById(R.id.themePrice);
            themeName =  (RobotoMediumTextView)v.findViewById(R.id.themeName);
        }
    }
}
