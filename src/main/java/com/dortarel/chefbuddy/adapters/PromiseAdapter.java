/*
 * Binds a list of PromiseData entries to rows of promise_item_layout, each row showing an icon, a
 * title and a description. The adapter keeps the caller's list reference, so the row count and
 * contents follow whatever that list holds when rows are bound.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.PromiseData;

import java.util.List;

public class PromiseAdapter extends RecyclerView.Adapter<PromiseAdapter.ViewHolder> {

    private List<PromiseData> dataList;
    private Context context;

    public PromiseAdapter(List<PromiseData> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PromiseAdapter.ViewHolder holder, int position) {

        // getIcon_id goes straight to setImageResource, so it must hold a drawable resource id.
        holder.iconView.setImageResource(dataList.get(position).getIcon_id());
        holder.titleView.setText(dataList.get(position).getTitle());
        holder.descView.setText(dataList.get(position).getDesc());

    }

    @NonNull
    @Override
    public PromiseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.promise_item_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the three child views once at creation, so binding does not repeat findViewById
     * calls.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView iconView;
        public TextView titleView, descView;

        public ViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.promise_icon);
            titleView = itemView.findViewById(R.id.promise_title);
            descView = itemView.findViewById(R.id.promise_desc);

        }
    }

}
