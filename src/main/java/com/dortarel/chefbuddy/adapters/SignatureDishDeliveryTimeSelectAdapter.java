/*
 * Shows a dish's instances as delivery-time rows where at most one is selected, and tracks that
 * choice in selectedPosition. The constructor restores an earlier choice by comparing preparation
 * end times with the dish's selected instance. A tap goes from ViewHolder.onClick through the
 * shared ClickListener, which updates selectedPosition and the dish and rebinds the affected rows.
 * onBindViewHolder then chooses the selected or normal background for each row and fills in the
 * time text. Callers ask isAnyInstanceSelected before calling getSelectedInstance.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;

import java.util.List;

public class SignatureDishDeliveryTimeSelectAdapter extends RecyclerView.Adapter<SignatureDishDeliveryTimeSelectAdapter.ViewHolder> {

    private List<DishInstanceData> items;
    /**
     * -1 means no row is selected; any other value is an index into items.
     */
    private int selectedPosition = -1;
    private int sdk = android.os.Build.VERSION.SDK_INT; // Used to pick the deprecated background API on older Android versions
    private Context context;
    private Dish signatureDish;

    /**
     * The old position is kept before being overwritten so both the previous and the new row get
     * rebound. The old row is skipped when nothing was selected. The pick is kept on the dish, so
     * an adapter made when its row is bound again starts from it.
     */
    private ClickListener listener = new ClickListener() {
        @Override
        public void onClick(int position) {
            int pos = selectedPosition;
            selectedPosition = position;
            signatureDish.setSelectedDishInstance(getItem(position));

            if(pos != -1) // Update old selected item view
                notifyItemChanged(pos);
            notifyItemChanged(selectedPosition); // Update new selected item view
        }
    };

    /**
     * items is the dish's own instance list, and no copy is made here. The first instance whose
     * preparation end time equals the selected one's wins. With instances ending at A, B and C and
     * a selected instance ending at B, selectedPosition becomes 1. With no match it stays -1.
     */
    public SignatureDishDeliveryTimeSelectAdapter(Context context, Dish signatureDish) {
        // Store a reference to the items
        items = signatureDish.getInstances();
        this.context = context;
        this.signatureDish = signatureDish;
        if(signatureDish.getSelectedDishInstance() != null){
            for (int i = 0; i < items.size(); i++) {
                if(signatureDish.getSelectedDishInstance().getPreparationEndTime().equals(items.get(i).getPreparationEndTime())) {
                    selectedPosition = i;
                    break;
                }

            }
        }
    }

    private DishInstanceData getItem(int position) {
        return items.get(position);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Check isAnyInstanceSelected first: with selectedPosition at -1 this asks the list for index
     * -1, which throws IndexOutOfBoundsException.
     */
    public DishInstanceData getSelectedInstance() {
        return getItem(selectedPosition);
    }

    public boolean isAnyInstanceSelected() {
        return selectedPosition != -1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both branches set a background on every bind because holders are recycled, and a view
        // that showed the selected drawable may be reused for another row.
        if(position == selectedPosition) {
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.itemLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.delivery_time_selected));
            } else {
                holder.itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.delivery_time_selected));
            }
        } else {
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.itemLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.delivery_time_normal));
            } else {
                holder.itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.delivery_time_normal));
            }
        }
        holder.timeTextView.setText(getItem(position).getDeliveryTimeString("h:mm a"));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_delivery_time_select, parent, false);
        return new ViewHolder(v, listener);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout itemLayout;
        public TextView timeTextView;
        private ClickListener clickListener;

        public ViewHolder(View view, ClickListener listener) {
            super(view);

            itemLayout = (LinearLayout) view.findViewById(R.id.delivery_time_layout);
            timeTextView = (TextView) view.findViewById(R.id.delivery_time_time_text_view);

            // Attach a click listener to the item layout
            itemLayout.setOnClickListener(this);

            // Every holder receives the adapter's single listener, so all taps update the same
            // selectedPosition and dish.
            clickListener = listener;
        }

        @Override
        public void onClick(View v) {
            // The position is NO_POSITION while the row is being removed or is not yet laid out;
            // passing it on would make getItem in the listener throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Only the item layout registers this holder as its click listener, so that is the one
            // id forwarded.
            switch (v.getId()) {
                case R.id.delivery_time_layout:
                    clickListener.onClick(getAdapterPosition());
                    break;
            }
        }
    }

    /**
     * Carries the tapped adapter position from a holder back to the adapter.
     */
    public interface ClickListener {
        void onClick(int position);
    }
}
