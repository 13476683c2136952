/*
 * Renders plans as selectable cards, gives the one selected card its own look, and saves the
 * chosen plan's details to SharedPreferences. A tap commits the plan's name, price, limit, id,
 * description and active flag, then rebinds the old and new selected positions. Binding the
 * selected card restyles it, sizes its discount area by screen density and calls AdapterCallBack,
 * while other cards are reset to the default look. Plan fields are read as strings, and the exact
 * value "0" turns off the discount, slashed-price and best-deal parts.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.Plan;

import java.util.List;

public class PrivateKitchenChoosePlanAdapter1 extends RecyclerView.Adapter<PrivateKitchenChoosePlanAdapter1.PlanDataHolder> {

    private List<Plan> planData;
    private Context context;
    /**
     * Index of the selected card, -1 before any tap. Only the click handler changes it.
     */
    private int selectedItem = -1;
    private int cardHeight = -1;
    private int width = 0;
    private int height = 0;
    /**
     * Notified each time the selected card is bound, including rebinds caused by scrolling, not
     * just once per tap.
     */
    private AdapterCallBack adapterCallBack;

    public PrivateKitchenChoosePlanAdapter1(List<Plan> planData, Context context, AdapterCallBack adapterCallBack) {
        this.planData = planData;
        this.context = context;
        this.adapterCallBack = adapterCallBack;
    }

    /**
     * The callback takes no arguments, so the host is told that a plan is selected but not which
     * one. The click handler commits the plan's details to SharedPreferences before the rebind
     * that triggers this call.
     */
    public interface AdapterCallBack {
        void onMethodCallback();
    }

    @Override
    public PlanDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.private_kitchen_choose_plan_items, parent, false);

        PlanDataHolder planDataHolder = new PlanDataHolder(v);
        return planDataHolder;
    }

    @Override
    public void onBindViewHolder(PlanDataHolder holder, int position) {

        int screenSize = context.getResources().getConfiguration().screenLayout;
        int density = context.getResources().getDisplayMetrics().densityDpi;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        // Both branches set every style property they touch, because a recycled holder may come
        // from a card in the other state.
        if(selectedItem == position) {

            holder.cardView.setBackgroundResource(R.drawable.plan_selected_rectangle);
            holder.planTypeHeaderText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color));
            holder.priceNewText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color));
            holder.priceSlashedText.setTextColor(context.getResources().getColor(R.color.private_kitchen_slashed_price));
            holder.bestDealText.setBackgroundResource(R.drawable.recommended_selected_state);
            holder.bestDealText.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_money_amount_color));
            holder.perMonthText.setTextColor(context.getResources().getColor(R.color.private_kitchen_slashed_price));
            holder.pricePerDayLayout.setVisibility(View.VISIBLE);

            // The cast requires discountLayout's parent in the item layout to be a RelativeLayout.
            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) holder.discountLayout.getLayoutParams();

            // Heights are raw pixels chosen per densityDpi value; for example, a 420 dpi screen
            // gives 320 px. A density not listed matches no case, leaving whatever height the
            // recycled holder already had.
            switch (density) {
                case DisplayMetrics.DENSITY_LOW:
                    parms.height = 100;
                    parms.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(parms);
                    break;

                case DisplayMetrics.DENSITY_MEDIUM:
                    parms.height = 100;
                    parms.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(parms);
                    break;

                case DisplayMetrics.DENSITY_HIGH:
                    parms.height = 150;
                    parms.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(parms);
                    break;

                case DisplayMetrics.DENSITY_XHIGH:
                    parms.height = 200;
                    parms.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(parms);
                    break;

                case DisplayMetrics.DENSITY_400:
                    parms.height = 310;
                    parms.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(parms);
                    break;

                case 420:
                    parms.height = 320;
                    parms.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(parms);
                    break;

                case DisplayMetrics.DENSITY_XXHIGH:
                    parms.height = 350;
                    parms.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(parms);
                    break;

                case DisplayMetrics.DENSITY_560:
                    parms.height = 350;
                    parms.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(parms);
                    break;

                case DisplayMetrics.DENSITY_XXXHIGH:
                    parms.height = 350;
                    parms.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.discountLayout.setLayoutParams(parms);
                    break;

            }
            // The compound drawables beside the price texts are tinted to match their text colours
            // in the selected state.
            setTextViewDrawableColor(holder.priceSlashedText, R.color.private_kitchen_slashed_price);
            setTextViewDrawableColor(holder.priceNewText, R.color.private_kitchen_tutorial_button_text_color);
            setTextViewDrawableColor(holder.pricePerDayText, R.color.private_kitchen_choose_plan_buyer_num_selected);
            // Runs after the selected styling is applied. When this bind follows a tap, the plan
            // has already been committed to SharedPreferences.
            adapterCallBack.onMethodCallback();

        } else {
            // Default look. pricePerDayLayout is hidden here, so the per-day price shows only on
            // the selected card.
            holder.cardView.setBackgroundResource(R.drawable.rectangle_card_views);
            holder.planTypeHeaderText.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_money_amount_color));
            holder.priceNewText.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_money_amount_color));
            holder.priceSlashedText.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_add_upto_color));
            holder.bestDealText.setBackgroundResource(R.drawable.private_kitchen_type_recommended_rectangle);
            holder.bestDealText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color));
            holder.perMonthText.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_per_month_color));
            holder.pricePerDayLayout.setVisibility(View.GONE);

            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) holder.discountLayout.getLayoutParams();

            // Resetting to wrap content removes the fixed pixel height that a previously selected
            // card set on this recycled layout.
            parms.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            parms.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.discountLayout.setLayoutParams(parms);

            setTextViewDrawableColor(holder.priceSlashedText, R.color.private_kitchen_choose_plan_add_upto_color);
            setTextViewDrawableColor(holder.priceNewText, R.color.private_kitchen_choose_plan_money_amount_color);
        }

        holder.planTypeHeaderText.setText(planData.get(position).getName());
        holder.priceNewText.setText(String.valueOf(planData.get(position).getDiscountedPrice()));
        holder.percentageOffText.setText(planData.get(position).getDiscountPercentage() + "% OFF");
        holder.saveAmountText.setText(planData.get(position).getDiscountRs());
        holder.pricePerDayText.setText(planData.get(position).getPricePerDay());

        // isDiscounted is compared as a string and must not be null. Only the exact value "0"
        // hides the discount area at this step.
        if (planData.get(position).getIsDiscounted().equals("0")) {
            holder.discountLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.discountLayout.setVisibility(View.VISIBLE);
        }

        // This check runs after the isDiscounted one and sets discountLayout's visibility in both
        // branches, so discountRs decides it. For example, isDiscounted "0" with discountRs "40"
        // still shows the discount area.
        if (planData.get(position).getDiscountRs().equals("0")) {
            holder.priceSlashedText.setVisibility(View.GONE);
            holder.discountLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.priceSlashedText.setVisibility(View.VISIBLE);
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.priceSlashedText.setText(String.valueOf(planData.get(position).getPrice()));
            // Strike-through is OR-ed into the existing paint flags, so other flags stay set.
            holder.priceSlashedText.setPaintFlags(holder.priceSlashedText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Any value other than "0" shows the fixed label "BEST DEAL".
        if (planData.get(position).getIsBestDeal().equals("0")) {
            holder.bestDealText.setVisibility(View.GONE);
        } else {
            holder.bestDealText.setVisibility(View.VISIBLE);
            holder.bestDealText.setText("BEST DEAL");
        }
    }

    /**
     * Tints every non-null compound drawable of the TextView using SRC_IN, which keeps each
     * drawable's shape but replaces its colour.
     */
    private void setTextViewDrawableColor(TextView textView, int colorCode) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                // mutate gives this view its own drawable state, so the tint does not spread to
                // other views that share the same drawable resource.
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(colorCode), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    @Override
    public int getItemCount() {
        return planData.size();
    }

    public class PlanDataHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        public TextView planTypeHeaderText;
        public TextView bestDealText;
        public TextView priceSlashedText;
        public TextView priceNewText;
        public TextView percentageOffText;
        public TextView saveAmountText;
        public TextView perMonthText;
        public RelativeLayout parentLayout;
        public RelativeLayout discountLayout;
        public LinearLayout pricePerDayLayout;
        public TextView pricePerDayText;

        public CardView cardView;

        public PlanDataHolder(View itemView) {
            super(itemView);

            planTypeHeaderText = itemView.findViewById(R.id.plan_type_header);
            bestDealText = itemView.findViewById(R.id.best_deal_text);
            priceSlashedText = itemView.findViewById(R.id.price_slashed);
            priceNewText = itemView.findViewById(R.id.price_new);
            percentageOffText = itemView.findViewById(R.id.percentage_off);
            saveAmountText = itemView.findViewById(R.id.save_amount);
            perMonthText = itemView.findViewById(R.id.per_month_text);
            parentLayout = itemView.findViewById(R.id.parent_relative_layout);
            discountLayout = itemView.findViewById(R.id.discount_layout);
            pricePerDayLayout = itemView.findViewById(R.id.price_per_day_layout);
            pricePerDayText = itemView.findViewById(R.id.per_day_charge_amount_text);
            cardView = itemView.findViewById(R.id.choose_plan_card_view);
            // Taps are taken from the card view, not from itemView.
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Context context = v.getContext();

            // Values go to the "com.foodybuddy" preferences file, replacing the previous plan's
            // values under the same keys.
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("PRIVATE KITCHEN PLAN", planData.get(position).getName());
            editor.putString("PRIVATE KITCHEN PLAN PRICE", planData.get(position).getDiscountedPrice());
            editor.putString("PRIVATE KITCHEN PLAN LIMIT", planData.get(position).getFoodyLimit());
            editor.putString("PRIVATE KITCHEN PLAN ID", planData.get(position).getId());
            editor.putString("PRIVATE KITCHEN PLAN DESC", planData.get(position).getDescription());
            // PK_PLAN_ACTIVE is written only when isActive is non-null, so a plan without it
            // leaves the previous plan's value in place. A non-numeric value makes parseInt throw
            // NumberFormatException.
            if(planData.get(position).getIsActive() != null)
                editor.putInt("PK_PLAN_ACTIVE", Integer.parseInt(planData.get(position).getIsActive()));
            // commit writes synchronously, so the values are stored before the rebinds below lead
            // to onMethodCallback.
            editor.commit();

            // The previous card is rebound first, while selectedItem still holds the old index, so
            // it returns to the default style; the second call styles the new card. Moving from
            // card 1 to card 3 rebinds 1, then 3.
            notifyItemChanged(selectedItem);
            selectedItem = getAdapterPosition();
            notifyItemChanged(selectedItem);
        }
    }
}
