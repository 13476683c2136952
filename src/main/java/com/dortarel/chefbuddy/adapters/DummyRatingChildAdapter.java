/*
 * Lists the names of DummyOrder items in a nested RecyclerView, one text row per order. Tapping a
 * name writes it to the debug log.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.DummyDish;
import com.dortarel.chefbuddy.utils.DummyOrder;

import java.util.List;

public class DummyRatingChildAdapter extends RecyclerView.Adapter<DummyRatingChildAdapter.ViewHolder> {

    private DummyDish dummyParentData;
    private List<DummyOrder> ratingDummyDataList;
    private Context context;

    public DummyRatingChildAdapter(Context context , List<DummyOrder> ratingDummyDataList) {
        this.context = context;
        this.ratingDummyDataList = ratingDummyDataList;
    }

    @Override
    public int getItemCount() {
        return ratingDummyDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The order at this position fills the single text view.
        DummyOrder dataList = ratingDummyDataList.get(position);

        holder.event_list_event_name.setText(dataList.getName());

        holder.event_list_event_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click looks the item up again through the captured position and logs its
                // name under the tag "event name=".
                Log.d("event name=", ratingDummyDataList.get(position).getName());
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is inflated from dummy_rating_child_item with attachToRoot false, and the
        // holder caches its one TextView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dummy_rating_child_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView event_list_event_name;

        public ViewHolder(View itemView) {
            super(itemView);
            event_list_event_name = (TextView) itemView.findViewById(R.id.event_list_event_name);

        }
    }
}
