/*
 * Lists conflicting instances, one row per item, each showing the hub name and a "Conflict on" or
 * "Conflicts on" line built from its date string.
 */
package com.dortarel.chefbuddy.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.ConflictingInstance;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class ConflictingDishInstancesAdapter extends RecyclerArrayAdapter<ConflictingInstance, RecyclerView.ViewHolder> {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConflictingInstance instance = getItem(position);
        // The cast relies on onCreateViewHolder always returning this adapter's ViewHolder type.
        ConflictingDishInstancesAdapter.ViewHolder vh = (ConflictingDishInstancesAdapter.ViewHolder) holder;

        // setText with a null hub name shows empty text.
        vh.hubNameTextView.setText(instance.getHubName());

        // A null or empty date string clears the text. A comma is taken to mean several
        // dates, so "A, B" gives "Conflicts on A, B" and "A" gives "Conflict on A".
        if(instance.getAssortedDateString() != null && !instance.getAssortedDateString().isEmpty()) {
            if (instance.getAssortedDateString().contains(","))
                vh.conflictingDatesTextView.setText("Conflicts on " + instance.getAssortedDateString());
            else
                vh.conflictingDatesTextView.setText("Conflict on " + instance.getAssortedDateString());
        } else {
            vh.conflictingDatesTextView.setText("");
        }
    }

    /**
     * Rows use list_row_hub_instances_conflict and need no click handling, so the ViewHolder only
     * caches the two text views.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_hub_instances_conflict, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView hubNameTextView, conflictingDatesTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            hubNameTextView = (TextView) itemView.findViewById(R.id.hub_name);
            conflictingDatesTextView = (TextView) itemView.findViewById(R.id.conflicting_dates_textview);
        }
    }
}
