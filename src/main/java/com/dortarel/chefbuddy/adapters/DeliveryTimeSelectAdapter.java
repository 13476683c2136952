/*
 * Shows a dish's delivery time slots as a single-choice list, with each row labelled in "h:mm a"
 * form. The constructor filters the dish's instances and restores any earlier choice by matching
 * preparation end times. A tap goes from the ViewHolder through the shared ClickListener, which
 * moves selectedPosition, notifies the outer ExactTimeClickListner and redraws the old and new
 * rows. onBindViewHolder styles each row from selectedPosition alone, and getSelectedInstance and
 * isAnyInstanceSelected read that same field.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.ui.interfaces.ExactTimeClickListner;

import java.util.ArrayList;
import java.util.List;

public class DeliveryTimeSelectAdapter extends RecyclerView.Adapter<DeliveryTimeSelectAdapter.ViewHolder>{
    private List<DishInstanceData> items;
    private Context context;
    private Typeface regularTypeface;
    private Typeface semiBoldTypeface;
    private ExactTimeClickListner exactTimeClickListner;

    /**
     * -1 means nothing is selected; any other value is an index into items.
     */
    private int selectedPosition = -1;

    /**
     * Read once per adapter and used only to choose between the two background setters when
     * binding.
     */
    private int sdk = android.os.Build.VERSION.SDK_INT;

    /**
     * One instance is shared by every ViewHolder made in onCreateViewHolder, so all taps update
     * the same selectedPosition.
     */
    private ClickListener listener = new ClickListener() {
        @Override
        public void onClick(int position) {
            int previousPosition = selectedPosition;
            selectedPosition = position;
            // The old row is redrawn only if there was one, which clears its highlight. Tapping
            // the row that is already selected just redraws that row.
            if(previousPosition != -1) {
                notifyItemChanged(previousPosition);
            }
            // The outer listener runs before the new row is redrawn, but both happen synchronously
            // within the same tap.
            exactTimeClickListner.exactTimeOptionClicked();

            notifyItemChanged(selectedPosition);
        }
    };

    private DishInstanceData getItem(int position){
        return items.get(position);
    }

    public void deselctSelectedInstance(){
        if(selectedPosition != -1) {
            int previousPosition = selectedPosition;
            selectedPosition = -1;
            notifyItemChanged(previousPosition);
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Precondition: isAnyInstanceSelected() must be true, because with selectedPosition at -1
     * List.get throws IndexOutOfBoundsException.
     */
    public DishInstanceData getSelectedInstance(){
        return getItem(selectedPosition);
    }

    public boolean isAnyInstanceSelected() {
        return selectedPosition != -1;
    }

    public DeliveryTimeSelectAdapter(Context context, Dish dish, ExactTimeClickListner exactTimeClickListner){
        List<DishInstanceData> dishInstanceRealmList = new ArrayList<>();

        // Keeps instances whose isExactDeliverySlot is "1" (in any case) or null. For example,
        // with flags "1", "0" and null, the first and third are kept, so adapter positions can
        // differ from the dish's instance indices.
        if(dish.getInstances() != null && dish.getInstances().size() > 0){
            for(int i = 0; i < dish.getInstances().size(); i++){
                if(dish.getInstances().get(i).getIsExactDeliverySlot() != null &&
                        dish.getInstances().get(i).getIsExactDeliverySlot().equalsIgnoreCase("1")
                || (dish.getInstances().get(i).getIsExactDeliverySlot() == null )){
                    dishInstanceRealmList.add(dish.getInstances().get(i));
                }
            }
        }

        this.items = dishInstanceRealmList;
        this.context = context;

        // Searches the filtered list so the index matches adapter positions, and takes the first
        // item with an equal preparation end time. If nothing matches, selectedPosition stays -1.
        // The selected instance's end time is dereferenced, so it must be non-null.
        if(dish.getSelectedDishInstance() != null){
            for(int i = 0; i < items.size(); i++){
                if(dish.getSelectedDishInstance().getPreparationEndTime().equals(items.get(i).getPreparationEndTime())){
                    selectedPosition = i;
                    break;
                }
            }
        }

        //Typefaces for normal and selected times
        regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf");
        semiBoldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.ttf");
        this.exactTimeClickListner = exactTimeClickListner;
    }

    @Override
    public void onBindViewHolder(@NonNull DeliveryTimeSelectAdapter.ViewHolder holder, int position) {
        // Rows are recycled, so both branches set the background, colour and typeface; otherwise a
        // reused row would keep the previous row's style.
        if(position == selectedPosition){
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // below specific api 16
            holder.timeTextView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.delivery_time_selected));
        } else {
            // above specific api 16
            holder.timeTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.delivery_time_selected));
        }
            holder.timeTextView.setTextColor(ContextCompat.getColor(context, R.color.primary));
            holder.timeTextView.setTypeface(semiBoldTypeface);
        }else {
            if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                // below specific api 16
                holder.timeTextView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.delivery_time_normal));
            } else {
                // above specific api 16
                holder.timeTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.delivery_time_normal));
            }
            holder.timeTextView.setTextColor(ContextCompat.getColor(context, R.color.profile_font));
            holder.timeTextView.setTypeface(regularTypeface);
        }
        holder.timeTextView.setText(getItem(position).getDeliveryTimeString("h:mm a"));
    }

    @NonNull
    @Override
    public DeliveryTimeSelectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_delivery_time_select, parent, false);
        return new ViewHolder(v, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ClickListener {
        void onClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView timeTextView;
        private ClickListener clickListener;

        public ViewHolder(View itemView, ClickListener clickListener) {
            super(itemView);
            timeTextView = itemView.findViewById(R.id.delivery_time_time_text_view);
            timeTextView.setOnClickListener(this);
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();

            // getAdapterPosition returns NO_POSITION while a row is being removed or an update is
            // pending layout, and such taps are dropped.
            if (id == R.id.delivery_time_time_text_view && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.onClick(getAdapterPosition());
            }
        }
    }
}
