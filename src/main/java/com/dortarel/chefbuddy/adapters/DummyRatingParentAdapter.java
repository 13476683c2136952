/*
 * Shows a vertical list of date groups from a DummyData object, each row holding a date and a
 * nested RecyclerView of that date's orders. Every bind gives the inner list a new vertical
 * LinearLayoutManager and a new DummyRatingChildAdapter built over that DummyDish's order list.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.DummyData;
import com.dortarel.chefbuddy.utils.DummyDish;

public class DummyRatingParentAdapter extends RecyclerView.Adapter<DummyRatingParentAdapter.ViewHolder> {

    private DummyData dummyParentData;
    private Context context;

    public DummyRatingParentAdapter(DummyData dummyParentData , Context context) {
        this.dummyParentData = dummyParentData;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the DummyDish list, which is read again on every call
        // rather than cached.
        return dummyParentData.getDummyDish().size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        DummyDish dataList = dummyParentData.getDummyDish().get(position);

        holder.event_list_parent_date.setText(dataList.getDate());

        // A recycled holder gets a fresh layout manager and child adapter on each bind, so the
        // inner list always shows the orders of the dish now at this position.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.event_recycler_view_child.setLayoutManager(layoutManager);
        // setHasFixedSize tells the inner RecyclerView that adapter changes will not alter its own
        // size.
        holder.event_recycler_view_child.setHasFixedSize(true);
        DummyRatingChildAdapter dummyRatingChildAdapter = new DummyRatingChildAdapter(context, dummyParentData.getDummyDish().get(position).getDummyOrders());
        holder.event_recycler_view_child.setAdapter(dummyRatingChildAdapter);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dummy_rating_parent_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView event_list_parent_date;
        public RecyclerView event_recycler_view_child;

        public ViewHolder(View itemView) {
            super(itemView);
            event_list_parent_date = (TextView) itemView.findViewById(R.id.event_list_parent_date);
            event_recycler_view_child = (RecyclerView) itemView.findViewById(R.id.event_recycler_view_child);
        }
    }
}
