/*
 * Previews a bulk order for one dish, with one row per buyer. The dish name and unit price are
 * fixed at construction. Each row shows the buyer's full name, "dish x quantity" and the quantity
 * times the price. For example, a quantity of 3 at a price of 50 shows "150".
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class FreeToolsBulkOrderPreviewItemAdapter extends RecyclerArrayAdapter<FreeToolsBuyer, RecyclerView.ViewHolder>  {

    private Context context;
    private String dishName;
    /**
     * The unit price, which is unboxed in the multiplication during binding and so must not be
     * null.
     */
    private Integer price;
    private LayoutInflater layoutInflater;

    public FreeToolsBulkOrderPreviewItemAdapter (Context context, String dishName, Integer price){
        this.context = context;
        this.dishName = dishName;
        this.price = price;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FreeToolsBuyer freeToolsBuyer = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.buyerName.setText(freeToolsBuyer.getFullName());
        viewHolder.dishNameQuantity.setText(dishName + " x " + freeToolsBuyer.getQuantity());
        // Shows the row total as plain number text with no currency symbol.
        viewHolder.orderPrice.setText("" + freeToolsBuyer.getQuantity() * price);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_bulk_order_preview_item, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RobotoRegularTextView buyerName;
        private RobotoRegularTextView dishNameQuantity;
        private RobotoRegularTextView orderPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            buyerName = itemView.findViewById(R.id.buyerName);
            dishNameQuantity = itemView.findViewById(R.id.dishNameQuantity);
            orderPrice = itemView.findViewById(R.id.orderPrice);
        }
    };
}
