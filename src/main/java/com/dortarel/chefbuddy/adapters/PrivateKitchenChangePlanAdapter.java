/*
 * Shows a list of plans as selectable cards in a RecyclerView and reports the user's choice back
 * through the ActivatePlanButton listener. onCreateViewHolder inflates each card, and
 * onBindViewHolder fills in the prices and the discount and best-deal labels, then styles the card
 * as selected or unselected. The holder's click handler and the binding code share the selection
 * state: selectedItem starts at -1, so before any click the card whose id matches the plan id
 * saved in SharedPreferences is highlighted, and after a click only the clicked position is. Each
 * bind also re-reads the saved plan and hands its price, limit and description to the listener.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.Plan;

import java.util.List;

/**
 * Adapter that keeps the list reference it was given and indexes planData directly, so later
 * changes to that list only appear after a notify call on this adapter.
 */
public class PrivateKitchenChangePlanAdapter extends RecyclerView.Adapter<PrivateKitchenChangePlanAdapter.ViewHolder>{

    /**
     * Plans in display order; the RecyclerView position is the index into this list, both when
     * binding and when handling a click.
     */
    private List<Plan> planData;
    /**
     * Used to resolve colours and drawables and to open SharedPreferences in onBindViewHolder.
     */
    private Context context;
    /**
     * Adapter position of the card the user last clicked, or -1 until the first click. While it is
     * -1, binding highlights the saved plan instead. Nothing in this class sets it back to -1, so
     * after the first click the saved plan is highlighted only if it is the clicked card.
     */
    private int selectedItem = -1;
    /**
     * Receives card taps, the saved plan values and the selected-row callback; every bind and
     * every click calls it, so it has to be non-null.
     */
    private ActivatePlanButton activateButton;
    /**
     * Values read from SharedPreferences. All four are overwritten on every bind and default to an
     * empty string when their key is absent.
     */
    private String selectedPlanId, selectedPlanPrice, selectedPlanLimit, selectedPlanDesc;

    /**
     * Stores the references exactly as passed; no view work happens until the RecyclerView asks
     * for holders.
     */
    public PrivateKitchenChangePlanAdapter(List<Plan> planData, Context context, ActivatePlanButton activateButton){
        this.planData = planData;
        this.context = context;
        this.activateButton = activateButton;
    }

    /**
     * Callbacks to the hosting screen. onItemClick fires once per card tap with that plan's
     * fields. onMethodCallback fires whenever the clicked card is bound in its selected state.
     * getPrevSelectedPlan fires on every bind of any card, so a host can receive it many times per
     * refresh.
     */
    public interface ActivatePlanButton{
        /**
         * isActive arrives as an int parsed from the plan's string flag; the other values are
         * passed through as strings.
         */
        void onItemClick(String planId, String planPrice, String foodyLimit, String description, int isActive);
        void onMethodCallback();
        /**
         * Gets the values stored under the saved-plan keys, with empty strings for any key that
         * was never written.
         */
        void getPrevSelectedPlan(String planPrice, String foodyLimit, String description);
    }

    /**
     * Holds the views of one plan card. It is an inner class so its click handler can reach
     * planData, selectedItem, the listener and notifyDataSetChanged of the enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView planTypeHeaderText;
        public TextView bestDealText;
        public TextView priceSlashedText;
        public TextView priceNewText;
        public TextView percentageOffText;
        public TextView saveAmountText;
        public TextView perMonthText;
        public RelativeLayout discountLayout;
        public LinearLayout pricePerDayLayout;
        public TextView pricePerDayText;
        public TextView currentPlanText;
        public TextView currentPlan;
        public CardView cardView;

        //binding the views of this layout
        public ViewHolder(View itemView){
            super(itemView);

            planTypeHeaderText = itemView.findViewById(R.id.plan_type_header);
            bestDealText = itemView.findViewById(R.id.best_deal_text);
            priceSlashedText = itemView.findViewById(R.id.price_slashed);
            priceNewText = itemView.findViewById(R.id.price_new);
            percentageOffText = itemView.findViewById(R.id.percentage_off);
            saveAmountText = itemView.findViewById(R.id.save_amount);
            perMonthText = itemView.findViewById(R.id.per_month_text);
            discountLayout = itemView.findViewById(R.id.discount_layout);
            pricePerDayLayout = itemView.findViewById(R.id.price_per_day_layout);
            pricePerDayText = itemView.findViewById(R.id.per_day_charge_amount_text);
            currentPlanText = itemView.findViewById(R.id.current_plan_text);
            currentPlan = itemView.findViewById(R.id.current_plan);

            // The whole card is the tap target, and the holder itself is the listener, so onClick
            // below runs for each tap on the card.
            cardView = itemView.findViewById(R.id.choose_plan_card_view);
            cardView.setOnClickListener(this);

        }

        //responsible for clicking on the views
        @Override
        public void onClick(View view) {
            // The position is NO_POSITION when the item was removed or the data changed before a
            // new layout ran; indexing planData with it would throw, so such a tap is ignored.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            Context context = view.getContext();

            // passing the clicked plan's details to the listener
            activateButton.onItemClick(String.valueOf(planData.get(pos).getId()), planData.get(pos).getDiscountedPrice(), planData.get(pos).getFoodyLimit(), planData.get(pos).getDescription(), Integer.parseInt(planData.get(pos).getIsActive()));
            // This is recorded only after the listener call above. That call converts the id with
            // String.valueOf and the active flag with Integer.parseInt, so a flag that is not a
            // decimal integer throws NumberFormatException before the selection moves.
            selectedItem = getAdapterPosition();
            // Rebinds every visible card, not just the old and new ones. The previous highlight,
            // whether it came from a click or from the saved plan, reverts, and the new one is
            // drawn. Every rebound card also calls getPrevSelectedPlan again.
            notifyDataSetChanged();

        }
    }

    //The size of the list "planData" is returned
    @Override
    public int getItemCount() {
        // The row count is the list size; an empty list shows no cards, so no bind-time callbacks
        // fire.
        return planData.size();
    }

    //binds the plan at the given position to the views
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,final int position){
        //setting up the different text views
        holder.planTypeHeaderText.setText(planData.get(position).getName());
        holder.priceNewText.setText(String.valueOf(planData.get(position).getDiscountedPrice()));
        // Builds the label by concatenation; for example, a discount percentage of 20 shows as
        // "20% OFF".
        holder.percentageOffText.setText(planData.get(position).getDiscountPercentage() + "% OFF");
        holder.saveAmountText.setText(planData.get(position).getDiscountRs());
        holder.pricePerDayText.setText(planData.get(position).getPricePerDay());
        int modifyDpi = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        // Screen density in dpi, used in the switches below to pick a pixel height for the
        // discount area. Densities not listed there leave the height at whatever this recycled
        // holder last had.
        int modifyDpi1 = context.getResources().getDisplayMetrics().densityDpi;

        // Whichever branch runs here, the discountRs check below sets discountLayout visibility
        // again, so that check decides what is finally shown.
        if(planData.get(position).getIsDiscounted().equals("0")) {
            holder.discountLayout.setVisibility(View.INVISIBLE);
        } else
            holder.discountLayout.setVisibility(View.VISIBLE);

        // A saving other than the exact string "0" shows the original price struck through beside
        // the discounted one; for example, price 500 with saving 100 shows 500 crossed out. A
        // saving of "0" hides the old price with GONE, which frees its space, and the discount
        // area with INVISIBLE, which keeps its space. The comparison is on strings, so "0.0" would
        // count as a saving.
        if(!planData.get(position).getDiscountRs().equals("0")) {
            holder.priceSlashedText.setVisibility(View.VISIBLE);
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.priceSlashedText.setText(String.valueOf(planData.get(position).getPrice()));
            // The strike-through flag is OR-ed into the existing paint flags, so any other flags
            // already set on the text stay set.
            holder.priceSlashedText.setPaintFlags(holder.priceSlashedText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            holder.priceSlashedText.setVisibility(View.GONE);
            holder.discountLayout.setVisibility(View.INVISIBLE);
        }

        // The best-deal flag is compared as a string: only "0" hides the badge, and any other
        // value shows it with fixed text.
        if (planData.get(position).getIsBestDeal().equals("0")) {
            holder.bestDealText.setVisibility(View.GONE);
        } else{
            holder.bestDealText.setVisibility(View.VISIBLE);
            holder.bestDealText.setText("BEST DEAL");
        }
        // Each bind reads all four saved-plan keys again from this private preferences file, so a
        // value written elsewhere shows on the next bind.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.foodybuddy",Context.MODE_PRIVATE);
        selectedPlanId = sharedPreferences.getString("PRIVATE KITCHEN PLAN ID","");
        selectedPlanPrice = sharedPreferences.getString("PRIVATE KITCHEN PLAN PRICE","");
        selectedPlanLimit = sharedPreferences.getString("PRIVATE KITCHEN PLAN LIMIT","");
        selectedPlanDesc = sharedPreferences.getString("PRIVATE KITCHEN PLAN DESC","");

        // sending the previously saved plan to the listener
        activateButton.getPrevSelectedPlan(selectedPlanPrice, selectedPlanLimit, selectedPlanDesc);

        // First of three styling branches. Before any click, the card whose id equals the saved
        // plan id gets the selected look and the current-plan label. All three branches restyle
        // the same views because holders are recycled, and any attribute a branch leaves alone
        // keeps what the previous card set.
        if(selectedItem == -1 && planData.get(position).getId().equals(selectedPlanId)) {
            // selected state click view
            holder.cardView.setBackgroundResource(R.drawable.plan_selected_rectangle);
            int color = context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color);
            holder.planTypeHeaderText.setTextColor(color);

            holder.priceNewText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color));
            holder.priceSlashedText.setTextColor(context.getResources().getColor(R.color.private_kitchen_slashed_price));
            holder.bestDealText.setBackgroundResource(R.drawable.recommended_selected_state);
            holder.bestDealText.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_money_amount_color));
            holder.perMonthText.setTextColor(context.getResources().getColor(R.color.private_kitchen_slashed_price));
            holder.currentPlanText.setVisibility(View.GONE);
            holder.pricePerDayLayout.setVisibility(View.VISIBLE);
            // This branch runs only for the saved plan, so the current-plan label is always shown
            // here in the highlight colour.
            holder.currentPlan.setVisibility(View.VISIBLE);
            holder.currentPlan.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color));
            // The cast requires the discount area's parent to be a RelativeLayout. The heights
            // below are raw pixels chosen per density; for example, an xxhdpi screen (480 dpi)
            // gets 350 px.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.discountLayout.getLayoutParams();
            // Densities without a case, such as tvdpi, fall to default and keep the current
            // height.
            switch(modifyDpi1){
                case DisplayMetrics.DENSITY_LOW:
                    layoutParams.height = 100;
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(layoutParams);
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    layoutParams.height = 100;
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(layoutParams);
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    layoutParams.height = 150;
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(layoutParams);
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    layoutParams.height = 200;
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(layoutParams);
                    break;
                case DisplayMetrics.DENSITY_400:
                    layoutParams.height = 310;
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(layoutParams);
                    break;
                case DisplayMetrics.DENSITY_420:
                    layoutParams.height = 320;
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(layoutParams);
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    layoutParams.height = 350;
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(layoutParams);
                    break;
                case DisplayMetrics.DENSITY_560:
                    layoutParams.height = 350;
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(layoutParams);
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    layoutParams.height = 350;
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(layoutParams);
                    break;
                default:
                    break;
            }

            TextView textView;
            textView = holder.priceSlashedText;
            // getCompoundDrawables returns four slots (left, top, right, bottom), with null for
            // empty slots, hence the null checks in these loops.
            Drawable[] drawables = textView.getCompoundDrawables();
            for(Drawable drawable: drawables){
                // mutate() gives the drawable its own state, so the SRC_IN tint does not spread to
                // other views that share the same drawable resource.
                if(drawable != null)
                    drawable.mutate().setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.private_kitchen_slashed_price), PorterDuff.Mode.SRC_IN));
            }

            textView = holder.priceNewText;
            drawables = textView.getCompoundDrawables();
            for(Drawable drawable: drawables){
                if(drawable != null)
                    drawable.mutate().setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color), PorterDuff.Mode.SRC_IN));
            }

            // The per-day price icons get a tint only in the two selected looks.
            textView = holder.pricePerDayText;
            drawables = textView.getCompoundDrawables();
            for(Drawable drawable: drawables){
                if(drawable != null)
                    drawable.mutate().setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.private_kitchen_choose_plan_buyer_num_selected), PorterDuff.Mode.SRC_IN));
            }
        }

        else if (selectedItem == position){
            // selected state click view
            holder.cardView.setBackgroundResource(R.drawable.plan_selected_rectangle);
            // Second branch: the card the user clicked. It draws the same selected look as the
            // saved-plan branch, but shows the current-plan label only if this card is also the
            // saved plan.
            int color = context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color);
            holder.planTypeHeaderText.setTextColor(color);

            holder.priceNewText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color));
            holder.priceSlashedText.setTextColor(context.getResources().getColor(R.color.private_kitchen_slashed_price));
            holder.bestDealText.setBackgroundResource(R.drawable.recommended_selected_state);
            holder.bestDealText.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_money_amount_color));
            holder.perMonthText.setTextColor(context.getResources().getColor(R.color.private_kitchen_slashed_price));
            holder.currentPlanText.setVisibility(View.GONE);
            holder.pricePerDayLayout.setVisibility(View.VISIBLE);
            if(planData.get(position).getId().equals(selectedPlanId)) {
                holder.currentPlan.setVisibility(View.VISIBLE);
                holder.currentPlan.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color));
            }
            else
                holder.currentPlan.setVisibility(View.GONE);
            // The three density tables hold identical values, so the discount area has the same
            // height whichever branch draws it.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.discountLayout.getLayoutParams();
            switch(modifyDpi1){
                case DisplayMetrics.DENSITY_LOW:
                    layoutParams.height = 100;
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(layoutParams);
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    layoutParams.height = 100;
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(layoutParams);
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    layoutParams.height = 150;
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(layoutParams);
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    layoutParams.height = 200;
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(layoutParams);
                    break;
                case DisplayMetrics.DENSITY_400:
                    layoutParams.height = 310;
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(layoutParams);
                    break;
                case DisplayMetrics.DENSITY_420:
                    layoutParams.height = 320;
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(layoutParams);
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    layoutParams.height = 350;
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(layoutParams);
                    break;
                case DisplayMetrics.DENSITY_560:
                    layoutParams.height = 350;
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(layoutParams);
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    layoutParams.height = 350;
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(layoutParams);
                    break;
                default:
                    break;
            }

            TextView textView;
            textView = holder.priceSlashedText;
            Drawable[] drawables = textView.getCompoundDrawables();
            for(Drawable drawable: drawables){
                if(drawable != null)
                    drawable.mutate().setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.private_kitchen_slashed_price), PorterDuff.Mode.SRC_IN));
            }

            textView = holder.priceNewText;
            drawables = textView.getCompoundDrawables();
            for(Drawable drawable: drawables){
                if(drawable != null)
                    drawable.mutate().setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color), PorterDuff.Mode.SRC_IN));
            }

            textView = holder.pricePerDayText;
            drawables = textView.getCompoundDrawables();
            for(Drawable drawable: drawables){
                if(drawable != null)
                    drawable.mutate().setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.private_kitchen_choose_plan_buyer_num_selected), PorterDuff.Mode.SRC_IN));
            }

            // Fires on every bind of the clicked card. That includes each rebind after
            // notifyDataSetChanged and each time the card scrolls back into view, not only once
            // per click.
            activateButton.onMethodCallback();
        }

        else{
            // Unselected look: default card background and muted colours, with the per-day price
            // layout hidden.
            holder.cardView.setBackgroundResource(R.drawable.rectangle_card_views);
            holder.planTypeHeaderText.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_money_amount_color));
            holder.priceNewText.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_money_amount_color));
            holder.priceSlashedText.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_add_upto_color));
            holder.bestDealText.setBackgroundResource(R.drawable.private_kitchen_type_recommended_rectangle);
            holder.bestDealText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color));
            holder.perMonthText.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_per_month_color));
            holder.currentPlanText.setVisibility(View.GONE);
            holder.pricePerDayLayout.setVisibility(View.GONE);
            // The saved plan keeps its current-plan label in the muted colour while another card
            // is selected.
            if(planData.get(position).getId().equals(selectedPlanId)) {
                holder.currentPlan.setVisibility(View.VISIBLE);
                holder.currentPlan.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_per_month_color));
                // This density height is set, but the unconditional reset below runs later in the
                // same bind, so an unselected card ends with a wrap-content discount area.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.discountLayout.getLayoutParams();
                switch(modifyDpi1){
                    case DisplayMetrics.DENSITY_LOW:
                        layoutParams.height = 100;
                        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        holder.discountLayout.setLayoutParams(layoutParams);
                        break;
                    case DisplayMetrics.DENSITY_MEDIUM:
                        layoutParams.height = 100;
                        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        holder.discountLayout.setLayoutParams(layoutParams);
                        break;
                    case DisplayMetrics.DENSITY_HIGH:
                        layoutParams.height = 150;
                        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        holder.discountLayout.setLayoutParams(layoutParams);
                        break;
                    case DisplayMetrics.DENSITY_XHIGH:
                        layoutParams.height = 200;
                        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        holder.discountLayout.setLayoutParams(layoutParams);
                        break;
                    case DisplayMetrics.DENSITY_400:
                        layoutParams.height = 310;
                        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        holder.discountLayout.setLayoutParams(layoutParams);
                        break;
                    case DisplayMetrics.DENSITY_420:
                        layoutParams.height = 320;
                        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        holder.discountLayout.setLayoutParams(layoutParams);
                        break;
                    case DisplayMetrics.DENSITY_XXHIGH:
                        layoutParams.height = 350;
                        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        holder.discountLayout.setLayoutParams(layoutParams);
                        break;
                    case DisplayMetrics.DENSITY_560:
                        layoutParams.height = 350;
                        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        holder.discountLayout.setLayoutParams(layoutParams);
                        break;
                    case DisplayMetrics.DENSITY_XXXHIGH:
                        layoutParams.height = 350;
                        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        holder.discountLayout.setLayoutParams(layoutParams);
                        break;
                    default:
                        break;
                }
            }
            else
                holder.currentPlan.setVisibility(View.GONE);


            // Sets the muted label colour whether or not the label is visible.
            holder.currentPlan.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_per_month_color));

            // Restores wrap-content, so a recycled holder that last drew a highlighted card does
            // not keep that card's fixed pixel height.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.discountLayout.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            holder.discountLayout.setLayoutParams(layoutParams);

            // The unselected tints cover only the struck-through and new price icons; the per-day
            // icons keep whatever tint this holder last received.
            TextView textView;
            textView = holder.priceSlashedText;
            Drawable[] drawables = textView.getCompoundDrawables();
            for(Drawable drawable: drawables){
                if(drawable != null)
                    drawable.mutate().setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.private_kitchen_choose_plan_add_upto_color), PorterDuff.Mode.SRC_IN));
            }

            textView = holder.priceNewText;
            drawables = textView.getCompoundDrawables();
            for(Drawable drawable: drawables){
                if(drawable != null)
                    drawable.mutate().setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.private_kitchen_choose_plan_money_amount_color), PorterDuff.Mode.SRC_IN));
            }

        }
    }

    //the view for choose_plan layout is returned
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent so the root gets proper layout params, but with attachToRoot
        // false because RecyclerView adds the view itself. viewType is ignored since every row
        // uses the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.private_kitchen_choose_plan_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it. It then tints every
     * non-null compound drawable with SRC_IN, so each icon keeps its shape and alpha but takes the
     * colour, the same effect as the loops in onBindViewHolder.
     */
    private void setTextViewDrawableColor(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(color), PorterDuff.Mode.SRC_IN));
            }
        }
    }
}
