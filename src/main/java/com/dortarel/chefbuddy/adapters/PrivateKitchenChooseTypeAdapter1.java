/*
 * Shows kitchen types as selectable cards, each with a name, optional info text, an optional
 * recommended badge and two feature lines with icons. onBindViewHolder reads the first two
 * features of each type: the first one's enabled flag decides its strike-through and whether its
 * icon is a cross or a check, while the second always shows a check. A tap on a card stores the
 * type's name and id in the "com.foodybuddy" shared preferences, moves selectedItem, and rebinds
 * the old and new rows. The selected row uses white icons and highlight colours, and turns on the
 * proceed button of ChoosePrivateKitchenTypeActivity.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.Feature;
import com.dortarel.chefbuddy.retrofit.pojo.KitchenType;
import com.dortarel.chefbuddy.ui.activities.ChoosePrivateKitchenTypeActivity;

import java.util.ArrayList;
import java.util.List;

public class PrivateKitchenChooseTypeAdapter1 extends  RecyclerView.Adapter<PrivateKitchenChooseTypeAdapter1.ViewHolder>{
    /**
     * The empty starting list is replaced by the constructor's argument, which is kept by
     * reference.
     */
    private List<KitchenType> dataList = new ArrayList<>();
    private Context context;
    /**
     * -1 means no card is chosen yet, so all rows bind in the plain style.
     */
    private int selectedItem = -1;

    public PrivateKitchenChooseTypeAdapter1(List<KitchenType> planData, Context context) {
        this.dataList = planData;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
       holder.kitchenTypeHeader.setText(dataList.get(position).getName());
       holder.infoText.setText(dataList.get(position).getInfoText());
       holder.recommended.setText("RECOMMENDED");

        // Every type needs at least two features, or get(1) throws IndexOutOfBoundsException
        // during the bind.
        List<Feature> features = dataList.get(position).getFeatures();
        Feature firstOption = features.get(0);
        holder.onlinePaymentOption.setText(firstOption.getFeature());
        Feature secondOption = features.get(1);
        holder.cashOnlyOption.setText(secondOption.getFeature());
        // OR adds the strike flag and AND with its complement removes it, leaving the view's other
        // paint flags alone; both branches are needed because a recycled view may still carry the
        // flag from another row.
        if (!firstOption.getIsEnabled()) {
            holder.onlinePaymentOption.setPaintFlags(holder.onlinePaymentOption.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.onlinePaymentOption.setPaintFlags(holder.onlinePaymentOption.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The info text must not be null, since equals is called on it; an empty string hides the
        // whole info block.
        if (dataList.get(position).getInfoText().equals("")) {
            holder.infoTextLayout.setVisibility(View.GONE);
        } else {
            holder.infoTextLayout.setVisibility(View.VISIBLE);
        }
        if (dataList.get(position).getIsRecommended()) {
            holder.recommended.setVisibility(View.VISIBLE);
        } else {
            holder.recommended.setVisibility(View.GONE);
        }
        // Selected and plain styles each set the background, badge, header, both option colours
        // and both icons, so no value from a recycled row survives.
        if (selectedItem == position) {
            holder.cardView.setBackgroundResource(R.drawable.plan_selected_rectangle);
            holder.recommended.setBackgroundResource(R.drawable.recommended_selected_state);
            holder.recommended.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_money_amount_color));
            holder.kitchenTypeHeader.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color));
            holder.onlinePaymentOption.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color));
            holder.cashOnlyOption.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color));
            // Icon choice follows the first feature only: disabled gives a cross then a check,
            // enabled gives two checks. The plain branch below repeats this with grey and green
            // drawables.
            if (!firstOption.getIsEnabled()) {
                holder.onlinePaymentIcon.setImageResource(R.drawable.cross_white);
                holder.cashOnlyOptionIcon.setImageResource(R.drawable.check_white);
            } else {
                holder.onlinePaymentIcon.setImageResource(R.drawable.check_white);
                holder.cashOnlyOptionIcon.setImageResource(R.drawable.check_white);
            }
            // The button lives in the activity's layout, so it is enabled only when this adapter
            // was built with that activity; nothing here disables it again.
            if (context instanceof ChoosePrivateKitchenTypeActivity) {
                Button button = ((ChoosePrivateKitchenTypeActivity) context).findViewById(R.id.private_kitchen_choose_type_proceed_btn);
                button.setBackgroundColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                button.setClickable(true);
                button.setEnabled(true);
            }
        }
        else {
            holder.cardView.setBackgroundResource(R.drawable.rectangle_card_views);
            holder.recommended.setBackgroundResource(R.drawable.private_kitchen_type_recommended_rectangle);
            holder.recommended.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color));
            // The header gets back the colours saved when the holder was built, while the option
            // lines use a fixed colour resource.
            holder.kitchenTypeHeader.setTextColor(holder.kitchenTypeHeaderDefaultColors);
            holder.onlinePaymentOption.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_type_options_text));
            holder.cashOnlyOption.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_type_options_text));
            if (!firstOption.getIsEnabled()) {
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
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.private_kitchen_type_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the card's views and handles taps on the card view, not the whole item view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView kitchenTypeHeader;
        public ColorStateList kitchenTypeHeaderDefaultColors;
        public TextView infoText;
        public View view;
        public RelativeLayout infoTextLayout;
        public TextView recommended;
        public CardView cardView;
        public TextView onlinePaymentOption;
        public ImageView onlinePaymentIcon;
        public TextView cashOnlyOption;
        public ImageView cashOnlyOptionIcon;

        public ViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.kitchen_type_card_view);
            kitchenTypeHeader = view.findViewById(R.id.kitchen_type_header) ;
            // Read before any bind restyles the header, so it keeps the layout's original colours.
            kitchenTypeHeaderDefaultColors = kitchenTypeHeader.getTextColors();
            infoText = view.findViewById(R.id.info_text);
            infoTextLayout = view.findViewById(R.id.info_text_layout);
            recommended = view.findViewById(R.id.recommended_text_view);
            onlinePaymentOption = view.findViewById(R.id.private_kitchen_type_option_1);
            cashOnlyOption = view.findViewById(R.id.private_kitchen_type_option_2);
            onlinePaymentIcon = view.findViewById(R.id.private_kitchen_type_icon_1);
            cashOnlyOptionIcon = view.findViewById(R.id.private_kitchen_type_icon_2);
            // Only the card view listens, so taps outside it within the item do not select.
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // Skips taps on a row that has no adapter position yet or is being removed, which
            // would otherwise make get(pos) fail.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            Context context = v.getContext();
            String currentPlanName = dataList.get(pos).getName();

            // Same preferences file as the security adapter, but with type keys; each tap replaces
            // the stored name and the id, which is saved as text.
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("PRIVATE KITCHEN TYPE", currentPlanName);


            editor.putString("PRIVATE KITCHEN TYPE ID", String.valueOf(dataList.get(pos).getId()));
            editor.commit();

            // Rebinds the previous row to clear its highlight, then the newly tapped row to draw
            // it.
            notifyItemChanged(selectedItem);
            selectedItem = getAdapterPosition();
            notifyItemChanged(selectedItem);
        }
    }
}
