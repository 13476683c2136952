/*
 * Shows goods grouped by category, each row holding the category name above a nested vertical list
 * run by a CuratedGoodiesListAdapter. Every child adapter gets the same globalCartList, so cart
 * state is shared across categories. Each child's cart-update and item-details callbacks are
 * forwarded unchanged to the OnCallbackReceived given to this adapter.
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
import com.dortarel.chefbuddy.retrofit.pojo.AllGoody;
import com.dortarel.chefbuddy.retrofit.pojo.ProductListDatum;

import java.util.List;

public class GoodiesCategoryParentAdapter extends RecyclerView.Adapter<GoodiesCategoryParentAdapter.ViewHolder> {
    private List<AllGoody> dataList;
    /**
     * This list is public and passed by reference to every child adapter, so all nested lists and
     * outside code work on one cart list.
     */
    public List<ProductListDatum> globalCartList;
    private Context context;
    /**
     * Overwritten on each bind, so it refers only to the child adapter of the row bound last.
     */
    private CuratedGoodiesListAdapter childAdapter;
    private OnCallbackReceived callbackReceived;

    public GoodiesCategoryParentAdapter(List<AllGoody> datalist,List<ProductListDatum> globalCartList, Context context,OnCallbackReceived callbackReceived) {
        this.dataList = datalist;
        this.globalCartList=globalCartList;
        this.context = context;
        this.callbackReceived=callbackReceived;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView categoryTextView;
        private RecyclerView childRecyclerView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryTextView = itemView.findViewById(R.id.category_name);
            childRecyclerView =itemView.findViewById(R.id.child_recycler_view);
        }
    }

    @NonNull
    @Override
    public GoodiesCategoryParentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.all_goodies_fragment_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodiesCategoryParentAdapter.ViewHolder holder, int position) {

        holder.categoryTextView.setText(dataList.get(position).getCategoryName());

        // A fresh layout manager and child adapter are built on every bind, so a recycled row
        // shows the new category's goods rather than the old ones.
        holder.childRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));
        // Fixed size tells the child list that its own size does not depend on its adapter's
        // contents, so it can skip relayouts when those contents change.
        holder.childRecyclerView.setHasFixedSize(true);
        childAdapter=new CuratedGoodiesListAdapter(dataList.get(position).getGoodies(),context,globalCartList,new CuratedGoodiesListAdapter.GoodyAddedCartListener(){
            @Override
            public void onCartUpdate(ProductListDatum dataList) {
                // Cart changes from any category reach this one callback, which is not told which
                // category they came from.
                callbackReceived.passData(dataList);
            }

            @Override
            public void onItemDetailsClick(ProductListDatum productListDatum) {
                callbackReceived.onItemDetailsClick(productListDatum);
            }
        });
        holder.childRecyclerView.setAdapter(childAdapter);

    }

    public interface OnCallbackReceived {
        public void passData(ProductListDatum data);
        public void onItemDetailsClick(ProductListDatum productListDatum);

    }

    @Override
    public int getItemCount() {
        return  dataList.size();
    }
}
