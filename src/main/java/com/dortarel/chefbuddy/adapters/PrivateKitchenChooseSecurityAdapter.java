/*
 * Shows a list of security levels as selectable cards and remembers which one the user tapped. A
 * tap in SecurityDataHolder writes that level's name, description and id to the "com.foodybuddy"
 * shared preferences. It then stores the row position in selectedItem and asks RecyclerView to
 * rebind the old and new rows. onBindViewHolder reads selectedItem to pick the highlighted or
 * plain style, and when it draws the highlighted row inside PrivateKitchenChooseSecurityActivity
 * it also turns on that screen's proceed button.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.SecurityLevel;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChooseSecurityActivity;

import java.util.List;

public class PrivateKitchenChooseSecurityAdapter extends RecyclerView.Adapter<PrivateKitchenChooseSecurityAdapter.SecurityDataHolder>{
    /**
     * Holds the caller's list by reference, not a copy, so getItemCount and every bind see the
     * caller's current contents.
     */
    public List<SecurityLevel> securityData;
    /**
     * -1 means nothing is chosen yet, so no position matches and every row binds plain until the
     * first tap.
     */
    private int selectedItem = -1;
    private Context context;

    public PrivateKitchenChooseSecurityAdapter(List<SecurityLevel> planData, Context context) {
        this.securityData = planData;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return securityData.size();
    }

    @Override
    public void onBindViewHolder(final PrivateKitchenChooseSecurityAdapter.SecurityDataHolder holder, int position) {
        // Both branches set the same background, badge and text colours, because a recycled holder
        // keeps whatever the last row gave it. Example: with row 2 highlighted, a tap on row 0
        // rebinds row 2 through the else branch, which puts back the plain drawable and the
        // colours saved in the holder.
        if (selectedItem == position) {
            holder.itemView.setBackgroundResource(R.drawable.plan_selected_rectangle);
            holder.recommended.setBackgroundResource(R.drawable.recommended_selected_state);
            holder.recommended.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_money_amount_color));
            holder.securityHeaderText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color));
            holder.securityDescText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color));
            // The proceed button is looked up in the activity's layout, so this works only when
            // the adapter was built with that activity as its context; the button is enabled here
            // and never disabled by this adapter.
            if (context instanceof PrivateKitchenChooseSecurityActivity) {
                Button button = ((PrivateKitchenChooseSecurityActivity) context).findViewById(R.id.private_kitchen_choose_security_proceed_btn);
                button.setBackgroundColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                button.setClickable(true);
                button.setEnabled(true);
            }

        }
        else {
            holder.itemView.setBackgroundResource(R.drawable.rectangle_card_views);
            holder.recommended.setBackgroundResource(R.drawable.private_kitchen_type_recommended_rectangle);
            holder.recommended.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color));
            holder.securityHeaderText.setTextColor(holder.defaultHeaderColors);
            holder.securityDescText.setTextColor(holder.defaultDescColors);
        }

        holder.securityHeaderText.setText(securityData.get(position).getName());
        holder.securityDescText.setText(securityData.get(position).getDescription());

        // GONE rather than INVISIBLE, so rows without the badge take no space for it.
        if (!securityData.get(position).getIsRecommended()) {
            holder.recommended.setVisibility(View.GONE);
        } else {
            holder.recommended.setVisibility(View.VISIBLE);
            holder.recommended.setText("RECOMMENDED");
        }

        // Both fonts are read from the app's assets each time a row binds; createFromAsset throws
        // if a path is absent.
        Typeface fontSemiBold = Typeface.createFromAsset(context.getAssets(),  "fonts/SourceSansPro-Semibold.ttf");
        Typeface fontRegular = Typeface.createFromAsset(context.getAssets(),  "fonts/SourceSansPro-Regular.ttf");

        holder.securityHeaderText.setTypeface(fontSemiBold);
        holder.securityDescText.setTypeface(fontRegular);
        holder.recommended.setTypeface(fontSemiBold);

    }

    @Override
    public PrivateKitchenChooseSecurityAdapter.SecurityDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.private_kitchen_security_item, parent, false);

        return new PrivateKitchenChooseSecurityAdapter.SecurityDataHolder(view);
    }


    /**
     * Caches the row's views and turns a tap anywhere on the row into a selection.
     */
    public class SecurityDataHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView securityHeaderText;
        public TextView securityDescText;
        public TextView recommended;
        public CardView securityCardView;
        public RelativeLayout cardRelativeLayout;
        private final ColorStateList defaultHeaderColors;
        private final ColorStateList defaultDescColors;

        public SecurityDataHolder(View itemView) {

            super(itemView);
            securityHeaderText = (TextView)itemView.findViewById(R.id.security_level_header);
            securityDescText = (TextView) itemView.findViewById(R.id.security_level_desc);
            // Read right after lookup, before any bind changes them, so these are the layout's own
            // colours for the plain style to restore.
            defaultHeaderColors = securityHeaderText.getTextColors();
            defaultDescColors = securityDescText.getTextColors();


            recommended = (TextView) itemView.findViewById(R.id.recommended_text_view);
            securityCardView = (CardView)itemView.findViewById(R.id.security_level_card_view);
            cardRelativeLayout = (RelativeLayout)itemView.findViewById(R.id.security_card_relative_layout);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
           int pos = getAdapterPosition();
            // NO_POSITION comes back while the row is being removed or the data has not been laid
            // out yet; the tap is then dropped so get(pos) is never called with -1.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            Context context = v.getContext();
            String currentPlanName = securityData.get(pos).getName();

            // Each tap overwrites the previous choice under the same three keys; the id is stored
            // as text through String.valueOf.
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("PRIVATE KITCHEN SECURITY", currentPlanName);
            editor.putString("PRIVATE KITCHEN SECURITY DESC", securityData.get(pos).getDescription());
            editor.putString("PRIVATE KITCHEN SECURITY ID", String.valueOf(securityData.get(pos).getId()));
            // commit writes to disk before returning, so the choice is saved before the rows
            // redraw.
            editor.commit();

            // The old row is rebound first so it drops its highlight, then selectedItem moves and
            // the new row is rebound highlighted.
            notifyItemChanged(selectedItem);
            selectedItem = getAdapterPosition();
            notifyItemChanged(selectedItem);

        }
    }

}
