/*
 * Shows a list of SecurityLevel entries as selectable cards and tracks which card the user taps.
 * Each bind reads the stored security name from shared preferences and styles the row in one of
 * three ways: the stored level while nothing has been tapped yet, the tapped row, or an unselected
 * row. Tapping a card reports the level's id and name through ActivateButton, records the position
 * in selectedItem and refreshes the whole list. The refresh restyles every row, and binding the
 * tapped row calls onMethodCallback.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.SecurityLevel;

import java.util.List;

public class PrivateKitchenChangeSecurityAdapter extends RecyclerView.Adapter<PrivateKitchenChangeSecurityAdapter.SecurityDataHolder> {

    public List<SecurityLevel> securityData;
    private Context context;
    private ActivateButton activateButton;
    /**
     * Position of the last tapped card, or -1 before any tap. While it stays -1 the highlight
     * follows the stored preference. Once it is set, the stored level only decides whether the
     * current-plan label shows.
     */
    private int selectedItem = -1;
    /**
     * Refreshed from shared preferences on every bind and compared with each level name ignoring
     * case.
     */
    public String selectedKitchenSecurity;

    public PrivateKitchenChangeSecurityAdapter(List<SecurityLevel> securityData, Context context,
                                               ActivateButton activateButton) {
        this.securityData = securityData;
        this.context = context;
        this.activateButton = activateButton;
    }

    @Override
    public int getItemCount() {
        return securityData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SecurityDataHolder holder, final int position) {

        holder.securityHeaderText.setText(securityData.get(position).getName());
        holder.securityDescText.setText(securityData.get(position).getDescription());

        // Holders are reused for other positions, so visibility is set in both branches. Setting
        // it only for recommended rows would leave a stale badge on recycled rows.
        if(!securityData.get(position).getIsRecommended()) {
            holder.recommended.setVisibility(View.GONE);
        } else {
            holder.recommended.setVisibility(View.VISIBLE);
            holder.recommended.setText("RECOMMENDED");
        }

        // Read on each bind rather than once, so a value saved elsewhere appears as current after
        // the next refresh.
        selectedKitchenSecurity = context.getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE)
                .getString("PRIVATE KITCHEN SECURITY", "");

        // Before any tap, the level whose name matches the stored value ignoring case gets the
        // selected look and the current-plan label. For example, stored "medium" matches "Medium".
        if(selectedItem == -1 && securityData.get(position).getName().equalsIgnoreCase(selectedKitchenSecurity)) {
            holder.securityCardView.setBackgroundResource(R.drawable.plan_selected_rectangle);
            holder.recommended.setBackgroundResource(R.drawable.recommended_selected_state);
            holder.recommended.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_choose_plan_money_amount_color));
            holder.securityHeaderText.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_tutorial_button_text_color));
            holder.securityDescText.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_tutorial_button_text_color));

            holder.currentPlanText.setVisibility(View.VISIBLE);

            holder.currentPlanText.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_choose_plan_selected));
        } else if (selectedItem == position) {

            // Tapped row: same selected styling, but the current-plan label shows only if the
            // tapped level is also the stored one.
            holder.securityCardView.setBackgroundResource(R.drawable.plan_selected_rectangle);
            holder.recommended.setBackgroundResource(R.drawable.recommended_selected_state);
            holder.recommended.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_choose_plan_money_amount_color));
            holder.securityHeaderText.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_tutorial_button_text_color));
            holder.securityDescText.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_tutorial_button_text_color));

            if(securityData.get(position).getName().equalsIgnoreCase(selectedKitchenSecurity)) {
                holder.currentPlanText.setVisibility(View.VISIBLE);
                holder.currentPlanText.setTextColor(context.getResources().getColor(
                        R.color.private_kitchen_choose_plan_selected));
            } else {
                holder.currentPlanText.setVisibility(View.GONE);
            }

            // Runs on every bind of the tapped row, not once per tap, because notifyDataSetChanged
            // rebinds it. The receiver may see repeated calls.
            activateButton.onMethodCallback();

        } else {
            // Unselected look. This branch also covers the stored level once another row has been
            // tapped, and that row keeps its current-plan label in the dimmer color.
            holder.securityCardView.setBackgroundResource(R.drawable.rectangle_card_views);
            holder.recommended.setBackgroundResource(R.drawable.private_kitchen_type_recommended_rectangle);
            holder.recommended.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_tutorial_button_text_color));
            holder.securityHeaderText.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_tutorial_text_color));
            holder.securityDescText.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_choose_type_options_text));

            if(securityData.get(position).getName().equalsIgnoreCase(selectedKitchenSecurity)) {
                holder.currentPlanText.setVisibility(View.VISIBLE);
                holder.currentPlanText.setTextColor(context.getResources().getColor(
                        R.color.private_kitchen_choose_plan_per_month_color));
            } else {
                holder.currentPlanText.setVisibility(View.GONE);
            }

            // Applied whether or not the label is visible, so a recycled holder never keeps the
            // selected color.
            holder.currentPlanText.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_choose_plan_per_month_color));
        }
    }

    @NonNull
    @Override
    public SecurityDataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.private_kitchen_change_security_items, parent, false);
        return new SecurityDataHolder(view);
    }

    public class SecurityDataHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView securityHeaderText;
        public TextView securityDescText;
        public TextView recommended;
        public CardView securityCardView;
        public RelativeLayout cardRelativeLayout;
        public TextView currentPlanText;

        public SecurityDataHolder(View view) {
            super(view);

            securityHeaderText = view.findViewById(R.id.security_level_header);
            securityDescText = view.findViewById(R.id.security_level_desc);
            recommended = view.findViewById(R.id.recommended_text_view);
            securityCardView = view.findViewById(R.id.security_level_card_view);
            cardRelativeLayout = view.findViewById(R.id.security_card_relative_layout);
            currentPlanText = view.findViewById(R.id.current_plan_text);

            securityCardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition returns NO_POSITION while a layout is pending, for example just
            // after notifyDataSetChanged. The click is dropped then so the list is never indexed
            // with -1.
            final int itemPosition = getAdapterPosition();
            if (itemPosition == RecyclerView.NO_POSITION) {
                return;
            }
            Context context = v.getContext();
            // The listener hears about the tap before the highlight moves. The id is passed as a
            // string, so id 3 becomes "3".
            activateButton.onItemClick(String.valueOf(securityData.get(itemPosition).getId()),
                    securityData.get(itemPosition).getName());
            selectedItem = getAdapterPosition();

            // A full refresh is used because both the previously highlighted row and the new one
            // must be restyled.
            notifyDataSetChanged();
        }
    }

    /**
     * Implemented by the host. onItemClick carries the tapped level, and onMethodCallback is
     * invoked while the tapped row is being bound.
     */
    public interface ActivateButton {
        void onItemClick(String kitchenId, String kitchenName);
        void onMethodCallback();
    }

}
