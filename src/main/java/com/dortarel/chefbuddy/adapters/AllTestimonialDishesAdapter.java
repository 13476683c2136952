/*
 * Shows dish titles as a filter list under a fixed "all dishes" header and highlights the entry
 * that matches selectedDishFilterText. Adapter position 0 is always the header, and adapter
 * position p shows items[p - 1]. Taps on the header or on a title go to OnDishSelectedListener,
 * which lets the caller apply the filter.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class AllTestimonialDishesAdapter extends RecyclerArrayAdapter<String, RecyclerView.ViewHolder> {
    /**
     * The view type values returned by getItemViewType and checked in onCreateViewHolder.
     */
    private int VIEW_TYPE_HEADER = 0;
    private int VIEW_TYPE_ITEM = 1;
    private Context context;
    private OnDishSelectedListener onDishSelectedListener;
    private String selectedDishFilterText;

    public AllTestimonialDishesAdapter(String title, Context context, OnDishSelectedListener onDishSelectedListener
            , String selectedDishFilterText) {
        this.context = context;
        this.onDishSelectedListener = onDishSelectedListener;
        this.selectedDishFilterText = selectedDishFilterText;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so even an empty list shows the header row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return VIEW_TYPE_HEADER;
        else
            return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            View itemRow = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_testimonials_dishes, parent, false);
            return new HeaderViewHolder(itemRow, context, onDishSelectedListener);
        } else {
            View itemRow = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_top_scores, parent, false);
            return new ViewHolder(itemRow, context, onDishSelectedListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // The header is highlighted when the filter text equals the "all dishes" string
            // resource. Otherwise it uses the normal font color.
            if (selectedDishFilterText.equals(context.getResources().getString(R.string.all_dishes))) {
                ((HeaderViewHolder)holder).allDishesTextView.setTextColor(ContextCompat.getColor(context, R.color.color_primary_dark));
            } else {
                ((HeaderViewHolder)holder).allDishesTextView.setTextColor(ContextCompat.getColor(context, R.color.profile_font));
            }
        }
        else {
            // Subtracts one to skip the header. For example, adapter position 3 binds items[2] and
            // highlights it if it equals the filter text.
            String dishTitle = getItem(position - 1);
            if (selectedDishFilterText.equals(dishTitle)) {
                ((ViewHolder)holder).dishNameTextView.setTextColor(ContextCompat.getColor(context, R.color.color_primary_dark));
            } else {
                ((ViewHolder)holder).dishNameTextView.setTextColor(ContextCompat.getColor(context, R.color.profile_font));
            }
            ((ViewHolder)holder).dishNameTextView.setText(dishTitle);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnDishSelectedListener onDishSelectedListener;
        public TextView allDishesTextView;

        public HeaderViewHolder(View itemView, Context context, OnDishSelectedListener onDishSelectedListener) {
            super(itemView);
            this.onDishSelectedListener = onDishSelectedListener;
            allDishesTextView = (TextView) itemView.findViewById(R.id.all_dishes);
            allDishesTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Selecting "all dishes" carries no position. The header always sits at position 0.
            onDishSelectedListener.onAllDishesSelected();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnDishSelectedListener onDishSelectedListener;
        public TextView dishNameTextView;

        public ViewHolder(View itemView, Context context, OnDishSelectedListener onDishSelectedListener) {
            super(itemView);
            this.onDishSelectedListener = onDishSelectedListener;
            dishNameTextView = (TextView) itemView.findViewById(R.id.contributor);
            dishNameTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while the holder has no adapter position. The position passed on
            // still counts the header, so the item index is one less.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                onDishSelectedListener.onDishSelected(getAdapterPosition());
            }
        }
    }

    /**
     * Implemented by the screen that owns the list. onDishSelected receives an adapter position,
     * header included.
     */
    public interface OnDishSelectedListener {
        void onDishSelected(int position);
        void onAllDishesSelected();
    }
}
