/*
 * Renders one row per dish variant, each holding a variant name, a serving total and a nested
 * vertical list of that variant's buyers. The name and total show only when the variant has a
 * non-empty name and the adapter was built with hasVariants true. The total is the sum of every
 * buyer's quantity string parsed as an integer, and the buyers are handed to a new
 * MergedFreeToolDishViewDetailAdapter on each bind.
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
import com.dortarel.chefbuddy.retrofit.pojo.DishDetailWithVariantData;

import java.util.List;

public class ActiveOrderVariantBuyerAdapter extends RecyclerView.Adapter<ActiveOrderVariantBuyerAdapter.ViewHolder> {

    private List<DishDetailWithVariantData> dataList;

    private MergedFreeToolDishViewDetailAdapter adapter;

    private Context context;

    /**
     * When false, every row hides its name and serving total, whatever the data holds.
     */
    private boolean hasVariants = false;

    public ActiveOrderVariantBuyerAdapter(List<DishDetailWithVariantData> dataList, boolean hasVariants,
                                          Context context) {
        this.dataList = dataList;
        this.hasVariants = hasVariants;
        this.context = context;
    }

    @NonNull
    @Override
    public ActiveOrderVariantBuyerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dish_view_with_variant_item_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ActiveOrderVariantBuyerAdapter.ViewHolder holder, final int position) {

        if (dataList.get(position).getName() != null && !dataList.get(position).getName().isEmpty() && hasVariants) {
            holder.variantNameText.setVisibility(View.VISIBLE);
            holder.servingCountText.setVisibility(View.VISIBLE);
            holder.variantNameText.setText(dataList.get(position).getName());
        } else {
            holder.variantNameText.setVisibility(View.GONE);
            holder.servingCountText.setVisibility(View.GONE);
        }


        //        set orders recycler view
        holder.buyerRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Disabling nested scrolling keeps the inner buyer list from scrolling on its own inside
        // the outer list.
        holder.buyerRecyclerView.setNestedScrollingEnabled(false);

        // A null or empty buyer list shows a serving count of 0 and no buyers.
        if (dataList.get(position).getBuyers() != null && dataList.get(position).getBuyers().size() > 0) {

            int servingCount = 0;

            // If any quantity is null or not an integer, the loop stops, the total keeps the sum
            // reached so far and the count is hidden; quantities "2", "3", "x" leave 5.
            try {
                for (int i = 0; i < dataList.get(position).getBuyers().size(); i++) {
                    servingCount = servingCount + Integer.parseInt(dataList.get(position).getBuyers().get(i).getQuantity());
                }
            } catch (Exception e) {
                holder.servingCountText.setVisibility(View.GONE);
            }

            holder.servingCountText.setText(String.valueOf(servingCount));

            // A fresh adapter is made on each bind, and the field keeps only the one made by the
            // latest bind.
            adapter = new MergedFreeToolDishViewDetailAdapter(dataList.get(position).getBuyers(), context);
            holder.buyerRecyclerView.setAdapter(adapter);
        } else {
            holder.servingCountText.setText(String.valueOf(0));
            // Clearing the adapter stops a recycled holder from still showing the buyers of the
            // row it held before.
            holder.buyerRecyclerView.setAdapter(null);
        }
    }


    /**
     * Looks up the variant name, serving total and buyer list views once, when the row view is
     * inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView variantNameText;
        private TextView servingCountText;
        private RecyclerView buyerRecyclerView;

        public ViewHolder(@NonNull View view) {
            super(view);
            variantNameText = (TextView) view.findViewById(R.id.name_text);
            servingCountText = (TextView) view.findViewById(R.id.dish_view_serving_count);
            buyerRecyclerView = (RecyclerView) view.findViewById(R.id.buyer_recycler_view);
        }
    }
}
