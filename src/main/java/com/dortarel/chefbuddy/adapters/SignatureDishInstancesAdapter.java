/*
 * Lists dishes and picks a row layout for each one from its object type. "ORDER" dishes get a date
 * line above a nested two-column grid of delivery times; every other dish, including one with no
 * type, gets the request layout. Binding fills only the ORDER rows. Each one gets a fresh
 * SignatureDishDeliveryTimeSelectAdapter, which keeps the time picked on the dish itself.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class SignatureDishInstancesAdapter extends RecyclerArrayAdapter<Dish, RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder to choose the
     * layout.
     */
    private final int VIEW_TYPE_ACTIVE_DISH = 1;
    private final int VIEW_TYPE_REQUEST_DISH = 2;
    private Context context;
    private DateUtil dateUtil;
    private SignatureDishDeliveryTimeSelectAdapter adapter;
    public SignatureDishInstancesAdapter(Context context) {
        this.context = context;
        this.dateUtil = new DateUtil();
    }

    @Override
    public int getItemViewType(int position) {
        // Dishes whose object type is null, or any value other than "ORDER", fall to the request
        // layout.
        if(getItem(position).getObjectType() != null && getItem(position).getObjectType().equals("ORDER")) {
            return VIEW_TYPE_ACTIVE_DISH;
        }
        else  {
            return VIEW_TYPE_REQUEST_DISH;
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders made from the ORDER layout are filled; request rows keep their views
        // exactly as inflated.
        if(holder instanceof SignatureDishInstancesAdapter.ViewHolder) {

            Dish signatureDish = getItem(position);

            // The date shown comes from the first instance's preparation end time alone. With no
            // instances the date is hidden and the nested adapter is cleared, so a recycled holder
            // does not keep showing another dish's times.
            if (signatureDish.getInstances() != null && !signatureDish.getInstances().isEmpty()) {
                ((ViewHolder) holder).dateTextview.setVisibility(View.VISIBLE);
                String dateText = "" + ((new DateUtil()).getDeliveryDateString(context, signatureDish.getInstances().get(0).getPreparationEndTime()));
                ((ViewHolder) holder).dateTextview.setText(dateText);
                // A new child adapter is made on every bind; its selection restarts from the
                // dish's selected instance, where each pick is kept. The field holds only the most
                // recently bound one.
                adapter = new SignatureDishDeliveryTimeSelectAdapter(context, signatureDish);
                ((ViewHolder) holder).dishInstancesRecyclerView.setAdapter(adapter);
            } else {
                ((ViewHolder) holder).dateTextview.setVisibility(View.GONE);
                ((ViewHolder) holder).dishInstancesRecyclerView.setAdapter(null);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

        if (viewType == VIEW_TYPE_ACTIVE_DISH) {
            View v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.list_item_signature_dish_instances, parent, false);
            // Both holders get the adapter's context, which the ORDER holder needs to build its
            // grid layout manager.
            return new ViewHolder(v, context);
        } else  {
            View v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.list_item_request_signature_dish_instance, parent, false);
            return new SignatureDishInstancesAdapter.RequestViewHolder(v, context);
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView dishInstancesRecyclerView;
        public TextView dateTextview;
        public GridLayoutManager gridLayoutManager;

        public ViewHolder(View view, Context context) {
            super(view);
            dateTextview = (TextView) view.findViewById(R.id.delivery_time_date_text_view);

            // The two-column vertical grid is made once per holder and kept across binds; only the
            // nested adapter changes in onBindViewHolder.
            gridLayoutManager =
                    new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false);
            dishInstancesRecyclerView = (RecyclerView) view.findViewById(R.id.delivery_time_recycler_view);
            dishInstancesRecyclerView.setLayoutManager(gridLayoutManager);

        }
    }

    /**
     * Holds the views of the request layout; this adapter looks them up but never binds data into
     * them.
     */
    public static class RequestViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView dishInstancesRecyclerView;
        public TextView dateTextview;
        public RequestViewHolder(View view, Context context) {
            super(view);
            dateTextview = (TextView) view.findViewById(R.id.date_textview);
            dishInstancesRecyclerView = (RecyclerView) view.findViewById(R.id.foody_imageview);

        }
    }
}
