/*
 * Lists kitchen types as selectable cards, each with a name, an optional info text, a recommended
 * badge and two feature rows with check or cross icons. Selection works like the security list:
 * each bind reads the stored type from shared preferences, and the stored type stays highlighted
 * until the user taps a card, after which selectedItem decides the highlight. A tap reports the
 * type's id and name through ActivateTypeButton and refreshes every row, and binding the tapped
 * row calls onMethodCallback. Only the first feature's enabled flag affects icons and
 * strike-through; the second feature's row always shows a check.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.Feature;
import com.dortarel.chefbuddy.retrofit.pojo.KitchenType;

import java.util.ArrayList;
import java.util.List;

public class PrivateKitchenChangeTypeAdapter extends RecyclerView.Adapter<PrivateKitchenChangeTypeAdapter.ViewHolder> {

    /**
     * The empty initial list is replaced by the constructor argument, which is kept by reference,
     * so outside changes need a notify call.
     */
    private List<KitchenType> dataList = new ArrayList<>();
    /**
     * -1 until a card is tapped. While it is -1, the highlight follows the stored preference
     * instead.
     */
    private int selectedItem = -1;
    private Context context;
    private ActivateTypeButton activateButton;
    /**
     * Re-read on every bind and compared with each type name ignoring case.
     */
    private String selectedKitchenType;

    public PrivateKitchenChangeTypeAdapter(List<KitchenType> dataList, Context context,
                                           ActivateTypeButton activateButton) {
        this.dataList = dataList;
        this.context = context;
        this.activateButton = activateButton;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PrivateKitchenChangeTypeAdapter.ViewHolder holder, final int position) {
        holder.kitchenTypeHeader.setText(dataList.get(position).getName());
        holder.infoText.setText(dataList.get(position).getInfoText());
        // The badge text is fixed; whether it shows is decided further down from getIsRecommended.
        holder.recommended.setText("RECOMMENDED");

        // Each type needs at least two features: index 0 fills the first option row and index 1
        // the second. A shorter list throws IndexOutOfBoundsException at the get calls below.
        List<Feature> featureList = dataList.get(position).getFeatures();

        Feature feature = featureList.get(0);
        holder.onlinePaymentOption.setText(feature.getFeature());

        Feature feature1 = featureList.get(1);
        holder.cashOnlyOption.setText(feature1.getFeature());

        // The strike-through is built from the second option's paint flags plus STRIKE_THRU, and
        // is cleared again when the first feature is enabled.
        if(!feature.getIsEnabled()) {
            holder.onlinePaymentOption.setPaintFlags(holder.cashOnlyOption.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.onlinePaymentOption.setPaintFlags(holder.onlinePaymentOption.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // An empty info text hides the whole info layout. The call to equals means a null info
        // text would throw here.
        if(dataList.get(position).getInfoText().equals("")) {
            holder.infoTextLayout.setVisibility(View.GONE);
        } else {
            holder.infoTextLayout.setVisibility(View.VISIBLE);
        }

        // Set in both branches so a recycled holder does not keep the previous row's badge.
        if(dataList.get(position).getIsRecommended()) {
            holder.recommended.setVisibility(View.VISIBLE);
        } else {
            holder.recommended.setVisibility(View.GONE);
        }

        // Read per bind so a type saved elsewhere shows as current after the next refresh.
        selectedKitchenType = context.getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE)
                .getString("PRIVATE KITCHEN TYPE", "");

        // Before any tap, the stored type, matched ignoring case, gets the selected card, white
        // icons and the current-plan label.
        if(selectedItem == -1 && dataList.get(position).getName().equalsIgnoreCase(selectedKitchenType)) {
            holder.cardView.setBackgroundResource(R.drawable.plan_selected_rectangle);
            holder.recommended.setBackgroundResource(R.drawable.recommended_selected_state);
            holder.recommended.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_choose_plan_money_amount_color));
            holder.kitchenTypeHeader.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_tutorial_button_text_color));
            holder.onlinePaymentOption.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_tutorial_button_text_color));
            holder.cashOnlyOption.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_tutorial_button_text_color));

            holder.currentPlanText.setVisibility(View.VISIBLE);

            holder.currentPlanText.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_choose_plan_selected));

            // Icons depend only on the first feature. Disabled gives a cross on row one and a
            // check on row two; enabled gives checks on both.
            if(!feature.getIsEnabled()) {
                holder.onlinePaymentIcon.setImageResource(R.drawable.cross_white);
                holder.cashOnlyOptionIcon.setImageResource(R.drawable.check_white);
            } else {
                holder.onlinePaymentIcon.setImageResource(R.drawable.check_white);
                holder.cashOnlyOptionIcon.setImageResource(R.drawable.check_white);
            }

        } else if (selectedItem == position) {
            // Tapped card: selected styling, with the current-plan label shown only when the
            // tapped type is also the stored one.
            holder.cardView.setBackgroundResource(R.drawable.plan_selected_rectangle);
            holder.recommended.setBackgroundResource(R.drawable.recommended_selected_state);
            holder.recommended.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_choose_plan_money_amount_color));
            holder.kitchenTypeHeader.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_tutorial_button_text_color));
            holder.onlinePaymentOption.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_tutorial_button_text_color));
            holder.cashOnlyOption.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_tutorial_button_text_color));

            if(dataList.get(position).getName().equalsIgnoreCase(selectedKitchenType)) {
                holder.currentPlanText.setVisibility(View.VISIBLE);

                holder.currentPlanText.setTextColor(context.getResources().getColor(
                        R.color.private_kitchen_choose_plan_selected));
            } else {
                holder.currentPlanText.setVisibility(View.GONE);
            }

            if(!feature.getIsEnabled()) {
                holder.onlinePaymentIcon.setImageResource(R.drawable.cross_white);
                holder.cashOnlyOptionIcon.setImageResource(R.drawable.check_white);
            } else {
                holder.onlinePaymentIcon.setImageResource(R.drawable.check_white);
                holder.cashOnlyOptionIcon.setImageResource(R.drawable.check_white);
            }

            // Called on every bind of the tapped row, so any later refresh calls it again.
            activateButton.onMethodCallback();

        } else {
            // Unselected look, which also applies to the stored type once another card has been
            // tapped. The icons switch here from the white set to the grey and green set.
            holder.cardView.setBackgroundResource(R.drawable.rectangle_card_views);
            holder.kitchenTypeHeader.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_tutorial_text_color));
            holder.recommended.setBackgroundResource(R.drawable.private_kitchen_type_recommended_rectangle);
            holder.recommended.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_tutorial_button_text_color));
            holder.onlinePaymentOption.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_choose_type_options_text));
            holder.cashOnlyOption.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_choose_type_options_text));

            if(dataList.get(position).getName().equalsIgnoreCase(selectedKitchenType)) {
                holder.currentPlanText.setVisibility(View.VISIBLE);
                holder.currentPlanText.setTextColor(context.getResources().getColor(
                        R.color.private_kitchen_choose_plan_per_month_color));
            } else {
                holder.currentPlanText.setVisibility(View.GONE);
            }

            // Applied regardless of visibility so a recycled holder drops the selected color.
            holder.currentPlanText.setTextColor(context.getResources().getColor(
                    R.color.private_kitchen_choose_plan_per_month_color));

            if(!feature.getIsEnabled()) {
                holder.onlinePaymentIcon.setImageResource(R.drawable.cross_grey);
                holder.cashOnlyOptionIcon.setImageResource(R.drawable.check_green);
            } else {
                holder.onlinePaymentIcon.setImageResource(R.drawable.check_green);
                holder.cashOnlyOptionIcon.setImageResource(R.drawable.check_green);
            }

        }

    }

    @NonNull
    @Override
    public PrivateKitchenChangeTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.private_kitchen_type_item, parent, false);
        return new PrivateKitchenChangeTypeAdapter.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView kitchenTypeHeader;
        public TextView infoText;
        public CardView cardView;
        public RelativeLayout infoTextLayout;
        public TextView recommended;
        public TextView onlinePaymentOption;
        public TextView cashOnlyOption;
        public View view;
        public ImageView onlinePaymentIcon;
        public ImageView cashOnlyOptionIcon;
        public TextView currentPlanText;

        public ViewHolder(View view) {
            super(view);

            cardView = view.findViewById(R.id.kitchen_type_card_view);
            kitchenTypeHeader = view.findViewById(R.id.kitchen_type_header);
            infoText = view.findViewById(R.id.info_text);
            infoTextLayout = view.findViewById(R.id.info_text_layout);
            recommended = view.findViewById(R.id.recommended_text_view);
            onlinePaymentOption = view.findViewById(R.id.private_kitchen_type_option_1);
            cashOnlyOption = view.findViewById(R.id.private_kitchen_type_option_2);
            onlinePaymentIcon = view.findViewById(R.id.private_kitchen_type_icon_1);
            cashOnlyOptionIcon = view.findViewById(R.id.private_kitchen_type_icon_2);
            currentPlanText = view.findViewById(R.id.current_plan_text);

            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Clicks arriving while a layout is pending report NO_POSITION and are ignored rather
            // than indexing the list with -1.
            final int itemPosition = getAdapterPosition();
            if (itemPosition == RecyclerView.NO_POSITION) {
                return;
            }
            Context context = v.getContext();
            String fullData = dataList.get(itemPosition).getName();

            // Reported before the highlight moves. The id is converted to a string, so id 7 is
            // sent as "7" together with the type name.
            activateButton.onItemClick(String.valueOf(dataList.get(itemPosition).getId()),
                    dataList.get(itemPosition).getName());

            selectedItem = getAdapterPosition();
            // A full refresh restyles both the previously selected card and the new one, and
            // rebinding the new one triggers onMethodCallback.
            notifyDataSetChanged();
        }
    }

    /**
     * Implemented by the host screen. onItemClick receives the tapped type, and onMethodCallback
     * fires whenever the tapped card is bound.
     */
    public interface ActivateTypeButton {
        void onItemClick(String typeId, String typeName);
        void onMethodCallback();
    }
}
